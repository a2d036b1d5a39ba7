/*
 * Holds the data to bind a card to a member: the two user ids, card number, card type and card
 * password, filled through the five-argument constructor or the setters. No value is checked
 * against the card type codes listed beside the field.
 */
package com.symeria.model.jsonModel;

public class DoCardBind {
	private String intUserId;	//商城会员用户编号
	private String loginId;		//商城会员用户帐号
	private String cardNo;		//cardNo卡号
	private String cardType;	//cardType卡类型 成长卡'02'，储值卡'03'
	private String cardPwd;	//cardPwd卡密码
	
	/**
	 * cardType comes fourth and cardPwd fifth; both are Strings, so mixing them up compiles but
	 * stores the password as the type.
	 */
	public DoCardBind(String intUserId, String loginId, String cardNo,
			String cardType, String cardPwd) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.cardNo = cardNo;
		this.cardType = cardType;
		this.cardPwd = cardPwd;
	}

	/**
	 * The explicit super() only reaches Object's constructor, so all fields stay null.
	 */
	public DoCardBind() {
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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

}
