/*
 * Holds one film now showing, with its texts and the image paths used for the lists and the detail
 * page. Built by its constructor or filled from JSON, and afterwards only read through getters.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 热映影片
 * The big picture is kept under its JSON key appBigImg, so Gson (findMovieById) fills it too.
 */
public class MovieForList implements Serializable {

	private static final long serialVersionUID = 1L;
	private String duration;	//片长
	private String catalog;	//类型
	private String filmId;	//影片编号
	private String stdFilmId;
	private String filmName;	//影片名称
	private String director;	//导演
	private String actor;	//主演
	/**
	 * The key name must stay appBigImg, because that name is what gets this field filled.
	 */
	private String appBigImg;	//大图
	private String appPicture;	//海报
	private String description;	//简介
	private String grade;	//评分

	public MovieForList() {
		super();
	}

	/**
	 * The parameter bigImg is stored into appBigImg, and eleven String arguments in a row mean a
	 * swapped pair still compiles, so keep this order.
	 */
	public MovieForList(String duration, String catalog, String filmId,
			String stdFilmId, String filmName, String director, String actor,
			String bigImg, String appPicture, String description, String grade) {
		super();
		this.duration = duration;
		this.catalog = catalog;
		this.filmId = filmId;
		this.stdFilmId = stdFilmId;
		this.filmName = filmName;
		this.director = director;
		this.actor = actor;
		this.appBigImg = bigImg;
		this.appPicture = appPicture;
		this.description = description;
		this.grade = grade;
	}

	public String getDuration() {
		return duration;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getFilmId() {
		return filmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getDirector() {
		return director;
	}

	public String getActor() {
		return actor;
	}

	public String getAppPicture() {
		return appPicture;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The score is kept as received text, not as a number.
	 */
	public String getGrade() {
		return grade;
	}
}
