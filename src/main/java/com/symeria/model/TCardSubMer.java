/*
 * Holds one sub-merchant record as a serializable bean whose private fields are reached only
 * through matching getter and setter pairs, with no validation or derived values. Callers either
 * create it empty and fill it through setters, or pass all 28 values at once to the full
 * constructor, which copies each argument into the field of the same name. Only longitude and
 * latitude are doubles. Every other value, including score, score count, sort order and
 * timestamps, is kept as a String, so any parsing or numeric comparison is left to the code that
 * reads the object.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 *  散销单位实体类
 */
public class TCardSubMer implements Serializable{
	/**
	 * Fixing the version at 1L lets streams written before a compatible field change still
	 * deserialize. Changing the number makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String cmSeq;//	编号	
	private String subMerName;//	子商户名称	
	private String subMerShortName;//	商户简称	
	private String subMerId;//	所属子商户	
	private String merId;//	所属商戶编号	
	private String merName;//	所属商户名称	

	private String merLevel1;//	商戶主分類代码	
	private String merLevel2;//	商戶次分類代码	
	private String valuesName;//	场地价格	
	private String area;//	区域	
	/**
	 * The score is kept as text, so it must be parsed before any averaging or comparison with
	 * merScoreNum.
	 */
	private String merScore;//	商户评分	
	private String city;//	所属城市	
	private String adress;//	地址	
	private String tel1;//	电话1	

	
	private String tel2;//	电话2	
	private String tel3;//	电话3	
	private String website;//	公司网址	
	private String merPic;//	商户图片	
	private String mobilePicUrl;//	移动端图片地址	
	private String flagship;//	是否旗舰商户	
	private String status;//	状态	
	/**
	 * Primitive coordinates default to 0.0 when the no-arg constructor is used, so an unset
	 * position cannot be told apart from a real 0.0 value.
	 */
	private double longitude;//	经度	

	
	private double latitude;//	纬度	
	/**
	 * Because this is text, String.compareTo puts "10" before "9". Parse it first wherever a
	 * numeric order is wanted.
	 */
	private String orderNum;//	排序字段	
	private String lastUpdOprid;//	操作员	
	private String lastUpdTranscode;//	最后维护交易码	
	/**
	 * No format is checked here; whatever string the caller supplies is stored and returned
	 * unchanged.
	 */
	private String lastUpdTm;//	最后维护时间	
	private String merScoreNum;//	商户评分人数	
	
	/**
	 * Leaves every String field null and both coordinates at 0.0 until setters are called.
	 */
	public TCardSubMer(){
		
	}
	
	/**
	 * Arguments are positional, and 26 of them share the type String, so swapping two of them
	 * still compiles and silently stores values in the wrong fields. The order follows the field
	 * declarations, with longitude before latitude.
	 */
	public TCardSubMer(String cmSeq, String subMerName,
			String subMerShortName, String subMerId, String merId,
			String merName, String merLevel1, String merLevel2,
			String valuesName, String area, String merScore, String city,
			String adress, String tel1, String tel2, String tel3,
			String website, String merPic, String mobilePicUrl,
			String flagship, String status, double longitude, double latitude,
			String orderNum, String lastUpdOprid, String lastUpdTranscode,
			String lastUpdTm,String merScoreNum) {
		this.cmSeq = cmSeq;
		this.subMerName = subMerName;
		this.subMerShortName = subMerShortName;
		this.subMerId = subMerId;
		this.merId = merId;
		this.merName = merName;
		this.merLevel1 = merLevel1;
		this.merLevel2 = merLevel2;
		this.valuesName = valuesName;
		this.area = area;
		this.merScore = merScore;
		this.city = city;
		this.adress = adress;
		this.tel1 = tel1;
		this.tel2 = tel2;
		this.tel3 = tel3;
		this.website = website;
		this.merPic = merPic;
		this.mobilePicUrl = mobilePicUrl;
		this.flagship = flagship;
		this.status = status;
		this.longitude = longitude;
		this.latitude = latitude;
		this.orderNum = orderNum;
		this.lastUpdOprid = lastUpdOprid;
		this.lastUpdTranscode = lastUpdTranscode;
		this.lastUpdTm = lastUpdTm;
		this.merScoreNum=merScoreNum;
	}

	public String getCmSeq() {
		return cmSeq;
	}

	public void setCmSeq(String cmSeq) {
		this.cmSeq = cmSeq;
	}

	public String getSubMerName() {
		return subMerName;
	}

	public void setSubMerName(String subMerName) {
		this.subMerName = subMerName;
	}

	public String getSubMerShortName() {
		return subMerShortName;
	}

	public void setSubMerShortName(String subMerShortName) {
		this.subMerShortName = subMerShortName;
	}

	public String getSubMerId() {
		return subMerId;
	}

	public void setSubMerId(String subMerId) {
		this.subMerId = subMerId;
	}

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getMerLevel1() {
		return merLevel1;
	}

	public void setMerLevel1(String merLevel1) {
		this.merLevel1 = merLevel1;
	}

	public String getMerLevel2() {
		return merLevel2;
	}

	public void setMerLevel2(String merLevel2) {
		this.merLevel2 = merLevel2;
	}

	public String getValuesName() {
		return valuesName;
	}

	public void setValuesName(String valuesName) {
		this.valuesName = valuesName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getMerScore() {
		return merScore;
	}

	public void setMerScore(String merScore) {
		this.merScore = merScore;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getTel3() {
		return tel3;
	}

	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getMerPic() {
		return merPic;
	}

	public void setMerPic(String merPic) {
		this.merPic = merPic;
	}

	public String getMobilePicUrl() {
		return mobilePicUrl;
	}

	public void setMobilePicUrl(String mobilePicUrl) {
		this.mobilePicUrl = mobilePicUrl;
	}

	public String getFlagship() {
		return flagship;
	}

	public void setFlagship(String flagship) {
		this.flagship = flagship;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Accepts any double, including NaN or values outside the usual degree range, with no check.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getLastUpdOprid() {
		return lastUpdOprid;
	}

	public void setLastUpdOprid(String lastUpdOprid) {
		this.lastUpdOprid = lastUpdOprid;
	}

	public String getLastUpdTranscode() {
		return lastUpdTranscode;
	}

	public void setLastUpdTranscode(String lastUpdTranscode) {
		this.lastUpdTranscode = lastUpdTranscode;
	}

	public String getLastUpdTm() {
		return lastUpdTm;
	}

	public void setLastUpdTm(String lastUpdTm) {
		this.lastUpdTm = lastUpdTm;
	}

	public String getMerScoreNum() {
		return merScoreNum;
	}

	public void setMerScoreNum(String merScoreNum) {
		this.merScoreNum = merScoreNum;
	}

	
	
}
