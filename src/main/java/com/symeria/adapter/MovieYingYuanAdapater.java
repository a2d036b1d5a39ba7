/*
 * Binds MovieForYingYuan cinema entries to rows of a cinema list, reusing each row's child views
 * through a ViewHolder kept in its tag. For each row getView fills the name and address and a
 * phone number cut from the contact field. It also shows a distance rounded to tenths of a
 * kilometre, in metres below one kilometre, a capped grade text, a five-icon star row, and a
 * picture loaded through GlideUtils. The grade string is parsed twice, once for the text and once
 * for the stars, each time inside its own try block, so a non-numeric grade skips both without
 * stopping the rest of the row.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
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

public class MovieYingYuanAdapater extends android.widget.BaseAdapter{
	private List<MovieForYingYuan> yingYuanListAll;
	private LayoutInflater inflater;
	private Context context;

	public MovieYingYuanAdapater(List<MovieForYingYuan> yingYuanListAll,Context context) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.movie_listview_yingyuan_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.movie_list_item_yingyuan_name);
			holder.grade = (TextView)convertView.findViewById(R.id.movie_list_item_yingyuan_grade);
			holder.address=(TextView)convertView.findViewById(R.id.movie_sleect_item_yingyuan_address);
			holder.phone=(TextView)convertView.findViewById(R.id.movie_list_item_yingyuan_phone);
			holder.distance = (TextView)convertView.findViewById(R.id.movie_list_item_yingyuan_distance);
			holder.imageButton = (ImageView)convertView.findViewById(R.id.movie_list_item_yingyuan_image);
			holder.star = (LinearLayout)convertView.findViewById(R.id.movie_list_item_yingyuan_star);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		MovieForYingYuan obj = yingYuanListAll.get(position);
		String cinemaContact = obj.getCinemaContact();
		// Only the part before the first slash is shown, so "111/222" shows "111", and a contact
		// without a slash is shown whole. A null contact throws NullPointerException here, outside
		// any try block.
		int index = cinemaContact.indexOf("/");
		String userPhone = "";
		if (index<0) {
			userPhone = cinemaContact;
		}else {
			userPhone = cinemaContact.substring(0, index);
		}
		
		holder.name.setText(obj.getCinemaName());
		holder.address.setText("地址：" + obj.getCinemaAdd());
		holder.phone.setText("电话：" + userPhone);
		
		try {
			float distance = Float.parseFloat(obj.getDistance());

			// Rounds to one decimal with US symbols and parses the result back: 0.46 becomes 0.5
			// and shows "< 500m", 0.04 becomes 0 and shows the nearby text, and 1.234 shows "<
			// 1.2km". Any parse failure, including a null distance, clears the text.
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
		
		try{
		float grade = Float.parseFloat(obj.getGrade());
		// Grades of 90 or more display as 10.0; lower values are divided by ten, so "85" shows
		// 8.5.
		if (grade>=90){
			holder.grade.setText("评分：10.0");
		}else{
		    holder.grade.setText("评分：" + grade/10);
		}
		}catch (Exception e) {
			
		}
		Log.i("score", String.valueOf(obj.getGrade()));
		LinearLayout startLL = holder.star;
		// Star icons left over from a recycled row are removed before five new ones are added,
		// which keeps the count at five.
		if (startLL.getChildCount()>0){
			startLL.removeAllViews();
	     }
			try {
				float score = Float.parseFloat(obj.getGrade());
				int grade = MathUtil.getGrade(score);

				
				// Icons at positions up to MathUtil.getGrade's result use the stared drawable and
				// the rest use stargary, so a result of 4 gives four and one.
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
		
		// The item's image path is appended to a fixed host prefix, with no separator added
		// between them.
		String imageUrl = "http://static.ticketsite.example" + obj.getCinemaImgUrl();
		GlideUtils.with(context, imageUrl, R.drawable.heng1, holder.imageButton);
	  
		    
		return convertView;
	}


    public class ViewHolder{
    	public TextView name,grade,address,phone,distance;
    	public ImageView imageButton;
		public LinearLayout star;
    }	
}
