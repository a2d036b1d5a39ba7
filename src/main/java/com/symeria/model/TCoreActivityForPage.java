package com.symeria.model;

import java.io.Serializable;

public class TCoreActivityForPage implements Serializable{

	/**
	 * Pinned at 1L; changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields carry no access modifier, so any class in com.symeria.model can read or write them
	 * directly, bypassing the setters.
	 */
	String actId;
	String actMod;
	/**
	 * The bean property is "actTittle", as spelled in the accessors; mappings by name must use
	 * that spelling.
	 */
	String actTittle;
	String actResource;
	long actValue;
	/**
	 * Start and end times are plain Strings with no check that the end follows the start;
	 * comparing them as text gives the right order only when both use one fixed-width,
	 * largest-unit-first format.
	 */
	String actStartTm;
	String actEndTm;
	String actAppLogo;
	String actAppImg;
	String actShortMsg;
	/**
	 * Primitive ints default to 0, as does actValue; nothing here keeps actNumRemain between 0 and
	 * actNum.
	 */
	int actNum;
	int actNumRemain;
	String actAppPic;
	String actAppUrl;
	String actMapId;
	String showId;

	/**
	 * Leaves the Strings null and actValue, actNum and actNumRemain at 0.
	 */
	public TCoreActivityForPage() {
		super();
	}
	/** 
	 * @param actId
	 * @param actMod
	 * @param actTittle
	 * @param actResource
	 * @param actValue
	 * @param actStartTm
	 * @param actEndTm
	 * @param actAppLogo
	 * @param actAppImg
	 * @param actShortMsg
	 * @param actNum
	 * @param actNumRemain
	 * @param actAppPic
	 * @param actAppUrl
	 * @param actMapId
	 * @param showId 
	 */
	public TCoreActivityForPage(String actId, String actMod, String actTittle,
			String actResource, long actValue, String actStartTm,
			String actEndTm, String actAppLogo, String actAppImg,
			String actShortMsg, int actNum, int actNumRemain, String actAppPic,
			String actAppUrl, String actMapId, String showId) {
		// Arguments are positional; actNum and actNumRemain sit side by side as ints, so swapping
		// them compiles and stores each in the other's field.
		super();
		this.actId = actId;
		this.actMod = actMod;
		this.actTittle = actTittle;
		this.actResource = actResource;
		this.actValue = actValue;
		this.actStartTm = actStartTm;
		this.actEndTm = actEndTm;
		this.actAppLogo = actAppLogo;
		this.actAppImg = actAppImg;
		this.actShortMsg = actShortMsg;
		this.actNum = actNum;
		this.actNumRemain = actNumRemain;
		this.actAppPic = actAppPic;
		this.actAppUrl = actAppUrl;
		this.actMapId = actMapId;
		this.showId = showId;
	}
	/**
	 * @return actId
	 */
	public String getActId() {
		return actId;
	}
	/**
	 * @param actId the actId to set
	 */
	public void setActId(String actId) {
		this.actId = actId;
	}
	/**
	 * @return actMod
	 */
	public String getActMod() {
		return actMod;
	}
	/**
	 * @param actMod the actMod to set
	 */
	public void setActMod(String actMod) {
		this.actMod = actMod;
	}
	/**
	 * @return actTittle
	 */
	public String getActTittle() {
		return actTittle;
	}
	/**
	 * @param actTittle the actTittle to set
	 */
	public void setActTittle(String actTittle) {
		this.actTittle = actTittle;
	}
	/**
	 * @return actResource
	 */
	public String getActResource() {
		return actResource;
	}
	/**
	 * @param actResource the actResource to set
	 */
	public void setActResource(String actResource) {
		this.actResource = actResource;
	}
	/**
	 * @return actValue
	 */
	public long getActValue() {
		return actValue;
	}
	/**
	 * @param actValue the actValue to set
	 */
	public void setActValue(long actValue) {
		this.actValue = actValue;
	}
	/**
	 * @return actStartTm
	 */
	public String getActStartTm() {
		return actStartTm;
	}
	/**
	 * @param actStartTm the actStartTm to set
	 */
	public void setActStartTm(String actStartTm) {
		this.actStartTm = actStartTm;
	}
	/**
	 * @return actEndTm
	 */
	public String getActEndTm() {
		return actEndTm;
	}
	/**
	 * @param actEndTm the actEndTm to set
	 */
	public void setActEndTm(String actEndTm) {
		this.actEndTm = actEndTm;
	}
	/**
	 * @return actAppLogo
	 */
	public String getActAppLogo() {
		return actAppLogo;
	}
	/**
	 * @param actAppLogo the actAppLogo to set
	 */
	public void setActAppLogo(String actAppLogo) {
		this.actAppLogo = actAppLogo;
	}
	/**
	 * @return actAppImg
	 */
	public String getActAppImg() {
		return actAppImg;
	}
	/**
	 * @param actAppImg the actAppImg to set
	 */
	public void setActAppImg(String actAppImg) {
		this.actAppImg = actAppImg;
	}
	/**
	 * @return actShortMsg
	 */
	public String getActShortMsg() {
		return actShortMsg;
	}
	/**
	 * @param actShortMsg the actShortMsg to set
	 */
	public void setActShortMsg(String actShortMsg) {
		this.actShortMsg = actShortMsg;
	}
	/**
	 * @return actNum
	 */
	public int getActNum() {
		return actNum;
	}
	/**
	 * @param actNum the actNum to set
	 */
	public void setActNum(int actNum) {
		this.actNum = actNum;
	}
	/**
	 * @return actNumRemain
	 */
	public int getActNumRemain() {
		return actNumRemain;
	}
	/**
	 * @param actNumRemain the actNumRemain to set
	 */
	public void setActNumRemain(int actNumRemain) {
		this.actNumRemain = actNumRemain;
	}
	/**
	 * @return actAppPic
	 */
	public String getActAppPic() {
		return actAppPic;
	}
	/**
	 * @param actAppPic the actAppPic to set
	 */
	public void setActAppPic(String actAppPic) {
		this.actAppPic = actAppPic;
	}
	/**
	 * @return actAppUrl
	 */
	public String getActAppUrl() {
		return actAppUrl;
	}
	/**
	 * @param actAppUrl the actAppUrl to set
	 */
	public void setActAppUrl(String actAppUrl) {
		this.actAppUrl = actAppUrl;
	}
	/**
	 * @return actMapId
	 */
	public String getActMapId() {
		return actMapId;
	}
	/**
	 * @param actMapId the actMapId to set
	 */
	public void setActMapId(String actMapId) {
		this.actMapId = actMapId;
	}
	/**
	 * @return showId
	 */
	public String getShowId() {
		return showId;
	}
	/**
	 * @param showId the showId to set
	 */
	public void setShowId(String showId) {
		this.showId = showId;
	}
	
}
