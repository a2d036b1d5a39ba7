/*
 * One performance type or sub type, cached by LiteOrm. A type links to its parent through
 * fatherId, and each row exposes its id, name and icon URL for display.
 */
package com.symeria.model;

import com.litesuits.orm.db.annotation.Table;

import java.io.Serializable;

/**
 * 演出类型
 * LiteOrm caches it in the "TPerformType" table (dropped in Welcome.initDate); sub types are
 * queried by the column fatherId.
 */
@Table("TPerformType")
public class TPerformType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set by no constructor, so new rows carry 0.
	 */
	private int id;
	private String typeId;	//类型编号
	private String typeName;	//类型名称
	private String fatherId;	//父类型编号
	private String picUrl;	//图标地址

	public TPerformType() {
		super();
	}

	/**
	 * Leaves picUrl null, so getPicUrl returns null for types built this way.
	 */
	public TPerformType(String typeId, String typeName, String fatherId) {
		super();
		this.typeId = typeId;
		this.typeName = typeName;
		this.fatherId = fatherId;
	}

	public TPerformType(String typeId, String typeName, String fatherId,
			String picUrl) {
		super();
		this.typeId = typeId;
		this.typeName = typeName;
		this.fatherId = fatherId;
		this.picUrl = picUrl;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
