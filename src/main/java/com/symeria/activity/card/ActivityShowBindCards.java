/*
 * Binds a card to the logged-in user. On start it loads a captcha image into imgCode. The add
 * button validates the card number, password, captcha and agreement checkbox, then either sends
 * the user to login or starts a background thread that reads device info and calls doCardBind.
 * That thread answers through a main-thread Handler with code 10 (the server result) or code 5 (a
 * text to toast after an exception).
 */
package com.symeria.activity.card;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.web.WebClient;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCardBind;
import com.symeria.util.AsyncTaskUtil;
import com.symeria.util.NetUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 添加绑定卡
 */
public class ActivityShowBindCards extends BaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText;
	private EditText etCardNo, etCardPwd, etCardCode;
	private ImageView imgCode,btnAdd;
	private TextView txtInfo, txtTip;
	private User user;
	private String IMEI, PHONETYPE; // 机器码
	private Handler handler;
	private CheckBox checkBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_bind_carding);
		// Built on the UI thread without a Looper argument, so messages from the bind thread are
		// handled where toasts and finish are allowed.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what){
					case 5:
						if(msg.obj instanceof String ) {
							Toast.makeText(ActivityShowBindCards.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
						}
						break;
					case 10:
						if(msg.obj instanceof BYinfo) {
							BYinfo by = (BYinfo) msg.obj;
							// Only a success value of "true" closes the screen; any other answer
							// keeps the form open and shows the server's respInfo.
							if(by.getSuccess().equals("true")){
								Toast.makeText(ActivityShowBindCards.this, "绑定卡成功", Toast.LENGTH_SHORT).show();
								finish();
							}
							else{
								Toast.makeText(ActivityShowBindCards.this, by.getRespInfo(), Toast.LENGTH_SHORT).show();
							}
						}
						break;
				}
			}
		};
		initView();
	}

	private void initView() {
		topBar=(TopBar) findViewById(R.id.card_bind_carding_topBar);
		rightButton=(ImageButton) findViewById(R.id.rightButton);
		leftButton=(ImageButton) findViewById(R.id.leftButton);
		rightText=(TextView) findViewById(R.id.rightText);
		leftText=(TextView) findViewById(R.id.leftText);
		etCardNo=(EditText) findViewById(R.id.edt_carding_num);
		etCardPwd=(EditText) findViewById(R.id.edt_carding_pwd);
		etCardCode=(EditText) findViewById(R.id.edt_carding_code);
		imgCode=(ImageView) findViewById(R.id.iv_carding_code);
		btnAdd=(ImageView) findViewById(R.id.carding_btn_add);
		txtInfo=(TextView) findViewById(R.id.add_bind_check_link);
		txtTip=(TextView) findViewById(R.id.add_bind_check_txt);
		checkBox=(CheckBox) findViewById(R.id.add_bind_check);
		// Only these two views use the activity's onClick; the other clickable views get their own
		// listeners in lister.
		txtInfo.setOnClickListener(this);
		txtTip.setOnClickListener(this);
		initData();
	}

	private void initData() {
		topBar.getTitleButton().setText("添加绑定卡");
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("绑定卡");
		AsyncTaskUtil aTask=new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient());
		// The same request runs again when imgCode is tapped, giving a fresh captcha; both calls
		// use the client from NetUtils.httpUtils.
		aTask.execute("http://app.shop.example/BYFrontMobile/captcha.svl");
		lister();
	}

	private void lister() {
		leftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imgCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncTaskUtil aTask=new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient());
				aTask.execute("http://app.shop.example/BYFrontMobile/captcha.svl");
			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAdd();
			}
		});
	}

	/** 添加卡 **/
	private void getAdd() {
		// Checks stop at the first failure in this order: card number, password, captcha, then
		// agreement checkbox, each with its own toast. Input of only whitespace counts as empty.
		if(etCardNo.getText().toString().trim().length()<=0){
			Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(etCardPwd.getText().toString().trim().length()<=0){
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(etCardCode.getText().toString().trim().length()<=0){
			Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!checkBox.isChecked()) {
			Toast.makeText(ActivityShowBindCards.this,getResources().getString(R.string.fenxianTips), Toast.LENGTH_SHORT).show();
			return;
		}
		user = Config.getInstance();
		// A user with no id is sent to LoginActivity and no bind request is made.
		if(user.getIntUserId()==null) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// The card number, password and captcha are trimmed before sending; the captcha goes
			// as a separate argument beside the DoCardBind.
			addCard(new DoCardBind(user.getIntUserId(), user.getLoginId(), etCardNo.getText().toString().trim(),"00",
					etCardPwd.getText().toString().trim()), user, etCardCode.getText().toString().trim());
		}
	}

	/** 添加卡 **/
	private void addCard(final DoCardBind doCardBind, final User user, final String yzm) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// Device info is read on the worker thread just before the request that needs
					// IMEI and PHONETYPE.
					getPhoneInfos();
					ICardManager iCardManager = new ImplCardManager();
					iCardManager.doCardBind(doCardBind, yzm, PHONETYPE, IMEI, user,
							new ICardManager.OnGetState() {
								// Every two-argument answer, success or not, is posted as code 10
								// with its BYinfo; the three-argument callback is ignored.
								public void setState(BYinfo by, Object obj) {
									Message msg = new Message();
									msg.what = 10;
									msg.obj = by;
									handler.sendMessage(msg);
								}
								@Override
								public void setState(BYinfo byInfo, Object msg,
													 Object msg2) {
								}
							});
				}catch(Exception e){
					CrashReport.postCatchedException(e);
					// An exception is reported and turned into a code 5 message with a fixed text
					// for the Handler to toast.
					Message message=new Message();
					message.what=5;
					message.obj="连接超时";
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 获取手机信息
	 **/
	private void getPhoneInfos() {
		TelephonyManager tvphone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		IMEI = tvphone.getDeviceId();
		PHONETYPE = Build.MODEL;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the activity on key release; false is returned in every case.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_bind_check_link:
				Intent intent=new Intent(this, WebClient.class);
				// The page address and its title both come from string resources.
				intent.putExtra("url", getResources().getString(R.string.url));
				intent.putExtra("title", getResources().getString(R.string.tip));
				startActivity(intent);
				break;
			case R.id.add_bind_check_txt:
				// Tapping the text flips the checkbox, so it can be ticked without hitting the box
				// itself.
				checkBox.setChecked(!checkBox.isChecked());
				break;
			default:
				break;
		}
	}

}
