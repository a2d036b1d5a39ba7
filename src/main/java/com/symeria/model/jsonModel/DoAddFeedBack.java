/*
 * Feedback request body naming the member by both ids; the constructor stores all four values
 * unchecked, and no method reads them back.
 */
package com.symeria.model.jsonModel;

/**
 * 意见反馈请求（doAddFeedBack.action）；qq和content的键名为推断
 */
public class DoAddFeedBack {

	private String intUserId;
	private String loginId;
	private String qq;
	private String content;

	public DoAddFeedBack() {
		super();
	}

	public DoAddFeedBack(String intUserId, String loginId, String qq,
			String content) {
		super();
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.qq = qq;
		this.content = content;
	}
}
