/*
 * Loads an existing delivery address from the launching Intent into an edit form, lets the user
 * pick the region again through a picker dialog, validates the fields and sends the update through
 * ImplUserManager.getResetAddr. onCreate must call initView before initData, because initData
 * writes into the EditText fields that initView looks up. Device model, device id, user id, login
 * id and token are gathered once in getPhoneInfo and reused for the request. The region parts
 * mArea and mZone are shared by initData, the picker callback and writeUserAddrsInfo, so whichever
 * of the first two ran last decides what is sent.
 */
package com.symeria.activity.user;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
 *  修改收货地址
 */
public class EditAddrActivity extends BaseActivity implements View.OnClickListener {
   private TopBar topBar;
   private ImageButton rightButton;
   private ImageButton leftButton;
   private TextView rightText;
   private TextView leftText;
   private ProgressDialog p;
   private EditText receiver_edt_name;
   private EditText area_edt_name;
   private EditText address_edt_name;
   private EditText zip_edt_num;
   private EditText mobile_edt_num;
   private EditText tel_edt_num;
   private CheckBox checkBox;
   private ImageView finish_btn;
   /**
    * Region parts: initData may fill mArea and mZone from the passed region text, and the picker
    * overwrites all three each time the user picks a region.
    */
   private String mCity,mArea,mZone;
   private String intUserId; //用户ID
   private String loginId;   //用户名
   private String userPwd;   //用户密码
   private String userToken; //uk
   private String phoneType; //手机型号
   private String imei; //设备编号
   private String receiver;//收货人姓名
   private String address; //详细地址
   private String zip; //邮政编码
   private String mobile; //手机
   private String tel; //联系电话
   private String Flag; //是否为默认地址
   private String addSeq; //地址顺序编号
   private User user; //用户信息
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
        topBar.getTitleButton().setText("修改收货地址");
        leftButton.setImageResource(R.drawable.backicons);
        receiver_edt_name = (EditText) findViewById(R.id.receiver_edt_name);
        area_edt_name = (EditText) findViewById(R.id.area_edt_name);
        address_edt_name = (EditText) findViewById(R.id.address_edt_name);
        zip_edt_num = (EditText) findViewById(R.id.zip_edt_num);
        mobile_edt_num = (EditText) findViewById(R.id.mobile_edt_num);
        tel_edt_num = (EditText) findViewById(R.id.tel_edt_num);
        checkBox = (CheckBox) findViewById(R.id.set_address_checkbox);
        finish_btn = (ImageView) findViewById(R.id.finish_btn);
        finish_btn.setImageResource(R.drawable.buttonxg);
        area_edt_name.setInputType(InputType.TYPE_NULL); //不能编辑
        leftButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        // Tapping the region field opens the picker, which is the only way its text changes, since
        // its input type is null.
        area_edt_name.setOnClickListener(this);
        finish_btn.setOnClickListener(this);
    }

    private void initData() {
        getPhoneInfo();//获取手机设备信息
        // The dialog is created once here; progressDialog shows it and the response callbacks
        // dismiss it, so it must exist before the finish button can be used.
        p= new ProgressDialog(this);
        Intent intent=this.getIntent();
        if(intent!=null){
            //接收到传递过来的数据
            addSeq = intent.getStringExtra("addSeq"); //顺序编号不能变
            receiver_edt_name.setText(intent.getStringExtra("receiver")); //收货人
            area_edt_name.setText(intent.getStringExtra("detailAddr")); //地区
            String[] region = area_edt_name.getText().toString().split(",", -1); //省,市,区,商区：未重选时沿用原区域
            // Because the limit is -1, trailing empty fields are kept, so "a,b,c," still gives
            // four entries. For "a,b,c,d", mArea is "c" and mZone is "d". Any other count leaves
            // both null until the picker is used.
            if(region.length == 4){
                mArea = region[2];
                mZone = region[3];
            }
            address_edt_name.setText(intent.getStringExtra("address")); //详细地址
            zip_edt_num.setText(intent.getStringExtra("zip")); //邮编
            mobile_edt_num.setText(intent.getStringExtra("mobile")); //手机
            tel_edt_num.setText(intent.getStringExtra("tel")); //固定电话
            // The checkbox is ticked whenever the extra "defaultAdd" is present, whatever its
            // value.
            if(intent.getStringExtra("defaultAdd")!=null){
                checkBox.setChecked(true);
            }else{
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The back button and the back text close the screen, the region field opens the picker,
        // and the finish image submits the form.
        switch(view.getId()){
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.area_edt_name: //选择地址
                getSelectArea();
                break;
            case R.id.finish_btn: //完成 修改
                writeUserAddrsInfo();
                break;

        }
    }

    //获取选择的区域
    private void getSelectArea() {
        // The callback writes the three names into the region field joined by commas, so after a
        // pick the field holds three parts, not the four that initData splits.
        AddrSelectPickerDialog ab = new AddrSelectPickerDialog(this, null);
        ab.setOnDateTimeSetListener(new AddrSelectPickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, String cityName, String areaName, String zoneName) {
                area_edt_name.setText(cityName+","+areaName+","+zoneName);
                mCity = cityName;
                mArea = areaName;
                mZone = zoneName;
            }
        });
        ab.show();
    }

    //修改收货地址
    private void writeUserAddrsInfo() {
       //输入框 获取到的文本
        receiver = receiver_edt_name.getText().toString().trim();
        String Area = area_edt_name.getText().toString().trim();
        address = address_edt_name.getText().toString().trim();
        zip = zip_edt_num.getText().toString().trim();
        mobile = mobile_edt_num.getText().toString().trim();
        tel = tel_edt_num.getText().toString().trim();
        if(checkBox.isChecked()){ //选中
            Flag = "1"; //表示选中
        }else{ //不选中
            Flag = "0";
        }
        // Checks run in this order and stop at the first failure, which shows a toast: receiver,
        // region, detail address, zip presence then format, mobile presence then format. The
        // landline is never checked and may be empty.
        if(TextUtils.isEmpty(receiver)){
            showToast("收货人姓名忘记填写！");
        }else if(TextUtils.isEmpty(Area)){
            showToast("收货地址区域忘记选择！");
        }else if(TextUtils.isEmpty(address)){
            showToast("详细地址不能为空！");

        }else if(TextUtils.isEmpty(zip)){
            showToast("邮政编码不能为空!");
        }else if(!isZipNO(zip)){
            showToast("邮政编码格式不正确！");

        }else if(TextUtils.isEmpty(mobile)){
            showToast("手机号码不能为空！");
        }
        else if(!isMobileNO(mobile)){
            showToast("输入的手机号码格式不正确！");

        }else if(!progressDialog()){
          try {
              IUserManager iUserManager = new ImplUserManager();
              // Province and city are fixed text and the last argument is always "3". Area and
              // zone come from mArea and mZone, and addSeq is passed through unchanged from the
              // Intent.
              User_Address user_address = new User_Address(intUserId,loginId,addSeq,"上海","上海市",mArea,mZone,address,zip,receiver,tel,mobile,Flag,"3");
              iUserManager.getResetAddr(user_address,  userToken,  phoneType,  imei, new IUserManager.AddNewAddrState() {
                  @Override
                  public void callBack(UserRecvAddrReqForPage userRecvAddrReqForPage, final BYinfo success) {
                      // On success, after three seconds the dialog closes, the server message
                      // shows and the screen finishes. On failure the screen stays open and shows
                      // the server message, or a generic server-error text when that message is
                      // blank after trimming.
                      if(success.getSuccess().equals("true")){
                          new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  p.dismiss();
                                  showToast(success.getRespInfo());
                                  finish();
                              }
                          },3000);
                      }else{ //修改收货地址  失败
                          if(success.getRespInfo().trim().length()>0){ //如果返回的错误信息大于0
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      p.dismiss();
                                      showToast(success.getRespInfo());
                                  }
                              },3000);
                          }else {
                              new Handler().postDelayed(new Runnable() {
                                  @Override
                                  public void run() {
                                      p.dismiss();
                                      showToast("服务器错误!");
                                  }
                              },3000);
                          }
                      }
                  }
              });
          }catch (Exception e){
              // Exceptions from building or sending the request are reported through CrashReport
              // and otherwise ignored.
              CrashReport.postCatchedException(e);
          }

        }

    }

    /*
    *  验证 邮政编码
    * */
    public boolean isZipNO(CharSequence inputStr) {
        // Six digits with a non-zero first digit: "200000" matches, while "020000" and "20000" do
        // not.
        Pattern pattern = Pattern.compile("^[1-9][0-9]{5}$"); //邮编的正则
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }



   /*
    * 验证手机号码的合法性
    * */
    public boolean isMobileNO(CharSequence inputStr){
        // Eleven digits: a 13, 14, 15, 17, 18 or 19 prefix, where the digit after 15 may be
        // anything but 4, then eight more digits. "13812345678" matches; "15412345678" and
        // "16012345678" do not.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }


     /*
   *  获取到手机 的信息
   * */
    private  void getPhoneInfo(){
        // The device id from TelephonyManager and Build.MODEL go with every request. User id and
        // login id come from Config, while the token is read from SharedPreferences with "" as its
        // default.
        TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        imei = TelephonyMgr.getDeviceId();
        phoneType = Build.MODEL;
        //获取保存过的用户数据信息
        user = Config.getInstance();
        //取数据
        intUserId = user.getIntUserId();
        loginId = user.getLoginId();
        userToken = String.valueOf(SharedPreferencesUtils.getParam(this, "userToken", ""));

    }
    /**
     * 显示弹框信息：
     */
    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    private boolean progressDialog() {
            // Shows the shared dialog with a waiting message. The thread started here only makes
            // the dialog ignore outside touches and then sleeps three seconds, while the method
            // itself returns false at once.
            p.setMessage("正在修改收货地址，请稍后...");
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
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key finishes the activity; false is returned for every key, back
        // included.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
