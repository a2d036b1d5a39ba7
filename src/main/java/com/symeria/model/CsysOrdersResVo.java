/*
 * Header of one order in the user's order list, with its line items in csysOrderDetailList. Nearly
 * every value is a String as received. Only totAmt and totDevAmt are long amounts in 分, so 12345
 * means 123.45 元. The object is built by its long constructor or filled from a reply. It has no
 * setters and is only read through getters afterwards. Serializable with a fixed version id, so it
 * can be passed between screens.
 */
package com.symeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的订单（订单头）
 */
public class CsysOrdersResVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String orderId;	//订单号
	private String intUserId;
	private String orderTm;
	private String status;
	private String payStatus;
	private String payType;
	private String payOrgCode;
	private String payDate;
	private String payTm;
	private String orderDt;
	private String refundSign;
	private String cancleTm;
	private String province;
	private String city;
	private String area;
	private String zone;
	private String zip;
	private String receiver;
	private String address;
	private String tel;
	private String mobile;
	private String email;
	private String billSign;
	private String billType;
	private String billMsg;
	/**
	 * Kept in 分 as a long; dividing by 100 gives 元, e.g. 9900 is 99.00.
	 */
	private long totAmt;	//订单总额（分）
	/**
	 * Same unit as totAmt, so the two can be added directly.
	 */
	private long totDevAmt;	//运费（分）
	private String totDiscountAmt;
	private String totSaleAmt;
	private String totCostPrice;
	private String totProfitAmt;
	private String integralToFee;
	private String consumeIntegral;
	private String totActpayAmt;
	private String orderChnOrg;
	private String orderChn;
	private String rateAmt;
	private String orderType;
	private String orderDesc;
	private String deliveryWay;
	private String maxIntegralCnt;
	private String integralFlag;
	private String goodsPicUrl;
	/**
	 * The order's line items; getOrderDetailList hands back this very list.
	 */
	private List<CsysOrderDetailResVo> csysOrderDetailList;	//订单明细
	private String isUseInt;

	public CsysOrdersResVo() {
		super();
	}

	/**
	 * Forty-five positional arguments, most of them String, so a swapped pair still compiles and
	 * puts values in the wrong fields; keep the order exactly as the fields are declared.
	 */
	public CsysOrdersResVo(String orderId, String intUserId, String orderTm,
			String status, String payStatus, String payType, String payOrgCode,
			String payDate, String payTm, String orderDt, String refundSign,
			String cancleTm, String province, String city, String area, String zone,
			String zip, String receiver, String address, String tel, String mobile,
			String email, String billSign, String billType, String billMsg, long totAmt,
			long totDevAmt, String totDiscountAmt, String totSaleAmt,
			String totCostPrice, String totProfitAmt, String integralToFee,
			String consumeIntegral, String totActpayAmt, String orderChnOrg,
			String orderChn, String rateAmt, String orderType, String orderDesc,
			String deliveryWay, String maxIntegralCnt, String integralFlag,
			String goodsPicUrl, List<CsysOrderDetailResVo> csysOrderDetailList,
			String isUseInt) {
		super();
		this.orderId = orderId;
		this.intUserId = intUserId;
		this.orderTm = orderTm;
		this.status = status;
		this.payStatus = payStatus;
		this.payType = payType;
		this.payOrgCode = payOrgCode;
		this.payDate = payDate;
		this.payTm = payTm;
		this.orderDt = orderDt;
		this.refundSign = refundSign;
		this.cancleTm = cancleTm;
		this.province = province;
		this.city = city;
		this.area = area;
		this.zone = zone;
		this.zip = zip;
		this.receiver = receiver;
		this.address = address;
		this.tel = tel;
		this.mobile = mobile;
		this.email = email;
		this.billSign = billSign;
		this.billType = billType;
		this.billMsg = billMsg;
		this.totAmt = totAmt;
		this.totDevAmt = totDevAmt;
		this.totDiscountAmt = totDiscountAmt;
		this.totSaleAmt = totSaleAmt;
		this.totCostPrice = totCostPrice;
		this.totProfitAmt = totProfitAmt;
		this.integralToFee = integralToFee;
		this.consumeIntegral = consumeIntegral;
		this.totActpayAmt = totActpayAmt;
		this.orderChnOrg = orderChnOrg;
		this.orderChn = orderChn;
		this.rateAmt = rateAmt;
		this.orderType = orderType;
		this.orderDesc = orderDesc;
		this.deliveryWay = deliveryWay;
		this.maxIntegralCnt = maxIntegralCnt;
		this.integralFlag = integralFlag;
		this.goodsPicUrl = goodsPicUrl;
		this.csysOrderDetailList = csysOrderDetailList;
		this.isUseInt = isUseInt;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTm() {
		return orderTm;
	}

	public String getStatus() {
		return status;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public String getPayOrgCode() {
		return payOrgCode;
	}

	public String getPayTm() {
		return payTm;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getZone() {
		return zone;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * In 分, not 元.
	 */
	public long getTotAmt() {
		return totAmt;
	}

	/**
	 * Returns totDevAmt in 分, although the getter spells it with a small d.
	 */
	public long getTotdevAmt() {
		return totDevAmt;
	}

	/**
	 * A String, unlike the two long totals, so it must be parsed before any sum with them.
	 */
	public String getTotDiscountAmt() {
		return totDiscountAmt;
	}

	/**
	 * Also a String, unlike the long totals.
	 */
	public String getTotActpayAmt() {
		return totActpayAmt;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getDeliveryWay() {
		return deliveryWay;
	}

	public String getGoodsPicUrl() {
		return goodsPicUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this order
	 * too, and it may be null if the reply had none.
	 */
	public List<CsysOrderDetailResVo> getOrderDetailList() {
		return csysOrderDetailList;
	}

	public String getIsUseInt() {
		return isUseInt;
	}
}
