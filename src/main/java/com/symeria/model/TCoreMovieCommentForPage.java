/*
 * Holds one film comment prepared for display: comment and user identifiers, film name, grade,
 * title, the date and time of the comment in two separate strings, reply and display flags, agree
 * count, status, body and the user's picture. Every field is a String and is stored and returned
 * unchanged. Unlike the other page classes in this package, it does not implement Serializable.
 */
package com.symeria.model;

public class TCoreMovieCommentForPage {
	private String cmtId;//	评论ID	
	private String cmtType;//	评论类型	
	/**
	 * The field name starts with a capital S, so its accessors are getStringfilmId and
	 * setStringfilmId. Any binding that works through bean properties sees it as stringfilmId.
	 */
	private String StringfilmId;//	影片ID	
	private String filmName;//	filmName	
	private String grade;//	星级	
	private String intUserId;//	用户ID	
	private String nickName;//	用户昵称	
	private String cmtTittle;//	评论标题	
	/**
	 * Date and time are kept in separate strings, so a full timestamp must be joined by the
	 * reader. Neither part has its format checked.
	 */
	private String cmtDate;//	评论时间-日期	
	private String cmtTime;//	评论时间-分秒	
	private String resFlag;//	回复标记	
	/**
	 * The agree count is text, so incrementing it requires parsing and writing it back.
	 */
	private String agreeNum;//	赞同数量	
	private String status;//	状态	
	private String showFlag;//	是否显示	
	private String cmtContent;//	评论内容	
	private String userPic;//	头像图片	
	
	/**
	 * All 16 arguments are Strings taken by position, so a swapped pair compiles silently. Keep
	 * the call order in step with this parameter list.
	 */
	public TCoreMovieCommentForPage(String cmtId, String cmtType,
			String stringfilmId, String filmName, String grade,
			String intUserId, String nickName, String cmtTittle,
			String cmtDate, String cmtTime, String resFlag, String agreeNum,
			String status, String showFlag, String cmtContent, String userPic) {
		this.cmtId = cmtId;
		this.cmtType = cmtType;
		// This works without this. only because the parameter's lowercase s differs from the
		// field's capital S. If the parameter were renamed to match the field, the line would
		// assign the parameter to itself and leave the field null.
		StringfilmId = stringfilmId;
		this.filmName = filmName;
		this.grade = grade;
		this.intUserId = intUserId;
		this.nickName = nickName;
		this.cmtTittle = cmtTittle;
		this.cmtDate = cmtDate;
		this.cmtTime = cmtTime;
		this.resFlag = resFlag;
		this.agreeNum = agreeNum;
		this.status = status;
		this.showFlag = showFlag;
		this.cmtContent = cmtContent;
		this.userPic = userPic;
	}

	/**
	 * Leaves every field null until setters are called.
	 */
	public TCoreMovieCommentForPage() {
	}

	public String getCmtId() {
		return cmtId;
	}

	public void setCmtId(String cmtId) {
		this.cmtId = cmtId;
	}

	public String getCmtType() {
		return cmtType;
	}

	public void setCmtType(String cmtType) {
		this.cmtType = cmtType;
	}

	public String getStringfilmId() {
		return StringfilmId;
	}

	/**
	 * Same case distinction as in the constructor: the lowercase parameter is assigned to the
	 * capitalised field.
	 */
	public void setStringfilmId(String stringfilmId) {
		StringfilmId = stringfilmId;
	}

	public String getFilmName() {
		return filmName;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIntUserId() {
		return intUserId;
	}

	public void setIntUserId(String intUserId) {
		this.intUserId = intUserId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCmtTittle() {
		return cmtTittle;
	}

	public void setCmtTittle(String cmtTittle) {
		this.cmtTittle = cmtTittle;
	}

	public String getCmtDate() {
		return cmtDate;
	}

	public void setCmtDate(String cmtDate) {
		this.cmtDate = cmtDate;
	}

	public String getCmtTime() {
		return cmtTime;
	}

	public void setCmtTime(String cmtTime) {
		this.cmtTime = cmtTime;
	}

	public String getResFlag() {
		return resFlag;
	}

	public void setResFlag(String resFlag) {
		this.resFlag = resFlag;
	}

	public String getAgreeNum() {
		return agreeNum;
	}

	public void setAgreeNum(String agreeNum) {
		this.agreeNum = agreeNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public String getCmtContent() {
		return cmtContent;
	}

	public void setCmtContent(String cmtContent) {
		this.cmtContent = cmtContent;
	}

	public String getUserPic() {
		return userPic;
	}

	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
	
	
}
