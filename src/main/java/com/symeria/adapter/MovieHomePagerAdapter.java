/*
 * Pager adapter for banners in which every tap leads to a movie. Each page loads a banner image; a
 * tap takes the id from the banner link and fetches that movie on a background thread. When the
 * response code is "00", message 10 goes to a handler bound to the constructing thread's Looper,
 * which opens ActivityMovieSelect with the movie.
 */
package com.symeria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeria.activity.movie.ActivityMovieSelect;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.MovieForList;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.util.WidgetCtrol;

import java.util.List;

public class MovieHomePagerAdapter extends PagerAdapter {
	private List<Banner> imageViews = null;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;

	public MovieHomePagerAdapter(List<Banner> views, final Context context) {
		this.context = context;
		this.imageViews = views;
		// One inflater is created here and reused by every instantiateItem call.
		inflater = LayoutInflater.from(context);
		// Built on the constructing thread's Looper, so handleMessage and the activity start run
		// there even though results arrive on worker threads.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					if (msg.obj instanceof MovieForList) {
						MovieForList movie = (MovieForList) msg.obj;
						Intent intent = new Intent(context, ActivityMovieSelect.class);
						intent.putExtra("movieInfo", movie);
						context.startActivity(intent);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(R.layout.home_banner_item, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.home_banner_image);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (WidgetCtrol.isFastDoubleClick()) {
					return;
				}
				try {
					String type = imageViews.get(position).getHrefUrl();
					// An empty link leaves the banner inert. A null link or one without an "&"
					// part throws, and the catch turns the tap into a no-op.
					if (type.length() <= 0) {
						return;
					}
					String[] sType = getTypeForBannerStart(type);
					// For a link "abcde1&fgh42" the id is "42". The kind part is parsed but not
					// consulted, so any kind opens a movie.
					intentMovie(sType[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		String uri = "http://static.cinema-tickets.example" + imageViews.get(position).getPicUrl();
		GlideUtils.with(context, uri, image);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Both checks guard the casts, so a call with other types removes nothing.
		if (container instanceof ViewPager && object instanceof View) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * Returns {kind, id} after dropping the first 5 characters before "&" and the first 3 after
	 * it. Shorter parts throw StringIndexOutOfBoundsException.
	 */
	private String[] getTypeForBannerStart(String type) {
		String[] stepOne = type.split("&");
		stepOne[0] = stepOne[0].substring(5, stepOne[0].length());
		stepOne[1] = stepOne[1].substring(3, stepOne[1].length());
		return stepOne;
	}

	/**
	 * Each tap starts its own thread. A response code other than "00" is handed to
	 * CustException.sendConnTimeOut with this handler.
	 */
	private void intentMovie(final String id) {
		new Thread(new Runnable() {
			public void run() {
				try {
					new ImplMovieManager().findMovieById(id, new IMovieManager.IGetState() {
						public void getState(BYinfo info, Object myObj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 10;
								msg.obj = myObj;
								handler.sendMessage(msg);
							} else {
								CustException.sendConnTimeOut(handler, info);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
