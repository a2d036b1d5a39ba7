/*
 * Builds the seat grid of one hall from the first seat area of an order and feeds it to a grid
 * view as a flat list, row by row. init reads the row and column counts and wraps each SeatMo in a
 * Seat. It places each seat in the two-dimensional array by its x (column) and y (row), fills
 * empty cells with placeholders, then calls getSeat to copy the array into the list that getCount,
 * getItem and getView read. getView picks an image from the seat flag and state, and SeatSelect
 * toggles a selectable seat's state and reports the seat through the OnSeat callback.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeria.ajframe.R;
import com.symeria.model.MovieOrderVo;
import com.symeria.model.Seat;
import com.symeria.model.SeatAreaList;
import com.symeria.model.SeatMo;

import java.util.ArrayList;
import java.util.List;

public class SeatAdapter extends android.widget.BaseAdapter {
	private List<Seat> seats;
	/**
	 * Indexed [row][column], that is [y][x]; once init finishes, every cell holds either a real
	 * seat or a placeholder.
	 */
	private Seat[][] searArray;
	private Context context;
	private MovieOrderVo orderVo;

	/**
	 * Row-major copy of the grid, so position = row * col + column; for example, with col 4,
	 * position 6 is row 1, column 2.
	 */
	private List<Seat> allSeat;
	private int row;
	private int col;

	private Bitmap bitNormal;
	private Bitmap bitCheck;
	private Bitmap bitLock;

	

	public SeatAdapter(Context context, MovieOrderVo orderVo) {
		super();
		this.context = context;
		this.orderVo = orderVo;
		init();
	}

	private void init() {
		allSeat = new ArrayList<Seat>();
		// Only the first area is read, so the order must hold at least one seat area or get(0)
		// throws.
		row = ((SeatAreaList) orderVo.getSeatAreaList().get(0)).getCurRowNum();
		col = ((SeatAreaList) orderVo.getSeatAreaList().get(0)).getCurColumnNum();
		searArray = new Seat[row][col];
		seats = new ArrayList<Seat>();
		for (SeatMo mo : ((SeatAreaList) orderVo.getSeatAreaList().get(0)).getSeatsArray()) {
			seats.add(new Seat(mo.getSeatId(), mo.getSeatDesc(), mo.getSeatFlag(), mo.getRowName(), mo.getX(), mo.getY()));
		}
		Log.i("seat", seats.size() + "");
		bitNormal = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.seat_normal);
		bitLock = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.seat_lock);
		bitCheck = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.seat_checked);
		for (int j = 0; j < col; j++) {
			for (int i = 0; i < row; i++) {
				// Each cell scans the whole seat list. When two seats share coordinates the first
				// in the list wins, and a seat whose x or y lies outside the area's size is never
				// placed.
				for(int k = 0;k<seats.size();k++){
					Seat ss = seats.get(k);
					if(ss.getX()==j && ss.getY()==i){
						searArray[i][j] = ss;
						break;
					}
				}
				// cells without a seat become aisle placeholders
				if (searArray[i][j] == null) {
					// Flag 10 is none of 0, 4 or 9, so getView draws these cells with the
					// transparent image and SeatSelect ignores them.
					Seat s = new Seat("-1", "过道", 10, "", j, i);
					searArray[i][j] = s;
				}
			}
		}
		getSeat();
	}

	@Override
	public int getCount() {
		return allSeat.size();
	}

	@Override
	public Object getItem(int position) {
		return allSeat.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView imageView;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		com.symeria.adapter.SeatAdapter.ViewHolder holder;
		if (convertView == null) {
			holder = new com.symeria.adapter.SeatAdapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_img);
			convertView.setTag(holder);
		} else {
			holder = (com.symeria.adapter.SeatAdapter.ViewHolder) convertView
					.getTag();
		}
		Seat s = allSeat.get(position);
		// Only flag 0 seats carry a selection state: state 1 shows the checked image and any other
		// state shows the normal one.
		if (s.getSeatFlag() == 0) {
			if (s.getState() == 1) {
				holder.imageView.setImageResource(R.drawable.seat_checked);
			} else {
				holder.imageView.setImageResource(R.drawable.seat_normal);
			}

		} else {
			if (s.getSeatFlag() == 4) {
				holder.imageView.setImageResource(R.drawable.seat_checked);
				holder.imageView.setEnabled(false);
			} else {
				if (s.getSeatFlag() == 9) {
					holder.imageView.setImageResource(R.drawable.seat_lock);
					holder.imageView.setEnabled(false);
				} else {
					// Every other flag, including the placeholders, gets the transparent image.
					holder.imageView
							.setImageResource(R.drawable.seat_touming);
				}
			}

		}

		return convertView;

	}

	/**
	 * Toggles a flag 0 seat: state 0 or 2 becomes 1 only while select is below 4, and state 1
	 * becomes 2, with the holder's image following. The callback fires for every flag 0 seat, even
	 * when view is null or the state did not change; seats with any other flag are ignored.
	 */
	public void SeatSelect(final int position, int select,
			final View view, OnSeat onSeat) {
		Seat s = allSeat.get(position);
		if (s.getSeatFlag() == 0) {
			if (view != null) {
				ViewHolder holder = (ViewHolder) view.getTag();
				if ((s.getState() == 0 || s.getState() == 2)
						&& select < 4) {

					holder.imageView.setImageResource(R.drawable.seat_checked);
					s.setState(1);
				} else {
					if (s.getState() == 1) {
						holder.imageView.setImageResource(R.drawable.seat_normal);
						s.setState(2);

					}
				}
			}
			onSeat.onSeatClick(s);
		}
	}

	public interface OnSeat {
		public void onSeatClick(Seat state);
	}

	public Seat getSeatByPosttion(int position) {
		Seat seat = allSeat.get(position);
		// Looks the seat up again in the grid by its own y and x, which lands on the same cell the
		// list was filled from.
		return (Seat) searArray[seat.getY()][seat.getX()];

	}

	/**
	 * Each call appends the whole grid again, so it runs once, from init, after the grid is
	 * filled.
	 */
	public void getSeat() {
		for (int i = 0; i < searArray.length; i++) {
			for (int j = 0; j < searArray[0].length; j++) {
				Seat seat = searArray[i][j];
				allSeat.add(seat);
			}
		}
	}

}
