/*
 * Holds a list of banner entries as result. Each ResultResult entry carries several URL variants,
 * a key and a numeric order, and all fields are exposed through getters and setters. BannerBean
 * adds no parcel logic of its own on top of BaseParcelableBean, so result is not written by any
 * code in this class.
 */
package com.pelrivio.bean;

import java.util.List;

public class BannerBean extends BaseParcelableBean {

	private List<ResultResult> result;

	public List<ResultResult> getResult() {
		return result;
	}

	public void setResult(List<ResultResult> result) {
		this.result = result;
	}

	/**
	 * One banner entry, with relative, absolute and HTML forms of both the banner URL and the data
	 * URL.
	 */
	public static class ResultResult {
		private String absoluteBannerUrl;
		private String absoluteDataUrl;
		private String bannerUrl;
		private String dataUrl;
		private String htmlBannerUrl;
		private String htmlDataUrl;
		private String key;
		/**
		 * Stored as a double, so an integer order such as 3 reads back as 3.0.
		 */
		private double order;

		public String getAbsoluteBannerUrl() {
			return absoluteBannerUrl;
		}

		public void setAbsoluteBannerUrl(String absoluteBannerUrl) {
			this.absoluteBannerUrl = absoluteBannerUrl;
		}

		public String getAbsoluteDataUrl() {
			return absoluteDataUrl;
		}

		public void setAbsoluteDataUrl(String absoluteDataUrl) {
			this.absoluteDataUrl = absoluteDataUrl;
		}

		public String getBannerUrl() {
			return bannerUrl;
		}

		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}

		public String getDataUrl() {
			return dataUrl;
		}

		public void setDataUrl(String dataUrl) {
			this.dataUrl = dataUrl;
		}

		public String getHtmlBannerUrl() {
			return htmlBannerUrl;
		}

		public void setHtmlBannerUrl(String htmlBannerUrl) {
			this.htmlBannerUrl = htmlBannerUrl;
		}

		public String getHtmlDataUrl() {
			return htmlDataUrl;
		}

		public void setHtmlDataUrl(String htmlDataUrl) {
			this.htmlDataUrl = htmlDataUrl;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public double getOrder() {
			return order;
		}

		public void setOrder(double order) {
			this.order = order;
		}
	}
}
