/*
 * One performance session as Gson builds it from the server reply: Gson fills the fields by name
 * after the no-argument constructor, and with no setters the app can only read them afterwards.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 演出场次，由Gson解析
 */
public class ShowDtlVos implements Serializable {

	private static final long serialVersionUID = 1L;
	private String showId;	//场次编号
	private String date;	//日期
	private String week;	//星期
	private String time;	//时间
	private String flag;	//是否可售
	private String actId;	//活动编号
	private String actMapId;	//活动图编号

	public ShowDtlVos() {
		super();
	}

	public String getShowId() {
		return showId;
	}

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	public String getTime() {
		return time;
	}

	public String getFlag() {
		return flag;
	}

	public String getActId() {
		return actId;
	}

	public String getActMapId() {
		return actMapId;
	}
}
