/*
 * Holds one cinema's listing as string properties: identity, contact, images, descriptions,
 * location codes, coordinates, schedule counts, travel notes and several flags. Getters and
 * setters only read or write the matching field. Nothing is converted or validated, so numbers,
 * coordinates, dates and flags all stay as the text they were given. Any arithmetic, sorting or
 * comparison must parse them first, and a null or malformed value fails at that parse, not here.
 */
package com.symeria.model;

import java.io.Serializable;

public class MovieForYingYuan implements Serializable {
	
	/**
	 * This UID is fixed, so Java serialization accepts streams written before a field was added
	 * and leaves the new field null. Changing any field away from String breaks reading of older
	 * streams.
	 */
	private static final long serialVersionUID = 1L;
	private String cinemaId;
	private String cinemaName;
	private String cinemaAdd;
	private String cinemaContact;
	private String cinemaImgUrl;
	private String cinemaAppImg;
	private String grade;
	private String featureDesc;
	private String cinemaDesc;
	/**
	 * Both counts are text, so ordering them as strings is wrong: "10" sorts before "9". Parse
	 * them before comparing or adding.
	 */
	private String filmPlayNum;
	private String showNum;
	private String cityId;
	private String regionId;
	private String districtId;
	/**
	 * The longitude and latitude are strings, and nothing here checks their range or format. A
	 * distance computed from them needs both parsed, and fails if either is null or empty.
	 */
	private String longitude;
	private String latitude;
	/**
	 * The end-of-purchase date and presale days are stored as given. No check relates them to each
	 * other or to the current day.
	 */
	private String endbuyDate;
	private String presaleDay;
	private String todayFilmCount;
	private String todayPlayCount;
	/**
	 * Start and end play times are separate strings, and nothing enforces that the start comes
	 * before the end.
	 */
	private String playStartTm;
	private String playEndTm;
	private String busDesc;
	private String metroDesc;
	private String driveDesc;
	private String cinemaStatus;
	/**
	 * The hot, sort and sale flags are strings, so their meaning rests on the exact text the
	 * producer writes. Test them with equals, never ==, which compares references rather than
	 * content.
	 */
	private String hotFlag;
	private String sortFlag;
	private String saleFlag;
	private String oriPicture;
	/**
	 * The distance is held as text and is not computed from the coordinates in this class. It is
	 * whatever value the caller stored.
	 */
	private String distance;
	public String getCinemaId() {
		return cinemaId;
	}
	/**
	 * Every field stays null until a setter runs. Callers reading a property must allow for null.
	 */
	public MovieForYingYuan() {
		super();
	}
	/**
	 * All the parameters are Strings bound by position in field order. A swapped pair, such as
	 * longitude and latitude, compiles silently and stores each value in the other's field.
	 */
	public MovieForYingYuan(String cinemaId, String cinemaName,
			String cinemaAdd, String cinemaContact, String cinemaImgUrl,
			String cinemaAppImg, String grade, String featureDesc,
			String cinemaDesc, String filmPlayNum, String showNum,
			String cityId, String regionId, String districtId,
			String longitude, String latitude, String endbuyDate,
			String presaleDay, String todayFilmCount, String todayPlayCount,
			String playStartTm, String playEndTm, String busDesc,
			String metroDesc, String driveDesc, String cinemaStatus,
			String hotFlag, String sortFlag, String saleFlag,
			String oriPicture, String distance) {
		super();
		this.cinemaId = cinemaId;
		this.cinemaName = cinemaName;
		this.cinemaAdd = cinemaAdd;
		this.cinemaContact = cinemaContact;
		this.cinemaImgUrl = cinemaImgUrl;
		this.cinemaAppImg = cinemaAppImg;
		this.grade = grade;
		this.featureDesc = featureDesc;
		this.cinemaDesc = cinemaDesc;
		this.filmPlayNum = filmPlayNum;
		this.showNum = showNum;
		this.cityId = cityId;
		this.regionId = regionId;
		this.districtId = districtId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.endbuyDate = endbuyDate;
		this.presaleDay = presaleDay;
		this.todayFilmCount = todayFilmCount;
		this.todayPlayCount = todayPlayCount;
		this.playStartTm = playStartTm;
		this.playEndTm = playEndTm;
		this.busDesc = busDesc;
		this.metroDesc = metroDesc;
		this.driveDesc = driveDesc;
		this.cinemaStatus = cinemaStatus;
		this.hotFlag = hotFlag;
		this.sortFlag = sortFlag;
		this.saleFlag = saleFlag;
		this.oriPicture = oriPicture;
		this.distance = distance;
	}
	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}
	public String getCinemaName() {
		return cinemaName;
	}
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}
	public String getCinemaAdd() {
		return cinemaAdd;
	}
	public void setCinemaAdd(String cinemaAdd) {
		this.cinemaAdd = cinemaAdd;
	}
	public String getCinemaContact() {
		return cinemaContact;
	}
	public void setCinemaContact(String cinemaContact) {
		this.cinemaContact = cinemaContact;
	}
	public String getCinemaImgUrl() {
		return cinemaImgUrl;
	}
	public void setCinemaImgUrl(String cinemaImgUrl) {
		this.cinemaImgUrl = cinemaImgUrl;
	}
	public String getCinemaAppImg() {
		return cinemaAppImg;
	}
	public void setCinemaAppImg(String cinemaAppImg) {
		this.cinemaAppImg = cinemaAppImg;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getFeatureDesc() {
		return featureDesc;
	}
	public void setFeatureDesc(String featureDesc) {
		this.featureDesc = featureDesc;
	}
	public String getCinemaDesc() {
		return cinemaDesc;
	}
	public void setCinemaDesc(String cinemaDesc) {
		this.cinemaDesc = cinemaDesc;
	}
	public String getFilmPlayNum() {
		return filmPlayNum;
	}
	public void setFilmPlayNum(String filmPlayNum) {
		this.filmPlayNum = filmPlayNum;
	}
	public String getShowNum() {
		return showNum;
	}
	public void setShowNum(String showNum) {
		this.showNum = showNum;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getRegionId() {
		return regionId;
	}
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}
	public String getDistrictId() {
		return districtId;
	}
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getEndbuyDate() {
		return endbuyDate;
	}
	public void setEndbuyDate(String endbuyDate) {
		this.endbuyDate = endbuyDate;
	}
	public String getPresaleDay() {
		return presaleDay;
	}
	public void setPresaleDay(String presaleDay) {
		this.presaleDay = presaleDay;
	}
	public String getTodayFilmCount() {
		return todayFilmCount;
	}
	public void setTodayFilmCount(String todayFilmCount) {
		this.todayFilmCount = todayFilmCount;
	}
	public String getTodayPlayCount() {
		return todayPlayCount;
	}
	public void setTodayPlayCount(String todayPlayCount) {
		this.todayPlayCount = todayPlayCount;
	}
	public String getPlayStartTm() {
		return playStartTm;
	}
	public void setPlayStartTm(String playStartTm) {
		this.playStartTm = playStartTm;
	}
	public String getPlayEndTm() {
		return playEndTm;
	}
	public void setPlayEndTm(String playEndTm) {
		this.playEndTm = playEndTm;
	}
	public String getBusDesc() {
		return busDesc;
	}
	public void setBusDesc(String busDesc) {
		this.busDesc = busDesc;
	}
	public String getMetroDesc() {
		return metroDesc;
	}
	public void setMetroDesc(String metroDesc) {
		this.metroDesc = metroDesc;
	}
	public String getDriveDesc() {
		return driveDesc;
	}
	public void setDriveDesc(String driveDesc) {
		this.driveDesc = driveDesc;
	}
	public String getCinemaStatus() {
		return cinemaStatus;
	}
	public void setCinemaStatus(String cinemaStatus) {
		this.cinemaStatus = cinemaStatus;
	}
	public String getHotFlag() {
		return hotFlag;
	}
	public void setHotFlag(String hotFlag) {
		this.hotFlag = hotFlag;
	}
	public String getSortFlag() {
		return sortFlag;
	}
	public void setSortFlag(String sortFlag) {
		this.sortFlag = sortFlag;
	}
	public String getSaleFlag() {
		return saleFlag;
	}
	public void setSaleFlag(String saleFlag) {
		this.saleFlag = saleFlag;
	}
	public String getOriPicture() {
		return oriPicture;
	}
	public void setOriPicture(String oriPicture) {
		this.oriPicture = oriPicture;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}

	
}
