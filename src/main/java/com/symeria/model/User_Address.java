/*
 * Request body for the address manager: one class serves every operation, and the constructor
 * chosen decides which fields are set. Fields that no constructor sets stay null. With Gson's
 * default settings null fields are left out of the JSON, so each request carries only the keys its
 * operation fills.
 */
package com.symeria.model;

/**
 * 收货地址管理请求（doManagerMyRecvAddr.action），Gson序列化为jsonObj
 * The key names defaultAdd (as in doFindMyRecvAddrs) and operType are inferred; the code does not
 * show the server's keys.
 */
public class User_Address {

	private String intUserId;	//商城会员编号
	private String loginId;	//商城会员id号
	private String addSeq;	//地址编号
	private String province;	//省
	private String city;	//市
	private String area;	//区
	private String zone;	//商区
	private String address;	//详细地址
	private String zip;	//邮编
	private String receiver;	//收货人
	private String tel;	//电话
	private String mobile;	//手机
	private String defaultAdd;	//默认地址 1:是 0:否
	private String operType;	//操作类型 1:新增 2:删除 3:修改 4:设为默认

	public User_Address() {
		super();
	}

	/**
	 * Sets only the two member ids; addSeq and operType stay null.
	 */
	public User_Address(String intUserId, String loginId) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
	}

	/**
	 * Fills the ids, the address number and operType, which fits the operations that name a stored
	 * address without changing its contents.
	 */
	public User_Address(String intUserId, String loginId, String addSeq,
			String operType) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.addSeq = addSeq;
		this.operType = operType;
	}

	/**
	 * Sets every field but addSeq, matching an address that has no number yet.
	 */
	public User_Address(String intUserId, String loginId, String province,
			String city, String area, String zone, String address, String zip,
			String receiver, String tel, String mobile, String defaultAdd,
			String operType) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.province = province;
		this.city = city;
		this.area = area;
		this.zone = zone;
		this.address = address;
		this.zip = zip;
		this.receiver = receiver;
		this.tel = tel;
		this.mobile = mobile;
		this.defaultAdd = defaultAdd;
		this.operType = operType;
	}

	/**
	 * Sets every field, including addSeq, for operations on a stored address.
	 */
	public User_Address(String intUserId, String loginId, String addSeq,
			String province, String city, String area, String zone, String address,
			String zip, String receiver, String tel, String mobile, String defaultAdd,
			String operType) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.addSeq = addSeq;
		this.province = province;
		this.city = city;
		this.area = area;
		this.zone = zone;
		this.address = address;
		this.zip = zip;
		this.receiver = receiver;
		this.tel = tel;
		this.mobile = mobile;
		this.defaultAdd = defaultAdd;
		this.operType = operType;
	}
}
