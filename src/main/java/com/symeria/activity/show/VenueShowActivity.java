/*
 * Lists the performances held at one venue and opens an item's introduction screen when a row is
 * tapped. The list pages through results ten at a time and supports pull-to-refresh and
 * pull-to-load. The venue comes from the "all" extra, and getFindPerforms runs each page query on
 * a new thread. The result list (what 10) or a status code is posted to the main-thread handler,
 * which appends rows or shows a message in the DynamicBox overlay. The paging listener and the
 * handler share curPageNo and the all list.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.ShowActivityAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.TPerformVenuePage;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class VenueShowActivity extends BaseActivity implements View.OnClickListener {
	private String IMEI;
	private String PHONETYPE;
	private TopBar topBar;
	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView leftTv, rightTv;
	private List<TPerformItemPage> all;
	private TPerformVenuePage page;

	private Handler handler;
	private ShowActivityAdapter adapter;

	private XListView listView;
	/**
	 * Page number sent to the server, starting at 1; refresh resets it to 1 and load-more adds
	 * one.
	 */
	private int curPageNo = 1;
	/**
	 * Overlay around the list: it shows loading first, is hidden when rows arrive and switches to
	 * a message on failure.
	 */
	private DynamicBox dynamicBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venue_show);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					@SuppressWarnings("unchecked")
					List<TPerformItemPage> allmessage = (List<TPerformItemPage>) msg.obj;
					dynamicBox.hideAll();
					// Rows are appended, so the list grows page after page; refresh clears it
					// before asking again.
					for (TPerformItemPage p : allmessage) {
						all.add(p);
					}
					Log.i("select--", all.size() + "");
					if (adapter == null) {
						adapter = new ShowActivityAdapter(
								VenueShowActivity.this, all);
						listView.setAdapter(adapter);
					}
					// The test uses the total row count, not the page's count: a first page of 10
					// rows gives 10 > 9 and keeps load-more on, while 7 rows turns it off.
					if (all.size() <= 9) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					adapter.notifyDataSetChanged();
					break;
				case 400:
					dynamicBox.setOtherExceptionMessage("连接超时");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				// getFindPerforms posts this code when the query throws; the overlay then shows a
				// no-performances message.
				case 55:
					dynamicBox.setOtherExceptionMessage("暂无演出信息");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				case 50:
					dynamicBox.setOtherExceptionMessage("用户过期");
					dynamicBox.setOtherExceptionTitle("");
					dynamicBox.setOtherExceptionVisibility(View.GONE);
					dynamicBox.showExceptionLayout();
					break;
				}
			}
		};
		initView();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.venue_show_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftTv = (TextView) findViewById(R.id.leftText);
		rightTv = (TextView) findViewById(R.id.rightText);
		listView = (XListView) findViewById(R.id.venue_show_listview);
		
		dynamicBox = new DynamicBox(this, listView);
		dynamicBox.setLoadingMessage("正在加载...");
		dynamicBox.showLoadingLayout();

		initData();
	}

	private void initData() {
		all = new ArrayList<TPerformItemPage>();

		topBar.getTitleButton().setText("场馆演出");
		leftTv.setText("场馆");
		rightButton.setOnClickListener(this);
		leftTv.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		page = (TPerformVenuePage) getIntent().getSerializableExtra("all");
		// Without the venue no query starts and no list listeners are set, so the loading overlay
		// stays on screen.
		if (page == null) {
			Toast.makeText(this, "获取演出信息失败，请返回重试", Toast.LENGTH_SHORT).show();
			return;
		}
		getFindPerforms(page.getVenueId(), curPageNo + "");

		lister();

	}

	private void lister() {
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				curPageNo = 1;
				// The adapter is told at once, so the emptied list is drawn before the first page
				// returns.
				all.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getFindPerforms(page.getVenueId(), curPageNo + "");
				// stopRefresh runs right after the thread starts, so the pull indicator ends
				// before the reply arrives.
				listView.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				curPageNo++;
				getFindPerforms(page.getVenueId(), curPageNo + "");
				// stopLoadMore likewise ends the footer indicator before the next page arrives.
				listView.stopLoadMore();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(VenueShowActivity.this,
						ItemIntroduceActivity.class);
				// The tapped position is one ahead of the list index, so position 1 opens the
				// first row.
				intent.putExtra("type", all.get(arg2 - 1));
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 演出查询
	 */
	private void getFindPerforms(final String venueId, final String curPageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ImplShowManager showManager = new ImplShowManager();
					// Apart from the venue and page, the arguments are fixed: two empty strings,
					// "0", and a page size of "10".
					showManager.findPerforms(
							venueId, "", "", "0", curPageNo, "10",
							PHONETYPE,
							IMEI,
							new IShowManager.IGetState() {
								@Override
								public void getState(BYinfo byinfo, Object o) {
									if (byinfo.getRespCode().equals("00")) {
										Message msg = new Message();
										msg.what = 10;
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
					// A failed query replaces the loading overlay with the no-performances message
					// instead of leaving it spinning.
					Message msg = new Message();
					msg.what = 55;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;

		default:
			break;
		}
	}
}
