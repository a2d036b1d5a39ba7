/*
 * Empty Serializable base type with a fixed serialVersionUID and no fields.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseMo implements Serializable {

	private static final long serialVersionUID = -6726765348119986275L;

	public BaseMo() {
	}
}
