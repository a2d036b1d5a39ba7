package com.symeria.model;

import java.io.Serializable;

/**
 * 已绑定的卡
 */
public class TCsysCardBindVo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String bdId;
	private String intUserId;
	private String cardNo;
	private String status;
	private int cardType;	//卡类型
	private String reserved1;
	private String reserved2;
	private String reserved3;
	private String lastUpdOprid;
	private String lastUpdTranscode;
	private String lastUpdTm;

	public TCsysCardBindVo() {
		super();
	}

	public TCsysCardBindVo(String bdId, String intUserId, String cardNo,
			String status, int cardType, String reserved1, String reserved2,
			String reserved3, String lastUpdOprid, String lastUpdTranscode,
			String lastUpdTm) {
		super();
		this.bdId = bdId;
		this.intUserId = intUserId;
		this.cardNo = cardNo;
		this.status = status;
		this.cardType = cardType;
		this.reserved1 = reserved1;
		this.reserved2 = reserved2;
		this.reserved3 = reserved3;
		this.lastUpdOprid = lastUpdOprid;
		this.lastUpdTranscode = lastUpdTranscode;
		this.lastUpdTm = lastUpdTm;
	}

	public String getBdId() {
		return bdId;
	}

	public void setBdId(String bdId) {
		this.bdId = bdId;
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getReserved1() {
		return reserved1;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	public String getReserved2() {
		return reserved2;
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	public String getReserved3() {
		return reserved3;
	}

	public void setReserved3(String reserved3) {
		this.reserved3 = reserved3;
	}

	public String getLastUpdOprid() {
		return lastUpdOprid;
	}

	public void setLastUpdOprid(String lastUpdOprid) {
		this.lastUpdOprid = lastUpdOprid;
	}

	public String getLastUpdTranscode() {
		return lastUpdTranscode;
	}

	public void setLastUpdTranscode(String lastUpdTranscode) {
		this.lastUpdTranscode = lastUpdTranscode;
	}

	public String getLastUpdTm() {
		return lastUpdTm;
	}

	public void setLastUpdTm(String lastUpdTm) {
		this.lastUpdTm = lastUpdTm;
	}
}
