/*
 * Carries the inputs of one calculation request as eight String fields, set one by one through the
 * setters or all at once through the eight-argument constructor, and read back through matching
 * getters. No method checks or converts a value, so whatever format the ids, seats and goods text
 * need is up to the code that fills and reads the object.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;

public class DoCalcuMovieIntegralBal implements Serializable {
	/**
	 * Kept explicit so Java serialization does not derive a version from the class shape, and
	 * adding or removing fields does not change it by itself.
	 */
	private static final long serialVersionUID = 1L;
	private String	intUserId;	//商城会员用户编号
	private String	loginId;	//商城会员用户帐号
	private String	orderType;	//订单的种类
	private String	actMapId;	//演出活动图用户id 
	private String	showId;		//演出活动id
	private String	cinemaId;	//影院id
	private String	seats;		//座位信息
	private String	goodsMer;	//订单中所包含的商品的意见（ID、数量、类型、俩品价格、总成本）

	/**
	 * Leaves every field null until the setters run.
	 */
	public DoCalcuMovieIntegralBal() {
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
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getActMapId() {
		return actMapId;
	}
	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}
	public String getShowId() {
		return showId;
	}
	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getCinemaId() {
		return cinemaId;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getSeats() {
		return seats;
	}
	public void setSeats(String seats) {
		this.seats = seats;
	}
	public String getGoodsMer() {
		return goodsMer;
	}
	public void setGoodsMer(String goodsMer) {
		this.goodsMer = goodsMer;
	}

	/**
	 * All eight parameters are Strings, so passing them out of order still compiles; cinemaId sits
	 * between showId and seats, and goodsMer comes last.
	 */
	public DoCalcuMovieIntegralBal(String intUserId, String loginId,
			String orderType, String actMapId, String showId,
			String cinemaId, String seats, String goodsMer) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.orderType = orderType;
		this.actMapId = actMapId;
		this.showId = showId;
		this.cinemaId = cinemaId;
		this.seats = seats;
		this.goodsMer = goodsMer;
	}
}
