/*
 * Binds TCsysIntegralDetail records to rows of a points history list, reusing each row's views
 * through a ViewHolder in its tag. For each record getView shows the goods name and then uses the
 * type to decide whether the row reads as a gain or a deduction. That choice fixes the suffix on
 * the source text, the sign before the amount and which date field is shown. Finally it loads the
 * goods picture through GlideUtils, or clears the image when the record has no picture.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TCsysIntegralDetail;
import com.symeria.util.GlideUtils;

import java.util.List;

public class MyJiFenAdatper extends android.widget.BaseAdapter{
	private List<TCsysIntegralDetail> jiFenListAll;
	private LayoutInflater inflater;
	private Context context;

	public MyJiFenAdatper(List<TCsysIntegralDetail> jiFenListAll,
			Context context) {
		super();
		this.jiFenListAll = jiFenListAll;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		
	}

	@Override
	public int getCount() {
		return jiFenListAll.size();
	}

	@Override
	public Object getItem(int position) {
		return jiFenListAll.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_all_jifen_item, null);
			holder.imageView = (ImageView)convertView.findViewById(R.id.my_list_item_image);
			holder.name = (TextView)convertView.findViewById(R.id.my_list_item_name);
			holder.source = (TextView)convertView.findViewById(R.id.my_list_item_source);
			holder.date = (TextView)convertView.findViewById(R.id.my_list_item_date);
			holder.grade = (TextView)convertView.findViewById(R.id.my_list_item_amount);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.name.setText(jiFenListAll.get(position).getGoodsName());
		// Type "01" marks a gain, so an amount of 20 shows "+20" with the gain date. Every other
		// type is treated as a deduction and shows "-20" with the consume date. A null type throws
		// NullPointerException.
		if (jiFenListAll.get(position).getType().equals("01")) {
			holder.source.setText(jiFenListAll.get(position).getIntegralSource() + "送娱豆");
			holder.grade.setText("+" + jiFenListAll.get(position).getIntegralAmount());
			holder.date.setText(jiFenListAll.get(position).getGainDt());
		}else {
			holder.source.setText(jiFenListAll.get(position).getIntegralSource() + "抵娱豆");
			holder.grade.setText("-" + jiFenListAll.get(position).getIntegralAmount());
			holder.date.setText(jiFenListAll.get(position).getConsumeDt());
		}
		
		
		TCsysIntegralDetail obj = jiFenListAll.get(position);
		
			// A blank picture path clears the image so that a recycled row does not keep the
			// previous record's picture; a null path throws on trim.
			if (obj.getGoodsPic().trim().length()>0) {
				String imageUrl = "http://static.ticketsite.example" + obj.getGoodsPic();
				// This two-argument form of GlideUtils.with passes no drawable resource, unlike
				// the calls in the cinema adapters.
				GlideUtils.with(context, imageUrl, holder.imageView);
			}else {
				holder.imageView.setImageDrawable(null);
			}
			
		return convertView;
	}
	
	 @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }	
    public class ViewHolder{
    	public TextView name,source,date,grade,amount;
    	public ImageView imageView;
    }	
}
