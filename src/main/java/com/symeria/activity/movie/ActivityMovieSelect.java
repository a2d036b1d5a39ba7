/*
 * Shows one film's details, passed in the intent as movieInfo, above a paged list of cinemas
 * showing that film, which can be filtered by district and business area and sorted. Network and
 * database work runs on new threads that post Messages to the Handler, which updates the shared
 * lists, adapters and views on the main thread according to the message code. District and
 * business-area rows are fetched when the screen opens into LiteOrm tables that are dropped first,
 * then read back when the area popup opens. Cinema pages are appended to yingYuanListAll, and
 * every first-page request bumps listGeneration so that late replies from an earlier filter are
 * ignored.
 */
package com.symeria.activity.movie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.MovieSelectYingYuanAdapater;
import com.symeria.adapter.MovieShangQuAdapter;
import com.symeria.adapter.MovieXingZhengQuAdapter;
import com.symeria.adapter.SortAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.MovieForList;
import com.symeria.model.MovieForYingYuan;
import com.symeria.model.MovieShangQu;
import com.symeria.model.MovieXingZhengQu;
import com.symeria.model.OrderForCard;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.util.MathUtil;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityMovieSelect extends BaseActivity {

	/**
	 * Single instance on jy.db holding the district and business-area rows saved by messages 13
	 * and 14 and read by getAreas and getValues.
	 */
	private LiteOrm liteOrm;
	private TopBar topBar;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView leftTv;
	private TextView rightTv;

	private RelativeLayout layout;// 正在加载
	private Button resLoad;
	private TextView txtName;// 电影名称
	private TextView txtDescription;// 电影描述
	private TextView txtDirector;// 导演
	private TextView txtActor;// 演员
	private ImageView img; // 电影界面
	private LinearLayout star;// 星级
	private Button btn_local;// 地区
	private Button btn_sort;// 根据甚么排序
	private XListView listView;// 显示影院列表
	private LinearLayout linLayout1;// 电影图片布局
	private LinearLayout linLayout2;// 选择按钮布局

	private ListView listViewLocal;
	private ListView listViewSubLocal;
	private MovieXingZhengQuAdapter areaAdapter;
	private MovieShangQuAdapter valueAdapter;
	private List<MovieXingZhengQu> allAreaParams;// 行政区
	private List<MovieShangQu> allValues;// 商区

	private SortAdapter orderAdapter;// 排序adapter
	private List<OrderForCard> allOrder; // 排序内容

	// 显示选择地点的popupWindow变量
	private PopupWindow popupWindow;
	private PopupWindow popOrder;

	// listView 所用adapter
	private MovieSelectYingYuanAdapater yingYuanAdapater;
	// 存放所有的影院信息
	private List<MovieForYingYuan> yingYuanListAll;

	private int total = 0;
	/**
	 * 1-based page requested next; reset to 1 whenever the list restarts from the top.
	 */
	private int pageNo = 1;
	/**
	 * Counter of first-page cinema requests; a reply tagged with an older value is dropped in
	 * message 10.
	 */
	private int listGeneration = 0;
	private String local = "全部地区";
	/**
	 * Empty strings here and in areaId mean no filter is applied.
	 */
	private String valueId;// 商区Id
	private String areaId;// 地区Id
	private String sort = "0";
	/**
	 * Sort code sent with cinema requests, one of the codes 0, 1 or 2 built in getOrder.
	 */
	private String sortId = "0"; // 影院排序Id
	private String IMEI;// 手机识别码
	private String PHONETYPE;
	private ListView listViewOrder;// 排序listview
	// 存放行政区的变量
	private MovieXingZhengQu areaParam = new MovieXingZhengQu();

	// 电影信息
	private MovieForList movieForList = new MovieForList();
	// 电影id
	private String stdFilmId;

	private DynamicBox dynamicBox;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liteOrm = LiteOrm.newSingleInstance(ActivityMovieSelect.this, "jy.db");
		setContentView(R.layout.activity_movie_select);
		// Runs on the main thread; worker threads only post Messages here, so every change to
		// lists, adapters and views happens on the main thread, with msg.what selecting the case.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 11:// 行政区
					// Replaces allAreaParams in place with the rows getAreas read; the adapter is
					// created on first arrival because listViewLocal exists only after setArea has
					// inflated the popup.
					if (msg.obj instanceof ArrayList) {
						allAreaParams.clear();
						allAreaParams.addAll((List<MovieXingZhengQu>) msg.obj);
						if (areaAdapter == null) {
							setAreaAdapter();
						}
						areaAdapter.notifyDataSetChanged();
					}

					break;
				case 10:// 影院信息
					// Each first-page request raises listGeneration and tags its reply, so a reply
					// with an older tag belongs to a refresh or filter that has been replaced and
					// is dropped instead of appended; e.g. after a sort change moves the value
					// from 2 to 3, a late reply tagged 2 is ignored.
					if (msg.arg1 != listGeneration) {
						break;
					}
					if (msg.obj instanceof ArrayList) {
						dynamicBox.hideAll();
						
						List<MovieForYingYuan>list=(List<MovieForYingYuan>) msg.obj;
						for(MovieForYingYuan yuan:list){
							// Pages are appended, never replaced, so load-more grows the list;
							// callers that restart at page 1 clear yingYuanListAll before
							// requesting.
							yingYuanListAll.add(yuan);
						}

						if (yingYuanAdapater != null) {
							yingYuanAdapater.notifyDataSetChanged();
						}
						// With a page size of 10, nine or fewer cinemas means the list holds less
						// than one full page, so pulling for more is disabled; 10 or more turns it
						// on.
						if (yingYuanListAll.size() <= 9) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}

					}
					
					break;
				case 14:// 商区
					if (msg.obj instanceof ArrayList) {
						List<MovieShangQu> list = (List<MovieShangQu>) msg.obj;
						// These rows are later queried by getValues; linLayout2, disabled in
						// initData, is enabled only once they are saved.
						liteOrm.save(list);
						linLayout2.setEnabled(true);
					}

					break;
				case 13:// 行政区
					if (msg.obj instanceof ArrayList) {
						List<MovieXingZhengQu> list = (List<MovieXingZhengQu>) msg.obj;
						// These rows are later read by getAreas; linLayout1 is enabled only once
						// they are saved.
						liteOrm.save(list);
						linLayout1.setEnabled(true);
					}

					break;
				// Cases 400, 50 and 55 each replace the list with the DynamicBox exception layout
				// showing only a message; 55 is posted when the cinema request throws.
				case 400:// 连接超时
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 50:// 用户过期
					dynamicBox.setOtherExceptionMessage("用户过期");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 55:// 查询影院数据出现异常
					dynamicBox.setOtherExceptionMessage("暂无影院数据");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				default:
					break;
				}
			};
		};
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.movie_select_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftTv = (TextView) findViewById(R.id.leftText);
		rightTv = (TextView) findViewById(R.id.rightText);
		leftTv.setText("电影");
		layout = (RelativeLayout) findViewById(R.id.movie_select_load);
		txtName = (TextView) findViewById(R.id.movie_select_name);
		txtDescription = (TextView) findViewById(R.id.movie_select_description);
		txtDirector = (TextView) findViewById(R.id.movie_select_director);
		txtActor = (TextView) findViewById(R.id.movie_select_actor);
		img = (ImageView) findViewById(R.id.movie_select_image);
		star = (LinearLayout) findViewById(R.id.movie_select_star);
		btn_local = (Button) findViewById(R.id.movie_select_local);
		btn_sort = (Button) findViewById(R.id.movie_select_sort);
		listView = (XListView) findViewById(R.id.movie_select_listview);
		// DynamicBox wraps listView so the loading and exception layouts take its place; loading
		// stays shown until a cinema page arrives in message 10.
		dynamicBox = new DynamicBox(this, listView);
		dynamicBox.setLoadingMessage("正在加载...");
		dynamicBox.showLoadingLayout();
		linLayout1 = (LinearLayout) findViewById(R.id.movie_select_movieinfo);
		linLayout2 = (LinearLayout) findViewById(R.id.movie_select_select);
		initData();
	}

	private void initData() {
		movieForList = new MovieForList();
		yingYuanListAll = new ArrayList<MovieForYingYuan>();
		allAreaParams = new ArrayList<MovieXingZhengQu>();
		allValues = new ArrayList<MovieShangQu>();
		allOrder = new ArrayList<OrderForCard>();
		topBar.getTitleButton().setText("影院选择");
		leftButton.setImageResource(R.drawable.backicons);

		// The caller must pass the film; its id becomes stdFilmId, which keys every request below.
		movieForList = (MovieForList) getIntent().getSerializableExtra(
				"movieInfo");
		stdFilmId = movieForList.getFilmId();

        // Both layouts stay disabled until the district and business-area replies arrive in
        // messages 13 and 14.
        linLayout1.setEnabled(false);
        linLayout2.setEnabled(false);
        
        // Dropping both tables before the fetches means the popup lists show only rows saved for
        // this film.
        liteOrm.dropTable("movieshangqu");
        liteOrm.dropTable("moviexingzhengqu");
        
		// These two fetches and the cinema request run on separate threads, so their replies can
		// arrive in any order.
		getXingZhengQu(stdFilmId);
		getShangQu(stdFilmId);
		
		lister_true();
		// Must come before the cinema request because IMEI and PHONETYPE are sent with it.
		getPhoneInfo();
		// areaId and valueId are still null and sortId is 0 here, so the first page carries no
		// area filter and the default sort.
		getYingYuanForList(areaId, valueId, sortId);
	}

	/**
	 * 显示电影信息并初始化影院列表
	 */
	private void lister_true() {
		stdFilmId = movieForList.getFilmId();
		txtName.setText(movieForList.getFilmName());
		txtDescription.setText(movieForList.getDescription());
		txtDirector.setText("导演:" + movieForList.getDirector());
		txtActor.setText("演员:" + movieForList.getActor());
		// getGrade turns the parsed score into a star count; the loop draws five icons, filled
		// while the index is within that count, so a count of 3 gives three filled then two grey.
		// A non-numeric grade throws before any star is added and is reported instead.
		try {
			int star_num = MathUtil.getGrade(Float.parseFloat(movieForList
					.getGrade()));
			for (int i = 1; i <= 5; i++) {
				ImageView view = new ImageView(ActivityMovieSelect.this);
				if (star_num >= i) {
					view.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.stared));
				} else {
					view.setImageBitmap(BitmapFactory.decodeResource(
							getResources(), R.drawable.stargary));
				}
				star.addView(view);
			}
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}

		// The poster loads only when a path is given; the path is appended to a fixed host and
		// loaded into img.
		if (movieForList.getAppPicture().trim().length() > 0) {
			getImage("http://static.cinema.example"+movieForList.getAppPicture());
		} 

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// The adapter holds the same yingYuanListAll instance the handler appends to, so
		// notifyDataSetChanged is enough to show new pages.
		yingYuanAdapater = new MovieSelectYingYuanAdapater(yingYuanListAll,
				ActivityMovieSelect.this);
		listView.setAdapter(yingYuanAdapater);

		// The list is still empty while onCreate runs, since no handler message can be processed
		// yet, so load-more starts disabled until message 10 decides.
		if (yingYuanAdapater.getCount() < 10) {
			listView.setPullLoadEnable(false);
		}
		lister();
	}

	/**
	 * 设置监听
	 */
	private void lister() {
		listView.setPullLoadEnable(false);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts at page 1, which also raises listGeneration so replies to older
				// pages are discarded.
				yingYuanListAll.clear();
				pageNo = 1;
				getYingYuanForList(areaId, valueId, sortId);
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd   hh:mm:ss");
				String date = format.format(new Date());
				listView.stopRefresh();
				listView.setRefreshTime(date);
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps the current generation and filters, so the next page is appended
				// to the existing list.
				pageNo++;
				getYingYuanForList(areaId, valueId, sortId);
				listView.stopLoadMore();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(ActivityMovieSelect.this,
						ActivityMovieShowYingYuan.class);
				// Row positions run one higher than indexes in yingYuanListAll, so one is
				// subtracted; the chosen cinema and the film id are passed to
				// ActivityMovieShowYingYuan.
				intent.putExtra("yingYuan", (Serializable) yingYuanListAll.get(position - 1));
				intent.putExtra("film", stdFilmId);
				startActivity(intent);
			}
		});

		btn_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getAreas posts message 11 from a thread; the handler processes it only after
				// this click returns, by which point setArea has inflated listViewLocal for the
				// adapter.
				getAreas();
				setArea(v);
			}
		});

		btn_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setOrder runs first so listViewOrder exists when getOrder creates the adapter on
				// it.
				setOrder(v);
				getOrder();
			}
		});

		leftTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 设置地区
	 * 
	 * @param v
	 */
	private void setArea(View v) {
		Rect outRect1 = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		// The popup opens just below the top bar, movie info and filter bar; e.g. a status bar top
		// of 50, top bar 100, fixed 45, info 300 and filter bar 80 give a y offset of 575, and on
		// a 1920 px display a popup 1345 px tall.
		int window = outRect1.top;
		int height = topBar.getHeight() + 45 + linLayout1.getHeight()
				+ linLayout2.getHeight() + window;

		// 返回当前LayoutInflater实例
		LayoutInflater inflate = LayoutInflater
				.from(ActivityMovieSelect.this);
		View shaixuan = inflate.inflate(R.layout.movie_select_area, null);

		listViewLocal = (ListView) shaixuan.findViewById(R.id.province);
		listViewSubLocal = (ListView) shaixuan
				.findViewById(R.id.county);

		int disHeight = getWindowManager().getDefaultDisplay().getHeight();
		int wHeight = disHeight - height;
		// The popup and its list listeners are built on the first open only; later clicks just
		// toggle its visibility.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(shaixuan, LinearLayout.LayoutParams.WRAP_CONTENT,
					wHeight, false);
			// 点击外部区域popupWindow自动销毁
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);

			popupWindow.setFocusable(true);
			// A freshly built popup is not showing yet, so this first branch always opens it.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(v, Gravity.TOP, 0, height);
			}
			
			// While the button still shows its initial text, the district code is preset to blank
			// and the business-area list to its single all-areas row.
			if(btn_local.getText().toString().equals("全部地区")){  //给行政区一个默认值   
				areaParam.setCode("");
				getAllValues();
			}
		
			listViewLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The district code -100 marks the all-districts row and gets only the
					// all-areas entry; any other code loads that district's business areas from
					// the database.
					areaParam = allAreaParams.get(position);
					areaAdapter.setSelBgc(view, position);
					areaAdapter.notifyDataSetChanged();
					allValues.clear();
					if (areaParam.getCode().equals("-100")) {
						getAllValues();
					} else {
						getValues();
					}

				}
			});

			listViewSubLocal
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							valueAdapter.setSelBac(view, position);
							valueAdapter.notifyDataSetChanged();
							// Page 1 and an emptied list make this query start a new generation
							// that replaces the results.
							pageNo = 1;
							yingYuanListAll.clear();
							// A blank or -100 district clears both ids for an unfiltered query; a
							// -100 business area under a real district filters by district only;
							// otherwise both ids are sent. E.g. district A1 with business area
							// -100 requests area A1 and an empty business area.
							valueId = allValues.get(position).getCode();
							areaId = areaParam.getCode();
							if (areaId == null
									|| areaId.trim().length() <= 0) {
								areaId = "";
								valueId = "";
								getYingYuanForList("", "", sortId);
							} else if (areaId.equals("-100")) {
								areaId = "";
								valueId = "";
								getYingYuanForList("", "", sortId);
							} else {
								if (valueId.equals("-100")) {
									valueId = "";
									getYingYuanForList(areaId, "", sortId);
								} else {
									getYingYuanForList(areaId, valueId,
											sortId);
								}
							}

							if (popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
							// The button shows the chosen business area's display name, which also
							// stops the all-areas preset from running on later opens.
							btn_local.setText(allValues.get(position).getDisplay1());

							yingYuanAdapater.notifyDataSetChanged();

						}
					});

		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(v, Gravity.TOP, 0, height);
			}
		}

	}

	/**
	 * 设置排序
	 * 
	 * @param v
	 */
	private void setOrder(View v) {
		Rect outRect1 = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
		int window = outRect1.top;
		int height = topBar.getHeight() + 45 + linLayout1.getHeight()
				+ linLayout2.getHeight() + window;

		// 返回当前LayoutInflater实例
		LayoutInflater inflate = LayoutInflater
				.from(ActivityMovieSelect.this);
		View shaixuan = inflate.inflate(R.layout.card_shaixuan_sort, null);

		listViewOrder = (ListView) shaixuan
				.findViewById(R.id.card_shaixuan_sort_select);

		int disHeight = getWindowManager().getDefaultDisplay().getHeight();
		int wHeight = disHeight - height;
		// The sort popup takes half the height left below the filter bar, e.g. 1345 / 2 = 672 px
		// with the numbers from setArea.
		int pWindowHeight = wHeight / 2;
		if (popOrder == null) {
			popOrder = new PopupWindow(shaixuan, LinearLayout.LayoutParams.FILL_PARENT,
					pWindowHeight, false);
			// 点击外部区域popupWindow自动销毁
			popOrder.setBackgroundDrawable(new BitmapDrawable());
			popOrder.setOutsideTouchable(true);

			popOrder.setFocusable(true);
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(v, Gravity.TOP, 0, height);
			}
			listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					orderAdapter.setSelBac(view, position);
					btn_sort.setText(allOrder.get(position).getDesc());
					if (popOrder.isShowing()) {
						popOrder.dismiss();
					}
					pageNo = 1;
					yingYuanListAll.clear();
					// A new sort keeps the current area filters and restarts from page 1.
					sortId = allOrder.get(position).getCode();
					getYingYuanForList(areaId, valueId, sortId);

				}
			});

		} else {
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(v, Gravity.TOP, 0, height);
			}
		}
	}

	/**
	 * 地区信息
	 */
	private void setAreaAdapter() {
		// The adapter is given allAreaParams itself, so the handler's in-place updates show after
		// notifyDataSetChanged.
		areaAdapter = new MovieXingZhengQuAdapter(ActivityMovieSelect.this,
				allAreaParams, "全部地区");
		listViewLocal.setAdapter(areaAdapter);
	}

	private void setValueAdapter() {
		valueAdapter = new MovieShangQuAdapter(ActivityMovieSelect.this, allValues);
		listViewSubLocal.setAdapter(valueAdapter);
	}

	/**
	 * 设置排序内容
	 */
	private void setOrderAdapter() {
		orderAdapter = new SortAdapter(ActivityMovieSelect.this, allOrder, "智能排序");
		listViewOrder.setAdapter(orderAdapter);
	}

	private void getAreas() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Reads the saved districts off the main thread and hands them to message 11.
					ArrayList<MovieXingZhengQu> list=liteOrm.query(MovieXingZhengQu.class);
					Message message=new Message();
					message.what=11;
					message.obj=list;
					handler.sendMessage(message);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	private void getAllValues() {
		List<MovieShangQu> list = new ArrayList<MovieShangQu>();
		// The only entry is the all-business-areas row with code -100, which the business-area
		// click treats as no business-area filter.
		MovieShangQu shangQu = new MovieShangQu("", "-100", "", "全部商区", "全部商区",
				"00", "", "", "");
		list.add(shangQu);
		allValues.clear();
		for (MovieShangQu param : list) {
			allValues.add(param);
		}
		if (valueAdapter == null) {
			setValueAdapter();
		}
		valueAdapter.notifyDataSetChanged();
	}

	private void getValues() {
		// A business area belongs to a district when its display2 field equals the district code;
		// this query runs on the main thread.
		QueryBuilder<MovieShangQu> builder=new QueryBuilder<MovieShangQu>(MovieShangQu.class).
				where(WhereBuilder.create().
				equals("display2",areaParam.getCode()));
		List<MovieShangQu> list=liteOrm.query(builder);
		
		MovieShangQu shangQu = new MovieShangQu("", "-100", "", "全部商区", "全部商区",
				"00", "", "", "");
		// The all-areas row is inserted first so it is always position 0.
		list.add(0, shangQu);
		allValues.clear();
		for (MovieShangQu param : list) {
			Log.i("shanglocal", param.getDisplay1()+"||||"+list.size());
			allValues.add(param);
		}
		if (valueAdapter == null) {
			setValueAdapter();
		}
		valueAdapter.notifyDataSetChanged();
	}

	/**
	 * 添加排序
	 */
	private void getOrder() {
		// Codes 0, 1 and 2 become sortId; 0 matches the field's initial value.
		OrderForCard card1 = new OrderForCard("0", "智能排序");
		OrderForCard card2 = new OrderForCard("1", "距离最近");
		OrderForCard card3 = new OrderForCard("2", "评分最高");
		allOrder.clear();
		allOrder.add(card1);
		allOrder.add(card2);
		allOrder.add(card3);
		// The first call creates the adapter on listViewOrder; later calls only refresh, as
		// allOrder is rebuilt with the same three rows.
		if (orderAdapter == null) {
			setOrderAdapter();
		} else {
			orderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取手机信息
	 */
	private void getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id and model are kept for every cinema request.
		IMEI = tm.getDeviceId();// 获取手机识别码
		PHONETYPE = android.os.Build.MODEL;
	}

	/**
	 * 获取影院集合
	 */
	private void getYingYuanForList(final String areaId, final String valueId,
			final String sortId) {
		// Coordinates come from the jylocal preferences and are empty strings when none are
		// stored.
		SharedPreferences pf = getSharedPreferences("jylocal", MODE_PRIVATE);
		final String lat = pf.getString("lat", "");
		final String lng = pf.getString("lng", "");
		final String page = pageNo + "";
		// Only a first-page request starts a new generation; the value captured here tags its
		// reply in message 10.
		if (pageNo == 1) {
			listGeneration++;
		}
		final int generation = listGeneration;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					IMovieManager manager = new ImplMovieManager();
					// pageNo is read when the call is made, not when the thread runs. The page
					// size "10" must match the threshold used in message 10.
					manager.getMovieForSelectYingYuan(stdFilmId, areaId,
							valueId, sortId, page, "10", lat, lng,
							PHONETYPE, IMEI, new IMovieManager.IGetState() {

								@Override
								public void getState(BYinfo list, Object code) {
									// A success flag of true posts the result as message 10 with
									// its generation; any other value hands the response and the
									// handler to CustException.sendConnTimeOut.
									if (list.getSuccess().equals("true")) {
										Message msg = new Message();
										msg.what = 10;
										msg.arg1 = generation;
										msg.obj = code;
										handler.sendMessage(msg);
									} else {
										CustException.sendConnTimeOut(
												handler, list);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					// Any exception from the request posts message 55, which shows the
					// no-cinema-data layout.
					Message message = new Message();
					message.what = 55;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 行政区
	 * 
	 * @param filmId
	 */
	private void getXingZhengQu(final String filmId) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					IMovieManager manager = new ImplMovieManager();
					manager.queryRegionOfCinemaByFilmId(filmId, "", "",
							new IMovieManager.IGetState() {

								@Override
								public void getState(BYinfo list, Object object) {
									Message message=new Message();
									// Only response code 00 posts message 13; other codes post
									// nothing, so linLayout1 stays disabled.
									if(list.getRespCode().equals("00")){
										message.what=13;
										message.obj=object;
										handler.sendMessage(message);
									}
								}

							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	/**
	 * 商区
	 * 
	 * @param filmId
	 */
	private void getShangQu(final String filmId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					IMovieManager manager = new ImplMovieManager();
					manager.queryDistrictOfCinemaByFilmId(filmId, "", "",
							new IMovieManager.IGetState() {

								@Override
								public void getState(BYinfo list, Object object) {
									// Only response code 00 posts message 14; other codes leave
									// linLayout2 disabled.
									if (list.getRespCode().equals("00")) {
										Message message = new Message();
										message.what = 14;
										message.obj = object;
										handler.sendMessage(message);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	private void getImage(final String name) {
		// shu1 is passed to GlideUtils alongside the poster address and the target view.
		GlideUtils.with(ActivityMovieSelect.this,
				name, R.drawable.shu1, img);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen; false is returned for every key, including after finish.
		case KeyEvent.KEYCODE_BACK:
			ActivityMovieSelect.this.finish();
			break;
		default:
			break;
		}
		return false;
	}

}
