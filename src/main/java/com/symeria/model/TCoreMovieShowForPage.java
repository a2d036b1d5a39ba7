package com.symeria.model;

import java.io.Serializable;

public class TCoreMovieShowForPage implements Serializable{

	/**
	 * Pinned at 1L; changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String showId;
	private String brhId;
	private String inCinemaId;
	private String cinemaName;
	private String inHallId;
	private String hallName;
	private String inFilmId;
	private String filmName;
	/**
	 * Date, start time and showEndTime are separate Strings; showEndTime is not derived from
	 * showTime and duration here, so changing one leaves the others as they were.
	 */
	private String showDate;
	private String showTime;
	/**
	 * Both prices are Strings; parse them before any arithmetic or comparison, and expect null
	 * when the no-argument constructor was used.
	 */
	private String stdPrice;
	private String ownPrice;
	private String language;
	/**
	 * A String with no unit fixed here; any end-time arithmetic must parse it and agree on the
	 * unit with whatever supplies it.
	 */
	private String duration;
	private String dimensional;
	private String showDesc;
	private String showStatus;
	/**
	 * Strings here, whereas TCoreActivityForPage holds its value as long and its count as int;
	 * converting with Long.parseLong or Integer.parseInt throws NumberFormatException on null or
	 * non-numeric text.
	 */
	private String activeValue;
	private String activityNum;
	private String showEndTime;
	
	/**
	 * @param showId
	 * @param brhId
	 * @param inCinemaId
	 * @param cinemaName
	 * @param inHallId
	 * @param hallName
	 * @param inFilmId
	 * @param filmName
	 * @param showDate
	 * @param showTime
	 * @param stdPrice
	 * @param ownPrice
	 * @param language
	 * @param duration
	 * @param dimensional
	 * @param showDesc
	 * @param showStatus
	 * @param activeValue
	 * @param activityNum 
	 * @param showEndTime
	 */
	public TCoreMovieShowForPage(String showId, String brhId,
			String inCinemaId,String cinemaName,String inHallId, String hallName,
			String inFilmId,String filmName, String showDate, String showTime, String stdPrice,
			String ownPrice, String language, String duration,
			String dimensional, String showDesc, String showStatus,
			String activeValue, String activityNum,String showEndTime) {
		// Arguments are positional: 20 Strings, each name placed right after its id for cinema,
		// hall and film, and showEndTime last, after activityNum. Any swap compiles, so check the
		// order against this signature when adding a field.
		super();
		this.showId = showId;
		this.brhId = brhId;
		this.inCinemaId = inCinemaId;
		this.cinemaName=cinemaName;
		this.inHallId = inHallId;
		this.hallName=hallName;
		this.inFilmId = inFilmId;
		this.filmName=filmName;
		this.showDate = showDate;
		this.showTime = showTime;
		this.stdPrice = stdPrice;
		this.ownPrice = ownPrice;
		this.language = language;
		this.duration = duration;
		this.dimensional = dimensional;
		this.showDesc = showDesc;
		this.showStatus = showStatus;
		this.activeValue = activeValue;
		this.activityNum = activityNum;
		this.showEndTime=showEndTime;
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

	/**
	 * @return brhId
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
	 * @return inCinemaId
	 */
	public String getInCinemaId() {
		return inCinemaId;
	}

	/**
	 * Leaves every field null.
	 */
	public TCoreMovieShowForPage() {
		super();
	}

	/**
	 * @param inCinemaId the inCinemaId to set
	 */
	public void setInCinemaId(String inCinemaId) {
		this.inCinemaId = inCinemaId;
	}

	/**
	 * @return cinemaName
	 */
	public String getCinemaName() {
		return cinemaName;
	}

	/**
	 * @param cinemaName the cinemaName to set
	 */
	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	/**
	 * @return inHallId
	 */
	public String getInHallId() {
		return inHallId;
	}

	/**
	 * @param inHallId the inHallId to set
	 */
	public void setInHallId(String inHallId) {
		this.inHallId = inHallId;
	}

	/**
	 * @return hallName
	 */
	public String getHallName() {
		return hallName;
	}

	/**
	 * @param hallName the hallName to set
	 */
	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	/**
	 * @return inFilmId
	 */
	public String getInFilmId() {
		return inFilmId;
	}

	/**
	 * @param inFilmId the inFilmId to set
	 */
	public void setInFilmId(String inFilmId) {
		this.inFilmId = inFilmId;
	}

	/**
	 * @return filmName
	 */
	public String getFilmName() {
		return filmName;
	}

	/**
	 * @param filmName the filmName to set
	 */
	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	/**
	 * @return showDate
	 */
	public String getShowDate() {
		return showDate;
	}

	/**
	 * @param showDate the showDate to set
	 */
	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	/**
	 * @return showTime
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
	 * @return stdPrice
	 */
	public String getStdPrice() {
		return stdPrice;
	}

	/**
	 * @param stdPrice the stdPrice to set
	 */
	public void setStdPrice(String stdPrice) {
		this.stdPrice = stdPrice;
	}

	/**
	 * @return ownPrice
	 */
	public String getOwnPrice() {
		return ownPrice;
	}

	/**
	 * @param ownPrice the ownPrice to set
	 */
	public void setOwnPrice(String ownPrice) {
		this.ownPrice = ownPrice;
	}

	/**
	 * @return language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return duration
	 */
	public String getDuration() {
		return duration;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(String duration) {
		this.duration = duration;
	}

	/**
	 * @return dimensional
	 */
	public String getDimensional() {
		return dimensional;
	}

	/**
	 * @param dimensional the dimensional to set
	 */
	public void setDimensional(String dimensional) {
		this.dimensional = dimensional;
	}

	/**
	 * @return showDesc
	 */
	public String getShowDesc() {
		return showDesc;
	}

	/**
	 * @param showDesc the showDesc to set
	 */
	public void setShowDesc(String showDesc) {
		this.showDesc = showDesc;
	}

	/**
	 * @return showStatus
	 */
	public String getShowStatus() {
		return showStatus;
	}

	/**
	 * @param showStatus the showStatus to set
	 */
	public void setShowStatus(String showStatus) {
		this.showStatus = showStatus;
	}

	/**
	 * @return activeValue
	 */
	public String getActiveValue() {
		return activeValue;
	}

	/**
	 * @param activeValue the activeValue to set
	 */
	public void setActiveValue(String activeValue) {
		this.activeValue = activeValue;
	}

	/**
	 * @return activityNum
	 */
	public String getActivityNum() {
		return activityNum;
	}

	/**
	 * @param activityNum the activityNum to set
	 */
	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}

	public String getShowEndTime() {
		return showEndTime;
	}

	public void setShowEndTime(String showEndTime) {
		this.showEndTime = showEndTime;
	}
	
}
