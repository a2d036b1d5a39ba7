/*
 * Holds an order confirmation request: the user ids, a type code, the map, activity and show ids,
 * and a list of order lines. The seven-argument constructor or the setters fill it, the getters
 * read it, and nothing is checked.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;
import java.util.List;

public class DoConformPerformOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String  intUserId; //商城会员编号
	private String  loginId;     //商城会员id号
	private String  type;	//类型	1：有座演出2：无座演出3：选座演出（不可更改）4：选座场次
	private String  actMapId; //演出活动图id（演出活动图【成功】接口获取）
	private String  actId;		//活动 id（演出活动列表【成功】接口获取）
	private String  showId;//演出活动场次ID
	/**
	 * Kept by reference: the constructor and setOrder store the caller's list, and getOrder hands
	 * that same list back, so later changes by the caller show through here.
	 */
	private List<PerformOrderDtlVo>	order;

	/**
	 * The order is the two user ids, type, actMapId, actId, showId, then the list; the six Strings
	 * can be swapped without a compile error.
	 */
	public DoConformPerformOrder(String intUserId, String loginId, String type,
			String actMapId, String actId, String showId,
			List<PerformOrderDtlVo> order) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.type = type;
		this.actMapId = actMapId;
		this.actId = actId;
		this.showId = showId;
		this.order = order;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getActMapId() {
		return actMapId;
	}

	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public List<PerformOrderDtlVo> getOrder() {
		return order;
	}

	public void setOrder(List<PerformOrderDtlVo> order) {
		this.order = order;
	}

	/**
	 * Leaves all fields null, the list included, so readers of getOrder must handle null.
	 */
	public DoConformPerformOrder() {
	}
	
}
