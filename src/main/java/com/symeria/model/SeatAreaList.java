/*
 * Holds one seat area as a serializable bean: four int grid values, a seatAreaId, a list of SeatMo
 * seats, and showDesc and showId strings. Callers fill it through the six-argument constructor, or
 * through the no-argument constructor followed by setters. Nothing checks the grid values against
 * each other or against the seat list.
 */
package com.symeria.model;

import java.io.Serializable;
import java.util.List;

public class SeatAreaList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The four int fields are stored exactly as given, and nothing requires a min value to be at
	 * or below its cur partner, so callers must keep the pairs consistent themselves.
	 */
	private int curColumnNum; 
	private int curRowNum;  
	private int minCurColumnNum; 
	private int minCurRowNum;  
	private String seatAreaId;  
	private List<SeatMo> seatsArray; 
	private String showDesc;

	private String showId;

	public int getCurColumnNum() {
		return curColumnNum;
	}

	public void setCurColumnNum(int curColumnNum) {
		this.curColumnNum = curColumnNum;
	}

	public int getCurRowNum() {
		return curRowNum;
	}

	public void setCurRowNum(int curRowNum) {
		this.curRowNum = curRowNum;
	}

	public int getMinCurColumnNum() {
		return minCurColumnNum;
	}

	public void setMinCurColumnNum(int minCurColumnNum) {
		this.minCurColumnNum = minCurColumnNum;
	}

	public int getMinCurRowNum() {
		return minCurRowNum;
	}

	public void setMinCurRowNum(int minCurRowNum) {
		this.minCurRowNum = minCurRowNum;
	}

	public String getSeatAreaId() {
		return seatAreaId;
	}

	public SeatAreaList() {
		super();
	}

	public SeatAreaList(int curColumnNum, int curRowNum, int minCurColumnNum, int minCurRowNum, String seatAreaId,
			List<SeatMo> seatsArray) {
		super();
		this.curColumnNum = curColumnNum;
		this.curRowNum = curRowNum;
		this.minCurColumnNum = minCurColumnNum;
		this.minCurRowNum = minCurRowNum;
		this.seatAreaId = seatAreaId;
		// Keeps the caller's list reference rather than a copy, so later edits to that list show
		// up through getSeatsArray.
		this.seatsArray = seatsArray;
	}

	public void setSeatAreaId(String seatAreaId) {
		this.seatAreaId = seatAreaId;
	}

	public List<SeatMo> getSeatsArray() {
		return seatsArray;
	}

	public void setSeatsArray(List<SeatMo> seatsArray) {
		this.seatsArray = seatsArray;
	}

}
