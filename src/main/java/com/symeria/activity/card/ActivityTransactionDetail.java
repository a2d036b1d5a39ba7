/*
 * Shows a card's transaction history in a paged pull-to-load list, fetched by the card number and
 * query passed in the launching intent. A worker thread in getUnCard calls ImplCardManager and
 * posts the outcome to the main-thread handler as a message code. The handler either appends and
 * re-sorts the records or shows a message in the DynamicBox overlay. The query, the page counter
 * startLine and the dataRecords list are shared across the handler, the list callbacks and the
 * retry click; getPhoneInfo must run before the first query so that IMEI and PHONETYPE are set.
 */
package com.symeria.activity.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.BaseAdapter;
import com.symeria.adapter.ViewHolder;
import com.symeria.ajframe.R;
import com.symeria.config.ErrorCode;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CommonDataRecord;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCardTransQuery;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 交易明细
 */
public class ActivityTransactionDetail extends BaseActivity implements
		View.OnClickListener {
	private TopBar topBar;
	private XListView listView;
	private List<CommonDataRecord> dataRecords;
	private BaseAdapter<CommonDataRecord> adapter;
	private ImageButton leftButton,rightButton;
	private TextView leftText,rightText,txtNum;
	/**
	 * Request object from the intent; the same instance is reused and mutated for every page and
	 * retry.
	 */
	private DoCardTransQuery query;
	private String IMEI, PHONETYPE;
	/**
	 * Current page number sent as the query's start line; starts at 1 and is raised by one per
	 * load-more.
	 */
	private int startLine = 1;
	private User user;
	private DynamicBox dynamicBox;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_transaction_detail);
		// Built before initView, because initView starts the first background query, which posts
		// its result here.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				

				// Code 10 carries a record list, code 55 means no records, and codes 50 and 400
				// show fixed messages; any other code is ignored.
				switch (msg.what) {
				case 10:
					if (msg.obj instanceof ArrayList<?>) {
						dynamicBox.hideAll();
						List<CommonDataRecord> list = (List<CommonDataRecord>) msg.obj;
						for (CommonDataRecord cardRecord : list) {
							dataRecords.add(cardRecord);
						}
						// Orders records newest first: it returns 1 when arg1's time is later than
						// arg0's, so the later record moves ahead.
						Comparator<CommonDataRecord> comparator = new Comparator<CommonDataRecord>() {
							@Override
							public int compare(CommonDataRecord arg0,
									CommonDataRecord arg1) {
								if (arg0 == null || arg1 == null) {
									return -1;
								}
								String falg = arg0.getTransTime();
								String nowTime = arg1.getTransTime();
								Date fa = getStringDateByT(falg);
								Date now = getStringDateByT(nowTime);
								// A time that fails to parse counts as 0, so such records sort
								// after every dated record.
								long faTime = fa == null ? 0L : fa.getTime();
								long nowTime2 = now == null ? 0L : now.getTime();
								if (nowTime2 > faTime) {
									return 1;
								} else if (nowTime2 == faTime) {
									return 0;
								}
								return -1;
							}
						};
						// The whole list is re-sorted after each page is appended, so a later
						// page's rows can land between earlier rows.
						Collections.sort(dataRecords, comparator);
						Log.i("index", startLine + "");
						// The adapter is built only on the first successful page, so the load-more
						// threshold in initAdapter is checked once.
						if (adapter == null) {
							initAdapter();
						}
						adapter.notifyDataSetChanged();
					}
					break;

				case 55:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionMessage("暂无交易明细信息");
					dynamicBox.showExceptionLayout();
					break;
				
				case 50:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionMessage("用户身份过期");
					dynamicBox.showExceptionLayout();
					break;
					
				case 400:
					//联网超时
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.showExceptionLayout();
					break;
					
					
				default:
					break;
				}
			}
		};
		// Must precede initView, because initView triggers getUnCard, which reads IMEI and
		// PHONETYPE.
		getPhoneInfo();
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.card_transaction_detail_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		topBar.getTitleButton().setText("交易明细");
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("卡交易查询");
		leftText.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		dataRecords = new ArrayList<CommonDataRecord>();
		txtNum = (TextView) findViewById(R.id.card_record_cardNo);
		listView = (XListView) findViewById(R.id.card_record_list);
		// Both extras are read from the launching intent; query must be present, since its card
		// number is shown on the next lines.
		query = (DoCardTransQuery) getIntent().getSerializableExtra(
				"DoCardTransQuery");
		user = (User) getIntent().getSerializableExtra("User");
		txtNum.setText("卡号:" + query.getCardNo());
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		// The overlay wraps the list, so the loading and message layouts replace it until the
		// handler hides them.
		dynamicBox = new DynamicBox(this, listView);  
		dynamicBox.setLoadingMessage("正在查询数据");
		dynamicBox.showLoadingLayout();

		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts from page 1 and empties the list before the new fetch appends
				// to it.
				startLine = 1;
				dataRecords.clear();
				query.setStartLine(startLine + "");
				getUnCard(query, user);
				listView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				// Example: after the first page, one pull sends start line "2". stopLoadMore runs
				// at once, without waiting for the worker thread.
				startLine++;
				query.setStartLine(startLine + "");
				getUnCard(query, user);
				listView.stopLoadMore();
			}
		});
		getUnCard(query, user);
		
		//点击提示加载界面重新加载
		dynamicBox.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View tt) {
				// A retry reuses the current query, including whatever start line was last set.
				getUnCard(query, user);
			}
		});
		
	}

	private void initAdapter() {
		// With fewer than 9 records on the first page, pull-to-load is turned off, on the
		// assumption that no further page exists.
		if (dataRecords.size() < 9) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		adapter = new BaseAdapter<CommonDataRecord>(this, dataRecords,
				R.layout.card_record_listview_item) {
			@Override
			public void setViewValue(ViewHolder holder, final int position) {
				String times = dataRecords.get(position).getTransTime();
				// getStringDate returns an empty string for any non-blank time it cannot parse as
				// yyyyMMddHHmmss.
				if (times.trim().length() > 0) {
					String datei = getStringDate(times);
					holder.getTextView(R.id.card_record_item_date).setText(datei.toString());
				} else {
					holder.getTextView(R.id.card_record_item_date).setText(
							times);
				}
				// Both amounts must be numeric strings, or parseFloat throws while the row is
				// bound.
				float dbPayMoney = Float.parseFloat(dataRecords.get(position).getTransMoney());
				float dbCostMoney = Float.parseFloat(dataRecords.get(position).getBalance());
				holder.getTextView(R.id.card_record_item_name).setText(
						dataRecords.get(position).getMerchantName());
				DecimalFormat df = new DecimalFormat("#.00");
				// The amount is divided by 100, so "1250" shows as ￥12.5元. The float is printed
				// without DecimalFormat.
				holder.getTextView(R.id.card_record_item_payMoney).setText("￥"+dbPayMoney/100f+"元");
				// The balance is not divided: "37.5" shows as ￥37.50元, and any value of 0 or less
				// shows as ￥0.00元.
				holder.getTextView(R.id.card_record_item_money).setText("￥"+(dbCostMoney <= 0 ? "0.00":df.format(dbCostMoney))+"元");

				// The type is upper-cased before it is compared with the ErrorCode constants; an
				// unmatched code shows 其它.
				String strType = dataRecords.get(position).getTranType()
						.toUpperCase();
				String strTypeDsc = "";
				if (strType.equals(ErrorCode.CARD_EDIT_M22)) {
					strTypeDsc = "网上消费";
				} else if (strType.equals(ErrorCode.CARD_EDIT_M30)) {
					strTypeDsc = "网上退货";
				} else if (strType.equals(ErrorCode.CARD_EDIT_R22)) {
					strTypeDsc = "消费冲正";
				} else if (strType.equals(ErrorCode.CARD_EDIT_R52)) {
					strTypeDsc = "消费撤销冲正";
				} else if (strType.equals(ErrorCode.CARD_EDIT_S22)) {
					strTypeDsc = "pos消费";
				} else if (strType.equals(ErrorCode.CARD_EDIT_S30)) {
					strTypeDsc = "退货";
				} else if (strType.equals(ErrorCode.CARD_EDIT_V52)) {
					strTypeDsc = "消费撤销";
				} else {
					strTypeDsc = "其它";
				}
				holder.getTextView(R.id.card_record_item_type).setText(strTypeDsc);
			}

			@Override
			public void initView(ViewHolder holder) {
				holder.addView(R.id.card_record_item_date);
				holder.addView(R.id.card_record_item_name);
				holder.addView(R.id.card_record_item_type);
				holder.addView(R.id.card_record_item_payMoney);
				holder.addView(R.id.card_record_item_money);
			}
		};
		listView.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call starts a new thread. Results reach the UI only through handler messages, so
	 * overlapping calls can append pages in any order.
	 */
	private void getUnCard(final DoCardTransQuery doCardTransQuery,
			final User user) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplCardManager icardModule = new ImplCardManager();
					icardModule.doCardTransQuerys(doCardTransQuery, PHONETYPE,
							IMEI, user, new ICardManager.OnGetState() {
								@Override
								public void setState(BYinfo state, Object cards) {
									// Response code "00" with a positive total posts the records;
									// "00" with a total of zero or less posts the empty-list code.
									if (state.getRespCode().equals("00") && (state.getTotal() > 0)) {
										Message msg = new Message();
										msg.what = 10;
										msg.obj = cards;
										handler.sendMessage(msg);
									}else if(state.getRespCode().equals("00") && (state.getTotal() <= 0)){
										Message msg = new Message();
										msg.what = 55;
										handler.sendMessage(msg);
									}else{
										// Any other response is passed with the handler to
										// CustException.sendConnTimeOut, which decides what to
										// post.
										CustException.sendConnTimeOut(handler, state);
									}
								}

								@Override
								public void setState(BYinfo state, Object obj1,
										Object obj2) {
								}
							});
				} catch (Exception e) {
					// Any exception during the query is reported to Bugly, and the user sees the
					// same no-records message as an empty result.
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 55;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	private void getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Device ID and model are sent with every card query.
		IMEI = tm.getDeviceId();// 获取IMEI码
		PHONETYPE = android.os.Build.MODEL;// 手机型号
	}

	/**
	 * Converts a yyyyMMddHHmmss timestamp into a display string.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(String paramString) {
		// Parse failures are reported to Bugly, and the empty string is returned instead.
		String strReturn = "";
		SimpleDateFormat localSimpleDateFormat1 = new SimpleDateFormat(
				"yyyy年MM月dd日 HH:mm:ss");
		SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		try {
			Date localParse = localSimpleDateFormat2.parse(paramString);
			strReturn = localSimpleDateFormat1.format(localParse);
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
		return strReturn;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen. false is returned in every case, so the key is also passed on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	
	/**
	 * Same parse as getStringDate but returns the Date itself, or null on failure; the comparator
	 * relies on the null to fall back to 0.
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getStringDateByT(String paramString) {
		SimpleDateFormat localSimpleDateFormat2 = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		try {
			Date localParse = localSimpleDateFormat2.parse(paramString);
			return localParse;
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
			return null;
		}
	}
	
}
