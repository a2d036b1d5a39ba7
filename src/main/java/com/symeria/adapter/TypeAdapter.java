/*
 * Shows ShangQuan entries by getDisplay1 in single-TextView rows, the selected one white and the
 * others light grey. A row whose text equals defaultNum is whitened in getView as an initial
 * choice. setSelBgc moves the choice to the clicked row by replacing defaultNum, greying the
 * previous view in mView and whitening the clicked view, and setSelect asks the list to rebind its
 * visible rows through getView.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.ShangQuan;

import java.util.List;

/*
 * 商圈适配器
 */
public class TypeAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<ShangQuan> all;// 商区集合
	private View mView;// 用来临时存储上一个点击的View
	/**
	 * Starts at -1, which matches no position, so before any click every recycled row is first
	 * reset to grey.
	 */
	private int mPosition = -1;// 记录选择的item索引值
	private String defaultNum = "";// 默认选中项名称

	public TypeAdapter(Context context, List<ShangQuan> all, String defaultNum) {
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
		// Checked after the recycle branch, so a defaultNum match stays white even when recycled
		// to a non-selected position; unmatched fresh rows keep the layout's background.
		if (defaultNum.equals(all.get(position).getDisplay1())) {
			convertView.setBackgroundColor(Color.WHITE);
		}
		viewHolder.textView.setText(all.get(position).getDisplay1());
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
		// A fixed string replaces defaultNum so getView no longer whitens rows by name, unless
		// some getDisplay1 text equals it.
		defaultNum = "呵呵";
		if (null != mView && mPosition != position) {
			ViewHolder p = (ViewHolder) mView.getTag();
			mView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		}
		mPosition = position;
		mView = view;
		ViewHolder p = (ViewHolder) view.getTag();
		view.setBackgroundColor(Color.WHITE);
	}

	/**
	 * notifyDataSetChanged makes the list call getView again for its visible rows, which recolors
	 * them from mPosition and defaultNum.
	 */
	public void setSelect(int id) {
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public TextView textView;
	}
}
