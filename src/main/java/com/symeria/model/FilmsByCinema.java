/*
 * Carries one film's listing data for a cinema: identifiers, names, credits, images, grade, status
 * flags, counts and a price range. Every instance field is a String, so numbers such as duration,
 * counts and prices travel as text and are never parsed or validated here. An instance is filled
 * either at once through the 28-argument constructor, or empty through the no-argument constructor
 * and then field by field through the setters. Getters return exactly what was stored, including
 * null for any field never set.
 */
package com.symeria.model;

import java.io.Serializable;

public class FilmsByCinema implements Serializable{
	/**
	 * Pins the serialized form's version so that instances written by one build can be read by
	 * another while the field list stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * filmId and stdFilmId are held separately and never derived from or compared with each other,
	 * so both must be set explicitly.
	 */
	private String filmId;
	private String stdFilmId;
	private String filmName;
	private String englishName;
	private String language;
	private String duration;
	private String dimensional;
	private String country;
	private String director;
	private String actor;
	private String openingDate;
	private String catalog;
	private String bigImg;
	private String appBigImg;
	private String picture;
	private String oriPicture;
	private String appPicture;
	private String description;
	private String grade;
	private String filmStatus;
	private String hotFlag;
	private String sortFlag;
	private String commonFlag;
	/**
	 * Counts are stored as text, so arithmetic on them needs parsing first; Integer.parseInt
	 * throws NumberFormatException on null or empty text.
	 */
	private String buyNum;
	private String seeNum;
	private String cmtNum;
	/**
	 * Kept as text with no check that minPrice is not above maxPrice. Comparing them as strings
	 * orders lexically, so "9" sorts after "10"; parse them before comparing.
	 */
	private String minPrice;
	private String maxPrice;
	
	
	/**
	 * Parameters follow the field declaration order. Since all 28 are String, swapping two, such
	 * as picture and oriPicture, still compiles and silently stores each value in the other's
	 * field.
	 */
	public FilmsByCinema(String filmId, String stdFilmId, String filmName,
			String englishName, String language, String duration,
			String dimensional, String country, String director, String actor,
			String openingDate, String catalog, String bigImg,
			String appBigImg, String picture, String oriPicture,
			String appPicture, String description, String grade,
			String filmStatus, String hotFlag, String sortFlag,
			String commonFlag, String buyNum, String seeNum, String cmtNum,
			String minPrice, String maxPrice) {
		super();
		this.filmId = filmId;
		this.stdFilmId = stdFilmId;
		this.filmName = filmName;
		this.englishName = englishName;
		this.language = language;
		this.duration = duration;
		this.dimensional = dimensional;
		this.country = country;
		this.director = director;
		this.actor = actor;
		this.openingDate = openingDate;
		this.catalog = catalog;
		this.bigImg = bigImg;
		this.appBigImg = appBigImg;
		this.picture = picture;
		this.oriPicture = oriPicture;
		this.appPicture = appPicture;
		this.description = description;
		this.grade = grade;
		this.filmStatus = filmStatus;
		this.hotFlag = hotFlag;
		this.sortFlag = sortFlag;
		this.commonFlag = commonFlag;
		this.buyNum = buyNum;
		this.seeNum = seeNum;
		this.cmtNum = cmtNum;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
	}
	/**
	 * Leaves every field null, so callers building the object this way must populate it through
	 * the setters before reading values.
	 */
	public FilmsByCinema(){
		
	}
	public String getFilmId() {
		return filmId;
	}
	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}
	public String getStdFilmId() {
		return stdFilmId;
	}
	public void setStdFilmId(String stdFilmId) {
		this.stdFilmId = stdFilmId;
	}
	public String getFilmName() {
		return filmName;
	}
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}
	public String getEnglishName() {
		return englishName;
	}
	public void setEnglishName(String englishName) {
		this.englishName = englishName;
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
	public String getDimensional() {
		return dimensional;
	}
	public void setDimensional(String dimensional) {
		this.dimensional = dimensional;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getDirector() {
		return director;
	}
	public void setDirector(String director) {
		this.director = director;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getOpeningDate() {
		return openingDate;
	}
	public void setOpeningDate(String openingDate) {
		this.openingDate = openingDate;
	}
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public String getBigImg() {
		return bigImg;
	}
	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}
	public String getAppBigImg() {
		return appBigImg;
	}
	public void setAppBigImg(String appBigImg) {
		this.appBigImg = appBigImg;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getOriPicture() {
		return oriPicture;
	}
	public void setOriPicture(String oriPicture) {
		this.oriPicture = oriPicture;
	}
	public String getAppPicture() {
		return appPicture;
	}
	public void setAppPicture(String appPicture) {
		this.appPicture = appPicture;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getFilmStatus() {
		return filmStatus;
	}
	public void setFilmStatus(String filmStatus) {
		this.filmStatus = filmStatus;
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
	public String getCommonFlag() {
		return commonFlag;
	}
	public void setCommonFlag(String commonFlag) {
		this.commonFlag = commonFlag;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getSeeNum() {
		return seeNum;
	}
	public void setSeeNum(String seeNum) {
		this.seeNum = seeNum;
	}
	public String getCmtNum() {
		return cmtNum;
	}
	public void setCmtNum(String cmtNum) {
		this.cmtNum = cmtNum;
	}
	/**
	 * Returns the stored text unchanged; no currency symbol or decimal format is applied.
	 */
	public String getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}
	public String getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}
	
	
}
