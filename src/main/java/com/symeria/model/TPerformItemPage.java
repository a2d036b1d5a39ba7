package com.symeria.model;

import java.io.Serializable;

public class TPerformItemPage implements Serializable{

	/**
	 * The version id stays 1L, so serialized forms written before a field change are still
	 * accepted on read; fields added since then come back as null, 0 or 0.0.
	 */
	private static final long serialVersionUID = 1L;
	private String itemId;
	private String brhId;
	private String itemName;
	private String itemFaId;
	private String itemChId;
	private String siteId;
	private String siteName;
	private String appDesc;
	private String simpleDesc;
	/**
	 * The price bounds are Strings, so any range check must parse them first; nothing here ensures
	 * accMinAmt is not above accMaxAmt.
	 */
	private String accMinAmt;
	private String accMaxAmt;
	private String accAmtStr;
	private String sellEndTm;
	private String showTime;
	private String venueName;
	private String venueId;
	private String intVenueId;
	private String artisrinfo;
	/**
	 * status is a primitive int, so an object from the no-arg constructor reports 0 rather than
	 * null, and that default cannot be told apart from a status explicitly set to 0.
	 */
	private int status;
	private String appiPicUrl;
	private String appiPicUrl2;
	private String appPicUrl;
	/**
	 * grade is a boxed Long and may be null; unboxing it into a long then throws
	 * NullPointerException.
	 */
	private Long grade;
	private String keyWords;
	private String keyWordsDesc;
	private String address;
	/**
	 * lat and lng cannot hold null and default to 0.0, so a missing coordinate reads as the point
	 * 0.0, 0.0.
	 */
	private double lat;
	private double lng;
	/**
	 * @return the lat
	 */
	public double getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}
	/**
	 * @return the lng
	 */
	public double getLng() {
		return lng;
	}
	/**
	 * @param lng the lng to set
	 */
	public void setLng(double lng) {
		this.lng = lng;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @param itemId
	 * @param brhId
	 * @param itemName
	 * @param itemFaId
	 * @param itemChId
	 * @param siteId
	 * @param siteName
	 * @param appDesc
	 * @param simpleDesc
	 * @param accMinAmt
	 * @param accMaxAmt
	 * @param accAmtStr
	 * @param sellEndTm
	 * @param showTime
	 * @param venueName
	 * @param venueId
	 * @param intVenueId
	 * @param artisrinfo
	 * @param status
	 * @param appiPicUrl
	 * @param appiPicUrl2
	 * @param appPicUrl
	 * @param grade
	 * @param keyWords
	 * @param keyWordsDesc
	 * @param address
	 * @param lat
	 * @param lng
	 */
	public TPerformItemPage(String itemId, String brhId, String itemName,
			String itemFaId, String itemChId, String siteId, String siteName,
			String appDesc, String simpleDesc, String accMinAmt,
			String accMaxAmt, String accAmtStr, String sellEndTm,
			String showTime, String venueName, String venueId,
			String intVenueId, String artisrinfo, int status,
			String appiPicUrl, String appiPicUrl2, String appPicUrl,
			Long grade, String keyWords, String keyWordsDesc, String address, double lat, double lng) {
		// Values are assigned in field order. Of the 28 parameters, 24 are String and lat, lng are
		// both double, so a swapped pair compiles and goes unnoticed.
		super();
		this.itemId = itemId;
		this.brhId = brhId;
		this.itemName = itemName;
		this.itemFaId = itemFaId;
		this.itemChId = itemChId;
		this.siteId = siteId;
		this.siteName = siteName;
		this.appDesc = appDesc;
		this.simpleDesc = simpleDesc;
		this.accMinAmt = accMinAmt;
		this.accMaxAmt = accMaxAmt;
		this.accAmtStr = accAmtStr;
		this.sellEndTm = sellEndTm;
		this.showTime = showTime;
		this.venueName = venueName;
		this.venueId = venueId;
		this.intVenueId = intVenueId;
		this.artisrinfo = artisrinfo;
		this.status = status;
		this.appiPicUrl = appiPicUrl;
		this.appiPicUrl2 = appiPicUrl2;
		this.appPicUrl = appPicUrl;
		this.grade = grade;
		this.keyWords = keyWords;
		this.keyWordsDesc = keyWordsDesc;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
	}
	/**
	 * Leaves every reference null, status at 0 and both coordinates at 0.0.
	 */
	public TPerformItemPage(){
		
	}
	/**
	 * @return the itemId
	 */
	public String getItemId() {
		return itemId;
	}
	/**
	 * @param itemId the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	/**
	 * @return the brhId
	 */
	public String getBrhId() {
		return brhId;
	}
	/**
	 * @param brhId the brhId to set
	 */
	public void setBrhId(String brhId) {
		this.brhId = brhId;
	}
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	/**
	 * @return the itemFaId
	 */
	public String getItemFaId() {
		return itemFaId;
	}
	/**
	 * @param itemFaId the itemFaId to set
	 */
	public void setItemFaId(String itemFaId) {
		this.itemFaId = itemFaId;
	}
	/**
	 * @return the itemChId
	 */
	public String getItemChId() {
		return itemChId;
	}
	/**
	 * @param itemChId the itemChId to set
	 */
	public void setItemChId(String itemChId) {
		this.itemChId = itemChId;
	}
	/**
	 * @return the siteId
	 */
	public String getSiteId() {
		return siteId;
	}
	/**
	 * @param siteId the siteId to set
	 */
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	/**
	 * @return the siteName
	 */
	public String getSiteName() {
		return siteName;
	}
	/**
	 * @param siteName the siteName to set
	 */
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	/**
	 * @return the appDesc
	 */
	public String getAppDesc() {
		return appDesc;
	}
	/**
	 * @param appDesc the appDesc to set
	 */
	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}
	/**
	 * @return the simpleDesc
	 */
	public String getSimpleDesc() {
		return simpleDesc;
	}
	/**
	 * @param simpleDesc the simpleDesc to set
	 */
	public void setSimpleDesc(String simpleDesc) {
		this.simpleDesc = simpleDesc;
	}
	/**
	 * @return the accMinAmt
	 */
	public String getAccMinAmt() {
		return accMinAmt;
	}
	/**
	 * @param accMinAmt the accMinAmt to set
	 */
	public void setAccMinAmt(String accMinAmt) {
		this.accMinAmt = accMinAmt;
	}
	/**
	 * @return the accMaxAmt
	 */
	public String getAccMaxAmt() {
		return accMaxAmt;
	}
	/**
	 * @param accMaxAmt the accMaxAmt to set
	 */
	public void setAccMaxAmt(String accMaxAmt) {
		this.accMaxAmt = accMaxAmt;
	}
	/**
	 * @return the accAmtStr
	 */
	public String getAccAmtStr() {
		return accAmtStr;
	}
	/**
	 * @param accAmtStr the accAmtStr to set
	 */
	public void setAccAmtStr(String accAmtStr) {
		this.accAmtStr = accAmtStr;
	}
	/**
	 * @return the sellEndTm
	 */
	public String getSellEndTm() {
		return sellEndTm;
	}
	/**
	 * @param sellEndTm the sellEndTm to set
	 */
	public void setSellEndTm(String sellEndTm) {
		this.sellEndTm = sellEndTm;
	}
	/**
	 * @return the showTime
	 */
	public String getShowTime() {
		return showTime;
	}
	/**
	 * @param showTime the showTime to set
	 */
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}
	/**
	 * @return the venueName
	 */
	public String getVenueName() {
		return venueName;
	}
	/**
	 * @param venueName the venueName to set
	 */
	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}
	/**
	 * @return the venueId
	 */
	public String getVenueId() {
		return venueId;
	}
	/**
	 * @param venueId the venueId to set
	 */
	public void setVenueId(String venueId) {
		this.venueId = venueId;
	}
	/**
	 * @return the intVenueId
	 */
	public String getIntVenueId() {
		return intVenueId;
	}
	/**
	 * @param intVenueId the intVenueId to set
	 */
	public void setIntVenueId(String intVenueId) {
		this.intVenueId = intVenueId;
	}
	/**
	 * @return the artisrinfo
	 */
	public String getArtisrinfo() {
		return artisrinfo;
	}
	/**
	 * @param artisrinfo the artisrinfo to set
	 */
	public void setArtisrinfo(String artisrinfo) {
		this.artisrinfo = artisrinfo;
	}
	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * @return the appiPicUrl
	 */
	public String getAppiPicUrl() {
		return appiPicUrl;
	}
	/**
	 * @param appiPicUrl the appiPicUrl to set
	 */
	public void setAppiPicUrl(String appiPicUrl) {
		this.appiPicUrl = appiPicUrl;
	}
	/**
	 * @return the appiPicUrl2
	 */
	public String getAppiPicUrl2() {
		return appiPicUrl2;
	}
	/**
	 * @param appiPicUrl2 the appiPicUrl2 to set
	 */
	public void setAppiPicUrl2(String appiPicUrl2) {
		this.appiPicUrl2 = appiPicUrl2;
	}
	/**
	 * @return the appPicUrl
	 */
	public String getAppPicUrl() {
		return appPicUrl;
	}
	/**
	 * @param appPicUrl the appPicUrl to set
	 */
	public void setAppPicUrl(String appPicUrl) {
		this.appPicUrl = appPicUrl;
	}
	/**
	 * @return the grade
	 */
	public Long getGrade() {
		return grade;
	}
	/**
	 * @param grade the grade to set
	 */
	public void setGrade(Long grade) {
		this.grade = grade;
	}
	/**
	 * @return the keyWords
	 */
	public String getKeyWords() {
		return keyWords;
	}
	/**
	 * @param keyWords the keyWords to set
	 */
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}
	/**
	 * @return the keyWordsDesc
	 */
	public String getKeyWordsDesc() {
		return keyWordsDesc;
	}
	/**
	 * @param keyWordsDesc the keyWordsDesc to set
	 */
	public void setKeyWordsDesc(String keyWordsDesc) {
		this.keyWordsDesc = keyWordsDesc;
	}
	
}
