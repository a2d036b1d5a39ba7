/*
 * Backs a list of MovieXingZhengQu entries shown by their display text, marking one row with a
 * white background against a light grey default. At first the marked row is whichever entry's
 * display text equals defaultNum. Once setSelBgc is called, defaultNum is replaced and the tapped
 * row is tracked through mView and mPosition instead. getView reads both of these when it
 * recolours recycled rows.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.MovieXingZhengQu;

import java.util.List;

public class MovieXingZhengQuAdapter extends android.widget.BaseAdapter{
	private String defaultNum = "";
	private Context context;
	private List<MovieXingZhengQu> all;

	public MovieXingZhengQuAdapter(Context context,List<MovieXingZhengQu> all,String defaultNum) {
		super();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		
		if (convertView ==null ) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_yingyuan_select_area_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.movie_yingyuan_select_local_txt);
			convertView.setTag(holder);
		}else {
			// Recycled rows away from the selected position are reset to the grey default. At the
			// selected position the view turns white only after setSelBgc has set mView, and mView
			// then follows the recycled view.
			if (position!=mPosition) {
				convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			}else if (mView != null) {
				mView = convertView;
				convertView.setBackgroundColor(Color.WHITE);
			}
			holder = (ViewHolder) convertView.getTag();
		}
		
		
        // Runs after the selection check, so a match on defaultNum turns the row white even when
        // it is not at mPosition; defaultNum must not be null or equals throws.
        if(defaultNum.equals(all.get(position).getDisplay1())) {
        	convertView.setBackgroundColor(Color.WHITE);
        }else {
        	convertView.setSelected(false);
        }
        
        holder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}
	
	private View mView;

    private int mPosition;

    @SuppressWarnings("static-access")
	public void setSelBgc(View v,int position)
    {
    	// placeholder value that matches no item, so the initial default highlight is dropped
    	this.defaultNum = "呵呵";
        // Only the previous view's background is reset; a repeat tap on the same position just
        // leaves it white.
        if (mView!=null&&mPosition!=position){
            ViewHolder vh = (ViewHolder)mView.getTag();
            mView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        mPosition = position;
        mView = v;
        ViewHolder vh = (ViewHolder)mView.getTag();
        v.setBackgroundColor(Color.WHITE);
    }

	 @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }	 

    public class ViewHolder{
    	public TextView textView;
    
    }

}
