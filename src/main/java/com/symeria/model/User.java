/*
 * Carries one user's identity and login data as a serializable bean of string fields: internal id,
 * login id, registration type, token, open id, PIN error count, level, picture and password. The
 * four-argument constructor sets only the id, login id, registration type and token and leaves the
 * other five null; the nine-argument one sets every field. No method checks or transforms a value.
 */
package com.symeria.model;

import java.io.Serializable;

/**
 * @desc:微信用户信息类
 *  
 */
public class User implements Serializable{
	private static final long serialVersionUID = 1L;
	private String intUserId;	//用户编号              
	private String loginId;		//微信登录标识,openId  
	private String regType;		//注册用户类别          
	private String userToken;	//用户序列号            
	private String openId;	    //微信用户标志          
	/**
	 * Held as text; nothing here increments or resets it, so callers do the counting.
	 */
	private String pinErrCnt;   //PIN码错误次数         
	private String userLevel;   //用户级别             
	private String userPic;     //用户头像             
	private String userPwd;     //用户密码
                   
	public User() {
	
	}
	
	/**
	 * openId, pinErrCnt, userLevel, userPic and userPwd remain null after this constructor.
	 */
	public User(String intUserId, String loginId, String regType,
			String userToken) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.regType = regType;
		this.userToken = userToken;
	}

	/**
	 * Parameter order differs from the field order (openId and pinErrCnt come before regType, and
	 * userToken is last), so arguments must follow this list, not the declarations.
	 */
	public User(String intUserId, String loginId, String openId,
			String pinErrCnt, String regType, String userLevel,
			String userPic, String userPwd,String userToken) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.openId = openId;
		this.pinErrCnt = pinErrCnt;
		this.regType = regType;
		this.userLevel = userLevel;
		this.userPic = userPic;
		this.userPwd = userPwd;
		this.userToken = userToken;
	}



	public String getIntUserId() {
		return intUserId;
	}
	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getPinErrCnt() {
		return pinErrCnt;
	}
	public void setPinErrCnt(String pinErrCnt) {
		this.pinErrCnt = pinErrCnt;
	}
	public String getRegType() {
		return regType;
	}
	public void setRegType(String regType) {
		this.regType = regType;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserPic() {
		return userPic;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

}
