/*
 * Adapts a list of PerformPriceVo entries to rows of one TextView each, showing the price name
 * followed by 元. A single chosen index, set from outside through setSelectedPosition, decides
 * which row gets the chosen background; every other row gets the unchosen one. setSelectedPosition
 * only stores the index, so rows change only when getView runs again for them.
 */
package com.symeria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.PerformPriceVo;

import java.util.List;

/*
 * 票档适配器
 */
public class ShowSelectDetailInfoPriceAdapter extends android.widget.BaseAdapter {
	private Context context;
	private View mView;
	private List<PerformPriceVo> all;// 票档集合
	/**
	 * Index of the chosen row; it defaults to 0, so row 0 shows as chosen before any call to
	 * setSelectedPosition.
	 */
	private int mPosition;// 记录选择的item索引值

	public ShowSelectDetailInfoPriceAdapter(Context context,
			List<PerformPriceVo> all) {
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
			// 加载布局控件
			convertView = LayoutInflater.from(context).inflate(
					R.layout.show_detail_info_item, null);
			// 给予变量引用
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.show_detail_info_item_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 选中设置背景颜色
		if (mPosition == position) {
			viewHolder.textView.setBackgroundResource(R.drawable.choosebut);
		} else {
			viewHolder.textView.setBackgroundResource(R.drawable.nochoosebut);
		}
		// 显示票档价格
		viewHolder.textView.setText(all.get(position).getPriceName() + "元");
		Log.i("index", mPosition + "");
		return convertView;
	}

	/**
	 * Stores the index only; rows already on screen keep their background until the list redraws
	 * them through getView.
	 */
	public void setSelectedPosition(int position) {
		mPosition = position;
	}

	public class ViewHolder {
		public TextView textView;
	}

}
