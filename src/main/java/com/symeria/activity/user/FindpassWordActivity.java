/*
 * A password-recovery screen: the user enters a username or email, a mobile number and the text
 * from a captcha image. The input is checked locally, then sent with the device model and device
 * ID to the user manager, which validates it and sends an SMS. On success the screen opens the
 * next recovery step and passes it the username and mobile. On creation it reads device and saved
 * login data, loads the captcha, and fills in the username from the saved login ID.
 */
package com.symeria.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.symeria.util.GlideUtils;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindpassWordActivity extends BaseActivity implements View.OnClickListener {
   /*
   * 找回密码
   * */
    public static FindpassWordActivity instance;
    private TopBar topBar;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView leftText;
    private EditText userEdtName;
    private EditText mobileEdtNum;
    private EditText imgCodeEdt;
    private ImageView imagCode;
    private ImageView nextStep;
    private String userName;//用户名
    private String mobile; //手机号码
    private String intUserId; //用户ID
    private String loginId;   //用户名
    private String userPwd;   //用户密码
    private String userToken; //uk
    private String phoneType; //手机型号
    private String imei; //设备编号
    /**
     * Captcha text typed by the user, read together with userName and mobile on each tap of the
     * next button.
     */
    private String validateCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpassword);
        instance = this;
        // initView must run first, because initData writes into userEdtName and imagCode.
        initView();
        initData();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.find_pwd_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        topBar.getTitleButton().setText("找回密码");
        leftButton.setImageResource(R.drawable.backicons);
        userEdtName = (EditText) findViewById(R.id.user_edt_findpwd);
        mobileEdtNum = (EditText) findViewById(R.id.mobile_edt_findpwd);
        imgCodeEdt  = (EditText) findViewById(R.id.validateCode_edt_findpwd);
        imagCode = (ImageView) findViewById(R.id.iv_showCode_findpwd);
        nextStep = (ImageView) findViewById(R.id.next_findpwd);
        leftButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        imagCode.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    private  void initData() {
       // This must run before the check below, because it fills loginId. String.valueOf never
       // returns null, so a missing saved value gives an empty string and the prefill is skipped.
       getPhoneInfo();
        GlideUtils.with(this,"http://app.shop.example/mobile/captcha.svl",imagCode);
        if(loginId.length()!=0){
            userEdtName.setText(loginId);
            // Puts the cursor at the end of the text, e.g. loginId "alice01" gives selection 7.
            userEdtName.setSelection(loginId.length());
        }

    }
    /**
     * 显示弹框信息：
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View view) {
        // Both back controls finish the screen, and so does the back key in onKeyUp.
        switch (view.getId()){
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case  R.id.iv_showCode_findpwd:
                // Requests the captcha image again so the user can get a readable code.
                GlideUtils.with(this,"http://app.shop.example/mobile/captcha.svl",imagCode);
                break;
            case R.id.next_findpwd:
                getCheckResult();
                break;
        }
    }
    //验证结果
    private void getCheckResult() {
      userName= userEdtName.getText().toString().trim();
      mobile = mobileEdtNum.getText().toString().trim();
      validateCode = imgCodeEdt.getText().toString().trim();
      // Empty-field checks come first, then format checks, so each tap shows at most one toast and
      // the network call happens only when every check passes.
      if(isUserNameAndMobileAndValidCode()){
          if(!isUserNameNO(userName)){
            showToast("用户名为6-30字符");
          }else if(!isMobileNO(mobile)){
            showToast("请输入11位手机号码");
          }else{
              jumpToAskCheckInfo();
          }
      }
    }

    private void jumpToAskCheckInfo() {
        try{
            // Only exceptions thrown while this call runs are caught and reported to the crash
            // service, and the user sees no message for them.
            new ImplUserManager().getCheckInfo( userName,mobile,validateCode, phoneType,imei, new IUserManager.SendSmsState() {
                @Override
                public void callBack(BYinfo smsFromJson) {
                    if(smsFromJson !=null){
                        // Success is the exact string "true", so any other value goes to the error
                        // branch.
                        if(smsFromJson.getSuccess().equals("true")){
                            //验证用户名成功，也发送短信成功
                            Intent intent = new Intent(FindpassWordActivity.this, FindpassWordNextActivity.class);
                            intent.putExtra("userName",userName);
                            intent.putExtra("mobile",mobile);
                            startActivity(intent);
                        }else{
                            // A blank message from the server is replaced by a generic
                            // server-error toast.
                            if(smsFromJson.getRespInfo().trim().length()>0){ //如果返回的错误信息大于0
                                showToast(smsFromJson.getRespInfo());
                            }else {
                                showToast("服务器错误!");
                            }
                        }
                    }else{
                        showToast("服务器无响应!");

                    }


                }
            });
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }

    }
   /*
    * 验证用户名的合法性 邮箱 或 用户名
    * */
    public boolean isUserNameNO(CharSequence inputStr) {

        // Accepts 6 to 30 ASCII letters, digits or common CJK ideographs, e.g. "abcde" (5 chars)
        // fails and "abcdef" passes.
        Pattern pUser = Pattern.compile("^([0-9]|[a-z]|[A-Z]|[\u4e00-\u9fa5]){6,30}$"); //用户名的正则
        Matcher mUser = pUser.matcher(inputStr);

        Pattern pEmail = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"); //邮箱的正则
        Matcher m = pEmail.matcher(inputStr);
        return mUser.matches()||m.matches();
    }

   /*
    * 验证手机号码的合法性
    * */
    public boolean isMobileNO(CharSequence inputStr){
        // Requires exactly 11 digits: a three-digit prefix plus 8 more. For the 15 prefix the
        // class excludes 4, commas and non-digits, so "15412345678" fails and "15512345678"
        // passes. Numbers starting 16 are rejected.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }


    /*
    *  判断用户名 ，手机号码是否都填写了
    * */
    private  boolean isUserNameAndMobileAndValidCode(){
        if(TextUtils.isEmpty(userName)){  //如果用户名为空
            showToast("用户名不能为空！");
            return false;
        }else if(TextUtils.isEmpty(mobile)){
            showToast("手机号码不能为空！");
            return  false;
        }else if(TextUtils.isEmpty(validateCode)){
            showToast("验证码不能为空！");
            return  false;
        }
        return true;
    }
    /*
     *  获取到手机 的信息
     * */
    private  void getPhoneInfo(){
        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device ID requires the phone-state permission.
        imei = TelephonyMgr.getDeviceId();
        phoneType = Build.MODEL;
        //获取保存过的用户数据信息
        intUserId = String.valueOf(SharedPreferencesUtils.getParam(this, "intUserId", "")); //获取用户id
        loginId = String.valueOf(SharedPreferencesUtils.getParam(this, "loginId", ""));
        userPwd = String.valueOf(SharedPreferencesUtils.getParam(this, "userPwd", ""));
        userToken = String.valueOf(SharedPreferencesUtils.getParam(this, "userToken", ""));

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        // Returning false after finish lets the key event continue to default handling.
        return false;
    }
}
