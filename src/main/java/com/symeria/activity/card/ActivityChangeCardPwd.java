/*
 * Runs the card password change screen as a two-page ViewPager: page 0 is a form for the card
 * number, old password, new password twice and a captcha, and page 1 lists the signed-in user's
 * bound cards. Picking a card on page 1 copies its number into page 0's form and locks that field.
 * The password change and the bound-card query each run on a new background thread through
 * ImplCardManager, and their callbacks post Messages to the shared handler. The handler then
 * updates the UI on the main thread, using the message code to choose the action. Turning to page
 * 1 needs a logged-in user; otherwise a dialog offers to start LoginActivity, and its result is
 * handled in onActivityResult.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCardPwdModify;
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
 * 
 * 此类描述的是：改卡密码
 */
public class ActivityChangeCardPwd extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private TopBar topBar;
    private ImageButton rightButton;
    private ImageButton leftButton;
    private TextView rightText;
    private TextView leftText;
    private Button unbindBtn;
    private Button bindBtn;
    private ViewPager viewPager;
    private View view_unbind;
    private View view_bind;
    private EditText etNum;
    private EditText etOldPwd;
    private EditText etNewPwdOne;
    private EditText etNewPwdTwo;
    private EditText etCode;
    private ImageView imgCode;
    private ImageView btnFind;
    /**
     * Progress dialog shown while a password change is in flight. It is created in initView, so it
     * exists before any handler message or submit click can touch it.
     */
    ProgressDialog dialog;
    private XListView xListView;
    private DynamicBox box;
    /**
     * Created in onCreate on the main thread, so the worker threads' sendMessage calls are handled
     * there and the callbacks can safely update views.
     */
    private Handler handler;
    /**
     * Backing list for the bound-card adapter. It is refilled in place by message 11, and item
     * clicks read from it by position.
     */
    private List<TCsysCardBindVo> tCsysCardBindVos;
    /**
     * Cached from Config.getInstance() on each submit or bound-card request, and later read by the
     * list item click listener.
     */
    private User user;
    /**
     * Device model name and device id read once by getPhoneInfo. They are passed with every card
     * request.
     */
    private String PHONETYPE, IMEI;

    private TextView txtInfo, txtTip;
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cardpwd);
        // Message codes: 10 is the password change result, 11 is a successful bound-card list, 50
        // is expired login, 55 is no bound cards, and 400 shows a response message as a short
        // toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // Closes the progress dialog before showing the server's response. A success value
                // of "true" also finishes the activity, so the user leaves the screen after a
                // successful change.
                case 10:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (msg.obj instanceof BYinfo) {
                        BYinfo info = (BYinfo) msg.obj;
                        // The success flag is compared as the string "true", not a boolean. A
                        // failed change leaves the form in place so the user can correct it and
                        // resubmit.
                        if (info.getSuccess().equals("true")) {
                            Toast.makeText(ActivityChangeCardPwd.this,
                                    info.getRespInfo(), Toast.LENGTH_LONG)
                                    .show();
                            finish();
                        } else {
                            Toast.makeText(ActivityChangeCardPwd.this,
                                    info.getRespInfo(), Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                    break;
                case 11:
                    // The instanceof check guards the unchecked cast, so a payload that is not an
                    // ArrayList is ignored and the loading layout stays shown.
                    if (msg.obj instanceof ArrayList<?>) {
                        List<TCsysCardBindVo> list = (List<TCsysCardBindVo>) msg.obj;
                        if (list != null) {
                            // The adapter built in showBindCard reads from this same list object,
                            // so it is cleared and refilled in place rather than replaced.
                            tCsysCardBindVos.clear();
                            for (TCsysCardBindVo bindVo : list) {
                                tCsysCardBindVos.add(bindVo);
                            }
                            showBindCard();
                            box.hideAll();
                        }
                    }
                    break;

                // Reuses the DynamicBox exception layout as a plain message with an empty title;
                // the layout's extra exception view is hidden. This assumes showBindCards has
                // already created box.
                case 50:
                    // 登录过期
                    box.setOtherExceptionMessage("用户信息过期，请重新登录");
                    box.setOtherExceptionTitle("");
                    box.showExceptionLayout();
                    box.setOtherExceptionVisibility(View.GONE);
                    break;
                // Also sent when the bound-card query throws, so a network failure shows the same
                // "no bound cards" message.
                case 55:
                    // 无绑定卡
                    box.setOtherExceptionMessage("暂无绑定的文化卡");
                    box.setOtherExceptionTitle("");
                    box.showExceptionLayout();
                    box.setOtherExceptionVisibility(View.GONE);
                    break;
                // Casts msg.obj straight to BYinfo with no type check, so any sender of code 400
                // must attach one.
                case 400:
                    BYinfo ybbyInfo = (BYinfo) msg.obj;
                    Toast.makeText(ActivityChangeCardPwd.this,
                            ybbyInfo.getRespInfo(), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                }
            }
        };
        // The handler is built first and initView runs before initViewPager, so the dialog, the
        // card list and the device info exist before showUnBindCards starts the first captcha
        // load.
        initView();
        initViewPager();
    }

    /**
     * Looks up the top bar and tab buttons and sets the title and back icon. It also creates the
     * progress dialog and the card list, reads device info, and sets this activity as the click
     * listener for the back controls and both tabs.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.cardpwd_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        unbindBtn = (Button) findViewById(R.id.unbind_btn_card);
        bindBtn = (Button) findViewById(R.id.bind_btn_card);
        topBar.getTitleButton().setText("卡密码修改");
        leftButton.setImageResource(R.drawable.backicons);
        topBar.getLeftText().setText("文化卡");

        dialog = new ProgressDialog(this);

        getPhoneInfo();

        leftText.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        unbindBtn.setOnClickListener(this);
        bindBtn.setOnClickListener(this);
        tCsysCardBindVos = new ArrayList<TCsysCardBindVo>();
    }

    /**
     * Inflates the two pages and hands them to CardViewPagerAdapter. Page 0 is the password form
     * and page 1 is the bound-card list.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_change_cardpwd_pager);
        view_unbind = LayoutInflater.from(this).inflate(
                R.layout.activity_change_cardpwd_unbind, null);
        view_bind = LayoutInflater.from(this).inflate(
                R.layout.activity_change_cardpwd_bind, null);
        // The order they are added sets the page index: view_unbind must be index 0 and view_bind
        // index 1, matching the setCurrentItem calls in onClick and the branches in
        // onPageSelected.
        ArrayList<View> views = new ArrayList<View>();
        views.add(view_unbind);
        views.add(view_bind);
        CardViewPagerAdapter viewPagerAdapter = new CardViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // The pager starts on page 0, so the form is wired and its captcha loaded here.
        // onPageSelected for index 0 may not fire for the initial page.
        showUnBindCards();// 显示未绑定的卡
    }

    @Override
    public void onClick(View view) {
        // Also handles the agreement link and the agreement text inside page 0. showUnBindCards
        // registers this activity as their listener.
        switch (view.getId()) {
        case R.id.leftButton:
        case R.id.leftText:
            finish();
            break;

        // Highlights the tapped tab and greys the other. Changing the page then fires
        // onPageSelected, which sets the same colours and loads that page's content.
        case R.id.unbind_btn_card:
            unbindBtn.setTextColor(Color.BLACK);
            unbindBtn.setBackgroundResource(R.drawable.buttondateselected);
            bindBtn.setTextColor(Color.GRAY);
            bindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            viewPager.setCurrentItem(0);
            break;
        case R.id.bind_btn_card:
            bindBtn.setTextColor(Color.BLACK);
            bindBtn.setBackgroundResource(R.drawable.buttondateselected);
            unbindBtn.setTextColor(Color.GRAY);
            unbindBtn.setBackgroundResource(R.drawable.buttondatenotselected);
            viewPager.setCurrentItem(1);
            break;


        // Opens the in-app WebClient with a URL and title taken from string resources, so the
        // agreement text can be read before ticking the box.
        case R.id.add_bind_check_link:
            Intent intent = new Intent(this, WebClient.class);
            intent.putExtra("url", getResources().getString(R.string.url));
            intent.putExtra("title", getResources().getString(R.string.tip));
            startActivity(intent);
            break;
        // Tapping the label toggles the checkbox, so the whole label acts as part of the checkbox.
        case R.id.add_bind_check_txt:
            checkBox.setChecked(!checkBox.isChecked());
            break;
        }
    }

    /** 显示未绑定的卡 */
    private void showUnBindCards() {
        // Runs at start and again each time page 0 is selected. Each run looks up the views again,
        // reloads the captcha and sets new click listeners on the same views.
        txtInfo = (TextView) view_unbind.findViewById(R.id.add_bind_check_link);
        txtTip = (TextView) view_unbind.findViewById(R.id.add_bind_check_txt);
        checkBox = (CheckBox) view_unbind.findViewById(R.id.add_bind_check);
        // The agreement link and label are sent to the activity's onClick switch, by view id.
        txtInfo.setOnClickListener(this);
        txtTip.setOnClickListener(this);

        etNum = (EditText) view_unbind.findViewById(R.id.card_change_num);
        etOldPwd = (EditText) view_unbind
                .findViewById(R.id.init_edt_cardpwd);
        etNewPwdOne = (EditText) view_unbind
                .findViewById(R.id.card_change_newPwdOne);
        etNewPwdTwo = (EditText) view_unbind
                .findViewById(R.id.card_change_newPwdTwo);
        etCode = (EditText) view_unbind.findViewById(R.id.card_change_yanzheng);
        imgCode = (ImageView) view_unbind
                .findViewById(R.id.card_change_showCode);
        btnFind = (ImageView) view_unbind.findViewById(R.id.card_btn_add);
        // 判断是否是可编辑的
        String cardNo = getIntent().getStringExtra("cardNo");
        // A non-blank cardNo extra from the caller prefills the card number and disables the
        // field. The form can then only change that card's password.
        if (cardNo != null && cardNo.trim().length() > 0) {
            etNum.setText(cardNo);
            etNum.setEnabled(false);
        }

        // Loads the captcha image into imgCode in the background, using the client shared through
        // NetUtils.
        new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient())
                .execute("http://app.cardshop.example/BYFrontMobile/captcha.svl");
        btnFind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isNull returns true only when every field passes, so a false result means a
                // toast has already explained the first problem.
                if (!isNull()) {
                    return;
                }

                // The agreement checkbox must be ticked before anything is sent; otherwise the
                // fenxianTips resource string is shown.
                if (!checkBox.isChecked()) {
                    toastMsg(getResources().getString(R.string.fenxianTips));
                    return;
                }
                // With no user id, opens LoginActivity and sends nothing. The user must submit
                // again after logging in.
                user = Config.getInstance();
                if (user.getIntUserId() == null) {
                    Intent intent = new Intent();
                    intent.setClass(
                            ActivityChangeCardPwd.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    DoCardPwdModify cardPwdModify = new DoCardPwdModify(user
                            .getIntUserId(), user.getLoginId(),
                            etNum.getText().toString(), etOldPwd.getText()
                                    .toString(), etNewPwdOne.getText()
                                    .toString());
                    // The typed captcha is sent with the request. The second new-password field is
                    // used only by the equality check in isNull.
                    getUnEditPwd(cardPwdModify, user, etCode.getText()
                            .toString());
                    // The dialog is shown after the worker thread starts; message 10 closes it
                    // when the result comes back.
                    dialog.show();
                    dialog.setMessage("正在等待结果");
                }
            }
        });
        // Tapping the captcha image loads a fresh one, so an unreadable image can be replaced.
        imgCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AsyncTaskUtil(imgCode, NetUtils.httpUtils.getHttpClient())
                        .execute("http://app.cardshop.example/BYFrontMobile/captcha.svl");
            }
        });
    }

    /**
     * 判空函数
     */
    private boolean isNull() {
        // Checks the fields in screen order and toasts only the first problem. For example, an
        // empty old password with everything else filled shows "原密码不能为空" and returns false. Equal
        // new passwords are compared after trimming both.
        if (etNum.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "卡号不能为空", Toast.LENGTH_LONG).show();
        } else if (etOldPwd.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_LONG).show();
        } else if (etNewPwdOne.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
        } else if (etNewPwdTwo.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "新密码为空", Toast.LENGTH_LONG).show();
        } else if (etCode.getText().toString().trim().length() <= 0) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
        } else if (!etNewPwdTwo.getText().toString().trim()
                .equals(etNewPwdOne.getText().toString().trim())) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_LONG).show();
        } else {
            // Reached only when all five fields are non-blank and the two new passwords match.
            return true;
        }
        return false;
    }

    /** 显示绑定 */
    private void showBindCards() {
        // Runs each time page 1 is selected, so the list is fetched again on every visit to that
        // page.
        user = Config.getInstance();
        if (user.getIntUserId() == null) {
            showDialog("是否登陆？");
        } else {
            DoQueryMyBindedCards myBindedCards = new DoQueryMyBindedCards(user
                    .getIntUserId(), user.getLoginId());
            xListView = (XListView) view_bind
                    .findViewById(R.id.card_edit_bindlist);
            // 加载中
            if (box == null) {
                // Created once and reused across visits, wrapping the list view so loading and
                // error layouts can be shown over it.
                box = new DynamicBox(this, xListView);
            }
            box.setLoadingMessage("正在加载...");
            box.showLoadingLayout();
            // Shows the loading layout before the request starts; handler messages 11, 50 and 55
            // replace it.
            getAnCard(myBindedCards, user);
        }
    }

    /**
     * 显示提示对话框的函数
     * @param message 对话框显示的内容
     */
    private void showDialog(String message) {
        // Builds a custom yes/no dialog from login_dialog. Yes starts LoginActivity for a result
        // with request code 1000, and no goes back to page 0.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        final View layout = inflater.inflate(R.layout.login_dialog, null);
        Button button_yes = (Button) layout
                .findViewById(R.id.login_dialog_yes);
        Button button_no = (Button) layout.findViewById(R.id.login_dialog_no);
        TextView tv_message = (TextView) layout
                .findViewById(R.id.login_dialog_message);
        tv_message.setText(message);
        builder.setView(layout);
        // This local dialog shadows the ProgressDialog field, so both button handlers dismiss only
        // this alert.
        final AlertDialog dialog = builder.show();
        button_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActivityChangeCardPwd.this,
                        LoginActivity.class);
                // Request code 1000 is matched in onActivityResult to decide whether to return to
                // the form page.
                ActivityChangeCardPwd.this.startActivityForResult(intent, 1000);
                dialog.dismiss();
            }
        });
        button_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining login sends the user back to the form, because the list page needs a
                // user id.
                viewPager.setCurrentItem(0);
            }
        });
    }

    /** 在后台线程提交卡密码修改请求 */
    private void getUnEditPwd(final DoCardPwdModify cardPwdModify,
            final User user, final String code) {
        // Sends the change request on a new thread and passes its result to the handler as message
        // 10.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplCardManager cardManager = new ImplCardManager();
                    // Sends the captcha and device info with the user. The callback below is
                    // invoked with the result.
                    cardManager.doCardPwdModify(cardPwdModify, code, PHONETYPE,
                            IMEI, user, new ICardManager.OnGetState() {

                                // The three-argument callback is left empty; only the two-argument
                                // form is acted on.
                                @Override
                                public void setState(BYinfo info,
                                        Object extraInfo, Object extraInfo2) {
                                }

                                @Override
                                public void setState(BYinfo info,
                                        Object extraInfo) {
                                    // The whole BYinfo is forwarded, and the handler decides
                                    // between success and failure from its success flag.
                                    Message msg = new Message();
                                    msg.what = 10;
                                    msg.obj = info;
                                    handler.sendMessage(msg);
                                }
                            });
                } catch (Exception e) {
                    // On an exception the error goes to the crash reporter and the progress dialog
                    // is closed; no message 10 is sent, so the user sees no toast.
                    CrashReport.postCatchedException(e);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        }).start();
    }

    /** 在后台线程查询已绑定的卡 */
    private void getAnCard(final DoQueryMyBindedCards QueryMyBindedCards,
            final User user) {
        // Queries the bound cards on a new thread. A successful result goes to the handler as
        // message 11 with the card list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplCardManager cardManager = new ImplCardManager();
                    // The empty string takes the captcha argument's place; this query sends no
                    // captcha.
                    cardManager.doQueryMyBindedCards(QueryMyBindedCards, "",
                            PHONETYPE, IMEI, user, new ICardManager.OnGetState() {

                                @Override
                                public void setState(BYinfo info,
                                        Object extraInfo, Object extraInfo2) {
                                }

                                @Override
                                public void setState(BYinfo info,
                                        Object extraInfo) {
                                    // On success extraInfo carries the card list, which becomes
                                    // the payload of message 11.
                                    if (info.getSuccess().equals("true")) {
                                        Message msg = new Message();
                                        msg.what = 11;
                                        msg.obj = extraInfo;
                                        handler.sendMessage(msg);
                                    } else {
                                        // Failures are handed to CustException with the handler
                                        // and the response info.
                                        CustException.sendConnTimeOut(handler,
                                                info);
                                    }
                                }
                            });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    // Any exception is reported and turned into message 55, so the loading layout
                    // gives way to the "no bound cards" message.
                    Message msg = new Message();
                    msg.what = 55;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /** 加载已绑定的卡 */
    private void showBindCard() {
        // Builds a new adapter over tCsysCardBindVos on each successful query. Each row shows the
        // card number plus a label and image chosen by card type.
        BaseAdapter<TCsysCardBindVo> adapter = new BaseAdapter<TCsysCardBindVo>(
                this, tCsysCardBindVos, R.layout.card_bind_listview_item) {

            @Override
            public void setViewValue(ViewHolder holder, int position) {
                holder.getTextView(R.id.card_find_num).setText(
                        tCsysCardBindVos.get(position).getCardNo());
                // Type 1 is shown as a chip card and type 2 as a magnetic stripe card. Any other
                // value sets neither the type label nor the image.
                switch (tCsysCardBindVos.get(position).getCardType()) {
                case 1:
                    holder.getTextView(R.id.card_find_numtype).setText("芯片卡");
                    holder.getImageView(R.id.card_find_image).setImageResource(
                            R.drawable.card_xinpian);
                    break;

                case 2:
                    holder.getTextView(R.id.card_find_numtype).setText("磁条卡");
                    holder.getImageView(R.id.card_find_image).setImageResource(
                            R.drawable.card_not);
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
        // Load-more is turned off, and pull-to-refresh only stops its own animation without
        // fetching again.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);

        xListView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Ends the refresh at once; a new fetch happens only when page 1 is selected
                // again.
                xListView.stopRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemIndex,
                    long id) {
                // 跳转，列表首项为下拉头，需减一
                int position = itemIndex - 1;
                // The list's first row is the pull-down header, so itemIndex is shifted down by
                // one. Tapping the first card gives itemIndex 1 and position 0. The user is read
                // from the field set by showBindCards.
                if (user.getIntUserId() == null) {
                    Intent intent = new Intent();
                    intent.setClass(ActivityChangeCardPwd.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Returns to the form with the chosen card number filled in and locked, as a
                    // cardNo extra would do.
                    viewPager.setCurrentItem(0);
                    TCsysCardBindVo tBaseUserCardBinds = tCsysCardBindVos
                            .get(position);
                    etNum.setText(tBaseUserCardBinds.getCardNo());
                    etNum.setEnabled(false);

                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the tab buttons in step with swipes as well as taps. Each branch then loads that
        // page's content: page 0 re-wires the form and reloads the captcha, and page 1 runs the
        // login check and the card query.
        if (index == 0) {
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
        // Sets the pager to the index it has just selected.
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started by showDialog that returns no data Intent takes the user back to page 0.
        if (requestCode == 1000) {
            if (data == null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        User instance = Config.getInstance();
        // With a logged-in user on resume, the pager is set to the form page.
        if (instance.getIntUserId() != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 获取手机信息的函数
     */
    private void getPhoneInfo() {
        // 获得手机唯一识别码
        TelephonyManager telephonyManager = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Reads the device id through TelephonyManager and the model name from Build.MODEL. Both
        // are stored in fields for the card requests.
        IMEI = telephonyManager.getDeviceId();
        // 获得手机类型
        PHONETYPE = android.os.Build.MODEL;
    }

    /**
     * 按下的事件监听
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and finishes the activity. Every key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
