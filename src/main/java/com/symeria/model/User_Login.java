/*
 * Login request body; both fields are set once by the constructor and, with no accessors, can only
 * be read by reflection.
 */
package com.symeria.model;

/**
 * 登录请求（doLogin.action）
 * Key names are inferred from the login reply (loginId, userPwd).
 */
public class User_Login {

	private String loginId;
	private String userPwd;

	public User_Login() {
		super();
	}

	public User_Login(String loginId, String userPwd) {
		super();
		this.loginId = loginId;
		this.userPwd = userPwd;
	}
}
