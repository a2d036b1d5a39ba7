/*
 * Holds one performance project's summary: its name and id, show time, venue details, city name,
 * stand name, two picture links and an int flag. Accessors pass values straight through, and only
 * the flag is numeric.
 */
package com.symeria.model;

import java.io.Serializable;

public class PerformProjectInfoVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String itemName;
	private String itemId;
	private String showTm;
	private String venueName;
	/**
	 * The picUrl and imgUrl fields are independent. Neither one falls back to the other when it is
	 * null.
	 */
	private String picUrl;
	private String imgUrl;
	private String venueAddr;
	private String cityNm;
	private String venueId;
	private String standName;
	/**
	 * As an int, the flag cannot be null. It reads 0 after the no-argument constructor, so 0
	 * cannot be told apart from "never set".
	 */
	private int flag;
	/**
	 * Parameters are bound by position and the first ten are all Strings, so a swapped pair, such
	 * as venueName and venueAddr, compiles silently. Only the trailing int is checked by type.
	 */
	public PerformProjectInfoVo(String itemName, String itemId, String showTm,
			String venueName, String picUrl, String imgUrl, String venueAddr,
			String cityNm, String venueId, String standName, int flag) {
		super();
		this.itemName = itemName;
		this.itemId = itemId;
		this.showTm = showTm;
		this.venueName = venueName;
		this.picUrl = picUrl;
		this.imgUrl = imgUrl;
		this.venueAddr = venueAddr;
		this.cityNm = cityNm;
		this.venueId = venueId;
		this.standName = standName;
		this.flag = flag;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getShowTm() {
		return showTm;
	}
	public void setShowTm(String showTm) {
		this.showTm = showTm;
	}
	public String getVenueName() {
		return venueName;
	}
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getVenueAddr() {
		return venueAddr;
	}
	public void setVenueAddr(String venueAddr) {
		this.venueAddr = venueAddr;
	}
	public String getCityNm() {
		return cityNm;
	}
	public void setCityNm(String cityNm) {
		this.cityNm = cityNm;
	}
	public String getVenueId() {
		return venueId;
	}
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}
	public String getStandName() {
		return standName;
	}
	public void setStandName(String standName) {
		this.standName = standName;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	/**
	 * Leaves every string null and the flag at 0.
	 */
	public PerformProjectInfoVo() {
		super();
	}
	
}
