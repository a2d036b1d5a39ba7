/*
 * Shows a list of performance items, one row per TPerformItemPage, with a view holder so that
 * recycled rows skip the findViewById lookups. Each row gets the item's picture, name, short
 * description, venue, show time and price range.
 */
package com.symeria.adapter;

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

public class ShowActivityAdapter extends android.widget.BaseAdapter {

	private List<TPerformItemPage> all;
	private LayoutInflater inflater;

	private Context context;

	public ShowActivityAdapter(Context context,List<TPerformItemPage> all) {
		this.all = all;
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its holder stored as the tag. A recycled row reuses that
		// tag, so every field below is set on each call to replace the previous item's values.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.show_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.show_listitem_image);
			holder.txtName = (TextView) convertView.findViewById(R.id.show_listitem_name);
			holder.txtDesc = (TextView) convertView.findViewById(R.id.show_listitem_desc);
			holder.txtTime = (TextView) convertView.findViewById(R.id.show_listitem_time);
			holder.txtAddress = (TextView) convertView.findViewById(R.id.show_listitem_address);
			holder.txtPrice = (TextView) convertView.findViewById(R.id.show_listitem_price);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TPerformItemPage ss = all.get(position);
		// The item's app picture path is appended to a fixed host prefix, and GlideUtils loads the
		// result with shu1 as the placeholder.
		String ipacge = "http://static.showtickets.example"+ ss.getAppiPicUrl();
		GlideUtils.with(context, ipacge, R.drawable.shu1,holder.image);
		
		holder.txtName.setText(ss.getItemName());
		holder.txtDesc.setText(ss.getSimpleDesc());
		holder.txtAddress.setText(ss.getVenueName());
		holder.txtTime.setText(ss.getShowTime());
		// The price range is shown as minimum, dash, maximum and the yuan sign; for example, 80
		// and 380 give "80-380元".
		holder.txtPrice.setText(ss.getAccMinAmt()+"-"+ss.getAccMaxAmt()+"元");
		return convertView;
	}

	public class ViewHolder {
		ImageView image;
		TextView txtName, txtDesc, txtAddress, txtTime, txtPrice;
	}
}
