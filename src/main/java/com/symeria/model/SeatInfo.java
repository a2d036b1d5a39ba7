/*
 * Wraps one row of Seat objects with row and description text and gives bounds-checked access by
 * index. mSeatList starts null, so setSeatList must supply a list before getSeat or addSeat is
 * called.
 */
package com.symeria.model;

import java.util.ArrayList;

public class SeatInfo {  
	 private String row = null;  
	 private String desc = null;  
	 private ArrayList<Seat> mSeatList = null;  
	        //按下标访问座位，下标越界时返回空座位  
	  
	 public Seat getSeat(int idx) {  
           // With three seats, indexes 0 to 2 return stored seats, while 3 or -1 return a fresh
           // Seat that is never added to the list.
           if( idx < mSeatList.size() && idx >= 0)  
              return (Seat) mSeatList.get(idx);  
  
           return new Seat();  
       }  
  
       public String getDesc() {  
          // Callers get an empty string instead of null until setDesc stores a non-null value.
          return emptyIfNull( desc );  
      }  
  
      public void addSeat(Seat seat) {  
          mSeatList.add(seat);  
       }  
  
      public void setRow(String row) {  
           this.row = row;  
       }  
  
       public ArrayList getSeatList() {  
           return mSeatList;  
       }  
  
       public void setSeatList(ArrayList<Seat> seatList) {  
          this.mSeatList = seatList;  
       }  
  
       public void setDesc(String desc) {  
          this.desc = desc;  
      }  
  
       private String emptyIfNull(String val) {  
           return val == null ? "" : val;  
       }  
}
