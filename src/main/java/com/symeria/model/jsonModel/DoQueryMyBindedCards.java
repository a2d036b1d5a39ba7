/*
 * Holds only the two user ids for a query of the member's bound cards, set by the constructor or
 * the setters.
 */
package com.symeria.model.jsonModel;

public class DoQueryMyBindedCards  {
	private String  intUserId;	//商城会员编号	
	private String  loginId;	//商城会员id号	
	public DoQueryMyBindedCards(String intUserId, String loginId) {
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	/**
	 * Leaves both ids null.
	 */
	public DoQueryMyBindedCards() {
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
}
