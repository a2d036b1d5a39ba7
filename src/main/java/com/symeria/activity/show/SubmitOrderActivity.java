/*
 * Runs the ticket order screen for one show session. It reads the chosen price, session, show and
 * quantity from the launching Intent, asks the server to confirm the order and report usable
 * points, and loads the user's receiving addresses. It then generates an order and pays it with a
 * card number and password, through the UnionPay SDK, or as a zero-amount payment. Each server
 * request runs on a new Thread, and its callback posts a Message to the one Handler built in
 * onCreate, so views change only on the main thread. Fields such as deliveryWay, payType, orderId,
 * priceAll, cardNo and address are shared by click handlers, Handler cases and dialogs, so paying
 * depends on message 13 having stored the order first.
 */
package com.symeria.activity.show;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.card.ActivityCardBind;
import com.symeria.activity.coupon.ActivityCoupon;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.user.MyAddressActivity;
import com.symeria.activity.user.MyOrderFormActivity;
import com.symeria.activity.web.WebClient;
import com.symeria.ajframe.R;
import com.symeria.bus.AbsQueryProduce;
import com.symeria.bus.Api;
import com.symeria.bus.JsonGUtil;
import com.symeria.bus.RetrofitErrorObj;
import com.symeria.bus.RetrofitUtils;
import com.symeria.bus.query.CoreOrderVoVo;
import com.symeria.bus.req.ZeroPayReqObj;
import com.symeria.config.Config;
import com.symeria.config.ErrorCode;
import com.symeria.impl.IShowManager;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CoreOrderScoreVo;
import com.symeria.model.CouponModel;
import com.symeria.model.DoGenPerformOrder;
import com.symeria.model.PerformProjectInfoVo;
import com.symeria.model.PriceVos;
import com.symeria.model.ShowDtlVos;
import com.symeria.model.ShowSingle;
import com.symeria.model.TCoreParam;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.User;
import com.symeria.model.UserRecvAddrReqForPage;
import com.symeria.model.User_Address;
import com.symeria.model.jsonModel.DoConformPerformOrder;
import com.symeria.model.jsonModel.DoFindMyRecvAddrs;
import com.symeria.model.jsonModel.DoGenMovieOrder;
import com.symeria.model.jsonModel.DoPerformOrderDtlVo;
import com.symeria.model.jsonModel.PerformOrderDtlVo;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;
import com.symeria.util.CustException;
import com.symeria.util.GlobalUtil;
import com.symeria.util.VeryfyStrUtil;
import com.symeria.widget.TopBar;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "page" extra in initData; only its item name is shown.
     */
    TPerformItemPage page;
    private Button btnZiQu, btnKuaiDi, dianzipiao_btn, btnPditerson, btnCompany, btnNoFaPiao;
    private ImageView btnDFPay, btnYLPay, jiantou_img;
    private TextView txtName, txtDate, txtOrder, txtNum, txtAddress, txtGrade, txtAllPrices, txtDiKou, txtShouHuoRen;
    private TextView txtAllPrice;
    /**
     * Formats yuan values with at most two decimals and no trailing zeros: 1234 / 100f gives
     * "12.34", and 12000 / 100f gives "120".
     */
    NumberFormat numberFormat = new DecimalFormat("##.##");

    private TopBar topBar;
    private EditText etName, etPhone, etGrade, etCompanyName;
    /**
     * Receives the ticket code picked on the coupon screen (request 10086); it is upper-cased when
     * the order is generated.
     */
    @Bind(R.id.show_makecoupon_jifen)
    EditText etCouponCode;
    @Bind(R.id.show_makecoupon_btn)
    Button btnCouPon;
    private TextView txtInfo, txtTip;
    private CheckBox checkBox;
    /**
     * Index 0 is the points row and index 1 is the coupon row in both lists; showMakes hides
     * exactly one pair.
     */
    @Bind({R.id.show_makescores, R.id.show_makecoupon})
    List<TextView> txtMakes;
    @Bind({R.id.show_makescore_lin, R.id.show_makecoupon_lin})
    List<LinearLayout> linMake;

    private Button btnPay;

    private ImageButton leftButton, rightButton;
    private TextView leftTv, rightTv;
    private LinearLayout txtLin;
    private PriceVos priceVos;
    /**
     * Amount in hundredths of a yuan, since every display divides it by 100. It starts as the
     * "price" extra and becomes totAmt minus totDisTicketAmt once message 13 arrives. Points typed
     * into etGrade are subtracted from it one for one.
     */
    private long priceAll = 0;
    private String tn = "";
    /**
     * Sent as a string in DoGenMovieOrder. Note that sendType "2" in the show data maps to the
     * value 4 here, not 2.
     */
    private int deliveryWay = 1;//1 快递 4 自取 5 电子票
    /**
     * Passed as msg.arg1 through payOrders, so message 15 knows whether to launch UnionPay (2) or
     * open the order list (1).
     */
    private int payType = 1;//1， 文化卡 ,2 银联支付

    private ShowSingle single;
    private ShowDtlVos time = new ShowDtlVos();

    /**
     * Empty until message 13 stores the generated id. The pay button uses it to decide between
     * generating an order and going straight to payment.
     */
    private String orderId = "";//生成订单返回的订单号
    private int num;
    /**
     * "" means no invoice, "0" a personal invoice and "1" a company invoice. isFp is 1 whenever
     * fpType is "0" or "1".
     */
    private String fpType = "";
    private int type;
    private int isFp = 0;//是否发票   0 不要 1 要

    /**
     * cardNo comes from the card-bind screen (request 10005) or the input dialog; cardPwd only
     * from the input dialog. Message 405 clears cardPwd when paying by card fails, so the next
     * dialog asks for it again.
     */
    private String cardNo = "", cardPwd = "";//支付时候的卡号密码

    private List<UserRecvAddrReqForPage> allAddressForPei = new ArrayList<>();
    /**
     * Replaced wholesale by the list carried in message 11.
     */
    private List<TCoreParam> allAddressForZi = new ArrayList<>();//自取点列表
    private List<CoreOrderScoreVo> allScore = new ArrayList<>();//积分使用数量实体类

    private UserRecvAddrReqForPage address;
    private User user = new User();

    /**
     * Created on the main thread in onCreate, so every background callback that sends to it has
     * its case run on the UI thread.
     */
    private Handler handler;
    private ProgressDialog progressBar;
    private String PHONETYPE, IMEI;
    /**
     * Most points the user may enter, set by message 12 to the smaller of balance and count.
     * TextChange caps etGrade at this value.
     */
    private long score;
    private long unionBusiNo = 310310179220220l;
    private String itemId;
    /**
     * Stays 1 until the card input dialog completes with an order shown. After that, showDialog
     * also toasts when card data is missing.
     */
    private int dialogType = 1;
    /**
     * Coupon discount in hundredths of a yuan from message 13; it is subtracted from totAmt and
     * shown in both pay dialogs.
     */
    long totDisTicketAmt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ButterKnife.bind(this);
        // Message codes: 11 pickup points, 12 usable points, 13 order generated, 14 order
        // confirmed, 15 pay data ready, 16 addresses, 17 transaction result. 50–52 and 400 are
        // generic errors, 404 means order generation failed and 405 means payment failed.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // Builds the pickup text from entries with code "03" followed by a tab and
                    // entries with code "04", in list order. For example, [03:"A", 04:"B"] shows
                    // "A\tB".
                    case 11://自取点列表
                        try {
                            // Clears the previous list before the reference is replaced by the new
                            // one from msg.obj.
                            allAddressForZi.clear();
                            allAddressForZi = (List<TCoreParam>) msg.obj;
                            String str = "";
                            for (TCoreParam param : allAddressForZi) {
                                // Each entry has its own try, so one entry that throws does not
                                // stop the rest from being appended.
                                try {
                                    if (param.getCode().equals("03")) {
                                        str += param.getDisplay1();
                                    }
                                    if (param.getCode().equals("04")) {
                                        str += "\t" + param.getDisplay1();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // When no entry matched, the label shows the noaddress string instead
                            // of an empty text; returning also skips the break.
                            if (str.length() <= 0) {
                                txtAddress.setText(getResources().getString(R.string.noaddress));
                                return;
                            }
                            txtAddress.setText(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Copies the returned entries, but only the first one drives the points field.
                    // If the list is empty, etGrade and its label are left unchanged.
                    case 12:
                        allScore.clear();
                        List<CoreOrderScoreVo> list = (List<CoreOrderScoreVo>) msg.obj;
                        for (CoreOrderScoreVo vo : list) {
                            allScore.add(vo);
                        }
                        if (allScore.size() > 0) {
                            // An integral flag of 0 disables entry whatever the balance is; the
                            // return leaves handleMessage at once.
                            if (allScore.get(0).getIntegralFlag() == 0) {
                                etGrade.setEnabled(false);
                                txtGrade.setText("(娱豆不可用)");
                                return;
                            }
                            long integralBal = allScore.get(0).getIntegralBal();
                            long integralCnt = allScore.get(0).getIntegralCnt();
                            // Takes the smaller of balance and count: a balance of 500 with a
                            // count of 300 gives a score of 300, and a balance of 200 gives 200.
                            if (integralBal >= integralCnt) {
                                score = integralCnt;
                            } else {
                                score = integralBal;
                            }
                            // A score of 0 disables entry; a positive score enables it and shows
                            // the amount.
                            if (score == 0) {
                                etGrade.setEnabled(false);
                                txtGrade.setText("(无可用娱豆)");
                                return;
                            }
                            txtGrade.setText("(可用" + score + "豆)");
                            etGrade.setEnabled(true);
                        }

                        break;
                    // Locks the delivery, receiver, points and invoice inputs so the generated
                    // order cannot drift from the screen. It then stores the order id and amounts.
                    // With totAmt 12000, totDisTicketAmt 2000 and totDevAmt 1000, allYunMoney is
                    // 100.0, yunMoney is 10.0 and priceAll becomes 10000.
                    case 13://生成平台订单
                        if (msg.obj != null && msg.obj instanceof DoGenPerformOrder) {
                            DoGenPerformOrder order = (DoGenPerformOrder) msg.obj;
                            btnKuaiDi.setEnabled(false);
                            btnZiQu.setEnabled(false);
                            etName.setEnabled(false);
                            etPhone.setEnabled(false);
                            etGrade.setEnabled(false);
                            txtAddress.setEnabled(false);
                            btnCompany.setEnabled(false);
                            btnPditerson.setEnabled(false);
                            btnNoFaPiao.setEnabled(false);
                            orderId = order.getOrderId();
                            txtOrder.setText(orderId);
                            yunMoney = order.getTotDevAmt() / 100f;

                            totDisTicketAmt = order.getTotDisTicketAmt();
                            allYunMoney = (order.getTotAmt() - totDisTicketAmt) / 100f;
                            priceAll = order.getTotAmt() - totDisTicketAmt;
                            // Only express delivery refreshes the total label here; other ways
                            // keep the total shown before.
                            if (deliveryWay == 1) {//配送
                                txtAllPrices.setText(numberFormat.format(allYunMoney) + "元");

                            }
                        }

                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                        // For type 1 with a missing card number or password, the card selection
                        // dialog opens first. showDialog then still runs the pay step for the
                        // current payType.
                        if (type == 1 && (cardNo.length() <= 0 || cardPwd.length() <= 0)) {
                            showOtherCard();
                        }
                        showDialog();
                        break;
                    // Shared error path. msg.obj can be null (getResult's 400 carries no object),
                    // so the toast is shown only when a BYinfo is present.
                    case 50:
                    case 51:
                    case 52:
                    case 400:
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        BYinfo byInfo = (BYinfo) msg.obj;
                        if (byInfo != null) {
                            Toast.makeText(SubmitOrderActivity.this, byInfo.getRespInfo(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The confirmation reply decides which delivery buttons are usable. Flag 0
                    // enables both, flag 1 forces express and flag 2 forces pickup, clears the
                    // receiver and loads pickup points. itemId is stored for reference.
                    case 14:
                        if (msg.obj != null && msg.obj instanceof PerformProjectInfoVo) {
                            PerformProjectInfoVo vo = (PerformProjectInfoVo) msg.obj;
                            itemId = vo.getItemId();
                            switch (vo.getFlag()) {
                                case 0://配送 提货
                                    btnKuaiDi.setEnabled(true);
                                    btnZiQu.setEnabled(true);
                                    deliveryWay = 1;
                                    break;
                                case 1://只能配送
                                    deliveryWay = 1;
                                    btnKuaiDi.setEnabled(true);
                                    btnZiQu.setEnabled(false);
                                    btnKuaiDi.setBackgroundResource(R.drawable.choosebut);
                                    btnZiQu.setBackgroundResource(R.drawable.nochoosebut);

                                    break;
                                case 2://只能提货
                                    // Pickup orders have no default receiver, so the user must
                                    // type a name and phone before paying.
                                    etName.setText("");
                                    etPhone.setText("");

                                    btnKuaiDi.setEnabled(false);
                                    btnZiQu.setEnabled(true);
                                    btnKuaiDi.setBackgroundResource(R.drawable.nochoosebut);
                                    btnZiQu.setBackgroundResource(R.drawable.choosebut);
                                    deliveryWay = 4;
                                    getZiAddress(time.getShowId());
                                    break;
                            }
                        }
                        break;
                    // arg1 is the payType handed to payOrders. For 2, the returned string is given
                    // to UPPayAssistEx.startPay, and the SDK's result comes back through
                    // onActivityResult. For 1, the card payment is complete and the order list
                    // replaces this screen.
                    case 15://去支付
                        String sr = (String) msg.obj;
                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }

                        int arg1 = msg.arg1;
                        if (arg1 == 2) {
                            UPPayAssistEx.startPay(SubmitOrderActivity.this, null, null, sr, "00");
                        } else if (arg1 == 1) {
                            Intent intent = new Intent(SubmitOrderActivity.this, MyOrderFormActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        break;
                    // Keeps the first address whose defaultAdd is "1". If none matches, address
                    // keeps its earlier value, which may be null.
                    case 16:
                        List<UserRecvAddrReqForPage> addrReqForPages = (List<UserRecvAddrReqForPage>) msg.obj;
                        for (UserRecvAddrReqForPage t : addrReqForPages) {
                            if (t.getDefaultAdd().equals("1")) {
                                address = t;
                                break;
                            }
                        }
                        // The receiver fields are filled only for express; pickup and e-ticket
                        // keep their own address text.
                        if (deliveryWay == 1) {//快递配送
                            if (address != null) {
                                txtAddress.setText(address.getAddress());
                                etName.setText(address.getReceiver());
                                etPhone.setText(address.getMobile());
                            } else {
                                txtAddress.setText(getResources().getString(R.string.noaddress));
                                etName.setText("");
                                etPhone.setText("");
                            }
                        }
                        break;
                    // Result of the UnionPay transaction query from findJiaoYi. The server message
                    // is always shown, and only response code "00" moves on to the order list.
                    case 17:
                        BYinfo byInfo1 = (BYinfo) msg.obj;
                        Toast.makeText(SubmitOrderActivity.this, byInfo1.getRespInfo(), Toast.LENGTH_SHORT).show();

                        if (byInfo1.getRespCode().equals("00")) {
                            Intent intent = new Intent(SubmitOrderActivity.this, MyOrderFormActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case 404:
                        BYinfo by = (BYinfo) msg.obj;
                        Toast.makeText(SubmitOrderActivity.this, by.getRespInfo(), Toast.LENGTH_SHORT).show();

                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        break;
                    // For card payment, the password is cleared and the input dialog reopens with
                    // the card number prefilled, so the user can retry.
                    case 405:
                        BYinfo byInfo2 = (BYinfo) msg.obj;

                        if (progressBar.isShowing()) {
                            progressBar.dismiss();
                        }
                        if (payType == 1) {
                            cardPwd = "";
                            showDialogInput(2);
                        }
                        Toast.makeText(SubmitOrderActivity.this, byInfo2.getRespInfo(), Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        };

        // Must run after the Handler exists, because initData starts background requests whose
        // callbacks send to it.
        initView();

    }

    /**
     * Looks up the plain views, then calls initData, which needs these references to be set.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.submit_order_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);

        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftTv = (TextView) findViewById(R.id.leftText);
        rightTv = (TextView) findViewById(R.id.rightText);

        txtName = (TextView) findViewById(R.id.show_order_name);
        txtDate = (TextView) findViewById(R.id.show_order_date);
        txtOrder = (TextView) findViewById(R.id.show_order_totOrderId);
        txtNum = (TextView) findViewById(R.id.show_order_num);
        txtAllPrice = (TextView) findViewById(R.id.show_order_totPrice);
        txtAddress = (TextView) findViewById(R.id.show_order_address);
        txtGrade = (TextView) findViewById(R.id.available_jifen);
        txtAllPrices = (TextView) findViewById(R.id.total_rmb);
        etGrade = (EditText) findViewById(R.id.use_jifen);
        btnPay = (Button) findViewById(R.id.go_to_pay_show);

        txtDiKou = (TextView) findViewById(R.id.dikou_rmb);

        btnDFPay = (ImageView) findViewById(R.id.show_order_ka_wenhuaka);
        btnYLPay = (ImageView) findViewById(R.id.show_order_ka_yinlian);
        btnKuaiDi = (Button) findViewById(R.id.show_order_song_kuaidi);
        btnZiQu = (Button) findViewById(R.id.show_order_song_ziqu);
        dianzipiao_btn = (Button) findViewById(R.id.dianzipiao_btn);
        etName = (EditText) findViewById(R.id.show_order_user_name);
        etPhone = (EditText) findViewById(R.id.show_order_user_phoe);
        etCompanyName = (EditText) findViewById(R.id.show_order_fp_taitou);
        btnPditerson = (Button) findViewById(R.id.order_makefapiao_geren);
        btnCompany = (Button) findViewById(R.id.order_makefapiao_gongsi);
        btnNoFaPiao = (Button) findViewById(R.id.order_makefapiao_no);

        txtShouHuoRen = (TextView) findViewById(R.id.show_order_user_txt);
        txtLin = (LinearLayout) findViewById(R.id.show_order_user_lin);

        txtInfo = (TextView) findViewById(R.id.add_bind_check_link);
        txtTip = (TextView) findViewById(R.id.add_bind_check_txt);
        checkBox = (CheckBox) findViewById(R.id.add_bind_check);

        txtInfo.setOnClickListener(this);
        txtTip.setOnClickListener(this);

        initData();
    }

    /**
     * Resets the working lists and the user, reads the Intent extras, chooses the first available
     * delivery way and shows the real-name section when needed. If logged in, it starts the
     * address, confirmation and points requests; otherwise it opens the login screen. Listeners
     * are attached only at the end.
     */
    private void initData() {

        priceVos = new PriceVos();
        allAddressForPei = new ArrayList<>();
        allAddressForZi = new ArrayList<>();
        allScore = new ArrayList<>();
        user = new User();
        progressBar = new ProgressDialog(this);
        truebuy_title = findViewById(R.id.truebuy_title);
        idcard_linear = findViewById(R.id.idcard_linear);
        idcard_edtx = (EditText) findViewById(R.id.idcard_edtx);
        truebuy_user_linear = findViewById(R.id.truebuy_user_linear);
        truebuy_user_name = (EditText) findViewById(R.id.truebuy_user_name);
        truebuy_user_idcard = (EditText) findViewById(R.id.truebuy_user_idcard);

        // Invoice buttons start tagged "noclick", so tapping them only toasts until UnionPay
        // payment is chosen.
        btnPditerson.setTag("noclick");
        btnCompany.setTag("noclick");


        shouhuodizhi_tx = (TextView) findViewById(R.id.shouhuodizhi_tx);
        select_add_layout = findViewById(R.id.select_add_layout);
        jiantou_img = (ImageView) findViewById(R.id.jiantou_img);
        topBar.getTitleButton().setText("提交订单");
        leftButton.setOnClickListener(this);
        leftTv.setText("  ");
        leftTv.setOnClickListener(this);
        priceVos = (PriceVos) getIntent().getSerializableExtra("priceInfo");
        priceAll = getIntent().getLongExtra("price", 0);

        single = (ShowSingle) getIntent().getSerializableExtra("single");

        try {

            String sendType = single.getSendType();

            // Codes are collected in the fixed order 1, 2, 5, so the first available one becomes
            // the default. sendType "25" gives [2, 5] and selects pickup. contains matches single
            // characters, so "15" enables both express and e-ticket.
            List<String> mList = new ArrayList<>();
            if (sendType.contains("1")) {
                btnKuaiDi.setVisibility(View.VISIBLE);
                mList.add("1");
            } else {
                btnKuaiDi.setVisibility(View.GONE);
            }
            if (sendType.contains("2")) {
                btnZiQu.setVisibility(View.VISIBLE);
                mList.add("2");
            } else {
                btnZiQu.setVisibility(View.GONE);
            }
            if(sendType.contains("5")){
                mList.add("5");
                dianzipiao_btn.setVisibility(View.VISIBLE);
            }else{
                dianzipiao_btn.setVisibility(View.GONE);
            }

            int select = 0;
            // An empty list makes get(0) throw. select then stays 0, no case matches and
            // deliveryWay keeps its initial 1.
            try {
                select = Integer.parseInt(mList.get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (select) {
                case 1://快递
                    deliveryWay = 1;
                    btnKuaiDi.setBackgroundResource(R.drawable.choosebut);
                    btnZiQu.setBackgroundResource(R.drawable.nochoosebut);
                    dianzipiao_btn.setBackgroundResource(R.drawable.nochoosebut);
                    shouhuodizhi_tx.setVisibility(View.VISIBLE);
                    select_add_layout.setVisibility(View.VISIBLE);
                    // Same receiver fill as the express button. The default address from message
                    // 16 arrives later and overwrites these fields.
                    if (ErrorCode.isNull(address)) {

                        txtAddress.setText(address.getAddress());
                        etName.setText(address.getReceiver());
                        etPhone.setText(address.getMobile());
                    } else {
                        txtAddress.setText(getResources().getString(R.string.noaddress));
                        etName.setText("");
                        etPhone.setText("");
                    }

                    txtShouHuoRen.setVisibility(View.VISIBLE);
                    txtLin.setVisibility(View.VISIBLE);

                    jiantou_img.setVisibility(View.VISIBLE);
                    idcard_linear.setVisibility(View.GONE);
                    break;
                case 2://自取
                    deliveryWay = 4;
                    jiantou_img.setVisibility(View.GONE);
                    btnKuaiDi.setBackgroundResource(R.drawable.nochoosebut);
                    btnZiQu.setBackgroundResource(R.drawable.choosebut);
                    dianzipiao_btn.setBackgroundResource(R.drawable.nochoosebut);
                    shouhuodizhi_tx.setVisibility(View.VISIBLE);
                    select_add_layout.setVisibility(View.VISIBLE);
                    txtAddress.setText("无");
                    etName.setText("");
                    etPhone.setText("");
                    txtShouHuoRen.setVisibility(View.VISIBLE);
                    txtLin.setVisibility(View.VISIBLE);
                    // Reads the "timer" extra directly because the time field is still the empty
                    // default here; it is assigned further down.
                    getZiAddress(((ShowDtlVos) getIntent().getSerializableExtra("timer")).getShowId());
                    idcard_linear.setVisibility(View.GONE);
                    break;

                case 5://电子门票
                    deliveryWay = 5;
                    jiantou_img.setVisibility(View.GONE);
                    btnKuaiDi.setBackgroundResource(R.drawable.nochoosebut);
                    btnZiQu.setBackgroundResource(R.drawable.nochoosebut);
                    dianzipiao_btn.setBackgroundResource(R.drawable.choosebut);
                    shouhuodizhi_tx.setVisibility(View.VISIBLE);
                    select_add_layout.setVisibility(View.VISIBLE);
                    txtAddress.setText(single.getDzpMessage());
                    etName.setText("");
                    etPhone.setText("");
                    txtShouHuoRen.setVisibility(View.VISIBLE);
                    txtLin.setVisibility(View.VISIBLE);
                    // Only dzpType "1" shows the ID card row; every other value hides it. A null
                    // dzpType throws here and is caught by the outer catch.
                    idcard_linear.setVisibility(single.getDzpType().equals("1") ? View.VISIBLE : (single.getDzpType().equals("30") ? View.GONE : View.GONE));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



        String trueBuy = single.getTrueBuy();
        // Normalises trueBuy to "0" or "1", so only an exact "1" shows the real-name buyer fields.
        if(TextUtils.isEmpty(trueBuy) || !trueBuy.equals("1")){
            trueBuy = "0";
        }else{
            trueBuy = "1";
        }

        if(trueBuy.equals("1")){
            truebuy_title.setVisibility(View.VISIBLE);
            truebuy_user_linear.setVisibility(View.VISIBLE);
        }else{
            truebuy_title.setVisibility(View.GONE);
            truebuy_user_linear.setVisibility(View.GONE);
        }


        num = getIntent().getIntExtra("num", 0);
        // Defaults to type 2 when the extra is missing. getScores asks for points only for type 2,
        // and message 13 checks type 1 for card data.
        type = getIntent().getIntExtra("type", 2);
        time = (ShowDtlVos) getIntent().getSerializableExtra("timer");
        page = (TPerformItemPage) getIntent().getSerializableExtra("page");

        txtName.setText(this.page.getItemName());
        txtDate.setText(time.getDate());
        // Unlike the formatted total, this label concatenates the raw float: 12000 / 100f shows
        // "120.0元" here, while txtAllPrices shows "120元".
        txtAllPrice.setText((priceAll / 100f) + "元");
        txtNum.setText(num + "张");
        txtAllPrices.setText(numberFormat.format(priceAll / 100f) + "元");

        user = Config.getInstance();

        // The login screen returns to onActivityResult with request 1000, which repeats the
        // logged-in branch below.
        if (user.getIntUserId() == null) {
            startActivityForResult(new Intent(this, LoginActivity.class), 1000);
        } else {

            showMakes();
            //获取用户地址
            getQueryAddrs(user.getIntUserId(), user.getLoginId(), user.getUserToken());

            User_Address address = new User_Address(user.getIntUserId(), user.getLoginId());

            List<PerformOrderDtlVo> list = new ArrayList<>();
            // Confirms with the after-activity price when it is positive, otherwise with the
            // regular sell amount. For example, 8000 after the activity and 10000 regular sends
            // "8000".
            if (priceVos.getSellAmtAfterAct() > 0) {
                list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", priceVos.getSellAmtAfterAct() + ""));
            } else {
                list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", priceVos.getSellAmt() + ""));
            }
            // The reply arrives as message 14, or 400 on a non-"00" response code.
            DoConformPerformOrder performOrder = new DoConformPerformOrder(user.getIntUserId(), user.getLoginId(), "2", "", "", time.getShowId(), list);

            getResult(performOrder, user.getUserToken());

            //获取积分
            getScores();


        }
        // Listeners are attached last, so the text changes made during setup do not fire
        // TextChange.
        lister();
    }

    /** 娱豆 or 优惠券, as the session is an activity or not, once a user is logged in. */
    private void showMakes() {
        // isActivity also picks which DoGenMovieOrder constructor is used and is passed to the
        // coupon screen as "isSelect".
        if(time.getActId() != null && time.getActId().trim().length() > 0){
            isActivity = true;//是否是优惠活动
            txtMakes.get(0).setVisibility(View.GONE);
            linMake.get(0).setVisibility(View.GONE);
        }else{
            isActivity = false;
            txtMakes.get(1).setVisibility(View.GONE);
            linMake.get(1).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon list with the activity id and the current total in hundredths of a yuan;
     * the choice returns under request 10086.
     */
    @OnClick(R.id.show_makecoupon_btn)
    void OnMyCouponClick() {
        Intent intent = new Intent(this, ActivityCoupon.class);

        intent.putExtra("isSelect", isActivity);
        intent.putExtra("actId", time.getActId());
        intent.putExtra("actAmt", priceAll);
        startActivityForResult(intent, 10086);

    }

    /**
     * Reloads the user from Config each time the screen returns, so a login finished elsewhere is
     * picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = Config.getInstance();
    }

    /**
     * Dispatches on the request code: 1001 address picker, 1000 login, 10005 card binding and
     * 10086 coupon. Any other code is treated as the UnionPay SDK result carrying a "pay_result"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        long grade = 0;


        if (requestCode == 1001) {
            // The picked address is used only when the picker answers with result code 1001.
            if (resultCode == 1001) {
                address = (UserRecvAddrReqForPage) data.getSerializableExtra("address");
                if (ErrorCode.isNull(address)) {
                    txtAddress.setText(address.getAddress());
                    etName.setText(address.getReceiver());
                    etPhone.setText(address.getMobile());
                }
            }
        } else if (requestCode == 1000) {
            // Login returned no data, so the user backed out; without a user, nothing on this
            // screen can proceed.
            if (data == null) {
                finish();
                return;
            } else {
                //登录了
                user = Config.getInstance();
                if (user.getIntUserId() != null) {
                    showMakes();
                    List<PerformOrderDtlVo> list = new ArrayList<>();
                    if (priceVos.getSellAmtAfterAct() > 0) {
                        list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", priceVos.getSellAmtAfterAct() + ""));
                    } else {
                        list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", priceVos.getSellAmt() + ""));
                    }
                    DoConformPerformOrder performOrder = new DoConformPerformOrder(user.getIntUserId(), user.getLoginId(), "2", "", "", time.getShowId(), list);

                    getResult(performOrder, user.getUserToken());

                    //获取积分
                    getScores();
                    getQueryAddrs(user.getIntUserId(), user.getLoginId(), user.getUserToken());
                } else {
                    finish();
                }
            }
        } else if(requestCode == 10005){
            if (data != null) {
                // The bound card number is kept, and the password dialog opens with it prefilled.
                cardNo = data.getStringExtra("cardNo");
                showDialogInput(2);
            }
        } else if(requestCode == 10086){
            if (data != null) {

                CouponModel couponModel = (CouponModel) data.getSerializableExtra("couponModel");
                etCouponCode.setText(couponModel.getTicketCode());
                // Marks the coupon kind as picked; cashType is sent only in the activity form of
                // the order.
                cashType = "01";
            }
            Log.i("test",""+requestCode);

        } else {
            if (null == data) {
                return;
            }
            String str = data.getExtras().getString("pay_result");
            if (str.equals("success")) {
                try {
                    // A blank or non-numeric points field leaves grade at 0, and the exception
                    // goes to CrashReport.
                    grade = Long.parseLong(etGrade.getText().toString().trim());
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                // Asks for the transaction of the shown order at the paid amount, for example
                // 10000 minus 300 points gives "9700", with the UnionPay card kind chosen in
                // showUnion. The answer is message 17.
                findJiaoYi(new ToGetTxnInfoFromUp(user.getIntUserId(), user.getLoginId(), txtOrder.getText().toString(), (priceAll - grade) + "", upCardType), user);
            } else if (str.equals("fail")) {
                Toast.makeText(SubmitOrderActivity.this, "银联支付失败", Toast.LENGTH_SHORT).show();
            } else if (str.equals("cancel")) {
                Toast.makeText(SubmitOrderActivity.this, "取消银联支付", Toast.LENGTH_SHORT).show();
            }
            // Dismissed for every SDK result, because payOrders may have left the progress dialog
            // open.
            if (progressBar.isShowing()) {
                progressBar.dismiss();
            }
        }

    }

    private void lister() {
        btnPay.setOnClickListener(this);
        btnDFPay.setOnClickListener(this);
        btnYLPay.setOnClickListener(this);
        btnKuaiDi.setOnClickListener(this);
        dianzipiao_btn.setOnClickListener(this);
        btnZiQu.setOnClickListener(this);
        etGrade.addTextChangedListener(textWatcher);
        btnCompany.setOnClickListener(this);
        btnPditerson.setOnClickListener(this);
        btnNoFaPiao.setOnClickListener(this);
        txtAddress.setOnClickListener(this);

    }

    /**
     * 获取自取地址列表
     */
    private void getZiAddress(final String showId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager showManager = new ImplShowManager();
                    String itemId = SubmitOrderActivity.this.getIntent().getStringExtra("itemId");
                    showManager.findPerfSelfBackAddr(itemId, single.getBrhId(), showId, PHONETYPE, IMEI, new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getRespCode().equals("00")) {
                                Message msg = new Message();
                                msg.what = 11;
                                msg.obj = object;
                                handler.sendMessage(msg);

                            } else {
                                CustException.sendConnTimeOut(handler, byInfo);
                            }
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * 获取积分最多使用数量
     */
    private void getScore(final DoPerformOrderDtlVo doPerformOrderDtlVo, final String userToken) {
        // Asks the server how many points the order may use. A "00" reply posts message 12, and
        // any exception is sent to CrashReport.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    IShowManager showManager = new ImplShowManager();
                    showManager.doCalcuShowIntegralBal(doPerformOrderDtlVo, "", userToken, PHONETYPE, IMEI, new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if ("00".equals(byInfo.getRespCode())) {
                                Message msg = new Message();
                                msg.what = 12;
                                msg.obj = object;
                                handler.sendMessage(msg);
                            } else {
                                CustException.sendConnTimeOut(handler, byInfo);
                            }
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * 获取价格详情
     */
    private void getResult(final DoConformPerformOrder performOrder, final String userToken) {
        // Confirms order details on a new Thread. A "00" reply posts message 14 with the project
        // info; any other code posts 400 with no object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager showManager = new ImplShowManager();
                    showManager.toConformPerformOrder(performOrder, "", userToken, PHONETYPE, IMEI, new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            Message msg = new Message();
                            if ("00".equals(byInfo.getRespCode())) {
                                msg.what = 14;
                                msg.obj = object;
                                handler.sendMessage(msg);
                            } else {
                                msg.what = 400;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    //    生成订单
    private void getOrder(final DoGenMovieOrder order, final String userToken) {
        // Generates the order on a new Thread. The result always reaches the handler: 13 with the
        // order object, or 404 with the BYinfo for the toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager showManager = new ImplShowManager();
                    showManager.genMovieOrder(order, userToken, PHONETYPE, IMEI, new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            Message msg = new Message();
                            if (byInfo.getRespCode().equals("00")) {
                                msg.what = 13;
                                msg.obj = object;
                            } else {
                                msg.what = 404;
                                msg.obj = byInfo;
                            }
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * 获取积分抵扣
     */
    private void getScores() {
        // Points are queried only for type 2, and with the regular sell amount, not the
        // after-activity price used for confirmation.
        if (type == 2) {
            List<PerformOrderDtlVo> list = new ArrayList<>();
            list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", priceVos.getSellAmt() + ""));
            DoPerformOrderDtlVo orderDtlVo = new DoPerformOrderDtlVo(user.getIntUserId(), user.getLoginId(), "" + type, "", time.getShowId(), list);
            getScore(orderDtlVo, user.getUserToken());
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bind_check_txt://协议内容
                // Tapping the agreement text toggles the checkbox, so users need not hit the small
                // box.
                checkBox.setChecked(!checkBox.isChecked());
                break;
            case R.id.add_bind_check_link://协议弹出
                Intent intent = new Intent(this, WebClient.class);
                intent.putExtra("url", getResources().getString(R.string.url));
                intent.putExtra("title", getResources().getString(R.string.tip));
                startActivity(intent);

                break;
            case R.id.show_order_ka_wenhuaka://文化卡
                // Card payment forces no invoice by clicking that button, then tags both invoice
                // buttons "noclick" so they only toast.
                payType = 1;
                btnDFPay.setBackgroundResource(R.color.red);
                btnYLPay.setBackgroundResource(R.color.linecolor);
                btnNoFaPiao.performClick();
                btnPditerson.setTag("noclick");
                btnCompany.setTag("noclick");
                toastMsg("文化卡支付不提供发票");
                txtOrder.getText().toString().length();
                break;
            case R.id.show_order_ka_yinlian://银联
                // Clearing the tags re-enables the invoice choices, but a previously forced "no
                // invoice" stays selected.
                btnPditerson.setTag("");
                btnCompany.setTag("");
                payType = 2;
                btnDFPay.setBackgroundResource(R.color.linecolor);
                btnYLPay.setBackgroundResource(R.color.red);
                txtOrder.getText().toString().length();

                break;
            case R.id.show_order_song_kuaidi://快递
                // Express shows the stored address, or the noaddress text when the branch for a
                // missing address is taken.
                deliveryWay = 1;
                btnKuaiDi.setBackgroundResource(R.drawable.choosebut);
                btnZiQu.setBackgroundResource(R.drawable.nochoosebut);
                dianzipiao_btn.setBackgroundResource(R.drawable.nochoosebut);
                shouhuodizhi_tx.setVisibility(View.VISIBLE);
                select_add_layout.setVisibility(View.VISIBLE);
                if (ErrorCode.isNull(address)) {
                    txtAddress.setText(address.getAddress());
                    etName.setText(address.getReceiver());
                    etPhone.setText(address.getMobile());
                } else {
                    txtAddress.setText(getResources().getString(R.string.noaddress));
                    etName.setText("");
                    etPhone.setText("");
                }
                txtShouHuoRen.setVisibility(View.VISIBLE);
                txtLin.setVisibility(View.VISIBLE);
                idcard_linear.setVisibility(View.GONE);
                break;

            case R.id.dianzipiao_btn://电子票
                // E-ticket shows the show's e-ticket message as the address and clears the
                // receiver; the ID row appears only for dzpType "1".
                deliveryWay = 5;
                btnKuaiDi.setBackgroundResource(R.drawable.nochoosebut);
                btnZiQu.setBackgroundResource(R.drawable.nochoosebut);
                dianzipiao_btn.setBackgroundResource(R.drawable.choosebut);
                shouhuodizhi_tx.setVisibility(View.VISIBLE);
                select_add_layout.setVisibility(View.VISIBLE);
                txtAddress.setText(single.getDzpMessage());
                etName.setText("");
                etPhone.setText("");
                txtShouHuoRen.setVisibility(View.VISIBLE);
                txtLin.setVisibility(View.VISIBLE);
                idcard_linear.setVisibility(single.getDzpType().equals("1") ? View.VISIBLE : (single.getDzpType().equals("30") ? View.GONE : View.GONE));

                break;

            case R.id.show_order_song_ziqu://自取
                // Pickup resets the text to the placeholder, clears the receiver and fetches the
                // pickup points of the current session.
                deliveryWay = 4;
                btnKuaiDi.setBackgroundResource(R.drawable.nochoosebut);
                btnZiQu.setBackgroundResource(R.drawable.choosebut);
                dianzipiao_btn.setBackgroundResource(R.drawable.nochoosebut);
                shouhuodizhi_tx.setVisibility(View.VISIBLE);
                select_add_layout.setVisibility(View.VISIBLE);
                txtAddress.setText("无");
                etName.setText("");
                etPhone.setText("");
                txtShouHuoRen.setVisibility(View.VISIBLE);
                txtLin.setVisibility(View.VISIBLE);
                getZiAddress(time.getShowId());
                idcard_linear.setVisibility(View.GONE);

                break;
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.go_to_pay_show://去支付
                // Checks run in a fixed order, each toasting and stopping at the first failure.
                // The order is: receiver name and phone, an 11-character phone, the company title
                // for a company invoice, the agreement checkbox, the real-name fields, and then
                // the e-ticket ID.
                if (etName.getText().toString().trim().length() <= 0 || etPhone.getText().toString().trim().length() <= 0) {
                    Toast.makeText(this, "收货人信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    if (etPhone.getText().toString().trim().length() != 11) {
                        Toast.makeText(this, "手机号码输入错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (fpType.equals("1") && etCompanyName.getText().toString().trim().length() <= 0) {
                        Toast.makeText(this, "已选择公司发票不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    if (!checkBox.isChecked()) {
                        Toast.makeText(this, getResources().getString(R.string.fenxianTips), Toast.LENGTH_SHORT).show();
                        return;
                    }


                    String trueBuy = single.getTrueBuy();
                    if(TextUtils.isEmpty(trueBuy) || !trueBuy.equals("1")){
                        trueBuy = "0";
                    }else{
                        trueBuy = "1";
                    }
                    // buyNum stays null unless real-name purchase is required, in which case it is
                    // the ticket count as text.
                    String buyNum = null;
                    String real_name = truebuy_user_name.getText().toString();
                    String real_idNum = truebuy_user_idcard.getText().toString();




                    if(trueBuy.equals("1")){//需要传购票人的信息

                        buyNum = num + "";
                        if(TextUtils.isEmpty(real_name)){
                            Toast.makeText(this, "身份证姓名不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(TextUtils.isEmpty(real_idNum)){
                            Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(!VeryfyStrUtil.verifyName(real_name)){
                            Toast.makeText(this, "请输入正确的身份证姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if(!GlobalUtil.verifyIdCard(real_idNum) ){
                            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    String delivery_id_num = idcard_edtx.getText().toString();
                    // The separate ID field is required only for e-tickets of dzpType "1"; that
                    // number then replaces the real-name ID in the order.
                    if(single.getDzpType().equals("1") && deliveryWay == 5){//收货人的信息

                        if(TextUtils.isEmpty(delivery_id_num)){
                            Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(!GlobalUtil.verifyIdCard(delivery_id_num) ){
                            Toast.makeText(this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }


                    // This branch builds and sends a new order through getOrder. The else branch
                    // reopens the pay step through showDialog without sending order data again.
                    if (!ErrorCode.isNull(orderId)) {//第一次生成订单

                        String addSeq = "";
                        if (deliveryWay == 1 && ErrorCode.isNull(address)) {
                            addSeq = address.getAddSeq();
                        }

                        // For express, an empty or blank address sequence stops generation, since
                        // the order would carry no delivery address.
                        if (deliveryWay == 1 && addSeq != null && addSeq.trim().length() <= 0) {
                            Toast.makeText(this, "快递配送未选择地址", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // If the progress dialog is already showing, it is dismissed instead of
                        // reshown; the order request is sent either way.
                        if(progressBar.isShowing()){
                            progressBar.dismiss();
                        }else{
                            progressBar.setMessage("正在生成订单号....");

                            progressBar.show();
                        }


                        List<PerformOrderDtlVo> list = new ArrayList<>();
                        // Unlike the confirm and points requests, the detail line here carries an
                        // empty price string.
                        list.add(new PerformOrderDtlVo(priceVos.getPriceId(), "", num + "", ""));
                        DoGenMovieOrder order;
                        ticketCode = etCouponCode.getText().toString().trim().toUpperCase();

                        // The activity form additionally sends cashType and the coupon ticketCode.
                        // Both forms pass the show, activity map and activity ids from the
                        // session.
                        if(isActivity && time != null){//如果是优惠活动
                            order = new DoGenMovieOrder(user.getIntUserId(), user.getLoginId(), type + "", deliveryWay + "", addSeq + "",
                                    etName.getText().toString().trim(), etPhone.getText().toString().trim(), isFp + "", fpType + "", etCompanyName
                                    .getText().toString().trim(), "备注",time.getActMapId(), time.getActId(),time.getShowId(),cashType,ticketCode, list,trueBuy,buyNum,single.getDzpType().equals("1") && deliveryWay == 5 ? delivery_id_num : real_idNum,real_name);
                        }else{//不是优惠活动
                            order = new DoGenMovieOrder(user.getIntUserId(), user.getLoginId(), type + "", deliveryWay + "", addSeq + "",
                                    etName.getText().toString().trim(), etPhone.getText().toString().trim(), isFp + "", fpType + "", etCompanyName
                                    .getText().toString().trim(), "备注",time.getActMapId(), time.getActId(),time.getShowId(), list,trueBuy,buyNum,single.getDzpType().equals("1") && deliveryWay == 5 ? delivery_id_num : real_idNum,real_name);

                        }
                        getOrder(order, user.getUserToken());


                    } else {
                        showDialog();
                    }
                }
                break;
            case R.id.show_order_address:
                // The address picker is offered only for express delivery; other ways ignore taps
                // on the address.
                if (deliveryWay == 1) {
                    Intent in = new Intent(this, MyAddressActivity.class);
                    startActivityForResult(in, 1001);
                }
                break;
            case R.id.order_makefapiao_geren:
                // While tagged "noclick" (card payment), invoice choices are refused with a toast.
                if((""+btnPditerson.getTag()).equals("noclick")){
                    toastMsg("文化卡支付不提供发票");
                }else{
                    fpType = "0";
                    isFp = 1;
                    btnPditerson.setBackgroundResource(R.drawable.choosebut);
                    btnNoFaPiao.setBackgroundResource(R.drawable.nochoosebut);
                    btnCompany.setBackgroundResource(R.drawable.nochoosebut);
                    etCompanyName.setEnabled(false);
                    etCompanyName.setText("");
                }
                break;
            case R.id.order_makefapiao_gongsi:
                if((""+btnCompany.getTag()).equals("noclick")){
                    toastMsg("文化卡支付不提供发票");
                }else{
                    fpType = "1";
                    isFp = 1;
                    btnPditerson.setBackgroundResource(R.drawable.nochoosebut);
                    btnCompany.setBackgroundResource(R.drawable.choosebut);
                    btnNoFaPiao.setBackgroundResource(R.drawable.nochoosebut);
                    // Enabling the title field is what makes the company-title check at pay time
                    // meaningful.
                    etCompanyName.setEnabled(true);
                }
                break;
            case R.id.order_makefapiao_no:
                fpType = "";
                isFp = 0;
                etCompanyName.setEnabled(false);
                etCompanyName.setText("");
                btnPditerson.setBackgroundResource(R.drawable.nochoosebut);
                btnCompany.setBackgroundResource(R.drawable.nochoosebut);
                btnNoFaPiao.setBackgroundResource(R.drawable.choosebut);
                break;
        }
    }

    /**
     * Runs the pay step for the order shown in txtOrder. Points come from etGrade, or 0 if that
     * field is blank or invalid. For payType 1, missing card data opens the card dialog; otherwise
     * it calls payOrders with the card details. payType 2 opens the UnionPay dialog.
     */
    private void showDialog() {
        long grade = 0;

        try {
            String etStr = etGrade.getText().toString().trim();
            grade = Long.parseLong(etStr);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        if (payType == 1) {//文化卡

            if (cardNo.trim().length() <= 0 || cardPwd.trim().length() <= 0) {
                // The toast appears only after the input dialog has been confirmed once; on the
                // first pass the dialog opens silently.
                if (dialogType != 1) {
                    Toast.makeText(this, "未输入卡号或密码", Toast.LENGTH_SHORT).show();
                }
                showOtherCard();
            } else {

                // A pickup order with nothing to pay goes to the card dialog, which then shows its
                // zero-payment panel instead of charging a card.
                if(deliveryWay == 4 && allYunMoney == 0){
                    showOtherCard();
                }else {
                    // Sends points and the amount after points, for example priceAll 10000 with
                    // 300 points sends "300" and "9700", together with the card number and
                    // password.
                    payOrders(new ToDoPayOrder(user.getIntUserId(), user.getLoginId(), txtOrder.getText().toString(), etPhone.getText().toString(), grade + "", "888882900028888", (priceAll - grade) + "", cardNo, cardPwd, "", 0), payType);

                }
            }
        } else if (payType == 2) {//银联
            showUnion();
        }
    }

    /**
     * Shows a progress dialog, or dismisses one already open, then sends the payment on a new
     * Thread. The reply becomes message 15 or 405, with arg1 set to type so the handler knows
     * which payment path to follow.
     */
    private void payOrders(final ToDoPayOrder order, final int type) {
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        } else {
            progressBar.setMessage("正在准备支付数据....");

            progressBar.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager showManager = new ImplShowManager();
                    showManager.doPayOrder(order, "", PHONETYPE, IMEI, user.getUserToken(), new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            Message msg = new Message();
                            if (byInfo.getRespCode().equals("00")) {
                                msg.what = 15;
                                msg.obj = object;
                            } else {
                                msg.what = 405;
                                msg.obj = byInfo;
                            }
                            msg.arg1 = type;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * Card payment dialog. "My card" opens card binding and "other card" opens the number and
     * password input. When the order is pickup with a total of exactly 0, the zero-payment panel
     * replaces both options.
     */
    private void showOtherCard() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_select_card1, null);
        final TextView txtMy = (TextView) view.findViewById(R.id.dialog_select_txtMy);
        final TextView txtCard = (TextView) view.findViewById(R.id.dialog_select_txtCard);

        final TextView wenhuasele_tx = (TextView) view.findViewById(R.id.wenhuasele_tx);
        NumberFormat numberFormat = new DecimalFormat("##.##");
        String yun = numberFormat.format(yunMoney);
        String allYun = numberFormat.format(allYunMoney);
        final LinearLayout normal_linear = (LinearLayout) view.findViewById(R.id.normal_linear);
        final TextView cancel_normal_tx = (TextView) view.findViewById(R.id.cancel_normal_tx);
        TextView youhui_tx = (TextView) view.findViewById(R.id.youhui_tx);
        TextView totalinall_tx = (TextView) view.findViewById(R.id.totalinall_tx);

        final LinearLayout zeropay_linear = (LinearLayout) view.findViewById(R.id.zeropay_linear);
        final TextView cancel_zeropay_tx = (TextView) view.findViewById(R.id.cancel_zeropay_tx);
        final TextView ok_zeropay_tx = (TextView) view.findViewById(R.id.ok_zeropay_tx);


        // Shows the order total and its delivery fee in yuan: allYunMoney 100.0 and yunMoney 10.0
        // print as 100 and 10.
        totalinall_tx.setText("合计:" + allYun + "元  (含运费" + yun + "元)");
        // The discount is printed as a raw float: 2000 / 100f shows "20.0".
        youhui_tx.setText("优惠抵扣金额:"+totDisTicketAmt/100f);

        // The exact comparison with 0 holds only when totAmt equals the discount, because
        // allYunMoney comes from a whole-number difference divided by 100.
        if(deliveryWay == 4 && allYunMoney == 0){//自取且应付金额为0
            normal_linear.setVisibility(View.GONE);
            zeropay_linear.setVisibility(View.VISIBLE);
            wenhuasele_tx.setVisibility(View.GONE);
        }else{
            normal_linear.setVisibility(View.VISIBLE);
            zeropay_linear.setVisibility(View.GONE);
            wenhuasele_tx.setVisibility(View.VISIBLE);
        }

        builder.setView(view);

        final AlertDialog dialog = builder.show();

        txtMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialogInput(1);
            }
        });

        txtCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDialogInput(2);
            }
        });

        cancel_normal_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        cancel_zeropay_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        ok_zeropay_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //支付
                payZero();
            }
        });
    }


    public void payZero(){//优惠券0元支付
        try {
            Api api = RetrofitUtils.createApi();

            ZeroPayReqObj object = new ZeroPayReqObj();
            object.setIntUserId(user.getIntUserId());
            object.setConsumeIntegral("0");
            object.setLoginId(user.getLoginId());
            object.setMobile(etPhone.getText().toString().trim());
            object.setOrderId(orderId);
            object.setPayAmt("0");

            String json = JsonGUtil.generate(object);

            // the signature is computed over the lower-cased JSON, the request body stays as generated
            String md5 = Md5(json.toLowerCase()+user.getUserToken());

            progressBar.setMessage("正在使用优惠券支付....");
            if(!progressBar.isShowing()){
                progressBar.show();
            }
            // The result arrives as the event handled by onCoreOrderVoVo; a failed request arrives
            // as onRetroErrorObj.
            api.doPayZeroOrder(json,PHONETYPE,IMEI,md5,new AbsQueryProduce<>());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCoreOrderVoVo (CoreOrderVoVo vo){
        if(progressBar.isShowing()){
            progressBar.dismiss();
        }

        try {
            if(vo.isZeroZero()){

                long grade = 0;
                try {

                    String etStr = etGrade.getText().toString().trim();
                    grade = Long.parseLong(etStr);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                startActivity(new Intent(SubmitOrderActivity.this,MyOrderFormActivity.class));
                finish();
            }else{
                Toast.makeText(SubmitOrderActivity.this, "支付失败:" + vo.getRespInfo(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 opens the card-bind screen, whose number returns under request 10005. Mode 2 shows
     * the number and password dialog, prefilled from cardNo and cardPwd.
     */
    private void showDialogInput(final int i) {
        if (i == 1) {

            Intent intent = new Intent(SubmitOrderActivity.this,ActivityCardBind.class);
            intent.putExtra("type",1);
            startActivityForResult(intent,10005);

        } else if (i == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SubmitOrderActivity.this);

            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.movie_pay_dialog_other, null);
            Button btnFinish = (Button) view.findViewById(R.id.movie_pay_other_finsh);
            Button btnCancel = (Button) view.findViewById(R.id.movie_pay_other_btnNo);

            // These locals hide the activity's etName field inside the dialog; they read only the
            // dialog's own inputs.
            final EditText etName = (EditText) view.findViewById(R.id.movie_pay_other_etName);
            final EditText etPwd = (EditText) view.findViewById(R.id.movie_pay_other_etPwd);


            builder.setView(view);
            final AlertDialog dialog = builder.show();

            etName.setText(cardNo);
            etPwd.setText(cardPwd);
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty number or password reopens the card choice dialog while this input
                    // dialog stays open.
                    if (etName.getText().toString().trim().length() <= 0 || etPwd.getText().toString().trim().length() <= 0) {
                        Toast.makeText(SubmitOrderActivity.this, "卡号或密码为空", Toast.LENGTH_SHORT).show();
                        showOtherCard();
                    } else {

                        // Numbers shorter than 19 characters are refused and the dialog stays
                        // open; longer ones are accepted.
                        if (etName.getText().toString().trim().length() < 19) {
                            Toast.makeText(SubmitOrderActivity.this, "请输入19位磁条卡卡号", Toast.LENGTH_SHORT).show();
                        } else {
                            cardNo = etName.getText().toString().trim();
                            cardPwd = etPwd.getText().toString().trim();
                            dialog.dismiss();
                            // Payment continues only when the order number shown has exactly 10
                            // characters. Otherwise the card data is just kept for the next pay
                            // tap.
                            if(txtOrder.getText().toString().trim().length() == 10){
                                dialogType = 2;
                                showDialog();
                            }

                        }
                    }
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Order total and delivery fee in yuan, set by message 13 and 0 before an order exists.
     * allYunMoney of 0 with pickup selects the zero-payment panel.
     */
    double allYunMoney = 0, yunMoney = 0;

    private int upCardType = 1;




    private void payOrderByUnion() {
    }

    /**
     * UnionPay dialog with two card options. Each sets upCardType and unionBusiNo, then pays
     * through payOrders with the current payType, so message 15 starts the SDK. The zero-payment
     * panel follows the same rule as the card dialog.
     */
    private AlertDialog showUnion() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.dialog_select_union1, null);
        TextView my = (TextView) layout.findViewById(R.id.dialog_union_txtMy);
        TextView card = (TextView) layout.findViewById(R.id.dialog_union_txtCard);
        final TextView wenhuasele_tx = (TextView) layout.findViewById(R.id.wenhuasele_tx);
        NumberFormat format = new DecimalFormat("##.##");

        builder.setView(layout);

        final LinearLayout normal_linear = (LinearLayout) layout.findViewById(R.id.normal_linear);
        final TextView cancel_normal_tx = (TextView) layout.findViewById(R.id.cancel_normal_tx);
        TextView youhui_tx = (TextView) layout.findViewById(R.id.youhui_tx);
        TextView totalinall_tx = (TextView) layout.findViewById(R.id.totalinall_tx);

        final LinearLayout zeropay_linear = (LinearLayout) layout.findViewById(R.id.zeropay_linear);
        final TextView cancel_zeropay_tx = (TextView) layout.findViewById(R.id.cancel_zeropay_tx);
        final TextView ok_zeropay_tx = (TextView) layout.findViewById(R.id.ok_zeropay_tx);

        totalinall_tx.setText("合计:" + format.format(allYunMoney) + "元  (含运费" + format.format(yunMoney) + "元)");
        if(deliveryWay == 4 && allYunMoney == 0){//自取且应付金额为0
            normal_linear.setVisibility(View.GONE);
            zeropay_linear.setVisibility(View.VISIBLE);
            wenhuasele_tx.setVisibility(View.GONE);
        }else{
            normal_linear.setVisibility(View.VISIBLE);
            zeropay_linear.setVisibility(View.GONE);
            wenhuasele_tx.setVisibility(View.VISIBLE);
        }


        youhui_tx.setText("优惠抵扣金额:"+totDisTicketAmt/100f);

        final AlertDialog dialog = builder.show();
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//                1我行卡银联支付 2其他卡
                dialog.dismiss();
                upCardType = 1;
                unionBusiNo = 310310179220220l;
                long grade = 0;
                try {
                    String etStr = etGrade.getText().toString().trim();
                    grade = Long.parseLong(etStr);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                // Uses the orderId field, which message 13 set to the same value shown in
                // txtOrder.
                ToDoPayOrder order = new ToDoPayOrder(user.getIntUserId(), user.getLoginId(), orderId, etPhone.getText().toString(), grade + "", unionBusiNo + "", (priceAll - grade) + "", "", "", "",upCardType);
                payOrders(order, payType);
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                upCardType = 2;
                unionBusiNo = 310310179220221l;
                long grade = 0;
                try {

                    String etStr = etGrade.getText().toString().trim();
                    grade = Long.parseLong(etStr);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                ToDoPayOrder order = new ToDoPayOrder(user.getIntUserId(), user.getLoginId(), orderId, etPhone.getText().toString(), grade + "", unionBusiNo + "", (priceAll - grade) + "", "", "","",upCardType);
                payOrders(order, payType);
            }
        });

        cancel_normal_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_zeropay_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_zeropay_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payZero();
            }
        });


        return dialog;
    }

    /**
     * Attached to etGrade in lister, so every edit of the points field recomputes the deduction
     * and the total.
     */
    private TextChange textWatcher = new TextChange();
    /**
     * Set by showMakes; true when the session carries a non-blank activity id.
     */
    boolean isActivity = false;

    /**
     * Keeps the points deduction and total labels in step with etGrade, treating one point as one
     * hundredth of a yuan.
     */
    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // An empty field means no deduction, so the total returns to priceAll.
                if (s == null || s.length() <= 0) {
                    txtDiKou.setText("-0" + "元");
                    txtAllPrices.setText(numberFormat.format(priceAll / 100f) + "元");
                } else {
                    // With priceAll 10000, typing 300 shows "-3.0元" and a total of "97元".
                    Long grade = Long.parseLong(s.toString());
                    // Over the limit, the field is rewritten to score. That rewrite re-enters this
                    // method with score, which is not over the limit: with score 500, typing 800
                    // ends at "-5.0元" and "95元".
                    if (grade > score) {
                        etGrade.setText(score + "");
                        txtDiKou.setText("-" + score * 0.01 + "元");
                        txtAllPrices.setText(numberFormat.format((priceAll - score) / 100f) + "元");
                        Long.valueOf(score);
                    } else {
                        txtDiKou.setText("-" + grade * 0.01 + "元");
                        txtAllPrices.setText(numberFormat.format((priceAll - grade) / 100f) + "元");
                    }
                }
            } catch (Exception e) {
                // Non-numeric or overflowing input resets the total and empties the field;
                // emptying it re-enters and shows "-0元".
                CrashReport.postCatchedException(e);
                txtAllPrices.setText(numberFormat.format((priceAll) / 100f) + "元");
                etGrade.setText("");
                txtDiKou.setText("-" + 0.0f * 0.01 + "元");

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * "02" until a coupon is picked, when onActivityResult sets "01".
     */
    String cashType = "02";//优惠劵类型
    String ticketCode = "";//优惠券的优惠号

    //选择收货人地址
    private void getQueryAddrs(final String intUserId, final String loginId, final String userToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IUserManager orderManager = new ImplUserManager();
                    DoFindMyRecvAddrs page = new DoFindMyRecvAddrs(intUserId, loginId);
                    orderManager.getMyRecvAddrs(page, userToken, PHONETYPE, IMEI, new IUserManager.IUserAddressState() {
                        @Override
                        public void callBack(Object object, BYinfo byInfo) {
                            Message msg = new Message();
                            if (byInfo.getRespCode().equals("00")) {
                                msg.what = 16;
                                msg.obj = object;
                                handler.sendMessage(msg);
                            } else {
                                // Failures and exceptions post the noaddress text through the
                                // handler, because the label may be changed only on the main
                                // thread.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        txtAddress.setText(getResources().getString(R.string.noaddress));
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            txtAddress.setText(getResources().getString(R.string.noaddress));
                        }
                    });
                }
            }
        }).start();
    }

    //找交易
    private void findJiaoYi(final ToGetTxnInfoFromUp up, final User user) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager manager = new ImplShowManager();
                    manager.getTxnInfoFromUp(up, "", PHONETYPE, IMEI, user.getUserToken(), new IShowManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            Message msg = new Message();
                            msg.what = 17;
                            msg.obj = byInfo;
                            handler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }
    @Subscribe
    public void onRetroErrorObj(RetrofitErrorObj obj){
        if(progressBar.isShowing()){
            progressBar.dismiss();
        }

        try {
            if (obj.isNetError()) {
                Toast.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "网络连接出错", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Looked up in initData; they hold the address header, the e-ticket ID row and the real-name
     * buyer inputs.
     */
    TextView shouhuodizhi_tx;
    View select_add_layout,truebuy_title,idcard_linear,truebuy_user_linear;
    EditText idcard_edtx,truebuy_user_name,truebuy_user_idcard;

}
