/*
 * Shows the signed-in user's saved receiving addresses: a background thread requests them and
 * posts the result to a Handler, which fills a shared list that the inner adapter renders. Each
 * onResume calls initView, which rebinds the views, creates a new list and adapter and starts a
 * new fetch, so the screen is rebuilt after returning from the add or edit screens. Without an
 * "addrsFlag" extra, tapping a row returns that address as result 1001 and going back returns
 * result 11. With the flag, rows set no result and back just finishes. Rows offer edit, confirmed
 * delete and a default-address checkbox, each sent to ImplUserManager.
 */
package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.UserRecvAddrReqForPage;
import com.symeria.model.User_Address;
import com.symeria.model.jsonModel.DoFindMyRecvAddrs;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表
 * 
 */
public class MyAddressActivity extends BaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private ListView listView;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText;
	private MyAddrsAdapter myAddrsAdatper;
	private List<UserRecvAddrReqForPage> queryAddrsList;
	private DynamicBox dynamicBox;
	private RelativeLayout dizhi;
	private String addrsFlag;
	private User user;
	private String userToken;
	private String intUserId, loginId;
	private String phoneType, imei;
	private Handler handler;

	/**
	 * Only sets the layout and the Handler here; views, list, adapter and the fetch are first set
	 * up by initView from onResume, so the Handler exists before any fetch can post to it.
	 */
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddress);
		// Receives results from the fetch thread and switches on msg.what, so all view changes for
		// a result happen in handleMessage.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Code 10 is posted when the response reports success; it hides the loading box
				// and the empty layout and appends the rows to the list the adapter already holds.
				// No duplicates build up because initData makes a new empty list before every
				// fetch.
				case 10:
					dynamicBox.hideAll();
					dizhi.setVisibility(View.GONE);
					// If the object is not an ArrayList, nothing is added and no adapter is set,
					// but the loading box is still hidden.
					if (msg.obj instanceof ArrayList<?>) {
						List<UserRecvAddrReqForPage> queryAddrsList_ = (List<UserRecvAddrReqForPage>) msg.obj;
						for (UserRecvAddrReqForPage stoState : queryAddrsList_) {
							queryAddrsList.add(stoState);
						}
						listView.setAdapter(myAddrsAdatper);
					}
					break;
				// Code 5 is posted from the catch block when the request throws.
				case 5:
					dynamicBox.hideAll();
					listView.setVisibility(View.GONE);
					showToast("网络连接超时，请稍后再试");
					break;
				// Both codes hide the list and ask the user to log in again; "登录" opens
				// LoginActivity and leaves this screen open, while "取消" finishes it.
				case 51:
				case 50:
					dynamicBox.hideAll();
					listView.setVisibility(View.GONE);
					new AlertDialog.Builder(MyAddressActivity.this)
							.setMessage("提示：用户登录过期，请重新登录")
							.setPositiveButton("登录",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													MyAddressActivity.this,
													LoginActivity.class);
											startActivity(intent);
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
				// Code 55 is posted when the response code is "B9"; it shows the empty layout
				// instead of the list.
				case 55:
					dynamicBox.hideAll();
					dizhi.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					break;
				}
			};
		};
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		// Runs from onResume on every resume, so listeners are set again and initData repeats the
		// whole load each time.
		topBar = (TopBar) findViewById(R.id.myaddress_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		listView = (ListView) findViewById(R.id.my_address_listView);
		dizhi = (RelativeLayout) findViewById(R.id.dizhi);

		topBar.getTitleButton().setText("我的地址");
		leftButton.setImageResource(R.drawable.backicons);
		rightText.setText("新增");

		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		initData();
	}

	private void initData() {
		addrsFlag = getIntent().getStringExtra("addrsFlag");
		// Row taps are wired only without the flag, so with it this screen only lists and edits
		// addresses.
		if (addrsFlag == null) {
			listre();
		}

		getPhoneInfo();
		// The box wraps listView and shows its loading layout until one of the Handler cases calls
		// hideAll.
		dynamicBox = new DynamicBox(MyAddressActivity.this, listView);
		dynamicBox.setLoadingMessage("正在加载....");
		dynamicBox.showLoadingLayout();
		listView.setVisibility(View.VISIBLE);
		// A new list and adapter on every call; the Handler, delete callback and onClick all reach
		// this list through the field, and the adapter keeps the same object as mQueryAddrsList.
		queryAddrsList = new ArrayList<UserRecvAddrReqForPage>();
		myAddrsAdatper = new MyAddrsAdapter(this, queryAddrsList);
		getQueryAddrs();
	}

	/**
	 * Selecting a row returns the chosen address to the caller under the key "address" with result
	 * code 1001 and closes this screen.
	 */
	private void listre() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserRecvAddrReqForPage ad = queryAddrsList.get(position);
				Intent intent = new Intent();
				intent.putExtra("address", ad);
				setResult(1001, intent);
				finish();
			}
		});

	}

	/**
	 * Requests the address list off the main thread; reads intUserId, loginId, userToken,
	 * phoneType and imei, so getPhoneInfo must run first, as initData ensures.
	 */
	private void getQueryAddrs() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DoFindMyRecvAddrs param = new DoFindMyRecvAddrs(intUserId,
							loginId);
					new ImplUserManager().getMyRecvAddrs(param, userToken,
							phoneType, imei, new IUserManager.IUserAddressState() {
								@Override
								public void callBack(Object object,
										BYinfo respCodeInfo) {
									// A fresh Message per callback; outcomes go to the Handler as
									// codes 10 or 55, or through CustException.sendConnTimeOut for
									// other failures that carry a message.
									Message msg = new Message();
									if (respCodeInfo.getSuccess().equals(
											"true")) {
										msg.what = 10;
										msg.obj = object;
										handler.sendMessage(msg);
									} else {
										// A blank respInfo skips the code checks and shows a toast
										// directly from the callback instead of going through the
										// Handler.
										if (respCodeInfo.getRespInfo().trim()
												.length() > 0) {
											if (respCodeInfo.getRespCode()
													.equals("B9")) {
												msg.what = 55;
												handler.sendMessage(msg);
											} else {
												CustException
														.sendConnTimeOut(
																handler,
																respCodeInfo);
											}
										} else {
											showToast("服务器错误!");
										}
									}
								}
							});
				} catch (Exception e) {
					// Any exception is reported to Bugly and turned into code 5, so the loading
					// box is still hidden.
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			// Without the flag, result 11 tells the caller that nothing was picked; the back key
			// in onKeyUp follows the same rule.
			if (addrsFlag == null) {
				setResult(11, new Intent());
				finish();
			} else {
				finish();
			}
			break;
		case R.id.rightButton:
		case R.id.rightText:
			// Caps the list at ten: with 10 entries a toast is shown; with 9 AddNewAddressActivity
			// opens, and the list is reloaded by onResume when the user comes back.
			if (queryAddrsList.size() >= 10) {
				Toast.makeText(MyAddressActivity.this, "最多增加十条地址信息",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(MyAddressActivity.this,
						AddNewAddressActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Takes the user identity from Config.getInstance() and the device id and model from the
	 * platform; the values go with every request on this screen.
	 */
	private void getPhoneInfo() {
		user = Config.getInstance();
		intUserId = user.getIntUserId();
		loginId = user.getLoginId();
		userToken = user.getUserToken();
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		phoneType = Build.MODEL;
	}

	private void showToast(String msg) {
		Toast.makeText(MyAddressActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (addrsFlag == null) {
				setResult(11, new Intent());
				finish();
			} else {
				finish();
			}
		}
		// Returning false reports the key event as not consumed, though the activity has already
		// called finish.
		return false;

	}
	/**
	 * Renders each address row and handles its edit, delete and default checkbox. Reads the same
	 * list object the activity fills, so notifyDataSetChanged is enough after the activity changes
	 * it.
	 */
	public class MyAddrsAdapter extends BaseAdapter {

		private List<UserRecvAddrReqForPage> mQueryAddrsList;
		private LayoutInflater mInflater;
		private UserRecvAddrReqForPage userAddr;
		private MyListener myListener;
		
		public MyAddrsAdapter(Context context,
				List<UserRecvAddrReqForPage> list) {
			this.mQueryAddrsList = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mQueryAddrsList.size();
		}

		@Override
		public Object getItem(int position) {
			return mQueryAddrsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids move when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Reuses a recycled row and its ViewHolder when one is given, inflating
			// my_all_address_item only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.my_all_address_item, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.name);
				holder.mobile = (TextView) convertView
						.findViewById(R.id.mobile);
				holder.default_address = (TextView) convertView
						.findViewById(R.id.default_address);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.default_checkbox = (CheckBox) convertView
						.findViewById(R.id.default_checkbox);
				holder.edit_imag = (ImageView) convertView
						.findViewById(R.id.edit_imag);
				holder.delete_imag = (ImageView) convertView
						.findViewById(R.id.delete_imag);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			userAddr = mQueryAddrsList.get(position);
			holder.name.setText(userAddr.getReceiver());
			holder.mobile.setText(userAddr.getMobile());
			// Joins five parts with commas, e.g. province A, city B, area C, zone D and street E
			// show as "A,B,C,D,E".
			holder.address.setText(userAddr.getProvince()
					+ "," + userAddr.getCity()
					+ "," + userAddr.getArea()
					+ "," + userAddr.getZone()
					+ "," + userAddr.getAddress());
			// "1" marks the default address. Its checkbox is made unclickable, so the default
			// cannot be unchecked, only replaced by checking another row. The listener of the row's
			// earlier bind is cleared first, so setChecked sends nothing.
			holder.default_checkbox.setOnCheckedChangeListener(null);
			if (userAddr.getDefaultAdd().equals("1")) {
				holder.default_address.setVisibility(View.VISIBLE);
				holder.default_checkbox.setChecked(true);
				holder.default_checkbox.setClickable(false);
			} else {
				holder.default_address.setVisibility(View.GONE);
				holder.default_checkbox.setChecked(false);
				holder.default_checkbox.setClickable(true);
			}
			
			// A new listener per bind captures the current position; edit and delete share it and
			// tell which was tapped by view id.
			myListener = new MyListener(position);
			final ViewHolder viewHolder =  holder;
			holder.default_checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only a check sends a request: it carries this row's addSeq and the
							// value "4". Unchecking only hides the row's default label.
							if (isChecked) {
									try {
										User_Address ua = new User_Address(
												intUserId, loginId,
												mQueryAddrsList.get(position)
														.getAddSeq(), "4");
										new ImplUserManager().getDeleteAddr(ua,
												userToken, phoneType, imei,
												new IUserManager.DeleteAddrState() {
													@Override
													public void callBack(
															BYinfo respCodeInfo) {
														if (respCodeInfo
																.getSuccess()
																.equals("true")) {
															showToast("默认地址设置成功");
															viewHolder.default_address.setVisibility(View.VISIBLE);
															listView.setVisibility(View.GONE);
															// On success the whole screen is rebuilt through
															// initView, which refetches the list so every row
															// shows the server's new default.
															initView();
														} else {
															if (respCodeInfo
																	.getRespInfo()
																	.trim()
																	.length() > 0) {
																showToast(respCodeInfo
																		.getRespInfo());
															} else {
																showToast("服务器错误!");
															}
														}
													}
												});
									} catch (Exception e) {
										CrashReport.postCatchedException(e);
									}
									
							} else {
								viewHolder.default_address.setVisibility(View.GONE);
							}
						}
					});
			holder.edit_imag.setTag(position);
			holder.edit_imag.setOnClickListener(myListener);

			holder.delete_imag.setTag(position);
			holder.delete_imag.setOnClickListener(myListener);
			return convertView;
		}

		class ViewHolder {
			public TextView name;
			public TextView default_address;
			public TextView mobile;
			public TextView address;
			public CheckBox default_checkbox;
			public ImageView edit_imag;
			public ImageView delete_imag;
		}
		
		/**
		 * Holds the row position from bind time; delete and edit both use it to find the entry in
		 * mQueryAddrsList.
		 */
		private class MyListener implements View.OnClickListener {
			int mPosition;

			public MyListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.delete_imag:
					// Asks for confirmation first; the confirm button sends addSeq with the value
					// "2", and the cancel button does nothing.
					AlertDialog dialog = new AlertDialog.Builder(
							MyAddressActivity.this)
							.setTitle("删除收货地址")
							.setMessage("确定删除这个收货地址吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											try {
												User_Address ua = new User_Address(
														intUserId,
														loginId,
														mQueryAddrsList.get(
																mPosition)
																.getAddSeq(), "2");
												new ImplUserManager()
														.getDeleteAddr(
																ua,
																userToken,
																phoneType,
																imei,
																new IUserManager.DeleteAddrState() {
																	@Override
																	public void callBack(
																			BYinfo respCodeInfo) {
																		if (respCodeInfo
																				.getSuccess()
																				.equals("true")) {
																			// On success the entry is removed from the shared
																			// list, e.g. removing index 1 of 3 leaves 2 rows,
																			// and the adapter is told to redraw.
																			queryAddrsList
																					.remove(mPosition);
																			myAddrsAdatper
																					.notifyDataSetChanged();
																			showToast("删除成功");
																			// If the last row was deleted, the empty layout
																			// replaces the list.
																			if (myAddrsAdatper.isEmpty()) {
																				dizhi.setVisibility(View.VISIBLE);
																				listView.setVisibility(View.GONE);
																			}
																		} else {
																			if (respCodeInfo
																					.getRespInfo()
																					.trim()
																					.length() > 0) {
																				showToast(respCodeInfo
																						.getRespInfo());
																			} else {
																				showToast("服务器错误!");
																			}
																		}
																	}
																});
											} catch (Exception e) {
												CrashReport
														.postCatchedException(e);
											}
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					dialog.show();
					// A tap outside the dialog does not close it, so it closes only through its
					// buttons.
					dialog.setCanceledOnTouchOutside(false);
					break;
				case R.id.edit_imag:
					final Intent intent = new Intent(MyAddressActivity.this,
							EditAddrActivity.class);
					intent.putExtra("receiver", mQueryAddrsList.get(mPosition)
							.getReceiver());
					// detailAddr joins only province, city, area and zone with commas; the street
					// goes separately under "address".
					intent.putExtra("detailAddr", mQueryAddrsList
							.get(mPosition)
							.getProvince()
							+ ","
							+ mQueryAddrsList.get(mPosition)
									.getCity()
							+ ","
							+ mQueryAddrsList.get(mPosition)
									.getArea()
							+ ","
							+ mQueryAddrsList.get(mPosition)
									.getZone());
					intent.putExtra("address", mQueryAddrsList
							.get(mPosition)
							.getAddress());
					intent.putExtra("addSeq", mQueryAddrsList
							.get(mPosition)
							.getAddSeq());
					intent.putExtra("zip", mQueryAddrsList
							.get(mPosition)
							.getZip());
					intent.putExtra("mobile", mQueryAddrsList
							.get(mPosition)
							.getMobile());
					intent.putExtra("tel", mQueryAddrsList
							.get(mPosition)
							.getTel());
					// "defaultAdd" is added only for the default address, so for other rows
					// EditAddrActivity finds no such extra.
					if (mQueryAddrsList.get(mPosition)
							.getDefaultAdd().equals("1")) {
						intent.putExtra(
								"defaultAdd",
								mQueryAddrsList.get(mPosition)
										.getDefaultAdd());
					}
					startActivity(intent);
					break;
				}
			}
		}
	}

	/**
	 * initView runs before super.onResume on each resume, which reloads the list after the add and
	 * edit screens close; the notify then redraws the new, still empty adapter until code 10 fills
	 * it.
	 */
	@Override
    protected void onResume() {
    	initView();
    	myAddrsAdatper.notifyDataSetChanged();
    	super.onResume();
    }
}
