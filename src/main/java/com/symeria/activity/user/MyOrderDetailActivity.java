/*
 * Shows one order's details on a screen. onCreate binds the views, then initData sets up clicks,
 * reads device info and calls showData. showData fills the screen from two serialized order
 * objects and many string and long extras in the launching Intent. Order types "01" and "02" share
 * a header, a status area and a payment block, with "02" switching to a second info block that has
 * delivery details; every other type shows a goods block with receiver and total. Clicks close the
 * screen, open the pay screen with the same order objects, or open a QR-code screen.
 */
package com.symeria.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.model.CsysOrderDetailResVo;
import com.symeria.model.CsysOrdersResVo;
import com.symeria.model.User;
import com.symeria.model.YLExpressDataVo;
import com.symeria.util.GlideUtils;
import com.symeria.widget.TopBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的訂單details
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * View references bound once in initView; every later method uses them without null checks, so
	 * each id must exist in activity_myorderdetail.
	 */
	private TopBar topBar;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText;
	private TextView total_price, favor_price, pay_money, pay_time, goodsNum_detail, mobile_detail, pay_ways_detail;
	private TextView deliveryWay_detail, deliveryWay_detail_addrs;
	private TextView orderId_detail, performName_detail, show_time, hallName_detail, goodsName_detail;
	private TextView detail_order_name, detail_order_cinemaName, order_goodsNum_detail, order_price_detail;
	private TextView performName_detail_show, orderId_detail_show, show_time_show, goodsName_detail_show;
	private TextView other_orderId_detail, other_performName_detail, other_totprice_detail, other_receiver_phone_detail, other_receiver_Name_detail,
			other_deliveryWay_detail_addrs;
	private TextView paid_success_detail, OrderDetailTip,shouhuodizhi_tip_tx;
	TextView qupiao_film_tx;
	private ImageView detail_image;
	private Button back_my_order, go_to_pay_detail, goodsNameQrcode;
	private LinearLayout paid_layout_true_detail, paid_layout_false_detail, pay_success_linearlayout;
	private LinearLayout movie_myorder_layout, show_myorder_layout, other_myorder_layout;
	LinearLayout qupiao_film_linear;
	/**
	 * Taken from the "qrCode" extra; when null or empty the QR button is set GONE, so it cannot be
	 * clicked and onClick never forwards an empty value.
	 */
	private String qrcodeContent;
	/**
	 * Set by showData from the extras of the same names; goodsLink must be non-null because
	 * showData trims it.
	 */
	private String goodsLink, mobile, orderId;
	/**
	 * Filled by getPhoneInfo during initData.
	 */
	private String IMEI, PHONETYPE;
	/**
	 * Set only when payStatus is "02", from the raw cent string, so "1250" gives 1250.0, not 12.5.
	 */
	private double payNum;
	private User user;
	/**
	 * Summary and detail objects from the Intent; onClick forwards them unchanged to the pay
	 * screen.
	 */
	private CsysOrdersResVo orderUnion;
	private CsysOrderDetailResVo orderDetail;
	LinearLayout id_linear;
	TextView name_tx, mob_tx, idid_tx;
	LinearLayout wuliuxinxi_linear, kuaidi_linear, qupiaoma_linear, qupiaoxinxi_linear;
	TextView wuliudanhao_tx, wuliugongsi_tx, qupiao_no_tx, msg_tx;
	private TextView zuowei_tx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView because findViewById searches the content view,
		// and initData must follow initView because it uses the bound views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorderdetail);
		initView();
		initData();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.myorderdetail_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		detail_image = (ImageView) findViewById(R.id.detail_image);
		detail_order_name = (TextView) findViewById(R.id.detail_order_name);
		detail_order_cinemaName = (TextView) findViewById(R.id.detail_order_cinemaName);
		order_goodsNum_detail = (TextView) findViewById(R.id.order_goodsNum_detail);
		order_price_detail = (TextView) findViewById(R.id.order_price_detail);
		orderId_detail = (TextView) findViewById(R.id.orderId_detail);
		performName_detail = (TextView) findViewById(R.id.performName_detail);
		show_time = (TextView) findViewById(R.id.show_time);
		hallName_detail = (TextView) findViewById(R.id.hallName_detail);
		goodsName_detail = (TextView) findViewById(R.id.goodsName_detail);
		zuowei_tx = (TextView) findViewById(R.id.zuowei_tx);
		mobile_detail = (TextView) findViewById(R.id.mobile_detail);
		pay_ways_detail = (TextView) findViewById(R.id.pay_ways_detail);
		goodsNum_detail = (TextView) findViewById(R.id.goodsNum_detail);
		total_price = (TextView) findViewById(R.id.total_price);
		favor_price = (TextView) findViewById(R.id.favor_price);
		pay_money = (TextView) findViewById(R.id.pay_money);
		pay_time = (TextView) findViewById(R.id.pay_time);
		goodsNameQrcode = (Button) findViewById(R.id.goodsName_qrcode);
		back_my_order = (Button) findViewById(R.id.back_my_order);
		paid_layout_true_detail = (LinearLayout) findViewById(R.id.paid_layout_true_detail);
		paid_layout_false_detail = (LinearLayout) findViewById(R.id.paid_layout_false_detail);
		paid_success_detail = (TextView) findViewById(R.id.paid_success_detail);
		go_to_pay_detail = (Button) findViewById(R.id.go_to_pay_detail);
		pay_success_linearlayout = (LinearLayout) findViewById(R.id.pay_success_linearlayout);
		movie_myorder_layout = (LinearLayout) findViewById(R.id.movie_myorder_layout);
		show_myorder_layout = (LinearLayout) findViewById(R.id.show_myorder_layout);
		orderId_detail_show = (TextView) findViewById(R.id.orderId_detail_show);
		performName_detail_show = (TextView) findViewById(R.id.performName_detail_show);
		show_time_show = (TextView) findViewById(R.id.show_time_show);
		goodsName_detail_show = (TextView) findViewById(R.id.goodsName_detail_show);
		deliveryWay_detail = (TextView) findViewById(R.id.deliveryWay_detail);
		deliveryWay_detail_addrs = (TextView) findViewById(R.id.deliveryWay_detail_addrs);
		shouhuodizhi_tip_tx = (TextView) findViewById(R.id.shouhuodizhi_tip_tx);
		qupiao_film_linear = (LinearLayout) findViewById(R.id.qupiao_film_linear);
		qupiao_film_tx = (TextView) findViewById(R.id.qupiao_film_tx);
		other_myorder_layout = (LinearLayout) findViewById(R.id.other_myorder_layout);
		other_orderId_detail = (TextView) findViewById(R.id.other_orderId_detail);
		other_performName_detail = (TextView) findViewById(R.id.other_performName_detail);
		other_totprice_detail = (TextView) findViewById(R.id.other_totprice_detail);
		other_receiver_Name_detail = (TextView) findViewById(R.id.other_receiver_Name_detail);
		other_receiver_phone_detail = (TextView) findViewById(R.id.other_receiver_phone_detail);
		other_deliveryWay_detail_addrs = (TextView) findViewById(R.id.other_deliveryWay_detail_addrs);
		OrderDetailTip = (TextView) findViewById(R.id.order_item_data_tips);
		dianzipiao_img = (ImageView) findViewById(R.id.dianzipiao_img);

		id_linear = (LinearLayout) findViewById(R.id.id_linear);
		qupiaoxinxi_linear = (LinearLayout) findViewById(R.id.qupiaoxinxi_linear);
		name_tx = (TextView) findViewById(R.id.name_tx);
		mob_tx = (TextView) findViewById(R.id.mob_tx);
		idid_tx = (TextView) findViewById(R.id.idid_tx);

		wuliuxinxi_linear = (LinearLayout) findViewById(R.id.wuliuxinxi_linear);
		wuliudanhao_tx = (TextView) findViewById(R.id.wuliudanhao_tx);
		wuliugongsi_tx = (TextView) findViewById(R.id.wuliugongsi_tx);
		kuaidi_linear = (LinearLayout) findViewById(R.id.kuaidi_linear);

		qupiaoma_linear = (LinearLayout) findViewById(R.id.qupiaoma_linear);
		msg_tx = (TextView) findViewById(R.id.msg_tx);
		qupiao_no_tx = (TextView) findViewById(R.id.qupiao_no_tx);

		// A GONE button receives no clicks, so the QR case in onClick only runs with non-empty
		// content.
		qrcodeContent = getIntent().getStringExtra("qrCode");
		if (TextUtils.isEmpty(qrcodeContent)) {
			goodsNameQrcode.setVisibility(View.GONE);
		}

	}

	private void initData() {
		topBar.getTitleButton().setText("订单详情");
		leftButton.setImageResource(R.drawable.backicons);
		// The back icon and its text both route to onClick, where both end the screen.
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		back_my_order.setOnClickListener(this);
		go_to_pay_detail.setOnClickListener(this);
		goodsNameQrcode.setOnClickListener(this);

		// Runs before showData; if it throws, showData never runs and the screen is not filled.
		getPhoneInfo();

		showData();

	}

	/**
	 * Fills every block from the Intent; except inside the express try block, the order objects
	 * and each extra compared with equals or length must be present for the path taken, or the
	 * call throws.
	 */
	private void showData() {

		user = new User();
		user = Config.getInstance();

		orderUnion = (CsysOrdersResVo) getIntent().getSerializableExtra("orderUnion");

		orderDetail = (CsysOrderDetailResVo) getIntent().getSerializableExtra("orderUnionDetail");

		// getFlag is compared receiver-first, so the detail's flag must be non-null here.
		if (orderDetail.getFlag().equals("5")) {
			dianzipiao_img.setVisibility(View.VISIBLE);
		} else {
			dianzipiao_img.setVisibility(View.GONE);
		}

		// When trueBuy is "1", the card name and number come from the detail but the mobile from
		// the summary; otherwise the texts are cleared so that no layout default is left under the
		// hidden block.
		if (orderDetail.getTrueBuy().equals("1")) {
			qupiaoxinxi_linear.setVisibility(View.VISIBLE);
			name_tx.setText(orderDetail.getCardName());
			mob_tx.setText(orderUnion.getMobile());
			idid_tx.setText(orderDetail.getCardNo());
		} else {
			qupiaoxinxi_linear.setVisibility(View.GONE);
			name_tx.setText("");
			mob_tx.setText("");
			idid_tx.setText("");
		}

		// Null flags or a null express list throw inside this block and land in the catch, which
		// hides the tracking area instead of ending the screen.
		try {

			List<YLExpressDataVo> expressDataList = orderDetail.getExpressDataList();
			if (orderDetail.getFlag().equals("1") && expressDataList.size() != 0) {
				wuliuxinxi_linear.setVisibility(View.VISIBLE);
				wuliudanhao_tx.setText(orderDetail.getDevBillNo());
				wuliugongsi_tx.setText(orderDetail.getDevOrgName());

				for (YLExpressDataVo ed : expressDataList) {
					// One row is inflated per express entry and appended in list order; with a
					// null parent the row root's layout params are ignored, and since showData
					// runs once from onCreate, rows are not duplicated.
					View layout = getLayoutInflater().inflate(R.layout.express_item, null);
					TextView time_tx = (TextView) layout.findViewById(R.id.time_tx);
					TextView content_tx = (TextView) layout.findViewById(R.id.content_tx);
					time_tx.setText(ed.getTime());
					content_tx.setText(ed.getTracdInfo());
					kuaidi_linear.addView(layout);
				}

			} else {
				wuliuxinxi_linear.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			wuliuxinxi_linear.setVisibility(View.GONE);
		}

		// A null or empty code hides the pickup code block.
		String counterPwd = orderDetail.getCounterPwd();
		if (!TextUtils.isEmpty(counterPwd)) {
			qupiaoma_linear.setVisibility(View.VISIBLE);
			qupiao_no_tx.setText(counterPwd);
		} else {
			qupiaoma_linear.setVisibility(View.GONE);

		}

		// A non-empty code shows two blocks at once and embeds the code in the pickup message.
		String mgsCode = orderDetail.getMgsCode();
		if (!TextUtils.isEmpty(mgsCode)) {
			qupiao_film_linear.setVisibility(View.VISIBLE);
			findViewById(R.id.qupiaoxuzhi_linear).setVisibility(View.VISIBLE);
			qupiao_film_tx.setText("凭取票码" + mgsCode + "至售票处旁取票机取票,客服电话900123");
		} else {
			qupiao_film_linear.setVisibility(View.GONE);
			findViewById(R.id.qupiaoxuzhi_linear).setVisibility(View.GONE);

		}

		Intent intent = getIntent();
		String status = intent.getStringExtra("status");
		mobile = intent.getStringExtra("mobile");
		// Defaults to 0 when absent; the string extras below are null when absent.
		long totAmt = intent.getLongExtra("totAmt", 0);
		goodsLink = intent.getStringExtra("goodsLink");
		String performName = intent.getStringExtra("performName");
		String cinemaName = intent.getStringExtra("cinemaName");
		String goodsNum = intent.getStringExtra("goodsNum");
		String price = intent.getStringExtra("price");
		orderId = intent.getStringExtra("orderId");
		String hallName = intent.getStringExtra("hallName");
		String ticketStatus = intent.getStringExtra("ticketStatus");
		String goodsName = intent.getStringExtra("goodsName");
		intent.getStringExtra("isCollect");
		String showTime = intent.getStringExtra("showTime");
		String totDiscountAmt = intent.getStringExtra("totDiscountAmt");
		String totActpayAmt = intent.getStringExtra("totActpayAmt");
		String payTm = intent.getStringExtra("payTm");
		String payStatus = intent.getStringExtra("payStatus");
		String orderType = intent.getStringExtra("orderType");

		String deliveryWay = intent.getStringExtra("deliveryWay");
		String detailAddress = intent.getStringExtra("detailAddress");
		String payOrgCode = intent.getStringExtra("payOrgCode");
		// A whitespace-only link counts as empty and clears the image; otherwise the relative path
		// is appended to a fixed host and loaded through GlideUtils.
		if (goodsLink.trim().length() > 0) {
			String url = "http://static.shop.example" + goodsLink;
			GlideUtils.with(this,url,detail_image);
		} else {
			detail_image.setImageDrawable(null);
		}
		// Any type other than "01" or "02" takes the last else branch.
		if (orderType.equals("01") || orderType.equals("02")) {
			detail_order_name.setText(performName);
			detail_order_cinemaName.setText(cinemaName);
			order_goodsNum_detail.setText("数量：" + goodsNum);
			// Prices are cents: "1250" shows "单价：12.50元"; "0" hides the line; a non-numeric price
			// throws NumberFormatException.
			if ("0".equals(price)) {
				order_price_detail.setVisibility(View.GONE);
			} else {
				order_price_detail.setText("单价：" + getAmtFormat(Long.parseLong(price)) + "元");
			}
			if (orderType.equals("01")) {
				orderId_detail.setText(orderId);
				performName_detail.setText(performName);
				// Empty shows a placeholder; a 13-character value is cut to 12 first; any other
				// length goes straight to changeYmd2, which needs at least 12 characters.
				if (showTime.length() == 0) {
					show_time.setText("暂无数据");
				} else {
					if (showTime.length() == 13) {
						String time = doCutTimeAmdMin(showTime);
						show_time.setText(changeYmd2(time));
					} else {
						show_time.setText(changeYmd2(showTime));
					}

				}
				hallName_detail.setText(hallName);
				goodsName_detail.setText(goodsName);
			} else if (orderType.equals("02")) {
				// For type "02" the movie block is swapped for the show block; type "01" leaves
				// the layout's own visibility.
				movie_myorder_layout.setVisibility(View.GONE);
				show_myorder_layout.setVisibility(View.VISIBLE);
				orderId_detail_show.setText(orderId);
				performName_detail_show.setText(performName);
				if (showTime.length() == 0) {
					show_time_show.setText("暂无数据");
				} else {
					if (showTime.length() == 13) {
						String time = doCutTimeAmdMin(showTime);
						show_time_show.setText(changeYmd2(time));
					} else {
						show_time_show.setText(changeYmd2(showTime));
					}
				}
				goodsName_detail_show.setText(goodsName);
				// Only "1", "4" and "5" set the delivery texts; any other value leaves the layout
				// defaults, and a null value throws.
				if (deliveryWay.equals("1")) {
					deliveryWay_detail.setText("快递");
					deliveryWay_detail_addrs.setText(detailAddress);
					shouhuodizhi_tip_tx.setText("收(取)货地址:");
				} else if (deliveryWay.equals("4")) {
					deliveryWay_detail.setText("自提");
					deliveryWay_detail_addrs.setText(cinemaName);
					shouhuodizhi_tip_tx.setText("收(取)货地址:");
				} else if (deliveryWay.equals("5")) {
					deliveryWay_detail.setText("电子票");
					shouhuodizhi_tip_tx.setText("取票提示:");
					deliveryWay_detail_addrs.setText(orderDetail.getContent());
				}
			}
			// With payStatus "01", status "01" shows the paid layout with the cancelled text, and
			// every other status shows the unpaid layout with the pay button.
			if (payStatus.equals("01")) {
				if (status.equals("01")) {
					paid_layout_false_detail.setVisibility(View.GONE);
					paid_layout_true_detail.setVisibility(View.VISIBLE);
					paid_success_detail.setText("订单已取消");
				} else if (status.equals("99")) {
					paid_layout_false_detail.setVisibility(View.VISIBLE);
					paid_layout_true_detail.setVisibility(View.GONE);
				} else {
					paid_layout_false_detail.setVisibility(View.VISIBLE);
					paid_layout_true_detail.setVisibility(View.GONE);
				}
			} else {
				// Every other payStatus shows the paid layout; the ticketStatus checks below then
				// overwrite the text for "00" to "03".
				if (status.equals("00")) {
					paid_layout_false_detail.setVisibility(View.GONE);
					paid_layout_true_detail.setVisibility(View.VISIBLE);
				} else if (status.equals("88")) {
					paid_layout_false_detail.setVisibility(View.GONE);
					paid_layout_true_detail.setVisibility(View.VISIBLE);
					paid_success_detail.setText("支付成功，出票中");
				} else {
					paid_layout_false_detail.setVisibility(View.GONE);
					paid_layout_true_detail.setVisibility(View.VISIBLE);
					paid_success_detail.setText("支付成功，出票中");
				}
				if (ticketStatus.equals("00")) {
					paid_success_detail.setText("支付成功，出票成功");
					// The tip text is still set for "00" though it stays hidden.
					OrderDetailTip.setVisibility(View.GONE);
					OrderDetailTip.setText("15分钟内如未收到短信，请致电900123查询");
				} else if (ticketStatus.equals("01")) {
					paid_success_detail.setText("支付成功，出票中");
					OrderDetailTip.setVisibility(View.VISIBLE);
					OrderDetailTip.setText("15分钟内如未收到短信，请致电900123查询");
				} else if (ticketStatus.equals("02")) {
					paid_success_detail.setText("支付成功，出票失败");
					OrderDetailTip.setVisibility(View.VISIBLE);
					OrderDetailTip.setText("*退款处理中，如有疑问请致电900123查询");
				} else if (ticketStatus.equals("03")) {
					paid_success_detail.setText("支付成功，出票中");
					OrderDetailTip.setVisibility(View.VISIBLE);
					OrderDetailTip.setText("15分钟内如未收到短信，请致电900123查询");
				}
			}
			// payStatus "02" also went through the else above, so both the status text and this
			// payment block apply.
			if (payStatus.equals("02")) {
				pay_success_linearlayout.setVisibility(View.VISIBLE);
				mobile_detail.setText(mobile);
				goodsNum_detail.setText(goodsNum);
				total_price.setText(getAmtFormat(totAmt) + "元");
				// Both amounts must be numeric cent strings, for example "300" shows "3.00元".
				favor_price.setText(getAmtFormat(Long.parseLong(totDiscountAmt)) + "元");
				pay_money.setText(getAmtFormat(Long.parseLong(totActpayAmt)) + "元");
				payNum = Double.parseDouble(totActpayAmt);
				if (payTm.length() == 0) {
					pay_time.setText("暂无数据");
				} else {
					// Non-empty payTm is always cut, so it must have at least 13 characters.
					String time = doCutTimeAmdMin(payTm);
					pay_time.setText(changeYmd2(time));
				}
			} else {
				pay_success_linearlayout.setVisibility(View.GONE);
			}
			// payOrgCode must be non-null; only these two codes map to named methods, anything
			// else shows the generic label.
			if (payOrgCode.equals("888882900028888")) {
				pay_ways_detail.setText("文化卡支付");
			} else if (payOrgCode.equals("888882900038888")) {
				pay_ways_detail.setText("银联支付");
			} else {
				pay_ways_detail.setText("其他支付");
			}
		} else { // 其他訂單
			// Other order types always show the unit price, even "0", and put the detail's txnAmt
			// total in the status line.
			detail_order_name.setText(goodsName);
			detail_order_cinemaName.setText("商品类型：" + orderUnion.getOrderDesc());
			order_goodsNum_detail.setText("数量：" + goodsNum);
			order_price_detail.setText("单价：" + getAmtFormat(Long.parseLong(price)) + "元");
			paid_layout_false_detail.setVisibility(View.GONE);
			paid_layout_true_detail.setVisibility(View.VISIBLE);
			paid_success_detail.setText("总价：" + getAmtFormat(Long.parseLong(orderDetail.getTxnAmt())) + "元");
			movie_myorder_layout.setVisibility(View.GONE);
			pay_success_linearlayout.setVisibility(View.GONE);
			other_myorder_layout.setVisibility(View.VISIBLE);
			other_orderId_detail.setText(orderId);
			other_performName_detail.setText(goodsName);
			// Both values are cents: totAmt 5000 and totdevAmt 800 show "50.00元(含运费：8.00元)".
			other_totprice_detail.setText(getAmtFormat(Long.valueOf(orderUnion.getTotAmt())) + "元" + "(含运费：" + getAmtFormat(Long.valueOf(orderUnion.getTotdevAmt()))
					+ "元" + ")");
			other_receiver_Name_detail.setText(orderUnion.getReceiver());
			other_receiver_phone_detail.setText(orderUnion.getMobile());
			other_deliveryWay_detail_addrs.setText(detailAddress);

		}
		
		// Runs after both branches; a non-empty card number relabels the seat field and overwrites
		// goodsName_detail_show, replacing the goods name set for type "02".
		String cardNo = orderDetail.getCardNo();
		if(TextUtils.isEmpty(cardNo)){
			id_linear.setVisibility(View.GONE);
			zuowei_tx.setText("座位:");
		}else{
			id_linear.setVisibility(View.VISIBLE);
			zuowei_tx.setText("取票身份证号:");
			goodsName_detail_show.setText(orderDetail.getCardNo());
		}
	
	}

	/**
	 * Short toast helper bound to this activity's context.
	 */
	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		case R.id.back_my_order:
			finish();
			break;
		// The summary is passed under two keys, "orderPage" and "orderPay", together with the
		// detail.
		case R.id.go_to_pay_detail:
			Intent intent = new Intent(MyOrderDetailActivity.this, MyOrderImmediatePayActivity.class);
			intent.putExtra("orderPage", orderUnion);
			intent.putExtra("orderPay", orderUnion);
			intent.putExtra("orderDetailPage", orderDetail);
			startActivity(intent);
			break;
		case R.id.goodsName_qrcode:
			String qrcode = qrcodeContent;
			startActivity(new Intent(MyOrderDetailActivity.this, MyOrderQRcodeActivity.class).putExtra("qrcode", qrcode));
			break;
		}
	}

	/**
	 * Any back key release ends the screen; returning false reports the event as not handled.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * Formats an amount given in cents as yuan with two decimals.
	 */
	public static String getAmtFormat(Long amt) {
		// Example: 1250 cents becomes 12.5 after the division and is shown as "12.50"; zero
		// returns "0.00" without formatting.
		BigDecimal target = new BigDecimal(amt);
		if (target.intValue() == 0) {
			return "0.00";
		} else {
			DecimalFormat format = new DecimalFormat("#0.00");
			// Dividing by 100 always terminates, so BigDecimal.divide without a scale does not
			// throw here.
			target = target.divide(new BigDecimal(100));
			return format.format(target);
		}
	}

	ImageView dianzipiao_img;

	/**
	 * substring(12, 13) needs at least 13 characters or it throws; both branches return the first
	 * 12, so "1234567890123" gives "123456789012".
	 */
	public static String doCutTimeAmdMin(String time1) {
		if (time1.substring(12, 13).equals("0")) {
			return time1.substring(0, 12);
		} else {
			return time1.substring(0, 12);
		}

	}

	/**
	 * Turns a yyyyMMddHHmm string into "MM月dd日  HH:mm".
	 */
	public static String changeYmd2(String ymd) {
		// Null gives the placeholder; a non-null value shorter than 12 characters throws.
		if (ymd == null)
			return "暂无数据";

		// Characters 4-5 become the month, 6-7 the day, 8-9 the hour and 10-11 the minute; the
		// first four and anything after 12 are dropped.
		return ymd.substring(4, 6) + "月" + ymd.substring(6, 8) + "日" + "  " + ymd.substring(8, 10) + ":" + ymd.substring(10, 12);
	}

	/**
	 * Reads the device id and model into fields during initData.
	 */
	private void getPhoneInfo() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

		// getDeviceId needs the phone-state permission; a SecurityException from it is not caught
		// here and would end onCreate.
		IMEI = tm.getDeviceId();
		PHONETYPE = android.os.Build.MODEL;
	}

}
