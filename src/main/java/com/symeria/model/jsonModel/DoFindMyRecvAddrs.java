/*
 * Holds the two user ids for a query of the member's receiving addresses.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;

/**
 * 查询我的领取地址
 */
public class DoFindMyRecvAddrs implements Serializable {
	private static final long serialVersionUID = 1L;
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

	/**
	 * This is the only constructor, so Java code cannot create an instance without passing both
	 * ids, though either may still be null.
	 */
	public DoFindMyRecvAddrs(String intUserId, String loginId) {
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
}
