/*
 * Holds an order's payment result as five strings (two amounts, the order number, the payment time
 * and a query id), with no parsing of amounts or times. Unlike CoreOrderScoreVo, it is not
 * Serializable.
 */
package com.symeria.model;

public class CoreOrderVo {
    // 支付金额
    private String billAmt;
    // 订单号
    private String orderId;
    // 总金额
    private String payAmt;
    // 付款时间
    private String payTime;
    // 中信查询ID
    private String queryId;
    public String getBillAmt() {
        return billAmt;
    }
    public void setBillAmt(String billAmt) {
        this.billAmt = billAmt;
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
    public String getPayTime() {
        return payTime;
    }
    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
    public String getQueryId() {
        return queryId;
    }
    public CoreOrderVo() {
        super();
    }
    /**
     * All five arguments are strings, so swapping billAmt and payAmt compiles silently; callers
     * must keep this order.
     */
    public CoreOrderVo(String billAmt, String orderId, String payAmt,
                       String payTime, String queryId) {
        super();
        this.billAmt = billAmt;
        this.orderId = orderId;
        this.payAmt = payAmt;
        this.payTime = payTime;
        this.queryId = queryId;
    }
    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

}
