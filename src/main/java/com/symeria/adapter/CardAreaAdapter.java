/*
 * Lists card administrative areas by their display text with a single highlighted row. A row is
 * white when its text matches the defaultNum given at construction, or after setSelBgc records it
 * as the tapped row. setSelBgc also greys the previously tapped view. getView uses the remembered
 * mPosition to reset recycled rows, so the highlight stays with the tapped position while
 * scrolling.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.CardXingZhengQu;

import java.util.List;

public class CardAreaAdapter extends BaseAdapter{
    private int mPosition;
    private View mView;
    private String  defaultNum = "";
    private Context context;
    private List<CardXingZhengQu> all;

    public CardAreaAdapter(Context context,List<CardXingZhengQu> all,String defaultNum) {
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_yingyuan_select_area_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.movie_yingyuan_select_local_txt);
			convertView.setTag(holder);
		} else {
			 // A recycled view bound to any position except the tapped one goes grey. This clears
			 // a white background left over from the item it showed before.
			 if(position != mPosition){
			        convertView.setBackgroundColor(Color.parseColor("#f5f5f5"));
			    }else if(mView != null){
			        mView = convertView;
			        convertView.setBackgroundColor(Color.WHITE);
			    }
			holder = (ViewHolder) convertView.getTag();
		}
		// The construction-time default entry is painted white on every bind until setSelBgc
		// replaces defaultNum.
		if(defaultNum.equals(all.get(position).getDisplay1())){
			convertView.setBackgroundColor(Color.WHITE);
		}else{
			convertView.setSelected(false);
		}
		
		holder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}

	  public void setSelBgc(View currentView,int currentPosition) {  
		  // Replacing defaultNum with a fixed string means a tap removes the initial match
		  // highlight from later binds, and only the tapped row is kept white.
		  defaultNum = "呵呵";
	        //取得上次焦点View对象  
	        if (mView != null && mPosition != currentPosition){  
	            //更新样式  
	            ViewHolder lastViewHolder = (ViewHolder) mView.getTag();  
	            // The old row is greyed only when the tap lands on another position. A repeated
	            // tap on the same row leaves it white.
	            mView.setBackgroundColor(Color.parseColor("#f5f5f5"));  
	        }  
	        mPosition = currentPosition;  
	        mView = currentView;  
	        //高亮当前项  
	        ViewHolder currentViewHolder = (ViewHolder) currentView.getTag();  
	        currentView.setBackgroundColor(Color.WHITE);  

	    } 
	  
	public class ViewHolder {
		public TextView textView;
	}
}
