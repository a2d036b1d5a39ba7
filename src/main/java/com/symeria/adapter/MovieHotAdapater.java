/*
 * Adapter for the now-showing movie list. Each row shows a movie's poster, name, score, genre,
 * director, actors and running time, with Chinese labels, and row views are reused through a
 * ViewHolder kept in the view tag. The poster URL is the static host prefix plus the movie's app
 * picture path, loaded by GlideUtils.
 */
package com.symeria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.model.MovieForList;
import com.symeria.util.GlideUtils;

import java.util.List;

/**
 * 类描述:热映影片的适配器
 */
public class MovieHotAdapater extends BaseAdapter {
	private List<MovieForList> movieListAll;
	private Context context;
	private LayoutInflater inflater;

	public MovieHotAdapater(List<MovieForList> movieListAll, Context context) {
		this.movieListAll = movieListAll;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.movie_listview_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.movie_list_item_name);
			viewHolder.grade = (TextView) convertView.findViewById(R.id.movie_list_item_grade);
			viewHolder.description = (TextView) convertView.findViewById(R.id.movie_list_item_description);
			viewHolder.director = (TextView) convertView.findViewById(R.id.movie_list_item_director);
			viewHolder.actor = (TextView) convertView.findViewById(R.id.movie_list_item_actor);
			viewHolder.imageButton = (ImageView) convertView.findViewById(R.id.movie_listview_item_image);
			viewHolder.timer = (TextView) convertView.findViewById(R.id.movie_list_item_timer);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The grade string is read in tenths: "85" becomes 8.5f and is shown as "8.5". A null or
		// non-numeric grade throws inside the try and shows as "0.0".
		float grade = 0;
		try {
			grade = (Float.parseFloat(movieListAll.get(position).getGrade())) / 10;
		} catch (Exception e) {
			grade = 0;
		}
		viewHolder.name.setText(movieListAll.get(position).getFilmName());
		viewHolder.grade.setText(grade + "");
		// The labels read type, director, actors and running time in minutes. Concatenating a null
		// field shows the text "null" after its label.
		viewHolder.description.setText("类型：" + movieListAll.get(position).getCatalog());
		viewHolder.director.setText("导演：" + movieListAll.get(position).getDirector());
		viewHolder.actor.setText("演员：" + movieListAll.get(position).getActor());
		viewHolder.timer.setText("片长：" + movieListAll.get(position).getDuration() + "分钟");
		String url = "http://static.cinema-tickets.example" + movieListAll.get(position).getAppPicture();
		// R.drawable.shu1 is passed to GlideUtils along with the poster URL.
		GlideUtils.with(context, url, R.drawable.shu1, viewHolder.imageButton);
		return convertView;
	}

	public class ViewHolder {
		public TextView name;
		public TextView grade;
		public TextView actor;
		public TextView description;
		public TextView director;
		public ImageView imageButton;
		public TextView timer;
	}
}
