/*
 * Groups a user's ids with an optional order id, order type and status. Each constructor sets only
 * its own parameters and leaves the rest null, so the constructor chosen decides which fields
 * carry values.
 */
package com.symeria.model;

public class User_Order {

	private String status;
	private String intUserId;
	private String loginId;
	private String orderId;
	private String orderType;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public User_Order() {
		
	}
	
	public User_Order(String intUserId, String loginId) {
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	/**
	 * Same as the two-argument form plus status; orderId and orderType stay null.
	 */
	public User_Order(String status, String intUserId, String loginId) {
		this.status = status;
		this.intUserId = intUserId;
		this.loginId = loginId;
	}
	/**
	 * Sets the ids and order data but leaves status null.
	 */
	public User_Order(String intUserId, String loginId, String orderId,
			String orderType) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.orderId = orderId;
		this.orderType = orderType;
	}
	
	
	
}
