/*
 * Binds a list of coupon models to list rows, one row per entry. Recycled rows are reused through
 * a ViewHolder kept in the view tag. Each row shows the coupon name, the amount in whole 元, the
 * activity name and a reformatted expiry date.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.CouponModel;
import com.symeria.util.DateUtil;

import java.util.Date;
import java.util.List;

public class AdapterCoupan extends BaseAdapter{

	public AdapterCoupan(Context context,List<CouponModel> list){
		this.context=context;
		this.list=list;
	}
	private Context context;

	private List<CouponModel> list;
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it to the parent here.
			view = LayoutInflater.from(context).inflate(R.layout.item_adapter_coupon, parent,false);
			holder.txtName=(TextView) view.findViewById(R.id.coupon_name);
			holder.txtPrice=(TextView) view.findViewById(R.id.coupon_price);
			holder.txtDate=(TextView) view.findViewById(R.id.coupon_date);
			holder.txtFanWei=(TextView) view.findViewById(R.id.coupon_scope);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		holder.txtName.setText(list.get(position).getDisTicketName());
		Long price=list.get(position).getDisAmt();
		// The amount is divided as a long, so any remainder is dropped. For example, 1550 shows as
		// 15元 and 99 shows as 0元.
		holder.txtPrice.setText((price/100)+"元");
		holder.txtFanWei.setText(list.get(position).getActName());
		String date=list.get(position).getExpireTm();
		// The expiry text is parsed with this compact pattern and then formatted with
		// DateUtil.FORMAT_LONG_CN for display.
		Date d=DateUtil.parse(date,"yyyyMMddhhmmss");
		String end=DateUtil.format(d, DateUtil.FORMAT_LONG_CN);
		holder.txtDate.setText(end);
		
		return view;
	}
	
	class ViewHolder{
		TextView txtName,txtPrice,txtFanWei,txtDate;
	}
}
