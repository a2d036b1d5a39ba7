/*
 * Lists venues with a picture, name, address, score and distance label. getView turns the stored
 * grade into a one-decimal score and the distance string, read as kilometres, into a metre or
 * kilometre label. A value that cannot be read leaves the score at 0 or blanks the distance label.
 */
package com.symeria.adapter;

import android.content.Context;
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

public class ShowMoreVenuesAdapter extends android.widget.BaseAdapter {

	private List<TPerformVenuePage> all;
	private LayoutInflater inflater;

	private Context context;

	public ShowMoreVenuesAdapter(Context context,
			List<TPerformVenuePage> all) {
		this.all = all;
		inflater = LayoutInflater.from(context);
		this.context = context;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.recon_show_venu_item_include, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.show_venue_listview_item_image);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_name);
			holder.txtAddress = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_address);
			// txtPhone is bound to the grade view and shows the score.
			holder.txtPhone = (TextView) convertView
					.findViewById(R.id.show_venue_list_item_grade);
			holder.txtDistance = (TextView) convertView.findViewById(R.id.show_venues_item_diatance);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TPerformVenuePage performVenuePage = all.get(position);
		String ipacge = "http://static.showtickets.example"
				+ performVenuePage.getAppPicUrl();
		GlideUtils.with(context, ipacge, R.drawable.heng1,holder.image);
		
		// The grade is divided by 10, so 85 becomes 8.5. If reading it throws, as with a null
		// grade, the score stays 0 and shows as "评分:0.0".
		float f = 0;
		try {
			f = performVenuePage.getGrade().longValue() / 10f;
		} catch (Exception e) {
		}
		holder.txtName.setText(performVenuePage.getVenueName());
		holder.txtAddress.setText("地址:" + performVenuePage.getAddress());
		holder.txtPhone.setText("评分:" + f);
		try {
			
				float distance = Float.parseFloat(performVenuePage.getDistance());
				
				// Rounds to one decimal. Locale.US fixes the decimal separator as '.', which
				// Float.parseFloat needs to read the result back.
				DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
				distance = Float.parseFloat(df.format(distance));
				// Under 1 km the rounded value is shown in metres: "0.46" rounds to 0.5 and shows
				// "< 500m", while "0.04" rounds to 0 and shows the nearby label.
				if (distance < 1) {
					int dis = (int) (1000 * distance);
					if (dis == 0) {
						holder.txtDistance.setText("< 附近");
					} else {
						holder.txtDistance.setText("< " + dis + "m");
					}

				} else {
					// For example, "2.34" rounds to 2.3 and shows "< 2.3km".
					holder.txtDistance.setText("< " + distance + "km");
				}
			} catch (Exception e) {
				// A null or non-numeric distance clears the label, so a recycled row does not keep
				// the previous venue's distance.
				holder.txtDistance.setText("");
			}

		return convertView;
	}

	public class ViewHolder {
		ImageView image;
		TextView txtName, txtAddress, txtPhone,txtDistance;
	}
}
