/*
 * Binds FilmsByCinema entries to rows that show a film name and a poster image loaded through
 * GlideUtils. The image URL is a fixed host prefix plus the item's picture path. getView reuses
 * each row's views through a ViewHolder in its tag. On every bind it attaches click listeners to
 * both the name and the image, and each listener sets the image's background to the red colour
 * resource.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.FilmsByCinema;
import com.symeria.util.GlideUtils;

import java.util.List;

public class MovieYingYuanShowAdapater extends android.widget.BaseAdapter{
	private List<FilmsByCinema> movieListAll;
	private LayoutInflater inflater;
	private Context context;

	public MovieYingYuanShowAdapater(List<FilmsByCinema> movieListAll,Context context) {
		super();
		this.movieListAll = movieListAll;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return movieListAll.size();
	}

	@Override
	public Object getItem(int position) {
		return movieListAll.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "WrongViewCast", "ResourceAsColor" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.movie_show_movie_item, null);
			holder.name = (TextView)convertView.findViewById(R.id.show_item_name);
			holder.imageButton = (ImageButton)convertView.findViewById(R.id.movie_show_image);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.name.setText(movieListAll.get(position).getFilmName());
		
		String imageUrl = "http://static.ticketsite.example" + movieListAll.get(position).getAppPicture();
		GlideUtils.with(context, imageUrl, R.drawable.heng1, holder.imageButton);
		// The final copy lets the anonymous listeners below reach this row's holder; because both
		// listeners use vh, a tap on the name or on the image colours the same image.
		final ViewHolder vh = holder;
		// setOnClickListener replaces the listener set by the previous bind, so a recycled row
		// does not build up listeners.
		holder.imageButton.setOnClickListener(new View.OnClickListener(){

			@SuppressWarnings("deprecation")
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
	       	// Resources.getColor resolves the resource id to a colour value; passing R.color.red
	       	// straight to setBackgroundColor would use the id number itself as the colour.
	       	vh.imageButton.setBackgroundColor(context.getResources().getColor(R.color.red));
			}
			
		});
		holder.name.setOnClickListener(new View.OnClickListener(){

			@SuppressWarnings("deprecation")
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				vh.imageButton.setBackgroundColor(context.getResources().getColor(R.color.red));
			}
			
		});
		
		return convertView;
	}


    public class ViewHolder{
    	public TextView name;
    	public ImageButton imageButton;
    }	
}
