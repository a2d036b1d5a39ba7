/*
 * Lists ShangQuanSub entries by their getDisplay1 text in rows with a grey background and dark
 * text, except the clicked row, which shows an orange background and orange text. setSelBac
 * records the clicked position and view and greys the previously recorded view; getView brings
 * recycled rows back in line with that record. Freshly inflated rows are not recolored in getView.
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
import com.symeria.model.ShangQuanSub;

import java.util.List;

/*
 * 演出商圈适配器
 */
public class SubTypeAdapter extends android.widget.BaseAdapter {
	private Context context;
	private List<ShangQuanSub> all;
	/**
	 * 0 before any click, so a recycled view bound to position 0 skips the grey reset until then.
	 */
	private int mPosition;// 记录选择的item索引值
	private View mView;// 用来临时存储上一个点击的View

	public SubTypeAdapter(Context context, List<ShangQuanSub> all) {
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 渲染布局
			convertView = LayoutInflater.from(context).inflate(
					R.layout.movie_select_area_item, null);
			// 获取子控件引用
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.movie_select_local_txt);
			viewHolder.txtView = (LinearLayout) convertView
					.findViewById(R.id.movie_select_local_view);
			// 绑定数据
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Other positions are reset because the reused view may still show orange from its old
			// row; the selected position is repainted only once a click has set mView, after which
			// mView points at this reused view.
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
		// 设置子控件需要的数据源
		viewHolder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}

	// 将当前点击的View设为橙色并记录为选中项
	public void setSelBac(View view, int position) {
		// Skipped on the first click, when mView is null, and when the same position is clicked
		// again, which would otherwise grey the row about to be painted.
		if (null != mView && mPosition != position) {
			ViewHolder p = (ViewHolder) mView.getTag();
			p.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
			p.textView.setTextColor(Color.parseColor("#080808"));
		}
		mPosition = position;
		mView = view;
		// The tag cast requires a view produced by getView.
		ViewHolder p = (ViewHolder) view.getTag();
		p.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
		p.textView.setTextColor(Color.parseColor("#ff682c"));
	}

	public class ViewHolder {
		public TextView textView;
		public LinearLayout txtView;
	}
}
