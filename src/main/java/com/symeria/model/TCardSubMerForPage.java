/*
 * Carries a reduced sub-merchant view for listing: address, coordinates, name, phone and main
 * category code, plus a distance and an extra-picture count that TCardSubMer lacks. Both
 * constructors only store values, and the getters and setters pass fields through unchanged.
 * Copying values from TCardSubMer by property name will not fill address, because that class
 * spells the field adress.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 *  散销单位实体类
 */
public class TCardSubMerForPage implements Serializable{
	private static final long serialVersionUID = 1L;
	private String address;//	地址	
	private String cmSeq;	//编号
	/**
	 * Distance is stored as text and nothing here computes it from the coordinates, so the caller
	 * must fill it in.
	 */
	private String distance;	//距离			
	/**
	 * Both coordinates default to 0.0 if never set.
	 */
	private double latitude;	//	纬度	
	private double longitude;	//	经度	
	private String mobilePicUrl;	//	移动端图片地址	
	private String subMerId;
	private String subMerName;	//	子商户名称	
	private String subMerPicNum;	//	附加图片数量	
	private String tel1;			//	电话1	
	private String merLevel1;		//	商戶主分類代码		
	
	
	public TCardSubMerForPage(){
		
	}
	
	/**
	 * Latitude comes before longitude here, the reverse of TCardSubMer's constructor. Check the
	 * order when mapping one class to the other, since both are doubles and a swap compiles.
	 */
	public TCardSubMerForPage(String address, String cmSeq, String distance,
			double latitude, double longitude, String mobilePicUrl,
			String subMerId, String subMerName, String subMerPicNum,
			String tel1,String merLevel1) {
		this.address = address;
		this.cmSeq = cmSeq;
		this.distance = distance;
		this.latitude = latitude;
		this.longitude = longitude;
		this.mobilePicUrl = mobilePicUrl;
		this.subMerId = subMerId;
		this.subMerName = subMerName;
		this.subMerPicNum = subMerPicNum;
		this.tel1 = tel1;
		this.merLevel1=merLevel1;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCmSeq() {
		return cmSeq;
	}
	public void setCmSeq(String cmSeq) {
		this.cmSeq = cmSeq;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getMobilePicUrl() {
		return mobilePicUrl;
	}
	public void setMobilePicUrl(String mobilePicUrl) {
		this.mobilePicUrl = mobilePicUrl;
	}
	public String getSubMerId() {
		return subMerId;
	}
	public void setSubMerId(String subMerId) {
		this.subMerId = subMerId;
	}
	public String getSubMerName() {
		return subMerName;
	}
	public void setSubMerName(String subMerName) {
		this.subMerName = subMerName;
	}
	public String getSubMerPicNum() {
		return subMerPicNum;
	}
	public void setSubMerPicNum(String subMerPicNum) {
		this.subMerPicNum = subMerPicNum;
	}
	public String getTel1() {
		return tel1;
	}
	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getMerLevel1() {
		return merLevel1;
	}

	public void setMerLevel1(String merLevel1) {
		this.merLevel1 = merLevel1;
	}

	
	
}
