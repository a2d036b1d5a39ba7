/*
 * Serializable bean for one app version record: a long verLvl, the appVersion, appType, appUrl and
 * verState strings, a long activeTime, a clearDate string and an appMsg string. The eight-argument
 * constructor sets every field at once. The no-argument constructor leaves strings null and longs
 * 0 for setters to fill.
 */
package com.symeria.model;

import java.io.Serializable;

public class TAppVersion implements Serializable{

	private static final long serialVersionUID = 1L;

	
	private long verLvl;
	private String appVersion;
	private String appType;
	private String appUrl;
	private String verState;
	/**
	 * Held as a long, while clearDate below is a String, so comparing the two needs a conversion
	 * first.
	 */
	private long activeTime;
	private String clearDate;
	private String appMsg;
	
	public TAppVersion() {
		super();
	}

	/**
	 * The four Strings from appVersion to verState sit side by side, so swapping two of them
	 * compiles without error.
	 */
	public TAppVersion(long verLvl, String appVersion, String appType, String appUrl, 
					   String verState, long activeTime, String clearDate,String appMsg) {
		super();
		this.verLvl = verLvl;
		this.appVersion = appVersion;
		this.appType = appType;
		this.appUrl = appUrl;
		this.verState = verState;
		this.activeTime = activeTime;
		this.clearDate = clearDate;
		this.appMsg = appMsg;
	}

	public String getAppMsg() {
		return appMsg;
	}

	public void setAppMsg(String appMsg) {
		this.appMsg = appMsg;
	}

	public void setVerLvl(long verLvl) {
		this.verLvl = verLvl;
	}
	public long getVerLvl() {
		return this.verLvl;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getAppVersion() {
		return this.appVersion;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getAppType() {
		return this.appType;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getAppUrl() {
		return this.appUrl;
	}

	public void setVerState(String verState) {
		this.verState = verState;
	}
	public String getVerState() {
		return this.verState;
	}

	public void setActiveTime(long activeTime) {
		this.activeTime = activeTime;
	}
	public long getActiveTime() {
		return this.activeTime;
	}

	public void setClearDate(String clearDate) {
		this.clearDate = clearDate;
	}
	public String getClearDate() {
		return this.clearDate;
	}
	
}
