/*
 * One venue as Gson builds it from the server reply; every field is read-only after parsing, and
 * distance stays a string as sent.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 演出场馆，由Gson解析
 */
public class TPerformVenuePage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String venueId;	//场馆编号
	private String venueName;	//场馆名称
	private String address;	//地址
	private String appPicUrl;	//图片地址
	private String distance;	//距离
	/**
	 * Boxed, so it is null when the reply has no grade, and unboxing it would then throw.
	 */
	private Long grade;	//评分

	public TPerformVenuePage() {
		super();
	}

	public String getVenueId() {
		return venueId;
	}

	public String getVenueName() {
		return venueName;
	}

	public String getAddress() {
		return address;
	}

	public String getAppPicUrl() {
		return appPicUrl;
	}

	public String getDistance() {
		return distance;
	}

	public Long getGrade() {
		return grade;
	}
}
