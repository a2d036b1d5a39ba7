package com.symeria.impl;

/**
 * 特殊业务流程
 */
public interface IOther {
	
}
