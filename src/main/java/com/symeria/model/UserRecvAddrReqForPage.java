/*
 * One saved delivery address from the address list reply. Every field is fixed at construction or
 * by parsing, and all fields but logId and intUserId can be read back. A screen can therefore show
 * a stored address or copy its parts into a manage request.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * 我的收货地址
 */
public class UserRecvAddrReqForPage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String logId;
	private String intUserId;	//商城会员编号
	private String addSeq;	//地址编号
	private String province;	//省
	private String city;	//市
	private String area;	//区
	private String zone;	//商区
	private String zip;	//邮编
	private String receiver;	//收货人
	private String address;	//详细地址
	private String tel;	//电话
	private String mobile;	//手机
	private String defaultAdd;	//默认地址 1:是

	public UserRecvAddrReqForPage() {
		super();
	}

	/**
	 * The last argument, canDen, is the one stored in defaultAdd; every other argument goes to its
	 * same-named field unchecked, so null values are kept as null.
	 */
	public UserRecvAddrReqForPage(String logId, String intUserId, String addSeq,
			String province, String city, String area, String zone, String zip,
			String receiver, String address, String tel, String mobile, String canDen) {
		super();
		this.logId = logId;
		this.intUserId = intUserId;
		this.addSeq = addSeq;
		this.province = province;
		this.city = city;
		this.area = area;
		this.zone = zone;
		this.zip = zip;
		this.receiver = receiver;
		this.address = address;
		this.tel = tel;
		this.mobile = mobile;
		this.defaultAdd = canDen;
	}

	public String getAddSeq() {
		return addSeq;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getZone() {
		return zone;
	}

	public String getZip() {
		return zip;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDefaultAdd() {
		return defaultAdd;
	}
}
