/*
 * One cell of the seat-selection grid: the constructor fixes its identity, sale flag and grid
 * position, and afterwards only the selection state changes, through setState.
 */
package com.symeria.model;

/**
 * 选座表格中的一格
 */
public class Seat {

	private String seatId;	//座位id
	private String seatDesc;	//座位描述
	private int seatFlag;	//座位是否可售标志
	private String rowName;	//排名描述
	private int x;	//座位坐标
	private int y;
	/**
	 * Neither constructor sets it, so every new seat starts at 0 (未选).
	 */
	private int state;	//选择状态 0未选 1已选 2取消

	public Seat() {
		super();
	}

	public Seat(String seatId, String seatDesc, int seatFlag, String rowName,
			int x, int y) {
		super();
		this.seatId = seatId;
		this.seatDesc = seatDesc;
		this.seatFlag = seatFlag;
		this.rowName = rowName;
		this.x = x;
		this.y = y;
	}

	public int getSeatFlag() {
		return seatFlag;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
