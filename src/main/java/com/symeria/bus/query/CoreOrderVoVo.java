/*
 * Holds the reply code and message of the zero-payment call, with a yes/no test of the code.
 */
package com.symeria.bus.query;

import com.symeria.bus.TagQuery;

/**
 * /safe/doPayZeroOrder.action 的返回（Retrofit + Gson）
 */
public class CoreOrderVoVo extends TagQuery {

	private String respCode;	//响应码
	private String respInfo;	//响应信息

	public CoreOrderVoVo() {
		super();
	}

	public String getRespInfo() {
		return respInfo;
	}

	/**
	 * 零元支付是否成功：respCode为"00"
	 */
	public boolean isZeroZero() {
		// Null-safe: a missing respCode gives false, and only exactly "00" gives true.
		return "00".equals(respCode);
	}
}
