/*
 * Request body of the zero-payment call. Every field is a String, amounts included, and each
 * getter becomes a JSON key of the same name, so renaming a getter renames the key the server
 * reads.
 */
package com.symeria.bus.req;

/**
 * /safe/doPayZeroOrder.action 的请求，由Jackson按getter序列化为jsonObj
 */
public class ZeroPayReqObj {

	private String intUserId;
	private String loginId;
	private String orderId;
	private String mobile;
	/**
	 * Sent as text, exactly as the caller set it.
	 */
	private String payAmt;
	private String consumeIntegral;

	public ZeroPayReqObj() {
		super();
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public String getConsumeIntegral() {
		return consumeIntegral;
	}

	public void setConsumeIntegral(String consumeIntegral) {
		this.consumeIntegral = consumeIntegral;
	}
}
