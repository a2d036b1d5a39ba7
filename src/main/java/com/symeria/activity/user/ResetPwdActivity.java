/*
 * Lets a logged-in user change their login password. onCreate binds the views and loads the stored
 * login id, password digest and token. Tapping the confirm image runs resetPwdMed. It checks that
 * the three fields are filled and that pwdDigest of the login id and the entered old password
 * equals the stored digest. It also checks that the new and confirm passwords pass the format
 * check and match. Only then does getDataToBackStage show the progress dialog and send the request
 * through ImplUserManager; each callback branch dismisses the dialog after a delay, and success
 * also saves the new digest.
 */
package com.symeria.activity.user;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.User_ResetPwd;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Pattern;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView leftText;
    private EditText init_userpwd;
    private EditText new_userpwd;
    private EditText sure_userpwd;
    private ImageView resetImageView;
    private TextView txv_username;
    private ProgressDialog dialog;

    private String intUserId;
    private String loginId;
    /**
     * Stored digest of the current password, compared with pwdDigest(loginId, initPwd) so the old
     * password is checked locally without a server call.
     */
    private String userPwd;
    private String userToken;
    private String initPwd;
    private String newPwd;
    private String surePwd;
    /**
     * The device id and model are read just before each request and passed along with it.
     */
    private String imei;
    private String phoneType;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        initView();
        initData();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.resetpwd_title_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        txv_username = (TextView) findViewById(R.id.txv_username);
        init_userpwd = (EditText) findViewById(R.id.init_edt_userpwd);
        new_userpwd = (EditText) findViewById(R.id.new_edt_userpwd);
        sure_userpwd = (EditText) findViewById(R.id.sure_edt_userpwd);
        resetImageView = (ImageView) findViewById(R.id.sureresetpwd);

        topBar.getTitleButton().setText("登录密码修改");
        leftButton.setImageResource(R.drawable.backicons);
        leftText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        resetImageView.setOnClickListener(this);

    }

    private void initData() {
        intUserId = String.valueOf(SharedPreferencesUtils.getParam(this, "intUserId", ""));
        loginId = String.valueOf(SharedPreferencesUtils.getParam(this, "loginId", ""));
        userPwd = String.valueOf(SharedPreferencesUtils.getParam(this, "userPwd", ""));
        user = Config.getInstance();
        userToken = user.getUserToken();
        // The in-memory token from Config wins; preferences are read only when it is empty.
        if (userToken.length() == 0) {
            userToken = String.valueOf(SharedPreferencesUtils.getParam(this, "userToken", ""));
        }

        // An empty loginId means not logged in; onClick tests the same field to refuse a reset.
        if (loginId.length() != 0) {
            txv_username.setText(loginId);
        } else {
            txv_username.setText("您尚未登陆");
            txv_username.setTextColor(Color.RED);
        }

        // One dialog is created here and reused by progressDialog and every later dismiss call.
        dialog = new ProgressDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and its label close the screen.
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.sureresetpwd:
                if (loginId.length() != 0) {
                    this.resetPwdMed();
                } else {
                    this.showToast("抱歉！您尚未登陆无法更改登陆密码");
                }
                break;
        }

    }

    /**
     * The checks run in a fixed order, and the first failure shows its toast and stops the flow:
     * fields filled, old password right, new format, confirm format, then new equals confirm.
     */
    private void resetPwdMed() {
        initPwd = init_userpwd.getText().toString().trim();
        newPwd = new_userpwd.getText().toString().trim();
        surePwd = sure_userpwd.getText().toString().trim();
        if (this.isAllPwdValid()) {
            if (userPwd.equals(pwdDigest(loginId, initPwd))) {
                if (!this.isPwdlNO(newPwd)) {
                    showToast("新密码长度为6-20字符，不能为纯数字和纯字母");
                } else if (!this.isPwdlNO(surePwd)) {
                    showToast("确认密码长度为6-20字符，不能为纯数字和纯字母");
                } else if (newPwd.equals(surePwd)) {
                    getDataToBackStage();

                } else {
                    showToast("新密码与确认密码输入不一致");
                }
            } else {
                showToast("原始密码输入错误");
            }
        }

    }

    private void getDataToBackStage() {
        TelephonyManager mTm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        imei = mTm.getDeviceId();
        phoneType = Build.MODEL;
        // With an empty token nothing at all happens: no dialog, no toast, no request.
        if (userToken.length() != 0) {
            if (!progressDialog()) {
                try {
                    IUserManager mng = new ImplUserManager();
                    // surePwd is sent as the new password; by this point it equals newPwd.
                    mng.getResetPwd(new User_ResetPwd(intUserId, loginId, initPwd, surePwd), phoneType, imei,
                            userToken, new IUserManager.SendSmsState() {

                                @Override
                                public void callBack(final BYinfo info) {
                                    // Success is signalled by the literal string "true".
                                    if (info.getSuccess().equals("true")) {
                                        // Saving the digest of the new password makes the next
                                        // change check the old password against it; loginId is
                                        // written back unchanged.
                                        SharedPreferencesUtils.setParam(ResetPwdActivity.this, "userPwd",
                                                pwdDigest(loginId, surePwd));
                                        SharedPreferencesUtils.setParam(ResetPwdActivity.this, "loginId",
                                                loginId);
                                        // Waits 2000 ms, then shows the success toast, dismisses
                                        // the dialog and closes the screen.
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                ResetPwdActivity.this.showToast("密码修改成功");
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }, 2000);

                                    } else if (info.getRespInfo().trim().length() > 0) {
                                        // A non-blank server message is shown at once and again
                                        // after the 2000 ms delay, when the dialog closes.
                                        showToast(info.getRespInfo());
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                showToast(info.getRespInfo());
                                            }
                                        }, 2000);

                                    } else {
                                        // With no success and a blank message, a generic server
                                        // error is shown after the delay.
                                        new Handler().postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                showToast("服务器错误!");
                                            }
                                        }, 2000);

                                    }

                                }
                            });

                } catch (Exception e) {
                    // Any exception from building or sending the request dismisses the dialog
                    // after 500 ms and is reported to Bugly.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dialog.dismiss();
                            showToast("请检查网络!");
                        }
                    }, 500);
                    CrashReport.postCatchedException(e);

                }
            } else {
                this.showToast("服务器错误原始密码输入错误");
            }
        }
    }

    /**
     * 显示进度对话框，始终返回 false
     */
    private boolean progressDialog() {
        // Shows the dialog on the calling thread. The background thread only sets
        // cancel-on-touch-outside and then sleeps 3000 ms, so the dialog stays up until a callback
        // or the exception path dismisses it.
        dialog.setMessage("正在修改密码，请稍后......");
        dialog.show();
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    dialog.setCanceledOnTouchOutside(false);

                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();

        return false;
    }

    private boolean isAllPwdValid() {
        // Fields are checked in order, and only the first empty one is reported; whitespace-only
        // input counts as empty because resetPwdMed trims it first.
        if (TextUtils.isEmpty(initPwd)) {
            this.showToast("原始密码不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(newPwd)) {
            this.showToast("新密码不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(surePwd)) {
            this.showToast("确认密码不能为空！");
            return false;
        }
        return true;
    }

    /**
     * 验证密码的格式
     */
    public boolean isPwdlNO(CharSequence str) {
        // Accepts 6 to 20 characters that are all ASCII letters or digits: "abc123" passes,
        // "abc12" fails on length and "abc-123" fails on the hyphen.
        boolean flag = Pattern.compile("^([0-9]|[a-z]|[A-Z]){6,20}$").matcher(str).matches();
        return flag;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the screen, and returning false reports the key event as not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 显示 Toast
     */
    public void showToast(String text) {
        // Uses the application context and the short duration, so it can be called from the
        // delayed runnables after finish().
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

}
