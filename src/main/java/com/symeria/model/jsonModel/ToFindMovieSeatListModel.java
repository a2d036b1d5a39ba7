/*
 * Holds the user ids plus the show and activity ids for a seat list lookup, filled by the
 * four-argument constructor or the setters.
 */
package com.symeria.model.jsonModel;

/**
 * 演出活动详情ofindMovieSeatList(查询演出活动场次订单)
 * 
 */
public class ToFindMovieSeatListModel  {
	private String intUserId; // 商城会员编号
	private String loginId; // 商城会员id号
	private String showId; // 演出活动场次ID（演出活动场次查询成功获取）
	private String actId; // 活动 id（演出活动列表【成功】接口获取）
	/**
	 * Leaves all four fields null.
	 */
	public ToFindMovieSeatListModel() {
	}

	/**
	 * showId comes before actId here, the reverse of DoConformPerformOrder's constructor; both are
	 * Strings, so swapping them still compiles.
	 */
	public ToFindMovieSeatListModel(String intUserId, String loginId,
			String showId, String actId) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.showId = showId;
		this.actId = actId;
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

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

}
