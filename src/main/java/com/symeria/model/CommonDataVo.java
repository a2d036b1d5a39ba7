/*
 * Carries one card's account data as fourteen strings: card number and type, balance, payment
 * limit, the active, freeze, lock and loss states, product and service ids and names, a validity
 * time, and epayIn. Nothing is parsed or checked, so numeric values such as balance stay as text
 * for callers to convert.
 */
package com.symeria.model;

public class CommonDataVo {

    /**
     * Leaves all fields null so they can be set one by one through the setters.
     */
    public CommonDataVo() {
        super();
    }
    private String activeState;

    /**
     * The balance is stored exactly as given; converting it to a number is left to the caller, and
     * a non-numeric value would fail there.
     */
    private String balance;

    private String cardNo;

    private String cardType;

    private String epayIn;

    private String freezesState;

    /**
     * Like the balance, the payment limit is a string with no range or format check.
     */
    private String limitPayMoney;

    /**
     * The four state fields are free-form strings; this class enforces no set of allowed values.
     */
    private String lockState;

    private String lossState;

    private String productId;

    private String productName;

    private String serviceId;

    private String serviceName;

    private String valideTime;

    /**
     * The arguments follow the field order, which is alphabetical. All fourteen are strings, so
     * two swapped arguments still compile; callers must match this order exactly.
     */
    public CommonDataVo(String activeState, String balance, String cardNo, String cardType, String epayIn, String freezesState, String limitPayMoney, String lockState, String lossState, String productId, String productName, String serviceId, String serviceName, String valideTime) {
        super();
        this.activeState = activeState;
        this.balance = balance;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.epayIn = epayIn;
        this.freezesState = freezesState;
        this.limitPayMoney = limitPayMoney;
        this.lockState = lockState;
        this.lossState = lossState;
        this.productId = productId;
        this.productName = productName;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.valideTime = valideTime;

    }

    public String getActiveState() {
        return activeState;
    }

    public void setActiveState(String activeState) {
        this.activeState = activeState;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getEpayIn() {
        return epayIn;
    }

    public void setEpayIn(String epayIn) {
        this.epayIn = epayIn;
    }

    public String getFreezesState() {
        return freezesState;
    }

    public void setFreezesState(String freezesState) {
        this.freezesState = freezesState;
    }

    public String getLimitPayMoney() {
        return limitPayMoney;
    }

    public void setLimitPayMoney(String limitPayMoney) {
        this.limitPayMoney = limitPayMoney;
    }

    public String getLockState() {
        return lockState;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public String getLossState() {
        return lossState;
    }

    public void setLossState(String lossState) {
        this.lossState = lossState;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getValideTime() {
        return valideTime;
    }

    public void setValideTime(String valideTime) {
        this.valideTime = valideTime;
    }
}
