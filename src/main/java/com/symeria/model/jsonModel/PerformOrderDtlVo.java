/*
 * One order line for the order requests. All four values, count and price included, are strings,
 * so the caller formats the numbers and nothing here checks them.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;

/**
 * 订单明细（随DoConformPerformOrder / DoGenMovieOrder / DoPerformOrderDtlVo序列化）
 * priceId 票价编号（已有订单时为goodsId），siteId 座位，num 数量，price 单价（分）；键名为推断
 */
public class PerformOrderDtlVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String priceId;
	private String siteId;
	private String num;
	private String price;

	public PerformOrderDtlVo() {
		super();
	}

	public PerformOrderDtlVo(String priceId, String siteId, String num,
			String price) {
		super();
		this.priceId = priceId;
		this.siteId = siteId;
		this.num = num;
		this.price = price;
	}
}
