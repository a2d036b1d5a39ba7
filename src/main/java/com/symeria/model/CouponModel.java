/*
 * One coupon entry as returned in the rows of the coupon queries; ImplCoupon builds each instance
 * with Gson from a row's JSON text.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * Gson matches JSON keys to these field names, so renaming a field stops that key from being read
 * and leaves the field null.
 */
public class CouponModel implements Serializable {

    /**
     * Serialization compares this value when an instance is restored, so the writer and the reader
     * must agree on it.
     */
    private static final long serialVersionUID = 1L;

    // 用户ID
    private String intUserId;
    // 优惠券ID
    private String disId;
    // 优惠券名称
    private String disTicketName;
    // 优惠券类型
    private String disType;
    // 优惠券支付方式
    private String cashType;
    // 优惠券使用状态
    private String useStatus;
    // 优惠券批次
    private String ticketCode;
    // 优惠券面额
    private Long disAmt;
    // 最小订单金额
    private Long orderLeastAmt;
    // 失效时间
    private String expireTm;
    // 使用范围
    private String disScope;
    // 活动ID
    private String assignActId;
    // 活动名称
    private String actName;

    public String getIntUserId() {
        return intUserId;
    }

    public void setIntUserId(String intUserId) {
        this.intUserId = intUserId;
    }

    public String getDisId() {
        return disId;
    }

    public void setDisId(String disId) {
        this.disId = disId;
    }

    public String getDisTicketName() {
        return disTicketName;
    }

    public void setDisTicketName(String disTicketName) {
        this.disTicketName = disTicketName;
    }

    public String getDisType() {
        return disType;
    }

    public void setDisType(String disType) {
        this.disType = disType;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    /**
     * disAmt is a Long object, so this returns null when the JSON row had no such key; unboxing it
     * into a long without a check throws a NullPointerException.
     */
    public Long getDisAmt() {
        return disAmt;
    }

    public void setDisAmt(Long disAmt) {
        this.disAmt = disAmt;
    }

    /**
     * Like the face amount, this is null when the row omitted the key, so check it before
     * comparing it with an order total.
     */
    public Long getOrderLeastAmt() {
        return orderLeastAmt;
    }

    public void setOrderLeastAmt(Long orderLeastAmt) {
        this.orderLeastAmt = orderLeastAmt;
    }

    /**
     * The expiry time is the server's text, unparsed, so any date comparison needs the caller to
     * parse it first.
     */
    public String getExpireTm() {
        return expireTm;
    }

    public void setExpireTm(String expireTm) {
        this.expireTm = expireTm;
    }

    public String getDisScope() {
        return disScope;
    }

    public void setDisScope(String disScope) {
        this.disScope = disScope;
    }

    public String getAssignActId() {
        return assignActId;
    }

    public void setAssignActId(String assignActId) {
        this.assignActId = assignActId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }


}
