/*
 * Lets a user look up the balance of a card in two ways, on two swipeable pages. The first page is
 * a form with card number, password and a captcha. The second page lists the user's bound cards,
 * and tapping one queries its balance. Each network call runs on its own thread and reports back
 * only through the Handler as a numbered message, which updates a dialog, a toast or the list
 * overlay. The Handler is created before the views, and initView reads the phone info, which every
 * request needs, before any page is wired. The balance message writes into the dialog views kept
 * in fields, so a progress dialog is always opened before a query.
 */
package com.symeria.activity.card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.web.WebClient;
import com.symeria.adapter.BaseAdapter;
import com.symeria.adapter.CardViewPagerAdapter;
import com.symeria.adapter.ViewHolder;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CommonDataVo;
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCardBalanceQuery;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;
import com.symeria.util.AsyncTaskUtil;
import com.symeria.util.CustException;
import com.symeria.util.NetUtils;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back controls, the two tab buttons and the agreement views.
 * It is also the pager's listener, so a swipe and a tab tap restyle the same two buttons.
 */
public class ActivityInquireBalance extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private ViewPager viewPager;
    private TopBar topBar;
    private ImageButton rightButton, leftButton;    //右上角的按钮
    private TextView rightText, leftText;  //导航时的文字
    private Button unbindBtn, bindBtn;
    private ImageView imgCode;

    private CardViewPagerAdapter adapter;
    /**
     * Holds the bound cards. The handler refills this same list in place, and the row adapter and
     * item taps index into it.
     */
    private List<TCsysCardBindVo> tCsysCardBindVos;
    private User user;
    /**
     * Device identifier and model, filled once by getPhoneInfo during initView and sent with every
     * card request.
     */
    private String IMEI;
    private String PHONETYPE;
    /**
     * Index of the page last chosen by a tab tap or a page selection: 0 is the manual entry form,
     * 1 is the bound-card list.
     */
    private int posi = -1;
    private XListView xListView;

    private View view_unbind, view_bind;
    /**
     * Loading and empty overlay on the bound-card list. It is created anew on each showBindCards
     * call, and handler cases 50 and 55 write to the latest one.
     */
    private DynamicBox box;

    private AlertDialog dialog;
    private ProgressBar progressBar;
    /**
     * Message text and spinner of the newest showDialog(str, is) dialog. Handler case 10 writes
     * the balance into them, so such a dialog has to exist before a balance arrives.
     */
    private TextView txtFind;
    private TextView txtInfo, txtTip;
    private CheckBox checkBox;
    /**
     * Created on the main thread in onCreate, so messages sent from the request threads are
     * handled on the UI thread, where views may be touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquire_balance);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Routes by msg.what. 10 carries a CommonDataVo balance, 11 a bound-card list, and
                // 400 a BYinfo whose text is toasted. 5 shows a timeout toast, and 50 and 55 put a
                // message on the list overlay.
                switch (msg.what) {
                    case 10:

                        CommonDataVo commonDataVo = (CommonDataVo) msg.obj;
                        // On the entry page the balance opens a new single-button dialog. On the
                        // list page, the dialog opened by the item tap already exists, so only its
                        // text changes and its spinner is hidden.
                        if (viewPager.getCurrentItem() == 0) {
                            showDialog("余额:" + commonDataVo.getBalance() + "元", 1);
                            txtFind.setText("余额:" + commonDataVo.getBalance() + "元");
                            progressBar.setVisibility(View.GONE);
                        } else {
                            txtFind.setText("余额:" + commonDataVo.getBalance() + "元");
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case 11:
                        // Only an ArrayList payload is accepted, and anything else leaves the
                        // shown list as it was. Copying into the existing list keeps the field's
                        // reference, which the new adapter and the tap handler use.
                        if (msg.obj instanceof ArrayList) {
                            List<TCsysCardBindVo> objList = (List<TCsysCardBindVo>) msg.obj;
                            if (objList != null) {
                                tCsysCardBindVos.clear();
                                for (TCsysCardBindVo vo : objList) {
                                    tCsysCardBindVos.add(vo);
                                }
                                showBindCard();
                            }

                        }
                        break;

                    case 400:
                        BYinfo byinfo = (BYinfo) msg.obj;
                        Toast.makeText(ActivityInquireBalance.this, byinfo.getRespInfo(), Toast.LENGTH_SHORT).show();
                        break;
                    case 5:  // 连接超时
                        Toast.makeText(ActivityInquireBalance.this, "连接超时", Toast.LENGTH_SHORT).show();
                        break;
                    case 50:  // 用户信息过期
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
                }
            }
        };
        // initView runs before initViewPager because it creates the card list and reads the phone
        // info that the pages and requests rely on.
        initView();
        initViewPager();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.cardbalance_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        unbindBtn = (Button) findViewById(R.id.unbind_btn_card);
        bindBtn = (Button) findViewById(R.id.bind_btn_card);

        topBar.getTitleButton().setText("余额查询");
        leftButton.setImageResource(R.drawable.backicons);
        topBar.getLeftText().setText("文化卡");

        leftText.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        unbindBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);

        tCsysCardBindVos = new ArrayList<TCsysCardBindVo>();
        getPhoneInfo();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages are inflated once and reused for the life of the activity. View lookups are
        // done on each page's own root.
        view_unbind = inflater.inflate(R.layout.activity_inquire_balance_unbind, null);
        view_bind = inflater.inflate(R.layout.activity_inquire_balance_bind, null);
        ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(view_unbind);
        viewList.add(view_bind);
        adapter = new CardViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The page listener is attached after the adapter, so no selection callback runs for the
        // first page. The entry page is therefore set up here directly, and later visits set it up
        // again through onPageSelected.
        showUnBindCards();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever a logged-in user comes back to this screen, for example after LoginActivity,
        // the pager returns to the entry page.
        if (Config.getInstance().getIntUserId() != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;

            case R.id.unbind_btn_card:
                // A tab tap restyles both buttons and moves the pager. When the page actually
                // changes, onPageSelected then restyles them again and loads that page.
                unbindBtn.setTextColor(Color.BLACK);
                unbindBtn.setBackgroundResource(R.drawable.buttondateselected);
                bindBtn.setTextColor(Color.GRAY);
                bindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
                viewPager.setCurrentItem(0);
                posi = 0;
                break;

            case R.id.bind_btn_card:
                bindBtn.setTextColor(Color.BLACK);
                bindBtn.setBackgroundResource(R.drawable.buttondateselected);
                unbindBtn.setTextColor(Color.GRAY);
                unbindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
                viewPager.setCurrentItem(1);
                posi = 1;
                break;
            case R.id.add_bind_check_txt:
                // Tapping the agreement label toggles the box, the same as tapping the box itself.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.add_bind_check_link:
                // Opens the agreement text in WebClient, passing the url and title string
                // resources as extras.
                Intent intent = new Intent(this, WebClient.class);
                intent.putExtra("url", getResources().getString(R.string.url));
                intent.putExtra("title", getResources().getString(R.string.tip));
                startActivity(intent);
                break;
        }
    }

    /**
     * Each call looks up the entry page's views again and fills the card number from the "cardNo"
     * intent extra when that extra is not blank. It then fetches a new captcha and sets new
     * listeners, so returning to page 0 always shows a fresh captcha.
     */
    private void showUnBindCards() {
        txtInfo = (TextView) view_unbind.findViewById(R.id.add_bind_check_link);
        txtTip = (TextView) view_unbind.findViewById(R.id.add_bind_check_txt);
        checkBox = (CheckBox) view_unbind.findViewById(R.id.add_bind_check);
        txtInfo.setOnClickListener(this);
        txtTip.setOnClickListener(this);
        final EditText etNum = (EditText) view_unbind.findViewById(R.id.edt_cardnum);
        final EditText etPwd = (EditText) view_unbind.findViewById(R.id.edt_cardpwd);
        final EditText etCode = (EditText) view_unbind.findViewById(R.id.edt_yanzheng_code);
        imgCode = (ImageView) view_unbind.findViewById(R.id.iv_showCode);
        ImageView btnGoBind = (ImageView) view_unbind.findViewById(R.id.card_btn_add);
        String cardNo = getIntent().getStringExtra("cardNo");
        if (cardNo != null && cardNo.trim().length() > 0) {
            etNum.setText(cardNo);
        }
        // Loads the captcha image into imgCode asynchronously, using the HTTP client held by
        // NetUtils.
        AsyncTaskUtil task = new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient());
        task.execute("http://app.cardservice.example/BYFrontMobile/captcha.svl");
        btnGoBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login is read from Config at tap time, so logging in after the page loaded
                // is picked up.
                user = Config.getInstance();
                if (user.getIntUserId() == null) {
                    showDialog("是否登陆？");
                } else {
                    // The checks run in order: card number, password, captcha, then the agreement
                    // box. The first one that fails shows its message and no request is sent.
                    // Blank means empty after trim, so an input of "   " fails.
                    if (etNum.getText().toString().trim().length() > 0) {
                        if (etPwd.getText().toString().trim().length() > 0) {
                            if (etCode.getText().toString().trim().length() > 0) {
                                if (!checkBox.isChecked()) {
                                    toastMsg(getResources().getString(R.string.fenxianTips));
                                    return;
                                }
                                // The card number and password are sent exactly as typed, while
                                // only the captcha is trimmed. The result arrives as message 10
                                // or, if the call throws, message 5.
                                DoCardBalanceQuery balance = new DoCardBalanceQuery(user.getIntUserId(), user.getLoginId(), etNum.getText().toString(), etPwd.getText().toString());
                                getUnCard(balance, etCode.getText().toString().trim(), user);
                            } else
                                Toast.makeText(ActivityInquireBalance.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(ActivityInquireBalance.this, "文化卡密码不能为空", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(ActivityInquireBalance.this, "文化卡卡号不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the image fetches a new captcha to replace the one shown.
        imgCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AsyncTaskUtil task = new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient());
                task.execute("http://app.cardservice.example/BYFrontMobile/captcha.svl");
            }
        });
    }

    /**
     * Without a login this shows the login prompt and loads nothing. With a login it puts a fresh
     * loading overlay over the list and starts the bound-card query, whose result arrives as
     * message 11 or, on an exception, 55.
     */
    private void showBindCards() {
        user = Config.getInstance();
        if (user.getIntUserId() == null) {
            showDialog("是否登陆？");
        } else {
            DoQueryMyBindedCards bindedCards = new DoQueryMyBindedCards(user.getIntUserId(), user.getLoginId());
            xListView = (XListView) view_bind.findViewById(R.id.card_find_bindlist);
            box = new DynamicBox(ActivityInquireBalance.this, xListView);
            box.setLoadingMessage("正在加载...");
            box.showLoadingLayout();
            getAnCard(bindedCards, user);
        }
    }

    /**
     * Builds a dialog from login_dialog whose spinner stays visible until handler case 10 hides
     * it. When is equals 1, the cancel button and the login_dialog_lin view are hidden, leaving
     * only the confirm button. The dialog's message view and spinner are stored in fields for the
     * handler.
     */
    private void showDialog(String str, int is) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityInquireBalance.this);
        View view = ActivityInquireBalance.this.getLayoutInflater().inflate(R.layout.login_dialog, null);
        Button btnYes = (Button) view.findViewById(R.id.login_dialog_yes);
        Button btnNo = (Button) view.findViewById(R.id.login_dialog_no);
        if (is == 1) {
            view.findViewById(R.id.login_dialog_lin).setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
        }
        txtFind = (TextView) view.findViewById(R.id.login_dialog_message);
        progressBar = (ProgressBar) view.findViewById(R.id.login_dialog_progress);
        txtFind.setText(str);
        progressBar.setVisibility(View.VISIBLE);
        btnYes.setText("确定");
        btnNo.setText("取消");
        builder.setView(view);
        // The field keeps the newest dialog, and both button listeners dismiss whatever the field
        // holds at the moment they are clicked.
        dialog = builder.show();
        ActivityInquireBalance.this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 sets up the entry form again and fetches a new captcha, while page 1 reloads the
        // bound cards. Every visit to either page therefore refreshes it.
        if (position == 0) {
            unbindBtn.setTextColor(Color.BLACK);
            unbindBtn.setBackgroundResource(R.drawable.buttondateselected);
            bindBtn.setTextColor(Color.GRAY);
            bindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            showUnBindCards();
        } else {
            bindBtn.setTextColor(Color.BLACK);
            bindBtn.setBackgroundResource(R.drawable.buttondateselected);
            unbindBtn.setTextColor(Color.GRAY);
            unbindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            showBindCards();
        }
        posi = position;
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Login prompt: confirming opens LoginActivity with request code 1000, handled in
     * onActivityResult, and declining returns to the entry page. This dialog is a local variable,
     * so it does not replace the dialog field used by the balance dialogs.
     */
    private void showDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityInquireBalance.this);
        View view = ActivityInquireBalance.this.getLayoutInflater().inflate(R.layout.login_dialog, null);
        Button btnYes = (Button) view.findViewById(R.id.login_dialog_yes);
        Button btnNo = (Button) view.findViewById(R.id.login_dialog_no);
        TextView textView = (TextView) view.findViewById(R.id.login_dialog_message);
        textView.setText(str);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ActivityInquireBalance.this, LoginActivity.class);
                ActivityInquireBalance.this.startActivityForResult(intent, 1000);
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                viewPager.setCurrentItem(0);
            }
        });
    }

    /**
     * 发送网络请求
     *
     * @param balance 余额查询
     */
    private void getUnCard(final DoCardBalanceQuery balance, final String validateImg, final User user) {
        // The card manager is called on a new thread, and its result reaches the views only as a
        // message posted to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ICardManager iCardManager = new ImplCardManager();
                    iCardManager.doCardTransQuery(balance, validateImg, "", PHONETYPE, IMEI, user, new ICardManager.OnGetState() {
                        @Override
                        public void setState(BYinfo protocolStatus, Object obj) {
                            // Success means the status text equals "true", and then the
                            // CommonDataVo payload is sent as message 10. Any other status is
                            // passed with the handler to CustException.sendConnTimeOut.
                            if (protocolStatus.getSuccess().equals("true")) { // 操作成功
                                Message m = new Message();
                                m.what = 10;
                                m.obj = obj;
                                handler.sendMessage(m);
                            } else {
                                CustException.sendConnTimeOut(handler, protocolStatus);
                            }
                        }

                        // This query uses only the single-payload callback; the two-payload form
                        // does nothing.
                        @Override
                        public void setState(BYinfo protocolStatus, Object obj1, Object obj2) {
                        }

                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    CrashReport.postCatchedException(e);
                    // A thrown exception is reported to Bugly and turns into message 5, the
                    // timeout toast.
                    Message m = new Message();
                    m.what = 5;
                    handler.sendMessage(m);
                }
            }
        }).start();
    }


    /**
     * Follows the same pattern as getUnCard but for the bound-card list. Success sends the list as
     * message 11, and any thrown exception sends 55, which shows the no-cards text on the overlay.
     */
    private void getAnCard(final DoQueryMyBindedCards queryMyBindedCards, final User user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ICardManager iCardManager = new ImplCardManager();
                    iCardManager.doQueryMyBindedCards(queryMyBindedCards, "", PHONETYPE, IMEI, user, new ICardManager.OnGetState() {
                        @Override
                        public void setState(BYinfo protocolStatus, Object obj) {
                            if (protocolStatus.getSuccess().equals("true")) { // 操作成功
                                Message m = new Message();
                                m.what = 11;
                                m.obj = obj;
                                handler.sendMessage(m);
                            } else {
                                CustException.sendConnTimeOut(handler, protocolStatus);
                            }
                        }

                        @Override
                        public void setState(BYinfo protocolStatus, Object obj1, Object obj2) {
                        }

                    });

                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    Message m = new Message();
                    m.what = 55;
                    handler.sendMessage(m);
                }
            }
        }).start();
    }

    /**
     * Runs each time a card list arrives. It builds a new adapter over tCsysCardBindVos, shows
     * either the list or the empty message, and sets up refresh and item taps.
     */
    private void showBindCard() {
        BaseAdapter baseAdapter = new BaseAdapter<TCsysCardBindVo>(this, tCsysCardBindVos, R.layout.card_bind_listview_item) {
            @Override
            public void setViewValue(ViewHolder viewHolder, int position) {
                viewHolder.getTextView(R.id.card_find_num).setText(tCsysCardBindVos.get(position).getCardNo());
                // Type 1 shows the chip-card text and image, and type 2 the magnetic-stripe ones.
                // Any other value sets neither view.
                switch (tCsysCardBindVos.get(position).getCardType()) {
                    case 1:
                        viewHolder.getTextView(R.id.card_find_numtype).setText("芯片卡");
                        viewHolder.getImageView(R.id.card_find_image).setImageResource(R.drawable.card_xinpian);
                        break;
                    case 2:
                        viewHolder.getTextView(R.id.card_find_numtype).setText("磁条卡");
                        viewHolder.getImageView(R.id.card_find_image).setImageResource(R.drawable.card_not);
                        break;
                }

            }

            @Override
            public void initView(ViewHolder viewHolder) {

                // Registers the row's views with the holder so that setViewValue can fetch them by
                // id.
                viewHolder.addView(R.id.card_find_num);
                viewHolder.addView(R.id.card_find_numtype);
                viewHolder.addView(R.id.card_find_image);
            }
        };

        // Only pull-to-refresh is enabled here; onLoadMore below does nothing.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(baseAdapter);
        // For an empty list the exception layout is shown; otherwise the list itself is shown.
        if (tCsysCardBindVos.size() <= 0) {
            box.setOtherExceptionVisibility(View.GONE);
            box.setOtherExceptionTitle("");
            box.setOtherExceptionMessage("暂无绑定文化卡");
            box.showExceptionLayout();
        } else {
            box.hideAll();
        }
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh runs the whole bound-card query again. stopRefresh is called at once,
                // before the new list arrives, because the query is asynchronous.
                showBindCards();
                xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // the list has a header row, so positions are shifted by one
                final int j = i - 1;
                // Checks the user captured by the last showBindCards. With no login, a tap goes
                // straight to LoginActivity without the prompt dialog.
                if (user.getIntUserId() == null) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityInquireBalance.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The progress dialog opens before the request so that message 10 finds its
                    // text and spinner in txtFind and progressBar. The query uses the card's own
                    // user id and number, with an empty password and captcha. For example, a tap
                    // at list position 2 reads card index 1.
                    showDialog("正在加载...", 1);
                    getUnCard(new DoCardBalanceQuery(tCsysCardBindVos.get(j).getIntUserId(), user.getLoginId(), tCsysCardBindVos.get(j).getCardNo(), ""), "", user);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // If LoginActivity returns no Intent, the pager goes back to the entry page. A
                // returned Intent leaves the current page as it is.
                if (data == null) {
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    /**
     * 获取一些手机的信息
     */
    private void getPhoneInfo() {
        // getDeviceId needs the phone-state permission. Both values are read once here and reused
        // for every request.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = telephonyManager.getDeviceId();
        PHONETYPE = android.os.Build.MODEL;
    }

    /**
     * 当点击返回键时的操作
     *
     * @param keyCode 按键码
     * @param event   事件
     * @return boolean
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back, on key release, finishes the activity. Returning false still reports the event as
        // not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
