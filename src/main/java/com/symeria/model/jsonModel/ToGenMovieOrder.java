/*
 * Holds the fields of a request to create a movie ticket order and exposes them through getters
 * and setters, with no logic of its own. Every field is a String, including flags and codes, so
 * the values are copied as text and nothing here converts or checks them. An instance is filled
 * either through one of the two argument constructors or through the no-argument constructor
 * followed by setters. The shorter constructor leaves the cash-coupon fields null, and the longer
 * one sets all sixteen fields.
 */
package com.symeria.model.jsonModel;

/**
 * 生成电影订单
 * @param intUserId 	string	61		O
 * @param loginId 	加密后的登录ID	string	30		O
 * @param receiver 	收件人	string	50		M
 * @param mobile 	联系电话	string		M
 * @param email 	邮箱	string	50		O
 * @param billSign 	是否需要发票	string	1	1：不需要 2：需要	O
 * @param billType 	发票类型	string	1	billSign为2时必选 1：电子 2：纸质	O
 * @param billMsg 	发票内容	string	800	billSign为2时必选	O
 * @param orderType 	票种编码	string	10	传入查询影票接口获取到的typeCode	M
 * @param actMapId actMapId	string	10	传入查询影票接口获取到的actId	M
 * @param showId 	场次id	string	50	传入查询影厅场次的showId	M
 * @param cinemaId 	影院id	string	50	传入上述查询的影院Id	M
 * @param seats 	座位号	string	1000	格式：行号:列号:座位类型(01图形对应子类编码;04：情侣占用1个座位)/行号:列号:座位类型	M
 * @param goodsMer 	商品列表	string	2000	格式:1.推荐使用简洁的格式：XC101,3,exchange
 				   	2.CRM格式：merCode:promCode:num[:price:money:phoneCode：cinemaCode]
 					例如：004312:01:1:28.00:28.00
 					多个商品使用逗号分隔	O
 * @param cashType       0:不使用代金券，1：使用代金券
 * @param ticketCode     代金券号码
 */
public class ToGenMovieOrder {
    private String intUserId;
    private String loginId;
    private String receiver;
    private String mobile;
    private String email;
    /**
     * Stored as given, so a billSign of "2" with billType or billMsg left null is accepted here;
     * any rule that ties these fields together must be met by the caller.
     */
    private String billSign;
    private String billType;
    private String billMsg;
    private String orderType;
    private String actMapId;
    private String showId;
    private String cinemaId;
    /**
     * All seats share one string, each as row:column:type and joined with '/', so two seats side
     * by side read like "5:7:01/5:8:01"; nothing here splits or counts them.
     */
    private String seats;
    /**
     * Several goods sit in one comma-separated string, so a single entry that itself contains a
     * comma would be read elsewhere as two entries.
     */
    private String goodsMer;
    /**
     * cashType and ticketCode are set only by the sixteen-argument constructor or by their
     * setters; the fourteen-argument constructor leaves both null.
     */
    private String cashType;
    private String ticketCode;

    /**
     * Leaves every field null, so an object built this way carries only what the setters later put
     * in.
     */
    public ToGenMovieOrder()
    {
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getCashType() {
        return cashType;
    }

    public void setCashType(String cashType) {
        this.cashType = cashType;
    }

    /**
     * Every parameter is a String, so passing two arguments in the wrong order still compiles and
     * silently fills the wrong fields; the order must follow the parameter list exactly.
     */
    public ToGenMovieOrder(String intUserId, String loginId, String receiver, String mobile, String email, String billSign, String billType, String billMsg, String orderType, String actMapId, String showId, String cinemaId, String seats, String goodsMer) {
        this.intUserId = intUserId;
        this.loginId = loginId;
        this.receiver = receiver;
        this.mobile = mobile;
        this.email = email;
        this.billSign = billSign;
        this.billType = billType;
        this.billMsg = billMsg;
        this.orderType = orderType;
        this.actMapId = actMapId;
        this.showId = showId;
        this.cinemaId = cinemaId;
        this.seats = seats;
        this.goodsMer = goodsMer;
    }
    /**
     * Same assignments as the fourteen-argument form, plus the coupon flag and coupon number taken
     * from the last two arguments.
     */
    public ToGenMovieOrder(String intUserId, String loginId, String receiver, String mobile, String email, String billSign, String billType, String billMsg, String orderType, String actMapId, String showId, String cinemaId, String seats, String goodsMer,String cashType,String ticketCode) {
        this.intUserId = intUserId;
        this.loginId = loginId;
        this.receiver = receiver;
        this.mobile = mobile;
        this.email = email;
        this.billSign = billSign;
        this.billType = billType;
        this.billMsg = billMsg;
        this.orderType = orderType;
        this.actMapId = actMapId;
        this.showId = showId;
        this.cinemaId = cinemaId;
        this.seats = seats;
        this.goodsMer = goodsMer;
        this.cashType=cashType;
        this.ticketCode=ticketCode;
    }

    public String getIntUserId() {
        return intUserId;
    }

    public void setIntUserId(String intUserId) {
        this.intUserId = intUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getActMapId() {
        return actMapId;
    }

    public void setActMapId(String actMapId) {
        this.actMapId = actMapId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getGoodsMer() {
        return goodsMer;
    }

    public void setGoodsMer(String goodsMer) {
        this.goodsMer = goodsMer;
    }
}
