/*
 * Pager adapter for home-page banners. Each page shows a banner picture, and a tap decodes the
 * banner's link into a kind and an id. Kind 1 looks up a movie, kind 2 a performance and kind 3 a
 * bulletin, each on a new background thread through ImplMovieManager. A lookup with response code
 * "00" posts message 10, 11 or 12 to the handler, which runs on the constructing thread's Looper
 * and starts the matching activity with the result as an extra.
 */
package com.symeria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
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

public class HomeBannerViewPage extends PagerAdapter {
	private List<Banner> images;
	private Context context;
	private LayoutInflater inflater;
	private Handler handler;

	public HomeBannerViewPage(final Context context, List<Banner> images) {
		this.images = images;
		this.context = context;
		// new Handler() binds to the Looper of the thread running the constructor, so the adapter
		// must be built on a thread with a Looper, normally the main thread, for handleMessage to
		// run there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					// Each case checks the object's type first; a reply carrying another type
					// starts no activity.
					if (msg.obj instanceof MovieForList) {
						MovieForList movie = (MovieForList) msg.obj;
						Intent intent = new Intent(context, ActivityMovieSelect.class);
						intent.putExtra("movieInfo", movie);
						context.startActivity(intent);
					}
					break;
				case 11:
					if (msg.obj instanceof TPerformItemPage) {
						TPerformItemPage item = (TPerformItemPage) msg.obj;
						Intent intentItem = new Intent(context, ItemIntroduceActivity.class);
						intentItem.putExtra("type", item);
						context.startActivity(intentItem);
					}
					break;
				case 12:
					if (msg.obj instanceof MerBulletinPage) {
						MerBulletinPage page = (MerBulletinPage) msg.obj;
						Intent intent = new Intent(context, HomeAdvisoryActivity.class);
						intent.putExtra("page", page);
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
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Inflating with the container as parent but without attaching keeps the container's
		// layout params; the view is added to the pager by hand further down.
		inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.home_banner_item, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.home_banner_image);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A tap that WidgetCtrol reports as coming too soon after the previous one is
				// dropped.
				if (WidgetCtrol.isFastDoubleClick()) {
					return;
				}
				try {
					// An empty link leaves the banner inert. A null link, or one that cannot be
					// split into two parts, throws, and the catch below turns the tap into a
					// no-op.
					String type = images.get(position).getHrefUrl();
					if (type.length() <= 0) {
						return;
					}
					// For a link "abcde2&fgh77" the result is {"2","77"}, which routes to
					// intentShow with id "77". A kind other than 1, 2 or 3 does nothing.
					String[] sType = getTypeForBannerStart(type);
					if (sType[0].equals("1")) {
						intentMovie(sType[1]);
					} else if (sType[0].equals("2")) {
						intentShow(sType[1]);
					} else if (sType[0].equals("3")) {
						intentConsult(sType[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		String url = "http://static.cinema-tickets.example" + images.get(position).getPicUrl();
		GlideUtils.with(context, url, image);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
	}

	/**
	 * No state is saved, so after a restore the pages are rebuilt from images.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Splits on "&", then drops the first 5 characters of the first part and the first 3 of the
	 * second, giving {kind, id}. A first part shorter than 5 characters, or a second part shorter
	 * than 3, throws StringIndexOutOfBoundsException.
	 */
	private String[] getTypeForBannerStart(String type) {
		String[] stepOne = type.split("&");
		stepOne[0] = stepOne[0].substring(5, stepOne[0].length());
		stepOne[1] = stepOne[1].substring(3, stepOne[1].length());
		return stepOne;
	}

	/**
	 * The lookup runs on its own thread per tap, and its result returns only through handler, so
	 * the activity is started on the handler's thread. A code other than "00" is passed with the
	 * same handler to CustException.sendConnTimeOut.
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

	private void intentShow(final String id) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The fixed "1" and "10" arguments are passed to findPerforms as they stand.
					// Unlike intentMovie, a code other than "00" sends nothing, so the tap has no
					// visible effect.
					new ImplMovieManager().findPerforms(id, "1", "10", new IMovieManager.IGetState() {
						public void getState(BYinfo info, Object myObj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 11;
								msg.obj = myObj;
								handler.sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void intentConsult(final String id) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// As in intentShow, a code other than "00" posts no message.
					new ImplMovieManager().findMerBulletinInfo(id, new IMovieManager.IGetState() {
						public void getState(BYinfo info, Object myObj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 12;
								msg.obj = myObj;
								handler.sendMessage(msg);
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
