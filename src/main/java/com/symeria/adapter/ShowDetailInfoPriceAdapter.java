/*
 * Shows the price levels of a session as buttons, using the same item layout as the session list.
 * getView chooses each label and background from whether the row is the selected one (mPosition)
 * and whether its status is "00", and shows the discounted amount instead of the price name when
 * there is one.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.PriceVos;

import java.util.List;

public class ShowDetailInfoPriceAdapter extends android.widget.BaseAdapter {

	private List<PriceVos> all;
	private Context context;
	/**
	 * -1 matches no row, so nothing is selected until setSelectedPosition is called.
	 */
	private int mPosition = -1;
	private View mView;

	public ShowDetailInfoPriceAdapter(Context context, List<PriceVos> all) {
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
		if(mPosition == position){
			if(all.get(position).getStatus().equals("00")){
				// A positive after-discount amount is divided by 100.0f and shown instead of the
				// price name; for example, 12800 gives "128.0元". The selected row then uses
				// choosebut2 rather than choosebut.
				if(all.get(position).getSellAmtAfterAct()>0){
					holder.textView.setText(all.get(position).getSellAmtAfterAct()/100.0f+"元");
					holder.textView.setBackgroundResource(R.drawable.choosebut2);
				}else{
					holder.textView.setBackgroundResource(R.drawable.choosebut);
					holder.textView.setText(all.get(position).getPriceName()+"元");
				}
			}else{
				// Any status other than "00" gets notchoosel and the price name, whether or not
				// the row is selected.
				holder.textView.setBackgroundResource(R.drawable.notchoosel);
				holder.textView.setText(all.get(position).getPriceName()+"元");
			}
		}else{
			if(all.get(position).getStatus().equals("00")){
				if(all.get(position).getSellAmtAfterAct()>0){
					holder.textView.setText(all.get(position).getSellAmtAfterAct()/100.0f+"元");
				}else{
					holder.textView.setText(all.get(position).getPriceName()+"元");
				}
				// Unselected "00" rows share nochoosebut whether or not they carry a discount.
				holder.textView.setBackgroundResource(R.drawable.nochoosebut);
			}else{
				holder.textView.setBackgroundResource(R.drawable.notchoosel);
				holder.textView.setText(all.get(position).getPriceName()+"元");
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView textView;
	}

	/**
	 * Stores the index only; backgrounds change when getView next runs.
	 */
	public void setSelectedPosition(int position){
		mPosition = position;
	}

}
