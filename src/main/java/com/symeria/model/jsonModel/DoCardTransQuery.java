/*
 * Carries a card transaction query as Strings: the user ids, card number and password, a range
 * given by startLine and endLine, a date range and queryType. Values pass from the nine-argument
 * constructor or the setters to the getters unchanged, and neither the ranges nor the dates are
 * parsed.
 */
package com.symeria.model.jsonModel;

import java.io.Serializable;

public class DoCardTransQuery implements Serializable{
	/**
	 * Kept explicit so Java serialization does not derive a version from the fields, which sit in
	 * two groups in the source.
	 */
	private static final long serialVersionUID = 1L;
	private String intUserId;
	private String loginId;
	private String cardNo;
	private String cardPass;
	public String getCardPass() {
		return cardPass;
	}

	/**
	 * Assigns fields declared further down the class; that is legal because Java fields without
	 * initializers need no particular place. Arguments run cardNo, cardPass, then startLine,
	 * endLine, startDate, endDate, queryType, all Strings, so a misordered call still compiles.
	 */
	public DoCardTransQuery(String intUserId, String loginId, String cardNo,String cardPass,
			String startLine, String endLine, String startDate, String endDate,
			String queryType) {
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.cardNo = cardNo;
		this.cardPass = cardPass;
		this.startLine = startLine;
		this.endLine = endLine;
		this.startDate = startDate;
		this.endDate = endDate;
		this.queryType = queryType;
	}
	public void setCardPass(String cardPass) {
		this.cardPass = cardPass;
	}
	/**
	 * Declared after the constructor but behaving like the fields above; they start null when the
	 * no-argument constructor is used.
	 */
	private String startLine;
	private String endLine;
	private String startDate;
	private String endDate;
	private String queryType;
	public DoCardTransQuery() {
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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getStartLine() {
		return startLine;
	}

	public void setStartLine(String startLine) {
		this.startLine = startLine;
	}

	public String getEndLine() {
		return endLine;
	}

	public void setEndLine(String endLine) {
		this.endLine = endLine;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
}
