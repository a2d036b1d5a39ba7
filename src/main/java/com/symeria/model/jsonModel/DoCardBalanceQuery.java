/*
 * Bundles the user ids with a card number and card password for a balance request. The
 * four-argument constructor or the setters fill the fields, the getters read them, and nothing is
 * validated.
 */
package com.symeria.model.jsonModel;

public class DoCardBalanceQuery {
	private String intUserId;
	private String loginId;
	private String cardNo;
	/**
	 * Kept as a plain String and handed back unchanged by its getter; no masking or format check
	 * happens in this class.
	 */
	private String cardPwd;
	public String getIntUserId() {
		return intUserId;
	}
	public DoCardBalanceQuery() {
	}
	/**
	 * The order is user id, login id, card number, then password; all are Strings, so a swapped
	 * pair still compiles.
	 */
	public DoCardBalanceQuery(String intUserId, String loginId, String cardNo,
			String cardPwd) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.cardNo = cardNo;
		this.cardPwd = cardPwd;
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
}
