/*
 * Holds the common reply fields that every call shares: total count, success text, response code
 * and message. It is built once by a constructor and is read-only afterwards.
 */
package com.symeria.model;

/**
 * 接口响应的公共信息（total, success, respCode, respInfo），由各Impl从返回的JSON中取出后构造
 */
public class BYinfo {

	private int total;	//记录总数
	private String success;	//"true" / "false"
	private String respCode;	//响应码, "00"为成功
	private String respInfo;	//响应信息
	private String userToken;	//仅第三方登录时返回

	public BYinfo() {
		super();
	}

	/**
	 * Leaves userToken null; the five-argument form is used where a token comes back.
	 */
	public BYinfo(int total, String success, String respCode, String respInfo) {
		super();
		this.total = total;
		this.success = success;
		this.respCode = respCode;
		this.respInfo = respInfo;
	}

	public BYinfo(int total, String success, String respCode, String respInfo,
			String userToken) {
		super();
		this.total = total;
		this.success = success;
		this.respCode = respCode;
		this.respInfo = respInfo;
		this.userToken = userToken;
	}

	/**
	 * Zero when the reply carried no count.
	 */
	public int getTotal() {
		return total;
	}

	public String getSuccess() {
		return success;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespInfo() {
		return respInfo;
	}
}
