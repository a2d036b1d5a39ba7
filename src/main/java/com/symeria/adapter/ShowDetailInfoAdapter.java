/*
 * Shows the sessions of a show as buttons, each reading the date, a line break, then the week and
 * time. The row at mPosition counts as selected, and that together with the item's flag picks one
 * of three background drawables.
 */
package com.symeria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.ShowDtlVos;

import java.util.List;

public class ShowDetailInfoAdapter extends android.widget.BaseAdapter {

	private List<ShowDtlVos> all;
	private String defaultNum = "";
	private Context context;
	/**
	 * Defaults to 0, so the first session looks selected until setSelectedPosition is called.
	 */
	private int mPosition;
	private View mView;

	public ShowDetailInfoAdapter(Context context, List<ShowDtlVos> all,
			String defaultNum) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_detail_info_item, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.show_detail_info_item_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShowDtlVos dao = all.get(position);
		// With flag "1", a selected row gets choosebut and an unselected one gets nochoosebut.
		// With any other flag, a selected row gets nochoosebut and an unselected one gets
		// notchoosel.
		if(mPosition == position){
			if(all.get(position).getFlag().equals("1")){
				holder.textView.setBackgroundResource(R.drawable.choosebut);
			}else{
				holder.textView.setBackgroundResource(R.drawable.nochoosebut);
			}
			
		}else{
			if(all.get(position).getFlag().equals("1")){
				holder.textView.setBackgroundResource(R.drawable.nochoosebut);
			}else{
				holder.textView.setBackgroundResource(R.drawable.notchoosel);
			}
		}
		Log.i("num", position+"");
		holder.textView.setText(dao.getDate() + "\n" + dao.getWeek() + dao.getTime());
		return convertView;
	}

	public class ViewHolder {
		public TextView textView;
	}

	/**
	 * Only stores the index; the rows change the next time the list calls getView, for example
	 * after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position){
		mPosition = position;
	}
	
	
}
