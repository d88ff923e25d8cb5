/*
 * Plain data holder for a service reply with a code, a message, a request number and a service
 * code. Field names start with capitals, which matches capitalised keys if it is filled by
 * name-based mapping.
 */
package com.pelrivio.bean;

public class AuthBean {

	private String Code;
	private String Message;
	private String RequestNo;
	private String ServiceCode;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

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

}
