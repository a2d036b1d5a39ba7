/*
 * Password change request body: it names the member by both ids and carries the old and new
 * password, all set once by the constructor and never checked here.
 */
package com.symeria.model;

/**
 * 修改登录密码请求（doModifyLoginPwd.action）：initPwd原密码，surePwd新密码
 * Key names follow the caller's arguments (inferred).
 */
public class User_ResetPwd {

	private String intUserId;
	private String loginId;
	private String initPwd;
	private String surePwd;

	public User_ResetPwd() {
		super();
	}

	public User_ResetPwd(String intUserId, String loginId, String initPwd,
			String surePwd) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.initPwd = initPwd;
		this.surePwd = surePwd;
	}
}
