/*
 * Runs a card transaction query screen with two ViewPager pages. Page 0 is a form with card
 * number, password and start and end dates; page 1 lists the user's bound cards, and tapping one
 * fills page 0's card number. Network calls run on plain background threads through
 * ImplCardManager, and each result is posted to the shared handler as a numeric message code so
 * that all view changes happen on the main thread. The date picker writes into shared fields
 * (Flag, start_time/end_time, st_timer/en_timer) that the query button reads later, and the
 * handler's code 12 branch reads the doCardTransQuery field set just before the request.
 */
package com.symeria.activity.card;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.adapter.BaseAdapter;
import com.symeria.adapter.CardViewPagerAdapter;
import com.symeria.adapter.ViewHolder;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CommonDataRecord;
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCardTransQuery;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.DateTimePickerDialog;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 文化卡详细功能的交易查询
 */
public class ActivityCardDetailDeal extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    /**
     * Refreshed from Config.getInstance() before each query or list load, so a login made in
     * between is picked up.
     */
    private User user;

    private ImageButton leftButton;
    private TextView leftText;
    private ImageButton rightButton;
    private TextView rightText;
    private TopBar topBar;
    /**
     * Backing list for the bound-card adapter; it is cleared and refilled in place by handler code
     * 11 so the adapter keeps the same list instance.
     */
    private List<TCsysCardBindVo> tCsysCardBindVos;
    private ViewPager viewPager;
    private EditText edt_starttime,edt_endtime;
    private ImageView queryImagBtn;
    /**
     * True while the start date is being picked and false for the end date; the date picker
     * callback reads it to choose which field to fill.
     */
    private Boolean Flag;
    private EditText et_unBind,etPwd;
    private DoCardTransQuery doCardTransQuery;
    /**
     * Display text of the chosen dates in the yyyy年MM月dd日 pattern; used for validation, ordering
     * and the same-day check.
     */
    private String start_time,end_time;
    /**
     * The same dates in yyyyMMdd form, which is what gets sent in the query.
     */
    private String st_timer,en_timer;
    ProgressDialog dialog;
    /**
     * Sent as the query's start row; nothing here changes it, so each query asks for rows starting
     * at 1 with a page size of 10.
     */
    private int startLine=1;//起始行数

    private View view_unbind,view_bind;
    private XListView xListView;
    private DynamicBox box;
    private Handler handler;

    private Button unbindBtn,bindBtn;

    //    手机的一些信息
    private String PHONETYPE,IMEI;
    private  List<CommonDataRecord> unDataRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_deal);
        // Created before any view setup so that results from the worker threads always have a
        // target; each msg.what is a code chosen by getAnCard or getUnCard.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 10:
                        if(msg.obj instanceof ArrayList){
                            unDataRecords.clear();
                            for (CommonDataRecord dataRecord : (List<CommonDataRecord>) msg.obj) {
                                unDataRecords.add(dataRecord);
                            }
                        }
                        break;
                    case 11:
                        if(msg.obj instanceof ArrayList){
                            List<TCsysCardBindVo> vos=(List<TCsysCardBindVo>) msg.obj;
                            if(vos!=null) {
                                box.hideAll();
                                tCsysCardBindVos.clear();
                                for (TCsysCardBindVo vo : vos) {
                                    tCsysCardBindVos.add(vo);
                                }
                                showBindCard();
                            }
                        }
                        break;
                    // Only checks that a result list arrived; the detail screen is given the query
                    // object and user, not the list, so it can run the query itself.
                    case 12:
                        List<CommonDataRecord> commDatas=(List<CommonDataRecord>)msg.obj;
                        if(commDatas!=null) {
                            if(doCardTransQuery!=null){
                                Intent intent=new Intent();
                                intent.putExtra("DoCardTransQuery", doCardTransQuery);
                                intent.putExtra("User", user);
                                intent.setClass(ActivityCardDetailDeal.this, ActivityTransactionDetail.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    // Codes 50 and 55 reuse the DynamicBox built in showBindCards, so they only
                    // appear after page 1 has been opened.
                    case 50:
                        box.setOtherExceptionMessage("用户信息过期，请重新登录");
                        box.setOtherExceptionTitle("");
                        box.showExceptionLayout();
                        box.setOtherExceptionVisibility(View.GONE);
                        break;

                    case 55:
                        box.setOtherExceptionMessage("暂无绑定的文化卡");
                        box.setOtherExceptionTitle("");
                        box.showExceptionLayout();
                        box.setOtherExceptionVisibility(View.GONE);
                        break;
                    // Sent by getUnCard when the response code is not "00"; the server's response
                    // text is shown as a toast.
                    case 400:
                        BYinfo byinfo = (BYinfo) msg.obj;
                        Toast.makeText(ActivityCardDetailDeal.this,byinfo.getRespInfo(),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // initView must run first because it creates tCsysCardBindVos and reads the phone info
        // that both requests send.
        initView();
        initViewPager();
    }



    private void initView(){
        topBar= (TopBar) this.findViewById(R.id.card_detail_topBar);
        rightButton= (ImageButton) this.findViewById(R.id.rightButton);
        leftButton= (ImageButton) this.findViewById(R.id.leftButton);
        rightText= (TextView) this.findViewById(R.id.rightText);
        leftText= (TextView) this.findViewById(R.id.leftText);

        unbindBtn= (Button) this.findViewById(R.id.unbind_btn_card);
        bindBtn= (Button) this.findViewById(R.id.bind_btn_card);

        topBar.getTitleButton().setText("卡交易查询");
        leftButton.setImageResource(R.drawable.backicons);
        topBar.getLeftText().setText("文化卡");

        leftText.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        unbindBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);



        // Device model and ID are read once here and sent with every card request.
        getPhoneInfo();
        tCsysCardBindVos=new ArrayList<>();

    }


    private void  initViewPager(){
        viewPager= (ViewPager) this.findViewById(R.id.card_detail_view_pager);
        view_unbind= LayoutInflater.from(this).inflate(R.layout.activity_card_detail_deal_unbind,null);
        view_bind= LayoutInflater.from(this).inflate(R.layout.activity_card_detail_deal_bind,null);
        List<View> mList=new ArrayList<>();
        mList.add(view_unbind);
        mList.add(view_bind);
        // Page order fixes the indexes used everywhere else: 0 is the query form and 1 is the
        // bound-card list.
        CardViewPagerAdapter mAdapter=new CardViewPagerAdapter(mList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);
        // Binds the form views at startup, because onPageSelected is not called for the page that
        // is shown first.
        showUnBindCards();
    }


    /**
     * Login prompt shown when page 1 is opened without a logged-in user.
     */
    private void showDialog(String message){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View diaView=this.getLayoutInflater().inflate(R.layout.login_dialog,null);
        Button  yesButton= (Button) diaView.findViewById(R.id.login_dialog_yes);
        Button  noButton= (Button) diaView.findViewById(R.id.login_dialog_no);
        TextView textView= (TextView) diaView.findViewById(R.id.login_dialog_message);
        textView.setText(message);
        builder.setView(diaView);
        final AlertDialog dialog=builder.show();
        //设置点击事件
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityCardDetailDeal.this, LoginActivity.class);
                // Request code 1000 is checked in onActivityResult; a login screen that returns no
                // data sends the pager back to page 0.
                ActivityCardDetailDeal.this.startActivityForResult(intent,1000);
                dialog.dismiss();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining to log in leaves the bound-card page, since it cannot load without a
                // user.
                viewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * Date picker shared by both date fields, starting at the current time; the Flag value at the
     * moment a date is chosen decides which field gets it.
     */
    public void showDialog(){
        DateTimePickerDialog dialog=new DateTimePickerDialog(this,System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // Each branch stores both forms of the date, so the displayed text and the sent
                // value always come from the same pick.
                if(Flag){
                    edt_starttime.setText(getStringDate(date));
                    start_time=edt_starttime.getText().toString().trim();
                    st_timer=getLongDate(date);
                }else{
                    edt_endtime.setText(getStringDate(date));
                    end_time=edt_endtime.getText().toString().trim();
                    en_timer=getLongDate(date);
                }
            }
        });

        dialog.show();
    }

    /**
     * Formats epoch milliseconds as the displayed date; compareDate parses this same pattern back,
     * so the two must stay in step.
     */
    public static String getStringDate(Long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = sdf.format(date);
        return dateString;
    }
    /**
     * Formats epoch milliseconds as an eight-digit yyyyMMdd string for the request.
     */
    public static String getLongDate(Long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateString = sdf.format(date);
        return dateString;
    }

    /**
     * Returns true only when the start date is strictly after the end date; the same day on both
     * sides gives 0 from compareTo and so false, which lets a single-day query through.
     */
    public   boolean compareDate(String startDate,String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        Date beginTime=null;
        Date endTime=null;
        try {
            beginTime = sdf.parse(startDate);
            endTime = sdf.parse(endDate);
        } catch (ParseException e) {
            CrashReport.postCatchedException(e);
        }
        Calendar calendar1=Calendar.getInstance();
        Calendar calendar2=Calendar.getInstance();

        calendar1.setTime(beginTime);

        calendar2.setTime(endTime);

        // Both strings come from getStringDate, so the parsed times are midnight of their days and
        // the comparison is by whole day.
        int result=calendar1.compareTo(calendar2);

        return result>0;
    }


    /**
     * Checks in order card number, password, start date and end date, and stops with a toast at
     * the first one that is empty; blank input is trimmed first, so spaces alone count as empty.
     */
    private boolean isStartTimeAndEndTimeValid(){
        if(et_unBind.getText().toString().trim().length()<=0){
            Toast.makeText(ActivityCardDetailDeal.this,"请输入卡号",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(etPwd.getText().toString().trim().length()<=0){
            Toast.makeText(ActivityCardDetailDeal.this,"请输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(start_time)){
            Toast.makeText(ActivityCardDetailDeal.this,"请输入开始时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(end_time)){
            Toast.makeText(ActivityCardDetailDeal.this,"请输入结束时间",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void showToast(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // The tab buttons only switch pages; the button highlighting is also redone in
        // onPageSelected, so either path leaves the same look.
        switch (v.getId()){
            case R.id.bind_btn_card:
                bindBtn.setTextColor(Color.BLACK);
                bindBtn.setBackgroundResource(R.drawable.buttondateselected);
                unbindBtn.setTextColor(Color.GRAY);
                unbindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
                viewPager.setCurrentItem(1);

                break;
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.unbind_btn_card:
                unbindBtn.setTextColor(Color.BLACK);
                unbindBtn.setBackgroundResource(R.drawable.buttondateselected);
                bindBtn.setTextColor(Color.GRAY);
                bindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
                viewPager.setCurrentItem(0);
                break;

        }
    }

    /**
     * Loads the bound cards for page 1, or asks to log in when no user ID is stored.
     */
    private void showBindCards(){
        user=Config.getInstance();
        if(user.getIntUserId()==null){
            showDialog("是否登陆？");
        }else {
            DoQueryMyBindedCards doQueryMyBindedCards=new DoQueryMyBindedCards(user.getIntUserId(),user.getLoginId());
            xListView = (XListView) view_bind.findViewById(R.id.card_record_bindlist);
            // A new DynamicBox is built on every load and reused by handler codes 11, 50 and 55 to
            // hide or replace the loading view.
            box = new DynamicBox(this, xListView);
            box.setLoadingMessage("正在加载...");
            box.showLoadingLayout();
            getAnCard(doQueryMyBindedCards, user);
        }
    }

    /**
     * Binds the query form; onPageSelected calls it again each time page 0 is shown, which
     * re-finds the same views and replaces their listeners.
     */
    private void showUnBindCards(){
        edt_starttime= (EditText) view_unbind.findViewById(R.id.edt_starttime);
        edt_endtime= (EditText) view_unbind.findViewById(R.id.edt_endtime);
        et_unBind= (EditText) view_unbind.findViewById(R.id.card_detail_edt_num);
        etPwd= (EditText) view_unbind.findViewById(R.id.detail_edt_cardpwd);
        // With no input type the keyboard does not open, so dates can only be set through the
        // picker on click.
        edt_starttime.setInputType(InputType.TYPE_NULL);
        edt_endtime.setInputType(InputType.TYPE_NULL);
        queryImagBtn= (ImageView) view_unbind.findViewById(R.id.query_card_trade);

        // A card number passed in the launching intent is filled in and locked, so only the
        // password and dates remain to enter.
        String snumber=this.getIntent().getStringExtra("cardNo");
        if(null!=snumber&&snumber.trim().length()>0){
            et_unBind.setText(snumber);
            et_unBind.setEnabled(false);
        }

        queryImagBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isStartTimeAndEndTimeValid()) {
                    // Runs only when the start is not after the end; a missing login opens the
                    // login screen instead of sending the query.
                    if (!compareDate(start_time, end_time)){
                        user=Config.getInstance();
                        if(user.getIntUserId()==null){
                            Intent intent=new Intent();
                            intent.setClass(ActivityCardDetailDeal.this, LoginActivity.class);
                            startActivity(intent);
                        }else{
                            String cardPwd=etPwd.getText().toString().trim();
                            String isAllFlag;
                    // The flag is "0" when both dates show the same day and "1" otherwise.
                    if(start_time.equals(end_time)){
                        isAllFlag="0";
                    }else{
                        isAllFlag="1";
                    }
                // Stored in the field before the request so handler code 12 can pass the same
                // object to the detail screen.
                doCardTransQuery = new DoCardTransQuery(user.getIntUserId(), user.getLoginId(), et_unBind.getText().toString().trim(),
                        cardPwd, startLine + "", "10", st_timer + "", en_timer + "", isAllFlag);
                getUnCard(doCardTransQuery, user);
            }
        }else {
            showToast("前后输入的时间有误，请重新输入");
        }
    }
    }
    });

        edt_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                // Flag is set after showDialog returns but before the user can pick a date, so the
                // picker callback sees the value for this field.
                Flag=true;
            }
        });

        edt_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                Flag=false;
            }
        });
    }

    /**
     * Fetches the bound cards on a new thread and reports back through the handler: 11 with the
     * list when the call succeeds with a positive total, 55 when it succeeds with none, and a
     * CustException message otherwise.
     */
    private void getAnCard(final DoQueryMyBindedCards queryMyBindedCards, final User user){


        Thread loginThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    ICardManager.OnGetState onGetState=new ICardManager.OnGetState() {

                        @Override
                        public void setState(BYinfo info, Object obj) {
                            // Success is the string "true"; a total of zero or less is treated as
                            // having no cards rather than as an error.
                            if(info.getSuccess().equals("true")&&info.getTotal()>0){

                                Message msg=new Message();
                                msg.what=11;
                                msg.obj=obj;
                                handler.sendMessage(msg);

                            }else if(info.getSuccess().equals("true")&&info.getTotal()<=0){
                                Message msg=new Message();
                                msg.what=55;
                                handler.sendMessage(msg);
                            }else{
                                CustException.sendConnTimeOut(handler,info);
                            }

                        }

                        @Override
                        public void setState(BYinfo info, Object obj, Object obj2) {

                        }
                    };
                    ImplCardManager manager=new ImplCardManager();
                    String Version="";
                    manager.doQueryMyBindedCards(queryMyBindedCards, Version, PHONETYPE, IMEI, user, onGetState);
                }catch (Exception e){
                    // Any exception during the request is reported to the crash service and shown
                    // as the no-cards message.
                    CrashReport.postCatchedException(e);
                    Message msg=new Message();
                    msg.what=55;
                    handler.sendMessage(msg);
                }
            }
        });

        loginThread.start();
    }

    /**
     * Builds a new adapter over tCsysCardBindVos on every successful load; card type 1 and 2 get
     * their own label and image, and any other type leaves those views as they are.
     */
    private void showBindCard(){
        BaseAdapter adapter=new BaseAdapter<TCsysCardBindVo>(this,tCsysCardBindVos,R.layout.card_bind_listview_item) {
            @Override
            public void setViewValue(ViewHolder holder, int position) {
                holder.getTextView(R.id.card_find_num).setText(tCsysCardBindVos.get(position).getCardNo());
                switch (tCsysCardBindVos.get(position).getCardType()){
                    case 1:
                        holder.getTextView(R.id.card_find_numtype).setText("芯片卡");
                        holder.getImageView(R.id.card_find_image).setImageResource(R.drawable.card_xinpian);
                        break;
                    case 2:
                        holder.getTextView(R.id.card_find_numtype).setText("磁条卡");
                        holder.getImageView(R.id.card_find_image).setImageResource(R.drawable.card_not);
                        break;
                }
            }

            @Override
            public void initView(ViewHolder holder) {
                holder.addView(R.id.card_find_num);
                holder.addView(R.id.card_find_numtype);
                holder.addView(R.id.card_find_image);
            }
        };

        xListView.setAdapter(adapter);
        // With 9 or fewer cards, loading more by pulling up is turned off.
        if(tCsysCardBindVos.size()<=9){
            xListView.setPullLoadEnable(false);
        }

        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Both refresh and load-more rerun the whole query and stop the indicator at once,
                // without waiting for the new result.
                showBindCards();
                xListView.stopRefresh();

            }

            @Override
            public void onLoadMore() {
                showBindCards();
                xListView.stopLoadMore();
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(user.getIntUserId()==null){
                    Intent intent=new Intent();
                    intent.setClass(ActivityCardDetailDeal.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    viewPager.setCurrentItem(0);
                    // The clicked position is reduced by one before indexing the card list, which
                    // the code treats as the list's leading row taking position 0.
                    et_unBind.setText(tCsysCardBindVos.get(position - 1).getCardNo());
                    et_unBind.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Switching to page 0 rebinds the form; switching to page 1 reloads the card list or asks
        // to log in.
        if(position==0){
            unbindBtn.setTextColor(Color.BLACK);
            unbindBtn.setBackgroundResource(R.drawable.buttondateselected);
            bindBtn.setTextColor(Color.GRAY);
            bindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            showUnBindCards();
        }else {
            bindBtn.setTextColor(Color.BLACK);
            bindBtn.setBackgroundResource(R.drawable.buttondateselected);
            unbindBtn.setTextColor(Color.GRAY);
            unbindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            showBindCards();

        }
        // Selecting the page that is already current again is how the tab buttons and the login
        // flow settle the pager.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
       super.onResume();
        // Returning to the screen while logged in always goes back to the query form.
        if(Config.getInstance().getIntUserId()!=null){
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code 1000 is handled; a null result means the login did not
        // complete.
        if(requestCode==1000&&data==null){
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Sends the transaction query on a new thread; response code "00" posts code 12 with the
     * result, any other code posts 400 with the response info.
     */
    private void getUnCard(final DoCardTransQuery doCardTransQuery, final User user){


        Thread loginThread=new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    ICardManager.OnGetState onGetState=new ICardManager.OnGetState() {

                        @Override
                        public void setState(BYinfo info, Object obj) {

                            Message message = new Message();
                            if (info.getRespCode().equals("00")) {
                                message.what = 12;
                                message.obj=obj;
                                handler.sendMessage(message);
                            }else{
                                message.what=400;
                                message.obj=info;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void setState(BYinfo info, Object obj, Object obj2) {

                        }
                    };
                    ImplCardManager manager=new ImplCardManager();
                    manager.doCardTransQuerys(doCardTransQuery, PHONETYPE, IMEI,user, onGetState);
                }catch (Exception e){
                    // An exception here is only reported to the crash service; no message reaches
                    // the handler, so the user sees no result.
                    CrashReport.postCatchedException(e);
                }
            }
        });

        loginThread.start();
    }
    /**
     * The device ID and model are kept as plain fields and passed to every request made by this
     * screen.
     */
    private void getPhoneInfo(){
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        IMEI=tm.getDeviceId();
        PHONETYPE= Build.MODEL;//手机型号
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        // Back closes the screen on key release; returning false lets the key event continue to
        // other handlers.
        return false;
    }
}
