/*
 * Lists the cards bound to the logged-in user and, per card, offers balance query, transaction
 * history, password change and unbinding. Each server call runs on a new Thread through
 * ImplCardManager, and its callback posts a Message to handler. Handler codes: 10 for a loaded
 * list, 9 for a balance, 11 for a finished unbind, and 400, 50 and 55 for error states. The
 * handler then updates views on the main thread. With the "type" extra set to 1 the screen becomes
 * a picker that returns the tapped card number to its caller. Login and add-card screens are
 * started for results, and their return triggers a reload.
 */
package com.symeria.activity.card;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.BaseApplication;
import com.symeria.activity.user.LoginActivity;
import com.symeria.adapter.CardBindHomeAdapter;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CommonDataVo;
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCannelCardBinded;
import com.symeria.model.jsonModel.DoCardBalanceQuery;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class ActivityCardBind extends BaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView rightText;
	private TextView leftText;

	private CardBindHomeAdapter adapter;

	private DynamicBox dynamicBox;

	private LinearLayout layout;

	private XListView listView;

	private List<TCsysCardBindVo> tCsysCardBindVos;

	/**
	 * 1 selects picker mode, in which a tap returns the card instead of showing that card's action
	 * buttons.
	 */
	private int type = 0;

	private AlertDialog dialog;

	private TextView txtMessage;

	private ProgressBar progressBar;

	private Handler handler;

	private User user;
	/**
	 * Sent with every manager request; these are filled only by getPhoneInfo.
	 */
	private String IMEI;
	private String PHONETYPE;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_card_bind);
		// Built in onCreate on the main thread, so handleMessage runs there and is the only place
		// worker results touch views. It is created before initView because initView already
		// starts a request whose result lands here.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 页面加载数据
				case 10:
					// Only an ArrayList payload is accepted. Anything else is dropped and the
					// loading layout stays up.
					if (!(msg.obj instanceof ArrayList<?>)) {
						break;
					}
					dynamicBox.hideAll();
					List<TCsysCardBindVo> list = (List<TCsysCardBindVo>) msg.obj;
					// Refills the existing list instead of assigning a new one, because the
					// adapter keeps a reference to this same list object.
					tCsysCardBindVos.clear();
					for (int i = 0; i < list.size(); i++) {
						tCsysCardBindVos.add(list.get(i));
					}
					// The first successful load creates the adapter and, through setAdapter, the
					// list listeners. Later loads only notify the adapter of the new contents.
					if (adapter == null) {
						listView.setVisibility(View.VISIBLE);
						setAdapter();
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				// 异常
				case 400:
					BYinfo info = (BYinfo) msg.obj;
					Toast.makeText(ActivityCardBind.this, info.getRespInfo(),
							Toast.LENGTH_SHORT).show();
					break;
				// 查询余额
				case 9:
					CommonDataVo dataVo = (CommonDataVo) msg.obj;
					// dialog is set only by showDialog, and txtMessage and progressBar point into
					// the most recently shown dialog, so the balance is written there.
					if (dialog != null) {
						txtMessage.setText("余额:" + dataVo.getBalance() + "元");
						progressBar.setVisibility(View.GONE);
					}

					break;
				// 解绑
				case 11:
					if (!(msg.obj instanceof BYinfo)) {
						break;
					}
					BYinfo byinfo = (BYinfo) msg.obj;
					// Unbind buttons exist only on rows of an adapter-backed list, so adapter is
					// set by the time this runs. The list is emptied before reloading.
					tCsysCardBindVos.clear();
					adapter.notifyDataSetChanged();
					Toast.makeText(ActivityCardBind.this, byinfo.getRespInfo(),
							Toast.LENGTH_SHORT).show();
					// 重新刷新页面
					initData();
					break;
				// 异常信息
				case 50:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionMessage("用户登录信息过期");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				// Posted by the catch blocks of all three worker threads, so a failed request
				// shows this empty-list message.
				case 55:
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.setOtherExceptionMessage("暂无绑定文化卡，请点击添加按钮");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				}
			}
		};
		initView();

	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.bindcard_topBar);
		rightButton = (ImageButton) this.findViewById(R.id.rightButton);
		leftButton = (ImageButton) this.findViewById(R.id.leftButton);
		rightText = (TextView) this.findViewById(R.id.rightText);
		leftText = (TextView) this.findViewById(R.id.leftText);
		topBar.getTitleButton().setText("文化卡绑定");
		leftButton.setImageResource(R.drawable.backicons);
		leftText.setText("文化卡");
		rightText.setText("添加");

		leftText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);

		layout = (LinearLayout) this.findViewById(R.id.card_bind_lin);
		listView = (XListView) this.findViewById(R.id.card_bind_list);

		// Wraps the list and shows the loading layout until handler hides it on code 10.
		dynamicBox = new DynamicBox(this, listView);
		dynamicBox.setLoadingMessage("正在加载文化卡列表");
		dynamicBox.showLoadingLayout();
		// Created before initData so the handler always has a list to clear and fill.
		tCsysCardBindVos = new ArrayList<TCsysCardBindVo>();
		this.initData();
	}

	private void initData() {
		// Re-read on every initData call, so refreshes and returned results keep the same mode.
		type = this.getIntent().getIntExtra("type", 0);
		user = Config.getInstance();
		// A null user id means not logged in. LoginActivity is started with request 10, and
		// onActivityResult finishes this screen if login still failed.
		if (user.getIntUserId() == null) {
			Intent it = new Intent();
			it.setClass(this, LoginActivity.class);
			startActivityForResult(it, 10);
		} else {
			this.getAnCard(new DoQueryMyBindedCards(user.getIntUserId(),
					user.getLoginId()), user);
		}

	}

	/**
	 * Called from setAdapter, which runs only when the first list arrives, so these listeners are
	 * registered once.
	 */
	private void lister() {
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				adapter.changeImageVisable(view, position);
				if (type == 1) {
					// The card index is taken as position - 1, matching one leading row before the
					// first card in the list.
					final String cardNo = tCsysCardBindVos.get(position - 1)
							.getCardNo();
					Intent it = new Intent();
					// Numbers of 16 characters or fewer after trimming are treated as chip cards
					// and refused. For example, a 16-digit number shows the toast, while a
					// 19-digit number is returned.
					if (cardNo.trim().length() <= 16) {
						Toast.makeText(ActivityCardBind.this, "芯片卡不支持在线支付",
								Toast.LENGTH_SHORT).show();
						return;
					}
					it.putExtra("cardNo", cardNo);
					// The caller receives result code 10000 with the number under "cardNo".
					setResult(10000, it);
					finish();

				} else {
					// Buttons are wired only when the row is visible after changeImageVisable.
					// Each tap sets fresh listeners, replacing earlier ones.
					if (view.getVisibility() == View.VISIBLE) {
						Button f_money = (Button) view
								.findViewById(R.id.function_money);
						Button f_record = (Button) view
								.findViewById(R.id.function_record);
						Button f_pwd = (Button) view
								.findViewById(R.id.function_pwd);
						Button f_unbind = (Button) view
								.findViewById(R.id.function_unbind);
						final TCsysCardBindVo bindVo = tCsysCardBindVos
								.get(position - 1);
						// One Intent serves both the history and password buttons. setClass
						// retargets it before each startActivity.
						final Intent it = new Intent();
						it.putExtra("cardNo", bindVo.getCardNo());
						// 查询余额

						f_money.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								BaseApplication baseApplication = (BaseApplication) getApplicationContext();
								User user = Config.getInstance();
								DoCardBalanceQuery balanceQuery = new DoCardBalanceQuery(
										user.getIntUserId(), user.getLoginId(),
										bindVo.getCardNo(), "");
								// The dialog is shown before the request starts, so code 9 finds
								// dialog non-null and writes into it.
								showDialog("正在查询......");
								getMoney(balanceQuery, "", user);
								TCsysCardBindVo vo = tCsysCardBindVos
										.get(position - 1);
							}
						});
						f_record.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 消费记录
								it.setClass(ActivityCardBind.this,
										ActivityCardDetailDeal.class);
								startActivity(it);
							}
						});
						f_unbind.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 解绑卡
								DoCannelCardBinded doCannelCardBinded = new DoCannelCardBinded(
										user.getIntUserId(), user.getLoginId(),
										bindVo.getCardNo());
								// Uses the activity's user field, whereas the balance button reads
								// Config again.
								getUnCard(doCannelCardBinded, user);
							}
						});
						f_pwd.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// 修改支付密码
								it.setClass(ActivityCardBind.this,
										ActivityChangeCardPwd.class);
								startActivity(it);
							}
						});
					}
				}

			}
		});
		listView.stopLoadMore();
		// Pull-to-refresh reruns initData. stopRefresh is called at once, not when the new data
		// arrives.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				initData();
				listView.stopRefresh();

			}

			@Override
			public void onLoadMore() {

			}
		});

	}

	// 装配数据
	private void setAdapter() {
		// The adapter shares tCsysCardBindVos, which is why the handler mutates that list in
		// place.
		adapter = new CardBindHomeAdapter(this, tCsysCardBindVos);
		listView.setAdapter(adapter);
		lister();
	}

	// 显示dialog
	private void showDialog(String message) {
		// Builds a one-button progress dialog from the login dialog layout. The second button and
		// its separator are hidden. dialog, txtMessage and progressBar are kept in fields so code
		// 9 can replace the progress with the balance.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		final View view = inflater.inflate(R.layout.login_dialog, null);
		Button btnYes = (Button) view.findViewById(R.id.login_dialog_yes);
		Button btnNo = (Button) view.findViewById(R.id.login_dialog_no);

		View lin = view.findViewById(R.id.login_dialog_lin);
		lin.setVisibility(View.GONE);
		btnNo.setVisibility(View.GONE);
		txtMessage = (TextView) view.findViewById(R.id.login_dialog_message);
		progressBar = (ProgressBar) view.findViewById(R.id.login_dialog_progress);
		txtMessage.setText(message);
		progressBar.setVisibility(View.VISIBLE);
		btnYes.setText("确定");
		btnNo.setText("取消");
		builder.setView(view);
		dialog = builder.show();
		// Sets an empty BitmapDrawable as the activity window's background.
		this.getWindow().setBackgroundDrawable(new BitmapDrawable());
		btnYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	// 查询余额
	private void getMoney(final DoCardBalanceQuery doCardBalanceQuery,
			final String smsCode, final User user) {
		// Runs the balance query off the main thread. A "true" success posts code 9 with resp,
		// which the handler casts to CommonDataVo. Otherwise the BYinfo goes to
		// CustException.sendConnTimeOut with the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ICardManager manager = new ImplCardManager();
					manager.doCardTransQuery(doCardBalanceQuery, smsCode, "",
							PHONETYPE, IMEI, user, new ICardManager.OnGetState() {

								@Override
								public void setState(BYinfo info, Object resp) {
									if (info.getSuccess().equals("true")) {
										Message message = new Message();
										message.what = 9;
										message.obj = resp;
										handler.sendMessage(message);

									} else {
										CustException.sendConnTimeOut(handler,
												info);
									}
								}

								@Override
								public void setState(BYinfo info, Object user,
										Object CouponList) {

								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					Message message = new Message();
					message.what = 55;
					handler.sendMessage(message);
				}
			}
		}).start();

	}

	// 查询已绑定的文化卡
	private void getAnCard(final DoQueryMyBindedCards doQueryMyBindedCards,
			final User user) {

		// Fetches the bound cards off the main thread. Success posts code 10 with resp, which the
		// handler expects to be an ArrayList of TCsysCardBindVo.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ICardManager manager = new ImplCardManager();
					manager.doQueryMyBindedCards(doQueryMyBindedCards, "",
									PHONETYPE, IMEI, user,
									new ICardManager.OnGetState() {

										@Override
										public void setState(BYinfo info,
												Object resp) {
											if (info.getSuccess().equals("true")) {
												Message message = new Message();
												message.what = 10;
												message.obj = resp;
												handler.sendMessage(message);
											} else {
												CustException.sendConnTimeOut(
														handler, info);

											}
										}

										@Override
										public void setState(BYinfo info,
												Object user, Object CouponList) {

										}
									});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					Message message = new Message();
					message.what = 55;
					handler.sendMessage(message);
				}

			}
		}).start();

	}

	// 解绑
	private void getUnCard(final DoCannelCardBinded binded,
			final User userInfo) {
		// Unlike the other two requests, success here is judged by respCode "00". The BYinfo
		// itself is the code 11 payload, so its respInfo becomes the toast.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					ICardManager manager = new ImplCardManager();
					manager.doCannelCardBinded(binded, PHONETYPE, IMEI,
							userInfo, new ICardManager.OnGetState() {


								@Override
								public void setState(BYinfo info, Object user,
										Object CouponList) {

								}

								@Override
								public void setState(BYinfo info, Object resp) {
									if (info.getRespCode().equals("00")) {
										Message message = new Message();
										message.what = 11;
										message.obj = info;
										handler.sendMessage(message);
									} else {
										CustException.sendConnTimeOut(handler,
												info);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					Message message = new Message();
					message.what = 55;
					handler.sendMessage(message);
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.leftText:
			finish();
			break;
		// Opens the add-card screen with request 11. Its return reloads the list whatever the
		// result code.
		case R.id.rightText:
			Intent it = new Intent();
			it.setClass(ActivityCardBind.this, ActivityShowBindCards.class);
			startActivityForResult(it, 11);
			break;
		}
	}

	// 获取手机的唯一标示号和型号
	private void getPhoneInfo() {
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		IMEI = telephonyManager.getDeviceId();
		PHONETYPE = Build.MODEL;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is ignored for both requests. After login (10) the user id decides between
		// closing and loading, and after adding (11) the list is reloaded.
		if (requestCode == 10) {
			User user = Config.getInstance();
			if (user.getIntUserId() == null) {
				finish();
			} else {
				initData();
			}
		}
		// 重新加载数据
		else if (requestCode == 11) {
			initData();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key release finishes, and false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
