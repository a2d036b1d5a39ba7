/*
 * One row of the cached 商户分类 list, saved and loaded by LiteOrm under the table name in @Table. It
 * has the same columns as the other cached parameter rows, but code can also change after
 * construction, through setCode.
 */
package com.symeria.model;

import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 商户分类
 * Cached by LiteOrm in the "shangquan" table; the pickers query it by the columns code and display2.
 */
@Table("shangquan")
public class ShangQuan implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * No constructor or accessor touches id, so every row built here holds 0 in it.
	 */
	private int id;
	private String type;	//滑动标签
	private String code;	//编码
	private String typeDesc;	//属性名字
	private String display1;	//范围
	private String display2;	//范围
	private String status;	//是否可用
	private String showId;	//显示ID
	private String reserved1;	//备用属性1
	private String reserved2;	//备用属性2

	public ShangQuan() {
		super();
	}

	public ShangQuan(String type, String code, String typeDesc, String display1,
			String display2, String status, String showId, String reserved1,
			String reserved2) {
		super();
		this.type = type;
		this.code = code;
		this.typeDesc = typeDesc;
		this.display1 = display1;
		this.display2 = display2;
		this.status = status;
		this.showId = showId;
		this.reserved1 = reserved1;
		this.reserved2 = reserved2;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplay1() {
		return display1;
	}
}
