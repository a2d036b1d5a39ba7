/*
 * Holds one generated performance-ticket order as a serializable bean: bill payload and signature,
 * buyer and contact details, points used, awarded and remaining, order date and time, and a set of
 * money totals. Values enter through the 24-argument constructor or the setters and come back
 * unchanged through the getters; no method computes, checks or links one field to another. The
 * totals totTxnAmt and totDisTicketAmt are not constructor parameters, so they stay 0 until their
 * own setters are called.
 */
package com.symeria.model;

import java.io.Serializable;

public class DoGenPerformOrder implements Serializable {
	/**
	 * A fixed version id lets a stream written by one build be read by another while the fields
	 * stay compatible; changing a field's type or removing a field can still break reading older
	 * data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored exactly as passed; the class neither encodes nor decodes Base64, so callers must hand
	 * in text that is already encoded.
	 */
	private String billMsg;			//订单信息Base64编码
	private String billSign;		//加密完整性控制
	private String billType;		//订单类型
	private String buyType;			//购买类型1：购买，2：赠送
	/**
	 * The points fields are int, so no count above 2147483647 can be held.
	 */
	private int consumeIntegral;	//使用积分数量:默认0
	private String deliveryWay;		//取票方式 默认0
	private String intUserId;		//统一用户ID
	private int integralBal;		//剩余积分
	private int integralCnt;		//为本订单赠送的积分数   默认0
	private String integralFlag;	//积分标志，1 表示支持积分，0 表示不支持积分
	private int integralToFee;
	private String memo;			//其他保留字
	private String mobile;			//接收通知手机号码
	private String orderDate;		//订单生成日期        
	private String orderId;			//订单号16位
	private String orderTime;		//订单生成时间格式11124548
	private String orderType;		//取票方式            
	private String paySeq;			//支付流水号
	/**
	 * Money totals mix int and long: totActpayAmt, totDiscountAmt, totProfitAmt and totSaleAmt are
	 * int, while totAmt, totDevAmt and the two later totals are long, so a value that fits a long
	 * total may need narrowing by the caller before it fits an int one.
	 */
	private int totActpayAmt;		//实际支付金额
	private long totAmt;			//订单总金额
	private long totDevAmt;			//商家应结金额
	private int totDiscountAmt;		//优惠金额
	private int totProfitAmt;		//营销费用
	private int totSaleAmt;			//订单中所有商品实际销售金额总和，元为单位的浮点数，小数点后2位-----实际支付金额=交易原价-交易折扣
	/**
	 * For an object built through the constructor this returns 0 until setTotTxnAmt is called,
	 * because the constructor never assigns the field.
	 */
	public long getTotTxnAmt() {
		return totTxnAmt;
	}
	public void setTotTxnAmt(long totTxnAmt) {
		this.totTxnAmt = totTxnAmt;
	}
	public long getTotDisTicketAmt() {
		return totDisTicketAmt;
	}
	public void setTotDisTicketAmt(long totDisTicketAmt) {
		this.totDisTicketAmt = totDisTicketAmt;
	}
	private long totTxnAmt;
	private long totDisTicketAmt;		//优惠券总金额
	public void setBillMsg( String billMsg ) {
		this.billMsg = billMsg;
	}
	public String getBillMsg() {
		return billMsg;
	}


	public void setBillSign( String billSign ) {
		this.billSign = billSign;
	}
	public String getBillSign() {
		return billSign;
	}


	public void setBillType( String billType ) {
		this.billType = billType;
	}
	public String getBillType() {
		return billType;
	}


	public void setBuyType( String buyType ) {
		this.buyType = buyType;
	}
	public String getBuyType() {
		return buyType;
	}


	public void setConsumeIntegral( int consumeIntegral ) {
		this.consumeIntegral = consumeIntegral;
	}
	public int getConsumeIntegral() {
		return consumeIntegral;
	}


	public void setDeliveryWay( String deliveryWay ) {
		this.deliveryWay = deliveryWay;
	}
	public String getDeliveryWay() {
		return deliveryWay;
	}


	public void setIntUserId( String intUserId ) {
		this.intUserId = intUserId;
	}
	public String getIntUserId() {
		return intUserId;
	}


	public void setIntegralBal( int integralBal ) {
		this.integralBal = integralBal;
	}
	public int getIntegralBal() {
		return integralBal;
	}


	public void setIntegralCnt( int integralCnt ) {
		this.integralCnt = integralCnt;
	}
	public int getIntegralCnt() {
		return integralCnt;
	}


	public void setIntegralFlag( String integralFlag ) {
		this.integralFlag = integralFlag;
	}
	public String getIntegralFlag() {
		return integralFlag;
	}


	public void setIntegralToFee( int integralToFee ) {
		this.integralToFee = integralToFee;
	}
	public int getIntegralToFee() {
		return integralToFee;
	}


	public void setMemo( String memo ) {
		this.memo = memo;
	}
	public String getMemo() {
		return memo;
	}


	public void setMobile( String mobile ) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}


	public void setOrderDate( String orderDate ) {
		this.orderDate = orderDate;
	}
	public String getOrderDate() {
		return orderDate;
	}


	/**
	 * Copies each argument into the field of the same name. Many neighbouring parameters share a
	 * type, such as orderDate, orderId, orderTime, orderType and paySeq, all String, so passing
	 * two of them in swapped order still compiles and stores them silently. There is no
	 * no-argument constructor, so every creation site must supply all 24 values.
	 */
	public DoGenPerformOrder(String billMsg, String billSign, String billType, 
			String buyType, int consumeIntegral, String deliveryWay,
			String intUserId, int integralBal, int integralCnt,
			String integralFlag, int integralToFee, String memo, String mobile,
			String orderDate, String orderId, String orderTime,
			String orderType, String paySeq, int totActpayAmt,
			long totAmt,long totDevAmt, int totDiscountAmt,
			int totProfitAmt, int totSaleAmt) {
		super();
		this.billMsg = billMsg;
		this.billSign = billSign;
		this.billType = billType;
		this.buyType = buyType;
		this.consumeIntegral = consumeIntegral;
		this.deliveryWay = deliveryWay;
		this.intUserId = intUserId;
		this.integralBal = integralBal;
		this.integralCnt = integralCnt;
		this.integralFlag = integralFlag;
		this.integralToFee = integralToFee;
		this.memo = memo;
		this.mobile = mobile;
		this.orderDate = orderDate;
		this.orderId = orderId;
		this.orderTime = orderTime;
		this.orderType = orderType;
		this.paySeq = paySeq;
		this.totActpayAmt = totActpayAmt;
		this.totAmt = totAmt;
		this.totDevAmt = totDevAmt;
		this.totDiscountAmt = totDiscountAmt;
		this.totProfitAmt = totProfitAmt;
		this.totSaleAmt = totSaleAmt;
	}


	/**
	 * The 16-character length noted on the field is not enforced here.
	 */
	public void setOrderId( String orderId ) {
		this.orderId = orderId;
	}
	public String getOrderId() {
		return orderId;
	}


	public void setOrderTime( String orderTime ) {
		this.orderTime = orderTime;
	}
	public String getOrderTime() {
		return orderTime;
	}


	public void setOrderType( String orderType ) {
		this.orderType = orderType;
	}
	public String getOrderType() {
		return orderType;
	}


	public void setPaySeq( String paySeq ) {
		this.paySeq = paySeq;
	}
	public String getPaySeq() {
		return paySeq;
	}


	public void setTotActpayAmt( int totActpayAmt ) {
		this.totActpayAmt = totActpayAmt;
	}
	public int getTotActpayAmt() {
		return totActpayAmt;
	}


	/**
	 * Setting one total leaves the others as they were. If totAmt is 10000 and totDiscountAmt is
	 * 2000, totActpayAmt reads 8000 only if the caller has set it to 8000.
	 */
	public void setTotAmt( long totAmt ) {
		this.totAmt = totAmt;
	}
	public long getTotAmt() {
		return totAmt;
	}


	public void setTotDevAmt( long totDevAmt ) {
		this.totDevAmt = totDevAmt;
	}
	public long getTotDevAmt() {
		return totDevAmt;
	}


	public void setTotDiscountAmt( int totDiscountAmt ) {
		this.totDiscountAmt = totDiscountAmt;
	}
	public int getTotDiscountAmt() {
		return totDiscountAmt;
	}


	public void setTotProfitAmt( int totProfitAmt ) {
		this.totProfitAmt = totProfitAmt;
	}
	public int getTotProfitAmt() {
		return totProfitAmt;
	}


	public void setTotSaleAmt( int totSaleAmt ) {
		this.totSaleAmt = totSaleAmt;
	}
	public int getTotSaleAmt() {
		return totSaleAmt;
	}
	
	
	

}
