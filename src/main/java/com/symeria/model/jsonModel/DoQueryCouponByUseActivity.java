/*
 * Holds a coupon query with the user ids, an activity id and a total amount, and renders itself as
 * JSON through Gson in toString.
 */
package com.symeria.model.jsonModel;

import com.google.gson.Gson;

public class DoQueryCouponByUseActivity {
	private String intUserId;
	private String loginId;
	private String actId;
	/**
	 * A primitive long, so it is 0 rather than null when unset, and Gson always writes it.
	 */
	private long totAmt;
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public long getTotAmt() {
		return totAmt;
	}
	public void setTotAmt(long totAmt) {
		this.totAmt = totAmt;
	}
	public DoQueryCouponByUseActivity(String intUserId, String loginId, String actId, long totAmt) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.actId = actId;
		this.totAmt = totAmt;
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
		// Builds a new Gson with default settings on each call, which leaves out null String
		// fields: with actId null and totAmt 500, the output has no actId key but does have
		// "totAmt":500.
		return new Gson().toJson(this);	}
}
