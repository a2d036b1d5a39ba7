/*
 * Plain holder for one evaluation entry with seven String fields: evalContent, evalTm, geSeq,
 * intUserId, loginId, merId and userPic. It is filled by the seven-argument constructor, or by
 * setters after the no-argument one, and does not implement Serializable.
 */
package com.symeria.model;

public class TCardMerEvalForPage {
	private String evalContent;
	private String evalTm;
	private String geSeq;
	private String intUserId;
	private String loginId;
	private String merId;
	private String userPic;
	
	
	/**
	 * All seven parameters are Strings in field order, so swapping intUserId and loginId, for
	 * instance, compiles and silently stores each value in the other field.
	 */
	public TCardMerEvalForPage(String evalContent, String evalTm, String geSeq, String intUserId,
			String loginId, String merId, String userPic) {
		super();
		this.evalContent = evalContent;
		this.evalTm = evalTm;
		this.geSeq = geSeq;
		this.intUserId = intUserId;
		this.loginId = loginId;
		this.merId = merId;
		this.userPic = userPic;
	}

	public TCardMerEvalForPage() {
		super();
	}

	public String getEvalContent() {
		return evalContent;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public String getEvalTm() {
		return evalTm;
	}

	public void setEvalTm(String evalTm) {
		this.evalTm = evalTm;
	}

	public String getGeSeq() {
		return geSeq;
	}

	public void setGeSeq(String geSeq) {
		this.geSeq = geSeq;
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

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
}
