/*
 * Lets the user pick a date, a price tier and a ticket count for the performance item passed in
 * the "type" extra, then hands the choice to SubmitOrderActivity. Loading takes two background
 * requests. The date reply arrives through handler, selects the first date and starts the second
 * request, which fetches that date's price tiers and the real-name buying limit kept in single.
 * Both requests use the same manager call and are told apart only by the message code each posts:
 * 10 for dates, 11 for prices. The click handlers reset the selection state in time, priceVos, num
 * and priceAll and recompute it through getAllPrices, and the order step then reads it.
 */
package com.symeria.activity.show;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.ShowDetailInfoAdapter;
import com.symeria.adapter.ShowDetailInfoPriceAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.PriceVos;
import com.symeria.model.ShowDtlVos;
import com.symeria.model.ShowSingle;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.CustException;
import com.symeria.widget.MyGridView;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Created in onCreate on the main thread, so replies posted from the request threads are
	 * handled there and may update views.
	 */
	private Handler handler;
	private String IMEI;
	private String PHONETYPE;


	private PriceVos priceVos;

	private TPerformItemPage itemPage;

	/**
	 * Last price reply, read by showLimit and by the add-button limit, and passed to the order
	 * screen; null until the first price reply arrives.
	 */
	ShowSingle single;


	// 时间
	private List<ShowDtlVos> allTime;
	// 时间
	private MyGridView timeView;
	private ShowDetailInfoAdapter timeAdapter;
	/**
	 * Currently selected date; null until the date reply arrives or a date is tapped.
	 */
	private ShowDtlVos time;
	// 演出票价
	private List<PriceVos> allPrice;
	// 价格
	private MyGridView priceView;
	
	private TopBar topBar;
	private ImageButton leftButton, rightButton;
	private TextView leftTv, rightTv;
	
	private ShowDetailInfoPriceAdapter priceAdapter;
	
	private TextView txtJia,txtJian,txtNum,txtPrices;
	
	private EditText etNum;
	private ImageView nextView;//下一步
	
	private int num = 0;//票的数量
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_detail_info);
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Code 10 carries the date list, 11 the price list of one date, and 400 a BYinfo
				// whose message is shown as a toast.
				switch (msg.what) {
				case 10:
					if (msg.obj instanceof ShowSingle) {
						allTime.clear();
						List<ShowDtlVos> dtlVos = ((ShowSingle) msg.obj).getShowDtlVos();
						for (ShowDtlVos time : dtlVos) {
							allTime.add(time);
							Log.i("time", time.getDate());
						}
						// The date adapter is built once and reused, so later date replies only
						// refresh it.
						if (timeAdapter == null) {
							timeAdapter = new ShowDetailInfoAdapter(ShowDetailInfoActivity.this, allTime, "hy");
							timeView.setAdapter(timeAdapter);
						}
						timeAdapter.notifyDataSetChanged();
						// When the reply holds at least one date, the first date becomes the
						// current selection and its prices are requested right away.
						if (!allTime.isEmpty()) {
							time = allTime.get(0);
							getAllPrice(itemPage.getItemId(),
									 allTime.get(0).getShowId(), allTime.get(0).getDate());
						}
							
					}
					break;
				case 400:
					BYinfo info = (BYinfo) msg.obj;
					Toast.makeText(ShowDetailInfoActivity.this,
							info.getRespInfo(), Toast.LENGTH_SHORT).show();
					break;
				case 11://价格
					if (msg.obj instanceof ShowSingle) {
						allPrice.clear();
						single = (ShowSingle) msg.obj;
						List<PriceVos> dtlVos = single
								.getPriceVos();
						for (PriceVos time : dtlVos) {
							allPrice.add(time);
						}
						// Unlike the date grid, a new price adapter is built for each reply, which
						// also drops any earlier selected position.
						priceAdapter = new ShowDetailInfoPriceAdapter(ShowDetailInfoActivity.this, allPrice);
						priceView.setAdapter(priceAdapter);
						priceAdapter.notifyDataSetChanged();
						// Must run after single is set from this reply, since the notice is read
						// from it.
						showLimit();
					}
					break;
				}
			};
		};
		// Views must be found before initData uses them and attaches listeners.
		initView();
	}
	
	private void initView() {
		topBar = (TopBar)findViewById(R.id.show_detail_info_topBar);
		leftButton = (ImageButton)findViewById(R.id.leftButton);
		rightButton = (ImageButton)findViewById(R.id.rightButton);
		leftTv = (TextView)findViewById(R.id.leftText);
		rightTv = (TextView)findViewById(R.id.rightText);
		
		timeView = (MyGridView)findViewById(R.id.show_detail_info_grid_time);
		priceView = (MyGridView)findViewById(R.id.show_detail_info_grid_price);
		
		txtJia = (TextView)findViewById(R.id.show_detail_info_num_add);
		txtJian = (TextView)findViewById(R.id.show_detail_info_num_jian);
		txtNum = (TextView)findViewById(R.id.show_detail_info_nums);
		txtPrices = (TextView)findViewById(R.id.show_detail_info_prices);
		etNum = (EditText)findViewById(R.id.show_detail_info_num_size);
		nextView = (ImageView)findViewById(R.id.show_detail_info_next);
		limit_num_tx=(TextView) findViewById(R.id.limit_num_tx);
		yushou_tx=(TextView) findViewById(R.id.yushou_tx);
		initData();
	}
	
	private void initData() {
		// The lists exist before the first request starts, so the handler never finds them null.
		this.allTime = new ArrayList<ShowDtlVos>();
		this.allPrice = new ArrayList<PriceVos>();
		itemPage = (TPerformItemPage) getIntent().getSerializableExtra("type");
		// Without an item nothing is requested and no listeners are attached, so the screen stays
		// empty.
		if(itemPage == null){
			return;
		}
		topBar.getTitleButton().setText(itemPage.getItemName());
		int status = itemPage.getStatus();
		try {
			// The pre-sale label shows only when the item status is 8.
			yushou_tx.setVisibility(status==8?View.VISIBLE:View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		leftTv.setText("项目");
		leftTv.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		
		// Empty show id and day are sent here, and the reply is handled as the date list (code
		// 10).
		getAllTime(itemPage.getItemId(), "","");
		lister();
	}

	/** The real-name notice, from the price reply kept in single. */
	private void showLimit() {
		try {
			String isJin = single.getTrueBuy();
			// Only a trueBuy of exactly "1" turns the limit on; null, empty or any other value
			// counts as "0".
			String isGoumai=TextUtils.isEmpty(isJin)?"0":(isJin.equals("1")?"1":"0");
			if (isGoumai.equals("1")) {
				String num=single.getPaperworkNum();
				int n;
				try {
					n=Integer.parseInt(num);
				} catch (Exception e) {
					e.printStackTrace();
					// A missing or unparsable paperworkNum falls back to 5, the same default the
					// add button uses.
					n=5;
				}
				limit_num_tx.setText("一张身份证只能购买"+n+"张票");
				limit_num_tx.setVisibility(View.VISIBLE);
			}else {
				limit_num_tx.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			limit_num_tx.setVisibility(View.GONE);
		}
	}
	
	private void lister() {
		txtJia.setOnClickListener(this);
		txtJian.setOnClickListener(this);
		nextView.setOnClickListener(this);
		
		timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Dates flagged "0" cannot be bought, so the tap is rejected and the current
				// selection kept.
				if(allTime.get(position).getFlag().equals("0")){
					Toast.makeText(ShowDetailInfoActivity.this, "此日期不支持购票", Toast.LENGTH_SHORT).show();
					return;
				}
				// Changing the date clears the tier and count, because tiers belong to one date;
				// the new tiers then arrive as code 11.
				num = 0;
				priceVos = null;
				etNum.setText("0");
				priceAll=0;
				txtPrices.setText(0+"元");
				txtNum.setText("");
				timeAdapter.setSelectedPosition(position);
				time = allTime.get(position);
				timeAdapter.notifyDataSetChanged();
				getAllPrice(itemPage.getItemId(),
						allTime.get(position).getShowId(), allTime.get(position).getDate());
				
			}
		});
		priceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only tiers with status "00" are on sale.
				if(!allPrice.get(position).getStatus().equals("00")){
					Toast.makeText(ShowDetailInfoActivity.this, "所选演出票已售完或废弃", Toast.LENGTH_SHORT).show();
					return;
				}
				priceAdapter.setSelectedPosition(position);
				priceVos = allPrice.get(position);
				priceAdapter.notifyDataSetChanged();
				// Picking a tier starts the count at 1, so the total first equals one ticket at
				// that tier.
				num = 1;
				getAllPrices();
				
			}
		});
	}
	
	@SuppressLint("NewApi")
	private void setTime(){
		timeView.removeAllViews();
		boolean allDisable = true;
		for (int i = 0; i < allTime.size(); i++) {
			RadioButton button = new RadioButton(this);
			button.setButtonDrawable(R.drawable.timerselect);
			button.setGravity(Gravity.CENTER);
			button.setText(allTime.get(i).getDate());
			button.setTextColor(Color.BLACK);
			button.setTag(i);
			
			if(allTime.get(i).getFlag().equals("0")){

				button.setEnabled(false);
			}else{
				if(allDisable){
					allDisable = false;
				}
			}
			
			timeView.addView(button, -1, -2);
		}	
	}
	
	@SuppressLint("NewApi")
	private void setPrice(){
		
		priceView.removeAllViews();
		
		boolean allDisable = true;
		for (int i = 0; i < allPrice.size(); i++) {
			RadioButton button = new RadioButton(this);
			button.setButtonDrawable(R.drawable.timerselect);
			button.setGravity(Gravity.CENTER);
			button.setText(allPrice.get(i).getPriceName());
			button.setTextColor(Color.BLACK);
			
			if(!allPrice.get(i).getStatus().equals("00")){

				button.setEnabled(false);
			}else{
				if(allDisable){
					allDisable = false;
				}
			}
			
			button.setTag(i);
			
			priceView.addView(button, -1, -2);
		}
		
		getAllPrices();
	}
	
	private long priceAll = 0;
	/**
	 * Uses the discounted amount when it is positive, else the plain sell amount. For example, num
	 * 3 with sellAmtAfterAct 0 and sellAmt 12000 gives priceAll 36000, shown as "360.0元". With no
	 * tier chosen, priceAll keeps its last value and only the labels are refreshed. The returned
	 * value is the raw priceAll, not divided by 100.
	 */
	private float getAllPrices(){
		if(this.priceVos != null){
			if(priceVos.getSellAmtAfterAct()>0){
				priceAll = num * priceVos.getSellAmtAfterAct();
			}else{
				priceAll = num * priceVos.getSellAmt();
			}
			
		}
		// Amounts are divided by 100 for display, while priceAll itself stays in the undivided
		// units passed on to the order screen.
		txtPrices.setText((priceAll/100f)+"元");
		txtNum.setText("("+num+"张)");
		etNum.setText(""+num);
		return priceAll;
	}

	private void getAllTime(final String itemId, final String showId,final String Day) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Dots are removed from the day before it is sent, so a dotted date goes out as
				// digits only.
				final String day = Day.replace(".", "");
				try {
					new ImplShowManager().findPerformShowTimes(itemId, showId, day ,
							PHONETYPE,IMEI, new IShowManager.IGetState() {
										@Override
										public void getState(BYinfo yinfo,
												Object obj) {
											// Response code "00" means success, and the raw reply
											// object is forwarded as code 10; any other code hands
											// the BYinfo to CustException with this handler.
											if (yinfo.getRespCode().equals(
													"00")) {
												Message msg = new Message();
												msg.obj = obj;
												msg.what = 10;
												handler.sendMessage(msg);
											} else {
												CustException.sendConnTimeOut(
														handler, yinfo);
											}
										}
									});
				} catch (Exception e) {
					// A thrown request error is only reported to Bugly; nothing is posted, so the
					// grid is not filled for that attempt.
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}
	/**
	 * Same call as getAllTime but with a concrete show id and day; its reply is posted as code 11
	 * and read as the price list.
	 */
	private void getAllPrice(final String itemId,final String showId, final String Day) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final String day = Day.replace(".", "");
				try {
					new ImplShowManager().findPerformShowTimes(itemId, showId, day ,
							PHONETYPE,IMEI, new IShowManager.IGetState() {
										@Override
										public void getState(BYinfo yinfo,
												Object obj) {
											if (yinfo.getRespCode().equals(
													"00")) {
												Message msg = new Message();
												msg.obj = obj;
												msg.what = 11;
												handler.sendMessage(msg);
											} else {
												CustException.sendConnTimeOut(
														handler, yinfo);
											}
										}
									});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}
	TextView yushou_tx;
	TextView limit_num_tx;
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back finishes the activity, and returning false leaves the event otherwise unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.leftButton:
		// The top bar's back icon and its "项目" text both just close this screen.
		case R.id.leftText:
			finish();
			break;
		case R.id.show_detail_info_num_add://加
			if(time == null){
				Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(priceVos == null){
				Toast.makeText(this, "请选择价格", Toast.LENGTH_SHORT).show();
				return;
			}
			// Without real-name buying the cap is 5. With trueBuy "1" the cap is paperworkNum, and
			// if that fails to parse or single is null it stays 5.
			int limit_num=5;
			try {
				String isJin = single.getTrueBuy();
				if (TextUtils.isEmpty(isJin)) {
					isJin="0";
				}else isJin=isJin.equals("1")?"1":"0";
				if (isJin.equals("1")) {
					String num=single.getPaperworkNum();
					limit_num = Integer.parseInt(num);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The check runs before incrementing, so with a cap of 5 the count stops at 5, and a
			// further tap only shows the toast.
			if(num>=limit_num){
				Toast.makeText(this, "只能选择"+limit_num+"张票哦", Toast.LENGTH_SHORT).show();
				break;
			}
			num+=1;
			getAllPrices();
			break;
		case R.id.show_detail_info_num_jian://减
			if(time == null || time.getDate().length() <= 0){
				Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(priceVos == null){
				Toast.makeText(this, "请选择价格", Toast.LENGTH_SHORT).show();
				return;
			}
			// Once a tier is chosen the count never drops below one ticket.
			if(num<=1){
				Toast.makeText(this, "最少选择一张票哦", Toast.LENGTH_SHORT).show();
				break;
			}
			num-=1;
			getAllPrices();
			break;
		case R.id.show_detail_info_next://下一步
			if(time == null || time.getDate().length() <= 0){
				Toast.makeText(this, "请选择日期", Toast.LENGTH_SHORT).show();
				return;
			}
			if(priceVos == null){
				Toast.makeText(this, "请选择价格", Toast.LENGTH_SHORT).show();
				return;
			}
			// Guards the count even though choosing a tier already sets it to 1.
			if(num <= 0){
				Toast.makeText(this, "最少一张哦", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Passes the selection to the order screen: priceAll as the total in the tier amounts'
			// units, the count, the chosen date and tier, type 2, and the price reply in single.
			Intent intent = new Intent(this,SubmitOrderActivity.class);
			intent.putExtra("priceInfo", priceVos);
			intent.putExtra("price", priceAll);
			intent.putExtra("num",num);
			intent.putExtra("type",2);
			intent.putExtra("timer",time);
			intent.putExtra("page",itemPage);
			intent.putExtra("itemId",itemPage.getItemId());
			
			intent.putExtra("single",single);
			startActivity(intent);
			
			break;
		default:
			break;
		}
		
	}
}
