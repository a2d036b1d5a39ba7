/*
 * Serializable holder for an order's points and amount totals. The points balance and count are
 * longs, the points flag is an int, and the consumed points and every money amount are strings. It
 * only stores values: no total is computed or checked against another, so the actual paid amount,
 * for example, is not derived from the total and discounts here.
 */
package com.symeria.model;

import java.io.Serializable;

public class CoreOrderScoreVo implements  Serializable{
    /**
     * Serialization compares this value when an instance is read back, so the writer and the
     * reader must agree on it.
     */
    private static final long serialVersionUID = 1L;
    // 消耗积分值
    private String consumeIntegral;
    // 用户ID
    private String intUserId;
    // 可用积分值
    private long integralBal;
    // 当次积分值
    private long integralCnt;
    // 积分流水号
    private int integralFlag;
    // 积分换算金额
    private String integralToFee;
    // 总实付金额
    private String totActpayAmt;
    // 总金额
    private String totAmt;
    // 供货总金额
    private String totDevAmt;
    /**
     * Kept as a string like the other totals; this class does no arithmetic on it.
     */
    private String totDiscountAmt;
    // 总利润
    private String totProfitAmt;
    // 供应商应收
    private String totSaleAmt;
    public String getConsumeIntegral() {
        return consumeIntegral;
    }
    public void setConsumeIntegral(String consumeIntegral) {
        this.consumeIntegral = consumeIntegral;
    }
    public String getIntUserId() {
        return intUserId;
    }
    public void setIntUserId(String intUserId) {
        this.intUserId = intUserId;
    }
    /**
     * The points balance and count are longs while the consumed points are a string, so callers
     * convert between them themselves; the setters accept any value, including negatives.
     */
    public long getIntegralBal() {
        return integralBal;
    }
    public void setIntegralBal(long integralBal) {
        this.integralBal = integralBal;
    }
    public long getIntegralCnt() {
        return integralCnt;
    }
    public void setIntegralCnt(long integralCnt) {
        this.integralCnt = integralCnt;
    }
    /**
     * Held as an int, unlike the two long points counters.
     */
    public int getIntegralFlag() {
        return integralFlag;
    }
    public void setIntegralFlag(int integralFlag) {
        this.integralFlag = integralFlag;
    }
    /**
     * The converted amount and all the totals below are returned as stored text, with no rounding
     * or parsing.
     */
    public String getIntegralToFee() {
        return integralToFee;
    }
    public void setIntegralToFee(String integralToFee) {
        this.integralToFee = integralToFee;
    }
    public String getTotActpayAmt() {
        return totActpayAmt;
    }
    public void setTotActpayAmt(String totActpayAmt) {
        this.totActpayAmt = totActpayAmt;
    }
    public String getTotAmt() {
        return totAmt;
    }
    public void setTotAmt(String totAmt) {
        this.totAmt = totAmt;
    }
    public String getTotDevAmt() {
        return totDevAmt;
    }
    public void setTotDevAmt(String totDevAmt) {
        this.totDevAmt = totDevAmt;
    }
    public String getTotDiscountAmt() {
        return totDiscountAmt;
    }
    public void setTotDiscountAmt(String totDiscountAmt) {
        this.totDiscountAmt = totDiscountAmt;
    }
    public String getTotProfitAmt() {
        return totProfitAmt;
    }
    public void setTotProfitAmt(String totProfitAmt) {
        this.totProfitAmt = totProfitAmt;
    }
    public String getTotSaleAmt() {
        return totSaleAmt;
    }
    public void setTotSaleAmt(String totSaleAmt) {
        this.totSaleAmt = totSaleAmt;
    }
    /**
     * Leaves the strings null and the numeric fields at 0.
     */
    public CoreOrderScoreVo() {
        super();
    }
    /**
     * Parameters follow the field order. The three numeric ones must sit in positions three to
     * five, while the nine strings can be swapped among themselves without a compile error.
     */
    public CoreOrderScoreVo(String consumeIntegral, String intUserId,
                            long integralBal, long integralCnt, int integralFlag,
                            String integralToFee, String totActpayAmt, String totAmt,
                            String totDevAmt, String totDiscountAmt, String totProfitAmt,
                            String totSaleAmt) {
        super();
        this.consumeIntegral = consumeIntegral;
        this.intUserId = intUserId;
        this.integralBal = integralBal;
        this.integralCnt = integralCnt;
        this.integralFlag = integralFlag;
        this.integralToFee = integralToFee;
        this.totActpayAmt = totActpayAmt;
        this.totAmt = totAmt;
        this.totDevAmt = totDevAmt;
        this.totDiscountAmt = totDiscountAmt;
        this.totProfitAmt = totProfitAmt;
        this.totSaleAmt = totSaleAmt;
    }

}
