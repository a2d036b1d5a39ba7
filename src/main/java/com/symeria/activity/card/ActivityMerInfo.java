/*
 * Shows a paged list of merchants that can be narrowed by area, category and sort order, each
 * chosen from its own popup. The chosen filters live in shared fields (valuesId, areaId,
 * merSortId, merSubSortId, order, radio, curPageNo). Every new selection resets the page to 1,
 * clears the list and calls getBussInfo again, while pull-to-load-more moves to the next page and
 * appends it. Popup option lists are read from a local LiteOrm database on worker threads. Those
 * results and the server replies all come back as Messages to one main-thread Handler, whose what
 * code picks the list to fill or the error text to show.
 */
package com.symeria.activity.card;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.show.ResearchShowActivity;
import com.symeria.adapter.CardAreaAdapter;
import com.symeria.adapter.CardMerInfoAdapter;
import com.symeria.adapter.CardValueAdapter;
import com.symeria.adapter.SortAdapter;
import com.symeria.adapter.SubTypeAdapter;
import com.symeria.adapter.TypeAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.ICardManager.OnGetState;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CardShangQu;
import com.symeria.model.CardXingZhengQu;
import com.symeria.model.OrderForCard;
import com.symeria.model.ShangQuan;
import com.symeria.model.ShangQuanSub;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.model.TCoreParam;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.symeria.widget.XListView.IXListViewListener;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 附近商家信息查询 */
public class ActivityMerInfo extends BaseActivity implements OnClickListener {

	private TopBar topBar;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText;
	// 附近、分类、智能排序、
	private TextView txtLocal, txtType, txtRobit;
	// 列表
	private XListView listView;

	// 最上方
	private ListView listViewLocal;
	// 最下方
	private ListView listViewSub;
	// 对话框
	private PopupWindow popupWindow;

	// 分类最上方
	private ListView listViewType;
	// 分类最下方
	private ListView listViewSubType;
	// 分类对话框
	private PopupWindow popType;
	// 排序对话框
	private PopupWindow popOrder;

	private ListView listViewOrder;
	/**
	 * Category passed in the launching Intent under the key title; its code seeds merSortId and
	 * its display1 labels both the top bar and the category tab.
	 */
	private TCoreParam title;

	/**
	 * Merchants shown in listView. Message 10 appends each page here, and the list is cleared
	 * whenever a filter changes or the list is refreshed.
	 */
	private List<TCardSubMerForPage> all;

	/**
	 * Areas read from the database; message 11 replaces this reference as a whole.
	 */
	private List<CardXingZhengQu> allAreaParams;

	/**
	 * Districts for the selected area; message 12 clears and refills this same list object in
	 * place.
	 */
	private List<CardShangQu> allValues;

	/**
	 * Categories for the left list of the category popup; message 13 refills them in place.
	 */
	private List<ShangQuan> allType;

	/**
	 * Sub-categories for the right list of the category popup; message 14 refills them in place.
	 */
	private List<ShangQuanSub> allSubType;

	/**
	 * The three fixed sort options that getOrder builds.
	 */
	private List<OrderForCard> allOrder;

	private CardMerInfoAdapter adapter;

	private CardAreaAdapter areaAdapter;

	private CardValueAdapter valueAdapter;

	private TypeAdapter typeAdapter;

	private SubTypeAdapter subTypeAdapter;

	private SortAdapter orderAdapter;

	// 分类参数
	private String order = "0";
	/**
	 * These filters are sent with every getBussInfo call, and an empty string is what the code
	 * sends to drop a filter. They stay null until the first popup selection sets them.
	 */
	private String merSortId;
	private String merSubSortId;
	private String valuesId;
	private String areaId;
	/**
	 * Next page to request, counting from 1; it is reset to 1 on every refresh or filter change.
	 */
	private int curPageNo = 1;
	/**
	 * Sent unchanged in every query; nothing in this class changes it.
	 */
	private String radio = "0";
	/**
	 * Created in onCreate on the main thread, so Messages sent from worker threads are handled on
	 * that thread, where views may be touched.
	 */
	private Handler handler;
	private LiteOrm liteOrm;
	/**
	 * Device id and model sent with each merchant query. getPhoneInfo fills them before the first
	 * getBussInfo call.
	 */
	private String IMEI;
	private String PHONETYPE;
	/**
	 * Loading and error overlay over listView.
	 */
	private DynamicBox dynamicBox;
	/**
	 * Category picked in the left list of the category popup. getMerSubSort reads it on a worker
	 * thread, and the sub-category click reads it to set merSortId.
	 */
	private ShangQuan tCoreParam = new ShangQuan();
	/**
	 * Area picked in the left list of the area popup; getValues and the district click read it.
	 */
	private CardXingZhengQu areaParam = new CardXingZhengQu();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_infomation);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes 9, 10 and 11 to 14 carry query results; codes 50, 55 and 400 replace the
				// list with an error text.
				switch (msg.what) {
				// 获取所有商家信息
				case 10:
					// Only an ArrayList payload counts as a page of merchants. It is appended
					// rather than swapped in, so load-more grows the list.
					if (msg.obj instanceof ArrayList) {
						dynamicBox.hideAll();
						@SuppressWarnings("unchecked")
						List<TCardSubMerForPage> temp = (List<TCardSubMerForPage>) msg.obj;
						for (TCardSubMerForPage t : temp) {
							all.add(t);
							Log.i("testd", t.getSubMerName());
						}
						// The adapter is built on the first page and only notified afterwards,
						// since it wraps the same all list.
						if (adapter == null)
							setInfoAdapter();
						adapter.notifyDataSetChanged();
					}
					break;
				case 9:
					// Reply to getMerData: the code of the first matching category becomes
					// merSortId for later searches, not for the one already sent.
					List<ShangQuan> typeTemp = (List<ShangQuan>) msg.obj;
					if (typeTemp != null) {
						ShangQuan q = typeTemp.get(0);
						merSortId = q.getCode();
					}
					break;
				// 请求超时或者意外
				case 400:
					// The same error layout serves codes 400, 50 and 55; only the message text
					// differs.
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.showExceptionLayout();
					break;
				case 11:
					List<CardXingZhengQu> tempArea = (List<CardXingZhengQu>) msg.obj;
					// This message cannot be handled until the click that started getAreas has
					// returned. By then setArea has assigned listViewLocal, which setAreaAdapter
					// needs.
					if (tempArea instanceof ArrayList) {
						allAreaParams = tempArea;
						if (areaAdapter == null)
							setAreaAdapter();
						areaAdapter.notifyDataSetChanged();
					}
					break;
				case 12:
					List<CardShangQu> tempValues = (List<CardShangQu>) msg.obj;
					if (tempValues instanceof ArrayList) {
						// The list is refilled instead of reassigned, so the list object handed to
						// CardValueAdapter is the one holding the new districts.
						allValues.clear();
						for (CardShangQu t : tempValues) {
							allValues.add(t);
						}
						if (valueAdapter == null)
							setValueAdapter();
						valueAdapter.notifyDataSetChanged();
					}
					break;
				case 13:
					List<ShangQuan> tempShang = (List<ShangQuan>) msg.obj;
					if (tempShang instanceof ArrayList) {
						allType.clear();
						for (ShangQuan t : tempShang) {
							allType.add(t);
						}
						if (typeAdapter == null)
							setTypeAdapter();
						typeAdapter.notifyDataSetChanged();
					}
					break;
				case 14:
					List<ShangQuanSub> temp = (List<ShangQuanSub>) msg.obj;
					if (temp instanceof ArrayList) {
						allSubType.clear();
						for (ShangQuanSub data : temp) {
							allSubType.add(data);
						}
						if (subTypeAdapter == null)
							setSubTypeAdapter();
						subTypeAdapter.notifyDataSetChanged();
					}
					break;
				case 50:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionMessage("用户过期");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.showExceptionLayout();
					break;
				case 55:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionMessage("暂无商户信息");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.showExceptionLayout();
					break;
				}
			}

		};
		// Runs after the handler exists, because initData starts a query whose reply goes through
		// it.
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.culture_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		
		rightButton.setBackgroundResource(R.drawable.research);
		txtLocal = (TextView) findViewById(R.id.card_select_nearby);
		txtType = (TextView) findViewById(R.id.card_select_sort);
		txtRobit = (TextView) findViewById(R.id.card_select_rank);
		listView = (XListView) findViewById(R.id.card_info_list);

		// 获取动态加载提示器
		dynamicBox = new DynamicBox(this, listView);
		dynamicBox.setLoadingMessage("正在加载...");
		// The loading state stays until message 10 hides it or an error code replaces it.
		dynamicBox.showLoadingLayout();

		initData();
	}

	private void initData() {
		if (liteOrm == null) {
			// Opened once per activity on jy.db; every popup lookup below queries this instance.
			liteOrm = LiteOrm.newCascadeInstance(ActivityMerInfo.this, "jy.db");
			liteOrm.setDebugged(true);
		}
		// The caller must supply a TCoreParam extra named title, since its code and label are used
		// at once.
		title = (TCoreParam) getIntent().getSerializableExtra("title");
		merSortId = title.getCode();
		topBar.getTitleButton().setText(title.getDisplay1());
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("文化卡");

		txtType.setText(title.getDisplay1());

		// The lists are created before lister and the first query, because the handler and the
		// click listeners add to them.
		all = new ArrayList<TCardSubMerForPage>();
		allAreaParams = new ArrayList<CardXingZhengQu>();
		allValues = new ArrayList<CardShangQu>();
		allType = new ArrayList<ShangQuan>();
		allSubType = new ArrayList<ShangQuanSub>();
		allOrder = new ArrayList<OrderForCard>();

		// Must come before getBussInfo so IMEI and PHONETYPE are set when the worker reads them.
		getPhoneInfo();

		lister();
		// A title code of "-1" starts with no category filter, sort "0" and page 1. Any other code
		// filters by that category with the current order, page and radio.
		if (title.getCode().equals("-1")) {
			getBussInfo("", "", "", "", "0", "" + 1, "" + radio);
		} else
			getBussInfo("", "", merSortId, "", order, "" + curPageNo, radio);
	}

	private void lister() {
		leftText.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// 附近
		txtLocal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAreas only starts a thread; its reply is handled after this click returns,
				// once setArea has built the lists it fills.
				getAreas();
				setArea(v);
			}
		});
		// 分类(类别)
		txtType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMerSort();
				setType(v);
			}
		});
		// 排序
		txtRobit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setOrder runs first because getOrder works synchronously and may build its
				// adapter on listViewOrder, which setOrder assigns.
				setOrder(v);
				getOrder();
			}
		});

		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				// A refresh starts again at page 1 and drops the shown merchants. The new page
				// arrives later through message 10.
				curPageNo = 1;
				all.clear();
				getBussInfo(valuesId, areaId, merSortId, merSubSortId, order,
						"" + curPageNo, radio);
				// hh is the 12-hour field, so a refresh at 14:05:09 shows 02:05:09.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd   hh:mm:ss");
				String ti = format.format(new Date());
				// The spinner is stopped right after the request is started, not when its data
				// arrives.
				listView.stopRefresh();
				listView.setRefreshTime(ti);
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}

			@Override
			public void onLoadMore() {
				Log.i("index", "次数" + curPageNo);
				// The page number is raised before the request, so the first load-more asks for
				// page 2.
				curPageNo++;
				getBussInfo(valuesId, areaId, merSortId, merSubSortId, order,
						"" + curPageNo, radio);
				listView.stopLoadMore();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions are one ahead of indexes into all: tapping row 1 opens all.get(0).
				TCardSubMerForPage tCard = all.get(position -1);
				Intent intent = new Intent();
				intent.setClass(ActivityMerInfo.this, ActivityShopDetail.class);
				intent.putExtra("TCardSubMerForPage", tCard);
				intent.putExtra("form", "2");
				startActivity(intent);
			}
		});
	}

	/** 附近 */
	private void setArea(View parent) {
		/* 获取当前内容显示区的尺寸和绘制的原始坐标 */
		Rect outRect = new Rect();
		// The visible frame's top plus the top bar and tab heights gives low, the y of the popup's
		// top edge. For example, top 50, top bar 120 and tab 100 give low 270.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int setY = outRect.top;
		int low = setY + topBar.getHeight() + txtLocal.getHeight();
		// 自定义布局
		View view = LayoutInflater.from(this).inflate(
				R.layout.movie_select_area, null);
		listViewLocal = (ListView) view.findViewById(R.id.province);
		listViewSub = (ListView) view.findViewById(R.id.county);
		// Popup height is the screen height minus twice the two bars; with a 1920 px screen and
		// the same 120 and 100, that is 1920 - 440 = 1480.
		int low_1 = getWindowManager().getDefaultDisplay().getHeight()
				- (topBar.getHeight() + txtLocal.getHeight()) * 2;

		// The popup and its item listeners are made only on the first click, bound to the view
		// inflated then. Later clicks only show or hide it.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,low_1,false);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(parent, Gravity.TOP, 0, low);
			}
			// While the tab still shows its starting label, the district list is seeded with the
			// single all-districts entry.
			if (txtLocal.getText().toString().equals("附近")) {
				getAllValues();
			}
			listViewLocal.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					areaAdapter.setSelBgc(view, position);
					areaAdapter.notifyDataSetChanged();
					allValues.clear();
					// Area code "-100" stands for all areas: the shown merchants are dropped and
					// the districts fall back to the single all-districts entry. Any other area
					// loads its own districts from the database.
					areaParam = allAreaParams.get(position);
					if (areaParam.getCode().equals("-100")) {
						all.clear();
						getAllValues();
						if (adapter != null)
							adapter.notifyDataSetChanged();
					} else
						getValues();
				}
			});
			listViewSub.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					valueAdapter.setSelBac(view, position);
					valueAdapter.notifyDataSetChanged();
					// Picking a district starts a new search at page 1.
					curPageNo = 1;
					all.clear();
					valuesId = allValues.get(position).getCode();
					areaId = areaParam.getCode();
					// The area filter is sent only for a real area. A null, blank or "-100" area
					// code clears both valuesId and areaId, so area "-100" sends two empty strings
					// and the search ignores location.
					if (areaId != null && areaId.trim().length() > 0) {
						if (areaId.equals("-100")) {
							valuesId = "";
							areaId = "";
							getBussInfo(valuesId, areaId, merSortId, merSubSortId,
									order, "" + curPageNo, radio);
						} else
							getBussInfo(valuesId, areaId, merSortId, merSubSortId,
									order, "" + curPageNo, radio);
					} else {
						valuesId = "";
						areaId = "";
						getBussInfo(valuesId, areaId, merSortId, merSubSortId,
								order, "" + curPageNo, radio);
					}

					if (popupWindow.isShowing())
						popupWindow.dismiss();
					txtLocal.setText(allValues.get(position).getDisplay1());
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			});
		} else {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(parent, Gravity.TOP, 0, low);
			}
		}

	}

	/** 类别 */
	private void setType(View parent) {
		/* 获取当前内容显示区的尺寸和绘制的原始坐标 */
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int setY = outRect.top;
		// Placed with the same offset as the area popup, measured from the nearby tab.
		int low = setY + topBar.getHeight() + txtLocal.getHeight();
		// 自定义布局
		View view = LayoutInflater.from(this).inflate(
				R.layout.movie_select_area, null);
		listViewType = (ListView) view.findViewById(R.id.province);
		listViewSubType = (ListView) view.findViewById(R.id.county);
		int low_1 = getWindowManager().getDefaultDisplay().getHeight()
				- (topBar.getHeight() + txtLocal.getHeight()) * 2;

		if (popType == null) {
			popType = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT, low_1, false);
			popType.setBackgroundDrawable(new BitmapDrawable());
			popType.setOutsideTouchable(true);
			popType.setFocusable(true);
			if (popType.isShowing()) {
				popType.dismiss();
			} else {
				popType.showAtLocation(parent, Gravity.TOP, 0, low);
			}
			// 初始化
			if (txtType.getText().toString().equals("全部分类")) {
				getSubData();
				tCoreParam.setCode("");
			} else {
				getMerSubSortByNull(txtType.getText().toString());
			}
			listViewType.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The chosen category is stored before getMerSubSort starts, because that
					// worker reads tCoreParam.
					tCoreParam = allType.get(position);
					typeAdapter.setSelBgc(view, position);
					typeAdapter.notifyDataSetChanged();
					allSubType.clear();
					// Code "-100" marks the all-categories row, which lists every sub-category.
					// Any other code lists its own sub-categories behind an all row.
					if (allType.get(position).getCode().equals("-100"))
						getSubData();
					else
						getMerSubSort();

				}
			});
			listViewSubType.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					subTypeAdapter.setSelBac(view, position);
					subTypeAdapter.notifyDataSetChanged();
					curPageNo = 1;
					all.clear();
					// merSortId comes from the left choice and merSubSortId from this row; "-100"
					// in either one means no filter and becomes an empty string.
					merSortId = tCoreParam.getCode();
					merSubSortId = allSubType.get(position).getCode();
					// With no category chosen, as after the all-categories start, getMerData looks
					// up the parent of this sub-category. This request still goes out with an
					// empty category, and the found code reaches only later searches through
					// message 9.
					if (merSortId != null && merSortId.trim().length() > 0) {
						if (merSubSortId.equals("-100"))
							merSubSortId = "";
						merSortId = tCoreParam.getCode();
						if (merSortId.equals("-100")) {
							merSortId = "";
							getBussInfo(valuesId, areaId, merSortId, merSubSortId,
									order, "" + curPageNo, radio);
						} else
							getBussInfo(valuesId, areaId, merSortId, merSubSortId,
									order, "" + curPageNo, radio);
					} else {
						getMerData(allSubType.get(position));
						merSortId = "";
						getBussInfo(valuesId, areaId, merSortId, merSubSortId,
								order, "" + curPageNo, radio);
					}
					if (popType.isShowing()) {
						popType.dismiss();
					}
					txtType.setText(allSubType.get(position).getDisplay1());
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			});
		} else {
			if (popType.isShowing()) {
				popType.dismiss();
			} else {
				popType.showAtLocation(parent, Gravity.TOP, 0, low);
			}
		}

	}

	/** 排序 */
	private void setOrder(View parent) {
		/* 获取当前内容显示区的尺寸和绘制的原始坐标 */
		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int setY = outRect.top;
		int low = setY + topBar.getHeight() + txtLocal.getHeight();
		// 自定义布局
		View view = LayoutInflater.from(this).inflate(
				R.layout.card_shaixuan_sort, null);
		listViewOrder = (ListView) view
				.findViewById(R.id.card_shaixuan_sort_select);
		// The sort popup takes a third of the space below its top edge: with a 1920 px screen and
		// low 270, that is (1920 - 270) / 3 = 550.
		int low_1 = (getWindowManager().getDefaultDisplay().getHeight() - low) / 3;

		if (popOrder == null) {
			popOrder = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT, low_1, false);
			popOrder.setBackgroundDrawable(new BitmapDrawable());
			popOrder.setOutsideTouchable(true);
			popOrder.setFocusable(true);
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(parent, Gravity.TOP, 0, low);
			}
			listViewOrder.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					orderAdapter.setSelBac(view, position);
					txtRobit.setText(allOrder.get(position).getDesc());
					if (popOrder.isShowing())
						popOrder.dismiss();
					curPageNo = 1;
					all.clear();
					// The option code, 0, 1 or 2 from getOrder, becomes order for this search and
					// later ones.
					order = allOrder.get(position).getCode();
					getBussInfo(valuesId, areaId, merSortId, merSubSortId,
							order, "" + curPageNo, radio);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			});
		} else {
			if (popOrder.isShowing()) {
				popOrder.dismiss();
			} else {
				popOrder.showAtLocation(parent, Gravity.TOP, 0, low);
			}
		}

	}

	private void setAreaAdapter() {
		areaAdapter = new CardAreaAdapter(this, allAreaParams, "全部地区");
		listViewLocal.setAdapter(areaAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void setValueAdapter() {
		valueAdapter = new CardValueAdapter(this, allValues);
		listViewSub.setAdapter(valueAdapter);
	}

	private void setTypeAdapter() {
		typeAdapter = new TypeAdapter(this, allType, txtType.getText()
				.toString().trim());
		listViewType.setAdapter(typeAdapter);
	}

	private void setSubTypeAdapter() {
		subTypeAdapter = new SubTypeAdapter(this, allSubType);
		listViewSubType.setAdapter(subTypeAdapter);
	}

	private void setOrderAdapter() {
		orderAdapter = new SortAdapter(this, allOrder, "智能排序");
		listViewOrder.setAdapter(orderAdapter);
	}

	/** 加载所有商户 */
	private void setInfoAdapter() {
		adapter = new CardMerInfoAdapter(this, all);
		listView.setAdapter(adapter);
	}

	private void getAreas() {
		// Each lookup runs its database query off the main thread and passes the list to the
		// handler. A failure goes only to the crash reporter and sends no Message, so the popup
		// keeps what it had.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<CardXingZhengQu> codes = liteOrm
							.query(CardXingZhengQu.class);
					Message msg = new Message();
					msg.what = 11;
					msg.obj = codes;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	private void getValues() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Loads the districts whose display2 equals the chosen area code, then puts an
					// all-districts entry first so it sits at position 0.
					QueryBuilder qb = new QueryBuilder(CardShangQu.class)
							.where(WhereBuilder.create().equals("display2",
									areaParam.getCode()));
					List<CardShangQu> codes = liteOrm.query(qb);
					CardShangQu q = new CardShangQu("", "", "", "全部商区", "", "00",
							"", "", "");
					codes.add(0, q);

					Message msg = new Message();
					msg.what = 12;
					msg.obj = codes;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}

			}
		}).start();
	}

	private void getAllValues() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Built in memory without a database query: a one-entry all-districts list.
				List<CardShangQu> codes = new ArrayList<CardShangQu>();
				codes.add(new CardShangQu("", "-100", "", "全部商区", "全部商区", "00",
						"", "", ""));
				Message msg = new Message();
				msg.what = 12;
				msg.obj = codes;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void getMerSort() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every category, unfiltered, for the left list of the category popup.
					ArrayList<ShangQuan> temp = liteOrm.query(ShangQuan.class);
					Message msg = new Message();
					msg.what = 13;
					msg.obj = temp;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}

			}
		}).start();
	}

	private void getSubData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Every sub-category, unfiltered, for the all-categories view.
					ArrayList<ShangQuanSub> temp = liteOrm
							.query(ShangQuanSub.class);
					Message msg = new Message();
					msg.what = 14;
					msg.obj = temp;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}

			}
		}).start();
	}

	private void getMerData(final ShangQuanSub data) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Finds the category whose code equals the sub-category's display2; the handler
				// uses the first hit.
				QueryBuilder q = new QueryBuilder(ShangQuan.class)
						.where(WhereBuilder.create().equals("code",
								data.getDisplay2()));
				ArrayList<ShangQuan> temp = liteOrm.query(q);

				Message msg = new Message();
				msg.what = 9;
				msg.obj = temp;
				handler.sendMessage(msg);

			}
		}).start();
	}

	private void getMerSubSortByNull(final String temp) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<ShangQuan> tempm = liteOrm.query(ShangQuan.class);
					String s = "";
					// Scans every category for one whose display1 equals the tab text, and the
					// last match wins. With no match, s stays empty and the query looks for
					// sub-categories with that empty display2.
					for (ShangQuan q : tempm)
						if (q.getDisplay1().equals(temp))
							s = q.getCode();

					QueryBuilder qb = new QueryBuilder(ShangQuanSub.class)
							.where(WhereBuilder.create().equals("display2", s));
					ArrayList<ShangQuanSub> codes = liteOrm.query(qb);

					Message msg = new Message();
					msg.what = 14;
					msg.obj = codes;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}

			}
		}).start();
	}

	private void getMerSubSort() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ShangQuanSub sub = new ShangQuanSub("1", "-100", "", "全部",
							"全部", "00", "", "", "");
					// Sub-categories under the chosen category, with an all row put first at
					// position 0.
					QueryBuilder qb = new QueryBuilder(ShangQuanSub.class)
							.where(WhereBuilder.create().equals("display2",
									tCoreParam.getCode()));
					List<ShangQuanSub> codes = liteOrm.query(qb);

					codes.add(0, sub);
					Message msg = new Message();
					msg.what = 14;
					msg.obj = codes;
					handler.sendMessage(msg);
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}

			}
		}).start();
	}

	private void getOrder() {
		// These fixed options are rebuilt on each click; the clear first keeps repeated clicks
		// from adding them twice.
		OrderForCard order1 = new OrderForCard("0", "智能排序");
		OrderForCard order2 = new OrderForCard("1", "距离最近");
		OrderForCard order3 = new OrderForCard("2", "评分最高");
		allOrder.clear();
		allOrder.add(order1);
		allOrder.add(order2);
		allOrder.add(order3);
		// The adapter is created on the first click only, using the listViewOrder that setOrder
		// has just assigned.
		if (orderAdapter == null)
			setOrderAdapter();
		else
			orderAdapter.notifyDataSetChanged();
	}

	private void getBussInfo(final String valuesId, final String areaId,
			final String merSortId, final String merSubSortId,
			final String order, final String curPageNo, final String radio) {
		// Location is read on the calling thread from the jylocal preferences, and a missing value
		// is sent as an empty string.
		SharedPreferences spLocation = getSharedPreferences("jylocal",
				Context.MODE_PRIVATE);
		final String lat = spLocation.getString("lat", "");
		final String lng = spLocation.getString("lng", "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplCardManager manager = new ImplCardManager();
					// The page size is fixed at 10. Response code "00" sends the payload as
					// message 10, and any other code is passed with the handler to
					// CustException.sendConnTimeOut.
					manager.querySubMerByParams(valuesId, areaId, merSortId,
							merSubSortId, radio, order, lat, lng, curPageNo,
							"10", PHONETYPE, IMEI, new OnGetState() {

								@Override
								public void setState(BYinfo state, Object info) {
									if (state.getRespCode().equals("00")) {
										Message msg = new Message();
										msg.what = 10;
										msg.obj = info;
										handler.sendMessage(msg);
									} else {
										CustException.sendConnTimeOut(handler,
												state);
									}
								}

								@Override
								public void setState(BYinfo state, Object info,
										Object other) {

								}
							});
				} catch (Exception e) {
					// A thrown exception is reported and then shown as the no-merchants message,
					// code 55.
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 55;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The search button opens the search screen with type wenhuaka; the back button and its
		// label close this screen.
		case R.id.rightButton:
			Intent iBao = new Intent();
			iBao.putExtra("type", "wenhuaka");
			iBao.setClass(this, ResearchShowActivity.class);
			startActivity(iBao);
			break;
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		}

	}

	/** 获取设备编号 */
	private void getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device id comes from TelephonyManager and the model from Build.MODEL.
		IMEI = tm.getDeviceId();
		PHONETYPE = Build.MODEL;

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen when the key is released; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

}
