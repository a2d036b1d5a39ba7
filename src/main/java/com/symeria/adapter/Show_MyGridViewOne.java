/*
 * Feeds a grid of TPerformType cards, each an image above a name. An entry whose type id is "-1"
 * gets a built-in drawable; every other entry has its picture requested through GlideUtils from a
 * fixed host prefix joined with its getPicUrl path. The ViewHolder is created with each inflated
 * card and kept in its tag, so recycled cards reuse the same image and text views.
 */
package com.symeria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TPerformType;
import com.symeria.util.GlideUtils;

import java.util.List;

public class Show_MyGridViewOne extends android.widget.BaseAdapter {
	private Context mContext;
	private LayoutInflater mLInflater;
	private List<TPerformType> performTypes;
	/**
	 * Holds the same Context as mContext; this is the one passed to GlideUtils.
	 */
	private Context context;

	public Show_MyGridViewOne(Context mContext,
			List<TPerformType> performTypes) {
		super();
		this.mContext = mContext;
		mLInflater = LayoutInflater.from(mContext);
		this.performTypes = performTypes;
		context = mContext;
	}

	@Override
	public int getCount() {
		return performTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return performTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mLInflater.inflate(R.layout.card_gridview_item, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.setImageIcon((ImageView) convertView.findViewById(R.id.img));
			holder.setFileName((TextView) convertView.findViewById(R.id.tv));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TPerformType typ = performTypes.get(position);

		// Calling equals on the literal keeps a null type id from throwing; such an entry takes
		// the image-loading branch.
		if ("-1".equals(typ.getTypeId())) {
			holder.imageIcon.setImageResource(R.drawable.all);
		} else {
			String url = "http://static.example" + typ.getPicUrl();
			Log.i("test", url);
			// The load is requested on every bind, recycled cards included, so each card asks for
			// the picture of its current position.
			GlideUtils.with(context,url,holder.imageIcon);
		}
		holder.fileName.setText(typ.getTypeName());
		return convertView;
	}

	/**
	 * Tag object caching the two child views of a card so findViewById runs only on inflation;
	 * getView fills it through the setters.
	 */
	class ViewHolder {
		ImageView imageIcon;
		TextView fileName;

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
