/*
 * Holds one sort choice: a code and its name, set by the constructor and only read afterwards.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 排序方式
 */
public class OrderForCard implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;	//排序编码
	private String desc;	//排序名称

	public OrderForCard() {
		super();
	}

	public OrderForCard(String code, String desc) {
		super();
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
