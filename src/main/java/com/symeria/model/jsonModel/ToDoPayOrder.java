/*
 * Holds a payment request for one order: the user ids, orderId, mobile, consumeIntegral,
 * payOrgCode, payAmt, the card details and upCardType. The eleven-argument constructor or the
 * setters fill it, and the getters return values unchanged. Amounts stay as text, and nothing is
 * parsed or checked.
 */
package com.symeria.model.jsonModel;

public class ToDoPayOrder {
	private String intUserId;
	private String loginId;
	private String orderId;
	private String mobile;
	/**
	 * consumeIntegral and payAmt are Strings, so any numeric format is left to the code that sets
	 * and reads them.
	 */
	private String consumeIntegral;
	private String payOrgCode;
	private String payAmt;
	private String cardNo;
	private String cardPwd;
	private String cvv2;
	/**
	 * The only int field, so it is 0 rather than null when the no-argument constructor is used and
	 * no setter runs; an unset value cannot be told apart from an explicit 0.
	 */
	private int upCardType;

	/**
	 * super() only reaches Object, so every String field starts null and upCardType starts at 0.
	 */
	public ToDoPayOrder() {
		super();
	}

	public int getUpCardType() {
		return upCardType;
	}

	public void setUpCardType(int upCardType) {
		this.upCardType = upCardType;
	}

	/**
	 * Takes ten Strings and then one int; the Strings run through orderId, mobile,
	 * consumeIntegral, payOrgCode, payAmt, cardNo, cardPwd and cvv2, and swapping any two still
	 * compiles.
	 */
	public ToDoPayOrder(String intUserId, String loginId, String orderId,
			String mobile, String consumeIntegral, String payOrgCode,
			String payAmt, String cardNo, String cardPwd, String cvv2, int upCardType) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.orderId = orderId;
		this.mobile = mobile;
		this.consumeIntegral = consumeIntegral;
		this.payOrgCode = payOrgCode;
		this.payAmt = payAmt;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
		this.cvv2 = cvv2;
		this.upCardType = upCardType;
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

	public String getConsumeIntegral() {
		return consumeIntegral;
	}

	public void setConsumeIntegral(String consumeIntegral) {
		this.consumeIntegral = consumeIntegral;
	}

	public String getPayOrgCode() {
		return payOrgCode;
	}

	public void setPayOrgCode(String payOrgCode) {
		this.payOrgCode = payOrgCode;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public void setPayAmt(String payAmt) {
		this.payAmt = payAmt;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}


}
