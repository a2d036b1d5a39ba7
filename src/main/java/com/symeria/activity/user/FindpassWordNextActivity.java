/*
 * Drives the second step of a password reset: it shows the account name and phone number passed in
 * by the previous screen, requests an SMS code and submits a new password through ImplUserManager.
 * The send-code button starts a 60-second countdown that keeps it unclickable until the timer
 * finishes. Submitting first checks that all three fields are filled, then checks their formats
 * and that both passwords match, and only then sends the request. Server replies arrive through
 * the SendSmsState callback and are shown as toasts.
 */
package com.symeria.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindpassWordNextActivity extends BaseActivity implements View.OnClickListener{
	
	private TopBar topBar;
	private ImageButton rightButton;
	private ImageButton leftButton;
	private TextView rightText;
	private TextView leftText;
	
	private TextView userNameTxt;
	private TextView mobileTxt;

	private ImageView submitBtn;
	private Button getCode;

	private EditText codeEdt;
	private EditText newPwdEdt;
	private EditText surePwdEdt;
	
	private String phoneType;
	private String imei;
	
	/**
	 * Both come from the launching intent in initData and are sent with every request; mobile
	 * stays null if the extra is missing.
	 */
	private String loginId;
	private String mobile;
	
	private ProgressDialog p;

	private String newPwd;
	private String surePwd;
	private String smsCode;
	private TimeCount tc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpassword_next);
		initView();
		initData();	
	}

	private void initView() {
		// 标题栏
		topBar = (TopBar) findViewById(R.id.find_pwd_next_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		
		topBar.getTitleButton().setText("重置密码");
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("返回");

		userNameTxt=(TextView) findViewById(R.id.user_txt_setpwd);
		mobileTxt =(TextView) findViewById(R.id.mobile_txt_setpwd);
		
		getCode = (Button) findViewById(R.id.code_btn_setpwd);
		submitBtn = (ImageView) findViewById(R.id.submitresetpwd);
		
		codeEdt = (EditText) findViewById(R.id.code_edt_setpwd);
		newPwdEdt = (EditText) findViewById(R.id.new_edt_setuserpwd);
		surePwdEdt = (EditText) findViewById(R.id.sure_edt_setuserpwd);

		// 注册监听
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		getCode.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}
 
	
	// 初始化数据
	private void initData() {
		
		getPhoneInfo();
		
		Intent intent = getIntent();
		if (intent != null) {
			loginId =intent.getStringExtra("userName");
			mobile = intent.getStringExtra("mobile");
			userNameTxt.setText(loginId);
			mobileTxt.setText(mobile);
		}
		// Lasts 60000 ms and ticks every 1000 ms; the label shows whole seconds by integer
		// division, so 42500 ms left displays as 42.
		tc = new TimeCount(60000, 1000);
		p = new ProgressDialog(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// No break here, so a tap on the back icon falls through and finishes the screen exactly
		// like a tap on the back text.
		case R.id.leftButton:
			//返回
		case R.id.leftText:
			finish();
			break;
		case R.id.code_btn_setpwd:
			//短信验证码
			getYanZhengCode();
			break;
		case R.id.submitresetpwd:
			//修改密码
			getFindBackLoginPwd();
			break;
		}

	}

	//获取短信验证码
	private void getYanZhengCode() {
		// The countdown starts before the number is checked and before the request is sent, which
		// blocks repeat taps while the request runs.
		tc.start();
		if (mobile!=null) {
			try {
				new ImplUserManager().getCheckSendSms(mobile, phoneType, imei,new IUserManager.SendSmsState() {

					@Override
					public void callBack(BYinfo byinfo) {
						if (byinfo != null) {
							// The success flag is compared as the string "true"; on success
							// nothing is shown, and on failure the server's message is shown, or a
							// generic error when that message is blank.
							if (byinfo.getSuccess().equals("true")) {
								// 发送成功时不提示
							} else {
								if (byinfo.getRespInfo().trim().length() > 0) {
									showToast(byinfo.getRespInfo());
								} else {
									showToast("服务器错误!");
								}
							}
						} else {
							showToast("服务器无响应!");
						}
						
					}
				});
			} catch (Exception e) {
				CrashReport.postCatchedException(e);
			}
		}else {
			showToast("抱歉，未检测到手机号码");
		}
	}
	
	//提交新密码到服务器
	private void getFindBackLoginPwd() {

		// Trimmed values are kept in fields because the empty check and getDataToBackStage read
		// them from there, not from the views.
		smsCode = codeEdt.getText().toString().trim();
		newPwd = newPwdEdt.getText().toString().trim();
		surePwd = surePwdEdt.getText().toString().trim();
		
		if(isSmsCodeAndnewPwdAndsurePwd()){
			// Checks run in order and stop at the first failure, so only one toast appears; the
			// two passwords are compared only after both pass the format check.
			if(!isValidCodeNO(smsCode)){
				showToast("验证码的格式不正确");
			}else if(!isPwdlNO(newPwd)){
				showToast("新密码长度为6-20字符，不能为纯数字和纯字母");
			}else if(!isPwdlNO(surePwd)){
				showToast("确认密码长度为6-20字符，不能为纯数字和纯字母");
			}else if(newPwd.equals(surePwd)){
				getDataToBackStage();
			}else{
				showToast("新密码与确认密码输入不一致");
			}
		}
	}
	
	private void getDataToBackStage() {
		// progressDialog always returns false, so showing the dialog never stops the request from
		// being sent.
		boolean isbackdown = progressDialog();
		  if(!isbackdown){
				try {
					new ImplUserManager().getFindBackLoginPwd(loginId, mobile, smsCode, newPwd, phoneType, imei,new IUserManager.SendSmsState() {
						
						@Override
						public void callBack(final BYinfo bYinfo) {
							if (bYinfo != null) {
								if (bYinfo.getSuccess().equals("true")) {
									// Each outcome waits 2000 ms before closing the dialog, so the
									// dialog stays up for at least two seconds.
									new Handler().postDelayed(new Runnable() {
										public void run() {
											p.dismiss();
											showToast(bYinfo.getRespInfo());
											// Clears the saved password, then closes this screen
											// and the activity held in
											// FindpassWordActivity.instance, so the user does not
											// land back on the first reset step.
											SharedPreferencesUtils.setParam(FindpassWordNextActivity.this, "userPwd","");
											finish();
											FindpassWordActivity.instance.finish();
										}
									}, 2000);		
				                 
								} else {
									if (bYinfo.getRespInfo().trim().length() > 0) {
										new Handler().postDelayed(new Runnable() {
											public void run() {
												p.dismiss();
												showToast(bYinfo.getRespInfo());
											}
										}, 2000);
										
									} else {
										new Handler().postDelayed(new Runnable() {
											public void run() {
												p.dismiss();
												showToast("服务器错误!");
											}
										}, 2000);
									}
								}
							} else {
								new Handler().postDelayed(new Runnable() {
									public void run() {
										p.dismiss();
										showToast("服务器无响应!");
									}
								}, 2000);
								
							}
							
							
						}
					});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
	}
	
	private boolean progressDialog() {
		p.setMessage("正在创建新的密码，请稍后...");
		p.show();
		// The background thread only sleeps three seconds and has no effect on when the dialog is
		// dismissed; the delayed handlers close it.
		new Thread(new Runnable() {
		public void run() {
		try {
		p.setCanceledOnTouchOutside(false);
		Thread.sleep(3000);
		} catch (InterruptedException e) {
			CrashReport.postCatchedException(e);
		}
		}
		}).start();
		return false;
	}
	/***
	 * 正则验证码
	 */
	public boolean isValidCodeNO(CharSequence CodeNO) {  
        // Matches exactly six ASCII digits: "123456" passes, while "12345" and "12345a" fail.
        Pattern CodeNO_PATTERN_STRING =  Pattern.compile("^([0-9]){6}$");  
        Matcher m = CodeNO_PATTERN_STRING.matcher(CodeNO);
        return m.matches();
    } 
	/***
	 * 正则密码
	 */
	public boolean isPwdlNO(CharSequence CodeNO) {  
        // Matches 6 to 20 characters drawn only from ASCII digits and letters: "abc123" passes,
        // while "abc_12" and any 21-character string fail.
        Pattern PwdNO_PATTERN_STRING =  Pattern.compile("^([0-9]|[a-z]|[A-Z]){6,20}$");  
        Matcher n = PwdNO_PATTERN_STRING.matcher(CodeNO);
        return n.matches();
    } 
	
//判断验证码/新密码/确认密码是否为空
	private boolean isSmsCodeAndnewPwdAndsurePwd() {
		// Each empty field gets its own message, and the first empty field ends the check.
		if (TextUtils.isEmpty(smsCode)) {
			showToast("验证码不能为空！");
			return false;
		}
		if (TextUtils.isEmpty(newPwd)) {
			showToast("新密码不能为空！");
			return false;
		}
		if (TextUtils.isEmpty(surePwd)) {
			showToast("确认密码不能为空！");
			return false;
		}
		return true;
	}
	private void getPhoneInfo(){
		TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    // The device ID and the model string are stored here and sent with both the SMS request
	    // and the reset request.
	    imei = manager.getDeviceId();
	    phoneType = Build.MODEL;
	}
	
	private void showToast(String msg) {
		// A duration of 0 is the value of Toast.LENGTH_SHORT.
		Toast.makeText(this, msg, 0).show();
	}
	
	// 返回键直接关闭页面
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 表示按返回键 时的操作
			finish();
			break;
		}
		// The back key closes the screen here, and the method still returns false for every key.
		return false;
	}
	/**
	 * An inner class, so it can change the getCode button of the enclosing activity directly.
	 */
	class TimeCount extends CountDownTimer {
	    public TimeCount(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
	    }
	    @Override
	    public void onFinish() {//计时完毕时触发
	        // Re-enables the button once the full 60 seconds have passed, allowing a new code to
	        // be requested.
	        getCode.setText(" 重新获取 ");
	        getCode.setBackgroundColor(Color.RED);
	        getCode.setClickable(true);
	    }

	    @Override
	    public void onTick(long millisUntilFinished){//计时过程显示
	    	// Sets the button unclickable again on every tick, so it stays locked for the whole
	    	// countdown.
	    	getCode.setClickable(false);
	        getCode.setBackgroundColor(Color.GRAY);
	        getCode.setText(millisUntilFinished /1000+"秒后获取");
	    }
	}
	
}
