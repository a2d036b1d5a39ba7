/*
 * Binds a list of ShangQu items to list rows showing each item's getDisplay1 text, and keeps one
 * row highlighted. getView inflates the row layout once per new row and caches its container and
 * text views in a ViewHolder tag. Recycled rows are recolored by comparing their position with the
 * stored selection. setSelBac, called with a row view and its position, restores the old row's
 * colors and applies the selected colors to the new row, so getView and setSelBac share mPosition
 * and mView.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.ShangQu;

import java.util.List;

public class ValueAdapter extends android.widget.BaseAdapter {
	
	private Context context;
	private List<ShangQu> all;
	/**
	 * Position last passed to setSelBac; it is 0 until setSelBac first runs.
	 */
	private int mPosition;
	/**
	 * Highlighted row view; it is null until setSelBac is first called, and its ViewHolder tag is
	 * read back to clear the old highlight.
	 */
	private View mView;
	
	public ValueAdapter(Context context, List<ShangQu> all)
	{
		this.context = context;
		this.all = all;
	}
	
	public int getCount() {
		return this.all.size();
	}

	public Object getItem(int position) {
		return this.all.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids move when items are inserted or removed.
		return position;
	}

	public View getView(int position , View view, ViewGroup parent) {
		ViewHolder viewHolde ;
		if (null == view) {
			 viewHolde = new ViewHolder();
			 view = LayoutInflater.from(this.context).inflate(R.layout.movie_select_area_item, null);
			 viewHolde.textView = (TextView)view.findViewById(R.id.movie_select_local_txt);
			 viewHolde.txtView = (LinearLayout)view.findViewById(R.id.movie_select_local_view);
			 // Storing the holder as the tag lets recycled rows skip findViewById, and setSelBac
			 // reads the same tag.
			 view.setTag(viewHolde);
		}else{
			
			viewHolde  = (ViewHolder)view.getTag();
			
			// recycled views that are not the selected item get the unselected colors
			if (mPosition != position) {
				viewHolde.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
				viewHolde.textView.setTextColor(Color.parseColor("#080808"));
			} else if (null != mView) {
				// Keeps mView pointing at whichever recycled view now shows the selected position,
				// so setSelBac later resets that view.
				mView = view;
				viewHolde.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
				viewHolde.textView.setTextColor(Color.parseColor("#ff682c"));
			}
			
		}
		// Text is refreshed on every call, whether the view is new or recycled.
		viewHolde.textView.setText(all.get(position).getDisplay1());	
		return view;
	}
	
	/**
	 * The view must come from getView, since its tag is cast to ValueAdapter.ViewHolder.
	 */
	public void setSelBac(View view ,int pos){
		// reset the previously selected item before highlighting the new one
		if (null != mView && mPosition != pos) {
			ViewHolder viewHolde  = (ViewHolder)mView.getTag();
			viewHolde.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
			viewHolde.textView.setTextColor(Color.parseColor("#080808"));
		}
		// Stored before recoloring so later getView calls compare recycled rows against the new
		// position.
		this.mPosition = pos;
		this.mView = view;
		ViewHolder viewHolde  = (ViewHolder)view.getTag();
		viewHolde.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
		viewHolde.textView.setTextColor(Color.parseColor("#ff682c"));
	}
	
	public class ViewHolder {
		public LinearLayout txtView;
		public TextView textView;
	}
}
