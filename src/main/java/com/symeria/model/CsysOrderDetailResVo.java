package com.symeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * 	订单详情返回Vo
 * */
public class CsysOrderDetailResVo implements Serializable{
	/**
	 * Every field here, including amounts, counts, dates and codes, is held as a String. No setter
	 * checks or converts its value, so null, empty or non-numeric text is stored as given, and any
	 * arithmetic must parse first. Column notes such as integer(15) or number(12) describe the
	 * stored column, not this field's Java type.
	 */
	private String 		ordSeq; 			//订单序号			integer(15),primary key
	private String 		intUserId; 			//统一用户ID			string(30),not null
	private String 		devSeqNo; 			//CSYS流水			string(32)
	private String 		orderDt; 			//交易日期			string(8)
	/**
	 * The class defines no equals or hashCode, so two instances carrying the same orderId are
	 * still different keys in a HashSet or HashMap. Compare orderId explicitly when removing
	 * duplicate orders.
	 */
	private String 		orderId; 			//订单编号			string(16),unique not null
	private String 		goodsNo; 			//商品编号			string(40)
	private String 		goodsName; 			//商品名称			string(200)
	/**
	 * saleAmt, discountAmt, txnAmt and price are set independently, and nothing here keeps them
	 * consistent. A caller filling them should keep txnAmt = saleAmt - discountAmt and price =
	 * txnAmt / goodsNum, for example 100 - 20 = 80 and 80 / 4 = 20. Compared as text these values
	 * order lexically, so "9" sorts after "10".
	 */
	private String      saleAmt;			//交易原价			string(12)		number(12)
	private String      discountAmt;		//交易折扣额		string(12)		number(12)		默认为0
	private String      txnAmt;				//交易金额（实际付款）	string(12)		number(12)		=交易原价-交易折扣
	private String      price;				//商品单价	string(12)	number(12)		交易金额/数量
	private String      awardIntegral;		//赠送积分		string(11)	number(11)		默认为0
	/**
	 * goodsNum and goodsNumber further down are separate fields. Setting one never updates the
	 * other, so code reading a quantity must pick the one its source filled.
	 */
	private String      goodsNum;			//商品数量    为某个商家的商品总个数 
												/*request  string(11)  number(11)  
												response default 0 number(11) not null*/
	private String		goodsType;			//商品类型		string2(10)			1-数字产品，2电子券，3实物
												/*request 默认为0  string1(1)     F-实物 L-电子券  V-演出票  Z-影院票    W-潮流商品 */
											/*	response default 0 string(1)  not null 
												V-演出票 ，X-商品，F-实物 -电影票X-商品，F-实物
												CSYS历史订单返回，通过F-实物为头顾入到历史
												*/
	private String      goodsMer;	    	/*request   该商品商家：0-百夫长 request  该商品商家：0-百夫长*/
											/*response  default No  string(1)  not null */
	private String      type;	    		/*request   该票所属产品1：大麦；2：K_Card  3：K_会员 */
											/*response  default 1  string(2)  not null  演出、影院票业务用K票的改为K_Card */
	private String      siteId;				/*request   场馆ID        string1(20)   */ 	
											/*response  default 0    string(20)    */
	private String      ticketStatus;		/*request   1：请求购票；2：购票成功；3：购票失败  */ 
											/*response  default 0:正常订单 1:1票无座 2:连座 3:整场*/
	private String      isCollect;			/*request   是否收藏，1收藏，0没收藏  */
											/*response  为1收藏，0没收藏 string(1)  */
	private String      collectTime;		/*request  收藏时间 */
											/*response  收藏时间  */
	private String      cinemaName;			/*request  影院名称  string(40)   */
											/*response  default No  string(40)  not null */
	private String      cinemaInnerId;		/*request  影院ID  string(14)   */
											/*response  default No  string(12)   */
	private String      performName;		/*request  电影名称  string(40)  */
											/*response  default No  string(160)  not null */
	private String      performInnerId;		/*request  电影ID  string(14)  */
											/*response  default No  string(16)  not null */
	private String      hallName;			/*request  大厅名称  string(40)  */
											/*response  安排ID （大厅名称）  string(40)  not null */
	private String      hallInnerId;		/*request  大厅内部ID  string(14)  ----字段名字变为 安排内部ID */
											/*response  default No  string(14)  not null ----字段名字变为 安排内部ID*/
	private String      showInnerId;		/*request  场次内部ID  string(14)*/
											/*response  default No  string(14)  not null*/
	private String 		goodsLink; 			/* 商品连接  */
	/*--------------以上为订单字段,以下为票档字段--------------*/
	
	String 		mgsCode; 			/*取票码  */
	/**
	 * Status uses "1" and "9", not the "1"/"0" pair used by integralFlag, isUseInt and flag below.
	 * A check written for those flags does not carry over to this field.
	 */
	private String 		status; 			/*核销状态   1核销9未核销  */
	private String      refundSign; 		//退货标志 默认No                  是否被过      number(1)   not null
	private String      standId; 			//票档ID          string(14) not null
	private String      goodsId; 			//商品ID          string(6)  not null
	private String      goodsDetailId; 		//票档详情表ID    string(14) not null
	private String 		goodsNumber; 		/** 购票张数	 */
	private String 		goodsWay; 			/** 场次 */
	/**
	 * integralFlag and isUseInt are independent "1"/"0" texts. An order can therefore hold
	 * integralFlag "1" with isUseInt "0", and nothing here stops isUseInt "1" alongside
	 * integralFlag "0".
	 */
	private String 		integralFlag;		/* 积分标志，1 表示支持积分，0 表示不支持积分*/
	private String 		showTime;			/* 放映时间 */
	private String 		isUseInt;			/* 是否使用积分，1表示使用积分，0表示不使用积分 */
	private String 		flag;				/* 0：无码，1：有码 */
	private String 		trueBuy;			/* 1：真实购票，2：模拟购票*/
	private String		cardName;			/* 影院K 卡名称*/
	private String 		cardNo;				/* 票务金额划扣信息*/
	private String 		devBillNo;			/* K 卡号CSYS 的订单号*/
	private String 		devOrgName;			/* 购票单位名称*/
	/**
	 * Java serialization of this object also writes this list. Both the list implementation and
	 * every element must be Serializable, or writing fails with NotSerializableException. A null
	 * list is allowed and stays null.
	 */
	private List<YLExpressDataVo> expressDataList;	//物流信息
	private String		counterPwd;			//取票密码
	private String 		smzqaddress; 		//扫码机取票地址
	private String 		smzqTime;			//保留时长
	private String 		smzqMessage;		//取票提示
	private String		content;	        //福利券订单中显示的人员列表
	private String qrCode;
	public String getIsUseInt() {
		return isUseInt;
	}
	public void setIsUseInt(String isUseInt) {
		this.isUseInt = isUseInt;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getShowTime() {
		return showTime;
	}
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	/**
	 * Leaves every field null, including expressDataList; values arrive only through setters.
	 */
	public CsysOrderDetailResVo(){
		
	}
	public String getOrdSeq() {
		return ordSeq;
	}
	public void setOrdSeq(String ordSeq) {
		this.ordSeq = ordSeq;
	}
	public String getIntUserId() {
		return intUserId;
	}
	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}
	public String getDevSeqNo() {
		return devSeqNo;
	}
	public void setDevSeqNo(String devSeqNo) {
		this.devSeqNo = devSeqNo;
	}
	public String getOrderDt() {
		return orderDt;
	}
	public void setOrderDt(String orderDt) {
		this.orderDt = orderDt;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getGoodsNo() {
		return goodsNo;
	}
	public void setGoodsNo(String goodsNo) {
		this.goodsNo = goodsNo;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getSaleAmt() {
		return saleAmt;
	}
	public void setSaleAmt(String saleAmt) {
		this.saleAmt = saleAmt;
	}
	public String getDiscountAmt() {
		return discountAmt;
	}
	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}
	public String getTxnAmt() {
		return txnAmt;
	}
	public void setTxnAmt(String txnAmt) {
		this.txnAmt = txnAmt;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getAwardIntegral() {
		return awardIntegral;
	}
	public void setAwardIntegral(String awardIntegral) {
		this.awardIntegral = awardIntegral;
	}
	public String getGoodsNum() {
		return goodsNum;
	}
	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}
	public String getGoodsType() {
		return goodsType;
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
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getGoodsMer() {
		return goodsMer;
	}
	public void setGoodsMer(String goodsMer) {
		this.goodsMer = goodsMer;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getTicketStatus() {
		return ticketStatus;
	}
	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
	public String getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
	public String getCollectTime() {
		return collectTime;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getCinemaInnerId() {
		return cinemaInnerId;
	}
	public void setCinemaInnerId(String cinemaInnerId) {
		this.cinemaInnerId = cinemaInnerId;
	}
	public String getPerformName() {
		return performName;
	}
	public void setPerformName(String performName) {
		this.performName = performName;
	}
	public String getPerformInnerId() {
		return performInnerId;
	}
	public void setPerformInnerId(String performInnerId) {
		this.performInnerId = performInnerId;
	}
	public String getHallName() {
		return hallName;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	public String getHallInnerId() {
		return hallInnerId;
	}
	public void setHallInnerId(String hallInnerId) {
		this.hallInnerId = hallInnerId;
	}
	public String getShowInnerId() {
		return showInnerId;
	}
	public void setShowInnerId(String showInnerId) {
		this.showInnerId = showInnerId;
	}
	
	public String getGoodsLink() {
		return goodsLink;
	}
	public void setGoodsLink(String goodsLink) {
		this.goodsLink = goodsLink;
	}
	public String getMgsCode() {
		return mgsCode;
	}
	public void setMgsCode(String mgsCode) {
		this.mgsCode = mgsCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRefundSign() {
		return refundSign;
	}
	public void setRefundSign(String refundSign) {
		this.refundSign = refundSign;
	}
	public String getStandId() {
		return standId;
	}
	public void setStandId(String standId) {
		this.standId = standId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsDetailId() {
		return goodsDetailId;
	}
	public void setGoodsDetailId(String goodsDetailId) {
		this.goodsDetailId = goodsDetailId;
	}
	public String getCounterPwd() {
		return counterPwd;
	}
	public void setCounterPwd(String counterPwd) {
		this.counterPwd = counterPwd;
	}
	public String getSmzqTime() {
		return smzqTime;
	}
	public void setSmzqTime(String smzqTime) {
		this.smzqTime = smzqTime;
	}
	public String getSmzqMessage() {
		return smzqMessage;
	}
	public void setSmzqMessage(String smzqMessage) {
		this.smzqMessage = smzqMessage;
	}
	public String getSmzqaddress() {
		return smzqaddress;
	}
	public void setSmzqaddress(String smzqaddress) {
		this.smzqaddress = smzqaddress;
	}
	public String getGoodsNumber() {
		return goodsNumber;
	}
	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}
	public String getGoodsWay() {
		return goodsWay;
	}
	public void setGoodsWay(String goodsWay) {
		this.goodsWay = goodsWay;
	}
	public String getIntegralFlag() {
		return integralFlag;
	}
	public void setIntegralFlag(String integralFlag) {
		this.integralFlag = integralFlag;
	}
	
	public String getDevOrgName() {
		return devOrgName;
	}
	public void setDevOrgName(String devOrgName) {
		this.devOrgName = devOrgName;
	}
	public String getDevBillNo() {
		return devBillNo;
	}
	public void setDevBillNo(String devBillNo) {
		this.devBillNo = devBillNo;
	}
	public String getTrueBuy() {
		return trueBuy;
	}
	public void setTrueBuy(String trueBuy) {
		this.trueBuy = trueBuy;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public List<YLExpressDataVo> getExpressDataList() {
		return expressDataList;
	}
	public void setExpressDataList(List<YLExpressDataVo> expressDataList) {
		this.expressDataList = expressDataList;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	/**
	 * @param ordSeq		//订单序号
	 * @param intUserId		//统一用户ID
	 * @param devSeqNo		//CSYS流水
	 * @param orderDt		//交易日期				string(8)
	 * @param orderId		//订单编号				string(16),unique not null
	 * @param goodsNo		//商品编号				string(40)
	 * @param goodsName		//商品名称				string(200)
	 * @param saleAmt		//交易原价				string(12)	number(12)
	 * @param discountAmt	//交易折扣额		string(12)	number(12)	默认为0
	 * @param txnAmt		//交易金额（实际付款）	string(12)	number(12)	=交易原价-交易折扣
	 * @param price			//商品单价		string(12)	number(12)	交易金额/数量
	 * @param awardIntegral	//赠送积分		string(11)	number(11)	默认为0
	 * @param goodsNum		//商品个数      为某个商家的商品总个数             		string(11)           number(11)
	 * @param goodsType	 	//商品类型      默认为0                              	string(10)               number(10)
	 * @param goodsMer	    //该商品商家：0-百夫长                 request  string(1)           not null
	 * @param type	   		//票业务用K票的改为K_Card	 request   该票所属产品1：大麦；2：K_Card  3：K_会员 	 default 1  string(2)   not null 
	 * @param siteId	  	//场馆ID                       string1(20)                      
	 * @param ticketStatus 	//1：请求购票；2：购票成功；3：购票失败   default 0:正常订单 1:1票无座 2:连座 3:整场  
	 * @param isCollect		//是否收藏，1收藏，0没收藏     为1收藏，0没收藏			string(1)
	 * @param collectTime	//收藏时间              request                          收藏时间
	 * @param cinemaName	//影院名称              string(40)                       影院名称
	 * @param cinemaInnerId	//影院内部ID            string(14)                       影院内部ID
	 * @param performName	//电影名称              string(40)                       电影名称
	 * @param performInnerId//电影内部ID            string(14)                       电影内部ID
	 * @param hallName		//大厅名称              string(40)                       安排ID （大厅名称）
	 * @param hallInnerId	//大厅内部ID            string(14)                       字段名字变为 安排内部ID
	 * @param showInnerId	//场次内部ID            string(14)
	 * @param goodsLink		//商品连接 
	 * ------------此处票档字段---------------
	 * @param mgsCode		//取票码*/
	public CsysOrderDetailResVo(String ordSeq, String intUserId,
			String devSeqNo, String orderDt, String orderId, String goodsNo,
			String goodsName, String saleAmt, String discountAmt,
			String txnAmt, String price, String awardIntegral,
			String goodsNum, String goodsType, String goodsMer, String type, String siteId,
			String ticketStatus,
			String isCollect, String collectTime, String cinemaName,
			String cinemaInnerId, String performName, String performInnerId,
			String hallName, String hallInnerId, String showInnerId,
			String goodsLink,String status,String refundSign,String standId,String goodsId,String goodsDetailId,
			String goodsNumber,
			String goodsWay,String integralFlag,String showTime,String isUseInt,String flag,String trueBuy,
			String cardNo, String cardName, String devBillNo, String devOrgName,
			List<YLExpressDataVo> expressDataList,
			String counterPwd,String smzqTime, String smzqMessage, String smzqaddress, String mgsCode,
			String content, String qrCode) {
		// Arguments are matched only by position, and apart from expressDataList they are all
		// Strings. Swapping two of them compiles and silently stores values in the wrong fields.
		// The parameter order differs from the field order in places: cardNo comes before
		// cardName, smzqTime and smzqMessage come before smzqaddress, and mgsCode, content and
		// qrCode come last.
		this.ordSeq = ordSeq;
		this.intUserId = intUserId;
		this.devSeqNo = devSeqNo;
		this.orderDt = orderDt;
		this.orderId = orderId;
		this.goodsNo = goodsNo;
		this.goodsName = goodsName;
		this.saleAmt = saleAmt;
		this.discountAmt = discountAmt;
		this.txnAmt = txnAmt;
		this.price = price;
		this.awardIntegral = awardIntegral;
		this.goodsNum = goodsNum;
		this.goodsType = goodsType;
		this.goodsMer = goodsMer;
		this.type = type;
		this.siteId = siteId;
		this.ticketStatus = ticketStatus;		
		this.isCollect = isCollect;
		this.collectTime = collectTime;
		this.cinemaName = cinemaName;
		this.cinemaInnerId = cinemaInnerId;
		this.performName = performName;
		this.performInnerId = performInnerId;
		this.hallName = hallName;
		this.hallInnerId = hallInnerId;
		this.showInnerId = showInnerId;
		this.goodsLink = goodsLink;
		this.status = status;
		this.refundSign = refundSign;
		this.standId = standId;
		this.goodsId = goodsId;
		this.goodsDetailId = goodsDetailId;
		this.goodsNumber = goodsNumber;
		this.goodsWay = goodsWay;
		this.integralFlag = integralFlag;
		this.showTime = showTime;
		this.isUseInt = isUseInt;
		this.flag = flag;
		this.trueBuy = trueBuy;
		this.cardName = cardName;
		this.cardNo = cardNo;
		this.devBillNo = devBillNo;
		this.devOrgName = devOrgName;
		// The caller's list is stored as passed, not copied. Later changes to that list show
		// through getExpressDataList, and the getter hands out this same reference.
		this.expressDataList = expressDataList;
		this.counterPwd = counterPwd;
		this.smzqaddress = smzqaddress;
		this.smzqTime = smzqTime;
		this.smzqMessage = smzqMessage;
		this.mgsCode = mgsCode;
		this.content = content;
		this.qrCode = qrCode;
	}

	

	
}
