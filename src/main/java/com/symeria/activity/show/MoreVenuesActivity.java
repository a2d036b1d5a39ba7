/*
 * Shows a paged list of performance venues that the user can filter by district and business area,
 * re-sort, and tap to open a venue's detail screen. Every fetch runs on a new background thread
 * and reports back through one main-thread Handler keyed by message code: 10 appends a page of
 * venues, 11 and 12 fill the district and business-area lists, and 55, 50 and 400 put a message
 * into the loading box. Picking a filter or sort, or pulling to refresh, resets the page number to
 * 1, clears the accumulated list and requests a new first page, while load-more only increments
 * the page. Each filter popup is built and wired on its first tap, and later taps toggle it
 * between shown and dismissed.
 */
package com.symeria.activity.show;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.ShowAreaAdapter;
import com.symeria.adapter.ShowMoreVenuesAdapter;
import com.symeria.adapter.ShowValueAdapter;
import com.symeria.adapter.SortAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.OrderForCard;
import com.symeria.model.ShowShangQu;
import com.symeria.model.ShowXingZhengQu;
import com.symeria.model.TPerformVenuePage;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreVenuesActivity extends BaseActivity implements View.OnClickListener{
	private TopBar topBar;
	private TextView txtLocal,txtSort;
	private XListView listView;
	/**
	 * Venues accumulated across every loaded page; the list adapter wraps this same list, so
	 * clearing or appending here is what the list shows after a notify.
	 */
	private List<TPerformVenuePage> all;
	private PopupWindow popupWindow,popOrder;
	private ListView listViewLocal,listViewOrder;
	private ListView listViewSubLocal;
	private List<ShowXingZhengQu> allAreaParams;
	private ShowXingZhengQu areaParam;
	/**
	 * Used only for the initial load, where the empty strings mean no area filter; later loads
	 * pass areaId and valueId instead.
	 */
	private String countyId="",districtId="";
	private Handler handler;
	private ShowAreaAdapter areaAdapter;
	private ShowValueAdapter valueAdapter;
	private SortAdapter orderAdapter;
	private List<ShowShangQu> allValues;
	private LiteOrm liteOrm;
	private List<OrderForCard> allOrder;
	private String sortType="0";
	/**
	 * Page number sent to the server as a string; it starts at 1, and each reset sets it back to
	 * 1.
	 */
	private int curPageNo=1;
	/**
	 * Code of the chosen sort option; "0" matches the first option built in getOrder.
	 */
	private String sortId="0";
	private  ShowMoreVenuesAdapter adapter;
	private DynamicBox dynamicBox;
	/**
	 * valueId and areaId stay null until a business area is picked, so a refresh or load-more
	 * before that passes null for both.
	 */
	private String valueId;
	private String areaId;
	private ImageButton leftButton,rightButton;
	private TextView leftTv,rightTv;
	private String PHONETYPE,IMEI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_venues);
		areaParam=new ShowXingZhengQu();
		handler=new Handler(){
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// venue page loaded
				case 10:
					dynamicBox.hideAll();
					// Pages are appended rather than replacing the list, which is how load-more
					// grows it; callers that want a fresh first page clear `all` before
					// requesting.
					for (TPerformVenuePage v : (List<TPerformVenuePage>) msg.obj) {
						all.add(v);
					}
					// The adapter is created once around `all` itself, so later pages need only
					// notifyDataSetChanged.
					if (adapter==null) {
						adapter=new ShowMoreVenuesAdapter(MoreVenuesActivity.this, all);
						listView.setAdapter(adapter);
					}
					// The request asks for 10 rows, so a total of 9 or fewer means there is no
					// full page and load-more is turned off. For example, a first page of 7
					// disables it and a first page of 10 enables it. The check uses the
					// accumulated total, not the size of the last page.
					if (all.size()<=9) {
						listView.setPullLoadEnable(false);
					}else{
						listView.setPullLoadEnable(true);
					}
					
					adapter.notifyDataSetChanged();
					break;
				// districts loaded
				case 11:
					// listViewLocal exists by now because onClick calls getAreas and then setArea
					// in the same main-thread call, and this message can only be handled after
					// that call returns.
					if (msg.obj instanceof ArrayList) {
						allAreaParams = (List<ShowXingZhengQu>) msg.obj;
						if (areaAdapter == null) {
							setAreaAdapter();
						}
						areaAdapter.notifyDataSetChanged();
					}
					break;
				// business areas loaded
				case 12:
					if (msg.obj instanceof ArrayList) {
						// The items are copied into the existing list instead of replacing it,
						// because valueAdapter is bound to this list instance.
						allValues.clear();
						for(ShowShangQu v:(List<ShowShangQu>) msg.obj){
							allValues.add(v);
						}
						if (valueAdapter == null) {
							setValueAdapter();
						}
						valueAdapter.notifyDataSetChanged();
					}
					break;
				// Sent when the venue query throws.
				case 55:
					dynamicBox.setOtherExceptionMessage("暂无场馆信息");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 50:
					dynamicBox.setOtherExceptionMessage("用户过期");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 400:
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				default:
					break;
				};
			};
		};
		
		initView();
		
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		topBar=(TopBar) findViewById(R.id.more_venues_topBar);
		leftButton=(ImageButton) findViewById(R.id.leftButton);
		rightButton=(ImageButton) findViewById(R.id.rightButton);
		leftTv=(TextView) findViewById(R.id.leftText);
		rightTv=(TextView) findViewById(R.id.rightText);
		txtLocal=(TextView) findViewById(R.id.txt_quanbu);
		txtSort=(TextView) findViewById(R.id.txt_default);
		listView=(XListView) findViewById(R.id.more_venues_listview);
		// The box wraps the list and shows the loading layout until the first page message hides
		// it.
		dynamicBox = new DynamicBox(this, listView);
		dynamicBox.setLoadingMessage("正在加载...");
		dynamicBox.showLoadingLayout();
		
		
		initData();
	}

	private void initData() {
		if (liteOrm==null) {
			// The local database is opened on first use; getAreas and getValues query it for
			// districts and business areas.
			liteOrm=LiteOrm.newCascadeInstance(this, "jy.db");
			liteOrm.setDebugged(true);
			
		}
		topBar.getTitleButton().setText("更多场馆");
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		rightButton.setBackgroundResource(R.drawable.research);
		rightButton.setOnClickListener(this);
		leftTv.setText("  ");
		leftTv.setOnClickListener(this);
		all=new ArrayList<TPerformVenuePage>();
		
		allAreaParams=new ArrayList<ShowXingZhengQu>();
		allValues=new ArrayList<ShowShangQu>();
		allOrder=new ArrayList<OrderForCard>();
		
		// The first load has no area filter, uses sort "0" and requests page 1.
		getListDate(countyId, districtId, sortId,curPageNo+"");
		lister();
	}

	private void lister() {
		txtLocal.setOnClickListener(this);
		txtSort.setOnClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The fetch is asynchronous, so stopRefresh and the notify run right away and show
				// the cleared list until the new page arrives.
				curPageNo=1;
				all.clear();
				getListDate(areaId, valueId, sortId, curPageNo + "");
				listView.stopRefresh();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onLoadMore() {
				// The page is incremented before the request, and the handler appends whatever
				// comes back.
				curPageNo++;
				getListDate(areaId, valueId, sortId, curPageNo + "");
				listView.stopLoadMore();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MoreVenuesActivity.this,VenueShowActivity.class);
				// the list has a header row, so positions are shifted by one
				intent.putExtra("all", (Serializable)all.get(position-1));
				startActivity(intent);
				
			}
		});
	
	}
	
	private void setAreaAdapter() {
		areaAdapter = new ShowAreaAdapter(this, allAreaParams,"全部地区");
		listViewLocal.setAdapter(areaAdapter);
	}
	private void setValueAdapter() {
		valueAdapter=new ShowValueAdapter(this, allValues);
		listViewSubLocal.setAdapter(valueAdapter);
	}
	private void setOrderAdapter() {
		orderAdapter=new SortAdapter(this,allOrder, "智能排序");
		listViewOrder.setAdapter(orderAdapter);
	}
	private void setArea(View anchor) {
		Rect rect = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		// The popup is placed below the top bar and the label, plus a fixed 45, and its height
		// fills the rest of the screen. For example, with a 1920 screen, a 120 bar and a 90 label,
		// y is 255 and h is 1665.
		int y = topBar.getHeight() + 45 + txtLocal.getHeight();

		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.movie_select_area, null);
		listViewLocal = (ListView) contentView.findViewById(R.id.province);
		listViewSubLocal = (ListView) contentView.findViewById(R.id.county);
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int h = screenHeight - y;
		// The popup and its item listeners are created only on the first call; every later call
		// only toggles visibility.
		if (popupWindow == null) {
			// -2 is WRAP_CONTENT for the width.
			popupWindow = new PopupWindow(contentView, -2, h, false);
			// A background drawable is set so that, together with outside-touchable, a tap outside
			// closes the popup.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(anchor, Gravity.TOP, 0, y);
			}
			
			// While the label still shows the default, the business-area column is seeded with
			// only the synthetic "all" entry.
			if (txtLocal.getText().toString().equals("全部地区")) {
				areaParam.setCode("");
				getAllValues();
			}
			listViewLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					areaParam = allAreaParams.get(position);
					areaAdapter.setSelBgc(view, position);
					areaAdapter.notifyDataSetChanged();
					allValues.clear();
					if (valueAdapter != null) {
						valueAdapter.notifyDataSetChanged();
					}
					// Code "-100" marks the all-districts entry, which offers only the
					// all-business-areas entry. Any other district loads the business areas whose
					// display2 matches its code.
					if (areaParam.getCode().equals("-100")) {
						getAllValues();
					} else {
						getValues();
					}
				}
			});
			listViewSubLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					valueAdapter.setSelBac(view, position);
					valueAdapter.notifyDataSetChanged();
					curPageNo=1;
					all.clear();
					
					valueId = allValues.get(position).getCode();
					areaId = areaParam.getCode();
					// An empty or "-100" district means no filter, so both ids are cleared first.
					// For example, choosing "-100" and then any area requests ("", "", sortId,
					// "1").
					if (areaId!=null&&areaId.trim().length()>0) {
						if (areaId.equals("-100")) {
							areaId="";
							valueId="";
							getListDate(areaId, valueId, sortId, curPageNo + "");
						}else{
							getListDate(areaId, valueId, sortId, curPageNo + "");
						}
						
					}else{
						areaId="";
						valueId="";
						getListDate(areaId, valueId, sortId, curPageNo + "");
					}
				
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					txtLocal.setText(allValues.get(position).getDisplay1());
					
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				}
			});
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(anchor,
						Gravity.TOP, 0, y);
			}
		}
	}

	private void setOrder(View anchor) {
		Rect rect = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		// This offset also includes the status-bar top from the visible frame, and the popup takes
		// half the remaining height. For example, with top 60, bar 120, label 90 and screen 1920,
		// y is 270 and h is 825.
		int y = topBar.getHeight() + txtSort.getHeight()
				+ top;
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.card_shaixuan_sort,
				null);
		listViewOrder = (ListView) contentView
				.findViewById(R.id.card_shaixuan_sort_select);
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		int h = (screenHeight - y) / 2;
		if (popOrder == null) {
			// -1 is MATCH_PARENT for the width.
			popOrder = new PopupWindow(contentView, -1, h, false);
			popOrder.setBackgroundDrawable(new BitmapDrawable());
			popOrder.setOutsideTouchable(true);
			popOrder.setFocusable(true);
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(anchor, Gravity.TOP, 0, y);
			}
			listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					orderAdapter.setSelBac(view, position);
					txtSort.setText(allOrder.get(position).getDesc());
					if (popOrder.isShowing()) {
						popOrder.dismiss();
					}
					curPageNo=1;
					all.clear();
					// The new sort is combined with the current area filter ids, and the list
					// restarts from page 1.
					sortId=allOrder.get(position).getCode();
					getListDate(areaId, valueId, sortId, curPageNo + "");
					
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				}
			});
		} else {
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(anchor, Gravity.TOP, 0, y);
			}
		}
	}

	/**
	 * Loads every district row on a background thread. On failure the exception goes to the crash
	 * reporter and no message is sent, so the district list keeps what it had.
	 */
	private void getAreas() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ArrayList<ShowXingZhengQu> areas=liteOrm.query(ShowXingZhengQu.class);
					Message msg=new Message();
					msg.what=11;
					msg.obj=areas;
					handler.sendMessage(msg);
					
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		});
		thread.start();
	}

	private void getAllValues() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				List<ShowShangQu> all = new ArrayList<ShowShangQu>();
				// A synthetic entry with code "-100", which the popup listeners treat as "all".
				ShowShangQu allItem = new ShowShangQu("", "-100", "", "全部商区", "全部商区", "00", "", "", "");
				all.add(allItem);
				Message msg = new Message();
				msg.what = 12;
				msg.obj = all;
				handler.sendMessage(msg);
			}
		});
		thread.start();
	}

	private void getValues() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// areaParam is read when the thread runs and selects the business areas whose
					// display2 equals the chosen district code.
					QueryBuilder qb=new QueryBuilder(ShowShangQu.class).where(WhereBuilder.create().equals("display2", areaParam.getCode()));
					ArrayList<ShowShangQu> values=liteOrm.query(qb);
					Message msg = new Message();
					msg.what = 12;
					msg.obj = values;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		});
		thread.start();
	}
	/**
	 * Three fixed options; their codes "0" to "2" become sortId.
	 */
	private void getOrder() {
		OrderForCard v1 = new OrderForCard("0", "智能排序");
		OrderForCard v2 = new OrderForCard("1", "距离最近");
		OrderForCard v3 = new OrderForCard("2", "评分最高");

		allOrder.clear();
		allOrder.add(v1);
		allOrder.add(v2);
		allOrder.add(v3);

		if (orderAdapter == null) {
			setOrderAdapter();
		} else {
			orderAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	private void getListDate(final String countyId,final String districtId,final String sortType,final String curPageNo) {
		// Uses the last saved coordinates, and an empty string when none are stored.
		SharedPreferences preferences=getSharedPreferences("jylocal", MODE_PRIVATE);
		final String lat=preferences.getString("lat", "");
		final String lng=preferences.getString("lng", "");
		Thread thread = new Thread(new Runnable() {

			public void run() {

				try {
					final ImplShowManager manager=new ImplShowManager();
					// The page size "10" here is what the handler's 9-or-fewer check relies on.
					manager.queryShowVenuesForFirstPage(countyId, districtId,sortType, "0", lat, lng, curPageNo, "10", PHONETYPE, IMEI, new IShowManager.IGetState() {
						
						@Override
						public void getState(BYinfo info, Object object) {
							// Response code "00" delivers the page as message 10; any other code
							// is handed to CustException together with the handler.
							if (info.getRespCode().equals("00")) {
								Message msg=new Message();
								msg.what=10;
								msg.obj=object;
								handler.sendMessage(msg);
							}else{
								CustException.sendConnTimeOut(handler, info);
								}
						}
					});
				} catch (Exception e) {
					// Any thrown exception is reported and then shown as the no-venue message 55.
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 55;
					handler.sendMessage(msg);
				}
			}
		});thread.start();

	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen; the method returns false for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton:
			Intent intent=new Intent(this,ResearchShowActivity.class);
			intent.putExtra("type", "changguan");
			startActivity(intent);
			break;
		case R.id.txt_quanbu:
			getAreas();
			setArea(v);
			break;
		case R.id.txt_default:
			// setOrder must run first, because on the first tap it creates listViewOrder, which
			// setOrderAdapter inside getOrder needs.
			setOrder(v);
			getOrder();
			break;
		case R.id.leftText:
		case R.id.leftButton:
			finish();
			break;
		default:
			break;
		}
		
	}
}
