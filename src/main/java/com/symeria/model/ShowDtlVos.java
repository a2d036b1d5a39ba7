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

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getActMapId() {
		return actMapId;
	}

	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}
}
