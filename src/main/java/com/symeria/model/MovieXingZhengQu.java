/*
 * Holds one record of code, two display strings, show id, status, type and type description,
 * mapped by the litesuits ORM annotation to the table "moviexingzhengqu". QueryAllAreaParam has
 * the same fields but maps to "xingzhengqu", so the two classes persist to separate tables.
 */
package com.symeria.model;

import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

@Table("moviexingzhengqu")
public class MovieXingZhengQu implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * An int field defaults to 0, and the seven-argument constructor leaves it untouched. Until
	 * setId runs, every instance built that way has id 0.
	 */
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
	 * All seven parameters are Strings bound by position, so swapping display1 and display2
	 * compiles but reverses them.
	 */
	public MovieXingZhengQu(String code, String display1, String display2,
			String showId, String status, String type, String typeDesc) {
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
		return code;
	}
	public void setDisplay1(String display1) {
		this.display1 = display1;
	}
	public String getDisplay1() {
		return display1;
	}
	public void setDisplay2(String display2) {
		this.display2 = display2;
	}
	public String getDisplay2() {
		return display2;
	}
	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getShowId() {
		return showId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Leaves id at 0 and every string field null.
	 */
	public MovieXingZhengQu() {
		super();
	}
	public String getType() {
		return type;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public String getTypeDesc() {
		return typeDesc;
	}
	
	
	 

}
