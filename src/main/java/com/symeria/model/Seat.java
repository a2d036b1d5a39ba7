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

	public String getSeatId() {
		return seatId;
	}

	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}

	public String getSeatDesc() {
		return seatDesc;
	}

	public void setSeatDesc(String seatDesc) {
		this.seatDesc = seatDesc;
	}

	public int getSeatFlag() {
		return seatFlag;
	}

	public void setSeatFlag(int seatFlag) {
		this.seatFlag = seatFlag;
	}

	public String getRowName() {
		return rowName;
	}

	public void setRowName(String rowName) {
		this.rowName = rowName;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
