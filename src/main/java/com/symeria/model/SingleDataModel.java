/*
 * Mutable holder for a flat record of 24 values: 18 String fields from actMapId through
 * totActpayAmt, then 6 long fields from totAmt through totSaleAmt. It is filled either all at once
 * through the 24-argument constructor, or field by field through the no-argument constructor and
 * setters. Values are read back through matching getters. It does not implement Serializable, and
 * its fields are declared after the accessors at the end of the class.
 */
package com.symeria.model;

public class SingleDataModel {
	public String getActMapId() {
		return actMapId;
	}

	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}
	/**
	 * Takes the 18 Strings first, in field order, then the 6 longs. Because 18 consecutive
	 * parameters share one type, a swapped pair such as orderDate and orderTime compiles silently
	 * and only shows up as wrong data.
	 */
	public SingleDataModel(String actMapId, String billMsg, String billSign,
						   String billType, String consumeIntegral, String email, String intUserId,
						   String integralBal, String integralCnt, String integralFlag,
						   String integralToFee, String mobile, String orderDate, String orderId,
						   String orderTime, String orderType, String paySeq, String totActpayAmt,
						   long totAmt, long totDevAmt, long totDisTicketAmt, long totDiscountAmt,
						   long totProfitAmt, long totSaleAmt) {
		super();
		this.actMapId = actMapId;
		this.billMsg = billMsg;
		this.billSign = billSign;
		this.billType = billType;
		this.consumeIntegral = consumeIntegral;
		this.email = email;
		this.intUserId = intUserId;
		this.integralBal = integralBal;
		this.integralCnt = integralCnt;
		this.integralFlag = integralFlag;
		this.integralToFee = integralToFee;
		this.mobile = mobile;
		this.orderDate = orderDate;
		this.orderId = orderId;
		this.orderTime = orderTime;
		this.orderType = orderType;
		this.paySeq = paySeq;
		this.totActpayAmt = totActpayAmt;
		this.totAmt = totAmt;
		this.totDevAmt = totDevAmt;
		this.totDisTicketAmt = totDisTicketAmt;
		this.totDiscountAmt = totDiscountAmt;
		this.totProfitAmt = totProfitAmt;
		this.totSaleAmt = totSaleAmt;
	}
	/**
	 * Leaves every String null and every long 0 until setters run.
	 */
	public SingleDataModel(){}

	public String getBillMsg() {
		return billMsg;
	}

	public void setBillMsg(String billMsg) {
		this.billMsg = billMsg;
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

	public String getConsumeIntegral() {
		return consumeIntegral;
	}

	public void setConsumeIntegral(String consumeIntegral) {
		this.consumeIntegral = consumeIntegral;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getIntegralBal() {
		return integralBal;
	}

	public void setIntegralBal(String integralBal) {
		this.integralBal = integralBal;
	}

	public String getIntegralCnt() {
		return integralCnt;
	}

	public void setIntegralCnt(String integralCnt) {
		this.integralCnt = integralCnt;
	}

	public String getIntegralFlag() {
		return integralFlag;
	}

	public void setIntegralFlag(String integralFlag) {
		this.integralFlag = integralFlag;
	}

	public String getIntegralToFee() {
		return integralToFee;
	}

	public void setIntegralToFee(String integralToFee) {
		this.integralToFee = integralToFee;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPaySeq() {
		return paySeq;
	}

	public void setPaySeq(String paySeq) {
		this.paySeq = paySeq;
	}

	/**
	 * Returns a String, even though the other six tot…Amt getters return long, so combining it
	 * with them needs a parse first.
	 */
	public String getTotActpayAmt() {
		return totActpayAmt;
	}

	public void setTotActpayAmt(String totActpayAmt) {
		this.totActpayAmt = totActpayAmt;
	}

	/**
	 * None of the long amount fields is derived from the others; each holds exactly what was set,
	 * with 0 as the unset value.
	 */
	public long getTotAmt() {
		return totAmt;
	}

	public void setTotAmt(long totAmt) {
		this.totAmt = totAmt;
	}

	public long getTotDevAmt() {
		return totDevAmt;
	}

	public void setTotDevAmt(long totDevAmt) {
		this.totDevAmt = totDevAmt;
	}

	public long getTotDisTicketAmt() {
		return totDisTicketAmt;
	}

	public void setTotDisTicketAmt(long totDisTicketAmt) {
		this.totDisTicketAmt = totDisTicketAmt;
	}

	public long getTotDiscountAmt() {
		return totDiscountAmt;
	}

	public void setTotDiscountAmt(long totDiscountAmt) {
		this.totDiscountAmt = totDiscountAmt;
	}

	public long getTotProfitAmt() {
		return totProfitAmt;
	}

	public void setTotProfitAmt(long totProfitAmt) {
		this.totProfitAmt = totProfitAmt;
	}

	public long getTotSaleAmt() {
		return totSaleAmt;
	}

	public void setTotSaleAmt(long totSaleAmt) {
		this.totSaleAmt = totSaleAmt;
	}

	/**
	 * Fields are package-private, so other classes in com.symeria.model can read and write them
	 * without the accessors.
	 */
	String actMapId;
    /**
     * Each String field defaults to null, so a getter returns null for any value that neither the
     * constructor nor a setter assigned.
     */
    String billMsg;
    String billSign;
    String billType;
    String consumeIntegral;
    String email;
    String intUserId;
    String integralBal;
    String integralCnt;
    String integralFlag;
    String integralToFee;
    String mobile;
    String orderDate;
    String orderId;
    String orderTime;
    String orderType;
    String paySeq;
    /**
     * Declared as String, unlike the long totals that follow, so nothing here restricts its
     * contents to digits.
     */
    String totActpayAmt;
     /**
      * These six long fields default to 0, which a caller cannot tell apart from an amount
      * explicitly set to zero.
      */
     long totAmt;
    long totDevAmt;
    long totDisTicketAmt;
    long totDiscountAmt;
    long totProfitAmt;
    long totSaleAmt;
}
