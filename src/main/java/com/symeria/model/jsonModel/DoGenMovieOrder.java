/*
 * Carries the data to generate an order: the user ids, type, delivery choice and address,
 * receiver, invoice settings, memo, activity and show ids, optional card, payment fields and a
 * list of order lines. The shorter full constructor leaves cashType and ticketCode null, the
 * longer one sets them too, and setters can adjust any field afterwards. Every value except the
 * list is a String, so flags and counts such as billSign or trueBuyNum are stored as text and
 * never parsed here.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;
import java.util.List;

public class DoGenMovieOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String	intUserId;	//商城会员编号
	private String	loginId;	//商城会员id号
	private String	type;		//订单类型 1：有座演出2：无座演出3：选座演出（不可更改）4：选座场次
	private String	deliveryWay;//送货方式	1  到店自提2  送货上门（根据地址）
	private String	addSeq;		//领取地址
	private String	recvName;	//收货方1
	private String	mobile;		//收货方联系电话
	private String	billSign;	//发票标识(true：需要；false：不需要)
	private String	billType;	//发票类型（电子：02，纸制：01，非发票：03)
	private String	billMsg;	//发票信息
	private String	memo;			//备注信息
	private String  actMapId; //演出活动图id（演出活动图【成功】接口获取）
	private String	actId;		//活动 id（演出活动列表【成功】接口获取）
	private String	cardNo;		//cardNo卡号	是否使用卡 不 用可以为空
	private String  cardName;  //卡总共的金额
	private String	showId;		//演出活动场次ID
	/**
	 * Declared without private, so code in this package can read or write trueBuy and trueBuyNum
	 * directly as well as through their accessors.
	 */
	String trueBuy;		//是否是实体票
	String trueBuyNum;	//要购得票数
	/**
	 * cashType and ticketCode are filled only by the longer constructor or by their setters.
	 */
	private String cashType;
	private String ticketCode;
	
	public String getCashType() {
		return cashType;
	}
	public void setCashType(String cashType) {
		this.cashType = cashType;
	}
	public String getTicketCode() {
		return ticketCode;
	}
	public void setTicketCode(String ticketCode) {
		this.ticketCode = ticketCode;
	}

	/**
	 * Holds the caller's list by reference, and getOrder returns it, so changes made on either
	 * side are shared.
	 */
	private List<PerformOrderDtlVo>	order;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeliveryWay() {
		return deliveryWay;
	}

	public void setDeliveryWay(String deliveryWay) {
		this.deliveryWay = deliveryWay;
	}

	public String getAddSeq() {
		return addSeq;
	}

	public void setAddSeq(String addSeq) {
		this.addSeq = addSeq;
	}

	public String getRecvName() {
		return recvName;
	}

	public void setRecvName(String recvName) {
		this.recvName = recvName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getActMapId() {
		return actMapId;
	}

	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getShowId() {
		return showId;
	}

	public String getTrueBuy() {
		return trueBuy;
	}

	public void setTrueBuy(String trueBuy) {
		this.trueBuy = trueBuy;
	}

	public String getTrueBuyNum() {
		return trueBuyNum;
	}

	public void setTrueBuyNum(String trueBuyNum) {
		this.trueBuyNum = trueBuyNum;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public List<PerformOrderDtlVo> getOrder() {
		return order;
	}

	public void setOrder(List<PerformOrderDtlVo> order) {
		this.order = order;
	}

	/**
	 * Leaves all fields null, the list included.
	 */
	public DoGenMovieOrder() {
	}

	/**
	 * Leaves cashType and ticketCode null. After showId come the list, trueBuy, trueBuyNum, cardNo
	 * and cardName, an order that differs from the field order; cardNo and cardName are adjacent
	 * Strings, so swapping them still compiles.
	 */
	public DoGenMovieOrder(String intUserId, String loginId, String type,
			String deliveryWay, String addSeq, String recvName, String mobile,
			String billSign, String billType, String billMsg, String memo,
			String actMapId, String actId, String showId,
			List<PerformOrderDtlVo> order, String trueBuy,
			String trueBuyNum, String cardNo,String cardName) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.type = type;
		this.deliveryWay = deliveryWay;
		this.addSeq = addSeq;
		this.recvName = recvName;
		this.mobile = mobile;
		this.billSign = billSign;
		this.billType = billType;
		this.billMsg = billMsg;
		this.memo = memo;
		this.actMapId = actMapId;
		this.actId = actId;
		this.showId = showId;
		this.order = order;
		this.trueBuy = trueBuy;
		this.trueBuyNum = trueBuyNum;
		this.cardName = cardName;
		this.cardNo = cardNo;
	}

	/**
	 * Matches the other constructor, with cashType and ticketCode inserted right after showId. The
	 * two overloads differ only by these two extra Strings, so the argument count, 21 here against
	 * 19, picks which one runs.
	 */
	public DoGenMovieOrder(String intUserId, String loginId, String type,
			String deliveryWay, String addSeq, String recvName, String mobile,
			String billSign, String billType, String billMsg, String memo,
			String actMapId, String actId, String showId,
			String cashType,String ticketCode,
			List<PerformOrderDtlVo> order, String trueBuy,
			String trueBuyNum, String cardNo,String cardName) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.type = type;
		this.deliveryWay = deliveryWay;
		this.addSeq = addSeq;
		this.recvName = recvName;
		this.mobile = mobile;
		this.billSign = billSign;
		this.billType = billType;
		this.billMsg = billMsg;
		this.memo = memo;
		this.actMapId = actMapId;
		this.actId = actId;
		this.showId = showId;
		this.order = order;
		this.cashType = cashType;
		this.ticketCode = ticketCode;
		this.trueBuy = trueBuy;
		this.trueBuyNum = trueBuyNum;
		this.cardName = cardName;
		this.cardNo = cardNo;
	}
}
