/*
 * Holds one price entry for a show: ids, a name, sell and cost amounts, and a status, all kept as
 * strings. Accessors pass values straight through with no validation.
 */
package com.symeria.model;

import java.io.Serializable;

public class PerformPriceVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String priceId;
	private String brhId;
	private String priceName;
	/**
	 * The sell and cost amounts are text, so string comparison misorders them: "10.00" sorts
	 * before "9.00". Any margin, such as sell minus cost, needs both parsed first, and fails if
	 * either is null or not numeric.
	 */
	private String sellAmt;
	private String costAmt;
	private String status;
	private String showId;
	private String itemId;
	public String getPriceId() {
		return priceId;
	}
	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}
	public String getBrhId() {
		return brhId;
	}
	public void setBrhId(String brhId) {
		this.brhId = brhId;
	}
	/**
	 * Every field stays null until set.
	 */
	public PerformPriceVo() {
		super();
	}
	/**
	 * Eight String parameters are bound by position, so swapping sellAmt and costAmt compiles but
	 * inverts the two amounts.
	 */
	public PerformPriceVo(String priceId, String brhId, String priceName,
			String sellAmt, String costAmt, String status, String showId,
			String itemId) {
		super();
		this.priceId = priceId;
		this.brhId = brhId;
		this.priceName = priceName;
		this.sellAmt = sellAmt;
		this.costAmt = costAmt;
		this.status = status;
		this.showId = showId;
		this.itemId = itemId;
	}
	public String getPriceName() {
		return priceName;
	}
	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}
	public String getSellAmt() {
		return sellAmt;
	}
	public void setSellAmt(String sellAmt) {
		this.sellAmt = sellAmt;
	}
	public String getCostAmt() {
		return costAmt;
	}
	public void setCostAmt(String costAmt) {
		this.costAmt = costAmt;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getShowId() {
		return showId;
	}
	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
}
