/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list with an "all" or "unpaid"
 * filter. Each fetch calls ImplUserManager.getMyOrders on a worker thread and reports back through
 * a Handler using message codes. On the UI thread, the handler appends each page to
 * queryOrdersList and refreshes MyOrderAdapter. That outer adapter gives every order row its own
 * MyOrderDtlAdapter for the detail lines, and tapping a row opens a detail, other-goods or payment
 * screen with the order objects as extras. The listeners and the fetch share pageNo, mFlag and
 * listGeneration, and restarting at page 1 bumps the generation so late replies for the old list
 * are dropped.
 */
package com.symeria.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IUserManager;
import com.symeria.impl.IUserManager.IUserMyOrderState;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CsysOrderDetailResVo;
import com.symeria.model.CsysOrdersResVo;
import com.symeria.model.User;
import com.symeria.model.User_Order;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyOrderFormActivity extends BaseActivity implements OnClickListener {
	private XListView my_order_listView;
	private RelativeLayout orderlayout;
	/**
	 * Stays null until the first successful page arrives, when the handler builds it. initData
	 * resets it to null so a rebuilt list gets a fresh adapter.
	 */
	private MyOrderAdapter myOrdersAdatper;// 外层EAdapter
	private User user;
	private List<CsysOrdersResVo> queryOrdersList;
	private String intUserId;
	private String loginId;
	private String userToken;
	private String phoneType;
	private String imei;
	private TopBar topBar;
	private ImageButton leftButton;
	private TextView leftText;
	private Button all_btn_myorder;
	private Button unpaid_btn_myorder;
	/**
	 * One-based page number sent to the server. Every path that rebuilds the list sets it back to
	 * 1 before fetching.
	 */
	private int pageNo = 1;
	/**
	 * The "all" button sets "00" and the unpaid button sets "01". The value goes to the server
	 * inside User_Order on every fetch.
	 */
	private String mFlag;
	private Handler handler;
	private LinearLayout order_linear;
	private Button resLoad;
	/**
	 * Cleared when the login-expired dialog is shown. While it is false, onResume rebuilds the
	 * whole screen and then sets it back to true.
	 */
	private boolean flag = true;
	/**
	 * Incremented whenever a page-1 fetch starts, and each reply carries the value it was
	 * requested under. For example, a refresh at generation 3 makes it 4, so a slow page-2 reply
	 * tagged 3 is then ignored by the handler.
	 */
	private int listGeneration;
	/**
	 * Loading overlay over the list. Every handler branch except code 2 hides it.
	 */
	private DynamicBox dynamicBox;

	
	/**
	 * Sets the "all" filter before initView because initView starts the first fetch, and that
	 * fetch reads mFlag. The handler runs on the main thread and is the only place where fetched
	 * data reaches the list or the adapter.
	 */
	@SuppressLint("HandlerLeak")



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorderform);	
		mFlag="00";
		handler = new Handler() {
            @Override
			public void handleMessage (Message message) {
				super.handleMessage(message);
				
				// Code 2 swaps the content container for the load-success layout, tagged 2, and
				// leaves the loading overlay showing.
				if(2==message.what){
					setLayout(R.layout.activity_load_success,message.what);
				}else{					
					switch (message.what) {
					case 10:
						dynamicBox.hideAll();	
						orderlayout.setVisibility(View.GONE);
						// Pages fetched under an older generation, or payloads that are not an
						// ArrayList, are skipped. The overlay and empty view are still hidden.
						if (message.obj instanceof ArrayList && message.arg1 == listGeneration) {
              						for (CsysOrdersResVo page : (List<CsysOrdersResVo>) message.obj) {
			        	      	  	queryOrdersList.add(page);
							}    
					      if(null == myOrdersAdatper){
						      setYingYuanAdapter();
					       	}else{
						       myOrdersAdatper.notifyDataSetChanged();
					                }
	        			    // The fetch asks for 10 orders per page, so a reported total under 10
	        			    // turns off load-more. For example, a total of 7 disables the footer.
	        			    if(message.arg2 < 10){      		
					     my_order_listView.setPullLoadEnable(false);
		        			}
					}
						break;
					// Server code 55 shows the empty-orders layout in place of the list and stops
					// paging.
					case 55:
						dynamicBox.hideAll();
						my_order_listView.setPullLoadEnable(false);
						my_order_listView.setVisibility(View.GONE);
						orderlayout.setVisibility(View.VISIBLE);
						break;
					// Server code 89 keeps the rows already shown and only stops paging with a
					// toast.
					case 89:
						dynamicBox.hideAll();
						showToast("亲~已经没有数据");
						my_order_listView.setPullLoadEnable(false);
						break;
					// Code 5 comes from the catch block in getMyOrders. It hides the list and
					// reports a timeout.
					case 5:
						dynamicBox.hideAll();
						my_order_listView.setVisibility(View.GONE);
						my_order_listView.setPullLoadEnable(false);
						showToast("网络连接超时，请稍后再试");
						break;
					// Codes 50 and 51 both mean the session expired. Clearing flag makes onResume
					// rebuild the screen after returning from LoginActivity, and choosing cancel
					// closes this screen instead.
					case 50:
					case 51:
				            flag = false;
						dynamicBox.hideAll();
						AlertDialog.Builder builder = new AlertDialog.Builder(
								MyOrderFormActivity.this);
						builder.setMessage("提示：用户登录过期，请重新登录");
						builder.setPositiveButton("登录",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(
												MyOrderFormActivity.this,
												LoginActivity.class);
										startActivity(intent);
									}
								});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								});
						AlertDialog alertDialog = builder.create();
						alertDialog.show();
						break;
					}
				}
			};
		};
		
		initView();
	}

	/**
	 * initData starts the first fetch before lister_true looks up the list view. This order works
	 * because the handler touches my_order_listView only in a later main-thread message, after
	 * this method has returned.
	 */
	private void initView() {
		topBar = (TopBar) findViewById(R.id.myorder_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		leftText = (TextView) findViewById(R.id.leftText);
		TextView titleButton = topBar.getTitleButton();
		titleButton.setText("我的订单");
		leftButton.setImageResource(R.drawable.backicons);
		order_linear=(LinearLayout)findViewById(R.id.order_linear);
		setLayout(R.layout.activity_myorderform_loadtrue,1);
		orderlayout = (RelativeLayout)findViewById(R.id.no_order_layout);
		all_btn_myorder = (Button)findViewById(R.id.all_btn_myorder);
		unpaid_btn_myorder = (Button)findViewById(R.id.unpaid_btn_myorder);
		unpaid_btn_myorder.setBackgroundResource(R.drawable.buttondatenotselected);
		unpaid_btn_myorder.setTextColor(Color.BLACK);
		all_btn_myorder.setBackgroundResource(R.drawable.button_dateselected);
		all_btn_myorder.setTextColor(Color.WHITE);
		leftButton.setOnClickListener(this);
		leftText.setOnClickListener(this);
		
		all_btn_myorder.setOnClickListener(this);
		unpaid_btn_myorder.setOnClickListener(this);
		initData();
		lister_true();
	}
   
	/**
	 * Every request sends the credentials read here from Config, together with the device id and
	 * model. Switching the filter or refreshing reuses these values and does not read Config
	 * again.
	 */
	private void initData() {
						
		user = Config.getInstance();
		intUserId=user.getIntUserId();
		loginId=user.getLoginId();
		userToken=user.getUserToken();
	    imei=((TelephonyManager)getSystemService(this.TELEPHONY_SERVICE)).getDeviceId();
		phoneType=android.os.Build.MODEL;
		// The same list object is handed to MyOrderAdapter, so the adapter sees clear() and add()
		// on this list without being rebuilt until initData runs again.
		queryOrdersList = new ArrayList<CsysOrdersResVo>();
		// Forces the handler to build a new adapter that is bound to the new list object.
		myOrdersAdatper = null;
		getMyOrders();
	}
	
	
	@SuppressLint("SimpleDateFormat") 
	private void lister_true() {
		my_order_listView = (XListView) findViewById(R.id.my_order_listview);
		my_order_listView.setPullLoadEnable(true);
		my_order_listView.setPullRefreshEnable(true);
		my_order_listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Clearing the list and notifying right away empties the screen before page 1
				// arrives, so stale rows never stay visible alongside new ones.
				queryOrdersList.clear();
				if (null != myOrdersAdatper) {
					myOrdersAdatper.notifyDataSetChanged();
				}
				my_order_listView.setPullLoadEnable(true);
				pageNo=1;
				getMyOrders();
                // The pattern uses hh, which is the 12-hour clock. The refresh spinner stops at
                // once rather than when the data arrives.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
                Date date = new Date();
				String sendtime = format.format(date);
				my_order_listView.stopRefresh();
				my_order_listView.setRefreshTime(sendtime);
			}

			@Override
			@SuppressLint("SimpleDateFormat") 
			public void onLoadMore() {
				// The next page comes back later as code 10 and is appended. The generation is
				// unchanged, so it is accepted.
				pageNo++;
				getMyOrders();
				if (null != myOrdersAdatper) {
					myOrdersAdatper.notifyDataSetChanged();
				}
				my_order_listView.stopRefresh();
				my_order_listView.stopLoadMore();				
			}
		});
		my_order_listView.setVisibility(View.VISIBLE);	
		orderlayout.setVisibility(View.GONE);
		
		// DynamicBox is built around the list view, so its loading layout covers the list area.
		dynamicBox = new DynamicBox(MyOrderFormActivity.this, my_order_listView);
		dynamicBox.setLoadingMessage("正在加载...");
		dynamicBox.showLoadingLayout();		
	}

	

	@Override
	public void onClick(View v) {
		// The two filter cases run the same reset steps and differ only in button styling and the
		// mFlag value.
		switch (v.getId()) {
		case R.id.all_btn_myorder:
			all_btn_myorder.setBackgroundResource(R.drawable.button_dateselected);
			all_btn_myorder.setTextColor(Color.WHITE);
			unpaid_btn_myorder.setBackgroundResource(R.drawable.buttondatenotselected);
			unpaid_btn_myorder.setTextColor(Color.BLACK);
			// The same reset as a refresh: clear and notify, show the list again, re-enable
			// paging, then fetch page 1 so the generation advances.
			queryOrdersList.clear();
			if (null != myOrdersAdatper) {
				myOrdersAdatper.notifyDataSetChanged();
			}
			my_order_listView.setVisibility(View.VISIBLE);
			orderlayout.setVisibility(View.GONE);
			my_order_listView.setPullLoadEnable(true);
			mFlag="00";
			pageNo=1;
			getMyOrders();
			break;
		case R.id.unpaid_btn_myorder:
			all_btn_myorder.setBackgroundResource(R.drawable.buttondatenotselected);
			all_btn_myorder.setTextColor(Color.BLACK);
			unpaid_btn_myorder.setBackgroundResource(R.drawable.button_dateselected);
			unpaid_btn_myorder.setTextColor(Color.WHITE);
			queryOrdersList.clear();
			if (null != myOrdersAdatper) {
				myOrdersAdatper.notifyDataSetChanged();
			}
			my_order_listView.setVisibility(View.VISIBLE);
			orderlayout.setVisibility(View.GONE);
			my_order_listView.setPullLoadEnable(true);
			mFlag="01";
			pageNo=1;
			getMyOrders();
			break;
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;		
		default:
			break;
		}

	}

	
	
	
	
	/**
	 * Sends one page request off the main thread. Results reach the UI only as Handler messages:
	 * 10 for data, 55 for empty, 89 for no more, 5 for an exception, or whatever CustException
	 * sends.
	 */
	private void getMyOrders() {
		if (pageNo == 1) {
			listGeneration++;
		}
		// Snapshots the generation on the calling thread so the reply is tagged with the list it
		// was meant for.
		final int generation = listGeneration;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					IUserManager impl = new ImplUserManager();
					// pageNo is read when the worker runs, so callers set it before calling. The
					// page size "10" matches the under-10 check in the handler.
					impl.getMyOrders("" + pageNo, "10",
							new User_Order(mFlag, intUserId, loginId),
							userToken, phoneType, imei,
							new IUserMyOrderState() {

								@Override
								public void callBack(Object data, BYinfo info) {

									Message msg = new Message();
									// On success, arg2 carries the server's total and arg1 carries
									// the generation snapshot for the handler's checks.
									if (info.getSuccess().equals("true")) {
										msg.what = 10;
										msg.obj = data;
										msg.arg2=info.getTotal();
										msg.arg1 = generation;
										handler.sendMessage(msg);
									} else if (info.getRespCode().equals("55")) {
										msg.what = 55;
                                        handler.sendMessage(msg);
                                    } else if (info.getRespCode().equals("89")) {
										msg.what = 89;
										handler.sendMessage(msg);
									} else {
										// Any other failure is passed to CustException along with
										// the handler and the response info.
										CustException.sendConnTimeOut(handler, info);
									}

								}
							});
				} catch (Exception e) {
					// Any exception thrown while building or sending the request is reported to
					// Bugly and turned into code 5.
					e.printStackTrace();
					CrashReport.postCatchedException(e);
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	private void setYingYuanAdapter() {
		// The adapter keeps a reference to queryOrdersList itself, so later add() and clear()
		// calls only need notifyDataSetChanged.
		myOrdersAdatper = new MyOrderAdapter(this, queryOrdersList);
		my_order_listView.setAdapter(myOrdersAdatper);

	}
	/**
	 *@param res 待填充的布局资源
	 *@param tag 布局的标记
	 *@Description 填充布局并打上标记，填充前先删除order_linear里面已有的布局。
	 */
	private void setLayout(int res,int tag)
	{	if(order_linear.getChildCount()>0){
		order_linear.removeAllViews();
		}
		// The tag records which layout is in place: 1 from initView and 2 from the handler.
		View v=LayoutInflater.from(this).inflate(res,null);
		v.setTag(tag);
		order_linear.addView(v);
	}

	
	/**
	 * Runs the check before super.onResume. The rebuild resets the filter to "all", clears the
	 * list and fetches page 1 again.
	 */
	@Override
	protected void onResume() {
		// 登录过期提示之后回到本页面时重新初始化
		if(!flag){
		    mFlag = "00";
			initView();
			flag = true;
		}
		super.onResume();
	}
	
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();	
	}
	/**
	 * Closes the screen when the back key is released, and returns false for every key.
	 */
	@Override 
    public boolean onKeyUp(int keyCode, KeyEvent event) 
    {    
		if (keyCode == KeyEvent.KEYCODE_BACK )
		{
			finish();
		}
       return false;
    }  


	/**
	 * *********************************************************************
	 * 一级嵌套EAdapter
	 *********************************************************************
	 * 
	 */
	protected class MyOrderAdapter extends BaseAdapter {
		
		/**
		 * The same list object as the activity's queryOrdersList, so it reflects every clear and
		 * append done there.
		 */
		private List<CsysOrdersResVo> mQueryOrdersList;
		private LayoutInflater mInflater;
		private Context context;
		/**
		 * Overwritten on each getView call. For this reason the click listeners re-read
		 * mQueryOrdersList.get(position) when tapped instead of using this field.
		 */
		private CsysOrdersResVo userOrder;

		public MyOrderAdapter(Context context, List<CsysOrdersResVo> mQueryOrdersList) {
		    this.mQueryOrdersList = mQueryOrdersList;
		    mInflater = LayoutInflater.from(context);
		    this.context = context;
		 }

		@Override
		public int getCount() {
			return mQueryOrdersList.size();
		}

		@Override
		public Object getItem(int position) {
			return mQueryOrdersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			View eachView;
			// Recycled rows reuse the ViewHolder stored in the tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				eachView = mInflater.inflate(R.layout.my_order_items, null);
				mViewHolder.name = (TextView) eachView
						.findViewById(R.id.order_desc);
				mViewHolder.pay_status=(TextView)eachView
						.findViewById(R.id.pay_status);
				mViewHolder.my_order_item_listView = (ListView) eachView
						.findViewById(R.id.my_order_item_listView);
				mViewHolder.order_item_data=(TextView)eachView
						.findViewById(R.id.order_item_data);
				eachView.setTag(mViewHolder);
			} else {
				eachView = convertView;
				mViewHolder = (ViewHolder) eachView.getTag();
			}

		    userOrder = mQueryOrdersList.get(position);
		    mViewHolder.name.setText(userOrder.getOrderDesc());
		    // Maps four status codes to labels. Any other code leaves the label untouched.
		    if(userOrder.getStatus().equals("01")){
		    mViewHolder.pay_status.setText("订单已取消");
		    }else if(userOrder.getStatus().equals("00")){
		    mViewHolder.pay_status.setText("交易成功");	
		    }else if(userOrder.getStatus().equals("88")){
		    mViewHolder.pay_status.setText("订单已生成");	
		    }else if(userOrder.getStatus().equals("99")){
			    mViewHolder.pay_status.setText("订单生成失败");	
			}
		    // Amounts are whole cents parsed from strings. A total of "12345" with freight of
		    // "500" shows 合计：123.45元(含运费：5.00元).
		    mViewHolder.order_item_data.setText("合计："+getAmtFormat(Long.valueOf(userOrder.getTotAmt()))+"元(含运费："+getAmtFormat(Long.valueOf(userOrder.getTotdevAmt()))+"元)");
		    
		    
			// Order types other than "01" and "02" open OtherGoodsActivity when tapped. Types "01"
			// and "02" are handled in the else branch with full detail extras.
			if(!userOrder.getOrderType().equals("01")&&!userOrder.getOrderType().equals("02")){
				List<CsysOrderDetailResVo> mQueryDetailOrdersList = new ArrayList<CsysOrderDetailResVo>();
				mQueryDetailOrdersList.clear();
				String orderid = userOrder.getOrderId();
				List<CsysOrderDetailResVo> orderUnionDetailPage = (List<CsysOrderDetailResVo>) userOrder.getOrderDetailList();
				// Copies the detail list only to scan it. The loop below matches each detail's
				// orderId against the order's own id.
				for (CsysOrderDetailResVo dtl:orderUnionDetailPage) {
					mQueryDetailOrdersList.add(dtl);
				}
				for(int i = 0 ; i<mQueryDetailOrdersList.size();i++){
					// Every matching detail replaces the inner adapter, so the row ends up showing
					// the last detail whose orderId matches.
					if(orderid.equals(mQueryDetailOrdersList.get(i).getOrderId())){
						
						List<CsysOrderDetailResVo> newList = new ArrayList<CsysOrderDetailResVo>();
						// subList(i, i+1) takes exactly the matching detail, so each inner list
						// holds one line.
						for(final CsysOrderDetailResVo dtl:orderUnionDetailPage.subList(i, i+1)){
							newList.add(dtl);
						}
						
						
						final String orderStatus = mQueryOrdersList.get(position).getStatus();
						final String payStatus=mQueryOrdersList.get(position).getPayStatus();
						final String Mobile =mQueryOrdersList.get(position).getMobile();
						final String goodsPicUrl = mQueryOrdersList.get(position).getGoodsPicUrl();
						MyOrderDtlAdapter adapterDetail = new MyOrderDtlAdapter(
								context, newList, orderStatus,payStatus,Mobile,goodsPicUrl,userOrder);
						mViewHolder.my_order_item_listView.setAdapter(adapterDetail);
						mViewHolder.my_order_item_listView
							.setOnItemClickListener(new OnItemClickListener() {
	
								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int index, long id) {
									
			                                Intent intent = new Intent(
									     MyOrderFormActivity.this,
									     OtherGoodsActivity.class);
									
								               // Passes the whole order as a Serializable. It is
								               // read by position at tap time, not from the shared
								               // userOrder field.
								               intent.putExtra("otherOrder",(Serializable)mQueryOrdersList.get(position));
							                       startActivity(intent);
								}	
							});
					}
				}
				

			}else{
			
			// Types "01" and "02" follow the same single-detail match, but their tap opens
			// MyOrderDetailActivity.
			List<CsysOrderDetailResVo> mQueryDetailOrdersList = new ArrayList<CsysOrderDetailResVo>();
			mQueryDetailOrdersList.clear();
			String orderid = userOrder.getOrderId();
			List<CsysOrderDetailResVo> orderUnionDetailPage = (List<CsysOrderDetailResVo>) userOrder.getOrderDetailList();
			for (CsysOrderDetailResVo dtl:orderUnionDetailPage) {
				mQueryDetailOrdersList.add(dtl);
			}
			
			for(int i = 0 ; i<mQueryDetailOrdersList.size();i++){
				if(orderid.equals(mQueryDetailOrdersList.get(i).getOrderId())){
					
					final List<CsysOrderDetailResVo> newList = new ArrayList<CsysOrderDetailResVo>();
					for(final CsysOrderDetailResVo dtl:orderUnionDetailPage.subList(i, i+1)){
						newList.add(dtl);
					}
					
					
					final String orderStatus = mQueryOrdersList.get(position).getStatus();
					final String payStatus=mQueryOrdersList.get(position).getPayStatus();
					final String Mobile =mQueryOrdersList.get(position).getMobile();
					final String goodsPicUrl = mQueryOrdersList.get(position).getGoodsPicUrl();
					MyOrderDtlAdapter adapterDetail = new MyOrderDtlAdapter(
							context, newList, orderStatus,payStatus,Mobile,goodsPicUrl,userOrder);
					mViewHolder.my_order_item_listView.setAdapter(adapterDetail);
					mViewHolder.my_order_item_listView
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int index, long id) {
								
		                                // newList holds one element, so index is 0. Order-level
		                                // fields are read by position and detail fields come from
		                                // newList.
		                                Intent intent = new Intent(
								     MyOrderFormActivity.this,
								     MyOrderDetailActivity.class);
								intent.putExtra("status",mQueryOrdersList.get(position).getStatus());
								intent.putExtra("mobile",mQueryOrdersList.get(position).getMobile());
								intent.putExtra("totAmt",mQueryOrdersList.get(position).getTotAmt());
								intent.putExtra("totDiscountAmt",mQueryOrdersList.get(position).getTotDiscountAmt());
								intent.putExtra("totActpayAmt",mQueryOrdersList.get(position).getTotActpayAmt());
								intent.putExtra("payTm",mQueryOrdersList.get(position).getPayTm());
								intent.putExtra("payStatus",mQueryOrdersList.get(position).getPayStatus());
								intent.putExtra("payOrgCode",mQueryOrdersList.get(position).getPayOrgCode());
								intent.putExtra("orderType",mQueryOrdersList.get(position).getOrderType());
								intent.putExtra("deliveryWay",mQueryOrdersList.get(position).getDeliveryWay());
								// The address is the plain concatenation of province, city, area,
								// zone and street, with no separators.
								intent.putExtra("detailAddress",mQueryOrdersList.get(position).getProvince()+mQueryOrdersList.get(position).getCity()+mQueryOrdersList.get(position).getArea()+mQueryOrdersList.get(position).getZone()+mQueryOrdersList.get(position).getAddress());
								intent.putExtra("orderUnion",(Serializable)mQueryOrdersList.get(position));
								intent.putExtra("goodsLink", newList.get(index).getGoodsLink());
								intent.putExtra("performName", newList.get(index).getPerformName());
								intent.putExtra("cinemaName", newList.get(index).getCinemaName());
								intent.putExtra("goodsNum", newList.get(index).getGoodsNum());
								intent.putExtra("price", newList.get(index).getPrice());
								intent.putExtra("orderId", newList.get(index).getOrderId());
								intent.putExtra("hallName", newList.get(index).getHallName());
								intent.putExtra("goodsName", newList.get(index).getGoodsName());
								intent.putExtra("ticketStatus", newList.get(index).getTicketStatus());	
								intent.putExtra("isCollect", newList.get(index).getIsCollect());	
							    intent.putExtra("showTime", newList.get(index).getShowTime());
							    intent.putExtra("qrCode", newList.get(index).getQrCode());
							    intent.putExtra("orderUnionDetail",(CsysOrderDetailResVo)newList.get(index));
							    startActivity(intent);
								}	
						});
			}
			}
			}
			return eachView;
		}

		class ViewHolder {
			public TextView name;
			public TextView pay_status;
			public ListView my_order_item_listView;
			public TextView order_item_data;
			public TextView order_item_data_tip;
			
		}

	}

	/**
	 * *********************************************************************
	 * 二级嵌套EAdapter
	 *********************************************************************
	 * 
	 */
	public class MyOrderDtlAdapter extends BaseAdapter {

		/**
		 * The detail lines shown for one order row, usually a single entry built by
		 * MyOrderAdapter.
		 */
		private List<CsysOrderDetailResVo> mQueryDetailOrdersList;
		private LayoutInflater mInflater;
		/**
		 * The parent order. Its orderType picks the layout branch and it is sent to the payment
		 * screen.
		 */
		private CsysOrdersResVo mUserOrder;
		private CsysOrderDetailResVo userOrderDtl;
		/**
		 * Copied from the parent order at construction. Together with payStatus, it decides which
		 * layout the row shows.
		 */
		private String orderStatus;
		private String payStatus;
		private String Mobile;
		private String goodsPicUrl;
		private Context context;
		/**
		 * Replaced on each bind that has no mgsCode, so it holds only the latest row's listener.
		 */
		private MyListener myListener;

		public MyOrderDtlAdapter(Context context,
				List<CsysOrderDetailResVo> mQueryDetailOrdersList, String orderStatus,String payStatus,String Mobile,String goodsPicUrl,CsysOrdersResVo mUserOrder) {
			this.context = context;
			this.mQueryDetailOrdersList = mQueryDetailOrdersList;
			mInflater = LayoutInflater.from(context);
			this.mUserOrder = mUserOrder;
			this.orderStatus = orderStatus;
			this.payStatus=payStatus;
			this.Mobile = Mobile;
			this.goodsPicUrl=goodsPicUrl;
		}

		@Override
		public int getCount() {
			return mQueryDetailOrdersList.size();
		}

		@Override
		public Object getItem(int position) {
			return mQueryDetailOrdersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one detail line. Types "01" and "02" get the title, cinema, count, price and
		 * payment-state layouts, and every other type gets a plain goods line.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder mViewHolder;
			View eachView;
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				eachView = mInflater.inflate(R.layout.my_order_item_item, null);
				mViewHolder.my_order_item_image = (ImageView) eachView
						.findViewById(R.id.my_order_item_image);
				mViewHolder.order_title = (TextView) eachView
						.findViewById(R.id.order_title);
				mViewHolder.order_id = (TextView) eachView
						.findViewById(R.id.order_id);	
				mViewHolder.order_cinemaName=(TextView) eachView
						.findViewById(R.id.order_cinemaName);
				mViewHolder.order_goodsNum=(TextView) eachView
						.findViewById(R.id.order_goodsNum);	
				mViewHolder.order_txnAmt=(TextView) eachView
						.findViewById(R.id.order_txnAmt);	
				mViewHolder.paid_layout_false=(LinearLayout) eachView
						.findViewById(R.id.paid_layout_false);
				mViewHolder.go_to_pay=(Button) eachView
						.findViewById(R.id.go_to_pay);
				mViewHolder.qupiao_btn=(Button) eachView
						.findViewById(R.id.qupiao_btn);	
				mViewHolder.paid_layout_true=(LinearLayout) eachView
						.findViewById(R.id.paid_layout_true);	
				mViewHolder.order_cinemaName = (TextView) eachView
						.findViewById(R.id.order_cinemaName);
				mViewHolder.paid_success = (TextView) eachView
						.findViewById(R.id.paid_success);
				mViewHolder.orderDt = (TextView) eachView
						.findViewById(R.id.orderDate);
				mViewHolder.order_item_data_tip=(TextView) eachView
						.findViewById(R.id.order_item_data_tip);
				mViewHolder.dianzipiao_img=(ImageView) eachView
						.findViewById(R.id.dianzipiao_img);
				eachView.setTag(mViewHolder);
			} else {
				eachView = convertView;
				mViewHolder = (ViewHolder) eachView.getTag();
			}
			userOrderDtl = mQueryDetailOrdersList.get(position);
				// 加载商品图片
				if(userOrderDtl.getGoodsLink().trim().length()>0){
					String picUrl = "http://static.ticketshop.example" + userOrderDtl.getGoodsLink();
					GlideUtils.with(context, picUrl, mViewHolder.my_order_item_image);
				}else{
					mViewHolder.my_order_item_image.setImageDrawable(null);
				}
				
				// A null flag makes equals throw here. The exception is logged and the icon's
				// visibility is left as it was.
				try {
				    mViewHolder.dianzipiao_img.setVisibility(userOrderDtl.getFlag().equals("5")?View.VISIBLE:View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(mUserOrder.getOrderType().equals("01")||mUserOrder.getOrderType().equals("02")){
					mViewHolder.order_title.setText(userOrderDtl.getPerformName());
					mViewHolder.order_cinemaName.setText(userOrderDtl.getCinemaName());
					mViewHolder.order_goodsNum.setText("数量："+userOrderDtl.getGoodsNum());
					mViewHolder.order_id.setText("订单号："+userOrderDtl.getOrderId());	
			        mViewHolder.orderDt.setText("下单日期："+changeYmd2(userOrderDtl.getOrderDt()));
			        
			        // A price of exactly "0" hides the unit price. Any other value is parsed as
			        // cents, so "4500" shows 单价:45.00元.
			        if("0".equals(mQueryDetailOrdersList.get(position).getPrice())){
				    	    mViewHolder.order_txnAmt.setVisibility(View.GONE);
				        }
				     else{
			        	mViewHolder.order_txnAmt.setText("单价:"+getAmtFormat(Long.parseLong(userOrderDtl.getPrice()))+"元");
				    }
				    // A non-empty mgsCode shows the ticket button. Without one, the pay button is
				    // given a listener for this position.
				    if(!TextUtils.isEmpty(userOrderDtl.getMgsCode())){
				    	mViewHolder.qupiao_btn.setVisibility(View.VISIBLE);
	                }else{
		            	 mViewHolder.qupiao_btn.setVisibility(View.GONE);
		            	 myListener=new MyListener(position); 
		             	mViewHolder.go_to_pay.setTag(position);
		                 mViewHolder.go_to_pay.setOnClickListener(myListener);
		            }
			 
			        // When payStatus is "02", each order status takes the same path, showing the
			        // paid layout. The ticket status then sets the message and whether the tip is
			        // shown.
			        if (payStatus.equals("02")) {
						mViewHolder.paid_success.setText("支付成功，出票中");
						if (orderStatus.equals("00")) {
							mViewHolder.paid_layout_false.setVisibility(View.GONE);
							mViewHolder.paid_layout_true.setVisibility(View.VISIBLE);
						} else if (orderStatus.equals("99")) {
							mViewHolder.paid_layout_false.setVisibility(View.GONE);
							mViewHolder.paid_layout_true.setVisibility(View.VISIBLE);
						} else {
							mViewHolder.paid_layout_false.setVisibility(View.GONE);
							mViewHolder.paid_layout_true.setVisibility(View.VISIBLE);
						}
						// Ticket status "00" hides the tip. "01" and "03" show the "in progress"
						// tip, "02" shows the refund tip, and other values keep the first label
						// set above.
						if (mQueryDetailOrdersList.get(position).getTicketStatus().equals("00")) {
							mViewHolder.paid_success.setText("支付成功，出票成功");
							mViewHolder.order_item_data_tip.setText("15分钟内如未收到短信，请致电000000查询");
							mViewHolder.order_item_data_tip.setVisibility(View.GONE);
						} else if (mQueryDetailOrdersList.get(position).getTicketStatus().equals("01")) {
							mViewHolder.paid_success.setText("支付成功，出票中");
							mViewHolder.order_item_data_tip.setText("15分钟内如未收到短信，请致电000000查询");
							mViewHolder.order_item_data_tip.setVisibility(View.VISIBLE);
							if (!mUserOrder.getOrderType().equals("02")) {
								mViewHolder.order_item_data_tip.setVisibility(View.VISIBLE);
							}
						} else if (mQueryDetailOrdersList.get(position).getTicketStatus().equals("02")) {
							mViewHolder.paid_success.setText("支付成功，出票失败");
							mViewHolder.order_item_data_tip.setText("*退款处理中，如有疑问请致电000000查询");
							mViewHolder.order_item_data_tip.setVisibility(View.VISIBLE);
						} else if (mQueryDetailOrdersList.get(position).getTicketStatus().equals("03")) {
							mViewHolder.paid_success.setText("支付成功，出票中");
							mViewHolder.order_item_data_tip.setText("15分钟内如未收到短信，请致电000000查询");
							mViewHolder.order_item_data_tip.setVisibility(View.VISIBLE);
							if (!mUserOrder.getOrderType().equals("02")) {
								mViewHolder.order_item_data_tip.setVisibility(View.VISIBLE);
							}
						}
					}
			    	
			    else{
						// For unpaid states, "88" and "99" show the unpaid layout, with "99" also
						// getting the failure text. Any other status shows the paid layout with
						// the failure text.
						mViewHolder.order_item_data_tip.setVisibility(View.GONE);
						if (orderStatus.equals("88")) {
							mViewHolder.paid_layout_false.setVisibility(View.VISIBLE);
							mViewHolder.paid_layout_true.setVisibility(View.GONE);
						}else if (orderStatus.equals("99")) {
							mViewHolder.paid_layout_false.setVisibility(View.VISIBLE);
							mViewHolder.paid_layout_true.setVisibility(View.GONE);
							mViewHolder.paid_success.setText("订单失败");
						}else{
							mViewHolder.paid_layout_false.setVisibility(View.GONE);
							mViewHolder.paid_layout_true.setVisibility(View.VISIBLE);
							mViewHolder.paid_success.setText("订单失败");
						}
				    }
				}
			else{
					
					// Other order types show only the goods name, order id and date. Cinema, count
					// and price are blanked or hidden so values from a recycled row do not leak
					// through.
					mViewHolder.order_title.setText(userOrderDtl.getGoodsName());	
					mViewHolder.order_cinemaName.setText("");
					mViewHolder.order_goodsNum.setText("");
					mViewHolder.order_id.setText("订单号："+userOrderDtl.getOrderId());	
					mViewHolder.orderDt.setText("下单日期："+changeYmd2(userOrderDtl.getOrderDt()));
					mViewHolder.order_txnAmt.setVisibility(View.GONE);
					mViewHolder.paid_layout_false.setVisibility(View.GONE);
					mViewHolder.paid_layout_true.setVisibility(View.VISIBLE);	
					mViewHolder.paid_success.setText("");	
					// Removes any pay listener left on a recycled row.
					mViewHolder.go_to_pay.setOnClickListener(null);
				}

			return eachView;
		}
		
		
		/**
		 * 支付监听类
		 *************
		 * 
		 */
		private class MyListener implements OnClickListener {

			/**
			 * The position is captured at bind time and used to pick the detail line that is sent
			 * to the payment screen.
			 */
			int mPosition;

			public MyListener(int mPosition) {
				this.mPosition = mPosition;
			}

			// 根据参数Position来获取哪一个商品的数据
			@Override
			public void onClick(View v) {
				// Opens MyOrderImmediatePayActivity with the parent order and the chosen detail
				// line as Serializable extras.
				switch (v.getId()) {
				case R.id.go_to_pay: {
					Intent intent = new Intent(MyOrderFormActivity.this,
							MyOrderImmediatePayActivity.class);
					                    // The same order object is sent under both "orderPage" and
					                    // "orderPay".
					                    intent.putExtra("orderPage",(Serializable) mUserOrder);
						    intent.putExtra("orderDetailPage",(Serializable) mQueryDetailOrdersList.get(mPosition));
							intent.putExtra("orderPay",(Serializable)mUserOrder);
							
					startActivity(intent);
					break;
				}
				default:
				}
				}
		}

	
		
		class ViewHolder {
			public ImageView my_order_item_image;
			public ImageView dianzipiao_img;
			public TextView order_title;
			public TextView order_id;
			public TextView order_cinemaName;
			public TextView order_goodsNum;
			public TextView order_txnAmt;
			public LinearLayout paid_layout_false;
			public LinearLayout paid_layout_true;
			public TextView paid_success;
			public Button go_to_pay;
			public TextView orderDt;
			public Button order_cancel;
			public TextView order_item_data_tip;
			public Button qupiao_btn;
		}

		

	}

	
	
	/**
	 * Converts a whole-cent amount to a two-decimal yuan string. A null amount throws when it is
	 * unboxed.
	 */
	public static String getAmtFormat(Long amt) {
		
		BigDecimal big = new BigDecimal(amt);
		// Zero returns "0.00" directly. Because intValue truncates to int, any amount whose low 32
		// bits are zero also takes this path.
		if(big.intValue() == 0){
			return "0.00";
		}else {
			DecimalFormat df = new DecimalFormat("#0.00"); 
			// Division by 100 always ends in a finite decimal, so divide without a scale never
			// throws. For example, 1999 becomes 19.99 and formats as "19.99", and 5 becomes
			// "0.05".
			BigDecimal re = big.divide(new BigDecimal(100));
			return df.format(re);
		}
		
	}
    /**
     * Inserts dashes into an 8-character string in a 4-2-2 split, so "12345678" becomes
     * "1234-56-78". Null or any other length returns a single space.
     */
    public static String changeYmd2(String ymd) {
		
		if(ymd != null && ymd.length() == 8) {
			
			return ymd.substring(0, 4)+"-"+ymd.substring(4, 6)+"-"+ymd.substring(6, 8);
		}
		return " ";
	}


	
	
}
