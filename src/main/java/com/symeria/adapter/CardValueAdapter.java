/*
 * Lists CardShangQu entries by their display text and keeps one row highlighted as the selection.
 * The selected index and the row view last painted live in mPosition and mView. setSelBac greys
 * the old row and highlights the new one when a row is picked. getView re-applies those colours
 * whenever a recycled row view is rebound, so the highlight follows the selected index rather than
 * whichever view object is reused.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.CardShangQu;

import java.util.List;

public class CardValueAdapter extends BaseAdapter {
	private Context context;
	private List<CardShangQu> all;
	/**
	 * Row view last painted as selected. It is null until setSelBac is first called, and until
	 * then getView never repaints a recycled row as selected.
	 */
	private View mView;
	/**
	 * Index of the selected row. As an int field it defaults to 0, but row 0 is only painted once
	 * mView has been set.
	 */
	private int mPosition;

	public CardValueAdapter(Context context, List<CardShangQu> all) {
		this.context = context;
		this.all = all;
	}

	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_select_area_item, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.movie_select_local_txt);
			viewHolder.txtView = (LinearLayout) convertView.findViewById(R.id.movie_select_local_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled view may still carry another row's highlight, so any row other than the
			// selected one is reset to grey, and the selected row is painted with the highlight again.
			if (mPosition != position) {
				viewHolder.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
				viewHolder.textView.setTextColor(Color.parseColor("#080808"));
			} else if (mView != null) {
				mView = convertView;
				viewHolder.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
				viewHolder.textView.setTextColor(Color.parseColor("#ff682c"));
			}
		}
		viewHolder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}

	/**
	 * Takes the tapped row view and its index. The previous view is greyed only when a different
	 * index was selected before, so tapping the same row twice just repaints it. The new view is
	 * then stored and highlighted.
	 */
	public void setSelBac(View view, int ss) {
		if (mView != null && mPosition != ss) {
			ViewHolder viewHolder = (ViewHolder) mView.getTag();
			viewHolder.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
			viewHolder.textView.setTextColor(Color.parseColor("#080808"));
		}
		mPosition = ss;
		mView = view;
		// The view must come from getView, because its tag is expected to hold a ViewHolder.
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		viewHolder.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
		viewHolder.textView.setTextColor(Color.parseColor("#ff682c"));
	}

	public class ViewHolder {
		public TextView textView;
		public LinearLayout txtView;
	}
}
