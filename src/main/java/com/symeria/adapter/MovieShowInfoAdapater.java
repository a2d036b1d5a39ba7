/*
 * Binds a list of TCoreMovieShowForPage showings to rows, reusing views through a ViewHolder kept
 * in each view's tag. For each row getView turns the start and end time strings into clock text.
 * It then copies the hall name, language, dimensional type and price straight into the row's
 * views.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TCoreMovieShowForPage;

import java.util.List;

public class MovieShowInfoAdapater extends android.widget.BaseAdapter{
	private List<TCoreMovieShowForPage> movieListAll;
	private LayoutInflater inflater;
	private Context context;

	public MovieShowInfoAdapater(List<TCoreMovieShowForPage> movieListAll,Context context) {
		super();
		this.movieListAll = movieListAll;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return movieListAll.size();
	}

	@Override
	public Object getItem(int position) {
		return movieListAll.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookup happen once per new row; later calls with a recycled
		// convertView reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.movie_show_info_item, null);
			holder.startTimer = (TextView)convertView.findViewById(R.id.movie_showinfo_item_startTime);
			holder.endTimer=(TextView)convertView.findViewById(R.id.movie_showinfo_item_endTime);
			holder.local=(TextView)convertView.findViewById(R.id.movie_showinfo_item_local);
			holder.language = (TextView)convertView.findViewById(R.id.movie_showinfo_item_language);
			holder.dimensional=(Button)convertView.findViewById(R.id.movie_showinfo_item_dimensional);
			holder.money=(TextView)convertView.findViewById(R.id.movie_showinfo_item_money);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		TCoreMovieShowForPage obj = movieListAll.get(position);
		
		// A colon is inserted after the second character, so "1930" becomes "19:30", and a blank
		// value is left untouched. A non-blank value shorter than two characters makes insert
		// throw StringIndexOutOfBoundsException, and a null time makes the StringBuilder
		// constructor throw; neither is caught here.
		StringBuilder str = new StringBuilder(obj.getShowTime());
		if (str.toString().trim().length()>0) {
			str.insert(2, ":");
		}
		StringBuilder endTimer = new StringBuilder(obj.getShowEndTime());
		if (endTimer.toString().trim().length()>0) {
        	endTimer.insert(2, ":");
		}
		holder.startTimer.setText(str.toString());
		// The end time gets a fixed label in front of the formatted value, while the start time is
		// shown alone.
		holder.endTimer.setText("散场时间" + endTimer.toString());
		
		holder.local.setText(obj.getHallName());
		holder.language.setText(obj.getLanguage());
		holder.dimensional.setText(obj.getDimensional());
		holder.money.setText(obj.getOwnPrice());
		
		return convertView;
	}
	
	/**
	 * The dimensional view is a Button but is only given text here; this adapter attaches no
	 * listener to it.
	 */
	public class ViewHolder{
		public TextView startTimer,endTimer,local,language,money;
		public Button dimensional;
	}

}
