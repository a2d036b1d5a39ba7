/*
 * Shows the signed-in user's point balance and a paged list of point records, which can be
 * filtered to all, income or expense. onResume drives the setup: initView binds the views and
 * calls initData, which loads credentials and device details and starts the first query through
 * showMyDetailIntegral. askJiFenData fetches each detail page on a background thread. Its callback
 * posts a Message, and the handler built in onCreate turns the what code into list appends or into
 * empty, timeout, end-of-data or expired-login states. The adapter shows the shared
 * queryJiFenList, so every filter change clears it and pageNo restarts at 1.
 */
package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.MyJiFenAdatper;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.TCsysIntegral;
import com.symeria.model.TCsysIntegralDetail;
import com.symeria.model.User;
import com.symeria.model.User_Integral;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class MyJiFenActivity extends BaseActivity implements
		View.OnClickListener {
	private TopBar topBar;
	private ImageButton leftButton;
	private TextView leftText;// 返回按钮

	/**
	 * 获取用户所有积分状态信息的标识;
	 */
	private String intUserId;
	private String loginId;
	private String userToken;
	private String imei;
	private String phoneType;
	private TextView currIntegral_txv;// 我的现有的积分;
	private TextView integralBal_txv;// 积分余额;

	private TextView my_Integral_txv;
	private TextView income_Integral_txv;
	private TextView pay_Integral_txv;
	private TextView noJiFenTxt;

	private DynamicBox dynamicBox;
	private XListView my_listView;// 用来装(全部,收入,支出)的;
	/**
	 * Only the handler's case 10 fills this list, appending one page at a time, and every filter
	 * change empties it; the adapter displays this same list object.
	 */
	private List<TCsysIntegralDetail> queryJiFenList;// 得到积分明细信息和用户积分状态信息
	private MyJiFenAdatper myJiFenAdatper;// 设置adapter

	private Handler handler;
	private User user;// 获得用户对象
	/**
	 * Filter code sent with each detail query: "00" means all, "01" income and "02" expense, as
	 * set by the tab clicks.
	 */
	private String flag;
	/**
	 * The 1-based page that askJiFenData requests, 10 records per page; showMyDetailIntegral
	 * resets it to 1 and onLoadMore increments it.
	 */
	private int pageNo = 1;// 默认的分页信息;
	/**
	 * When true, the next showMyDetailIntegral call also fetches the balance summary; onResume
	 * sets it and that fetch clears it, so switching filters only reloads the detail list.
	 */
	private Boolean yuDouFlag = true;

	public MyJiFenActivity() {
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjifen);

		// The handler is created on the main thread, so view changes that follow the background
		// query happen here. The what codes match those set in askJiFenData's callback and catch
		// block.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 5:// 网络连接超时;
					dynamicBox.hideAll();
					my_listView.setVisibility(View.GONE);
					my_listView.setPullLoadEnable(false);
					showToast("网络连接超时，请稍后再试");
					break;
				case 10:// 10为：向服务器端请求查询用户明细积分列表数据成功，返回检索结果
					dynamicBox.hideAll();
					// Any result that is not a list changes nothing except hiding the loading
					// view.
					if (msg.obj instanceof ArrayList) {
						for (TCsysIntegralDetail tCsysIntegralDetail : (List<TCsysIntegralDetail>) msg.obj) {
							queryJiFenList.add(tCsysIntegralDetail);
						}
						if (myJiFenAdatper == null) {
							setJiFenAdapter();
						} else {
							myJiFenAdatper.notifyDataSetChanged();
						}
						// arg2 carries the total the server reported. Below the page size of 10 no
						// further page can exist, so pull-to-load is turned off; for example, a
						// total of 7 disables it after the first page.
						if (msg.arg2 < 10) {
							my_listView.setPullLoadEnable(false);
						}
					}
					break;
				case 89:// 没有更多的积分信息;
					dynamicBox.hideAll();
					showToast("亲~已经没有数据");
					my_listView.setPullLoadEnable(false);
					break;
				case 55:// 未查询到相应的积分信息;
					dynamicBox.hideAll();
					noJiFenTxt.setVisibility(View.VISIBLE);
					my_listView.setVisibility(View.GONE);
					break;
				// Codes 50 and 51 share the expired-login path: the list is hidden, and the dialog
				// either opens LoginActivity or, on cancel, closes this screen.
				case 50:
				case 51:// 用户登录过期;
					dynamicBox.hideAll();
					my_listView.setPullLoadEnable(false);
					my_listView.setVisibility(View.GONE);
					new AlertDialog.Builder(MyJiFenActivity.this)
							.setMessage("提示：用户登录过期，请重新登录")
							.setPositiveButton("登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {

											// 登录
											Intent intent2 = new Intent(
													MyJiFenActivity.this,
													LoginActivity.class);
											// Login starts without finishing this screen; when it
											// returns, onResume runs initView again, which reads
											// fresh credentials from Config.
											startActivity(intent2);

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									}).create().show();

					break;
				}
			}
		};

	}

	/**
	 * Called from every onResume, so listeners are set again and all data is reloaded each time
	 * the screen comes back.
	 */
	private void initView() {
		topBar = (TopBar) findViewById(R.id.myjifen_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		leftText = (TextView) findViewById(R.id.leftText);// 返回按钮

		currIntegral_txv = (TextView) findViewById(R.id.currIntegral_txv);// 库存积分
		integralBal_txv = (TextView) findViewById(R.id.integralBal_txv);// 总积分数

		my_Integral_txv = (TextView) findViewById(R.id.all_Integral_txv);// 全部
		income_Integral_txv = (TextView) findViewById(R.id.income_Integral_txv);// 收入
		pay_Integral_txv = (TextView) findViewById(R.id.pay_Integral_txv);// 支出

		noJiFenTxt = (TextView) findViewById(R.id.no_jifen_txt);

		my_listView = (XListView) findViewById(R.id.all_listView);
		// 设置头部button的名称;
		topBar.getTitleButton().setText("我的娱豆");
		leftButton.setImageResource(R.drawable.backicons);// 设置图标;
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);

		my_Integral_txv.setOnClickListener(this);
		income_Integral_txv.setOnClickListener(this);
		pay_Integral_txv.setOnClickListener(this);

		initData();
	}

	private void initData() {
		// 解析对象
		user = Config.getInstance();
		intUserId = user.getIntUserId();// 获得用户在Net端注册后的用户内码id;
		loginId = user.getLoginId();// 获得登录Net时需要的账号loginId;
		userToken = user.getUserToken();// 获得已登录的用户访问网络端所携带的令牌Token;

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// The device id and model name are sent with every request, together with the token and
		// ids read above.
		imei = tm.getDeviceId();
		phoneType = Build.MODEL;

		// The loading layout wraps the list and stays visible until a handler case calls hideAll.
		dynamicBox = new DynamicBox(MyJiFenActivity.this, my_listView);
		dynamicBox.setLoadingMessage("正在加载....");
		dynamicBox.showLoadingLayout();
		// 建立积分列表;
		queryJiFenList = new ArrayList<TCsysIntegralDetail>();
		if (myJiFenAdatper != null) {
			// the adapter of an earlier resume still holds the old list
			setJiFenAdapter();
		}

		// 代表收入和支出(00,01,02)全部下;
		flag = "00";// 默认为：全部;
		// queryJiFenList and dynamicBox must already exist at this point, because the query's
		// results are appended to that list and hide that loading view.
		showMyDetailIntegral();

		my_listView.setPullLoadEnable(true);
		my_listView.setPullRefreshEnable(false);

		my_listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh is disabled, so this only ends any refresh state.
				my_listView.stopRefresh();
			}

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onLoadMore() {
				// The request is asynchronous, so notifyDataSetChanged here only redraws the
				// current rows; the next page appears once the handler's case 10 appends it.
				pageNo++;
				askJiFenData();

				myJiFenAdatper.notifyDataSetChanged();
				my_listView.stopRefresh();
				my_listView.stopLoadMore();

			}
		});

	}

	/**
	 * 设置积分明细的适配器;
	 */
	private void setJiFenAdapter() {
		// Binds a new adapter to the current queryJiFenList object; later appends are shown with
		// notifyDataSetChanged rather than a new adapter.
		myJiFenAdatper = new MyJiFenAdatper(queryJiFenList, this);
		my_listView.setAdapter(myJiFenAdatper);

	}

	/**
	 * 从服务器返回用户的积分状态信息;
	 */
	private void askJsonData() {
		// Fetches the balance summary at most once per resume, guarded by yuDouFlag; on success,
		// the current and balance figures go straight into the two header TextViews.
		try {
			final User_Integral user_Integral = new User_Integral(intUserId,
					loginId);
			new ImplUserManager().getMyJiFen(user_Integral, userToken,
					phoneType, imei, new IUserManager.IUserAllJiFenState() {
						@Override
						public void callBack(TCsysIntegral tCsysIntegral,
								BYinfo byInfoJiFen) {
							if (byInfoJiFen.getSuccess().equals("true")) {
								currIntegral_txv.setText(tCsysIntegral
										.getCurrIntegral());
								integralBal_txv.setText(tCsysIntegral
										.getIntegralBal());

							} else if (byInfoJiFen.getRespInfo().trim().length() <= 0) {
								// A failed reply with an empty response message shows a generic
								// server error; a failure that carries a message shows nothing
								// here.
								showToast("服务器错误!");
							}
						}
					});
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
	}

	@Override
	public void onClick(View arg0) {
		// Each filter tab turns itself red, empties the shared list so old rows vanish at once,
		// sets flag and queries again from page 1.
		switch (arg0.getId()) {
		case R.id.leftButton:// 头部分的按钮;
		case R.id.leftText:// 返回按钮
			finish();
			break;
		case R.id.all_Integral_txv:// 全部
			my_Integral_txv.setTextColor(Color.RED);
			income_Integral_txv.setTextColor(Color.BLACK);
			pay_Integral_txv.setTextColor(Color.BLACK);
			queryJiFenList.clear();
			if (myJiFenAdatper != null) myJiFenAdatper.notifyDataSetChanged();
			flag = "00";
			showMyDetailIntegral();
			break;
		case R.id.income_Integral_txv:// 收入
			my_Integral_txv.setTextColor(Color.BLACK);
			income_Integral_txv.setTextColor(Color.RED);
			pay_Integral_txv.setTextColor(Color.BLACK);
			queryJiFenList.clear();
			if (myJiFenAdatper != null) myJiFenAdatper.notifyDataSetChanged();
			flag = "01";
			showMyDetailIntegral();
			break;
		case R.id.pay_Integral_txv:// 支出
			my_Integral_txv.setTextColor(Color.BLACK);
			income_Integral_txv.setTextColor(Color.BLACK);
			pay_Integral_txv.setTextColor(Color.RED);
			queryJiFenList.clear();
			if (myJiFenAdatper != null) myJiFenAdatper.notifyDataSetChanged();
			flag = "02";
			showMyDetailIntegral();
			break;

		}
	}

	/**
	 * 查询积分信息;(全部)
	 */
	private void showMyDetailIntegral() {
		// The summary request runs only when yuDouFlag is set, that is, on the first query after
		// each resume.
		if (yuDouFlag) {
			askJsonData();
			yuDouFlag = false;
		}
		noJiFenTxt.setVisibility(View.GONE);
		my_listView.setVisibility(View.VISIBLE);
		// Turned back on because an earlier end-of-data reply or a short last page may have
		// disabled loading more.
		my_listView.setPullLoadEnable(true);
		pageNo = 1;// 重新从第一页开始查询;
		askJiFenData();
	}

	/**
	 * Sends one page request on a new thread; pageNo and flag are read when the request is built,
	 * so they carry the values of that moment.
	 */
	private void askJiFenData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 积分的标识flag,当前页码信息，每页最大记录数;
					final User_Integral user_Integral = new User_Integral(
							intUserId, loginId);

					// 参数为：登录用户标识、积分的标识flag,当前页码信息，每页最大记录数;(异步)
					new ImplUserManager().getDetailJiFen(user_Integral, flag,
							pageNo + "", "10",
							userToken, phoneType, imei,
							new IUserManager.IUserJiFenState() {
								@Override
								public void callBack(Object object,
										BYinfo byinfo) {
									Message msg = new Message();
									// Success sends code 10 with the record list and the reported
									// total. Failures that carry a message map respCode 55 (no
									// records) and 89 (no more pages) to the same what codes, and
									// any other code goes to CustException.sendConnTimeOut.
									if (byinfo.getSuccess().equals("true")) {
										// 查询积分队列的结果;
										msg.what = 10;
										msg.obj = object;
										msg.arg2 = byinfo.getTotal();
										handler.sendMessage(msg);
									} else {
										// 返回的errInfo信息非空;
										if (byinfo.getRespInfo().trim().length() > 0) {

											if (byinfo.getRespCode().equals(
													"55")) {
												msg.what = 55;
												handler.sendMessage(msg);
											} else if (byinfo.getRespCode()
													.equals("89")) {
												msg.what = 89;
												handler.sendMessage(msg);
											} else {
												CustException
														.sendConnTimeOut(
																handler, byinfo);
											}

										} else {
											showToast("服务器错误!");
										}
									}

								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					// Any exception while building or sending the request is reported and then
					// shown as a timeout through code 5.
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		// Set before initView so that the query started by initData also refreshes the balance
		// summary; the tab colours reset to match the "00" filter that initData selects.
		yuDouFlag = true;
		initView();
		my_Integral_txv.setTextColor(Color.RED);
		income_Integral_txv.setTextColor(Color.BLACK);
		pay_Integral_txv.setTextColor(Color.BLACK);
		super.onResume();
	}

	// 短时间显示Toast
	public void showToast(String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 点击物理按键返回到之前的界面;
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key finishes the screen on release; false is returned for every key.
		switch (keyCode) {
		case (KeyEvent.KEYCODE_BACK):
			finish();
		}
		return false;
	}

}
