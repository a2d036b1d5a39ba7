/*
 * Fills venue rows from TPerformVenuePage items: name, address, a grade shown as the stored value
 * divided by 10, an image requested through GlideUtils from a fixed host prefix plus the item's
 * picture path together with a drawable resource, and a distance label. The distance string is
 * treated as kilometres, rounded to one decimal, and shown in metres below 1 km and in km
 * otherwise, with a nearby label when it rounds to zero. A distance that fails to parse clears the
 * label instead of stopping the row.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.TPerformVenuePage;
import com.symeria.util.GlideUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/*
 * 演出场馆适配器
 */
public class ShowVenueAdapater extends android.widget.BaseAdapter {

	private Context context;// 父类容器
	private List<TPerformVenuePage> showVenueList;// 演出场馆集合
	/**
	 * Built once in the constructor from the context and reused for every inflate.
	 */
	private LayoutInflater inflater;// 加载控件

	public ShowVenueAdapater(List<TPerformVenuePage> showVenueList,
			Context context) {
		super();
		this.showVenueList = showVenueList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return showVenueList.size();
	}

	@Override
	public Object getItem(int index) {
		return showVenueList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.recon_show_venu_item_include, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_name);
			holder.address = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_address);
			holder.grade = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_grade);
			holder.distance = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_distance);
			holder.imageButton = (ImageView) convertView
					.findViewById(R.id.show_venue_listview_item_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TPerformVenuePage manage = showVenueList.get(position);
		// 转换评分, 除以10
		float f = 0;
		try {
			f = (float) manage.getGrade() / 10;
		} catch (Exception e) {
		}

		holder.name.setText(manage.getVenueName());
		holder.address.setText(manage.getAddress());
		Log.i("address", holder.address.getText().toString());
		holder.grade.setText("评分:" + f);
		String url = "http://static.example" + manage.getAppPicUrl();

		GlideUtils.with(context,url,R.drawable.shu1,holder.imageButton);
		// A null or non-numeric distance throws inside this block and is swallowed, clearing the
		// distance text.
		try {
			// 距离
			float dis = Float.parseFloat(manage.getDistance());
			// US symbols force a '.' decimal point so the formatted text parses back with
			// Float.parseFloat under any default locale; the pattern keeps one decimal, e.g. 0.04
			// formats as ".0", which parses to 0.
			DecimalFormat fnum = new DecimalFormat("###.0",
					new DecimalFormatSymbols(Locale.US));// 保留一位小数
			float dat = Float.parseFloat(fnum.format(dis));

			// Below 1 km the rounded value is shown in metres: 0.46 rounds to 0.5 and shows "<
			// 500m", a value rounding to 0 shows the nearby label, and 2.34 shows "< 2.3km".
			if (dat < 1) {
				float da = dat * 1000;
				if (da == 0) {
					holder.distance.setText("< 附近");
				} else {
					holder.distance.setText("< " + (int) da + "m");
				}
			} else {
				holder.distance.setText("< " + dat + "km");
			}
		} catch (Exception e) {
			holder.distance.setText("");
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public ImageView imageButton;
		public TextView address;// 地址
		public TextView grade;// 评分
		public TextView distance;
	}

}
