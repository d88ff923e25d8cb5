/*
 * Request body for a forex data query. RequestNo defaults to "0" and ServiceCode to "00001", and
 * Params starts as null until it is set.
 */
package com.pelrivio.bean;

import java.util.List;

public class ForexDataBean {

	private String RequestNo = "0";
	private String ServiceCode = "00001";
	private List<String> Params;

	public String getRequestNo() {
		return RequestNo;
	}

	public void setRequestNo(String RequestNo) {
		this.RequestNo = RequestNo;
	}

	public String getServiceCode() {
		return ServiceCode;
	}

	public void setServiceCode(String ServiceCode) {
		this.ServiceCode = ServiceCode;
	}

	public List<String> getParams() {
		return Params;
	}

	public void setParams(List<String> Params) {
		this.Params = Params;
	}
}
