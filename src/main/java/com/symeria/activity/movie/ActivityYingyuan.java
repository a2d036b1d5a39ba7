/*
 * Shows a paged list of cinemas that the user can filter by region and business district and
 * re-sort, fed by a remote movie service and a local LiteOrm cache. On start it drops and
 * refetches the cached region and district tables, requests the first cinema page, and wires up
 * pull-to-refresh, load-more and two popup filter menus. Background work runs on plain threads
 * that post Messages to a single Handler, which applies the results on the main thread according
 * to msg.what: 10 for cinema pages, 11 and 12 for the popup lists, 13 and 14 for cache writes, and
 * 50, 55 and 400 for error screens. Filter and sort state is kept in areaId, valuesId, order and
 * pageNo, and listGeneration discards cinema pages that belong to a list that has since been
 * reset.
 */
package com.symeria.activity.movie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.AreaAdapter;
import com.symeria.adapter.MovieYingYuanAdapater;
import com.symeria.adapter.SortAdapter;
import com.symeria.adapter.ValueAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.MovieForYingYuan;
import com.symeria.model.OrderForCard;
import com.symeria.model.QueryAllAreaParam;
import com.symeria.model.ShangQu;
import com.symeria.model.ShangQuan;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the cinema list screen: a top bar, a filter bar with region and sort entries, and an
 * XListView of cinemas wrapped by a DynamicBox for loading and error states.
 */
public class ActivityYingyuan extends BaseActivity {

    private int tag = 2;

    private TopBar topBar;
    private XListView listView;
    private LinearLayout layout, localView, sortView;
    private ImageButton leftButton, rightButton;
    private TextView rightTv, leftTv, localV, sortV;

    private ListView listViewLocal, listViewSub, listViewOrder;

    private Handler handler;

    private List<MovieForYingYuan> yingYuanListAll;
    private List<QueryAllAreaParam> allAreaParams;
    private List<ShangQu> allValues;
    private List<OrderForCard> allOrder;

    private MovieYingYuanAdapater yingYuanAdapater;

    private AreaAdapter areaAdapter;
    private SortAdapter orderAdapter;
    private ValueAdapter valueAdapter;

    /**
     * 1-based page number for the next request. Every path that clears the list sets it back to 1,
     * and load-more increments it.
     */
    private int pageNo = 1;
    /**
     * Incremented whenever a page-1 request starts. Each request carries the value it saw, and
     * case 10 drops any reply whose value no longer matches, so a slow reply from before a refresh
     * or filter change is never appended to the new list.
     */
    private int listGeneration = 0;
    private DynamicBox dynamicBox;
    /**
     * Sort code sent with each cinema request; "0" matches the first option built by getOrder.
     */
    private String order = "0";

    private String IMEI, PHONETYPE;
    private Button resLoad;

    private LiteOrm liteOrm;

    private PopupWindow popupWindow;

    /**
     * Region and district codes of the active filter. Both are null until a district is tapped,
     * and an empty string means no filter on that level.
     */
    private String areaId;
    private String valuesId;
    private String stdFilmId;
    private String radio = "0";

    private PopupWindow popOrder;

    /**
     * Region row last tapped in the area popup; getValues reads its code on a worker thread to
     * pick the matching districts.
     */
    private QueryAllAreaParam areaParam = new QueryAllAreaParam();
    private ShangQuan tCoreParam = new ShangQuan();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_yingyuan);
        // One LiteOrm database serves both the cache writes in cases 13 and 14 and the reads in
        // getAreas and getValues.
        liteOrm = LiteOrm.newSingleInstance(this, "jy.db");

        // The Handler is built on the main thread, so handleMessage runs there. All list and
        // adapter changes go through it, which is why the worker threads never touch views
        // directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 10:
                        // A reply tagged with an older generation belongs to a list that was
                        // cleared in the meantime, so it is ignored.
                        if (msg.arg1 != listGeneration) {
                            break;
                        }
                        dynamicBox.hideAll();
                        // Appends instead of replacing, so load-more pages pile up after the rows
                        // already shown.
                        for (MovieForYingYuan yingYuan : (List<MovieForYingYuan>) msg.obj) {
                            yingYuanListAll.add(yingYuan);
                        }
                        if (yingYuanAdapater == null) {
                            setYingYuanAdapter();
                        }
                        yingYuanAdapater.notifyDataSetChanged();
                        // Requests ask for 10 rows. A first page of 10 gives size 10 > 9 and turns
                        // load-more on; a first page of 7 turns it off. The test uses the
                        // accumulated size, not the size of the last page.
                        if (yingYuanListAll.size() > 9) {
                            listView.setPullLoadEnable(true);
                        } else {
                            listView.setPullLoadEnable(false);
                        }
                        break;

                    case 11:
                        // getAreas sends the ArrayList returned by the cache query. The adapter is
                        // created only once and keeps the same list instance, which is why the
                        // list is cleared and refilled in place.
                        if (msg.obj instanceof ArrayList) {
                            allAreaParams.clear();
                            allAreaParams.addAll((List<QueryAllAreaParam>) msg.obj);
                            if (areaAdapter == null) {
                                setAreaAdapter();
                            }
                            areaAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 12:
                        // Both senders, getAllValues and getValues, put the "-100" (all districts)
                        // row at position 0. The district click handler relies on that row.
                        if (msg.obj instanceof ArrayList) {
                            allValues.clear();
                            for (ShangQu shangQu : (List<ShangQu>) msg.obj) {
                                allValues.add(shangQu);
                            }
                            if (valueAdapter == null) {
                                setValueAdapter();
                            }
                            valueAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Caches the region list fetched by getXingZhengQu. getAreas later reads this
                    // table for the area popup.
                    case 13:
                        List<QueryAllAreaParam> param = (List<QueryAllAreaParam>) msg.obj;
                        liteOrm.save(param);
                        break;
                    // Caches the district list fetched by getShangQu. getValues later filters this
                    // table by region code.
                    case 14:
                        List<ShangQu> params = (List<ShangQu>) msg.obj;
                        liteOrm.save(params);
                        break;
                    // Cases 50, 55 and 400 each swap the list for the exception layout with a
                    // fixed message and no title. The messages are: account login expired, no
                    // cinema data, and connection timed out.
                    case 50:
                        dynamicBox.setOtherExceptionVisibility(View.GONE);

                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionMessage("登录账户到期");
                        dynamicBox.showExceptionLayout();
                        break;
                    // getYingYuanForList also sends 55 when its request throws.
                    case 55:
                        dynamicBox.setOtherExceptionVisibility(View.GONE);

                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionMessage("暂无影院数据");
                        dynamicBox.showExceptionLayout();
                        break;
                    case 400:
                        dynamicBox.setOtherExceptionVisibility(View.GONE);

                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionMessage("连接超时");
                        dynamicBox.showExceptionLayout();
                        break;
                }
            }
        };
        // Everything from here runs synchronously on the main thread, so no Handler message can be
        // processed before initView returns.
        initView();
    }


    private void initView() {
        topBar = (TopBar) findViewById(R.id.movie_yingyuan_topBar);

        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        rightTv = (TextView) findViewById(R.id.rightText);
        leftTv = (TextView) findViewById(R.id.leftText);

        topBar.getTitleButton().setText("影院列表");
        leftButton.setImageResource(R.drawable.backicons);
        leftTv.setText("影院");
        layout = (LinearLayout) findViewById(R.id.movie_yingyuan_load);

        // Inflates the loaded-state layout into the movie_yingyuan_load container and tags it with
        // 1.
        setLayout(R.layout.activity_movie_yingyuan_loadtrue, 1);
        // initData starts requests before lister_true creates dynamicBox. Replies only arrive
        // through the Handler, after this call chain has finished, so dynamicBox already exists
        // when case 10 runs.
        initData();

        lister_true();
    }

    private void initData() {
        this.yingYuanListAll = new ArrayList<MovieForYingYuan>();
        this.allAreaParams = new ArrayList<QueryAllAreaParam>();
        this.allValues = new ArrayList<ShangQu>();
        this.allOrder = new ArrayList<OrderForCard>();

        getPhoneInfo();

        // Clears both cache tables before refetching them, so the cache holds only rows saved in
        // cases 13 and 14 of this run.
        liteOrm.dropTable("xingzhengqu");
        liteOrm.dropTable("shangqu");

        // The two fetches run in parallel. The area popup reads only from the cache, so its
        // contents depend on these saves having finished.
        getXingZhengQu();
        getShangQu();


        // First page: areaId and valuesId are still null and order is "0".
        getYingYuanForList(areaId, valuesId, order);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void lister_true() {
        localView = (LinearLayout) findViewById(R.id.ll_quyu);
        sortView = (LinearLayout) findViewById(R.id.ll_sort);
        this.localV = (TextView) findViewById(R.id.txt_quyu);
        this.sortV = (TextView) findViewById(R.id.txt_sort);
        listView = (XListView) findViewById(R.id.movie_yingyuan_listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        dynamicBox = new DynamicBox(this, listView);
        dynamicBox.setLoadingMessage("加载数据中...");
        dynamicBox.setOtherExceptionMessage("暂无影院信息");
        // The loading layout stays up until case 10 hides it or an error case replaces it.
        dynamicBox.showLoadingLayout();

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and resetting pageNo to 1 makes getYingYuanForList start a new
                // generation, so replies still pending from the old list are discarded.
                yingYuanListAll.clear();
                pageNo = 1;
                getYingYuanForList(areaId, valuesId, order);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String time = format.format(date);
                // The refresh indicator stops at once instead of waiting for the reply; the new
                // rows appear later through case 10.
                listView.stopRefresh();
                listView.setRefreshTime(time);
                yingYuanAdapater.notifyDataSetChanged();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page with the same filter and sort. Its reply keeps the
                // current generation, so case 10 appends it.
                pageNo = pageNo + 1;
                getYingYuanForList(areaId, valuesId, order);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String time = format.format(date);
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime(time);
                yingYuanAdapater.notifyDataSetChanged();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is offset by the list header
                intent.putExtra("yingYuan", (MovieForYingYuan) yingYuanAdapater.getItem(position - 1));
                intent.setClass(ActivityYingyuan.this, ActivityMovieShowYingYuan.class);
                startActivity(intent);
            }
        });
        localView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAreas posts message 11 from a thread, but the Handler handles it only after
                // this click handler returns, so setArea has already assigned listViewLocal when
                // case 11 creates the area adapter.
                getAreas();
                setArea(v);
            }
        });
        sortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOrder runs first so that listViewOrder exists when getOrder, on the first
                // tap, binds the sort adapter to it.
                setOrder(v);
                getOrder();
            }
        });
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setAreaAdapter() {
        // The third argument is the label the adapter receives for the all-regions entry.
        areaAdapter = new AreaAdapter(this, allAreaParams, "全部地区");
        listViewLocal.setAdapter(areaAdapter);
    }

    private void setYingYuanAdapter() {
        // The adapter gets the same yingYuanListAll instance that case 10 appends to, so
        // notifyDataSetChanged is enough to show new rows.
        yingYuanAdapater = new MovieYingYuanAdapater(yingYuanListAll, this);
        listView.setAdapter(yingYuanAdapater);
    }

    private void setValueAdapter() {
        valueAdapter = new ValueAdapter(this, allValues);
        listViewSub.setAdapter(valueAdapter);
    }

    private void setOrderAdapter() {
        // The third argument is the label of the default sort option, matching order "0".
        orderAdapter = new SortAdapter(this, allOrder, "智能排序");
        listViewOrder.setAdapter(orderAdapter);
    }

    /**
     * Toggles the region/district popup below the filter bar. On the first call it also creates
     * the popup and its two list click handlers; later calls only show or dismiss it.
     */
    private void setArea(final View v) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // Vertical offset that places the popup under the filter bar. For example, status bar 72 +
        // top bar 144 + filter bar 120 gives 336 pixels.
        final int top = statusBarHeight + topBar.getHeight() + localView.getHeight();
        final View view = LayoutInflater.from(this).inflate(R.layout.movie_select_area, null);
        listViewLocal = (ListView) view.findViewById(R.id.province);
        listViewSub = (ListView) view.findViewById(R.id.county);
        // Popup height is the display height minus twice the top bar and filter bar heights. With
        // a display of 1920, top bar 144 and filter bar 120, that is 1920 − 528 = 1392.
        int height = getWindowManager().getDefaultDisplay().getHeight() - (topBar.getHeight() + localView.getHeight()) * 2;
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, height, false);
            ColorDrawable cd = new ColorDrawable(0);
            // With a non-null background and outside touch enabled, a tap outside the popup
            // dismisses it.
            popupWindow.setBackgroundDrawable(cd);
            popupWindow.update();
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(v, Gravity.TOP, 0, top);
            }
            // While the label still shows "附近" (nearby), the region code is blanked and the
            // district list holds just the all-districts row.
            if (localV.getText().toString().equals("附近")) {
                areaParam.setCode("");
                getAllValues();
            }
            listViewLocal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    areaParam = allAreaParams.get(position);
                    areaAdapter.setSelBgc(view, position);
                    allValues.clear();
                    areaAdapter.notifyDataSetChanged();
                    // The code "-100" marks an "all" row. It yields just the all-districts row
                    // instead of a cache lookup.
                    if (areaParam.getCode().equals("-100")) {
                        getAllValues();
                    } else {
                        getValues();
                    }
                }
            });
            listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any district pick restarts the list at page 1 with a fresh generation.
                    pageNo = 1;
                    valueAdapter.setSelBac(view, position);
                    yingYuanListAll.clear();
                    valuesId = allValues.get(position).getCode();
                    areaId = areaParam.getCode();
                    // An empty region or the "-100" region clears both codes. A real region keeps
                    // its code, and the district code is blanked only when it is "-100". For
                    // example, region "A1" with district "-100" requests ("A1", "").
                    if (areaId != null && areaId.trim().length() > 0) {
                        if (areaId.equals("-100")) {
                            areaId = "";
                            valuesId = "";
                            getYingYuanForList(areaId, valuesId, order);
                        } else {
                            if (valuesId.equals("-100")) {
                                valuesId = "";
                                getYingYuanForList(areaId, valuesId, order);
                            } else {
                                getYingYuanForList(areaId, valuesId, order);
                            }
                        }
                    } else {
                        areaId = "";
                        valuesId = "";
                        getYingYuanForList(areaId, valuesId, order);
                    }
                    if (yingYuanAdapater != null) {
                        yingYuanAdapater.notifyDataSetChanged();
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // The filter label shows the picked district's display text.
                    localV.setText(allValues.get(position).getDisplay1());
                }
            });

        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAtLocation(v, Gravity.TOP, 0, top);
            }
        }


    }

    /**
     * Toggles the sort popup below the filter bar. The popup and its click handler are created on
     * the first call only.
     */
    private void setOrder(View v) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        final int top = statusBarHeight + topBar.getHeight() + sortView.getHeight();
        final View viewOrder = LayoutInflater.from(this).inflate(R.layout.card_shaixuan_sort, null);
        listViewOrder = (ListView) viewOrder.findViewById(R.id.card_shaixuan_sort_select);
        // Popup height is a third of the space below the offset. With display 1920 and top 336:
        // (1920 − 336) / 3 = 528.
        final int height = (getWindowManager().getDefaultDisplay().getHeight() - top) / 3;
        if (popOrder == null) {
            popOrder = new PopupWindow(viewOrder, ViewGroup.LayoutParams.FILL_PARENT, height, false);
            popOrder.setBackgroundDrawable(new BitmapDrawable());
            popOrder.setOutsideTouchable(true);
            popOrder.setFocusable(true);

            if (popOrder.isShowing()) {
                popOrder.dismiss();
            } else {
                popOrder.showAtLocation(v, Gravity.TOP, 0, top);
            }
            listViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    orderAdapter.setSelBac(view, position);
                    // The tapped option's description becomes the label; its code becomes the sort
                    // for a fresh page-1 request that keeps the current region and district codes.
                    sortV.setText(allOrder.get(position).getDesc());
                    if (popOrder.isShowing()) {
                        popOrder.dismiss();
                    }
                    pageNo = 1;
                    yingYuanListAll.clear();
                    order = allOrder.get(position).getCode();
                    getYingYuanForList(areaId, valuesId, order);
                    if (yingYuanAdapater != null) {
                        yingYuanAdapater.notifyDataSetChanged();
                    }
                }
            });
        } else {
            if (popOrder.isShowing()) {
                popOrder.dismiss();
            } else {
                popOrder.showAtLocation(v, Gravity.TOP, 0, top);
            }
        }


    }

    /**
     * Supplies the district list for "all regions" or "nearby": just the "-100" all-districts row,
     * delivered through case 12 like a cache result.
     */
    private void getAllValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ShangQu> shangQus = new ArrayList<ShangQu>();
                ShangQu shangQuRadio = new ShangQu("", "-100", "", "全部商区", "全部商区", "00", "", "", "");
                shangQus.add(shangQuRadio);
                Message message = new Message();
                message.what = 12;
                message.obj = shangQus;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Binds the reload button to rebuild the whole screen by running initView again.
     */
    private void lister_false() {
        resLoad = (Button) findViewById(R.id.resLoad);
        resLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
            }
        });
    }

    /**
     * Loads every cached region row on a worker thread and posts it as message 11. Failures are
     * reported to the crash reporter and nothing is posted, so the popup keeps its previous rows.
     */
    private void getAreas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<QueryAllAreaParam> arr = (ArrayList<QueryAllAreaParam>) liteOrm.query(QueryAllAreaParam.class);
                    Message message = new Message();
                    message.what = 11;
                    message.obj = arr;
                    handler.sendMessage(message);

                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    /**
     * Loads the cached districts whose display2 equals the selected region's code, then posts them
     * as message 12.
     */
    private void getValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryBuilder qb = new QueryBuilder(ShangQu.class).where(WhereBuilder.create().equals("display2", areaParam.getCode()));
                    List<ShangQu> shangQus = liteOrm.query(qb);
                    ShangQu shangQuRadio = new ShangQu("", "-100", "", "全部商区", "全部商区", "00", "", "", "");
                    // Inserted at index 0 so the all-districts entry heads the list, which the
                    // "-100" check in the district click handler depends on.
                    shangQus.add(0, shangQuRadio);
                    Message message = new Message();
                    message.what = 12;
                    message.obj = shangQus;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * Builds the three fixed sort options with codes "0", "1" and "2" (smart order, nearest,
     * highest rated). It refills allOrder in place so an existing adapter only needs to be
     * notified.
     */
    private void getOrder() {
        OrderForCard orderForCard0 = new OrderForCard("0", "智能排序");
        OrderForCard orderForCard1 = new OrderForCard("1", "距离最近");
        OrderForCard orderForCard2 = new OrderForCard("2", "评分最高");
        allOrder.clear();
        allOrder.add(orderForCard0);
        allOrder.add(orderForCard1);
        allOrder.add(orderForCard2);
        if (orderAdapter == null) {
            setOrderAdapter();
        } else {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches all cinema regions from the service and hands them to case 13 for caching. The
     * device model and IMEI go with the request.
     */
    private void getXingZhengQu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplMovieManager implMovieManager = new ImplMovieManager();
                    implMovieManager.queryAllRegionOfCinema(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo bYinfo, Object o) {
                            // Only respCode "00" is cached. Any other code posts nothing, and the
                            // region table stays empty after the drop in initData.
                            if (bYinfo.getRespCode().equals("00")) {
                                Message message = new Message();
                                message.what = 13;
                                message.obj = o;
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

    /**
     * Fetches all cinema business districts from the service and hands them to case 14 for
     * caching.
     */
    private void getShangQu() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplMovieManager implMovieManager = new ImplMovieManager();
                    implMovieManager.queryAllDistrictOfCinema(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo bYinfo, Object o) {
                            if (bYinfo.getRespCode().equals("00")) {
                                Message message = new Message();
                                message.what = 14;
                                message.obj = o;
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

    /**
     * Requests one page of 10 cinemas for the given region, district and sort, plus the stored
     * location, on a worker thread. The reply is posted as message 10, tagged with the generation
     * current when the call was made.
     */
    private void getYingYuanForList(final String areaId, final String valuesId, final String sortId) {
        SharedPreferences sp = getSharedPreferences("jylocal", Context.MODE_PRIVATE);
        final String lat = sp.getString("lat", "");
        final String lng = sp.getString("lng", "");
        final String page = pageNo + "";
        // A page-1 call starts a new list, so the generation moves on. Load-more calls keep the
        // current generation so their rows are appended.
        if (pageNo == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplMovieManager implMovieManager = new ImplMovieManager();
                    // pageNo is read when this method is called, not when the worker thread
                    // builds the request. lat and lng fall back to empty strings if never stored
                    // under "jylocal".
                    implMovieManager.getMovieForYingYuan(areaId, valuesId, sortId, page, "10", lat, lng, PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo bYinfo, Object o) {
                            // Success is judged by getSuccess() being "true"; any other value is
                            // passed to CustException.sendConnTimeOut along with the Handler.
                            if (bYinfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 10;
                                message.arg1 = generation;
                                message.obj = o;
                                handler.sendMessage(message);

                            } else {
                                CustException.sendConnTimeOut(handler, bYinfo);
                            }
                        }
                    });
                } catch (Exception e) {
                    // A thrown exception is reported and turned into message 55, so the screen
                    // shows the no-data layout instead of loading indefinitely.
                    CrashReport.postCatchedException(e);
                    Message message = new Message();
                    message.what = 55;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Replaces whatever the load container holds with a freshly inflated layout, tagging its root
     * view with tag2.
     */
    private void setLayout(int id, int tag2) {
        if (layout.getChildCount() > 0) layout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(id, null);
        view.setTag(tag2);
        layout.addView(view);
    }

    /**
     * Posts an empty message whose what is tag2 from a worker thread, so the Handler reacts to it
     * on the main thread.
     */
    private void setView(final int tag2) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = tag2;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Both values are sent with every service request. The IMEI comes from
     * TelephonyManager.getDeviceId, which needs the phone-state permission.
     */
    private void getPhoneInfo() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        this.IMEI = tm.getDeviceId();
        this.PHONETYPE = android.os.Build.MODEL;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back finishes the activity. Returning false leaves the event unconsumed for further
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }


}
