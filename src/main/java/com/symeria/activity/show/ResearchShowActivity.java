/*
 * Runs a search screen over one of three paged lists (performances, venues or culture-card
 * merchants), chosen by the "type" string in the launching intent. Each fetch runs on a new
 * background thread through ImplShowManager and reports back by sending a Message to a Handler on
 * the main thread. That handler appends the rows to the list for that type, creates the type's
 * adapter on first data, refreshes it, and turns pull-to-load-more on or off. The search button
 * resets to page 1, clears the list and fetches by keyword, while load-more increments curPageNo
 * and fetches the next page with the last keyword. Tapping a row opens the detail screen for that
 * type, passing the matching item.
 */
package com.symeria.activity.show;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.card.ActivityShopDetail;
import com.symeria.adapter.CardMerInfoAdapter;
import com.symeria.adapter.ShowHotAdapater;
import com.symeria.adapter.ShowMoreVenuesAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IShowManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.TPerformVenuePage;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询演出界面
 */
public class ResearchShowActivity extends BaseActivity implements View.OnClickListener {

    private TopBar topBar;
    private ImageButton leftButton, rightButton;
    private TextView leftTv, rightTv;
    /**
     * Set from the intent's "type" extra in initData; "yanchu", "changguan" and "wenhuaka" select
     * performances, venues and merchants, and any other value is handled as merchants by load-more
     * and item clicks.
     */
    private String type = "";

    private TextView txtInfo;
    private EditText dtEditText;
    private TextView btnFind;
    /**
     * Performance rows for "yanchu"; message 10 appends each page here and queryData clears it
     * before a new keyword search.
     */
    private List<TPerformItemPage> all;

    private ShowHotAdapater showHotAdapater;

    private XListView listView;
    /**
     * Venue rows for "changguan", appended by message 11 and cleared by queryData.
     */
    private List<TPerformVenuePage> allVen;
    private ShowMoreVenuesAdapter adapter;
    private Handler handler;
    /**
     * Last nonblank keyword from queryData; it stays null until the first search, and load-more
     * reuses it for every later page.
     */
    private String query;
    private String PHONETYPE, IMEI;
    /**
     * Merchant rows for "wenhuaka", appended by message 12 and cleared by queryData.
     */
    private List<TCardSubMerForPage> tCardSubMers;
    private CardMerInfoAdapter caAdapter;
    private DynamicBox dynamicBox;
    /**
     * One-based page number sent with every request, each of which asks for 10 rows; the search
     * button resets it to 1 and load-more increments it before fetching.
     */
    private int curPageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_research);
        // Created in onCreate on the main thread, so handleMessage runs there and may touch views;
        // workers send 10, 11 and 12 with a result list, and 50, 400 and 55 select an error
        // overlay.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        // Only an ArrayList payload is appended; with any other payload the list
                        // is left unchanged, but the load-more check below still runs on its
                        // current size.
                        if (msg.obj instanceof ArrayList) {
                            dynamicBox.hideAll();
                            List<TPerformItemPage> list = (List<TPerformItemPage>) msg.obj;
                            for (TPerformItemPage tPerformItemPage : list) {
                                all.add(tPerformItemPage);
                            }
                            // The adapter is built once over the same list instance, so later
                            // pages only need notifyDataSetChanged; the three types share
                            // listView, so only the current type's adapter is ever set.
                            if (showHotAdapater == null) {
                                showHotAdapater = new ShowHotAdapater(all, ResearchShowActivity.this);
                                listView.setAdapter(showHotAdapater);
                            }
                            showHotAdapater.notifyDataSetChanged();
                        }
                        // Checks the accumulated size, not the page size: a first page of 10 rows
                        // gives 10 and keeps load-more on, while 7 rows gives 7 and turns it off.
                        if (all.size() <=9) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        break;
                    // Shows the exception layout with a "user identity expired" message and its
                    // extra control hidden.
                    case 50:
                        dynamicBox.setOtherExceptionMessage("用户身份过期");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                    case 11:
                        List<TPerformVenuePage> item = (List<TPerformVenuePage>) msg.obj;
                        dynamicBox.hideAll();
                        for (TPerformVenuePage tPerformVenuePage : item) {
                            allVen.add(tPerformVenuePage);
                        }
                        if (adapter == null) {
                            adapter = new ShowMoreVenuesAdapter(ResearchShowActivity.this, allVen);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        if (allVen.size() <= 9) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        break;
                    case 12:
                        List<TCardSubMerForPage> tCardSubMers02 = (List<TCardSubMerForPage>) msg.obj;
                        dynamicBox.hideAll();
                        for (TCardSubMerForPage tCardSubMerForPage : tCardSubMers02) {
                            tCardSubMers.add(tCardSubMerForPage);
                        }
                        if (caAdapter == null) {
                            caAdapter = new CardMerInfoAdapter(ResearchShowActivity.this, tCardSubMers);
                            listView.setAdapter(caAdapter);
                        }
                        caAdapter.notifyDataSetChanged();
                        if (tCardSubMers.size()<= 9) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                        break;
                    // Timeout overlay; unlike 50, it also disables load-more so no further page is
                    // requested.
                    case 400:
                        dynamicBox.setOtherExceptionMessage("连接超时");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        listView.setPullLoadEnable(false);
                        break;
                    // Sent by getWenHuaKa when its request throws; the other two fetches show the
                    // offline layout instead. Adapters are null-checked because a failure on the
                    // first page arrives before any adapter exists.
                    case 55:
                        // 搜索失败：列表可能尚未创建适配器
                        if (type.equals("yanchu")) {
                            if (showHotAdapater != null) {
                                showHotAdapater.notifyDataSetChanged();
                            }
                        } else if (type.equals("changguan")) {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else if (type.equals("wenhuaka")) {
                            if (caAdapter != null) {
                                caAdapter.notifyDataSetChanged();
                            }
                        }
                        dynamicBox.setOtherExceptionMessage("暂无相关信息");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                }
            }
        };
        initView();
    }

    /**
     * Binds the views and wraps listView in a DynamicBox for the loading and exception overlays.
     * It must finish before initData, because the first fetch already uses dynamicBox and
     * listView.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.show_research_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftTv = (TextView) findViewById(R.id.leftText);
        rightTv = (TextView) findViewById(R.id.rightText);
        leftButton.setOnClickListener(this);
        leftTv.setText("  ");
        leftTv.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        txtInfo = (TextView) findViewById(R.id.recommend_txt);
        dtEditText = (EditText) findViewById(R.id.search_edit);
        btnFind = (TextView) findViewById(R.id.btn_search);
        listView = (XListView) findViewById(R.id.recommend_listview);
       dynamicBox = new DynamicBox(ResearchShowActivity.this,listView );
        initData();
    }

    /**
     * The three lists are created before any fetch because the handler appends to them without
     * null checks. The first page is then requested with an empty keyword for the current type,
     * and listeners are attached last.
     */
    private void initData() {
        all = new ArrayList<TPerformItemPage>();
        allVen = new ArrayList<>();
        tCardSubMers = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        txtInfo.setVisibility(View.GONE);
        if (type.equals("yanchu")) {
            topBar.getTitleButton().setText("演出搜索");
            dtEditText.setHint("演出、艺人");
            txtInfo.setText("热门演出推荐");
            getSearch("", curPageNo);
        } else if (type.equals("changguan")) {
            topBar.getTitleButton().setText("场馆搜索");
            dtEditText.setHint("场馆名称");
            txtInfo.setText("热门场馆推荐");
            getSearchVenue("", curPageNo);
        } else if (type.equals("wenhuaka")) {
            topBar.getTitleButton().setText("文化卡商户搜索");
            dtEditText.setHint("商户名称");
            txtInfo.setText("热门商户推荐");
            getWenHuaKa("", curPageNo+"");
        }
        lister();
    }

    /**
     * Pull-to-refresh is disabled and onRefresh only stops the indicator, so new data comes only
     * from searches and load-more.
     */
    private void lister() {
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                curPageNo += 1;
                if (type.equals("yanchu")) {
                    getSearch(query, curPageNo);
                } else if (type.equals("changguan")) {
                    getSearchVenue(query, curPageNo);
                } else {
                    getWenHuaKa(query, curPageNo+"");
                }
                listView.stopLoadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position minus one indexes the backing list, so position 1 opens
                // all.get(0), and the item is passed as a Serializable extra.
                if (type.equals("yanchu")) {
                    Intent intent = new Intent();
                    intent.setClass(ResearchShowActivity.this, ItemIntroduceActivity.class);
                    intent.putExtra("type", (Serializable) all.get(position - 1));
                    startActivity(intent);
                } else if (type.equals("changguan")) {
                    Intent intent = new Intent(ResearchShowActivity.this, VenueShowActivity.class);
                    intent.putExtra("all", (Serializable) allVen.get(position - 1));
                    startActivity(intent);
                } else {
                    // Merchants open ActivityShopDetail with the item and a "form" extra of "2".
                    TCardSubMerForPage tCardSubMerForPage = tCardSubMers.get(position - 1);
                    Intent intent = new Intent();
                    intent.setClass(ResearchShowActivity.this, ActivityShopDetail.class);
                    intent.putExtra("TCardSubMerForPage", tCardSubMerForPage);
                    intent.putExtra("form", "2");
                    startActivity(intent);


                }
            }
        });
        btnFind.setOnClickListener(this);
    }


    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release by finishing, and false is returned, so the event is not
        // reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftText:
                finish();
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.btn_search:
                // 搜索
                curPageNo = 1;
                listView.setPullLoadEnable(true);
                queryData(dtEditText.getText().toString().trim());
                break;
        }
    }

    /**
     * A blank keyword only sets an error on the edit text and fetches nothing. Otherwise it stores
     * the keyword for load-more, shows the loading overlay, and clears the current type's list so
     * the results replace the old rows instead of being appended.
     */
    private void queryData(String fliterStr) {
        if (fliterStr.trim().length() > 0) {
            query = fliterStr;
            dynamicBox.setInternetOffMessage("正在搜索...");
            dynamicBox.showLoadingLayout();
            if (type.equals("yanchu")) {
                all.clear();
                getSearch(fliterStr, curPageNo);
            } else if (type.equals("changguan")) {
                allVen.clear();
                getSearchVenue(fliterStr, curPageNo);
            } else {
                tCardSubMers.clear();
                getWenHuaKa(fliterStr,curPageNo+"");
            }
        } else {
            dtEditText.setError("关键字不能为空");
        }
    }

    /**
     * 场馆搜索
     */
    private void getSearchVenue(String venueName, int curPageNo) {
        // Reads the stored latitude and longitude from "jylocal" on the calling thread, using
        // empty strings when absent; the worker captures these values.
        SharedPreferences sharedPreferences = getSharedPreferences("jylocal",
                MODE_PRIVATE);
        String lat = sharedPreferences.getString("lat", "");
        String lng = sharedPreferences.getString("lng", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager iShowManager = new ImplShowManager();
                    // Requests 10 venues for the page. Response code "00" sends message 11 with
                    // the returned object, and any other code goes to
                    // CustException.sendConnTimeOut.
                    iShowManager.searchPerfVenues(venueName, lat, lng, curPageNo + "", "10", PHONETYPE, IMEI,
                            new IShowManager.IGetState() {

                                @Override
                                public void getState(BYinfo state, Object objstate) {
                                    if ("00".equals(state.getRespCode())) {
                                        Message mges = new Message();
                                        mges.what = 11;
                                        mges.obj = objstate;
                                        handler.sendMessage(mges);
                                    } else {
                                        CustException.sendConnTimeOut(handler, state);
                                    }
                                }
                            });
                } catch (Exception e) {
                    // The exception is reported to Bugly, and the offline layout is posted through
                    // the handler because views must only change on the main thread.
                    CrashReport.postCatchedException(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dynamicBox.showInternetOffLayout();
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 搜索演出信息
     */
    private void getSearch(String itemName, int curPageNo) {
        // Unlike the venue and merchant fetches, this shows the loading overlay itself, so
        // initData and each load-more for "yanchu" also cover the list until message 10 hides it.
        dynamicBox.setInternetOffMessage("正在加载...");
        dynamicBox.showLoadingLayout();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    IShowManager iShowManager = new ImplShowManager();
                    // Only the item name and page are set; the three empty strings leave the other
                    // search filters blank.
                    iShowManager.searchPerforms(itemName, "", "", "", curPageNo + "", "10", PHONETYPE, IMEI,
                            new IShowManager.IGetState() {

                                @Override
                                public void getState(BYinfo state, Object objstate) {
                                    if ("00".equals(state.getRespCode())) {
                                        Message mges = new Message();
                                        mges.what = 10;
                                        mges.obj = objstate;
                                        handler.sendMessage(mges);
                                    } else {
                                        CustException.sendConnTimeOut(handler, state);
                                    }
                                }
                            });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dynamicBox.showInternetOffLayout();
                        }
                    });
                }

            }
        }).start();
    }
    /**
     * Takes the page as a string, passes empty strings where the other fetches pass PHONETYPE and
     * IMEI, and sends message 55 instead of the offline layout when the request throws.
     */
    private void getWenHuaKa(final  String nameKey,final String curPageNo){
       SharedPreferences mSharedPreferences = getSharedPreferences("jylocal", MODE_PRIVATE);
       final  String lat = mSharedPreferences.getString("lat", "");
       final  String lng = mSharedPreferences.getString("lng", "");
       new Thread(new Runnable() {
           @Override
           public void run() {
               try {
                   IShowManager iShowManager = new ImplShowManager();
                   iShowManager.searchSubMerByNameKey(nameKey, lat, lng, curPageNo, "10", "", "", new IShowManager.IGetState() {
                       @Override
                       public void getState(BYinfo state, Object objstate) {
                           if(state.getRespCode().equals("00")){
                               Message mges = new Message();
                               mges.what = 12;
                               mges.obj = objstate;
                               handler.sendMessage(mges);
                           }else{
                           CustException.sendConnTimeOut(handler,state);
                           }
                       }
                   });
               } catch (Exception e) {
                   CrashReport.postCatchedException(e);
                   Message mges = new Message();
                   mges.what = 55;
                   handler.sendMessage(mges);
               }

           }
       }).start();

   }
}
