/*
 * Lists district names (getDisplay1) and paints one row white against a #f5f5f5 background. The
 * white row is chosen first by matching defaultNum against the names, and later by setSelBgc,
 * which remembers the tapped position and view in mPosition and mView.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.ShowXingZhengQu;

import java.util.List;

public class ShowAreaAdapter extends android.widget.BaseAdapter {

	private List<ShowXingZhengQu> all;
	private String defaultNum = "";
	private Context context;
	/**
	 * Starts at 0, so before any tap a recycled row at position 0 takes the selected branch.
	 */
	private int mPosition;
	private View mView;


	public ShowAreaAdapter(Context context,List<ShowXingZhengQu> all,String defaultNum) {
		this.context = context;
		this.all = all;
		this.defaultNum = defaultNum;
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_yingyuan_select_area_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.movie_yingyuan_select_local_txt);
			convertView.setTag(holder);
		} else {
			// Only recycled rows are recoloured here; a freshly inflated row keeps the layout's
			// own background.
			if(position != mPosition){
				convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			}else if(mView != null){
				mView = convertView;
				convertView.setBackgroundColor(Color.WHITE);
			}
			holder = (ViewHolder) convertView.getTag();
		}
		if(defaultNum.equals(all.get(position).getDisplay1())){
			// A name equal to defaultNum is painted white regardless of mPosition.
			convertView.setBackgroundColor(Color.WHITE);
			
		}else{
			convertView.setSelected(false);
		}
		holder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}

	 public class  ViewHolder{
			public TextView textView;
	 }

	/**
	 * Called with the tapped row. It overwrites defaultNum, turns the previously tapped view grey
	 * if it belongs to another position, then records the new position and view and paints that
	 * view white.
	 */
	public void setSelBgc(View v,int position){
		defaultNum = "呵呵";
		if(mView != null && mPosition != position){
			ViewHolder holder = (ViewHolder) mView.getTag();
			mView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
		mPosition = position;
		mView = v;
		ViewHolder holder = (ViewHolder) v.getTag();
		v.setBackgroundColor(Color.WHITE);
		
	}
	
}
