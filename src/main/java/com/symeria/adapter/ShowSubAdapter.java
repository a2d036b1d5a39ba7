/*
 * Lists TPerformType names in rows of a TextView inside a LinearLayout, with one row marked
 * selected by an orange background and orange text and the rest grey with dark text. setSelBac is
 * the click path: it greys the previously clicked row held in mView and paints the clicked one,
 * keeping mPosition and mView in step. getView recolors only recycled rows, using mPosition to
 * decide; freshly inflated rows keep the colors the layout gives them.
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
import com.symeria.model.TPerformType;

import java.util.List;

/*
 * 演出子类型适配器
 */
public class ShowSubAdapter extends android.widget.BaseAdapter {
	private String defaultNum = "";// 默认选中项名称
	private Context context;
	private List<TPerformType> all;
	/**
	 * Index of the row last passed to setSelBac; it is 0 before any click.
	 */
	private int mPosition;// 记录选择的item索引值
	/**
	 * Row view last passed to setSelBac, whose ViewHolder tag lets it be greyed when another row
	 * is clicked; null until the first click.
	 */
	private View mView;// 用来临时存储上一个点击的View

	public ShowSubAdapter(Context context, List<TPerformType> all,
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
			// A recycled view may carry selected colors from another position, so any row other
			// than mPosition is reset to grey; the selected colors are reapplied only after a
			// click has set mView, and mView then follows this reused view.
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

		viewHolder.textView.setText(all.get(position).getTypeName());
		return convertView;
	}

	/**
	 * 将当前点击的View设为橙色并记录为选中项
	 * 
	 * @param view
	 *            当前View
	 * @param position
	 *            当前View索引值
	 */
	public void setSelBac(View view, int position) {
		// Skipping the reset when the same row is clicked again avoids greying the view that is
		// about to be painted orange; on the first click mView is null and nothing is reset.
		if (null != mView && mPosition != position) {
			ViewHolder p = (ViewHolder) mView.getTag();
			p.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
			p.textView.setTextColor(Color.parseColor("#080808"));
		}
		mPosition = position;
		mView = view;
		// The view must be a row built by getView, since its tag is cast to ViewHolder.
		ViewHolder p = (ViewHolder) view.getTag();
		p.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
		p.textView.setTextColor(Color.parseColor("#ff682c"));
	}

	public class ViewHolder {
		public TextView textView;
		public LinearLayout txtView;
	}
}
