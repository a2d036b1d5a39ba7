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
	private long totAmt;	//订单总额（分）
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
	private List<CsysOrderDetailResVo> csysOrderDetailList;	//订单明细
	private String isUseInt;

	public CsysOrdersResVo() {
		super();
	}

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

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getOrderTm() {
		return orderTm;
	}

	public void setOrderTm(String orderTm) {
		this.orderTm = orderTm;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayOrgCode() {
		return payOrgCode;
	}

	public void setPayOrgCode(String payOrgCode) {
		this.payOrgCode = payOrgCode;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getPayTm() {
		return payTm;
	}

	public void setPayTm(String payTm) {
		this.payTm = payTm;
	}

	public String getOrderDt() {
		return orderDt;
	}

	public void setOrderDt(String orderDt) {
		this.orderDt = orderDt;
	}

	public String getRefundSign() {
		return refundSign;
	}

	public void setRefundSign(String refundSign) {
		this.refundSign = refundSign;
	}

	public String getCancleTm() {
		return cancleTm;
	}

	public void setCancleTm(String cancleTm) {
		this.cancleTm = cancleTm;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBillSign() {
		return billSign;
	}

	public void setBillSign(String billSign) {
		this.billSign = billSign;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getBillMsg() {
		return billMsg;
	}

	public void setBillMsg(String billMsg) {
		this.billMsg = billMsg;
	}

	public long getTotAmt() {
		return totAmt;
	}

	public void setTotAmt(long totAmt) {
		this.totAmt = totAmt;
	}

	public long getTotdevAmt() {
		return totDevAmt;
	}

	public void setTotdevAmt(long totDevAmt) {
		this.totDevAmt = totDevAmt;
	}

	public String getTotDiscountAmt() {
		return totDiscountAmt;
	}

	public void setTotDiscountAmt(String totDiscountAmt) {
		this.totDiscountAmt = totDiscountAmt;
	}

	public String getTotSaleAmt() {
		return totSaleAmt;
	}

	public void setTotSaleAmt(String totSaleAmt) {
		this.totSaleAmt = totSaleAmt;
	}

	public String getTotCostPrice() {
		return totCostPrice;
	}

	public void setTotCostPrice(String totCostPrice) {
		this.totCostPrice = totCostPrice;
	}

	public String getTotProfitAmt() {
		return totProfitAmt;
	}

	public void setTotProfitAmt(String totProfitAmt) {
		this.totProfitAmt = totProfitAmt;
	}

	public String getIntegralToFee() {
		return integralToFee;
	}

	public void setIntegralToFee(String integralToFee) {
		this.integralToFee = integralToFee;
	}

	public String getConsumeIntegral() {
		return consumeIntegral;
	}

	public void setConsumeIntegral(String consumeIntegral) {
		this.consumeIntegral = consumeIntegral;
	}

	public String getTotActpayAmt() {
		return totActpayAmt;
	}

	public void setTotActpayAmt(String totActpayAmt) {
		this.totActpayAmt = totActpayAmt;
	}

	public String getOrderChnOrg() {
		return orderChnOrg;
	}

	public void setOrderChnOrg(String orderChnOrg) {
		this.orderChnOrg = orderChnOrg;
	}

	public String getOrderChn() {
		return orderChn;
	}

	public void setOrderChn(String orderChn) {
		this.orderChn = orderChn;
	}

	public String getRateAmt() {
		return rateAmt;
	}

	public void setRateAmt(String rateAmt) {
		this.rateAmt = rateAmt;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getDeliveryWay() {
		return deliveryWay;
	}

	public void setDeliveryWay(String deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public String getMaxIntegralCnt() {
		return maxIntegralCnt;
	}

	public void setMaxIntegralCnt(String maxIntegralCnt) {
		this.maxIntegralCnt = maxIntegralCnt;
	}

	public String getIntegralFlag() {
		return integralFlag;
	}

	public void setIntegralFlag(String integralFlag) {
		this.integralFlag = integralFlag;
	}

	public String getGoodsPicUrl() {
		return goodsPicUrl;
	}

	public void setGoodsPicUrl(String goodsPicUrl) {
		this.goodsPicUrl = goodsPicUrl;
	}

	public List<CsysOrderDetailResVo> getOrderDetailList() {
		return csysOrderDetailList;
	}

	public void setOrderDetailList(List<CsysOrderDetailResVo> csysOrderDetailList) {
		this.csysOrderDetailList = csysOrderDetailList;
	}

	public String getIsUseInt() {
		return isUseInt;
	}

	public void setIsUseInt(String isUseInt) {
		this.isUseInt = isUseInt;
	}
}
