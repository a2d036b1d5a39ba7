/*
 * Shows the review-and-pay screen for a movie ticket order. It reads the show and selected seats
 * from the launching Intent, totals the seat prices in cents and asks the server for the usable
 * points. On the pay button it creates the order, then routes payment through a culture card, a
 * UnionPay card or a zero-amount path. Every network call runs on a background thread and reports
 * back by posting a numbered Message to the handler built in onCreate, which is the only place
 * that updates the UI after a call. Results from the card-bind, coupon and UnionPay screens arrive
 * through onActivityResult, and the zero-pay reply and network errors arrive through the
 * @Subscribe methods.
 */
package com.symeria.activity.movie;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.card.ActivityCardBind;
import com.symeria.activity.coupon.ActivityCoupon;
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
import com.symeria.impl.ICardManager.OnGetState;
import com.symeria.impl.IMovieManager.IGetState;
import com.symeria.impl.ImplCardManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CoreOrderScoreVo;
import com.symeria.model.CouponModel;
import com.symeria.model.SeatMo;
import com.symeria.model.SingleDataModel;
import com.symeria.model.TCoreActivityForPage;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCalcuMovieIntegralBal;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToGenMovieOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;
import com.symeria.widget.TopBar;
import com.squareup.otto.Subscribe;
import com.tencent.bugly.crashreport.CrashReport;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AcitivityMoviePay extends BaseActivity implements OnClickListener
{

	private TopBar topBar;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView rightTv;
	private TextView txtDate;
	private RelativeLayout layout;
	private TextView txtName;
	private TextView txtLanguage;
	private TextView txtDateLength;
	private TextView txtYingYuan;
	private TextView txtLocal;
	private TextView txtChangCi;
	private TextView txtOrder;
	private LinearLayout linearLayout;
	private TextView txtPay;
	private EditText etPhone;
	private EditText etScore;
	private TextView txtJian;
	private TextView txtScore;
	private Button btnPay;
	private ImageView btnDFPay;
	private ImageView btnYLPay;

	/**
	 * Show details from the "info" extra. Its show id, cinema and branch ids go into both the
	 * points query and the order request.
	 */
	private TCoreMovieShowForPage info;
	private List<SeatMo> seats;
	private User user;
	/**
	 * Ticket total in cents (the sum of seat prices). Every amount is shown divided by 100f, so
	 * 7500 displays as "75.0元".
	 */
	private long payNum;
	/**
	 * Set to the smaller of the account balance and the per-order limit when the handler processes
	 * message 10. It stays 0 until that reply arrives.
	 */
	private long maxScore;// 可用积分数
	private long score;// 使用积分数
	private StringBuilder seat;
	private ProgressDialog progressBar;
	private Handler handler;
	/***
	 * 支付倒计时
	 */
	private TimeCount timeCount;
	/**
	 * Points reply list; only the first element is ever read.
	 */
	private List<CoreOrderScoreVo> scoreVos;
	// 信息提示和提示框
	private TextView txtInfo, txtTip;
	private CheckBox checkBox;
	private String cinemaId = "";
	/**
	 * Chosen by tapping the card images in onClick. It decides whether showDialogYinLian asks for
	 * culture card details or opens the UnionPay dialog.
	 */
	private int type = 1;// 1为文化卡，2为银联
	private String cardNo = "";// 其他文化卡的卡号
	private String cardPwd = "";// 其他文化卡的密码
	private String cvv2 = ""; // 银联CVN2码
	/**
	 * Filled when the order is created (message 11). It is the order id that payZero sends.
	 */
	public String orderId; // 生成的订单号
	private int upCardType = 1; // 银联卡类型，1或2
	/**
	 * UnionPay transaction number returned by doPayOrder, handed to the UnionPay SDK in message
	 * 12.
	 */
	private String tn = ""; // 银联生成的交易号码
	private long unionBusiNo = 310310179220220L; // 默认的网上支付商户号
	/**
	 * Becomes 2 only after card details are entered in the other-card dialog. From then on,
	 * showDialogYinLian warns when the card number or password is missing instead of just
	 * reopening the dialog silently.
	 */
	private int dialogType = 1; // 1为默认，输入卡号密码后为2

	// 获取手机唯一标识码
	private String IMEI;
	// 获取手机型号
	private String PHONETYPE;

	@Bind(R.id.movie_score_select_title)
	TextView txtScoreTitle;
	@Bind(R.id.movie_coupon_select_title)
	TextView txtCouPonTitle;
	@Bind(R.id.movie_score_select_rel)
	RelativeLayout scoreRel;
	@Bind(R.id.movie_coupon_select_rel)
	RelativeLayout couponRel;
	@Bind(R.id.movie_coupon_select_rel_etscore)
	EditText couponEdit;
	@Bind(R.id.movie_coupon_select_rel_title)
	Button couponSelect;
	/***
	 * 是否是活动
	 */
	private boolean isActivity = false;
	private TCoreActivityForPage page;// 参加活动的信息。
	/**
	 * Discount confirmed by the server when the order is created. Every payable amount subtracts
	 * it, and a payable of zero switches the dialogs to the zero-pay view.
	 */
	long totDisTicketAmt = 0; // 总的优惠价格
	/**
	 * Sent with an activity order; onActivityResult switches it to "01" once a coupon is picked.
	 */
	String cashType = "02"; // 分销类型 01优惠券 02积分
	String ticketCode = ""; // 优惠券code

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_pay);

		ButterKnife.bind(this);
		// The background threads below post results here so that views are touched only on the
		// main thread. Codes: 10 is the points reply, 11 is the order created, 12 is payment
		// prepared, 13 is the UnionPay query result, 404 and 405 are order or payment failures,
		// and 50, 51 and 55 only close the progress dialog.
		handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case 10:
						scoreVos = (List<CoreOrderScoreVo>) msg.obj;
						if (scoreVos != null && scoreVos.size() > 0)
						{
							// An integral flag of 0 means points cannot be used for this order, so
							// the input is disabled.
							if (scoreVos.get(0).getIntegralFlag() == 0)
							{
								// 1可用，0不可用
								etScore.setEnabled(false);
								txtScore.setText("(娱豆不可用)");
							}
							else
							{
								// Takes the smaller of balance and limit. For example, balance 300
								// and limit 500 give maxScore 300, and balance 800 gives 500.
								long bal = scoreVos.get(0).getIntegralBal();
								long count = scoreVos.get(0).getIntegralCnt();
								if (bal >= count)
								{
									// 如果账户大于最大可用数，则用最大可用数
									maxScore = count;
								}
								else
								{
									maxScore = bal;
								}
								// With nothing to spend, the input stays disabled rather than
								// accepting a value the text watcher would clamp to 0.
								if(maxScore==0){
									etScore.setEnabled(false);
									txtScore.setText("(无可用娱豆)");
								}else{
									etScore.setEnabled(true);
									txtScore
									.setText("可用(" + maxScore + "豆)");
								}
								
							}
						}

						break;
					// Order created: the server id is shown and the discount recorded. The payable
					// becomes payNum minus totDisTicketAmt, for example 7500 - 1000 shows "65.0元".
					case 11:
						SingleDataModel model = (SingleDataModel) msg.obj;
						orderId = model.getOrderId();
						txtOrder.setText(model.getOrderId());
						// The coupon, coupon button and phone fields are locked below because the
						// order now carries them, and editing them could no longer change it.
						totDisTicketAmt = model.getTotDisTicketAmt();
						txtPay.setText((payNum - totDisTicketAmt) / 100f + "元");
						// 预定成功之后 不允许再进行优惠券选择
						couponEdit.setEnabled(false);
						couponSelect.setEnabled(false);
						etPhone.setEnabled(false);
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						// Starts the 15-minute countdown shown in txtDate.
						timeCount.start();
						// Culture card without stored details opens the card dialog. Its zero-pay
						// view is used when the discount covers the whole total. UnionPay goes on
						// to showUnion through showDialogYinLian.
						if (type == 1)
						{
							if (cardNo.length() <= 0 || cardPwd.length() <= 0)
							{
								showOtherCard(payNum - totDisTicketAmt == 0 ? false
										: true);
							}

						}
						else
						{

							showDialogYinLian();
						}

						break;
					// Payment prepared. arg1 carries the payment type that payOrders attached,
					// because the message does not otherwise say which path produced it.
					case 12:
						String tn = (String) msg.obj;
						int payType = msg.arg1;
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						// The UnionPay SDK is started with the transaction number and the mode
						// string "00"; its outcome returns through onActivityResult as
						// "pay_result".
						if (payType == 2)
						{
							AcitivityMoviePay.this.tn = tn;
							UPPayAssistEx.startPayByJAR(AcitivityMoviePay.this,
									PayActivity.class, null, null,
									AcitivityMoviePay.this.tn, "00");
						}
						else if (payType == 1)
						{
							// Culture card payment completes on the server, so the screen moves
							// straight to the order list and closes.
							Intent intent = new Intent(
									AcitivityMoviePay.this,
									MyOrderFormActivity.class);
							startActivityForResult(intent, 10001);
							AcitivityMoviePay.this.finish();
						}
						break;
					case 13:
						BYinfo info = (BYinfo) msg.obj;

						Toast.makeText(AcitivityMoviePay.this,
								info.getRespInfo(), Toast.LENGTH_SHORT).show();
						// UnionPay transaction query reply: the server message is always shown,
						// and only code "00" leaves for the order list.
						if (info.getRespCode().equals("00"))
						{
							Intent intent = new Intent(
									AcitivityMoviePay.this,
									MyOrderFormActivity.class);
							startActivity(intent);
							AcitivityMoviePay.this.finish();
						}
						break;
					// Order creation failed; the server message is shown and the order fields stay
					// editable because message 11 never ran.
					case 404:
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						BYinfo info2 = (BYinfo) msg.obj;
						Toast.makeText(AcitivityMoviePay.this,
								info2.getRespInfo(), Toast.LENGTH_SHORT).show();
						break;
					case 405:
						// 支付失败的时候，弹出支付方式选择
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						BYinfo info3 = (BYinfo) msg.obj;
						if (type == 1)
						{
							// The password is cleared so that the reopened card dialog requires it
							// again before another attempt.
							cardPwd = "";
							showOtherCard(payNum - totDisTicketAmt == 0 ? false
									: true);
						}
						Toast.makeText(AcitivityMoviePay.this,
								info3.getRespInfo(), Toast.LENGTH_SHORT).show();
						break;
					case 55:
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						break;

					case 51:
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						break;
					case 50:
						if (progressBar.isShowing())
						{
							progressBar.dismiss();
						}
						break;
					default:
						break;
				}
			}
		};

		initView();
	}

	private void initView()
	{
		topBar = (TopBar) this.findViewById(R.id.movie_pay_topBar);
		leftButton = (ImageButton) this.findViewById(R.id.leftButton); // 返回键
		rightButton = (ImageButton) this.findViewById(R.id.rightButton); // 右键
		rightTv = topBar.getRightText(); // 右键文字
		txtDate = (TextView) this.findViewById(R.id.movie_pay_body_title_date);//剩余的时间
		layout = (RelativeLayout) this.findViewById(R.id.movie_pay_body);//影片信息
		txtName = (TextView) this.findViewById(R.id.movie_pay_info_name);//影片名字
		txtLanguage = (TextView) this.findViewById(R.id.movie_pay_info_language);//语言
		txtDateLength = (TextView) this.findViewById(R.id.movie_pay_info_date);//时长
		txtYingYuan = (TextView) this.findViewById(R.id.movie_pay_info_yingyuan);//影院
		txtLocal = (TextView) this.findViewById(R.id.movie_pay_info_local);
		txtChangCi = (TextView) this.findViewById(R.id.movie_pay_info_num);//场次时间
		txtOrder = (TextView) this.findViewById(R.id.movie_pay_info_paynum);//订单号
		txtPay = (TextView) this.findViewById(R.id.movie_pay_money_paymoney);//花费的总金额
		etPhone = (EditText) this.findViewById(R.id.movie_pay_phonenum);//电话号码
		linearLayout = (LinearLayout) this.findViewById(R.id.movie_pay_zuowei_payMoney);//纵向布局
		btnPay = (Button) this.findViewById(R.id.movie_pay_commit);//付款按钮
		etScore = (EditText) this.findViewById(R.id.movie_score_select_rel_etscore);//积分
		txtScore = (TextView) this.findViewById(R.id.movie_score_select_rel_keyong);//可用积分
		txtJian = (TextView) this.findViewById(R.id.movie_score_select_rel_txtjian);//积分抵扣金额
		btnDFPay = (ImageView) this.findViewById(R.id.movie_pay_select_card_wenhuaka);//文化卡支付
		btnYLPay = (ImageView) this.findViewById(R.id.movie_pay_select_card_yinlianka);//银联支付

		txtInfo = (TextView) this.findViewById(R.id.add_bind_check_link);
		txtTip = (TextView) this.findViewById(R.id.add_bind_check_txt);
		checkBox = (CheckBox) this.findViewById(R.id.add_bind_check);
		txtInfo.setOnClickListener(this);
		txtTip.setOnClickListener(this);
		initData();
	}

	/**
	 * 获取遗留信息，并初始化相关工具
	 */
	private void initData()
	{
		topBar.getTitleButton().setText("订单详情");
		leftButton.setImageResource(R.drawable.backicons);
		getPhoneInfo();
		// 15 * 60 * 1000 = 900000 ms in total, ticking every 1000 ms.
		timeCount = new TimeCount(15 * 60 * 1000, 1000);
		info = new TCoreMovieShowForPage();
		seats = new ArrayList<SeatMo>();
		user = new User();
		seat = new StringBuilder();
		scoreVos = new ArrayList<CoreOrderScoreVo>();
		allMyCard = new ArrayList<TCsysCardBindVo>();
		// Replaces the empty User just created with the shared logged-in user, whose id, login and
		// token sign every request.
		user = Config.getInstance();
		Intent intent = getIntent();
		isActivity = intent.getBooleanExtra("isActivity", false);
		// Activity orders show the coupon section and hide points; ordinary orders do the reverse,
		// so only one kind of discount can be entered.
		if (isActivity)
		{
			// 是参加活动，显示优惠券选择，隐藏积分选择
			scoreRel.setVisibility(View.GONE);
			txtScoreTitle.setVisibility(View.GONE);

			page = (TCoreActivityForPage) getIntent().getSerializableExtra(
					"activity");

		}
		else
		{
			couponRel.setVisibility(View.GONE);
			txtCouPonTitle.setVisibility(View.GONE);
			// 不参加活动，显示积分选择，隐藏优惠券选择
		}
		// The launching screen must supply "info" and "seats"; the lines below read them
		// immediately.
		info = (TCoreMovieShowForPage) getIntent()
				.getSerializableExtra("info");
		seats = (List<SeatMo>) getIntent().getSerializableExtra("seats");
		cinemaId = getIntent().getStringExtra("cinemaId");
		progressBar = new ProgressDialog(this);

		txtName.setText(info.getFilmName());
		txtLanguage.setText(info.getLanguage());
		txtDateLength.setText(info.getDuration() + "分钟");
		txtYingYuan.setText(info.getCinemaName());
		txtLocal.setText(info.getFilmName());
		// A show time such as "1930" becomes "19:30". A string shorter than two characters makes
		// insert throw, and the catch reports it and skips setting the text.
		try
		{
			StringBuilder sb = new StringBuilder(info.getShowTime()); // 构造一个StringBuilder对象
			if (sb.toString().trim().length() > 0)
			{
				sb.insert(2, ":"); // 在前两个字符后插入":"
			}
			txtChangCi.setText(sb.toString());
		}
		catch (Exception e)
		{
			CrashReport.postCatchedException(e);
		}
		// Sums the seat prices in cents. For example, seats of 3500.0 and 4000.0 give 7500. The
		// compound assignment casts each sum back to long, so fractional parts are dropped.
		payNum = 0;
		if (seats != null)
		{
			for (int i = 0; i < seats.size(); i++)
			{
				double price = seats.get(i).getOwnPrice();
				try
				{
					payNum += price;
				}
				catch (Exception e)
				{
					CrashReport.postCatchedException(e);
				}
			}
		}
		// 默认的支付金额
		txtPay.setText(payNum / 100f + "元");
		// 要购票的座位串拼串
		seat = new StringBuilder();
		// Seat ids are joined with "|" and no trailing separator, for example "A1|A2|A3". Both the
		// points query and the order request use this string.
		for (int i = 0; i < seats.size(); i++)
		{
			SeatMo mo = seats.get(i);
			seat.append(seats.get(i).getSeatId());
			if (i == seats.size() - 1)
			{
				break;
			}
			seat.append("|");
		}
		// Order matters here: getScores reads the seat string just built, and lister attaches the
		// points text watcher only after the initial total is shown.
		showSeat();
		getScores();
		lister();
	}

	@SuppressLint("NewApi")
	private void showSeat()
	{// 拼接"座位"
		// Adds one bordered button per seat, with a grey spacer view between neighbours but not
		// after the last.
		for (int i = 0; i < seats.size(); i++)
		{
			View v = LayoutInflater.from(this).inflate(
					R.layout.movie_show_date_item, null);
			Button btnDate = (Button) v.findViewById(R.id.movie_show_date_item);
			btnDate.setText(seats.get(i).getSeatDesc());
			btnDate.setTextSize(14);
			btnDate.setTextColor(Color.parseColor("#777777"));
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setStroke(1, Color.RED);
			drawable.setColor(Color.WHITE);
			btnDate.setBackground(drawable);
			linearLayout.addView(v);
			if (i == seats.size() - 1)
			{
				break;
			}
			View v1 = LayoutInflater.from(this).inflate(
					R.layout.shuiping_kongbai, null);
			v1.setBackgroundColor(Color.parseColor("#e9e9e9"));
			linearLayout.addView(v1);

		}
	}

	@SuppressLint("NewApi")
	@OnClick(R.id.movie_coupon_select_rel_title)
	void onSelectClick()
	{
		// Opens the coupon picker with the activity id and ticket total; the chosen coupon returns
		// under request 10086.
		Intent i = new Intent(this, ActivityCoupon.class);
		i.putExtra("isSelect", isActivity);
		i.putExtra("actId", page.getActId());
		// Recomputes the seat total the same way as initData, so actAmt is the undiscounted amount
		// in cents.
		payNum = 0;
		if (seats != null)
		{
			for (int j = 0; j < seats.size(); j++)
			{
				double price = seats.get(j).getOwnPrice();
				try
				{
					payNum += price;
				}
				catch (Exception e)
				{
					CrashReport.postCatchedException(e);
				}
			}
		}
		i.putExtra("actAmt", payNum); // 活动金额

		startActivityForResult(i, 10086);
	}

	/**
	 * 点击监听事件
	 */
	private void lister()
	{
		btnDFPay.setOnClickListener(this);
		btnYLPay.setOnClickListener(this);
		// Pay button: an order number already on screen means the order exists, so it goes
		// straight to payment. Otherwise the phone and agreement checks must pass before an order
		// is created.
		btnPay.setOnClickListener(new OnClickListener()
		{
			@Override
			@SuppressLint("DefaultLocale")
			public void onClick(View arg0)
			{
				// The phone number must be exactly 11 characters after trimming; both failures
				// stop before any request is sent.
				if (txtOrder.getText().toString().trim().length() > 0)
				{
					// 已经提交订单
					showDialogYinLian();
				}
				else if (etPhone.getText().toString().trim().length() <= 0)
				{
					Toast.makeText(AcitivityMoviePay.this, "手机号码不能为空",
							Toast.LENGTH_SHORT).show();
					return;
				}
				else if (etPhone.getText().toString().trim().length() != 11)
				{
					Toast.makeText(AcitivityMoviePay.this, "手机号码输入错误",
							Toast.LENGTH_SHORT).show();
					return;
				}
				else
				{
					// The agreement checkbox must be ticked. It can be toggled by the box itself
					// or by tapping txtTip in onClick.
					if (!checkBox.isChecked())
					{
						Toast.makeText(
								AcitivityMoviePay.this,
								getResources()
										.getString(R.string.fenxianTips),
								Toast.LENGTH_SHORT).show();
						return;
					}

					// Toggles the progress dialog: an already visible one is dismissed instead of
					// shown again.
					if (progressBar.isShowing())
					{
						progressBar.dismiss();
					}
					else
					{
						progressBar.setMessage("正在生成订单号....");
						progressBar.show();
					}
					final ToGenMovieOrder order;
					// Activity orders also send cashType, the upper-cased coupon code and the
					// activity mapping id. Ordinary orders use the shorter constructor without
					// discount fields.
					if (isActivity&&page!=null)
					{
						order = new ToGenMovieOrder(user.getIntUserId(),
								user.getLoginId(), "", etPhone.getText()
										.toString(), "", "", "", "", "01", "",
								info.getShowId(), info.getInCinemaId(),
								seat.toString(), info.getBrhId(), cashType,
								couponEdit.getText().toString().trim()
										.toUpperCase());
						order.setActMapId(page.getActMapId());

					}
					else
					{
						order = new ToGenMovieOrder(user.getIntUserId(),
								user.getLoginId(), "", etPhone.getText()
										.toString(), "", "", "", "", "01", "",
								info.getShowId(), info.getInCinemaId(),
								seat.toString(), info.getBrhId());
					}
					// The order request runs off the main thread. Its callback only builds a
					// Message, and the handler does the UI work.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								ImplMovieManager implMovieManager = new ImplMovieManager();
								implMovieManager.genMovieOrder(order, "",
										PHONETYPE, IMEI,
										user.getUserToken(),
										new IGetState()
										{

											@Override
											public void getState(
													BYinfo info, Object obj)
											{
												// Code "00" posts message 11 with the order model;
												// anything else posts 404 with the server info for a
												// toast.
												Message msg = new Message();
												if (info.getRespCode()
														.equals("00"))
												{
													msg.what = 11;
													msg.obj = obj;
												}
												else
												{
													msg.what = 404;
													msg.obj = info;
												}
												handler.sendMessage(msg);
											}
										});
							}
							catch (final Exception e)
							{
								CrashReport.postCatchedException(e);
								// Toast 只能在主线程显示
								runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										Toast.makeText(AcitivityMoviePay.this,
												"异常:" + e.getMessage(),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}).start();
				}
			}
		});
		leftButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				AcitivityMoviePay.this.finish();
			}
		});
		etScore.addTextChangedListener(textWatcher);
	}

	/**
	 * Keeps score, the points deduction and the payable total in step with the points input.
	 */
	TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count)
		{

			try
			{
				// Entering 400 when maxScore is 300 resets the text to "300". That setText fires
				// this watcher again, the value then fits, and it shows "3.0元" off and "72.0元" for
				// a 7500 total.
				if (s != null && s.length() > 0)
				{
					Long et = Long.parseLong(s.toString());
					if (et > maxScore)
					{
						etScore.setText(maxScore + "");
						score = maxScore;

					}
					else
					{
						score = et;
					}
					txtJian.setText(score / 100f + "元");
					txtPay.setText((payNum - score) / 100f + "元");
				}
				else
				{
					// An empty field means no points are used, so the full total is shown again.
					txtJian.setText("-0元");
					score = 0;
					txtPay.setText(payNum / 100f + "元");
				}
			}
			catch (Exception e)
			{

				// Non-numeric or overflowing input makes parseLong throw. The field is then
				// cleared and the totals reset to no deduction.
				CrashReport.postCatchedException(e);
				txtPay.setText(payNum / 100f + "元");
				etScore.setText("");
				txtJian.setText("-0元");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{

			String str = s.toString();
		}
	};

	/**
	 * 取最大可用积分接口
	 */
	private void getScores()
	{
		// Asks for the points usable on these seats; a "00" reply comes back as message 10.
		DoCalcuMovieIntegralBal score = new DoCalcuMovieIntegralBal(
				user.getIntUserId(), user.getLoginId(), "01", "",
				info.getShowId(), cinemaId, seat.toString(), "");
		getScore(score, user.getUserToken());
	}

	/**
	 * 支付
	 */
	@SuppressLint("ResourceAsColor")
	private void showDialogYinLian()
	{

		// For the culture card, stored card number and password mean the order can be paid now;
		// otherwise the card dialog opens.
		if (type == 1)
		{ // 点击的是文化卡支付
			if (cardNo.trim().length() > 0 && cardPwd.trim().length() > 0)
			{
				// The amount sent is payNum minus points minus discount, for example 7500 - 300 -
				// 1000 = 6200 cents, as a string.
				if (payNum - totDisTicketAmt != 0)
				{
					payOrders(new ToDoPayOrder(user.getIntUserId(),
							user.getLoginId(), txtOrder.getText().toString(),
							etPhone.getText().toString(), score + "",
							"888882900028888", ((payNum - score)
									- totDisTicketAmt)
									+ "", cardNo, cardPwd, cvv2, 0), type);
				}
				else
				{
					showOtherCard(payNum - totDisTicketAmt == 0 ? false : true);
				}
			}
			else
			{
				// A zero payable opens the dialog in its zero-pay view instead of sending a card
				// payment.
				if (dialogType != 1)
				{
					Toast.makeText(AcitivityMoviePay.this, "未输入卡号或密码",
							Toast.LENGTH_SHORT).show();
				}
				if (progressBar.isShowing())
				{
					progressBar.dismiss();
				}
				showOtherCard(payNum - totDisTicketAmt == 0 ? false : true);
			}
		}
		else if (type == 2)
		{
			showUnion();
		}
	}

	private void payOrders(final ToDoPayOrder payOrder, final int type)
	{
		// Toggles the progress dialog as in order creation; the handler closes it when message 12
		// or 405 arrives.
		if (progressBar.isShowing())
		{
			progressBar.dismiss();
		}
		else
		{
			progressBar.setMessage("正在准备支付数据....");
			progressBar.show();
		}
		// The type parameter is copied into arg1 of the reply so that message 12 knows whether to
		// start the UnionPay SDK or go to the order list.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ImplMovieManager implMovieManager = new ImplMovieManager();
					implMovieManager.doPayOrder(payOrder, "", PHONETYPE, IMEI,
							user.getUserToken(), new IGetState()
							{
								@Override
								public void getState(BYinfo info, Object obj)
								{
									Message msg = new Message();
									// Code "00" posts 12 with the transaction data; anything else
									// posts 405, which for the culture card clears the password
									// and reopens the dialog.
									if (info.getRespCode().equals("00"))
									{
										msg.what = 12;
										msg.obj = obj;
									}
									else
									{
										msg.what = 405;
										msg.obj = info;
									}
									msg.arg1 = type;
									handler.sendMessage(msg);
								}
							});
				}
				catch (Exception e)
				{
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	/**
	 * 获取文化卡信息
	 */
	private void showDFCard()
	{
		// Queries the user's bound cards; getAnCard stores the list in allMyCard when the reply
		// reports success.
		DoQueryMyBindedCards doQueryMyBindedCards = new DoQueryMyBindedCards(
				user.getIntUserId(), user.getLoginId());
		getAnCard(doQueryMyBindedCards, user);
	}

	private List<TCsysCardBindVo> allMyCard; // 获取所有已绑定的卡的信息

	/**
	 * 文化卡选择dialog
	 */
	private void showOtherCard(boolean flag)
	{
		// Builds the culture card dialog. flag true shows the bound-card and other-card choices;
		// false shows only the discount, the total and a zero-pay confirm.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AcitivityMoviePay.this);
		LayoutInflater inflater = getLayoutInflater();
		View v2 = inflater.inflate(R.layout.dialog_select_card1, null);
		TextView txtMy = (TextView) v2.findViewById(R.id.dialog_select_txtMy); // 我已绑定的
		TextView txtCard = (TextView) v2
				.findViewById(R.id.dialog_select_txtCard); // 其他文化卡
		TextView wenhuat = (TextView) v2.findViewById(R.id.wenhuasele_tx);
		LinearLayout normallin = (LinearLayout) v2
				.findViewById(R.id.normal_linear);
		TextView cashoutnormal = (TextView) v2
				.findViewById(R.id.cancel_normal_tx);
		TextView youhui = (TextView) v2.findViewById(R.id.youhui_tx);
		TextView totalinall = (TextView) v2.findViewById(R.id.totalinall_tx);
		LinearLayout zeropaylin = (LinearLayout) v2
				.findViewById(R.id.zeropay_linear);
		TextView cashOutZero = (TextView) v2
				.findViewById(R.id.cancel_zeropay_tx);
		TextView confirmZero = (TextView) v2.findViewById(R.id.ok_zeropay_tx);
		if (flag)
		{
			normallin.setVisibility(View.VISIBLE);
			zeropaylin.setVisibility(View.GONE);
			wenhuat.setVisibility(View.VISIBLE);
		}
		else
		{
			normallin.setVisibility(View.GONE);
			zeropaylin.setVisibility(View.VISIBLE);
			wenhuat.setVisibility(View.GONE);
		}
		// Shows the discount and remaining total in yuan, for example 1000 and 7500 give "10.0"
		// off and "65.0元".
		String youhuiStr = "优惠抵扣金额:" + (totDisTicketAmt / 100f);
		String totalA;
		totalA = "合计:" + (payNum - totDisTicketAmt) / 100f + "元";
		youhui.setText(youhuiStr);
		totalinall.setText(totalA);
		builder.setView(v2);
		final AlertDialog dialog = builder.show();
		txtMy.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				showDialogInput(1);
			}
		});
		txtCard.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				showDialogInput(2); // 其他文化卡
			}
		});

		cashoutnormal.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		cashOutZero.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		// Zero-pay confirm sends payZero without closing the dialog; the reply handler leaves the
		// screen on success.
		confirmZero.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				payZero();

			}
		});
	}

	/**
	 * Pays an order whose discount covers the whole amount. It sends payAmt "0" and
	 * consumeIntegral "0" for the stored orderId, so it must run after message 11 has set orderId.
	 */
	public void payZero()
	{
		try
		{
			Api api = RetrofitUtils.createApi();
			ZeroPayReqObj zeroPayReqObj = new ZeroPayReqObj();
			zeroPayReqObj.setIntUserId(user.getIntUserId());
			zeroPayReqObj.setConsumeIntegral("0");
			zeroPayReqObj.setLoginId(user.getLoginId());
			zeroPayReqObj.setMobile(etPhone.getText().toString().trim());
			zeroPayReqObj.setOrderId(orderId);
			zeroPayReqObj.setPayAmt("0");
			String jsonStr = JsonGUtil.generate(zeroPayReqObj);
			// The request is signed with Md5 of the lower-cased JSON followed by the user token.
			String md5 = Md5(jsonStr.toLowerCase() + user.getUserToken());
			progressBar.setMessage("正在使用优惠券支付....");
			if (!progressBar.isShowing())
			{
				progressBar.show();
			}

			// The reply is handled by onCoreOrderVoVo below, and connection errors by
			// onRetroErrorObj.
			api.doPayZeroOrder(jsonStr, PHONETYPE, IMEI, md5,
					new AbsQueryProduce<CoreOrderVoVo>());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onCoreOrderVoVo(CoreOrderVoVo vo)
	{
		if (progressBar.isShowing())
		{
			progressBar.dismiss();
		}

		try
		{
			// Only a reply with isZeroZero true moves to the order list; any other reply shows the
			// server message and stays.
			if (vo.isZeroZero())
			{
				Intent intent = new Intent(
						AcitivityMoviePay.this,
						MyOrderFormActivity.class);
				startActivity(intent);
				finish();
			}
			else
			{
				Toast.makeText(AcitivityMoviePay.this,
						"支付失败:" + vo.getRespInfo(), Toast.LENGTH_SHORT).show();

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 银联支付方式选择dialog
	 */
	private AlertDialog showUnion()
	{
		// Builds the UnionPay dialog with the same zero-pay switch as showOtherCard, based on
		// whether the discount covers the total.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				AcitivityMoviePay.this);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.dialog_select_union1, null);
		TextView txtMy = (TextView) v.findViewById(R.id.dialog_union_txtMy); // 我已绑定的
		TextView txtCard = (TextView) v.findViewById(R.id.dialog_union_txtCard); // 其他银联
		TextView wenhuat = (TextView) v.findViewById(R.id.wenhuasele_tx);
		builder.setView(v);
		LinearLayout normallin = (LinearLayout) v
				.findViewById(R.id.normal_linear);
		TextView cashoutnormal = (TextView) v
				.findViewById(R.id.cancel_normal_tx);
		TextView youhui = (TextView) v.findViewById(R.id.youhui_tx);
		TextView totalinall = (TextView) v.findViewById(R.id.totalinall_tx);
		LinearLayout zeropaylin = (LinearLayout) v
				.findViewById(R.id.zeropay_linear);
		TextView cashOutZero = (TextView) v
				.findViewById(R.id.cancel_zeropay_tx);
		TextView confirmZero = (TextView) v.findViewById(R.id.ok_zeropay_tx);
		if (payNum - totDisTicketAmt != 0)
		{
			normallin.setVisibility(View.VISIBLE);
			zeropaylin.setVisibility(View.GONE);
			wenhuat.setVisibility(View.VISIBLE);
		}
		else
		{
			normallin.setVisibility(View.GONE);
			zeropaylin.setVisibility(View.VISIBLE);
			wenhuat.setVisibility(View.GONE);
		}
		String youhuiStr = "优惠抵扣金额:" + (totDisTicketAmt / 100f);
		String totalA;
		totalA = "合计:" + (payNum - totDisTicketAmt) / 100f + "元";
		youhui.setText(youhuiStr);
		totalinall.setText(totalA);

		final AlertDialog dialog = builder.show();
		txtMy.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				// Bound card: upCardType 1 with the first merchant number. upCardType is also sent
				// in the later transaction query, so it must match this choice.
				upCardType = 1;
				unionBusiNo = 310310179220220L;
				ToDoPayOrder payOrder1 = new ToDoPayOrder(user.getIntUserId(),
						user.getLoginId(), txtOrder.getText().toString(),
						etPhone.getText().toString(), score + "",
						unionBusiNo + "",
						((payNum - score) - totDisTicketAmt) + "", "", "", "",
						upCardType);
				payOrders(payOrder1, type);
			}
		});
		txtCard.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				dialog.dismiss();
				// Other card: upCardType 2 with the second merchant number.
				upCardType = 2;
				unionBusiNo = 310310179220221L;
				ToDoPayOrder payOrder2 = new ToDoPayOrder(user.getIntUserId(),
						user.getLoginId(), txtOrder.getText().toString(),
						etPhone.getText().toString(), score + "",
						unionBusiNo + "",
						((payNum - score) - totDisTicketAmt) + "", "", "", "",
						upCardType);
				payOrders(payOrder2, type);
			}
		});
		cashoutnormal.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		cashOutZero.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		confirmZero.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				payZero();

			}
		});
		return dialog;
	}

	/**
	 * 手机绑卡或输入卡
	 */
	private void showDialogInput(int type)
	{
		// Type 1 opens card binding, which returns a card number under request 10000. Type 2 asks
		// for a card number and password directly, prefilled with any stored values.
		if (type == 1)
		{
			Intent intent = new Intent(AcitivityMoviePay.this,
					ActivityCardBind.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 10000);
		}
		else if (type == 2)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					AcitivityMoviePay.this);
			LayoutInflater inflater = getLayoutInflater();
			inflater = LayoutInflater.from(AcitivityMoviePay.this);
			View v = inflater.inflate(R.layout.movie_pay_dialog_other, null);
			final Button btnFinish = (Button) v
					.findViewById(R.id.movie_pay_other_finsh);
			final Button btnNot = (Button) v
					.findViewById(R.id.movie_pay_other_btnNo);
			final EditText etName = (EditText) v
					.findViewById(R.id.movie_pay_other_etName);
			final EditText etPwd = (EditText) v
					.findViewById(R.id.movie_pay_other_etPwd);
			builder.setView(v);
			final AlertDialog dialog = builder.show();
			etName.setText(cardNo);
			etPwd.setText(cardPwd);
			btnFinish.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// Both fields must be non-empty and the card number at least 19 characters
					// after trimming before anything is stored.
					if (etName.getText().toString().trim().length() <= 0
							|| etPwd.getText().toString().trim().length() <= 0)
					{
						Toast.makeText(AcitivityMoviePay.this, "卡号或密码为空",
								Toast.LENGTH_SHORT).show();
						return;
					}
					else if (etName.getText().toString().trim().length() < 19)
					{
						Toast.makeText(AcitivityMoviePay.this,
								"请输入19位磁条卡卡号", Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						cardNo = etName.getText().toString().trim();
						cardPwd = etPwd.getText().toString().trim();
						dialog.dismiss();
						// Payment continues at once only when the shown order number is exactly 10
						// characters; otherwise the details are just kept for the next pay
						// attempt.
						if (txtOrder.getText().toString().trim().length() == 10)
						{
							dialogType = 2;
							showDialogYinLian();
						}
					}
				}
			});
			btnNot.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10000 returns from card binding. The returned card number is stored and the
		// input dialog reopened so the password can be added.
		if (requestCode == 10000)
		{
			// 绑卡过来的，判断一下是否取的息
			if (data != null)
			{
				cardNo = data.getStringExtra("cardNo");
				showDialogInput(2);
			}
		}
		else if (requestCode == 10086)
		{
			if (data != null)
			{
				CouponModel model = (CouponModel) data
						.getSerializableExtra("couponModel");
				couponEdit.setText(model.getTicketCode());
				// A picked coupon fills the code field and switches cashType to "01", so the next
				// order request carries the coupon.
				cashType = "01";
			}
			Log.i("test", requestCode + "");
		}
		else
		{
			// Any other request code is treated as the UnionPay SDK result, whose extras hold
			// "pay_result".
			if (data == null)
			{
				return;
			}
			String str = data.getExtras().getString("pay_result");
			// 支付成功
			if (str.equals("success"))
			{
				// On success, the server is asked for the transaction details with the same amount
				// and card type that were paid; the reply arrives as message 13.
				findJiaoYi(new ToGetTxnInfoFromUp(user.getIntUserId(),
						user.getLoginId(), txtOrder.getText().toString(),
						((payNum - score) - totDisTicketAmt) + "", upCardType), user);
			}
			else if (str.equals("fail"))
			{
				Toast.makeText(AcitivityMoviePay.this, "银联支付失败",
						Toast.LENGTH_SHORT).show();
			}
			else if (str.equals("cancel"))
			{
				Toast.makeText(AcitivityMoviePay.this, "取消银联支付",
						Toast.LENGTH_SHORT).show();
			}
			if (progressBar.isShowing())
			{
				progressBar.dismiss();
			}
		}
	}

	/**
	 * 获取银联支付流水号接口，用于支付成功后查询交易结果详情。
	 * 
	 * @param getTxnInfoFromUp
	 * @param user
	 */
	private void findJiaoYi(
			final ToGetTxnInfoFromUp getTxnInfoFromUp, final User user)
	{
		// The reply is posted as message 13 whatever its code; the handler checks for "00".
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ImplMovieManager implMovieManager = new ImplMovieManager();
					implMovieManager.getTxnInfoFromUp(getTxnInfoFromUp, "",
							PHONETYPE, IMEI, user.getUserToken(),
							new IGetState()
							{

								@Override
								public void getState(BYinfo info, Object obj)
								{
									Message msg = new Message();
									msg.what = 13;
									msg.obj = info;
									handler.sendMessage(msg);
								}
							});
				}
				catch (Exception e)
				{
					CrashReport.postCatchedException(e);
				}
			}
		}).start();

	}

	/**
	 * 计算可用积分
	 * 
	 * @param calcuMovieIntegralBal
	 * @param userToken
	 */
	private void getScore(
			final DoCalcuMovieIntegralBal calcuMovieIntegralBal,
					final String userToken)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					ImplMovieManager implMovieManager = new ImplMovieManager();
					implMovieManager.doCalcuMovieIntegralBal(
									calcuMovieIntegralBal, PHONETYPE, IMEI,
									userToken, new IGetState()
									{
								@Override
								public void getState(BYinfo info, Object obj)
								{
									// Only a "00" reply posts message 10; on any other reply the
									// points input keeps its layout state and maxScore stays 0.
									if ("00".equals(info.getRespCode()))
									{
										Message msg = new Message();
										msg.what = 10;
										msg.obj = obj;
										handler.sendMessage(msg);
									}
								}
								});

				}
				catch (Exception e)
				{
					CrashReport.postCatchedException(e);
				}
			}
		}).start();

	}

	/**
	 * 查询绑卡信息
	 * 
	 * @param doQueryMyBindedCards
	 * @param user
	 */
	private void getAnCard(
			final DoQueryMyBindedCards doQueryMyBindedCards, final User user)
	{
		new ArrayList<TCsysCardBindVo>();
		try
		{
			ImplCardManager implCardManager = new ImplCardManager();
			implCardManager.doQueryMyBindedCards(doQueryMyBindedCards, "",
					PHONETYPE, IMEI, user,
					new OnGetState()
					{
				@Override
				public void setState(BYinfo info, Object obj, Object obj1)
				{

				}

				@Override
				public void setState(BYinfo info, Object obj)
				{
					// allMyCard is replaced only when the reply's success field is the string
					// "true"; otherwise the earlier list stays.
					if (info.getSuccess().equals("true"))
					{
						allMyCard = (List<TCsysCardBindVo>) obj;
					}
				}
			});
		}
		catch (Exception e)
		{
			CrashReport.postCatchedException(e);
		}
	}

	/**
	 * Reads the device id and model that accompany every network request.
	 */
	private void getPhoneInfo()
	{
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId();
		PHONETYPE = Build.MODEL; // 手机型号
	}

	@Override
	public void onClick(View arg0)
	{
		// Shared click handler: the agreement link opens a web page with the configured url and
		// title, the agreement text toggles the checkbox, and the two card images pick type.
		switch (arg0.getId())
		{
			case R.id.add_bind_check_link:
				Intent intent = new Intent(AcitivityMoviePay.this,
						WebClient.class);
				intent.putExtra("url", getResources().getString(R.string.url));
				intent.putExtra("title",
						getResources().getString(R.string.tip));
				startActivity(intent);
				break;
			case R.id.add_bind_check_txt:
				checkBox.setChecked(!checkBox.isChecked());
				break;
			// Selecting a card type only changes type and the highlight; it takes effect on the
			// next pay tap.
			case R.id.movie_pay_select_card_wenhuaka:
				type = 1;
				btnDFPay.setBackgroundResource(R.color.red);
				btnYLPay.setBackgroundResource(R.color.linecolor);
				txtOrder.getText().toString().length();
				break;
			case R.id.movie_pay_select_card_yinlianka:
				type = 2;
				btnDFPay.setBackgroundResource(R.color.linecolor);
				btnYLPay.setBackgroundResource(R.color.red);
				txtOrder.getText().toString().length();
				break;
		}
	}

	/**
	 * Any Retrofit error closes the progress dialog and shows a connection error; both branches
	 * show the same text.
	 */
	@Subscribe
	public void onRetroErrorObj(RetrofitErrorObj retrofitErrorObj)
	{
		if (progressBar.isShowing())
		{
			progressBar.dismiss();
		}
		try
		{
			if (retrofitErrorObj.isNetError())
			{
				Toast.makeText(AcitivityMoviePay.this, "网络连接出错",
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(AcitivityMoviePay.this, "网络连接出错",
						Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Back closes the screen on key release; returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return false;
	}

	/**
	 * 支付倒计时
	 * 
	 */
	class TimeCount extends CountDownTimer
	{

		/**
		 * Updates txtDate each second; onFinish does nothing, so reaching zero changes nothing
		 * else on the screen.
		 */
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onTick(long millisUntilFinished)
		{
			// The remaining milliseconds are formatted as minutes and seconds, then split on ":".
			// For example, "12:34" shows as "12分34秒".
			Date date = new Date();
			SimpleDateFormat myFmt = new SimpleDateFormat("mm:ss");
			date.setTime(millisUntilFinished);
			String time = myFmt.format(date);
			String a[] = time.split(":");
			if (a != null && a.length >= 2
					&& a[0] != null && a[1] != null)
			{
				txtDate.setText(a[0] + "分" + a[1] + "秒");
			}
		}

		@Override
		public void onFinish()
		{

		}
	}

	/**
	 * ButterKnife.unbind runs the generated unbind, which nulls the six bound views.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ButterKnife.unbind(this);
	}
}
