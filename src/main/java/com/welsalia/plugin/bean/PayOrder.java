/*
 * Holds one payment order as plain strings and turns it into the request parameters that are
 * signed. toParamMap maps each field to its snake_case parameter name in a TreeMap, so the
 * parameters come out sorted by name whatever order they were put in. Every field is set and read
 * through its own accessor, with no checks or conversion, and toParamMap reads the fields as they
 * are at the time of the call.
 */
package com.welsalia.plugin.bean;

import java.util.Map;
import java.util.TreeMap;

/**
 * One order for the payment plugin: the fields the demo screen collects, and the same fields as the
 * request parameters that are signed (sorted by name).
 */
public class PayOrder {
	/**
	 * Every field, amounts and counts included, is a string that is copied unchanged into the
	 * parameters; a field never set stays null.
	 */
	private String merchantCode;
	private String notifyUrl;
	private String interfaceVersion;
	private String orderNo;
	private String orderTime;
	private String orderAmount;
	private String productName;
	private String redoFlag;
	private String productCode;
	private String productNum;
	private String productDesc;
	private String extraReturnParam;

	/**
	 * Builds a fresh map on each call, so later setter calls do not change a map already returned.
	 */
	public Map<String, String> toParamMap() {
		// TreeMap sorts keys by String order, giving extra_return_param, interface_version,
		// merchant_code, notify_url, order_amount, order_no, order_time, product_code,
		// product_desc, product_name, product_num, redo_flag.
		Map<String, String> params = new TreeMap<>();
		params.put("merchant_code", merchantCode);
		params.put("notify_url", notifyUrl);
		params.put("interface_version", interfaceVersion);
		params.put("order_no", orderNo);
		params.put("order_time", orderTime);
		params.put("order_amount", orderAmount);
		params.put("product_name", productName);
		params.put("redo_flag", redoFlag);
		params.put("product_code", productCode);
		params.put("product_num", productNum);
		params.put("product_desc", productDesc);
		// Unset fields are still added, with a null value, so the map always holds all twelve
		// keys.
		params.put("extra_return_param", extraReturnParam);
		return params;
	}

	public String getMerchantCode() {
		return merchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getInterfaceVersion() {
		return interfaceVersion;
	}

	public void setInterfaceVersion(String interfaceVersion) {
		this.interfaceVersion = interfaceVersion;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRedoFlag() {
		return redoFlag;
	}

	public void setRedoFlag(String redoFlag) {
		this.redoFlag = redoFlag;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getExtraReturnParam() {
		return extraReturnParam;
	}

	public void setExtraReturnParam(String extraReturnParam) {
		this.extraReturnParam = extraReturnParam;
	}
}
