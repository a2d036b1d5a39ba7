/*
 * Lists OrderForCard entries by their description in rows whose selected state is an orange
 * background with orange text and whose normal state is grey with dark text. An initial choice
 * comes from defaultNum: any row whose description equals it is painted orange in getView.
 * setSelBac is the click path; it replaces defaultNum so the initial choice stops being repainted,
 * greys the previously clicked row in mView when it is a different position, and paints the
 * clicked row, keeping mPosition and mView in step.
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
import com.symeria.model.OrderForCard;

import java.util.List;

public class SortAdapter extends android.widget.BaseAdapter {
	private Context context;
	/**
	 * Must not be null, since getView calls equals on it for every row.
	 */
	private String defaultNum = "";// 默认选中项名称
	private List<OrderForCard> all;
	private int mPosition;// 记录选择的item索引值
	private View mView;// 用来临时存储上一个点击的View

	public SortAdapter(Context context, List<OrderForCard> all, String defaultNum) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 加载布局控件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_select_area_item, null);
			// 给予变量引用
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.movie_select_local_txt);
			viewHolder.txtView = (LinearLayout) convertView
					.findViewById(R.id.movie_select_local_view);
			convertView.setTag(viewHolder);
		} else {
			// 重用的View若不是选中项则恢复默认颜色
			viewHolder = (ViewHolder) convertView.getTag();
			// Recycled rows are reset to grey unless they sit at mPosition; the orange repaint for
			// mPosition waits until a click has set mView, and mView then tracks this reused view.
			if (mPosition != position) {
				viewHolder.txtView
						.setBackgroundColor(Color.parseColor("#d8d8d8"));
				viewHolder.textView.setTextColor(Color.parseColor("#080808"));
			} else if (null != mView) {
				mView = convertView;
				viewHolder.txtView
						.setBackgroundColor(Color.parseColor("#ff682c"));
				viewHolder.textView.setTextColor(Color.parseColor("#ff682c"));
			}
		}
		// 默认选中项设置为橙色
		if (defaultNum.equals(all.get(position).getDesc())) {
			// Runs after the recycle reset, so a description match overrides it even on a fresh
			// row; rows with no match keep the colors set above or from the layout.
			viewHolder.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
			viewHolder.textView.setTextColor(Color.parseColor("#ff682c"));
		}

		viewHolder.textView.setText(all.get(position).getDesc());
		return convertView;
	}

	/**
	 * 清除默认选中项,将当前点击的View设为橙色并记录为选中项
	 * 
	 * @param view
	 *            当前View
	 * @param position
	 *            当前View索引值
	 */
	public void setSelBac(View view, int position) {
		// A fixed string replaces defaultNum so later getView calls stop painting the initial row
		// orange, unless a description equals that string.
		defaultNum = "呵呵";
		// Greys the prior clicked row only when it differs from this one; on the first click mView
		// is null. A row that was orange only through defaultNum is not held in mView, so it keeps
		// its color until getView binds it again.
		if (null != mView && mPosition != position) {
			ViewHolder p = (ViewHolder) mView.getTag();

			p.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
			p.textView.setTextColor(Color.parseColor("#080808"));
		}
		mPosition = position;
		mView = view;
		ViewHolder p = (ViewHolder) view.getTag();

		p.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
		p.textView.setTextColor(Color.parseColor("#ff682c"));
	}

	public class ViewHolder {
		public TextView textView;
		public LinearLayout txtView;
	}
}
