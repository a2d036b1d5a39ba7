/*
 * Handles sign-in by username and password, by QQ, and by Sina Weibo through the Umeng social
 * service. Each path runs its server request on a new background thread. The manager's callback
 * posts a Message whose what code tells the handler built in onCreate which outcome occurred. The
 * handler runs on the main thread: it stores the returned user's fields in shared preferences,
 * registers the login id with the crash reporter, makes the user global through Config, closes the
 * progress dialog, shows a toast and finishes. The fields phoneType and imei are filled only in
 * login(), so the QQ and Weibo requests send whatever an earlier password attempt left there, or
 * null.
 */
package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.User_Login;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户请求登陆
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = LoginActivity.class.getName();
	/**
	 * Assigned to the newest instance in onCreate.
	 */
	public static LoginActivity instance;
	private TopBar topBar;
	private TextView rightText,leftText;
	private ImageButton leftButton;
	private ImageView user_btn_login,qq_btn_login,weibo_btn_login;//用户登录，QQ登录，微博登录
	private EditText edt_username,edt_userpwd;//用户名与密码
	/**
	 * username and password are read from the inputs in login(); password stays in the field so
	 * the handler can store its digest after a successful reply.
	 */
	private String username,password,userPwd,loginId,phoneType,imei;
	/**
	 * One progress dialog shared by all three login paths; it is created in onCreate, so any code
	 * that touches it must run after that.
	 */
	private ProgressDialog p;
	private Handler handler;
	private Intent intent;
	private TextView find_pwd;

	private final String APP_ID ="YOUR_QQ_APP_ID"; //QQ的APP_ID
	/**
	 * Recreated in every onStart and read by QQLogin and updateUserInfo.
	 */
	public static QQAuth mQQAuth;
	public static String mAppid;
	private Tencent mTencent;
	private UserInfo mInfo ;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		instance = this;
		initView();
		initData();
		//读取传入的用户名与密码
		Intent LoginIntent  = getIntent();
		if (LoginIntent != null) {
			edt_username.setText(LoginIntent.getStringExtra("name"));
			edt_userpwd.setText(LoginIntent.getStringExtra("pwd"));
		}
		p = new ProgressDialog(this);
		// Created on the main thread, so handleMessage runs there even though every sender is a
		// background thread. Codes: 10 password success, 11 failure with a BYinfo, 12 QQ success,
		// 13 Weibo success, 15 exception during a request, 16 server reply whose success flag is
		// not "true".
		handler = new Handler(){
			@SuppressLint("NewApi")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10: //用户登陆成功后响应成功方法
					User user = (User) msg.obj;
					SharedPreferencesUtils.setParam(LoginActivity.this, "intUserId", user.getIntUserId());
					SharedPreferencesUtils.setParam(LoginActivity.this, "loginId", user.getLoginId());
					// Stores the digest of the login id and the typed password, not the raw
					// password.
					SharedPreferencesUtils.setParam(LoginActivity.this, "userPwd", pwdDigest(user.getLoginId(), password));
					// The server returns a relative picture path, which is appended to a fixed
					// host prefix.
					SharedPreferencesUtils.setParam(LoginActivity.this, "userPic", "http://static.example" + user.getUserPic());
					SharedPreferencesUtils.setParam(LoginActivity.this, "userToken", user.getUserToken());
					CrashReport.setUserId(user.getLoginId());//bugly上传用户名
					Config.setUserObj(user);//全局化
					if(p!=null&&p.isShowing()){
					p.dismiss();
					}
					showToast("登陆成功");
					// Password and Weibo success report RESULT_CANCELED, while QQ success reports
					// 1000, so a caller reading the result code can tell only the QQ path apart.
					setResult(RESULT_CANCELED, new Intent());
					finish();
					break;
				case 11: //用户登陆成功后响应失败方法
					BYinfo info1 = (BYinfo) msg.obj;
					if(p!=null&&p.isShowing()){
					   p.dismiss();
						}
					showToast(info1.getRespInfo());
					break;
				case 12: //第三方QQ登陆成功后响应成功方法
					// Only the token is saved here; updateUserInfo already stored the QQ picture
					// and nickname before the server login.
					User qquser = (User) msg.obj;
					CrashReport.setUserId(qquser.getLoginId());//bugly上传用户名
					SharedPreferencesUtils.setParam(LoginActivity.this, "userToken", qquser.getUserToken());
					Config.setUserObj(qquser);//全局化
					setResult(1000, new Intent());
					finish();
					// finish() only schedules the teardown, so the toast and dismissal below still
					// run.
					showToast("登录成功");
					if(p!=null&&p.isShowing()){
					   p.dismiss();
						}
					break;
				case 13: //第三方新浪微博登陆成功后响应成功方法
					// Picture and screen name were stored by getSinaInfo before this request.
					User Weibouser = (User) msg.obj;
					CrashReport.setUserId(Weibouser.getLoginId());//bugly上传用户名
					SharedPreferencesUtils.setParam(LoginActivity.this, "userToken", Weibouser.getUserToken());
					Config.setUserObj(Weibouser);//全局化
					setResult(RESULT_CANCELED, new Intent());
					finish();
					showToast("登录成功");
					if(p!=null&&p.isShowing()){
					   p.dismiss();
						}
					break;
				case 15: //请求异常
					if(p!=null&&p.isShowing()){
					   p.dismiss();
						}
				    showToast("网络连接超时!");
					break;
				case 16:
					// Null is checked before reading the message. p is not checked, but it is
					// always set in onCreate before any request can start.
					BYinfo info = (BYinfo) msg.obj;
					if (info!=null) {
						showToast(info.getRespInfo());
					}
					if (p.isShowing()) {
						p.dismiss();
					}
					break;
				default:
					break;
				}
			}
	
		};

	}
	/*
	 * 初始化数据
	 */
	private void initData() {
		// mController is a field set at construction, so it already exists when this runs. The id
		// is empty when none has been saved, which takes the else branch and clears both inputs.
		loginId = String.valueOf(SharedPreferencesUtils.getParam(LoginActivity.this, "loginId", ""));
		if (loginId.length()!=0) {
			edt_username.setText(loginId);// 返回登录界面，默认用户名不为空
			// Puts the cursor after the prefilled name.
			edt_username.setSelection(loginId.length());
		}else{
			edt_username.setText("");// 返回登录界面，默认用户名密码为空
			edt_userpwd.setText("");
		}
		//友盟分享
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		topBar = (TopBar) findViewById(R.id.login_title_topBar);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		user_btn_login = (ImageView) findViewById(R.id.user_btn_login);
		qq_btn_login = (ImageView) findViewById(R.id.qq_login_image);
		weibo_btn_login = (ImageView) findViewById(R.id.weibo_login_image);
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_userpwd = (EditText) findViewById(R.id.edt_userpwd);
		find_pwd = (TextView) findViewById(R.id.find_pwd);
		topBar.getTitleButton().setText("用户登录");
		topBar.getLeftText().setText("关闭");
		topBar.getRightText().setText("注册");
		rightText.setOnClickListener(this);
		leftText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		user_btn_login.setOnClickListener(this);
		qq_btn_login.setOnClickListener(this);
		weibo_btn_login.setOnClickListener(this);
		find_pwd.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// leftText and leftButton share the finish branch through fall-through.
		switch (v.getId()) {
		case R.id.rightText:
			intent  = new Intent(LoginActivity.this, RegisterActivity.class);
		    startActivity(intent);
			break;
		case R.id.leftText://导航条上的关闭按钮
		case R.id.leftButton://点击后结束页面
			finish();
			break;
		case R.id.user_btn_login://用户名密码登录
			login();
			break;
		case R.id.qq_login_image://QQ登录
			QQLogin();
			break;
		case R.id.weibo_login_image://微博登录
			// Uses the overload with a platform argument; getSinaInfo later queries SINA whatever
			// platform is passed.
			login(SHARE_MEDIA.SINA);
			break;
		case R.id.find_pwd://找回密码
			intent  = new Intent(LoginActivity.this, FindpassWordActivity.class);
		    startActivity(intent);
			break;
		default:
			break;
		}

	}
	@Override
	protected void onStart() {
		Log.d(TAG, "-->onStart");
		Context context = getApplicationContext();
		mAppid = APP_ID;
		// QQ objects are rebuilt on each start; QQLogin and updateUserInfo depend on them, so they
		// cannot run before onStart.
		mQQAuth = QQAuth.createInstance(mAppid, context);
		mTencent = Tencent.createInstance(mAppid, LoginActivity.this);
		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "-->onResume");
		super.onResume();
		// When the caller passed a name, skip reloading preferences so the prefilled values from
		// onCreate are not overwritten.
		if (!getIntent().hasExtra("name")) {
			initData();
		}
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "-->onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "-->onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "-->onDestroy");
		super.onDestroy();
	}
	/**
	 * qq登录
	 */
	private void QQLogin(){
		// progressDialog shows the dialog and returns false, so this check never exits early and
		// the dialog stays up while the flow continues.
		if(progressDialog()){
			return;
		}
		// Without a valid session, authorization starts through both QQAuth and Tencent with one
		// listener. Its doComplete replaces the base one, calling updateUserInfo instead of
		// dismissing. With a valid session, the dialog closes, the session is logged out, and
		// updateUserInfo rechecks validity itself.
		if(!mQQAuth.isSessionValid())
		{
		    IUiListener listener = new BaseUiListener() {
                @Override
                protected void doComplete(JSONObject values) {
                	updateUserInfo();
                }
            };
		  mQQAuth.login(this, "all", listener);
		  mTencent.login(this,"all", listener);
		  
		} else {
			p.dismiss();
			mQQAuth.logout(this);
			updateUserInfo();
		}
	}
	/**
	 * 更新用户信息
	 */
	private void updateUserInfo() {
		// Does nothing unless a QQ session is valid.
		if (mQQAuth != null && mQQAuth.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {
					CrashReport.postCatchedException(new Throwable(e.errorDetail));
				}

				@Override
				public void onComplete(final Object response) {
					// Each key is read in its own try, so a missing avatar does not stop the
					// nickname read. A missing key leaves null, and that null is what gets stored.
					JSONObject json = (JSONObject)response;
					String image = null;
					String nickName = null;
					//获取头像
					try {
						image = json.getString("figureurl_qq_2");
					} catch (JSONException e1) {
						CrashReport.postCatchedException(e1);
					}
					//获取昵称
					try {
						nickName = json.getString("nickname");
					} catch (JSONException e) {
						CrashReport.postCatchedException(e);
					}
					SharedPreferencesUtils.setParam(LoginActivity.this, "userPic", image);
					SharedPreferencesUtils.setParam(LoginActivity.this, "qq_loginId",nickName);
					// The access token exchange runs off the main thread. Its outcome returns
					// through codes 12 or 16, or 15 on an exception.
					new Thread(){
						public void run() {
							try {
								ImplUserManager manager = new ImplUserManager();
								manager.getQQLogin(mQQAuth.getQQToken().getAccessToken(), phoneType, imei, new IUserManager.State() {
									@Override
									public void callBack(User user, BYinfo f) {
										Message msg = new Message();
										// Success is the literal string "true" in the reply.
										if (f.getSuccess().equals("true")) {
											msg.what = 12;
											msg.obj = user;
											handler.sendMessage(msg);
										}else{
											msg.what = 16;
											msg.obj = f;
											handler.sendMessage(msg);
										}
									}
								});
							} catch (Exception e) {
								CrashReport.postCatchedException(e);
								Message msg = new Message();
								msg.what = 15;
								handler.sendMessage(msg);
							}
						}
					}.start();
				}
	            @Override
	            public void onCancel() {
	            }
			};
			// Profile fetch with the current token; the listener above receives the JSON.
			mInfo = new UserInfo(this, mQQAuth.getQQToken());
			mInfo.getUserInfo(listener);
		}
	}

    /**
     * QQ授权回调，结束时关闭进度框
     */
    private class BaseUiListener implements IUiListener {
    	@Override
    	public void onComplete(Object o) {
    		showToast("请稍后，正在登陆中....");
    		// Every QQ response is treated as a JSONObject before being handed to the overridable
    		// doComplete.
    		this.doComplete((JSONObject)o);
    	}
        protected void doComplete(JSONObject values) {
        	if(p!=null&&p.isShowing()){
				   p.dismiss();
					}
        }
        @Override
        public void onError(UiError e) {
        	showToast("onError: " + e.errorDetail);
        	if(p!=null&&p.isShowing()){
				   p.dismiss();
					}
        }
        @Override
        public void onCancel() {
        	showToast("取消");
        	if(p!=null&&p.isShowing()){
				   p.dismiss();
					}
        }
    }
	/*
	 * 友盟第三方登陆(新浪微博)
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private void login(final SHARE_MEDIA platform){
		if(progressDialog()){
			return;
		}
		// On success, onComplete continues with getSinaInfo; error and cancel close the dialog and
		// toast.
		mController.doOauthVerify(LoginActivity.this, platform, new SocializeListeners.UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				CrashReport.postCatchedException(e);
				showToast("出错");
				if(p!=null&&p.isShowing()){
				p.dismiss();
				       }
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				getSinaInfo(platform);
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				showToast("取消");
				if(p!=null&&p.isShowing()){
					p.dismiss();
				}
			}
		});
		//如果进度条处于打开状态就关闭
		if(p!=null&&p.isShowing()){
			// This runs as soon as the authorization request is issued, not when it finishes.
			p.dismiss();
		}
	}
	/**
	 * 新浪微博获取用户信息
	 */
	private void getSinaInfo(final SHARE_MEDIA platform){
		mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
		    @Override
		    public void onStart() {
		    }
		    @Override
		    public void onComplete(int status, Map<String, Object> info) {
		        // Proceeds only for status 200 with a map. The screen_name, access_token and
		        // profile_image_url values are cast to String.
		        if(status == 200 && info != null){
		        	final String loginId = (String) info.get("screen_name");
		        	final String access_token = (String)info.get("access_token");
		        	String userPic = (String)info.get("profile_image_url");
		        	// Profile data is saved before the server login, so it remains even when that
		        	// login fails.
		        	SharedPreferencesUtils.setParam(LoginActivity.this, "weibo_loginId", loginId);
		        	SharedPreferencesUtils.setParam(LoginActivity.this, "userPic", userPic);
		        	new Thread(){
		    			public void run() {
		    				try {
		    					ImplUserManager manager = new ImplUserManager();
		    					manager.getWeiBoLogin(access_token, phoneType, imei, new IUserManager.State() {
		    						@Override
		    						public void callBack(User user, BYinfo f) {
		    							Message msg = new Message();
		    							if (f.getSuccess().equals("true")) {
		    								msg.what = 13;
		    								msg.obj = user;
		    								handler.sendMessage(msg);
		    							}else{
		    								msg.what = 16;
		    								msg.obj = f;
		    								handler.sendMessage(msg);
		    							}
		    						}
		    					});
		    				} catch (Exception e) {
		    					CrashReport.postCatchedException(e);
		    					Message msg = new Message();
		    					msg.what = 15;
		    					handler.sendMessage(msg);
		    				}
		    			}
		    		}.start();
		        }else{
		        	Toast.makeText(LoginActivity.this, "授权失败...", Toast.LENGTH_SHORT).show();
		        	// Dismissed without a null check; p exists once onCreate has run.
		        	p.dismiss();
		        }
		    }
		});
	}
	/**
	 * 取出第三方登陆的数据
	 */
	private void getUserInfo(final SHARE_MEDIA platform){
		// Shows the raw platform info map as a toast for any platform; status is not checked.
		mController.getPlatformInfo(LoginActivity.this, platform, new SocializeListeners.UMDataListener() {
		    @Override
		    public void onStart() {
		    }
		    @Override
		    public void onComplete(int status, Map<String, Object> info) {
		        if(info != null){
		        	Toast.makeText(LoginActivity.this, info.toString(), Toast.LENGTH_SHORT).show();
		        }
		    }
		});
	}
	/**
	 * 用户名与密码登陆请求
	 */
	private void login(){
		username = edt_username.getText().toString().trim();
		password = edt_userpwd.getText().toString().trim();
		// IMEI and model are read before validation, so these fields are set even when validation
		// then fails, and the later QQ and Weibo requests reuse them.
		TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyManager.getDeviceId(); //获取手机IMEI
		phoneType = Build.MODEL;
		if(!(isUserNameAndPwdValid())){
			return;
		}
		new Thread(){
			public void run() {
				try {
					ImplUserManager manager = new ImplUserManager();
					// Sends the trimmed credentials plus device info. The outcome arrives as code
					// 10 or 16, or 15 if the call throws.
					manager.Login(new User_Login(username, password), " ",phoneType,imei, new IUserManager.State() {
						@Override
						public void callBack(User user, BYinfo f) {
							Message msg = new Message();
							if (f.getSuccess().equals("true")) {
								msg.what = 10;
								msg.obj = user;
								handler.sendMessage(msg);
							}else{
								msg.what = 16;
								msg.obj = f;
								handler.sendMessage(msg);
							}
						}
					});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 15;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	/**
	 * 创建登陆等待Dialog对话框
	 * @return 始终为false
	 */
	private boolean progressDialog(){
		// Shows the shared dialog. The thread below only marks it non-cancelable by outside touch
		// and sleeps three seconds; it never dismisses it, and the method returns false on every
		// call.
		p.setMessage("正在登录，请稍后......");
		p.show();//显示对话框
		new Thread(){
			public void run(){
				try {
					p.setCanceledOnTouchOutside(false);  //设置Dialog对话框外不可取消
					sleep(3000); //休眠3秒钟
				} catch (InterruptedException e) {
					CrashReport.postCatchedException(e);
				}
			}
		}.start();
		return false;
	}
	/**
	 * 判断用户名密码
	 * 
	 * @return 用户名与密码均不为空时返回true
	 */
	private boolean isUserNameAndPwdValid() {
		// Inputs were trimmed in login(), so whitespace-only counts as empty. The username is
		// checked first, so with both empty only its toast appears.
		if (TextUtils.isEmpty(username)) {
			showToast("用户名不能为空！");
			return false;
		} else if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空！");
			return false;
		} 
		return true;
	}
	/*
	 * 创建TOAST提示
	 */
	private void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
			// The back key finishes on release; false is returned for every key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// 结束界面
				this.finish();
			}
		return false;
	}
}
