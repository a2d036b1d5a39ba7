/*
 * Pages banner images in a ViewPager. instantiateItem inflates one page per Banner, loads its
 * picture through GlideUtils and opens the banner's link with ACTION_VIEW on tap. A Handler built
 * in the constructor turns messages 10, 11 and 12 into starts of the movie, show item or advisory
 * screens, passing the message object as an extra. intentMovie looks up a movie on a background
 * thread and posts message 10 when the response code is "00".
 */
package com.symeria.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeria.activity.advisory.HomeAdvisoryActivity;
import com.symeria.activity.movie.ActivityMovieSelect;
import com.symeria.activity.show.ItemIntroduceActivity;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.MerBulletinPage;
import com.symeria.model.MovieForList;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.util.WidgetCtrol;

import java.util.List;

public class CardHomePagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<Banner> imageViews;
	private Handler handler;

	public CardHomePagerAdapter(List<Banner> imageViews, Context context) {
		this.context = context;
		this.imageViews = imageViews;
		inflater = LayoutInflater.from(context);
		// 按消息类型跳转到对应页面
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					// Each case checks the payload type first, so a message whose object has
					// another type does nothing.
					if (msg.obj instanceof MovieForList) {
						MovieForList mm = (MovieForList) msg.obj;
						Intent mIntent = new Intent(context, ActivityMovieSelect.class);
						mIntent.putExtra("movieInfo", mm);
						context.startActivity(mIntent);
					}
					break;
				case 11:
					if (msg.obj instanceof TPerformItemPage) {
						TPerformItemPage item = (TPerformItemPage) msg.obj;
						Intent mainIntent = new Intent(context,
								ItemIntroduceActivity.class);
						mainIntent.putExtra("type", item);
						context.startActivity(mainIntent);
					}
					break;
				case 12:
					if (msg.obj instanceof MerBulletinPage) {
						MerBulletinPage merBulletinPage = (MerBulletinPage) msg.obj;
						Intent intent = new Intent(context,
								HomeAdvisoryActivity.class);
						intent.putExtra("page", merBulletinPage);
						context.startActivity(intent);
					}
					break;
				}
			}
		};
		
	}

	public int getCount() {
		return imageViews.size();
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(R.layout.home_banner_item, container,false);
		ImageView imge = (ImageView) view.findViewById(R.id.home_banner_image);
		imge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Repeated taps in quick succession are dropped before any link is opened.
				if (WidgetCtrol.isFastDoubleClick()) {
					return;
				}
				
				try {
					String url = imageViews.get(position).getHrefUrl();
					// An empty link does nothing. A null link, or one no app can handle, throws,
					// and the catch only prints the stack trace.
					if(url.length()<=0){
						return;
					}
					Uri uri = Uri.parse(imageViews.get(position).getHrefUrl());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		String temp="http://static.example";
		// The banner's picture path is appended to a fixed static host prefix.
		String url = temp + imageViews.get(position).getPicUrl();
		GlideUtils.with(context, url, imge);
		((ViewPager) container).addView(view, 0);
		// The page view itself is returned as the page key, which is why isViewFromObject compares
		// by identity.
		return view;

	}

	/**
	 * PagerAdapter's ViewGroup form of destroyItem forwards to this View form, which removes the
	 * page view from the pager.
	 */
	public void destroyItem(View arg0, int arg1, Object arg2) {
		if (arg0 instanceof ViewPager) {
			if (arg2 instanceof View) {
				((ViewPager) arg0).removeView((View) arg2);
			}
		}
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	private void intentMovie(final String movieId) {
		// The lookup runs off the UI thread, and its result reaches the UI only through handler
		// messages.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					IMovieManager iMM = new ImplMovieManager();
					iMM.findMovieById(movieId, new IMovieManager.IGetState() {

						@Override
						public void getState(BYinfo yInfo, Object obj) {
							// A response code of "00" posts the found movie as message 10. Any
							// other code goes to CustException.sendConnTimeOut with the same
							// handler.
							if ("00".equals(yInfo.getRespCode())) {
								Message msg = new Message();
								msg.what = 10;
								msg.obj = obj;
								handler.sendMessage(msg);
							} else {
								CustException.sendConnTimeOut(handler, yInfo);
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
