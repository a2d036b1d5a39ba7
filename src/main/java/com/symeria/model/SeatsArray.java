/*
 * Carries one seat's ownPrice, seatDesc, seatFlag, seatId and x/y position, all as Strings, in a
 * serializable bean. SeatMo holds the same attributes with int and long types, so moving values
 * from here into a SeatMo requires parsing these strings. The bean has no rowName or selection
 * state.
 */
package com.symeria.model;

import java.io.Serializable;

public class SeatsArray implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String ownPrice;
	
	private String seatDesc;
	
	private String seatFlag;
	
	private String seatId;
	
	private String x;
	
	private String y;
	
	public SeatsArray() {
	}

	/**
	 * All six parameters are Strings in alphabetical order of their field names, so a misplaced
	 * argument compiles without error and silently lands in the wrong field.
	 */
	public SeatsArray(String ownPrice, String seatDesc, String seatFlag, String seatId, String x, String y) {
		this.ownPrice = ownPrice;
		this.seatDesc = seatDesc;
		this.seatFlag = seatFlag;
		this.seatId = seatId;
		this.x = x;
		this.y = y;
	}

	public String getOwnPrice() {
		return ownPrice;
	}
	
	public void setOwnPrice(String ownPrice) {
		this.ownPrice = ownPrice;
	}
	
	public String getSeatDesc() {
		return seatDesc;
	}
	
	public void setSeatDesc(String seatDesc) {
		this.seatDesc = seatDesc;
	}
	
	public String getSeatFlag() {
		return seatFlag;
	}
	
	public void setSeatFlag(String seatFlag) {
		this.seatFlag = seatFlag;
	}
	
	public String getSeatId() {
		return seatId;
	}
	
	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}
	
	public String getX() {
		return x;
	}
	
	public void setX(String x) {
		this.x = x;
	}
	
	public String getY() {
		return y;
	}
	
	public void setY(String y) {
		this.y = y;
	}
}
