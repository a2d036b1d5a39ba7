/*
 * Runs a three-step phone registration screen: the user enters a mobile number and accepts the
 * agreement, then enters an SMS code and the password twice, then sees a completion panel that
 * leads back to login. onClick routes each button to a step method. The int field back records
 * which panel is showing, so backSelect can step back. Requests go through ImplUserManager with
 * callbacks that swap panels, recolour the progress labels and show toasts. getValidAgain and
 * registerInfo both rely on phone_num, which phone_number sets when the first step advances.
 */
package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.advisory.RegInfo;
import com.symeria.ajframe.R;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User_Register;
import com.symeria.service.CheckTelService;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	// 显示注册的用户名（手机号码）
	private EditText reg_edt_username;
	// 用户邮箱地址
	private EditText reg_edt_email;
	// 用户密码
	private EditText reg_edt_userpwd1;
	/**
	 * Confirmation password; registerInfo requires it to equal reg_edt_userpwd1 after both are
	 * trimmed.
	 */
	private EditText reg_edt_userpwd2;

	// 用户注册button
	private Button user_btn_reg;

	// 注册完成后去登录
	private Button reg_btn_info;

	/**
	 * Set by MyConnect.onServiceConnected from the binder's sendTelCheckCode result; in this class
	 * it is only logged.
	 */
	private int code;

	// 用户输入的手机号
	private EditText reg_phomeNumber;

	// 手机用户验证码
	private EditText reg_yangzheng_edit;

	/**
	 * Its click listener is set, but onClick has no case for its id, so its clicks fall through to
	 * the default branch.
	 */
	private ImageView sub_phome_btn2;

	// 手机号码提交
	private Button sub_phome_btn;

	// 获取手机验证码button
	private Button get_phone_btn;

	private LinearLayout get_yanzhengma;

	private LinearLayout reg_yanzhengma;

	private CheckBox isRember;

	private ImageButton leftButton;

	private TopBar topBar;

	private ImageButton rightButton;

	private ImageView reg_back_btn;
	// 登陆界面
	private TextView leftText;

	/**
	 * Step marker read by backSelect. It is 3 after the code and password panel opens, 2 after
	 * stepping back from 3, and 4 after a successful registration. Starting from 1, or on any
	 * other value, backSelect finishes the activity.
	 */
	private int back = 1;

	/**
	 * Created once in initView and reused by every progressDialog call; only intentRegInfo's
	 * failure paths dismiss it.
	 */
	private ProgressDialog p;

	/**
	 * Assigned in MyConnect.onServiceConnected when the bound service connects.
	 */
	private CheckTelService.MyBinder binder;

	private MyConnect conn;

	private String email;

	private String userpwd_2;

	private String telCode;

	/**
	 * Trimmed number copied from reg_phomeNumber by phone_number(); later used for both SMS
	 * requests, the code check, registration and the success message.
	 */
	String phone_num;

	/**
	 * Holds respInfo from a successful send-code reply.
	 */
	String serGetValidCode;

	private String userpwd_1;

	private String name;

	// 用户服务协议
	private TextView buyu_xieyi;

	private String imei;// 手机串码

	private String phoneType;

	private Intent intent;
	// 手机号码输入 进度
	private TextView phone_number;
	// 填写信息 进度
	private TextView write_reg;
	// 完成 进度
	private TextView over;
	// 手机号码输入 界面
	private LinearLayout reg_fragment1;
	// 填写信息 界面
	private LinearLayout reg_fragment2;
	// 注册完成 显示 界面
	private LinearLayout reg_fragment3;
	// 显示注册手机号码
	private TextView txtRegInfo;

	/**
	 * Built in onCreate and started by getValidAgain to lock the resend button.
	 */
	private TimeCount tc;

	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		initView();

		// 60000 ms in 1000 ms ticks gives about sixty onTick calls before onFinish re-enables the
		// button.
		tc = new TimeCount(60000, 1000);// 构造CountDownTimer对象
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.register_title_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftText = (TextView) findViewById(R.id.leftText);
		get_yanzhengma = (LinearLayout) findViewById(R.id.get_yanzhengma);
		reg_yanzhengma = (LinearLayout) findViewById(R.id.reg_yanzhengma);
		user_btn_reg = (Button) findViewById(R.id.user_btn_reg);
		sub_phome_btn = (Button) findViewById(R.id.sub_phome_btn);
		get_phone_btn = (Button) findViewById(R.id.get_phone_btn);
		isRember = (CheckBox) findViewById(R.id.isRember);
		phone_number = (TextView) findViewById(R.id.phone_number);
		buyu_xieyi = (TextView) findViewById(R.id.buyu_xieyi);
		write_reg = (TextView) findViewById(R.id.write_reg);
		over = (TextView) findViewById(R.id.over);
		reg_fragment1 = (LinearLayout) findViewById(R.id.reg_fragment1);
		reg_fragment2 = (LinearLayout) findViewById(R.id.reg_fragment2);
		reg_fragment3 = (LinearLayout) findViewById(R.id.reg_fragment3);
		reg_edt_userpwd1 = (EditText) findViewById(R.id.reg_edt_userpwd1);
		reg_edt_userpwd2 = (EditText) findViewById(R.id.reg_edt_userpwd2);
		reg_phomeNumber = (EditText) findViewById(R.id.reg_phomeNumber);
		reg_yangzheng_edit = (EditText) findViewById(R.id.reg_edt_yanzhengma);
		sub_phome_btn2 = (ImageView) findViewById(R.id.sub_phome_btn2);
		reg_btn_info = (Button) findViewById(R.id.reg_btn_info);

		// Initial state matches step one: title and left text for the phone step, phone_number
		// label red, the other two labels black.
		topBar.getTitleButton().setText("用户注册");
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("登录");
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		user_btn_reg.setOnClickListener(this);
		sub_phome_btn.setOnClickListener(this);
		get_phone_btn.setOnClickListener(this);
		buyu_xieyi.setOnClickListener(this);
		sub_phome_btn2.setOnClickListener(this);
		reg_btn_info.setOnClickListener(this);

		phone_number.setTextColor(getResources().getColor(R.color.red));
		write_reg.setTextColor(getResources().getColor(R.color.black));
		over.setTextColor(getResources().getColor(R.color.black));

		txtRegInfo = (TextView) findViewById(R.id.wancheng);

		p = new ProgressDialog(this);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Every listener registered in initView arrives here; leftButton always closes the screen,
		// while leftText steps back through backSelect.
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.leftText:
			backSelect();
			break;
		case R.id.user_btn_reg:// 提交注册信息
			registerInfo();
			break;
		case R.id.sub_phome_btn:// 手机号码提交
			// The empty check comes first, so an empty field gets "请输入手机号" rather than the format
			// message.
			if (TextUtils.isEmpty(reg_phomeNumber.getText().toString())) {
				showToast("请输入手机号");
			} else {
				if (isMobileNO(reg_phomeNumber.getText().toString().trim())) {
					// The agreement checkbox is consulted only after the number passes isMobileNO;
					// unticked, the step does not advance.
					if (isRember.isChecked()) {
						phone_number();
					} else {
						Toast.makeText(this, "请同意协议后再选则其他操作！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					showToast("格式不对");
					return;
				}
			}
			break;

		case R.id.buyu_xieyi:// 服务协议
			// This local intent shadows the intent field; RegInfo receives isReg true and the
			// asset path of the agreement page.
			Intent intent = new Intent();
			intent.setClass(this, RegInfo.class);
			intent.putExtra("isReg", true);
			intent.putExtra("filepath", "file:///android_asset/regInfo.html");
			startActivity(intent);
			break;
		case R.id.reg_btn_info:
			// 登录界面销毁
			LoginActivity.instance.finish();

			Intent intet = new Intent();
			intet.setClass(this, LoginActivity.class);
			intet.putExtra("name", name);
			intet.putExtra("pwd", userpwd_2);
			startActivity(intet);
			finish();
			break;
		case R.id.get_phone_btn:// 重新获取验证码
			getValidAgain();
			break;
		default:
			break;
		}
	}

	// 用户注册界面,向后退
	private void backSelect() {
		// Example: after phone_number sets back to 3, one tap shows the phone panel and sets 2; a
		// second tap swaps get_yanzhengma back in and sets 1; a third tap finishes.
		if (back == 1) {
			finish();
		} else if (back == 2) {
			topBar.getTitleButton().setText("用户注册");
			topBar.getLeftText().setText("登录");

			get_yanzhengma.setVisibility(View.VISIBLE);
			reg_yanzhengma.setVisibility(View.GONE);

			back = 1;// 改变标志位
		} else if (back == 3) {
			topBar.getTitleButton().setText("验证手机");
			topBar.getLeftText().setText("用户注册");

			phone_number.setTextColor(getResources().getColor(R.color.red));
			write_reg.setTextColor(getResources().getColor(R.color.black));
			over.setTextColor(getResources().getColor(R.color.black));

			reg_fragment1.setVisibility(View.VISIBLE);
			reg_fragment2.setVisibility(View.GONE);
			reg_fragment3.setVisibility(View.GONE);

			back = 2;// 改变标志位
		} else {
			finish();
		}
	}

	// 验证码注册下一步
	private void phone_number() {
		// Trimmed, so the stored number matches the text that isMobileNO checked in onClick.
		phone_num = reg_phomeNumber.getText().toString().trim();

		// isphone_num only rejects an empty number; the caller has already checked the format.
		if (isphone_num()) {
			topBar.getTitleButton().setText("验证手机");
			topBar.getLeftText().setText("用户注册");

			phone_number.setTextColor(getResources().getColor(R.color.black));
			write_reg.setTextColor(getResources().getColor(R.color.red));
			over.setTextColor(getResources().getColor(R.color.black));

			reg_fragment1.setVisibility(View.GONE);
			reg_fragment2.setVisibility(View.VISIBLE);
			reg_fragment3.setVisibility(View.GONE);

			back = 3;// 改变标志位
		}
	}

	// 显示发送验证码的进度框，始终返回false
	private boolean progressDialog() {
		p.setTitle("请求中");
		p.setMessage("正在发送验证码，请稍后.........");
		p.show();
		// The thread only makes the dialog ignore outside taps and then sleeps 5 s; it never
		// dismisses the dialog.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					p.setCanceledOnTouchOutside(false);

					Thread.sleep(5 * 1000);// 5s
				} catch (InterruptedException e) {

					CrashReport.postCatchedException(e);
				}
			}
		}).start();
		// Because this always returns false, the early return in intentRegInfo never fires.
		return false;
	}

	private void intentRegInfo() {
		try {

			if (progressDialog())
				return;

			new ImplUserManager().getPhoneNum(phone_num,
					new IUserManager.SendSmsState() {
						@Override
						public void callBack(BYinfo bean) {
							// Outcomes: success keeps the dialog open and stores the reply. A
							// failure with non-empty respInfo dismisses at once. Empty respInfo,
							// or a null bean, dismisses after 5000 ms with a toast.
							if (bean != null) {
								if (bean.getSuccess().equals("true")) {

									String respInfo = bean.getRespInfo();
									serGetValidCode = respInfo;
								} else {
									if (bean.getRespInfo().trim().length() > 0)// 初始化失败
									{
										p.dismiss();// 失败 直接显示 失败
									} else {
										new Handler().postDelayed(
												new Runnable() {

													@Override
													public void run() {
														p.dismiss();// 失败 直接显示
																	// 失败

														Toast.makeText(
																RegisterActivity.this,
																"服务器错误!",
																0).show();
													}
												}, 5000);// 5s
									}
								}
							} else {
								new Handler().postDelayed(new Runnable() {

													@Override
													public void run() {
														p.dismiss();// 失败 直接显示
																	// 失败

														Toast.makeText(
																RegisterActivity.this,
																"服务器无响应!",
																0).show();
													}
												}, 5000);// 5s

							}
						}
					});

		} catch (Exception e) {
			CrashReport.postCatchedException(e);
			// Reached when issuing the request throws; the dialog closes after 500 ms with a
			// network toast. A duration of 0 is Toast.LENGTH_SHORT.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					p.dismiss();// 失败 直接显示 失败

					Toast.makeText(RegisterActivity.this, "请检查网络!", 0).show();
				}
			}, 500);
		}
	}

	// 重新获取验证码
	private void getValidAgain() {
		try {
			// The timer starts before the request is sent, so the button stays locked for the full
			// countdown even when the request fails.
			tc.start();// 开始计时

			new ImplUserManager().getPhoneNum(phone_num,
					new IUserManager.SendSmsState() {
						@Override
						public void callBack(BYinfo bean) {
							if (bean != null) {
								if (bean.getSuccess().equals("true")) {

									String respInfo = bean.getRespInfo();
									serGetValidCode = respInfo;
								} else {
									// On failure the toast shows the server's respInfo when it is
									// non-empty, otherwise a generic server error.
									if (bean.getRespInfo().trim().length() > 0)// 初始化失败
										Toast.makeText(RegisterActivity.this,
												bean.getRespInfo(), 0).show();
									else
										Toast.makeText(RegisterActivity.this,
												"服务器错误!", 0).show();
								}
							} else {
								Toast.makeText(RegisterActivity.this,
										"服务器无响应!", 0).show();
							}
						}
					});

		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
	}

	// 完成注册信息
	private void registerInfo() {
		// The account name sent to the server is the phone field's content, not a separately
		// entered name.
		name = reg_phomeNumber.getText().toString().trim();
		userpwd_1 = reg_edt_userpwd1.getText().toString().trim();
		userpwd_2 = reg_edt_userpwd2.getText().toString().trim();

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		// The device ID and Build.MODEL go into the registration request;
		// TelephonyManager.getDeviceId requires the READ_PHONE_STATE permission.
		imei = tm.getDeviceId();
		// 手机型号
		phoneType = Build.MODEL;

		// -------验证码-------
		if (TextUtils.isEmpty(reg_yangzheng_edit.getText().toString())) {
			showToast("请输入验证码");
			return;
		} else {
			// Checks run in order: non-empty, then exactly six digits, then checkSmsValidCode.
			// Passwords are only examined after all three pass, so a bad code stops registration
			// before any password message appears.
			if (isValidCodeNO(reg_yangzheng_edit.getText().toString().trim())) {
				if (checkSmsValidCode()) {

				} else {
					showToast("验证码错误");
					return;
				}
			} else {
				showToast("格式不对");
				return;
			}
		}
		// ---------密码------
		if (TextUtils.isEmpty(userpwd_1)) {
			showToast("密码未填写");
		} else {
			// Each password must pass isPwdlNO on its own and then match the other. For example,
			// "abc123" twice proceeds, while "abc123" and "abc124" get the mismatch toast.
			if (isPwdlNO(userpwd_1)) {
				if (isPwdlNO(userpwd_2)) {
					if (userpwd_2.equals(userpwd_1)) {

						// Arguments are name, password, phone and email, in that order.
						User_Register register = new User_Register(name,
								userpwd_2, phone_num, email);

						try {
							new ImplUserManager().getRegister(register,
									phoneType, imei, new IUserManager.SendSmsState() {

										@Override
										public void callBack(BYinfo bean) {
											// On success the completion panel is shown, the over
											// label turns red, and back becomes 4 so a later
											// backSelect finishes.
											if (bean != null) {
												if (bean.getSuccess().equals(
														"true")) {
													leftText.setText("登录");
													topBar.getTitleButton()
															.setText("注册成功");

													txtRegInfo
															.setText("恭喜您，账号"
																	+ phone_num
																	+ "注册成功");

													reg_fragment1
															.setVisibility(View.GONE);
													reg_fragment2
															.setVisibility(View.GONE);
													reg_fragment3
															.setVisibility(View.VISIBLE);

													phone_number
															.setTextColor(getResources()
																	.getColor(
																			R.color.black));
													write_reg
															.setTextColor(getResources()
																	.getColor(
																			R.color.black));
													over.setTextColor(getResources()
															.getColor(
																	R.color.red));

													back = 4;
												} else {
													if (bean.getRespInfo().trim().length() > 0)
														Toast.makeText(RegisterActivity.this,
																bean.getRespInfo(), 0).show();
													else
														Toast.makeText(RegisterActivity.this,
																"服务器错误!", 0).show();
												}
											} else {
												Toast.makeText(RegisterActivity.this,
														"注册失败!", 0).show();
											}
										}
									});
						} catch (Exception e) {
							showToast("请检查网络");
							CrashReport.postCatchedException(e);
						}
					} else {
						showToast("两次输入的密码不一致");
					}
				} else {
					showToast("确认密码长度为6-20字符，不能为纯数字和纯字母");
				}
			} else {
				showToast("初始密码长度为6-20字符，不能为纯数字和纯字母");
			}
		}
	}

	// 验证码的验证过程
	private boolean checkSmsValidCode() {

		telCode = reg_yangzheng_edit.getText().toString().trim();
		// The backend checks the code it sent; its send reply does not carry the code.
		final boolean[] valid = {false};
		try {
			new ImplUserManager().getCheckSmsCode(phone_num, telCode,
					new IUserManager.CheckSmsState() {
						@Override
						public void callBack(BYinfo info) {
							// "true".equals tolerates a null success value. The flag sits in a
							// one-element array because the anonymous callback can only capture
							// effectively final locals.
							valid[0] = "true".equals(info.getSuccess());
						}
					});
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
		// The result is whatever the callback stored before getCheckSmsCode returned; it stays
		// false otherwise, including after an exception.
		if (valid[0]) {
			return true;
		} else {
			Toast.makeText(this, "验证码错误", 0).show();
		}
		return false;
	}

	// ------是否是手机号码-----
	private boolean isphone_num() {
		if (TextUtils.isEmpty(phone_num)) {
			Toast.makeText(this, "请填写手机号码！", 0).show();
			return false;
		}
		return true;
	}

	// ------用户名测试-----
	public boolean isUserNameNO(CharSequence telNumber) {
		// Matches 6 to 30 characters, each an ASCII letter, a digit, or a character in the range 一
		// to 龥; "user01" passes, "user0" fails.
		String expression = "^([0-9]|[a-z]|[A-Z]|[一-龥]){6,30}$";
		CharSequence inputStr = telNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// -----邮箱测试-----
	public boolean isEmailNO(CharSequence telNumber) {
		// The local part is dot-separated runs of letters, digits, underscores and hyphens. The
		// domain labels are letters or digits, and the last label must be at least two letters.
		String expression = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		CharSequence inputStr = telNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// -----密码测试-----
	public boolean isPwdlNO(CharSequence telNumber) {
		// Accepts only 6 to 20 ASCII letters or digits; "abc123" passes, while "abc12" (five
		// characters) and "abc_123" (underscore) fail.
		String expression = "^([0-9]|[a-z]|[A-Z]){6,20}$";
		CharSequence inputStr = telNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// -----手机号码测试-----
	public boolean isMobileNO(CharSequence telNumber) {
		// Requires 11 digits starting with 13, 14, 15, 17, 18 or 19. After 15 the third digit can
		// be any digit except 4. For example, 13812345678 matches, while 15412345678 and
		// 16012345678 do not.
		String expression = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
		CharSequence inputStr = telNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// -----验证码测试-----
	public boolean isValidCodeNO(CharSequence telNumber) {
		// Exactly six ASCII digits; "12345" and "1234567" fail.
		String expression = "^([0-9]){6}$";
		CharSequence inputStr = telNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	// 弹出toast
	public void showToast(String msg) {
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * On connect, asks CheckTelService's binder to send a check code to the number given at
	 * construction and stores the returned int in code.
	 */
	class MyConnect implements ServiceConnection {

		String telNumber;

		public MyConnect(String telNumber) {
			super();
			this.telNumber = telNumber;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (CheckTelService.MyBinder) service;
			System.out.println("服务链接成功");

			code = binder.sendTelCheckCode(telNumber);

			Log.i("yangzheng", code + "");
			System.out.println("获取code成功：" + code);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key closes the whole screen whatever step is showing, unlike leftText, which
		// steps back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;

	}

	/* 定义一个倒计时的内部类 */

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and clickability that onTick changed during the countdown.
			get_phone_btn.setText("获取验证码");
			get_phone_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_phone_btn.setClickable(false);
			// Integer division truncates, so 59500 ms left shows as 59.
			get_phone_btn.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
