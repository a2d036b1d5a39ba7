/*
 * Collects a new delivery address from a form, validates it and submits it to the user service,
 * closing the screen on success. onCreate binds the views and listeners, then initData loads the
 * device model, device id, user ids and stored token that go with the request. The area field
 * takes no typed input; tapping it opens a picker whose callback fills the text and the mArea and
 * mZone fields. Tapping the finish image runs writeUserAddrsInfo, which checks the fields in a
 * fixed order, shows a progress dialog and sends a User_Address. The reply callback dismisses the
 * dialog after two seconds and shows the server's message.
 */
package com.symeria.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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
import com.symeria.model.UserRecvAddrReqForPage;
import com.symeria.model.User_Address;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.AddrSelectPickerDialog;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 新增地址
 */
public class AddNewAddressActivity extends BaseActivity
        implements View.OnClickListener {

    private TopBar topBar;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView leftText;
    private EditText receiver_edt_name;
    private EditText area_edt_name;
    private EditText address_edt_name;
    private EditText zip_edt_num;
    private EditText mobile_edt_num;
    private EditText tel_edt_num;
    private CheckBox checkBox;
    private ImageView finish_btn;

    private String receiver;
    private String address;
    private String zip;
    private String mobile;
    private String tel;
    /**
     * Sent with the request as "1" when the checkbox is ticked, otherwise "0"; recomputed on each
     * submit.
     */
    private String Flag;
    /**
     * Created in initData, shown by progressDialog before each request and dismissed by each reply
     * branch.
     */
    private ProgressDialog p;

    private String imei;
    private String phoneType;
    private String userToken;
    private String intUserId;
    private String loginId;

    /**
     * Set only by the area picker callback; mArea and mZone go into the request, while the request
     * passes fixed city strings instead of mCity.
     */
    private String mCity;
    private String mArea;
    private String mZone;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);

        initView();
        initData();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.add_new_address_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);

        topBar.getTitleButton().setText("新增收货地址");
        leftButton.setImageResource(R.drawable.backicons);

        receiver_edt_name = (EditText) findViewById(R.id.receiver_edt_name);
        area_edt_name = (EditText) findViewById(R.id.area_edt_name);
        address_edt_name = (EditText) findViewById(R.id.address_edt_name);
        zip_edt_num = (EditText) findViewById(R.id.zip_edt_num);
        mobile_edt_num = (EditText) findViewById(R.id.mobile_edt_num);
        tel_edt_num = (EditText) findViewById(R.id.tel_edt_num);
        checkBox = (CheckBox) findViewById(R.id.set_address_checkbox);
        finish_btn = (ImageView) findViewById(R.id.finish_btn);

        // TYPE_NULL keeps the soft keyboard closed, so the area can only be set through the picker
        // opened by the click listener.
        area_edt_name.setInputType(InputType.TYPE_NULL);

        leftButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        area_edt_name.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
    }

    private void initData() {
        checkBox.setChecked(false);
        getPhoneInfo();
        p = new ProgressDialog(this);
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
            case R.id.area_edt_name:
                getSelectArea();
                break;
            case R.id.finish_btn:
                writeUserAddrsInfo();
                break;
            default:
                break;
        }
    }

    /**
     * When the user confirms, the listener writes city, area and zone joined by commas, e.g.
     * "A,B,C", into the field and saves the three parts. Validation later checks only that this
     * text is not empty.
     */
    private void getSelectArea() {
        AddrSelectPickerDialog builder = new AddrSelectPickerDialog(this, null);
        builder.setOnDateTimeSetListener(new AddrSelectPickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, String city, String area, String zone) {
                area_edt_name.setText(city + "," + area + "," + zone);
                mCity = city;
                mArea = area;
                mZone = zone;
            }
        });
        builder.show();
    }

    /**
     * Reads and trims every field, derives Flag, then checks name, area, detail address, zip
     * presence, zip format, mobile presence and mobile format in that order; the first failure
     * shows its toast and nothing is sent. The telephone field is optional. progressDialog returns
     * false every time, so once all checks pass the dialog is shown and the request goes out.
     */
    private void writeUserAddrsInfo() {
        receiver = receiver_edt_name.getText().toString().trim();
        String area = area_edt_name.getText().toString().trim();
        address = address_edt_name.getText().toString().trim();
        zip = zip_edt_num.getText().toString().trim();
        mobile = mobile_edt_num.getText().toString().trim();
        tel = tel_edt_num.getText().toString().trim();
        if (checkBox.isChecked()) {
            Flag = "1";
        } else {
            Flag = "0";
        }

        if (TextUtils.isEmpty(receiver)) {
            showToast("收货人姓名忘记填写！");
        } else if (TextUtils.isEmpty(area)) {
            showToast("收货地址区域忘记选择！");
        } else if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空！");
        } else if (TextUtils.isEmpty(zip)) {
            showToast("邮政编码不能为空!");
        } else if (!isZipNO(zip)) {
            showToast("邮政编码格式不正确！");
        } else if (TextUtils.isEmpty(mobile)) {
            showToast("手机号码不能为空！");
        } else if (!isMobileNO(mobile)) {
            showToast("输入的手机号码格式不正确！");
        } else if (!progressDialog()) {
            try {
                IUserManager iUserManager = new ImplUserManager();
                // The ids, token, model and device id come from getPhoneInfo, run in initData.
                // Success means getSuccess() equals the string "true"; otherwise a non-blank
                // respInfo is shown, and a blank one gives a generic server error.
                iUserManager.getAddNewAddr(new User_Address(intUserId, loginId, "上海", "上海市",
                                mArea, mZone, address, zip, receiver, tel, mobile, Flag, "1"), userToken, phoneType,
                        imei, new IUserManager.AddNewAddrState() {
                            @Override
                            public void callBack(UserRecvAddrReqForPage param,
                                                 final BYinfo bYinfo) {
                                if (bYinfo.getSuccess().equals("true")) {
                                    // Each branch waits two seconds on a Handler before dismissing
                                    // the dialog and showing its message; only the success branch
                                    // then closes the screen.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            p.dismiss();
                                            showToast(bYinfo.getRespInfo());
                                            finish();
                                        }
                                    }, 2000);
                                } else if (bYinfo.getRespInfo().trim().length() > 0) {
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
                        });
            } catch (Exception e) {
                // An exception thrown while building or sending the request is only reported to
                // the crash reporter.
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Shows the message and starts a thread that disables cancel-on-outside-touch and then sleeps
     * three seconds; the method returns false at once without waiting for that thread.
     */
    private boolean progressDialog() {
        p.setMessage("正在创建新的地址，请稍后...");
        p.show();
        new Thread(new Runnable() {
            @Override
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

    /**
     * Accepts exactly six digits with a nonzero first digit: "200001" passes, while "012345" and
     * "20000" fail.
     */
    public boolean isZipNO(CharSequence zipNum) {
        Pattern p = Pattern.compile("^[1-9][0-9]{5}$");
        Matcher m = p.matcher(zipNum);
        return m.matches();
    }

    /**
     * Requires eleven digits: a prefix of 130–139, 140–149, 150–153, 155–159 or 170–199, then
     * eight digits. "13812345678" and "14712345678" pass, while "1381234567" fails.
     */
    public boolean isMobileNO(CharSequence mobiles) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Gathers the request values: device id from the telephony service, the model from
     * Build.MODEL, user and login ids from the Config user, and the token saved under "userToken",
     * with an empty default, turned into a string.
     */
    private void getPhoneInfo() {
        TelephonyManager tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        imei = tManager.getDeviceId();
        phoneType = android.os.Build.MODEL;

        user = Config.getInstance();
        intUserId = user.getIntUserId();
        loginId = user.getLoginId();
        userToken = String.valueOf(SharedPreferencesUtils.getParam(this, "userToken", ""));
    }

    private void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Releasing the back key closes the screen without submitting; false is returned for every
     * key.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                break;
        }
        return false;
    }

}
