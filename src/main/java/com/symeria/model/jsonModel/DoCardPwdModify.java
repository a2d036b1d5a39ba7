/*
 * Holds one card password change: the user ids, card number, current password and new password.
 * The five-argument constructor or the setters fill it and the getters read it. Nothing here
 * compares the two passwords or checks their format.
 */
package com.symeria.model.jsonModel;

public class DoCardPwdModify {
	private String intUserId;
	private String loginId;
	private String cardNo;
	private String oldPwd;
	private String newPwd;
	public DoCardPwdModify() {
	}
	/**
	 * oldPwd precedes newPwd; both are Strings, so swapping the arguments still compiles and
	 * reverses the change.
	 */
	public DoCardPwdModify(String intUserId, String loginId, String cardNo,
			String oldPwd, String newPwd) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.cardNo = cardNo;
		this.oldPwd = oldPwd;
		this.newPwd = newPwd;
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
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getOldPwd() {
		return oldPwd;
	}
	public void setOldPwd(String oldPwd) {
		this.oldPwd = oldPwd;
	}
	public String getNewPwd() {
		return newPwd;
	}
	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}
}
