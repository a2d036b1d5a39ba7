/*
 * Holds the two user ids and a card number for a card request, with a three-argument constructor
 * and a no-argument one that leaves every field null; unlike some classes beside it, it is not
 * Serializable.
 */
package com.symeria.model.jsonModel;

public class DoCannelCardBinded {
	private String intUserId;
	private String loginId;
	private String cardNo;
	public String getIntUserId() {
		return intUserId;
	}
	/**
	 * The order is intUserId, loginId, cardNo, and all are Strings, so a swapped call still
	 * compiles.
	 */
	public DoCannelCardBinded(String intUserId, String loginId, String cardNo) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.cardNo = cardNo;
	}
	public DoCannelCardBinded() {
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
}
