/*
 * Shows the settings screen and, at creation, asks the user manager on a background thread for the
 * latest app version. The callback posts a message to a handler created on the main thread. Code
 * 10 carries the version object, which replaces versionCode and updates the version row; code 15
 * carries failure info, which is shown as a toast. Taps on the rows then use the stored
 * versionCode to open the download link or the about page, or they open feedback.
 */
package com.symeria.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.TAppVersion;
import com.symeria.widget.TopBar;
import com.readystatesoftware.viewbadger.BadgeView;
import com.tencent.bugly.crashreport.CrashReport;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private TopBar topBar;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView rightText;
	private TextView leftText;
	private TextView txtCode;
	private RelativeLayout clearCache;
	private TextView txtCacheDesc;
	private RelativeLayout versionUpdate;
	private TextView txtVersionDesc;
	private RelativeLayout aboutUs;
	private TextView txtAboutDesc;
	private RelativeLayout feedBack;
	private TextView txtFeedDesc;
	private BadgeView badgeVersion;
	
	/**
	 * Created in onCreate, so its messages are handled on the main thread, where views may be
	 * changed.
	 */
	private Handler handler;
	
	/**
	 * Starts as an empty object so onClick can read it before any reply arrives; the reply from
	 * getNewVersion replaces it.
	 */
	private TAppVersion versionCode=new TAppVersion();
	
	private String IMEI;
	private String PHONETYPE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
            	switch (msg.what) {
				case 10:
					versionCode=(TAppVersion)msg.obj;
					// The reply counts as current only when it exactly equals the literal
					// symeria_1.2.9; any other value gets a badge naming that version.
					if(versionCode.getAppVersion().equals("symeria_1.2.9")){
						txtVersionDesc.setText("当前是最新版本");
					}else{
						// Clears the drawables around the description before the badge is attached
						// to it.
						txtVersionDesc.setCompoundDrawables(null, null, null,null);
						View view = findViewById(R.id.version_desc);
						badgeVersion = new BadgeView(SettingActivity.this, view);
						badgeVersion.setText("最新版本:"+versionCode.getAppVersion());
						badgeVersion.show();
					}
					break;
				case 15:
					BYinfo info=(BYinfo)msg.obj;
					Toast.makeText(SettingActivity.this,info.getRespInfo(), Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
				}
             };
		};
		// initView runs after the handler exists because it starts the version request whose reply
		// is sent to the handler.
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.setting_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		clearCache=(RelativeLayout) findViewById(R.id.version_cache);
		versionUpdate=(RelativeLayout) findViewById(R.id.version_version);
		aboutUs=(RelativeLayout)findViewById(R.id.version_about);
		feedBack=(RelativeLayout)findViewById(R.id.version_comm);
		txtCacheDesc=(TextView) findViewById(R.id.cache_desc);
		txtVersionDesc=(TextView) findViewById(R.id.version_desc);
		txtAboutDesc=(TextView)findViewById(R.id.about_desc);
		txtFeedDesc=(TextView)findViewById(R.id.comm_desc);
		
		leftButton.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		versionUpdate.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		feedBack.setOnClickListener(this);
		
		topBar.getTitleButton().setText("设置");
		
		initDate();
	}

	private void initDate() {
		getNewVersion();
	}
	
	/**
	 * Only shows a fixed toast.
	 */
	private void DateClean(){
		Toast.makeText(this, "清空1M 缓存", Toast.LENGTH_SHORT).show();
	}
	
	private void getNewVersion(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					IUserManager mang=new ImplUserManager();
					mang.getFindLastestVersion("1", PHONETYPE, IMEI, new IUserManager.IState() {
						
						@Override
						public void getState(BYinfo info, Object obj) {
							Message msg=new Message();
							// Response code 00 means success and sends the version object with
							// code 10; anything else sends the info object with code 15.
							if(info.getRespCode().equals("00")){
								msg.what=10;
								msg.obj=obj;
							}else{
								msg.what=15;
								msg.obj=info;
							}
							handler.sendMessage(msg);
							
						}
					});
				}catch(Exception ee){
					// Exceptions from the request are reported to Bugly and no message is sent, so
					// the version row keeps its layout text.
					CrashReport.postCatchedException(ee);
				}
			}
		}).start();
	}
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	
	private void getPhoneInfo(){
		TelephonyManager mTm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		IMEI=mTm.getDeviceId();
		PHONETYPE =Build.MODEL;
	}

	@Override
	public void onClick(View v) {
		// This shared intent is filled only by the feedback and about cases.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.version_cache:
			DateClean();
			break;
		case R.id.version_version:
			// Uses the same literal as the handler; any other version value tries to open the app
			// URL in a viewer.
			if(!"symeria_1.2.9".equals(versionCode.getAppVersion())){
				try {
					 Uri uri= Uri.parse(versionCode.getAppUrl().trim());
					 Intent intent_app = new Intent(Intent.ACTION_VIEW,uri);
					 startActivity(intent_app);
					 } catch (Exception e){
						 e.printStackTrace();
					 Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
					 }
			}else{
				Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.version_comm:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.leftButton:
			finish();
			break;
		case R.id.version_about:
			
			// Passes the app URL as the url extra, or an empty string when versionCode is null.
			if(versionCode!=null){
				intent.putExtra("url", versionCode.getAppUrl());
			}else{
				intent.putExtra("url","");
			}
			intent.setClass(SettingActivity.this, AboutMe.class);
			startActivity(intent);
			break;
		}
		
	}
}
