/*
 * Shows a list of popular performances, one row per TPerformItemPage, with name, show time, venue,
 * price range and picture. Rows are reused through a view holder stored as each view's tag.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.GlideUtils;

import java.util.List;

public class ShowHotAdapater extends android.widget.BaseAdapter {
	private List<TPerformItemPage> showListAll;
	private Context context;
	private LayoutInflater inflater;
	@Override
	public int getCount() {
		return showListAll.size();
	}

	public ShowHotAdapater(List<TPerformItemPage> showListAll,Context context) {
		super();
		this.showListAll=showListAll;
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		return showListAll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflating with a null parent draws a lint warning about layout parameters, which this
	 * annotation suppresses; the row root's layout attributes are then not applied from a parent.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView ==null){
			holder = new ViewHolder();
			convertView =inflater.inflate(R.layout.recon_show_listview_item, null);
			holder.name = (TextView) convertView.
					findViewById(R.id.recon_show_list_item_name);
			holder.timer = (TextView) convertView.
					findViewById(R.id.recon_show_list_item_timer);
			holder.venueName = (TextView) convertView.
					findViewById(R.id.recon_show_list_item_venueName);
			holder.prices = (TextView) convertView.
					findViewById(R.id.recon_show_list_item_prices);
			holder.imageButton = (ImageView) convertView.
					findViewById(R.id.recon_show_listview_item_image);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, so a recycled row never keeps the previous item's
		// text or picture.
		holder.name.setText(showListAll.get(position).getItemName());
		holder.timer.setText(showListAll.get(position).getShowTime());
		holder.venueName.setText(showListAll.get(position).getVenueName());
		// For example, a minimum of 80 and a maximum of 380 give "80-380元".
		holder.prices.setText(showListAll.get(position).getAccMinAmt()+"-"+showListAll.get(position).getAccMaxAmt()+"元");
		// A fixed host prefix plus the item's app picture path, loaded with shu1 as the
		// placeholder.
		String ipack= "http://static.showtickets.example"+showListAll.get(position).getAppiPicUrl();
		GlideUtils.with(context, ipack,R.drawable.shu1, holder.imageButton);
		return convertView;
		
	}
	
	public class ViewHolder{
		public TextView name;
		public TextView venueName;
		public TextView timer;
		public TextView prices;
		public ImageView imageButton;
	}

}
