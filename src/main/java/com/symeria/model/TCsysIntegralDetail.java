/*
 * Holds one entry of a user's points history as a serializable bean of string fields: the points
 * change with its before and after values, the order and goods it relates to, its dates, status
 * and direction codes, and audit data for the last update. Instances are built either by the
 * all-argument constructor or by the no-argument constructor followed by setters. No method
 * computes, parses or checks any value, so amounts and dates stay in whatever text form the caller
 * supplies.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 用户积分明细表
 * 
 *
 */
public class TCsysIntegralDetail implements Serializable {
    private String intdSeq; //积分序号,主键
    private String intUserId; //用户序号
    private String integralSource; //积分来源name
    /**
     * Kept as text like every other field here; no arithmetic on it happens in this class.
     */
    private String integralAmount; // 积分变化值
    /**
     * Set independently of lastIntegral and integralAmount; no setter derives one of the three
     * from the others.
     */
    private String currIntegral; //最新积分值
    private String lastIntegral; // 上次积分值
    private String integralBal; //用户汇总积分消费金额
    private String ordSeq; //订单id号码
    private String goodsName; //商品名称,兑换类型
    private String goodsNo; // 商品编号,兑换类型
    private String goodsMerId; // 商户号,兑换类型
    private String effectDt; //生效日期,PHTJ
    private String expriedDt; //积分过期日期,PHTJ
    private String gainDt; //获得日期
    /**
     * Any string is accepted; the codes listed in the field comment are not checked anywhere in
     * this class.
     */
    private String status;//积分状态  1:兑换中 2 已兑换,PHTJ
    private String type; //积分流转方向  0-增加,1-减少,PHTJ
    /**
     * Also read and written through getLastUpdOperid and setLastUpdOperid, so both accessor pairs
     * share this one value.
     */
    private String lastUpdOprid; //最后一次更新机构号
	private String lastUpdTranscode; //最后一次更新交易码
    private String lastUpdTm; //最后一次更新时间
    private String integralGo;		//兑换领取 1待领取 0全面领取
    private String orderId;		//在售商品订单号，商品订单号
    private String consumeDt;		//汇总消费时间
    private String goodsPic;		//商品图片
    
    /**
     * Leaves every field null until its setter is called.
     */
    public TCsysIntegralDetail() {
    	
	}
    
    /**
     * Assigns all 23 fields in their declaration order; because every parameter is a String, two
     * arguments passed in swapped order still compile and are silently stored in the wrong fields.
     */
    public TCsysIntegralDetail(String intdSeq, String intUserId,
			String integralSource, String integralAmount, String currIntegral,
			String lastIntegral, String integralBal, String ordSeq,
			String goodsName, String goodsNo, String goodsMerId,
			String effectDt, String expriedDt, String gainDt, String status,
			String type, String lastUpdOprid, String lastUpdTranscode,
			String lastUpdTm, String integralGo, String orderId,
			String consumeDt, String goodsPic) {
		super();
		this.intdSeq = intdSeq;
		this.intUserId = intUserId;
		this.integralSource = integralSource;
		this.integralAmount = integralAmount;
		this.currIntegral = currIntegral;
		this.lastIntegral = lastIntegral;
		this.integralBal = integralBal;
		this.ordSeq = ordSeq;
		this.goodsName = goodsName;
		this.goodsNo = goodsNo;
		this.goodsMerId = goodsMerId;
		this.effectDt = effectDt;
		this.expriedDt = expriedDt;
		this.gainDt = gainDt;
		this.status = status;
		this.type = type;
		this.lastUpdOprid = lastUpdOprid;
		this.lastUpdTranscode = lastUpdTranscode;
		this.lastUpdTm = lastUpdTm;
		this.integralGo = integralGo;
		this.orderId = orderId;
		this.consumeDt = consumeDt;
		this.goodsPic = goodsPic;
	}

	public String getIntegralGo() {
		return integralGo;
	}
	public void setIntegralGo(String integralGo) {
		this.integralGo = integralGo;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getConsumeDt() {
		return consumeDt;
	}
	public void setConsumeDt(String consumeDt) {
		this.consumeDt = consumeDt;
	}
	public String getGoodsPic() {
		return goodsPic;
	}
	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
	/**
	 * Same field as getLastUpdOperid; a value stored through either setter is returned by both
	 * getters.
	 */
	public String getLastUpdOprid() {
		return lastUpdOprid;
	}

	public void setLastUpdOprid(String lastUpdOprid) {
		this.lastUpdOprid = lastUpdOprid;
	}

	public String getIntdSeq() {
		return intdSeq;
	}

	public void setIntdSeq(String intdSeq) {
		this.intdSeq = intdSeq;
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getIntegralSource() {
		return integralSource;
	}

	public void setIntegralSource(String integralSource) {
		this.integralSource = integralSource;
	}

	public String getIntegralAmount() {
		return integralAmount;
	}

	/**
	 * Stores the text as given; currIntegral and lastIntegral are left untouched, so a caller
	 * recording a change must set all three itself.
	 */
	public void setIntegralAmount(String integralAmount) {
		this.integralAmount = integralAmount;
	}

	public String getCurrIntegral() {
		return currIntegral;
	}

	public void setCurrIntegral(String currIntegral) {
		this.currIntegral = currIntegral;
	}

	public String getLastIntegral() {
		return lastIntegral;
	}

	public void setLastIntegral(String lastIntegral) {
		this.lastIntegral = lastIntegral;
	}

	public String getIntegralBal() {
		return integralBal;
	}

	public void setIntegralBal(String integralBal) {
		this.integralBal = integralBal;
	}

	public String getOrdSeq() {
		return ordSeq;
	}

	public void setOrdSeq(String ordSeq) {
		this.ordSeq = ordSeq;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsNo() {
		return goodsNo;
	}

	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}

	public String getGoodsMerId() {
		return goodsMerId;
	}

	public void setGoodsMerId(String goodsMerId) {
		this.goodsMerId = goodsMerId;
	}

	public String getEffectDt() {
		return effectDt;
	}

	public void setEffectDt(String effectDt) {
		this.effectDt = effectDt;
	}

	public String getExpriedDt() {
		return expriedDt;
	}

	/**
	 * The accessor names keep this spelling, so the bean property seen by name-based mappers is
	 * expriedDt.
	 */
	public void setExpriedDt(String expriedDt) {
		this.expriedDt = expriedDt;
	}

	public String getGainDt() {
		return gainDt;
	}

	public void setGainDt(String gainDt) {
		this.gainDt = gainDt;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * No range check, so a value outside the listed status codes is stored unchanged.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	/**
	 * Accepts any direction code; whether the amount is added or subtracted is not applied here.
	 */
	public void setType(String type) {
		this.type = type;
	}


	/**
	 * Second spelling of the lastUpdOprid accessors; it reads the same field as getLastUpdOprid,
	 * so callers using either name see the same value.
	 */
	public String getLastUpdOperid() {
		return this.lastUpdOprid;
	}

	/**
	 * Writes lastUpdOprid, overwriting whatever setLastUpdOprid stored before.
	 */
	public void setLastUpdOperid(String lastUpdOperid) {
		this.lastUpdOprid = lastUpdOperid;
	}

	public String getLastUpdTranscode() {
		return this.lastUpdTranscode;
	}

	public void setLastUpdTranscode(String lastUpdTranscode) {
		this.lastUpdTranscode = lastUpdTranscode;
	}

	public String getLastUpdTm() {
		return this.lastUpdTm;
	}

	public void setLastUpdTm(String lastUpdTm) {
		this.lastUpdTm = lastUpdTm;
	}

}
