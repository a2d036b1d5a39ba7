/*
 * Registration request body; the constructor sets all four fields once, none can be read back
 * through methods, and mobile and email are stored as given without checks.
 */
package com.symeria.model;

/**
 * 注册请求（doRegister.action）
 * Key names are inferred from the login reply (loginId, userPwd).
 */
public class User_Register {

	private String loginId;
	private String userPwd;
	private String mobile;
	private String email;

	public User_Register() {
		super();
	}

	public User_Register(String loginId, String userPwd, String mobile,
			String email) {
		super();
		this.loginId = loginId;
		this.userPwd = userPwd;
		this.mobile = mobile;
		this.email = email;
	}
}
