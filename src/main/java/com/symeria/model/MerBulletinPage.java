/*
 * Holds one bulletin record as eight string properties, with no logic beyond reading and writing
 * them. Nothing is checked, so null or empty values pass through unchanged, and any parsing of the
 * date, time or level is left to the caller.
 */
package com.symeria.model;

import java.io.Serializable;

public class MerBulletinPage implements Serializable {
	
	/**
	 * Java serialization compares this fixed value with the one in the stream. A newly added field
	 * therefore reads back as null from older data, while changing a field's type makes reading
	 * fail.
	 */
	private static final long serialVersionUID = 1L;
	private String mdId;
	private String title;
	private String bulletinDate;
	private String bulletinTime;
	private String levelType;
	private String picMobile;
	/**
	 * The full and short content are independent, and nothing here derives one from the other, so
	 * whoever changes one must keep the other in step.
	 */
	private String contentMobileStr;
	private String shortContentMobileStr;
	public String getMdId() {
		return mdId;
	}
	public void setMdId(String mdId) {
		this.mdId = mdId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getBulletinDate() {
		return bulletinDate;
	}
	public void setBulletinDate(String bulletinDate) {
		this.bulletinDate = bulletinDate;
	}
	public String getBulletinTime() {
		return bulletinTime;
	}
	public void setBulletinTime(String bulletinTime) {
		this.bulletinTime = bulletinTime;
	}
	public String getLevelType() {
		return levelType;
	}
	public void setLevelType(String levelType) {
		this.levelType = levelType;
	}
	public String getPicMobile() {
		return picMobile;
	}
	public void setPicMobile(String picMobile) {
		this.picMobile = picMobile;
	}
	public String getContentMobileStr() {
		return contentMobileStr;
	}
	public void setContentMobileStr(String contentMobileStr) {
		this.contentMobileStr = contentMobileStr;
	}
	public String getShortContentMobileStr() {
		return shortContentMobileStr;
	}
	public void setShortContentMobileStr(String shortContentMobileStr) {
		this.shortContentMobileStr = shortContentMobileStr;
	}
	
	/**
	 * Every field stays null until a setter runs.
	 */
	public MerBulletinPage() {
		super();
	}
	
	/**
	 * All eight parameters are Strings and are bound by position, so swapping two of them still
	 * compiles but stores the values in the wrong fields.
	 */
	public MerBulletinPage(String mdId, String title, String bulletinDate,
			String bulletinTime, String levelType, String picMobile,
			String contentMobileStr, String shortContentMobileStr) {
		super();
		this.mdId = mdId;
		this.title = title;
		this.bulletinDate = bulletinDate;
		this.bulletinTime = bulletinTime;
		this.levelType = levelType;
		this.picMobile = picMobile;
		this.contentMobileStr = contentMobileStr;
		this.shortContentMobileStr = shortContentMobileStr;
	}
	

}
