/*
 * Holds one ticket price of a show, filled by Gson. A key missing from the reply leaves a long
 * field at 0 and a String field at null.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 演出票价，由Gson解析
 */
public class PriceVos implements Serializable {

	private static final long serialVersionUID = 1L;
	private String priceId;	//票价编号
	private String priceName;	//票价名称
	/**
	 * Held in 分, so 18000 shows as 180.00 元.
	 */
	private long sellAmt;	//售价（分）
	/**
	 * Has no setter, so only parsing fills it.
	 */
	private long sellAmtAfterAct;	//活动价（分）, 0表示无活动
	private String status;	//状态 "00"可售

	public PriceVos() {
		super();
	}

	public String getPriceId() {
		return priceId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public long getSellAmt() {
		return sellAmt;
	}

	public void setSellAmt(long sellAmt) {
		this.sellAmt = sellAmt;
	}

	public long getSellAmtAfterAct() {
		return sellAmtAfterAct;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
