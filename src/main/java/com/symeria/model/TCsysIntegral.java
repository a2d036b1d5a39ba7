/*
 * Holds one points record: sequence, account and user identifiers, create, close and expire dates,
 * three points figures, a status and a misc value, all as Strings with plain getters and setters.
 * It implements Serializable without declaring serialVersionUID, so the JVM derives the version
 * from the class's shape. Adding, removing or retyping a member changes that version, and streams
 * written earlier then fail to deserialize.
 */
package com.symeria.model;

import java.io.Serializable;

public class TCsysIntegral implements Serializable{
	private String intdSeq;
	private String acctId;
	private String intUserId;
	private String createDate;
	private String closeDate;
	private String expireDate;
	/**
	 * No relation among integralBal, currIntegral and lastIntegral is enforced or computed here.
	 * Each is an independent string, and arithmetic on them requires parsing first.
	 */
	private String integralBal;
	private String currIntegral;
	private String lastIntegral;
	private String status;
	private String misc;
	
	/**
	 * Leaves all eleven fields null until setters are called.
	 */
	public TCsysIntegral(){
		
	}
	
	/**
	 * Takes all eleven Strings by position in field order, so a swapped pair compiles silently.
	 * The super() call only runs Object's constructor and sets nothing.
	 */
	public TCsysIntegral(String intdSeq, String acctId, String intUserId,
			String createDate, String closeDate, String expireDate,
			String integralBal, String currIntegral, String lastIntegral,
			String status, String misc) {
		super();
		this.intdSeq = intdSeq;
		this.acctId = acctId;
		this.intUserId = intUserId;
		this.createDate = createDate;
		this.closeDate = closeDate;
		this.expireDate = expireDate;
		this.integralBal = integralBal;
		this.currIntegral = currIntegral;
		this.lastIntegral = lastIntegral;
		this.status = status;
		this.misc = misc;
	}
	public String getIntdSeq() {
		return intdSeq;
	}
	public void setIntdSeq(String intdSeq) {
		this.intdSeq = intdSeq;
	}
	public String getAcctId() {
		return acctId;
	}
	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}
	public String getIntUserId() {
		return intUserId;
	}
	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getCloseDate() {
		return closeDate;
	}
	public void setCloseDate(String closeDate) {
		this.closeDate = closeDate;
	}
	public String getExpireDate() {
		return expireDate;
	}
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	public String getIntegralBal() {
		return integralBal;
	}
	public void setIntegralBal(String integralBal) {
		this.integralBal = integralBal;
	}
	public String getCurrIntegral() {
		return currIntegral;
	}
	public void setCurrIntegral(String currIntegral) {
		this.currIntegral = currIntegral;
	}
	public String getLastIntegral() {
		return lastIntegral;
	}
	public void setLastIntegral(String lastIntegral) {
		this.lastIntegral = lastIntegral;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMisc() {
		return misc;
	}
	public void setMisc(String misc) {
		this.misc = misc;
	}
	
	
}
