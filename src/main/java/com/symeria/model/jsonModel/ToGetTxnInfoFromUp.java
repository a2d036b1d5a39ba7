/*
 * Carries the user, order and payment values for a transaction-data request as a plain holder with
 * getters, setters and two constructors. The amount is kept as text, while the card type is an int
 * that stays 0 when the no-argument constructor is used and no setter is called.
 */
package com.symeria.model.jsonModel;

/**
 * 获取订单交易数据UPDATA
 */
public class ToGetTxnInfoFromUp {
    private String intUserId;
    private String loginId;
    private String orderId;
    /**
     * Kept as a String, so any formatting such as decimal places is passed on exactly as the
     * caller wrote it.
     */
    private String payAmt;
    private int upCardType;

    public String getIntUserId() {
        return intUserId;
    }

    public void setIntUserId(String intUserId) {
        this.intUserId = intUserId;
    }

    public ToGetTxnInfoFromUp() {
    }

    /**
     * Assigns all five fields in order; intUserId and loginId share the String type, so swapping
     * them still compiles.
     */
    public ToGetTxnInfoFromUp(String intUserId, String loginId, String orderId, String payAmt, int upCardType) {
        this.intUserId = intUserId;
        this.loginId = loginId;
        this.orderId = orderId;
        this.payAmt = payAmt;
        this.upCardType = upCardType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayAmt() {
        return payAmt;
    }

    public void setPayAmt(String payAmt) {
        this.payAmt = payAmt;
    }

    public int getUpCardType() {
        return upCardType;
    }

    public void setUpCardType(int upCardType) {
        this.upCardType = upCardType;
    }
}
