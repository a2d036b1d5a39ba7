/*
 * One bound card as the card list describes it. The constructor fills every field at once, and
 * only the user id, card number and card type can be read back; the status, reserved and
 * last-update fields have no getters.
 */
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
	/**
	 * The only int field; the rest, status included, stay strings as given.
	 */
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

	public String getIntUserId() {
		return intUserId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public int getCardType() {
		return cardType;
	}
}
