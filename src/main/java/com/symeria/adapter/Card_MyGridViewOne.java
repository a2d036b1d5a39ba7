/*
 * Grid adapter that shows each TCoreParam as an icon above its display text, reusing row views
 * through a ViewHolder kept in the view tag. Each icon is either a bundled drawable or a remote
 * image loaded by GlideUtils.
 */
package com.symeria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TCoreParam;
import com.symeria.util.GlideUtils;

import java.util.List;

public class Card_MyGridViewOne extends BaseAdapter {
	private List<TCoreParam> params;
	private LayoutInflater mLInflater;
	private Context mContext;

	public Card_MyGridViewOne(Context mContext, List<TCoreParam> all) {
		this.mContext = mContext;
		this.mLInflater = LayoutInflater.from(mContext);
		this.params = all;
	}

	@Override
	public int getCount() {
		return params.size();
	}

	@Override
	public Object getItem(int position) {
		return params.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLInflater.inflate(R.layout.card_gridview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.setImageIcon((ImageView) convertView.findViewById(R.id.img));
			viewHolder.setFileName((TextView) convertView.findViewById(R.id.tv));
			// 绑定到ViewHolder对象
			convertView.setTag(viewHolder);
		}
		// 取出ViewHolder对象
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TCoreParam all = params.get(position);
		// Code "-1" marks the entry that shows the bundled "all" drawable instead of a remote
		// image. Any other code loads from the static host prefix with getReserved1() appended
		// directly, so a path "/a.png" follows the host with nothing in between.
		if (all.getCode().equals("-1")) {
			viewHolder.imageIcon.setImageResource(R.drawable.all);
		} else {
			String url = "http://static.cinema-tickets.example" + all.getReserved1();
			// The full image URL is logged under tag "test" on every bind, not only the first.
			Log.i("test", url);
			GlideUtils.with(mContext, url, viewHolder.imageIcon);
		}
		viewHolder.fileName.setText(all.getDisplay1());
		return convertView;
	}

	/**
	 * Holds the cell's views so findViewById runs only when a cell is first inflated.
	 */
	class ViewHolder {
		TextView fileName;
		ImageView imageIcon;

		public TextView getFileName() {
			return fileName;
		}

		public void setFileName(TextView fileName) {
			this.fileName = fileName;
		}

		public ImageView getImageIcon() {
			return imageIcon;
		}

		public void setImageIcon(ImageView imageIcon) {
			this.imageIcon = imageIcon;
		}
	}
}
