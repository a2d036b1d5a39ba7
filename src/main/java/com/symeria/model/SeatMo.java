/*
 * Holds one seat's id, description, row name, x/y position, sale flag, price and selection state.
 * Both constructors leave selState at its initial 0, and only setSelState changes it. Unlike
 * SeatsArray, which carries the same seat attributes as Strings, this class stores position and
 * flag as int and price as long.
 */
package com.symeria.model;

public class SeatMo extends BaseMo{

	private String seatId; // 座位id,唯一性id
	private String seatDesc; // 座位描述
	private String rowName; // 排名描述
	private int x;  //座位坐标
	private int y; 
	private int seatFlag;  //座位是否可售标志
	/**
	 * Kept as a long, whereas SeatsArray keeps the same attribute as a String, so moving a price
	 * between the two needs a parse.
	 */
	private long ownPrice;  //价格
	private int selState=0; //选择状态，0为初始未选择状态
	public String getSeatId() {
		return seatId;
	}
	public void setSeatId(String seatId) {
		this.seatId = seatId;
	}
	public SeatMo() {
		super();
	}
	
	

	public String getSeatDesc() {
		return seatDesc;
	}

	/**
	 * The first three parameters are all Strings, so swapping seatId, seatDesc or rowName still
	 * compiles; selState is not a parameter and stays 0.
	 */
	public SeatMo(String seatId, String seatDesc, String rowName, int x, int y, int seatFlag, long ownPrice) {
		super();
		this.seatId = seatId;
		this.seatDesc = seatDesc;
		this.rowName = rowName;
		this.x = x;
		this.y = y;
		this.seatFlag = seatFlag;
		this.ownPrice = ownPrice;
	}
	public void setSeatDesc(String seatDesc) {
		this.seatDesc = seatDesc;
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
	public int getSeatFlag() {
		return seatFlag;
	}
	public void setSeatFlag(int seatFlag) {
		this.seatFlag = seatFlag;
	}
	public long getOwnPrice() {
		return ownPrice;
	}
	public void setOwnPrice(long ownPrice) {
		this.ownPrice = ownPrice;
	}

	public int getSelState() {
		return selState;
	}

	public void setSelState(int selState) {
		this.selState = selState;
	}
	
	
}
