/*
 * Adapter for a list of date strings. Each non-blank value is reformatted through DateUtil before
 * it is shown, and one TextView per row is reused through the Holder kept in the view tag.
 */
package com.symeria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.util.DateUtil;

import java.util.List;

/**
 * 类描述:日期列表的适配器
 */
public class DateAdapter extends BaseAdapter {
	private Context context;
	private List<String> all;

	public DateAdapter(Context context, List<String> all) {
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_show_date_item, null);
			holder.txtDate = (TextView) convertView.findViewById(R.id.movie_show_date_item);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 非空日期转换为中文短日期格式,空值原样显示
		String time = all.get(position);
		String product = "";
		// Because of trim(), a whitespace-only string counts as empty and skips DateUtil, as null
		// does. A null entry then reaches setText, which TextView shows as empty text.
		if (time != null && time.trim().length() > 0) {
			product = (DateUtil.format(DateUtil.parse(time), DateUtil.FORMAT_SHORT_CN));
		} else {
			product = time;
		}
		holder.txtDate.setText(product);
		return convertView;
	}

	/**
	 * Keeps the date TextView found at inflation, so rebinding a recycled row skips findViewById.
	 */
	class Holder {
		TextView txtDate;
	}
}
