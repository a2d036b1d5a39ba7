package com.symeria.impl;

/**
 * 订单处理类
 */
public interface IIndentManager {
	
}
