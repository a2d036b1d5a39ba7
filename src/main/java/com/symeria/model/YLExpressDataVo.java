/*
 * Holds one tracking entry of a delivery: its time, a signed flag and the detail text, each kept
 * as a string exactly as supplied, without parsing.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * @desc: 云猎派件公司与状态定义类
 *  
 */

public class YLExpressDataVo implements Serializable{
	
	private String time;//轨迹时间
	private String isSigned;//是否签收
	private String tracdInfo;//轨迹详情
	
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getIsSigned() {
		return isSigned;
	}
	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}
	public String getTracdInfo() {
		return tracdInfo;
	}
	public void setTracdInfo(String tracdInfo) {
		this.tracdInfo = tracdInfo;
	}
	

}
