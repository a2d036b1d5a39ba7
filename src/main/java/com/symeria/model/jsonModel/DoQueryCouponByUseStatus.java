/*
 * Holds a coupon query by use status together with the user ids, and prints itself as JSON through
 * Gson in toString.
 */
package com.symeria.model.jsonModel;

import com.google.gson.Gson;

public class DoQueryCouponByUseStatus {
	private String useStatus;
	private String intUserId;
	private String loginId;
	/**
	 * useStatus comes first here and the user ids follow; all three are Strings, so a misordered
	 * call still compiles.
	 */
	public DoQueryCouponByUseStatus(String useStatus, String intUserId, String loginId) {
		this.useStatus = useStatus;
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	public String getUseStatus() {
		return useStatus;
	}
	public void setUseStatus(String useStatus) {
		this.useStatus = useStatus;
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
	@Override
	public String toString() {
		// Default Gson settings omit null fields, so an unset useStatus does not appear in the
		// output at all.
		return new Gson().toJson(this);	}
}
