/*
 * Shows TPerformType names in single-TextView rows where the selected row has a white background
 * and the others a light grey one. A row whose type name equals defaultNum is painted white in
 * getView, which marks an initial choice before any click. setSelBgc replaces defaultNum so that
 * marking stops, greys the previously clicked view and whitens the clicked one, while mPosition
 * and mView together track the clicked row across recycling.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TPerformType;

import java.util.List;

/**
 * 演出类型适配器
 */
public class ShowTypeAdapter extends android.widget.BaseAdapter {
	private Context context;
	private View mView;// 用来临时存储上一个点击的View
	private List<TPerformType> all;
	/**
	 * Starts at 0, so a recycled view bound to position 0 skips the grey reset before any click.
	 */
	private int mPosition;// 记录选择的item索引值
	private String defaultNum = "";// 默认选中项名称

	public ShowTypeAdapter(Context context, List<TPerformType> all,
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 加载布局控件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_yingyuan_select_area_item, null);
			// 给予变量引用
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.movie_yingyuan_select_local_txt);
			convertView.setTag(viewHolder);
		} else {
			// 重用的View若不是选中项则恢复默认背景色
			if (position != mPosition) {
				convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			} else if (null != mView) {
				mView = convertView;
				convertView.setBackgroundColor(Color.WHITE);
			}
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Applied after the recycle branch, so a name match with defaultNum wins over the grey
		// reset; without a match only the selected state is cleared and the background stays as
		// set above.
		if (defaultNum.equals(all.get(position).getTypeName())) {
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			convertView.setSelected(false);
		}
		viewHolder.textView.setText(all.get(position).getTypeName());
		return convertView;
	}

	/**
	 * 清除默认选中项,将上一个点击的View背景恢复为默认灰色,当前点击的View背景设为白色
	 * 
	 * @param view
	 *            当前View
	 * @param position
	 *            当前View索引值
	 */
	public void setSelBgc(View view, int position) {
		// Overwrites defaultNum with a fixed string, so getView stops whitening rows by name
		// unless a type name equals that string.
		defaultNum = "呵呵";
		// Only a different, previously clicked row is greyed; clicking the same row again leaves
		// it white.
		if (null != mView && mPosition != position) {
			ViewHolder p = (ViewHolder) mView.getTag();
			mView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
		mPosition = position;
		mView = view;
		ViewHolder p = (ViewHolder) view.getTag();
		view.setBackgroundColor(Color.WHITE);
	}

	public class ViewHolder {
		public TextView textView;
	}
}
