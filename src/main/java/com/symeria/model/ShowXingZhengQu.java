/*
 * Serializable bean holding code, display1, display2, showId, status, type and typeDesc strings
 * plus an int id. The seven-argument constructor fills every field except id, which stays 0 until
 * setId runs. The no-argument constructor leaves all strings null for setters to fill.
 */
package com.symeria.model;

import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("showxingzhengqu")
/**
 * 行政区实体类
 */

public class ShowXingZhengQu implements Serializable{

	private static final long serialVersionUID = 1L;

	private int id;
	
	private String code;
	
	private String display1;
	
	private String display2;
	
	private String showId;
	
	private String status;
	
	private String type;
	
	private String typeDesc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * All seven parameters are Strings, so swapping two of them, such as display1 and display2,
	 * compiles without error and silently stores each in the other field.
	 */
	public ShowXingZhengQu(String code, String display1, String display2, String showId, 
			String status, String type, String typeDesc) {
		super();
		this.code = code;
		this.display1 = display1;
		this.display2 = display2;
		this.showId = showId;
		this.status = status;
		this.type = type;
		this.typeDesc = typeDesc;
	}

	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return this.code;
	}

	public void setDisplay1(String display1) {
		this.display1 = display1;
	}
	public String getDisplay1() {
		return this.display1;
	}

	public void setDisplay2(String display2) {
		this.display2 = display2;
	}
	public String getDisplay2() {
		return this.display2;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getShowId() {
		return this.showId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}

	public void setType(String type) {
		this.type = type;
	}
	public ShowXingZhengQu() {
		super();
	}
	public String getType() {
		return this.type;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public String getTypeDesc() {
		return this.typeDesc;
	}
	
}
