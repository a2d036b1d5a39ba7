/*
 * Builds the shows home screen: a pull-to-refresh list of recommended venues whose header holds a
 * banner pager, a grid of show types and a list of recommended shows. Four loaders each start a
 * background thread that calls ImplShowManager. On response code "00" each posts its result to the
 * handler under its own code (11 banners, 12 types, 13 shows, 10 venues); failures go to
 * CustException.sendConnTimeOut or a toast. The handler fills the shared lists and creates each
 * adapter when data first arrives. Venue paging is driven by pageNo, and the click listeners read
 * the same lists to choose what is passed to the next activity.
 */
package com.symeria.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.show.ItemIntroduceActivity;
import com.symeria.activity.show.MoreVenuesActivity;
import com.symeria.activity.show.ResearchShowActivity;
import com.symeria.activity.show.ShowActivity;
import com.symeria.activity.show.VenueShowActivity;
import com.symeria.adapter.ShowHomePagerAdapter;
import com.symeria.adapter.ShowHotAdapater;
import com.symeria.adapter.ShowVenueAdapater;
import com.symeria.adapter.Show_MyGridViewOne;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.TPerformType;
import com.symeria.model.TPerformVenuePage;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.symeria.widget.viewpage.CirclePageIndicator;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 演出首页
 * */
@SuppressLint("NewApi") 
public class ShowFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Root view returned to the framework; initView reassigns it with a fresh inflation of the
	 * same layout, and every view lookup there reads from that second instance.
	 */
	private View mMainView;
	private TopBar topBar;
	private ImageButton leftButton, rightButton;
	private TextView leftTv, rightTv;
	/**
	 * Header layout inflated separately and added to listView, so the banner pager, type grid and
	 * recommended-show list scroll above the venue rows.
	 */
	private View viewHeader;
	/*页面控件*/
	private TextView txtYanChu, txtVenue;
	private ViewPager viewPager;
	private XListView listView;
	private CirclePageIndicator indicator;
	private GridView mGridViewOne;
	private ListView showListView;
    private Intent intent;
	/**
	 * Created in onCreateView on the UI thread, so the results that background loaders post are
	 * handled there, and list and adapter updates happen on that thread.
	 */
	private Handler handler;
	/**
	 * Replaced wholesale on each banner message (cleared then refilled), unlike the other lists,
	 * which are appended to.
	 */
	private List<Banner> banners;
	/**
	 * Show types in server order, followed by a synthetic "全部" entry with id "-1" that is appended
	 * after each type message; click handlers pass this list on to ShowActivity.
	 */
	private List<TPerformType> performTypes;
	private List<TPerformItemPage> performItems;
	private Show_MyGridViewOne myadapter1;//热门类型GridView适配器
	private ShowHotAdapater showHotAdapater;//热门演出的适配器
	private ShowHomePagerAdapter pagerAdapter;
	private ShowVenueAdapater showVenueRecAdapater;
	private String PHONETYPE;//手机型号
	/**
	 * Filled by getPhoneInfo before any loader starts; sent with every request along with
	 * PHONETYPE.
	 */
	private String IMEI;
	private DynamicBox dynamicBox;
	/**
	 * Accumulates venue pages in request order and is cleared only on pull-to-refresh; the list's
	 * item clicks index it after skipping the two header rows.
	 */
	private List<TPerformVenuePage> performVenues;
	/**
	 * 1-based page of venues to request; the loader thread reads it when it runs, so a change made
	 * before the thread starts affects that request.
	 */
	private int pageNo = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.show_fragment, container, false);
		getPhoneInfo();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int statu = msg.what;
				switch (statu) {
				// A venue page arrived: hide the loading layout and append rather than replace, so
				// earlier pages stay; the adapter is created only for the first page, and later
				// pages just notify it.
				case 10:
					dynamicBox.hideAll();
					for (TPerformVenuePage item : (List<TPerformVenuePage>)msg.obj) {
						performVenues.add(item);
					}
					if (showVenueRecAdapater == null) {
						showVenueRecAdapater = new ShowVenueAdapater(performVenues, getActivity());
						listView.setAdapter(showVenueRecAdapater);
					}
					showVenueRecAdapater.notifyDataSetChanged();
					// Turns pull-to-load off after each venue page is shown.
					listView.setPullLoadEnable(false);
					break;
				case 400://超时状态码
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.showExceptionLayout();
					break;
				case 11:
					@SuppressWarnings("unchecked")
					List<Banner> item = (List<Banner>)msg.obj;
					// Cleared first so a repeated banner load leaves only the latest set; the
					// adapter and indicator are bound to the pager only once.
					banners.clear();
					for (Banner banner : item) {
						banners.add(banner);
					}
					if (pagerAdapter == null) {
						pagerAdapter = new ShowHomePagerAdapter(banners, getActivity());
						viewPager.setAdapter(pagerAdapter);
						indicator.setViewPager(viewPager);
					}
					pagerAdapter.notifyDataSetChanged();
					break;
				case 12:
					for (TPerformType item1 : (List<TPerformType>)msg.obj) {
						performTypes.add(item1);
					}
					// The synthetic entry is added after the fetched types, so it is always last;
					// onClick for the show title relies on that position. Example: three fetched
					// types give a grid of four, with "全部" at index 3.
					TPerformType performType = new TPerformType("-1", "全部", "");
					performTypes.add(performType);
					if (myadapter1 == null) {
						myadapter1 = new Show_MyGridViewOne(getActivity(), performTypes);
						mGridViewOne.setAdapter(myadapter1);
					}
					myadapter1.notifyDataSetChanged();
					break;
				case 13:
					// Recommended shows are appended; showListView positions map straight onto
					// this list.
					for (TPerformItemPage performItem : (List<TPerformItemPage>)msg.obj) {
						performItems.add(performItem);
					}
					if (showHotAdapater == null) {
						showHotAdapater = new ShowHotAdapater(performItems, getActivity());
						showListView.setAdapter(showHotAdapater);
					}
					showHotAdapater.notifyDataSetChanged();
					break;
				case 50://用户过期
					dynamicBox.setOtherExceptionMessage("用户过期");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 55://推荐场馆加载失败
					dynamicBox.setOtherExceptionMessage("暂无推荐场馆数据");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.showExceptionLayout();
					break;
				}
			}
		};
		// The loads that initView starts post to handler, so it must exist first.
		initView(inflater, container);
		return mMainView;
	}
	
	/**
	 * Looks up the top bar and venue list in the main layout and the header widgets in viewHeader,
	 * then calls initData, which, like lister, uses every field set here.
	 */
	private void initView(LayoutInflater inflater, ViewGroup container) {
		viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.show_fragment_list_header, null);
		mMainView = inflater.inflate(R.layout.show_fragment, container, false);
		topBar = (TopBar) mMainView.findViewById(R.id.show_topBar);
		leftButton = (ImageButton) mMainView.findViewById(R.id.leftButton);
		leftButton.setVisibility(View.GONE);
		rightButton = (ImageButton) mMainView.findViewById(R.id.rightButton);
		leftTv = (TextView) mMainView.findViewById(R.id.leftText);
		rightTv = (TextView) mMainView.findViewById(R.id.rightText);
		listView = (XListView) mMainView.findViewById(R.id.show_listview);
		txtYanChu = (TextView) viewHeader.findViewById(R.id.show_yanchu_title);
		txtVenue = (TextView) viewHeader.findViewById(R.id.show_changguan_title);
		viewPager = (ViewPager) viewHeader.findViewById(R.id.show_viewPage);
		indicator = (CirclePageIndicator) viewHeader.findViewById(R.id.show_indicator);
		mGridViewOne = (GridView) viewHeader.findViewById(R.id.show_gridview_layout);
		showListView = (ListView) viewHeader.findViewById(R.id.recommendshow_listView);
		initData();
	}

	/**
	 * Each list is allocated before its loader thread starts, because the handler cases add into
	 * these lists and would fail on null.
	 */
	private void initData() {
		topBar.getTitleButton().setText("演出");
		banners = new ArrayList<Banner>();
		getBanner();//推荐
		// On older Android versions ListView requires headers to be added before setAdapter, which
		// happens later in handler case 10.
		listView.addHeaderView(viewHeader);//添加seader
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The loading layout wraps listView and stays until the first venue page hides it or an
		// error message replaces it.
		dynamicBox = new DynamicBox(getActivity(), listView);
		dynamicBox.setLoadingMessage("正在加载...");
		dynamicBox.showLoadingLayout();//显示加载
		performTypes = new ArrayList<TPerformType>();
		getPerformTypesForFirstPage();
		performItems = new ArrayList<TPerformItemPage>();
		getRecPerformItemsForFirstPage();
		performVenues = new ArrayList<TPerformVenuePage>();
		getRecPerformVenuesForFirstPage();
		lister();
		leftButton.setBackgroundDrawable(null);
		rightButton.setBackgroundResource(R.drawable.research);		//放大镜
		rightButton.setOnClickListener(this);
	}

	private void lister() {
		txtYanChu.setOnClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.IXListViewListener(){

			@Override
			public void onRefresh() {
				// Clears the venues and resets pageNo to 1 before refetching, so the new first
				// page replaces the old rows rather than following them.
				if (performVenues != null) {
					performVenues.clear();
					if (showVenueRecAdapater != null) {
						showVenueRecAdapater.notifyDataSetChanged();
					}
				}
				pageNo = 1;
				getRecPerformVenuesForFirstPage();	
				// "hh" gives a 12-hour clock, so 15:05 shows as 03:05:00; stopRefresh is called
				// right away, before the request returns.
				String currentMonthAndDay = new SimpleDateFormat(
						"yyyy-MM-dd   hh:mm:ss").format(new Date());
				listView.stopRefresh();
				listView.setRefreshTime(currentMonthAndDay);
			}

			@Override
			public void onLoadMore() {
				// Example: after the first page, one load-more requests page 2 with a page size of
				// 5, and case 10 appends the results.
				pageNo++;
				getRecPerformVenuesForFirstPage();	
				listView.stopLoadMore();
			}	
		});

		// Passes the tapped type and the whole list, including "全部", to ShowActivity; position
		// indexes performTypes directly because the grid has no headers.
		mGridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("ShowMenu", performTypes.get(position));
				intent.putExtra("menu", (Serializable)performTypes);
				intent.setClass(getActivity(), ShowActivity.class);
				startActivity(intent);	
			}

		});
		
		showListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ItemIntroduceActivity.class);
				intent.putExtra("type", performItems.get(position));
				startActivity(intent);
			}
		});
		
		txtVenue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MoreVenuesActivity.class);
				startActivity(intent);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表前有两个头部视图
				int index = position - 2;
				// The bounds check drops taps on header rows and on any row past the venues, such
				// as a footer. Example: position 2 opens venue 0.
				if (index < 0 || index >= performVenues.size()) {
					return;
				}
				Intent intent = new Intent(getActivity(), VenueShowActivity.class);
				intent.putExtra("all", (Serializable)performVenues.get(index));
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Needs an attached activity; it is called first in onCreateView, so PHONETYPE and IMEI are
	 * set before any loader thread reads them.
	 */
	private void getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId();
		PHONETYPE = Build.MODEL;
	}
	
	/**
	 * 获得banner图片
	 * */
	private void getBanner() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String acode = "03";
					String num1 = "1";
					String num2 = "10";
					new ImplShowManager().getBannerList(acode, num1, num2, PHONETYPE, IMEI, new IShowManager.IGetState() {
						
						@Override
						public void getState(BYinfo info, Object obj) {
							// Only response code "00" delivers data; any other code goes to
							// CustException.sendConnTimeOut with this fragment's handler.
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 11;
								msg.obj = obj;
								handler.sendMessage(msg);
							}else{
								CustException.sendConnTimeOut(handler, info);
							}
						}
					});
				} catch (Exception e_previous) {
					// Exceptions thrown while issuing the request are only reported to Bugly; no
					// message reaches the handler, so the pager stays empty.
					CrashReport.postCatchedException(e_previous);
				}
			}
		}).start();
	}
	
	/**
	 * 演出更多类型
	**/
	private void getPerformTypesForFirstPage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String pid = "0";
					new ImplShowManager().queryShowTypeForFirstPage(pid, PHONETYPE, IMEI, new IShowManager.IGetState() {
						@Override
						public void getState(BYinfo info, Object obj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 12;
								msg.obj = obj;
								handler.sendMessage(msg);
							}else{
								// A failure here shows a toast with the server's message instead
								// of going through the handler.
								Toast.makeText(getActivity(), info.getRespInfo(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e_previous) {
					CrashReport.postCatchedException(e_previous);
				}
			}
		}).start();
	}
	
	/**
	 * 推荐演出项目    
	**/
	private void getRecPerformItemsForFirstPage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String isDel = "1";
					String isRec = "1";
					String isShow = "1";
					new ImplShowManager().queryShowItemsForFirstPage(isDel, isRec, isShow, PHONETYPE, IMEI, new IShowManager.IGetState() {
						@Override
						public void getState(BYinfo info, Object obj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 13;
								msg.obj = obj;
								handler.sendMessage(msg);
							}else{
								Toast.makeText(getActivity(), info.getRespInfo(), Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (Exception e_previous) {
					CrashReport.postCatchedException(e_previous);
				}
			}
		}).start();
	}
	
	/**
	 * 获取推荐场馆数据
	**/
	private void getRecPerformVenuesForFirstPage() {
		// Location is read from the "jylocal" preferences on the calling thread; missing values
		// are sent as empty strings.
		SharedPreferences sp = getActivity().getSharedPreferences("jylocal", Context.MODE_PRIVATE);
		String lat = sp.getString("lat", "");
		String lng = sp.getString("lng", "");
		final String lat1 = lat;
		final String lng1 = lng;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String isRecommend = "1";
					String pageSize = "5";
					String isFamousd = "0";
					// pageNo is converted to a string when this thread runs; the page size is
					// fixed at 5.
					new ImplShowManager().queryShowVenuesForFirstPage(isRecommend, lat1, lng1, pageNo + "", pageSize, PHONETYPE, IMEI, isFamousd, new IShowManager.IGetState() {
							
						@Override
						public void getState(BYinfo info, Object obj) {
							if ("00".equals(info.getRespCode())) {
								Message msg = new Message();
								msg.what = 10;
								msg.obj = obj;
								handler.sendMessage(msg);
							}else{
								CustException.sendConnTimeOut(handler, info);
							}
						}
					});
				}catch(Exception e_previous_venue){
					CrashReport.postCatchedException(e_previous_venue);
					// Any exception posts code 55, which shows the no-recommended-venues message
					// in the loading box.
					Message msg = new Message();
					msg.what = 55;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	/**
	 * Returns the live list that the handler fills, not a copy.
	 */
	public List<Banner> getBanners() {
		return banners;
	}

	public void setBanners(List<Banner> banners) {
		this.banners = banners;
	}

	public List<TPerformType> getPerformTypes() {
		return performTypes;
	}

	/**
	 * Replaces the list reference; later type messages and the click handlers use the new list.
	 */
	public void setPerformTypes(List<TPerformType> performTypes) {
		this.performTypes = performTypes;
	}
	
	@SuppressLint("InlinedApi") 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.rightButton:
			Intent intent4 = new Intent(getActivity(), ResearchShowActivity.class);		//跳转
			intent4.putExtra("type", "yanchu");
			startActivity(intent4);
			break;
		case R.id.show_yanchu_title:
			// 类型尚未加载时无可选项
			if (performTypes.isEmpty()) {
				break;
			}
			Intent intent3 = new Intent();
			// Passes the last type, which after a type load is the synthetic "全部" entry, together
			// with the full list.
			intent3.putExtra("ShowMenu", performTypes.get(performTypes.size() - 1));
			intent3.putExtra("menu", (Serializable)performTypes);
			intent3.setClass(getActivity(), ShowActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
}
