/*
 * Pages through home banners, each page showing an image loaded from the banner's picture path.
 * Tapping a page reads the banner link, extracts an item id from it, and on a background thread
 * asks IMovieManager for that item's performances. A successful reply is posted to the handler h,
 * which opens ItemIntroduceActivity with the returned TPerformItemPage. Exceptions on the tap and
 * on the background thread are caught and only printed.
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

import com.symeria.activity.show.ItemIntroduceActivity;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.GlideUtils;
import com.symeria.util.WidgetCtrol;

import java.util.List;

public class ShowHomePagerAdapter extends PagerAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Banner> imageViews;
	private Handler h;

	public ShowHomePagerAdapter(List<Banner> imageViews, Context context) {
		this.context = context;
		this.imageViews = imageViews;
		inflater = LayoutInflater.from(context);
		
		// The no-argument Handler binds to the Looper of the constructing thread, so the adapter
		// must be built on a thread that has one. The activity is then started on that thread, not
		// on the background thread that received the reply.
		h = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 11 is sent only by intentShow; an object that is not a TPerformItemPage
				// is dropped.
				case 11:
					if(msg.obj instanceof TPerformItemPage){
						TPerformItemPage msgObj=(TPerformItemPage)msg.obj;
						Intent intent = new Intent(context, ItemIntroduceActivity.class);
						intent.putExtra("type", msgObj);
						context.startActivity(intent);
					}
					break;
				default:
					break;
				}
				
			};
		};
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = inflater.inflate(R.layout.home_banner_item, container, false);
		ImageView imageView = (ImageView)view.findViewById(R.id.home_banner_image);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Ignores taps that WidgetCtrol reports as coming too close together.
				if(WidgetCtrol.isFastDoubleClick()){
					return;
				}										
				try {
					String  t_url=imageViews.get(position).getHrefUrl();
					// An empty link does nothing. A null link, or one without an '&', throws and
					// ends up in the catch below.
					if(t_url.length()<=0){
						return;
					}
					String[] url=getTypeForBannerStart(t_url);
					// The second part of the split link is taken as the item id.
					intentShow(url[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		String ipacge = "http://static.showtickets.example"+ imageViews.get(position).getPicUrl();
		GlideUtils.with(context, ipacge, imageView);
		((ViewPager) container).addView(view, 0);
		// The view itself is the page key, which isViewFromObject then compares by identity.
		return view;
	}

	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		
		// Removes the page only when the container is a ViewPager and the object is a View, which
		// matches what instantiateItem added.
		if(container instanceof ViewPager){
            ViewPager pager = ((ViewPager) container);
            if (object instanceof View) {
                View view = (View) object;
                pager.removeView(view);
            }
        }
		
	}

	// splits the banner link on '&' and strips the key prefixes of the first two parts
	private String[] getTypeForBannerStart(String url){
		String[]urls=url.split("&");
		
		// For example, "abcde12&xyz34" gives "12" and "34"; a first part shorter than 5 characters
		// or a second shorter than 3 throws.
		urls[0]=urls[0].substring(5,urls[0].length());
		urls[1]=urls[1].substring(3,urls[1].length());
		return urls;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}
	
	private void intentShow(final String itemId){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				IMovieManager imgr = new ImplMovieManager();
				try {
					// Runs off the main thread. The callback posts only when the response code is
					// "00", and it passes the callback's object on unchanged.
					imgr.findPerforms(itemId,"1", "10", new IMovieManager.IGetState() {
						
						@Override
						public void getState(BYinfo info, Object object) {
							
							
							if("00".equals(info.getRespCode())){
								Message mes = new Message();
								mes.what = 11;
								mes.obj = object;
								h.sendMessage(mes);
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
