/*
 * Holds one card transaction as received. Every value is a String, the amounts and time too, and
 * they are only shown as text. Built by the constructor and read through getters, with no setters.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 卡交易记录
 */
public class CommonDataRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String balance;	//余额
	private String cardNo;	//卡号
	private String merchantName;	//商户名称
	private String tranType;	//交易类型
	private String transMoney;	//交易金额
	private String transTime;	//交易时间

	public CommonDataRecord() {
		super();
	}

	/**
	 * Six String arguments in a row: swapping two compiles silently, so keep this order.
	 */
	public CommonDataRecord(String balance, String cardNo, String merchantName,
			String tranType, String transMoney, String transTime) {
		super();
		this.balance = balance;
		this.cardNo = cardNo;
		this.merchantName = merchantName;
		this.tranType = tranType;
		this.transMoney = transMoney;
		this.transTime = transTime;
	}

	public String getBalance() {
		return balance;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getTranType() {
		return tranType;
	}

	/**
	 * Amount as text, not parsed into a number here.
	 */
	public String getTransMoney() {
		return transMoney;
	}

	public String getTransTime() {
		return transTime;
	}
}
