/*
 * Carries the details for one movie order screen: the act and branch ids, cinema, language,
 * duration, goods link, hall and performance name, plus a list of row labels and a list of seat
 * areas. Getters and setters pass field values straight through. The two lists are shared by
 * reference rather than copied.
 */
package com.symeria.model;

import java.io.Serializable;
import java.util.List;

public class MovieOrderVo implements Serializable {


	/**
	 * Serializing this object also writes both lists. That succeeds only if each non-null list and
	 * every element in it are serializable, so SeatAreaList elements must be as well.
	 */
	private static final long serialVersionUID = 1L;
	private String actId;
	private String brhId;
	private String cinemaName;
	private String language;
	private String duration;
	private String goodsLink;
	private String hallName;
	private String performName;
	/**
	 * The row labels are kept as strings with no link to the seat areas. Nothing keeps the two
	 * lists the same length or in the same order.
	 */
	private List<String> lineNumArray;
	private List<SeatAreaList> seatAreaList;
	
	
	public MovieOrderVo(String actId, String brhId, String cinemaName,
			String language, String duration, String goodsLink,
			String hallName, String performName, List<String> lineNumArray,
			List<SeatAreaList> seatAreaList) {
		super();
		this.actId = actId;
		this.brhId = brhId;
		this.cinemaName = cinemaName;
		this.language = language;
		this.duration = duration;
		this.goodsLink = goodsLink;
		this.hallName = hallName;
		this.performName = performName;
		// The caller's list is stored as is, so later changes the caller makes to that list show
		// up in this object too.
		this.lineNumArray = lineNumArray;
		this.seatAreaList = seatAreaList;
	}
	public MovieOrderVo() {
		super();
	}
	public String getActId() {
		return actId;
	}
	public void setActId(String actId) {
		this.actId = actId;
	}
	public String getBrhId() {
		return brhId;
	}
	public void setBrhId(String brhId) {
		this.brhId = brhId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public String getGoodsLink() {
		return goodsLink;
	}
	public void setGoodsLink(String goodsLink) {
		this.goodsLink = goodsLink;
	}
	public String getHallName() {
		return hallName;
	}
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}
	public String getPerformName() {
		return performName;
	}
	public void setPerformName(String performName) {
		this.performName = performName;
	}
	/**
	 * This returns the internal list itself, so adding to or removing from the result changes this
	 * object's state.
	 */
	public List<String> getLineNumArray() {
		return lineNumArray;
	}
	public void setLineNumArray(List<String> lineNumArray) {
		this.lineNumArray = lineNumArray;
	}
	public List<SeatAreaList> getSeatAreaList() {
		return seatAreaList;
	}
	public void setSeatAreaList(List<SeatAreaList> seatAreaList) {
		this.seatAreaList = seatAreaList;
	}

}
