/*
 * Holds the user ids, a type code, the map and show ids, and a list of order lines, filled by the
 * six-argument constructor or the setters; it matches part of the confirmation request but is not
 * Serializable.
 */
package com.symeria.model.jsonModel;

import java.util.List;

public class DoPerformOrderDtlVo {
	private String	intUserId;
	private String	loginId;
	private String	type;	//1：有座演出2：无座演出3：选座演出（不可更改）4：选座场次
	private String	actMapId;
	private String	showId;
	/**
	 * The element type is PerformOrderDtlVo, not this class, so entries do not nest; the list is
	 * kept by reference and returned as is.
	 */
	private List<PerformOrderDtlVo>	order;
	/**
	 * Leaves all fields null, the list included.
	 */
	public DoPerformOrderDtlVo() {
	}
	public DoPerformOrderDtlVo(String intUserId, String loginId, String type,
			String actMapId, String showId, List<PerformOrderDtlVo> order) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.type = type;
		this.actMapId = actMapId;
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
}
