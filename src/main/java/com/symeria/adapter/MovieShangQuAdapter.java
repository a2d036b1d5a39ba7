/*
 * Backs a list of MovieShangQu entries, shows each entry's display text, and tracks one selected
 * row. Callers report a tap through setSelBac with the tapped row view and its position; that call
 * restores the default colours on the previously selected view and applies the highlight colours
 * to the new one. getView reads the same mView and mPosition so that, as the list scrolls,
 * recycled rows are reset to the defaults or re-highlighted at the selected position.
 */
package com.symeria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.MovieShangQu;

import java.util.List;

public class MovieShangQuAdapter extends android.widget.BaseAdapter{
	private Context context;
	private List<MovieShangQu> all;

	public MovieShangQuAdapter(Context context,List<MovieShangQu> all) {
		super();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		
		if (convertView ==null ) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.movie_select_area_item, null);
			holder.textView = (TextView)convertView.findViewById(R.id.movie_select_local_txt);
			holder.txtView = (LinearLayout)convertView.findViewById(R.id.movie_select_local_view);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			// Only recycled rows are recoloured here; a freshly inflated row keeps the colours
			// from its layout. Re-highlighting also needs a prior selection, since mView stays
			// null until setSelBac is first called.
			if (mPosition!=position) {
				holder.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
				holder.textView.setTextColor(Color.parseColor("#080808"));
			}else if (mView != null) {
				mView = convertView;
				holder.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
				holder.textView.setTextColor(Color.parseColor("#ff682c"));
			}
		}
		
        holder.textView.setText(all.get(position).getDisplay1());
		return convertView;
	}
	
	/**
	 * The row view last passed to setSelBac, or the recycled view that replaced it; its tag must
	 * be a ViewHolder made by getView.
	 */
	private View mView;

    /**
     * Selected position; it is 0 until setSelBac is first called.
     */
    private int mPosition;

    public void setSelBac(View v,int position)
    {
        
        // When the same position is tapped again, the reset is skipped and the highlight below is
        // simply applied again.
        if (mView != null && mPosition != position) {
        	ViewHolder vh = (ViewHolder)mView.getTag();
        	vh.txtView.setBackgroundColor(Color.parseColor("#d8d8d8"));
            vh.textView.setTextColor(Color.parseColor("#080808"));
		}
        
        mPosition = position;
        mView = v;
        ViewHolder vh = (ViewHolder)mView.getTag();

        vh.txtView.setBackgroundColor(Color.parseColor("#ff682c"));
        vh.textView.setTextColor(Color.parseColor("#ff682c"));
    }
	
	
	 @Override
	    public long getItemId(int position)
	    {
	        return position;
	    }	 

    public class ViewHolder{
    	public TextView textView;
    	public LinearLayout txtView;
    
    }
	
}
