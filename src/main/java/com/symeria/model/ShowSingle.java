/*
 * Holds a show's purchase settings as a serializable bean: string flags, maxNum, branch and
 * message values, and two nested lists of PriceVos and ShowDtlVos, each paired with its own size
 * field. The twelve-argument constructor sets everything except sendType and paperworkNum, which
 * only their setters fill. Nothing ties priceVoSize to the length of priceVoss, or showDtlVoSize
 * to the length of showDtlVoss. Whoever fills the object must therefore keep each pair consistent.
 */
package com.symeria.model;

import java.io.Serializable;
import java.util.List;

/**
 * 演出信息实体类
 */


public class ShowSingle implements Serializable{

	private static final long serialVersionUID = 1L;

	private String deliveryFlag;
	
	private String isSeatFlag;
	
	private int maxNum;
	
	/**
	 * Stored on its own rather than computed from priceVoss, so a list of three entries can sit
	 * beside a size of 0 if only setPriceVos was called.
	 */
	private int priceVoSize;
	
	/**
	 * The field name ends in a double s, but its accessors are getPriceVos and setPriceVos, so
	 * bean introspection sees a property named priceVos. The same split holds for showDtlVoss.
	 */
	private List<PriceVos> priceVoss;
	
	private int showDtlVoSize;
	
	private List<ShowDtlVos> showDtlVoss;
	
	private String showId;
	
	private String trueBuy;
	
	private String brhId;
	
	private String dzpMessage;
	
	private String dzpType;

	private String sendType;

	/**
	 * Package-private, unlike the other fields, and set by neither constructor, so it stays null
	 * until setPaperworkNum or code in this package assigns it.
	 */
	String paperworkNum;
	public ShowSingle(String deliveryFlag, String isSeatFlag, int maxNum,
					  int priceVoSize, List<PriceVos> priceVoss, int showDtlVoSize,
					  List<ShowDtlVos> showDtlVoss, String showId, String trueBuy,
					  String brhId, String dzpMessage,String dzpType) {
		super();
		this.deliveryFlag = deliveryFlag;
		this.isSeatFlag = isSeatFlag;
		this.maxNum = maxNum;
		this.priceVoSize = priceVoSize;
		this.priceVoss = priceVoss;
		this.showDtlVoSize = showDtlVoSize;
		this.showDtlVoss = showDtlVoss;
		this.showId = showId;
		this.trueBuy = trueBuy;
		this.brhId = brhId;
		this.dzpMessage = dzpMessage;
		this.dzpType = dzpType;
	}

	public ShowSingle() {
		super();
	}

	public String getDzpMessage() {
		return dzpMessage;
	}

	public void setDzpMessage(String dzpMessage) {
		this.dzpMessage = dzpMessage;
	}

	public void setDeliveryFlag(String deliveryFlag) {
		this.deliveryFlag = deliveryFlag;
	}
	public String getDeliveryFlag() {
		return this.deliveryFlag;
	}

	public void setIsSeatFlag(String isSeatFlag) {
		this.isSeatFlag = isSeatFlag;
	}
	public String getIsSeatFlag() {
		return this.isSeatFlag;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}
	public int getMaxNum() {
		return this.maxNum;
	}

	public void setPriceVoSize(int priceVoSize) {
		this.priceVoSize = priceVoSize;
	}
	public int getPriceVoSize() {
		return this.priceVoSize;
	}

	public void setPriceVos(List<PriceVos> priceVoss) {
		this.priceVoss = priceVoss;
	}
	public List<PriceVos> getPriceVos() {
		return this.priceVoss;
	}

	public void setShowDtlVoSize(int showDtlVoSize) {
		this.showDtlVoSize = showDtlVoSize;
	}
	public int getShowDtlVoSize() {
		return this.showDtlVoSize;
	}

	public void setShowDtlVos(List<ShowDtlVos> showDtlVoss) {
		this.showDtlVoss = showDtlVoss;
	}
	public List<ShowDtlVos> getShowDtlVos() {
		return this.showDtlVoss;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}
	public String getShowId() {
		return this.showId;
	}
	
	public String getTrueBuy() {
		return trueBuy;
	}

	public void setTrueBuy(String trueBuy) {
		this.trueBuy = trueBuy;
	}

	public String getBrhId() {
		return brhId;
	}

	public void setBrhId(String brhId) {
		this.brhId = brhId;
	}

	public String getDzpType() {
		return dzpType;
	}

	public void setDzpType(String dzpType) {
		this.dzpType = dzpType;
	}

	public String getPaperworkNum() {
		return paperworkNum;
	}

	public void setPaperworkNum(String paperworkNum) {
		this.paperworkNum = paperworkNum;
	}

	public String getSendType() {
		return sendType;
	}

	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
}
