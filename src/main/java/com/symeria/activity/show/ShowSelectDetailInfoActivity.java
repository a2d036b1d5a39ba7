/*
 * Lets the user pick a performance time slot and a ticket price for an item, then opens the order
 * screen with a single ticket. Each server query runs on its own new thread and reports back
 * through a callback. On response code "00" the callback posts a Message to the main-thread
 * handler, and the message's what code picks the branch that updates fields and views. The queries
 * run as a chain: initData starts the slot query, a tap on an open slot asks for that show's
 * details, and the details reply starts the price query. The slot reply, the chosen slot and the
 * chosen price are kept in fields that onClick reads when it builds the order intent.
 */
package com.symeria.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.ShowDetailInfoAdapter;
import com.symeria.adapter.ShowSelectDetailInfoPriceAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.PerformPriceVo;
import com.symeria.model.PerformShowVo;
import com.symeria.model.PriceVos;
import com.symeria.model.ShowDtlVos;
import com.symeria.model.ShowSingle;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 购票
 */
public class ShowSelectDetailInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TopBar topBar;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView leftTv, rightTv;
	private GridView timeView, priceView;
	private ImageView image;
	private List<ShowDtlVos> allTime;
	private ShowDetailInfoAdapter timeAdapter;
	private List<PerformPriceVo> allPrice;
	private ShowSelectDetailInfoPriceAdapter priceAdapter;
	/**
	 * Starts as an empty PerformPriceVo and becomes a new empty one whenever another slot is
	 * picked; onClick reads a null priceId as no price chosen.
	 */
	private PerformPriceVo priceVo;
	private PerformShowVo performShowVo;
	/**
	 * Slot picked in the time grid; it starts as an empty object, so onClick can always pass it.
	 */
	private ShowDtlVos time = new ShowDtlVos();
	private TPerformItemPage itemPage;
	/**
	 * Full reply of the slot query, stored by the what 10 branch and forwarded unchanged to the
	 * order screen.
	 */
	private ShowSingle single;

	private String IMEI;
	private String PHONETYPE;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_select_detail_info);
		// The handler is built before initView because initData starts the first query, and that
		// query's callback posts to this handler.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 时间段
				case 10:
					Object obj = msg.obj;
					if (obj instanceof ShowSingle) {
						// The list is cleared before filling, so a repeated reply replaces the
						// slots instead of duplicating them.
						allTime.clear();
						ShowSingle showSingle = (ShowSingle) obj;
						single = showSingle;
						List<ShowDtlVos> as = showSingle.getShowDtlVos();
						for (ShowDtlVos shows : as) {
							allTime.add(shows);
							Log.i("time", shows.getDate());
						}
						// The adapter is built only on the first reply and keeps the same allTime
						// list, so later replies need only notifyDataSetChanged.
						if (timeAdapter == null) {
							timeAdapter = new ShowDetailInfoAdapter(
									ShowSelectDetailInfoActivity.this, allTime,
									"hy");
							timeView.setAdapter(timeAdapter);
						}
						timeAdapter.notifyDataSetChanged();
					}
					break;
				// Show details: the picture path is appended to a fixed host, and the show and
				// branch ids start the price query, whose list comes back as what 12.
				case 11:
					PerformShowVo p = (PerformShowVo) msg.obj;
					performShowVo = p;
					String imageUrl = "http://static.buyunet.com"
							+ p.getPicUrl();
					getAll(p.getShowId(), p.getBrhId());
					GlideUtils.with(ShowSelectDetailInfoActivity.this,
							imageUrl, image);
					break;

				case 12:
					@SuppressWarnings("unchecked")
					List<PerformPriceVo> allmessage = (List<PerformPriceVo>) msg.obj;
					// Same replace-then-notify pattern as the slot list, applied to the price
					// grid.
					allPrice.clear();
					for (PerformPriceVo p1 : allmessage) {
						allPrice.add(p1);
					}
					if (priceAdapter == null) {
						priceAdapter = new ShowSelectDetailInfoPriceAdapter(
								ShowSelectDetailInfoActivity.this, allPrice);
						priceView.setAdapter(priceAdapter);
					}
					priceAdapter.notifyDataSetChanged();
					break;
				// The server's response text is shown as a short toast.
				case 400:
					BYinfo info = (BYinfo) msg.obj;
					Toast.makeText(ShowSelectDetailInfoActivity.this,
							info.getRespInfo(), Toast.LENGTH_SHORT).show();
				default:
					break;
				}
			}
		};
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.show_detail_info_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftTv = (TextView) findViewById(R.id.leftText);
		rightTv = (TextView) findViewById(R.id.rightText);
		timeView = (GridView) findViewById(R.id.show_select_detail_info_grid_time);
		image = (ImageView) findViewById(R.id.show_select_detail_info_grid_image);
		priceView = (GridView) findViewById(R.id.show_show_select_detail_info_grid_price);
		initData();
	}

	private void initData() {
		allTime = new ArrayList<ShowDtlVos>();
		allPrice = new ArrayList<PerformPriceVo>();
		priceVo = new PerformPriceVo();
		performShowVo = new PerformShowVo();
		// 接收上页数据
		itemPage = (TPerformItemPage) getIntent().getSerializableExtra("type");
		// Without the item page nothing is queried and no grid listeners are set, so both grids
		// stay empty.
		if (itemPage == null) {
			return;
		}
		topBar.getTitleButton().setText(itemPage.getItemName());
		leftTv.setText("项目");
		// An empty showId is sent with the item id and the item's show time to ask for that item's
		// slots.
		getAllTime(itemPage.getItemId(), "", itemPage.getShowTime());
		lister();
	}

	private void lister() {
		timeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Slots whose flag is "0" ignore taps, so no selection is made and no price query
				// starts for them.
				if (allTime.get(arg2).getFlag().equals("0")) {
					return;
				}
				timeAdapter.setSelectedPosition(arg2);
				time = allTime.get(arg2);
				timeAdapter.notifyDataSetChanged();
				// The price chosen for the previous slot is dropped here, so it cannot be
				// submitted with the new slot.
				priceVo = new PerformPriceVo();
				if (priceAdapter != null) {
					priceAdapter.setSelectedPosition(-1);
					priceAdapter.notifyDataSetChanged();
				}
				// 获取价格
				getAllPrice(time.getShowId());
			}

		});

		priceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The picked price is kept for the order screen.
				priceAdapter.setSelectedPosition(arg2);
				priceVo = allPrice.get(arg2);
				priceAdapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * 时间
	 */
	private void getAllTime(final String itemId, final String showId,
			final String day) {
		// The server call runs off the main thread and reaches the views only through the handler;
		// if it throws, the exception goes to the crash reporter and the screen gets no message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Dots are removed from the day string before it is sent.
				String d = day.replace(".", "");
				try {
					ImplShowManager showManager = new ImplShowManager();
					showManager
							.findPerformShowTimes(itemId, showId, d,
									PHONETYPE, IMEI,
									new IShowManager.IGetState() {
										@Override
										public void getState(BYinfo byinfo,
												Object o) {
											if (byinfo.getRespCode().equals(
													"00")) {
												Message msg = new Message();
												msg.obj = o;
												msg.what = 10;
												handler.sendMessage(msg);
											} else {
												CustException
														.sendConnTimeOut(
																handler,
																byinfo);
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
	 * 票价
	 */
	private void getAllPrice(final String showId) {
		// This reply carries the show details, posted as what 11, rather than prices; the price
		// list follows from the handler's what 11 branch.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplShowManager showManager = new ImplShowManager();
					showManager.findPerfSeleSeatItemShow(
							showId,
							PHONETYPE,
							IMEI,
							new IShowManager.IGetState() {
								@Override
								public void getState(BYinfo byinfo, Object o) {
									if (byinfo.getRespCode().equals("00")) {
										Message msg = new Message();
										msg.obj = o;
										msg.what = 11;
										handler.sendMessage(msg);
									} else {
										CustException.sendConnTimeOut(handler,
												byinfo);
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
	 * 场次价格
	 */
	private void getAll(final String showId, final String brhId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplShowManager showManager = new ImplShowManager();
					showManager.findPerfSeleSeatPrices(
							showId,
							brhId,
							PHONETYPE,
							IMEI,
							new IShowManager.IGetState() {
								@Override
								public void getState(BYinfo byinfo, Object o) {
									// With the constant first, a null response code goes to the
									// error branch instead of throwing.
									if ("00".equals(byinfo.getRespCode())) {
										Message msg = new Message();
										msg.what = 12; // 价格查询
										msg.obj = o;
										handler.sendMessage(msg);
									} else {
										CustException.sendConnTimeOut(handler,
												byinfo);
									}
								}
							});
				} catch (Exception e) {
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back closes the screen when the key is released; the method still returns false, leaving
		// the event marked as not handled.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		case R.id.show_detail_info_next:
			// 订单
			if (priceVo.getPriceId() == null) {
				Toast.makeText(this, "请选择价格", Toast.LENGTH_SHORT).show();
				return;
			}
			PriceVos priceInfo = new PriceVos();
			priceInfo.setPriceId(priceVo.getPriceId());
			priceInfo.setPriceName(priceVo.getPriceName());
			// sellAmt arrives as a string and is parsed to long here, so a non-numeric value
			// throws NumberFormatException.
			priceInfo.setSellAmt(Long.parseLong(priceVo.getSellAmt()));
			priceInfo.setStatus(priceVo.getStatus());
			Intent detail = new Intent(this, SubmitOrderActivity.class);
			// This passes the chosen slot, the item page, the chosen price as one ticket and the
			// slot reply (delivery ways, real-name rules) that the order screen reads; type is
			// fixed at 2.
			detail.putExtra("type", 2);
			detail.putExtra("timer", time);
			detail.putExtra("page", itemPage);
			detail.putExtra("priceInfo", priceInfo);
			detail.putExtra("price", priceInfo.getSellAmt());
			detail.putExtra("num", 1);
			detail.putExtra("single", single);
			detail.putExtra("itemId", itemPage.getItemId());
			startActivity(detail);
			break;
		default:
			break;
		}
	}
}
