/*
 * Binds a list of MovieForYingYuan entries to rows of a cinema selection list for an Android
 * AdapterView. getView inflates the row layout only when no recycled view is offered and caches
 * its child views in a ViewHolder stored as the view's tag. It then fills the name, address and
 * phone, a distance formatted from kilometres, a grade with a five-icon star row, and a picture
 * loaded through GlideUtils. The list is held by reference, so getCount, getItem and getView all
 * read its current size and order.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.MovieForYingYuan;
import com.symeria.util.GlideUtils;
import com.symeria.util.MathUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MovieSelectYingYuanAdapater extends android.widget.BaseAdapter{
	private List<MovieForYingYuan> yingYuanListAll;
	private LayoutInflater inflater;
	private Context context;

	public MovieSelectYingYuanAdapater(List<MovieForYingYuan> yingYuanListAll,Context context) {
		super();
		this.yingYuanListAll = yingYuanListAll;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return yingYuanListAll.size();
	}

	@Override
	public Object getItem(int position) {
		return yingYuanListAll.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available; the tag set here is what the else
		// branch reads back, so every row this adapter returns carries a ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.movie_select_yingyuan_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.movie_select_item_yingyuan_name);
			holder.grade = (TextView)convertView.findViewById(R.id.movie_select_item_yingyuan_grade);
			holder.address=(TextView)convertView.findViewById(R.id.movie_sleect_item_yingyuan_address);
			holder.phone=(TextView)convertView.findViewById(R.id.movie_select_item_yingyuan_phone);
			holder.distance = (TextView)convertView.findViewById(R.id.movie_select_item_yingyuan_distance);
			holder.imageButton = (ImageView)convertView.findViewById(R.id.movie_select_item_yingyuan_image);
			holder.star = (LinearLayout)convertView.findViewById(R.id.movie_select_item_yingyuan_star);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.name.setText(yingYuanListAll.get(position).getCinemaName());
		holder.address.setText("地址：" + yingYuanListAll.get(position).getCinemaAdd());
		holder.phone.setText("电话：" + yingYuanListAll.get(position).getCinemaContact());
		
		// If the distance fails to parse, the distance text is cleared.
		try {
			float distance = Float.parseFloat(yingYuanListAll.get(position).getDistance());
			// Rounding to one decimal through the formatter and parsing back decides the unit:
			// 0.46 formats as ".5" and shows "< 500m", 0.04 formats as ".0" and shows the nearby
			// text, and 1.234 shows "< 1.2km". Locale.US keeps the decimal separator a dot so the
			// parse back succeeds.
			DecimalFormat fnum = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
			distance = Float.parseFloat(fnum.format(distance));
			if (distance < 1) {
				float disM = distance*1000;
				if (disM == 0) {
					holder.distance.setText("< 附近");
				}else {
					holder.distance.setText("< " + (int)disM + "m");
				}
			}else {
				holder.distance.setText("< " + distance + "km");
			}
		} catch (Exception e) {
			holder.distance.setText("");
		}
		
		
		
		LinearLayout startLL = holder.star;
		// Recycled rows still hold the previous row's star icons; clearing them first keeps the
		// row at five icons instead of growing with each rebind.
		if (startLL.getChildCount()>0){
			startLL.removeAllViews();
		}
		try {
			float score = Float.parseFloat(yingYuanListAll.get(position).getGrade());
			// The raw grade is divided by ten for display, so "85" shows 8.5; if parsing throws,
			// no stars are added and the star area stays empty.
			holder.grade.setText("评分：" + score/10);
			int grade = MathUtil.getGrade(score);

			
			
			// Builds five icons from left to right; positions up to the value returned by
			// MathUtil.getGrade get the stared drawable and the rest get stargary, so a result of
			// 3 gives three and two.
			for(int i=1; i<=5; i++ ){
				
			   ImageView mImageView = new ImageView(context);
            
            	if (i<=grade) {
				   mImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.stared));
				}else {
				   mImageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.stargary));
				}
			   
			   startLL.addView(mImageView);
			}
		} catch (Exception e) {
		}
		
		// The item's image path is appended directly to a fixed host prefix, with no separator
		// added between them.
		String imageUrl = "http://static.ticketsite.example" + yingYuanListAll.get(position).getCinemaImgUrl();
		GlideUtils.with(context, imageUrl, R.drawable.heng1, holder.imageButton);
	    
		return convertView;
	}


    /**
     * Caches the row's child views so that rebinding a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder{
    	public TextView name,grade,address,phone,distance;
    	public ImageView imageButton;
		public LinearLayout star;
    }	
}
