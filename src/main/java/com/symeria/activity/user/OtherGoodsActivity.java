/*
 * Shows the details of one order passed in as the serialized "otherOrder" extra: its id, total
 * with delivery fee, receiver, phone and address, plus a list of its line items. initData takes
 * from the order's detail list only the items whose order id matches the order's own id. It feeds
 * them to the inner MyOtherGoodsAdapter and joins their names into a header text. getAmtFormat
 * turns amounts held as whole hundredths into two-decimal strings for the header total and for
 * each item's unit price. The top-bar back controls, the back button and the back key all close
 * the screen.
 */
package com.symeria.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.model.CsysOrderDetailResVo;
import com.symeria.model.CsysOrdersResVo;
import com.symeria.util.GlideUtils;
import com.symeria.widget.TopBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单其他;
 */
public class OtherGoodsActivity extends BaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText, orderIdTxt, goodsNameTxt, goodsTotTxt, receiverTxt, phoneTxt, addressTxt;
	private Button backBtn;

	private ListView listView;
	private CsysOrderDetailResVo orderDetail;
	private CsysOrdersResVo order;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_goods);

		initView();

	}

	/**
	 * 头部信息;
	 */
	private void initView() {
		topBar = (TopBar) findViewById(R.id.my_other_goods_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		/**
		 * 订单信息;
		 */
		orderIdTxt = (TextView) findViewById(R.id.other_goods_orderId_detail);// 订单编号
		goodsNameTxt = (TextView) findViewById(R.id.other_goods_performName_detail);// 商品名称
		goodsTotTxt = (TextView) findViewById(R.id.other_goods_totprice_detail);// 需付款
		receiverTxt = (TextView) findViewById(R.id.other_goods_receiver_Name_detail);// 收件人
		phoneTxt = (TextView) findViewById(R.id.other_goods_receiver_phone_detail);// 联系方式
		addressTxt = (TextView) findViewById(R.id.other_goods_deliveryWay_detail_addrs);// 收货地址


		backBtn = (Button) findViewById(R.id.backMyOrderBtn);// 返回按钮;
		listView = (ListView) findViewById(R.id.othergoodsListView);

		initData();

	}

	private void initData() {
		// 设置头部button的名称;
		topBar.getTitleButton().setText("订单详情");
		leftButton.setImageResource(R.drawable.backicons);

		Intent otherIntent = getIntent();

		// The caller must put a CsysOrdersResVo under "otherOrder"; order and its id are used at
		// once without a null check.
		order = (CsysOrdersResVo) otherIntent.getSerializableExtra("otherOrder");// 订单信息;

		orderId = order.getOrderId();// 订单编号;
	
		List<CsysOrderDetailResVo> orderDetailList = new ArrayList<CsysOrderDetailResVo>();// 所有订单
		List<CsysOrderDetailResVo> orderDetailList2 = (List<CsysOrderDetailResVo>) order.getOrderDetailList();
		for (CsysOrderDetailResVo orderDetailResVo : orderDetailList2) {
			orderDetailList.add(orderDetailResVo);
		}
		List<CsysOrderDetailResVo> orderList = new ArrayList<CsysOrderDetailResVo>();// 相应的订单
		// subList(i, i + 1) holds exactly element i, so each detail whose orderId equals this
		// order's id is added once, in its original order.
		for (int i = 0; i < orderDetailList.size(); i++) {
			if (orderId.equals(orderDetailList.get(i).getOrderId())) {
				for (CsysOrderDetailResVo orderDetailRe : orderDetailList2.subList(i, i + 1)) {
					orderList.add(orderDetailRe);// 加入到orderList中;
				}
			}
		}

		MyOtherGoodsAdapter adapter = new MyOtherGoodsAdapter(OtherGoodsActivity.this, orderList);
		listView.setAdapter(adapter);

		// Empty names are skipped, and List.toString joins the rest in brackets: names A and B
		// give "[A, B]", and no matching items give "[]".
		List<String> goodsNameList = new ArrayList<String>();
		for (int j = 0; j < orderList.size(); j++) {
			if (orderList.get(j).getGoodsName().length() != 0) {
				goodsNameList.add(orderList.get(j).getGoodsName());// 商品名称
			}
		}
		goodsNameTxt.setText(goodsNameList.toString());

		setOrderData();

		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);

		backBtn.setOnClickListener(this);
	}

	private void setOrderData() {

		orderIdTxt.setText(orderId);
		// Both amounts are read as long hundredths, so a total of 1250 with a fee of 500 shows as
		// "12.50元(含运费：5.00元)".
		goodsTotTxt.setText(getAmtFormat(Long.valueOf(order.getTotAmt())) + "元" + "(含运费：" + getAmtFormat(Long.valueOf(order.getTotdevAmt())) + "元)");
		receiverTxt.setText(order.getReceiver());
		phoneTxt.setText(order.getMobile());
		// The address parts are joined with no separator, in the order province, city, area, zone,
		// street.
		addressTxt.setText(order.getProvince() + order.getCity() + order.getArea() + order.getZone() + order.getAddress());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:// 返回按钮
		case R.id.backMyOrderBtn:// 返回按钮
			OtherGoodsActivity.this.finish();
			break;
		}
	}

	/**
	 * Treats allAmt as hundredths: 1250 becomes "12.50" and 5 becomes "0.05". Dividing an integer
	 * by 100 always terminates, so BigDecimal.divide needs no rounding mode, and a zero intValue
	 * returns "0.00" directly.
	 */
	public static String getAmtFormat(Long allAmt) {
		String totalAmount = "0.00";
		BigDecimal allTamt = new BigDecimal(allAmt);

		if (!(allTamt.intValue() == 0)) {
			DecimalFormat df = new DecimalFormat("#0.00");
			totalAmount = df.format(allTamt.divide(new BigDecimal(100)));
		}

		return totalAmount;
	}

	/**
	 * List adapter for the order's line items; it recycles row views through ViewHolder tags.
	 */
	public class MyOtherGoodsAdapter extends BaseAdapter {
		private Context context;
		private List<CsysOrderDetailResVo> mQueryDetailOrdersList;
		private LayoutInflater mInflater;

		/**
		 * Holds the item of the row being bound; every getView call assigns it again.
		 */
		private CsysOrderDetailResVo userOrderDtl;

		class ViewHolder {
			public ImageView image;
			public TextView name;
			public TextView type;
			public TextView numble;
			public TextView price;
		}

		public MyOtherGoodsAdapter(Context context, List<CsysOrderDetailResVo> mQueryDetailOrdersList) {
			this.context = context;
			this.mQueryDetailOrdersList = mQueryDetailOrdersList;
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return mQueryDetailOrdersList.size();
		}

		public Object getItem(int position) {
			return mQueryDetailOrdersList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// 代码逻辑的优化;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.my_order_other_item, null);

				holder.image = (ImageView) convertView.findViewById(R.id.my_order_other_item_image);
				holder.name = (TextView) convertView.findViewById(R.id.order_other_name); // 商品名
				holder.type = (TextView) convertView.findViewById(R.id.order_other_type);// 商品类型
				holder.numble = (TextView) convertView.findViewById(R.id.order_other_goodsNum);// 数量
				holder.price = (TextView) convertView.findViewById(R.id.order_other_price);// 单价
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			userOrderDtl = mQueryDetailOrdersList.get(position);

			// goodsLink is a path appended to a fixed static host prefix and loaded with Glide; an
			// empty link clears the image so a recycled row does not keep an earlier picture.
			if (userOrderDtl.getGoodsLink().trim().length() > 0) {
				String string = userOrderDtl.getGoodsLink();
				String imageUrl = "http://static.shop.example" + string;
				GlideUtils.with(context, imageUrl, holder.image);
			} else {
				holder.image.setImageDrawable(null);
			}

			holder.name.setText(userOrderDtl.getGoodsName());// 商品名称
			// Type codes "01", "02" and "03" are shown as movie ticket, show ticket and book.
			if (userOrderDtl.getType().equals("01")) {
				holder.type.setText("电影票");// 商品类型
			} else if (userOrderDtl.getType().equals("02")) {
				holder.type.setText("演出票");// 商品类型
			} else if (userOrderDtl.getType().equals("03")) {
				holder.type.setText("图书");
			}
			holder.numble.setText("数量:" + userOrderDtl.getGoodsNum());// 数量
			// price is parsed as long hundredths, so "3800" shows as 单价:38.00元.
			holder.price.setText("单价:" + getAmtFormat(Long.parseLong(userOrderDtl.getPrice())) + "元");// 单价
			return convertView;

		}

	}

	/**
	 * 点击物理按键返回到之前的界面;
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key finishes the screen on release; false is returned for every key.
		switch (keyCode) {
		case (KeyEvent.KEYCODE_BACK):
			finish();
		}
		return false;
	}
}
