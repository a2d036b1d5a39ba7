/*
 * Adapter for merchant evaluation entries, showing the user's avatar, login id, formatted time and
 * comment text in each row. One row at a time can be expanded: setSel records its index in
 * mPosition, and getView lets that row's content run to 100 lines while every other row is cut to
 * two. getStringDate turns the compact timestamp on each entry into a shorter display form.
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
import com.symeria.model.TCardMerEvalForPage;
import com.symeria.util.GlideUtils;
import com.symeria.widget.circleview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EvalAdapter extends BaseAdapter {
	private Context context;
	private List<TCardMerEvalForPage> all;
	/**
	 * -1 matches no row index, so every comment starts collapsed.
	 */
	private int mPosition = -1;
	private View mView;

	public EvalAdapter(Context context, List<TCardMerEvalForPage> all) {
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
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.card_details_listview_item, null);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.card_detail_list_name);
			viewHolder.txtContent = (TextView) convertView.findViewById(R.id.card_detail_list_content);
			viewHolder.txtTitme = (TextView) convertView.findViewById(R.id.card_detail_list_time);
			viewHolder.txtMore = (TextView) convertView.findViewById(R.id.card_detail_list_more);
			viewHolder.imgUser = (CircleImageView) convertView.findViewById(R.id.card_detail_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TCardMerEvalForPage page = all.get(position);
		String url = "http://static.cinema-tickets.example" + page.getUserPic();
		// The avatar URL is the static host prefix plus the user's picture path, and
		// R.drawable.heng1 is passed to GlideUtils with it.
		GlideUtils.with(context, url, R.drawable.heng1, viewHolder.imgUser);
		viewHolder.txtTitme.setText(getStringDate(page.getEvalTm()));
		viewHolder.txtContent.setText(page.getEvalContent());
		// The line limit is set on every bind in both branches, because a recycled view may still
		// carry the expanded limit from another row.
		if (mPosition == position) {
			viewHolder.txtContent.setMaxLines(100);
		} else {
			viewHolder.txtContent.setMaxLines(2);
		}
		viewHolder.txtTitle.setText(page.getLoginId());
		viewHolder.txtTitle.setVisibility(View.VISIBLE);
		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(String time) {
		String mytime = "";
		SimpleDateFormat sim = new SimpleDateFormat("MM/dd HH:mm:ss");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date da;
			da = formatter.parse(time);
			mytime = sim.format(da);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mytime;
	}

	/**
	 * Records which row is expanded; the new limit is applied the next time getView binds that
	 * row.
	 */
	public void setSel(int pos) {
		mPosition = pos;
	}

	/**
	 * ViewHolder类
	 */
	public class ViewHolder {
		public TextView txtTitle;
		public TextView txtContent;
		public TextView txtTitme;
		public TextView txtMore;
		public CircleImageView imgUser;
	}
}
