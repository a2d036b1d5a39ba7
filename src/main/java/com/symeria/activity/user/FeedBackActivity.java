/*
 * Collects a feedback text and a QQ number, sends them with the logged-in user's id, login id and
 * token through ImplUserManager.doAddFeedBack, and shows the server's reply. The request runs on a
 * worker thread started in getJson. Its callback hands the BYinfo result to the Handler built in
 * onCreate as message 10, so the toast and the finish happen on the main thread. The Handler is
 * created before initView wires the submit text, so it exists before any submission.
 */
package com.symeria.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoAddFeedBack;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

/**
*建议反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private TopBar topBar;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView leftText;
    private EditText etQQ,etContent;
    private String IMEI;//设备编号
    private String PHONETYPE;  //设备型号
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Only messages with what 10 and a BYinfo payload are handled. The reply text is always
        // shown, and the screen closes only when the response code is "00".
        handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 10:
                        if((msg.obj instanceof  BYinfo)==true){
                            BYinfo  yinfo= (BYinfo) msg.obj;
                            Toast.makeText(FeedBackActivity.this,yinfo.getRespInfo(),Toast.LENGTH_SHORT).show();
                            if(yinfo.getRespCode().equals("00"))
                                finish();
                        }
                    break;
                }


            }
        };
        initView();
    }

    private void initView() {
        topBar= (TopBar) findViewById(R.id.feedback_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        etContent = (EditText) findViewById(R.id.feedback_content);
        etQQ = (EditText) findViewById(R.id.feedback_qq);
        topBar.getTitleButton().setText("意见反馈");
        leftButton.setImageResource(R.drawable.backicons);
        rightText.setText("提交");
        leftText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }
    private void setInfo(){
       String  Content=etContent.getText().toString().trim();
        String qq=etQQ.getText().toString().trim();
       // Both fields must be non-empty after trimming; otherwise a toast asks for them and nothing
       // is sent.
       if(Content.length()>0 &&qq.length()>0) {
           User u = Config.getInstance();
           // A user without an id is sent to LoginActivity instead, and this screen stays open
           // with its text, so the feedback is not submitted.
           if (u.getIntUserId() == null) {
               startActivity(new Intent(this, LoginActivity.class));
           }else{ //用户不等于空
               // The fields are read and trimmed again here, so the values sent equal the ones
               // just checked.
               getJson(new DoAddFeedBack(u.getIntUserId(),u.getLoginId(),etQQ.getText().toString().trim(),etContent.getText().toString().trim()),u.getUserToken()); //提交反馈

            }
       } else{
           Toast.makeText(this,"信息或QQ为空",Toast.LENGTH_SHORT).show();
       }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.rightText:
                setInfo(); //点击完成
                break;
        }
    }
    /*
*  提交反馈数据
* */
    private void getJson(final DoAddFeedBack doLoginJson, final String userToken) {
        // The request runs off the main thread. An exception there is reported through CrashReport
        // and no message 10 is sent, so no toast appears.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 请求数据
                    IUserManager iUserManager = new ImplUserManager();
                    iUserManager.doAddFeedBack( doLoginJson, userToken, PHONETYPE, IMEI,new IUserManager.IState() {
                        @Override
                        public void getState(BYinfo yinfo, Object object) {
                            // Logs the success flag, then wraps the BYinfo in message 10 for the
                            // main-thread Handler.
                            Log.i("1013",yinfo.getSuccess());
                            Message  msg = new Message();
                            msg.what =10;
                            msg.obj= yinfo;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key finishes the activity; false is returned for every key.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return false;
    }
}
