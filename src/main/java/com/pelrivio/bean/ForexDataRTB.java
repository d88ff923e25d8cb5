/*
 * Serializable reply to a forex data query. Code and ServiceCode are strings, Message and
 * RequestNo accept any type, and Result holds rows of string columns.
 */
package com.pelrivio.bean;

import java.io.Serializable;
import java.util.List;

public class ForexDataRTB implements Serializable{

	private String Code;
	private Object Message;
	private Object RequestNo;
	private String ServiceCode;
	/**
	 * A list of rows, with each row given as a list of string values.
	 */
	private List<List<String>> Result;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public Object getMessage() {
		return Message;
	}

	public void setMessage(Object Message) {
		this.Message = Message;
	}

	public Object getRequestNo() {
		return RequestNo;
	}

	public void setRequestNo(Object RequestNo) {
		this.RequestNo = RequestNo;
	}

	public String getServiceCode() {
		return ServiceCode;
	}

	public void setServiceCode(String ServiceCode) {
		this.ServiceCode = ServiceCode;
	}

	public List<List<String>> getResult() {
		return Result;
	}

	public void setResult(List<List<String>> Result) {
		this.Result = Result;
	}

	/**
	 * Delegates to Object.toString, so the output shows the class name and hash code rather than
	 * any field.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
