/*
 * Pairs a user's internal id with a login id; both fields are null after the no-argument
 * constructor until set.
 */
package com.symeria.model;

public class User_Integral {

	private String intUserId;
	private String loginId;
	
	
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
	public User_Integral(String intUserId, String loginId) {
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	
	public User_Integral() {}
	
	
}
