package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.card.ActivityCardBind;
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
import com.symeria.impl.IMovieManager;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CoreOrderScoreVo;
import com.symeria.model.CsysOrderDetailResVo;
import com.symeria.model.CsysOrdersResVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCalcuMovieIntegralBal;
import com.symeria.model.jsonModel.DoPerformOrderDtlVo;
import com.symeria.model.jsonModel.PerformOrderDtlVo;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;
import com.symeria.util.CustException;
import com.symeria.widget.TopBar;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 订单立即支付页面
 */
public class MyOrderImmediatePayActivity extends BaseActivity implements OnClickListener {

	/**
	 * Set from orderUnion.getTotAmt() and always shown divided by 100, so 1500 is displayed as
	 * 15.0元.
	 */
	private long payNum;//支付金额
	private TopBar topBar;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView rightText;
	private TextView leftText;
	private TextView txtDate;
	private TextView movieOrderNum;
	private TextView userMobile;
	private TextView movieName;   //影片名称
	private TextView movieSeat;  //影片座位
	private TextView txtInfo;
	private LinearLayout payMobileLayout;  //接受短信手机
	private ImageView btnDFPay;
	private ImageView btnYLPay;
	private EditText etScore;
	private TextView txtScore;  //积分
	private TextView txtJian;
	private TextView txtPay;
	private Button payImmediate;

	/**
	 * orderPay comes from the "orderPay" extra and supplies the order time and the points flag;
	 * orderUnion ("orderPage") supplies the total, mobile, id and type; orderDetail
	 * ("orderDetailPage") supplies the names and ids used for display and for the point queries.
	 */
	private CsysOrdersResVo orderPay;
	private CsysOrdersResVo orderUnion;
	private CsysOrderDetailResVo orderDetail;

	/**
	 * Points chosen for this payment, written by the text watchers; every pay request sends it and
	 * subtracts it from payNum, so with payNum 5000 and scoreJifen 300 the amount sent is "4700".
	 */
	private long scoreJifen = 0;
	/**
	 * Goods count parsed for show orders and sent as the quantity in the show point query.
	 */
	private int num;
	private long score;
	/**
	 * Stays 0 for movie orders.
	 */
	private int type;
	/**
	 * 1 makes showDialog submit a card payment directly, 2 opens showUnion; payOrders passes the
	 * value back as arg1, which chooses the handler branch.
	 */
	private int payType = 1;
	private User user;
	/**
	 * Filled by the card bind screen or the manual input dialog; showDialog submits a card payment
	 * only when both values are non-blank.
	 */
	private String cardNo = "";
	private String cardPwd = "";
	private String cvv2 = "";
	private ProgressDialog progressBar;
	/**
	 * Kept in a field because the transaction query in onActivityResult sends the value chosen
	 * earlier in showUnion.
	 */
	private int upCardType = 1;//支付卡类型 1 我的可用银联卡，2其它银联卡
	/**
	 * Transaction number returned by a successful UnionPay pay request and handed to the UnionPay
	 * plugin.
	 */
	private String tn = "";
	/**
	 * Switched between two constants by the two options in showUnion and sent as a string in the
	 * pay request.
	 */
	private long unionBusiNo = 310310179220220L;
	/**
	 * Starts at 1 and becomes 2 after a manual card entry; only then does showDialog show the
	 * "未输入卡号或密码" toast.
	 */
	private int dialogType = 1;
	
	private CheckBox checkBox;
	private TextView txtInfos;
	private TextView txtTip;
	
	private String IMEI,PHONETYPE;
	/**
	 * Point cap for movie orders: the smaller of balance and usable count, set by handler message
	 * 10.
	 */
	private long maxScore;
	private List<CoreOrderScoreVo> allScore;
	private List<CoreOrderScoreVo> scoreVos;
	/**
	 * Created on the main thread in onCreate, so worker-thread callbacks touch views only through
	 * this handler.
	 */
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitymyorderimmediatepay);
		// Message codes: 10 movie point cap, 12 show point cap, 13 transaction query result, 14
		// successful pay request, 405 failed pay request; 404, 50, 51 and 55 only dismiss the
		// progress dialog, and 404 also shows its BYinfo text.
		handler = new Handler() {
			@SuppressLint("HandlerLeak")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10:
					scoreVos = (List<CoreOrderScoreVo>) msg.obj;
					// Takes the smaller of the two values, so a balance of 800 with a usable count
					// of 500 gives a cap of 500.
					if(scoreVos!=null&&scoreVos.size()>0){
						long scoreBalan = scoreVos.get(0).getIntegralBal();//用户账号当前总积分
						long scoreCnt = scoreVos.get(0).getIntegralCnt();//可用积分新
						if (scoreBalan >= scoreCnt) {
							maxScore = scoreCnt;
						} else {
							maxScore = scoreBalan;
						}
						txtScore.setText("可用(" + maxScore + "豆)");
					}
					break;
				case 12:
					// Clearing first means a repeated reply replaces the list instead of adding to
					// it; only element 0 is read.
					allScore.clear();
					for(CoreOrderScoreVo orderScoreVo:(List<CoreOrderScoreVo>)msg.obj) {
						allScore.add(orderScoreVo);
					}
					if(allScore.size()>0) {
						// A flag of 0 disables the input whatever the balance is.
						if(allScore.get(0).getIntegralFlag() == 0) {
							etScore.setEnabled(false);
							txtScore.setText("(娱豆不可用)");
						} else {
							long scoreBalan = allScore.get(0).getIntegralBal();//用户账号当前总积分
							long scoreCnt = allScore.get(0).getIntegralCnt();//可用积分新
							if (scoreBalan >= scoreCnt) {
								score = scoreCnt;
							} else {
								score = scoreBalan;
							}
							// A cap of zero also disables the input, so no point value can be
							// typed.
							if(score==0) {
								etScore.setEnabled(false);
								txtScore.setText("(无可用娱豆)");
							}else {
								txtScore.setText("(可用" + score + "豆)");
								etScore.setEnabled(true);
							}
						}
					}
					break;
				case 13:
					BYinfo by13 = (BYinfo) msg.obj;
					Toast.makeText(MyOrderImmediatePayActivity.this, by13.getRespInfo(), Toast.LENGTH_SHORT).show();
					// The toast shows for every result, but only code "00" opens the order list
					// and closes this screen.
					if(by13.getRespCode().equals("00")){
						Intent intent = new Intent(MyOrderImmediatePayActivity.this,MyOrderFormActivity.class);
						startActivity(intent);
						finish();
					}
					break;
				case 14:
					String tnPay = (String)msg.obj;
					if(progressBar.isShowing()){
						progressBar.dismiss();
					}
					// arg1 is the payType passed through payOrders: 2 launches the UnionPay plugin
					// with the returned tn in mode "00", and 1 treats the reply as a finished
					// payment and opens the order list.
					if (msg.arg1 == 2) {
						tn = tnPay;
						String mMode = "00";
						UPPayAssistEx.startPayByJAR(MyOrderImmediatePayActivity.this, PayActivity.class, null, null,
								tn, mMode);
					} else if (msg.arg1 == 1) {
						Intent formIntent = new Intent(MyOrderImmediatePayActivity.this,
								MyOrderFormActivity.class);
						startActivityForResult(formIntent, 10001);
						finish();
					}
					break;
				case 55:
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					break;
				case 51:
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					break;
				case 404:
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					BYinfo by404 = (BYinfo) msg.obj;
					Toast.makeText(MyOrderImmediatePayActivity.this, by404.getRespInfo(), Toast.LENGTH_SHORT).show();
					break;
				case 405:
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					BYinfo by405 = (BYinfo) msg.obj;
					// When a card payment fails, the stored password is cleared and the card
					// choice dialog reopens, so the user must enter the password again.
					if (msg.arg1 == 1) {
						cardPwd = "";
						showOtherCard();
					}
					Toast.makeText(MyOrderImmediatePayActivity.this, by405.getRespInfo(), Toast.LENGTH_SHORT).show();
					break;
				case 50:
					if (progressBar.isShowing()) {
						progressBar.dismiss();
					}
					break;
				}

			}
		};
		// initView runs first because it calls initData, which sets orderPay and the views that
		// initCount reads.
		initView();
		// A parse failure or a missing order time only prints the stack trace, and no countdown
		// starts.
		try {
			initCount();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Remaining time is the pay window minus the time elapsed since the order: type "02" allows 30
	 * minutes and any other type 15. For example, a show order placed 10 minutes ago counts down
	 * from 20 minutes in 1-second ticks.
	 */
	public void initCount() throws Exception {
		String orderTime = orderPay.getOrderTm();
		DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// The order time must match yyyyMMddHHmmss and is read in the device's default time zone.
		Date data = format.parse(orderTime);
		long firstTime = data.getTime();
		Date nowTime = new Date();
		long secondTime = nowTime.getTime();
		long diffTime = secondTime - firstTime;//毫秒
		String orderTp = orderPay.getOrderType();
		long timeout = 15 * 1000 * 60;
		if(orderTp.equals("01")){
			timeout = 15 * 1000 * 60;
		}else if(orderTp.equals("02")){
			timeout = 30 * 1000 * 60;
		}
		timeout = timeout - diffTime;
		// An already expired order gets the same gray, unclickable button as TimeCount.onFinish,
		// and no timer is created.
		if(timeout <= 0){
			txtDate.setText("订单已超时");
			payImmediate.setClickable(false);
			payImmediate.setBackgroundColor(Color.GRAY);
		}else{
			timeCount = new TimeCount(timeout, 1000);
			timeCount.start();
		}
	}

	//初始化组件
	private void initView() {
		txtDate = (TextView) findViewById(R.id.movie_pay_body_title_date);
		topBar = (TopBar) findViewById(R.id.myorder_pay_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		txtInfo=(TextView)findViewById(R.id.movie_zuowei_payMoney_type);
		movieName = (TextView) findViewById(R.id.movie_name_pay);  //影片名字
		movieSeat = (TextView) findViewById(R.id.movie_zuowei_txtzuowei_pay);  //影片座位
		movieOrderNum= (TextView) findViewById(R.id.movie_info_Num_pay);
		userMobile = (TextView) findViewById(R.id.usermobile);
		payMobileLayout = (LinearLayout) findViewById(R.id.movie_phone_pay);
		btnDFPay = (ImageView) findViewById(R.id.order_ka_wenhuaka_pay);
		btnYLPay = (ImageView) findViewById(R.id.order_ka_yinlian_pay);
		etScore = (EditText) findViewById(R.id.use_jifen_pay);
		txtScore = (TextView) findViewById(R.id.available_jifen_pay);
		txtJian = (TextView) findViewById(R.id.dikou_rmb_pay);
		txtPay = (TextView) findViewById(R.id.total_rmb_pay);
		payImmediate = (Button) findViewById(R.id.pay_immediate);
		progressBar = new ProgressDialog(this);
		progressBar.setMessage("正在准备支付数据....");
		
		txtInfos = (TextView)findViewById(R.id.add_bind_check_link);
		txtTip = (TextView)findViewById(R.id.add_bind_check_txt);
		checkBox = (CheckBox)findViewById(R.id.add_bind_check);
		txtInfos.setOnClickListener(this);
		txtTip.setOnClickListener(this);
		initData();
	}
	private void initData() {
		topBar.getTitleButton().setText("订单立即支付");
		leftButton.setImageResource(R.drawable.backicons);
		
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		btnDFPay.setOnClickListener(this);
		btnYLPay.setOnClickListener(this);
		user = new User();
		// The User created on the previous line is replaced at once by the instance from Config.
		user = Config.getInstance();
		// Created before the point query starts, because the handler clears and refills this list
		// when message 12 arrives.
		allScore=new ArrayList<CoreOrderScoreVo>();
		// IMEI and PHONETYPE must be set before any request thread starts, because each request
		// sends both.
		getPhoneInfo();//获取手机型号及IMEI值
		orderPay = (CsysOrdersResVo) getIntent().getSerializableExtra("orderPay");
		orderUnion = (CsysOrdersResVo) getIntent().getSerializableExtra("orderPage");
		// orderDetail and orderUnion are dereferenced right away, so both extras must be present;
		// orderPay is null-checked here but dereferenced by initCount.
		orderDetail = (CsysOrderDetailResVo) getIntent().getSerializableExtra("orderDetailPage");
		movieName.setText(orderDetail.getPerformName());   //影片名称
		movieOrderNum.setText(orderDetail.getOrderId());   //订单编号
		movieSeat.setText(orderDetail.getGoodsName());  //影片座位
		userMobile.setText(orderUnion.getMobile());  //手机号
		payNum = orderUnion.getTotAmt();
		// Amounts are divided by 100, so a total of 3550 with 500 delivery shows "35.5元
		// (含运费5.0元)".
		txtPay.setText(orderUnion.getTotAmt() / 100f + "元  (含运费" + orderUnion.getTotdevAmt() / 100f + "元)");
		// Movie orders ("01") use textWatcher, capped by maxScore; show orders ("02") use
		// mTextWatcher, capped by score.
		if(orderUnion.getOrderType().equals("01")){  //电影
			txtInfo.setText("座        位：");
			movieLister();
			// "0" enables point input and starts the query, any other non-empty value disables
			// input, and an empty value leaves the input in its layout state.
			if(orderPay != null && orderPay.getIsUseInt().length()>0) {
				if(orderPay.getIsUseInt().equals("0")) {
					etScore.setEnabled(true);
					getMovieScores();//获取积分
				}else {//该订单不允许使用积分，禁用输入
					etScore.setEnabled(false);
				}
			}
		}else if(orderUnion.getOrderType().equals("02")){//演出
			txtInfo.setText("总         价：");
			// parseInt throws NumberFormatException if the goods count is not a plain integer.
			num = Integer.parseInt(orderDetail.getGoodsNum());
			payMobileLayout.setVisibility(View.GONE);
			// type 2 marks a show order. getShowScores depends on this value.
			type = 2;
			if(orderPay != null && orderPay.getIsUseInt().length()>0) {
				if(orderPay.getIsUseInt().equals("0")) {
					etScore.setEnabled(true);
					getShowScores();//演出获取积分
				}else {//该订单不允许使用积分，禁用输入
					etScore.setEnabled(false);
				}
			}
			showLister();
		}
	}
	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		case R.id.order_ka_wenhuaka_pay:
			payType = 1;
			btnDFPay.setBackgroundResource(R.color.red);
			btnYLPay.setBackgroundResource(R.color.linecolor);
			movieOrderNum.getText().toString().length();
			break;
		case R.id.order_ka_yinlian_pay:
			payType = 2;
			btnDFPay.setBackgroundResource(R.color.linecolor);
			btnYLPay.setBackgroundResource(R.color.red);
			break;
		case R.id.add_bind_check_link:
			Intent intent=new Intent(MyOrderImmediatePayActivity.this,WebClient.class);
			// Opens the agreement page in WebClient, with the URL and title taken from string
			// resources.
			intent.putExtra("url", getResources().getString(R.string.url));
			intent.putExtra("title", getResources().getString(R.string.tip));
			startActivity(intent);
			
			break;
		case R.id.add_bind_check_txt:
			checkBox.setChecked(!checkBox.isChecked());
			break;
		default:
			break;
		}
	}
	//电影积分获取
	private void getMovieScores(){
		// Movie point request with type "01"; a successful reply reaches the handler as message
		// 10.
		getMovieScore(new DoCalcuMovieIntegralBal(
				user.getIntUserId(),
						user.getLoginId(),
						"01",
						"",
						orderDetail.getShowInnerId(),
				orderDetail.getCinemaInnerId(),
				orderDetail.getSiteId(), ""),user.getUserToken());
	}
	/**
	 * Runs the request on a new thread. Only code "00" posts a message, so any other code leaves
	 * the point text unchanged. Exceptions go to CrashReport.postCatchedException.
	 */
	private void getMovieScore(final DoCalcuMovieIntegralBal calcuMovieIntegralBal,final String userToken) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplMovieManager manager = new ImplMovieManager();
					manager.doCalcuMovieIntegralBal(calcuMovieIntegralBal,PHONETYPE, IMEI, 
							userToken, new IMovieManager.IGetState() {
								
								@Override
								public void getState(BYinfo by, Object obj) {
									if("00".equals(by.getRespCode())){
										Message message = new Message();
										message.what = 10;
										message.obj = obj;
										handler.sendMessage(message);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}
	/*立即支付监听*/
	private void movieLister() {

		// The payment listeners are registered again here; this also makes the pay button open
		// showDialog and attaches the movie point watcher.
		btnDFPay.setOnClickListener(this);
		btnYLPay.setOnClickListener(this);
		payImmediate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();//立即支付
			}
		});
		etScore.addTextChangedListener(textWatcher);
	}
	/**
	 * 弹窗 银联支付方式
	 */
	private void showUnion() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_union1,null);
		TextView txtMy = (TextView)dialogView.findViewById(R.id.dialog_union_txtMy);
		TextView txtCard = (TextView)dialogView.findViewById(R.id.dialog_union_txtCard);
		TextView wenhuaSeleTx = (TextView) dialogView.findViewById(R.id.wenhuasele_tx);

		builder.setView(dialogView);
		LinearLayout normalLayout = (LinearLayout) dialogView.findViewById(R.id.normal_linear);
		TextView cancelNormalTx = (TextView) dialogView.findViewById(R.id.cancel_normal_tx);
		TextView youhuiTx = (TextView) dialogView.findViewById(R.id.youhui_tx);
		TextView totalInAllTx = (TextView) dialogView.findViewById(R.id.totalinall_tx);
		LinearLayout zeroPayLayout = (LinearLayout) dialogView.findViewById(R.id.zeropay_linear);
		TextView cancelZeroPayTx = (TextView) dialogView.findViewById(R.id.cancel_zeropay_tx);
		TextView okZeroPayTx = (TextView) dialogView.findViewById(R.id.ok_zeropay_tx);
		if(orderUnion.getTotAmt()!=0){
			normalLayout.setVisibility(View.VISIBLE);
			zeroPayLayout.setVisibility(View.GONE);
			wenhuaSeleTx.setVisibility(View.VISIBLE);
		}else{
			normalLayout.setVisibility(View.GONE);
			zeroPayLayout.setVisibility(View.VISIBLE);
			wenhuaSeleTx.setVisibility(View.GONE);
		}

		String post = "合计:"+(orderUnion.getTotAmt()/100f)+"元  (含运费"
				+ orderUnion.getTotdevAmt() / 100f + "元)";
		youhuiTx.setText("已使用优惠券全额抵扣");
		totalInAllTx.setText(post);

		final AlertDialog dialog = builder.show();
		
		txtMy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				// Both values are stored in fields because the transaction query after the plugin
				// returns reads upCardType.
				upCardType = 1;
				unionBusiNo = 310310179220220L;
				ToDoPayOrder toDoPayOrder = new ToDoPayOrder(
						user.getIntUserId(), 
						user.getLoginId(),
						orderUnion.getOrderId(),
						orderUnion.getMobile(), 
						""+scoreJifen+"", 
						"" + unionBusiNo, 
						"" + (payNum - scoreJifen), "", "", "", upCardType);
				payOrders(toDoPayOrder, payType);
			}
		});
		txtCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				upCardType = 2;
				unionBusiNo = 310310179220221L;
				ToDoPayOrder toDoPayOrder = new ToDoPayOrder(
						user.getIntUserId(), 
						user.getLoginId(),
						orderUnion.getOrderId(),
						orderUnion.getMobile(), 
						"" + scoreJifen + "",
						"" + unionBusiNo, 
						"" + (payNum - scoreJifen), "", "", "", upCardType);
				payOrders(toDoPayOrder, payType);
			}
		});

		cancelNormalTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});
		cancelZeroPayTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});
		okZeroPayTx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payZero();
			}
		});

	}
	public void payZero(){
		try {
			Api api = RetrofitUtils.createApi();
			ZeroPayReqObj zeroPayReqObj = new ZeroPayReqObj();
			zeroPayReqObj.setIntUserId(user.getIntUserId());
			zeroPayReqObj.setConsumeIntegral("0");
			zeroPayReqObj.setLoginId(user.getLoginId());
			zeroPayReqObj.setMobile(orderUnion.getMobile());
			zeroPayReqObj.setOrderId(orderUnion.getOrderId());
			zeroPayReqObj.setPayAmt("0");
			String json = JsonGUtil.generate(zeroPayReqObj);
			// The token is appended after lowercasing, so only the JSON part of the signed text is
			// lowercased.
			String md5 = Md5(json.toLowerCase()+user.getUserToken());
			progressBar.setMessage("正在使用优惠券支付....");
			if (!progressBar.isShowing()) {
				progressBar.show();
			}
			api.doPayZeroOrder(json, PHONETYPE, IMEI, md5, new AbsQueryProduce<CoreOrderVoVo>());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onCoreOrderVoVo(CoreOrderVoVo coreOrderVoVo){
		if(progressBar.isShowing()){
			progressBar.dismiss();
		}
		try {
		if (coreOrderVoVo.isZeroZero()) {
			Intent intent = new Intent(MyOrderImmediatePayActivity.this,
					MyOrderFormActivity.class);
			startActivity(intent);
			finish();
			} else {
				Toast.makeText(this, "支付失败:" + coreOrderVoVo.getRespInfo(), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*立即支付弹窗*/
	@SuppressLint("ResourceAsColor")
	private void showDialog() {
		if(!checkBox.isChecked()){
			toastMsg(getResources().getString(R.string.fenxianTips));
			return;
		}
			if(payType == 1){//文化卡支付
				// trim() means values made only of spaces count as missing.
				if(cardNo.trim().length() > 0 && cardPwd.trim().length()>0){
					if(orderUnion.getTotAmt()!=0){
						ToDoPayOrder payOrder = new ToDoPayOrder(
								user.getIntUserId(), 
								user.getLoginId(),
								orderUnion.getOrderId(), 
								orderUnion.getMobile(), 
								""+scoreJifen+"", 
								"888882900028888", 
								""+(payNum - scoreJifen)+"", 
								cardNo, cardPwd, cvv2, 0);
						payOrders(payOrder, payType);
					}else{
						showOtherCard();
					}

				}else{
					if(dialogType != 1){
						Toast.makeText(MyOrderImmediatePayActivity.this, "未输入卡号或密码", Toast.LENGTH_SHORT).show();
					}
					if(progressBar.isShowing()){
						progressBar.dismiss();
					}
					showOtherCard();
				}
			}else if(payType == 2){
				showUnion();
			}
	}
//支付接口
	private void payOrders(final ToDoPayOrder payOrder,final int type){
		if (progressBar.isShowing()) {
			progressBar.dismiss();
		}else {
			progressBar.setMessage("正在准备支付数据....");
			progressBar.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplMovieManager manager = new ImplMovieManager();
					manager.doPayOrder(payOrder,"", PHONETYPE, IMEI, 
							user.getUserToken(), new IMovieManager.IGetState() {
								
								@Override
								public void getState(BYinfo by, Object obj) {
									Message message = new Message();
									if(by.getRespCode().equals("00")){
										message.what = 14;
										message.obj = obj;
									}else{
										message.what = 405;
										message.obj = by;
									}
									message.arg1 = type;
									handler.sendMessage(message);
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}
//选择支付卡
	private void showOtherCard(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_select_card1,null);
		TextView txtMy = (TextView)dialogView.findViewById(R.id.dialog_select_txtMy);
		TextView txtCard = (TextView)dialogView.findViewById(R.id.dialog_select_txtCard);
		TextView wenhuaSeleTx = (TextView) dialogView.findViewById(R.id.wenhuasele_tx);
		LinearLayout normalLayout = (LinearLayout) dialogView.findViewById(R.id.normal_linear);
		TextView cancelNormalTx = (TextView) dialogView.findViewById(R.id.cancel_normal_tx);
		TextView youhuiTx = (TextView) dialogView.findViewById(R.id.youhui_tx);
		TextView totalInAllTx = (TextView) dialogView.findViewById(R.id.totalinall_tx);
		LinearLayout zeroPayLayout = (LinearLayout) dialogView.findViewById(R.id.zeropay_linear);
		TextView cancelZeroPayTx = (TextView) dialogView.findViewById(R.id.cancel_zeropay_tx);
		TextView okZeroPayTx = (TextView) dialogView.findViewById(R.id.ok_zeropay_tx);
		if(orderUnion.getTotAmt()!=0){
			normalLayout.setVisibility(View.VISIBLE);
			zeroPayLayout.setVisibility(View.GONE);
			wenhuaSeleTx.setVisibility(View.VISIBLE);
		}else{
			normalLayout.setVisibility(View.GONE);
			zeroPayLayout.setVisibility(View.VISIBLE);
			wenhuaSeleTx.setVisibility(View.GONE);
		}
		String post = "合计:"+(orderUnion.getTotAmt()/100f)+"元  (含运费"
				+ orderUnion.getTotdevAmt() / 100f + "元)";
		youhuiTx.setText("已使用优惠券全额抵扣");
		totalInAllTx.setText(post);

		builder.setView(dialogView);
		final AlertDialog dialog = builder.show();
		txtMy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				showDialogInput(1);
			}
		});
		txtCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
				showDialogInput(2);
			}
		});
		cancelNormalTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});
		cancelZeroPayTx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.dismiss();
			}
		});
		okZeroPayTx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payZero();
			}
		});
	}
	// 1: 绑定卡页面取卡号；2: 手动输入卡号与密码
	private void showDialogInput(int type) {
		// Type 1 gets a number from ActivityCardBind via onActivityResult; type 2 opens the input
		// dialog prefilled with the stored number and password.
		if(type==1){
			Intent intent = new Intent(MyOrderImmediatePayActivity.this, ActivityCardBind.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 10000);
		}else if(type == 2){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			getLayoutInflater();
			View dialogView =  LayoutInflater.from(this).inflate(R.layout.movie_pay_dialog_other,null);

			Button finshButton = (Button) dialogView.findViewById(R.id.movie_pay_other_finsh);
			Button cancleButton = (Button) dialogView.findViewById(R.id.movie_pay_other_btnNo);
			final EditText edtNamber = (EditText)dialogView.findViewById(R.id.movie_pay_other_etName);
			final EditText edtPwd = (EditText)dialogView.findViewById(R.id.movie_pay_other_etPwd);
			builder.setView(dialogView);
			final AlertDialog dialog = builder.show();

			edtNamber.setText(cardNo);
			edtPwd.setText(cardPwd);
			finshButton.setText("立即支付");
			finshButton.setOnClickListener(new OnClickListener() {
				//点击按钮监听
				@Override
				public void onClick(View paramView) {

					if(edtNamber.getText().toString().trim().length() > 0 && edtPwd.getText().toString().trim().length() > 0){
						// Numbers shorter than 19 characters after trimming are rejected and the
						// dialog stays open; longer numbers are accepted.
						if(edtNamber.getText().toString().trim().length() < 19){
							showToast("请输入19位磁条卡卡号");
							return ;
						}
						cardNo = edtNamber.getText().toString().trim();
						cardPwd = edtPwd.getText().toString().trim();

					}else{
						showToast("卡号或密码为空");
						return ;
					}
					dialog.dismiss();
					// The payment is retried only if the order id is exactly 10 characters after
					// trimming. Otherwise the dialog closes with the card details stored and
					// nothing is submitted.
					if(orderUnion.getOrderId().trim().length() == 10){
						dialogType = 2;
						showDialog();//立即支付
					}
				}

			});
			cancleButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View paramView) {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
		if(requestCode == 10000){
			if(paramIntent != null){
				cardNo = paramIntent.getStringExtra("cardNo");
				showDialogInput(2);
			}
		}else{
			if(paramIntent == null){
				return;
			}
			String str = paramIntent.getExtras().getString("pay_result");
			if (str.equals("success")) {
				// The transaction query takes the order number from the on-screen text and sends
				// payNum minus scoreJifen as the amount.
				findJiaoYi(new ToGetTxnInfoFromUp(user.getIntUserId(), user.getLoginId(), movieOrderNum.getText().toString(), ""
						+ (payNum - scoreJifen) + "", upCardType), user);
			} else if (str.equals("fail")) {
				Toast.makeText(this, "银联支付失败", Toast.LENGTH_SHORT).show();
			} else if (str.equals("cancel")) {
				Toast.makeText(this, "取消银联支付", Toast.LENGTH_SHORT).show();
			}
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}

	/**
	 * 银联支付查询 交易
	 * 
	 * @param getTxnInfoFromUp
	 */
	private void findJiaoYi(final ToGetTxnInfoFromUp getTxnInfoFromUp, final User user) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ImplMovieManager manager = new ImplMovieManager();
					manager.getTxnInfoFromUp(getTxnInfoFromUp, "", PHONETYPE, IMEI, 
							user.getUserToken(), new IMovieManager.IGetState() {
								
								@Override
								public void getState(BYinfo b, Object object) {
									Message msg = new Message();
									msg.what = 13;
									msg.obj = b;
									handler.sendMessage(msg);
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}


	/***
	 * 演出处理事件
	 */
	private void showLister() {
		// Same wiring as movieLister, but with mTextWatcher, which caps input by score.
		btnDFPay.setOnClickListener(this);
		btnYLPay.setOnClickListener(this);
		etScore.addTextChangedListener(mTextWatcher);
		payImmediate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();//立即支付
			}
		});
	}
	//演出获取积分
	private void getShowScores() {
		// Sends a single detail row made of goods id, site id, num and price, with type "2". A
		// "00" reply posts message 12; other codes go to CustException.sendConnTimeOut with the
		// handler.
		if (type == 2) {
			List<PerformOrderDtlVo> dtlVos = new ArrayList<PerformOrderDtlVo>();
			dtlVos.add(new PerformOrderDtlVo(orderDetail.getGoodsId(),
					orderDetail.getSiteId(),"" + num,""+orderDetail.getPrice()));
			getShowScore(new DoPerformOrderDtlVo(
							user.getIntUserId(), 
							user.getLoginId(), 
							""+type, 
							"",
							orderDetail.getShowInnerId(),
							dtlVos),user.getUserToken());
			
		}
	}
//演出获取积分
	private void getShowScore(final DoPerformOrderDtlVo orderDtlVo,final String userToken) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					ImplShowManager manager = new ImplShowManager();
					manager.doCalcuShowIntegralBal(orderDtlVo, "",userToken, PHONETYPE, IMEI,
							new IShowManager.IGetState() {
								
								@Override
								public void getState(BYinfo by, Object obj) {
									if("00".equals(by.getRespCode())){
										Message message = new Message();
										message.what = 12;
										message.obj = obj;
										handler.sendMessage(message);
									}else{
										CustException.sendConnTimeOut(handler, by);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}
	
	//积分输入处理
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

			if(paramCharSequence != null && paramCharSequence.length()>0){
				// parseLong throws NumberFormatException for text that is not a plain integer or
				// is outside the long range.
				Long curScore = Long.parseLong(paramCharSequence.toString());
				if(curScore > maxScore){
					etScore.setText(""+maxScore);
					score = scoreJifen = maxScore;
					txtJian.setText("-"+(maxScore * 0.01)+"元");
					txtPay.setText(((payNum - score) / 100f )+"元");
				}else{
					score = scoreJifen = curScore;
					BigDecimal b = new BigDecimal(curScore * 0.01).setScale(2, BigDecimal.ROUND_HALF_UP);
					txtJian.setText("-"+b+"元");
					txtPay.setText(((payNum - score) / 100f )+"元");
				}
			}else{
				txtJian.setText("-0元");
				txtPay.setText(((payNum - score) / 100f )+"元");
				// Empty input sets both score and scoreJifen back to zero.
				score = scoreJifen = 0;
			}
		}
		@Override
		public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
			
		}
		@Override
		public void afterTextChanged(Editable paramEditable) {
			
		}
	};
	/**
	 * Show order point input, capped by score from message 12; only scoreJifen changes here. For
	 * example, with score 300 and payNum 12000, typing 450 becomes "300" and shows a payment of
	 * 117.0元.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
			if(paramCharSequence != null && paramCharSequence.length()>0){
				Long curScore = Long.parseLong(paramCharSequence.toString());
				if(curScore > score){
					scoreJifen=score;
					etScore.setText(""+score);
					txtJian.setText("-"+(score * 0.01)+"元");
					txtPay.setText(((payNum - score) / 100f )+"元");
				}else{
					scoreJifen = curScore;
					BigDecimal b = new BigDecimal(curScore * 0.01).setScale(2, BigDecimal.ROUND_HALF_UP);
					txtJian.setText("-"+b+"元");
					txtPay.setText(((payNum - curScore) / 100f )+"元");
				}
			}else{
				txtJian.setText("-0元");
				txtPay.setText(payNum / 100f + "元");
				scoreJifen=0;
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable paramEditable) {
			
		}
	};
	
	private TimeCount timeCount;
	/**
	 * Counts down the remaining payment time in 1-second ticks.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// Expiry disables the pay button and grays it, the same as an order that was already
			// expired in initCount.
			txtDate.setText("订单已超时");
			payImmediate.setClickable(false);
			payImmediate.setBackgroundColor(Color.GRAY);
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		public void onTick(long millisUntilFinished) {// 计时过程显示
			Date date = new Date();
			// The "mm:ss" pattern splits the remaining milliseconds into minutes and seconds, so
			// 754000 ms shows as "12分34秒".
			SimpleDateFormat df = new SimpleDateFormat("mm:ss");
			date.setTime(millisUntilFinished);
			String dateString = df.format(date);
			String[] split = dateString.split(":");
			if(split!=null&&(split.length>=2)&&split[0]!=null&&split[1]!=null){
				txtDate.setText(""+split[0]+"分"+split[1]+"秒");
			}

		}
	}
	/**
	 * 吐显示
	 * @param str
	 */
	private void showToast(String str){
		Toast.makeText(MyOrderImmediatePayActivity.this, str, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}
	/**
	 * 获取手机型号及IMEI
	 */
	private void getPhoneInfo(){
		// getDeviceId needs the READ_PHONE_STATE permission; IMEI and model are sent with every
		// request.
		TelephonyManager tm = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId();//获取IMEI
		PHONETYPE = Build.MODEL;//获取手机型号
	}

	/**
	 * Formats an amount held in hundredths with two decimals, so 1234 gives "12.34"; a null
	 * argument throws when the Long is unboxed.
	 */
	public static String getAmtFormat(Long amt) {
		BigDecimal bigDecimal = new BigDecimal(amt);
		if (bigDecimal.intValue() == 0)
			return "0.00";
		DecimalFormat fmt = new DecimalFormat("#0.00");
		BigDecimal divide = bigDecimal.divide(new BigDecimal(100));

		return fmt.format(divide);
	}
	@Subscribe
	public void onRetroErrorObj(RetrofitErrorObj retrofitErrorObj){
		if(progressBar.isShowing()){
			progressBar.dismiss();
		}
		try {
			if (retrofitErrorObj.isNetError()) {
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
	}
}
