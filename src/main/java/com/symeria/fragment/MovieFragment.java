/*
 * Shows the movie home screen: a banner pager sits in a list header above a paged list of hot
 * movies, and both are loaded from the movie service on background threads. initView inflates the
 * views and shows the loading box. The handler is created next, and only then does initData start
 * the banner and first-page fetches and wire the listeners, so the handler exists before any
 * worker thread can post to it. Workers report through Message codes on the handler, which appends
 * results to the shared banners and movieListAll lists and creates each adapter on the first data.
 * pageNo and listGeneration together let a refresh discard pages from older loads.
 */
package com.symeria.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeria.activity.movie.ActivityMovieSelect;
import com.symeria.activity.movie.ActivityYingyuan;
import com.symeria.adapter.MovieHomePagerAdapter;
import com.symeria.adapter.MovieHotAdapater;
import com.symeria.ajframe.R;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.MovieForList;
import com.symeria.util.CustException;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.symeria.widget.viewpage.CirclePageIndicator;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
public class MovieFragment extends BaseFragment {
    // Created in onCreateView on the UI thread, so handleMessage runs there and may touch views;
    // worker threads only post Messages to it.
    private Handler handler;
    private CirclePageIndicator indicator;
    private ViewPager viewPager;
    private View mMainView, mHeaderView;
    private List<Banner> banners;
    private MovieHomePagerAdapter pagerAdapter;

    private ImageView btn_hot, btn_yingyuan;
    private XListView listView;
    private MovieHotAdapater hotAdapater;
    // Next page to request, starting at 1. Refresh and the hot button reset it to 1, and load-more
    // raises it.
    private int pageNo = 1;
    // Raised each time a page-1 load starts. Every list Message carries, in arg1, the value
    // current when its load began, so results of an older load can be recognised and dropped.
    private int listGeneration = 0;
    private DynamicBox dynamicBox;
    // Backing list shared with hotAdapater. The handler appends to it and refresh clears it, both
    // on the UI thread.
    private List<MovieForList> movieListAll;
    private String IMEI, PHONETYPE;

    //顶部工具条
    private TopBar topBar;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView leftTv;
    private TextView rightTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        // Drops a stale result from a load begun before the latest page-1 request.
                        // For example, page 3 is in flight under generation 1 when refresh starts
                        // generation 2; its arg1 is 1, so it is ignored.
                        if (msg.arg1 != listGeneration) break;
                        dynamicBox.hideAll();
                        List<MovieForList> movieLists = (List<MovieForList>) msg.obj;
                        for (MovieForList list : movieLists) movieListAll.add(list);
                        // The adapter wraps movieListAll itself, so later appends only need
                        // notifyDataSetChanged.
                        if (hotAdapater == null) {
                            hotAdapater = new MovieHotAdapater(movieListAll, getActivity());
                            listView.setAdapter(hotAdapater);
                        }
                        hotAdapater.notifyDataSetChanged();
                        if (movieListAll.size() <= 9) listView.setPullLoadEnable(false);
                        break;
                    case 11:
                        // Banners are appended and never cleared; getBanner runs once per view
                        // creation, from initData.
                        List<Banner> banneres = (List<Banner>) msg.obj;
                        for (Banner banner : banneres) banners.add(banner);
                        // The indicator is attached only once, when the first banner list creates
                        // the adapter.
                        if (pagerAdapter == null) {
                            pagerAdapter = new MovieHomePagerAdapter(banners, getActivity());
                            viewPager.setAdapter(pagerAdapter);
                            indicator.setViewPager(viewPager);

                        }
                        pagerAdapter.notifyDataSetChanged();
                        break;
                    case 50:
                        // Codes 50, 55 and 400 replace the content with the DynamicBox exception
                        // layout; 55 is posted by getMoviesForList when its fetch throws.
                        dynamicBox.setOtherExceptionMessage("用户过期");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                    case 55:
                        dynamicBox.setOtherExceptionMessage("暂无热门电影数据");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                    case 400:
                        dynamicBox.setOtherExceptionMessage("连接超时");
                        dynamicBox.setOtherExceptionTitle("");
                        dynamicBox.setOtherExceptionVisibility(View.GONE);
                        dynamicBox.showExceptionLayout();
                        break;
                }
            }
        };
        initData();
        return mMainView;
    }

    /*初始化视图*/
    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent because it becomes a list header, added in initData.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.movie_home_header, null);
        /* 主页 layout */
        mMainView = inflater.inflate(R.layout.movie_fragment, container, false);
        /* 顶部工具条、左右按钮、TextView */
        topBar = (TopBar) mMainView.findViewById(R.id.movie_topBar);
        leftButton = (ImageButton) mMainView.findViewById(R.id.leftButton);
        rightButton = (ImageButton) mMainView.findViewById(R.id.rightButton);
        leftTv = (TextView) mMainView.findViewById(R.id.leftText);
        rightTv = (TextView) mMainView.findViewById(R.id.rightText);

        viewPager = (ViewPager) mHeaderView.findViewById(R.id.movie_viewPage);
        indicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
        btn_hot = (ImageView) mHeaderView.findViewById(R.id.movie_btn_hot);
        btn_yingyuan = (ImageView) mHeaderView.findViewById(R.id.movie_btn_yingyuan);
        listView = (XListView) mMainView.findViewById(R.id.movie_listview);

        // DynamicBox wraps the list so that loading and error layouts stand in for it until the
        // handler calls hideAll on the first accepted page.
        dynamicBox = new DynamicBox(getActivity(), listView);
        dynamicBox.setLoadingMessage("正在加载...");
        dynamicBox.showLoadingLayout();
    }


    /*初始化数据*/
    private void initData() {
         /* 顶部工具条、左右按钮、TextView */
        topBar.getTitleButton().setText("电影");
        leftButton.setBackgroundDrawable(null);

        // Must run before getBanner and getMoviesForList, whose threads send PHONETYPE and IMEI
        // with every request.
        getPhoneInfo();
        banners = new ArrayList<Banner>();
        getBanner();
        // Adding the header before any adapter is set keeps it above the movie rows.
        listView.addHeaderView(mHeaderView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        movieListAll = new ArrayList<MovieForList>();
        getMoviesForList();
        lister();
    }

    /*各控件的监听*/
    private void lister() {
        /*XListView监听*/
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Clearing the list and putting pageNo back to 1 makes getMoviesForList start a
                // new generation, so pages still in flight are dropped.
                movieListAll.clear();
                pageNo = 1;
                getMoviesForList();
                String time = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss").format(new Date());
                // The refresh indicator stops at once rather than when data arrives; the loading
                // layout is not shown again here.
                listView.stopRefresh();
                listView.setRefreshTime(time);
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the fetch so the worker requests the next page;
                // getMoviesForList captures the value immediately.
                pageNo++;
                getMoviesForList();
                listView.stopLoadMore();
            }
        });
        btn_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_hot.setBackgroundResource(R.drawable.btn_movie_hot);
                btn_yingyuan.setBackgroundResource(R.drawable.btn_movie_yingyuan_normal);
                // Same reset as pull-to-refresh, after which the adapter is re-attached and
                // load-more is enabled again.
                movieListAll.clear();
                pageNo = 1;
                getMoviesForList();
                hotAdapater.notifyDataSetChanged();
                listView.setAdapter(hotAdapater);
                listView.setPullLoadEnable(true);
            }
        });
        btn_yingyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityYingyuan.class);
                startActivity(intent);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions count the rows above the first movie, including mHeaderView, so two is
                // subtracted: position 2 maps to movie 0.
                intent.putExtra("movieInfo", (MovieForList) hotAdapater.getItem(position - 1 - 1));
                intent.setClass(getActivity(), ActivityMovieSelect.class);
                startActivity(intent);
            }
        });
    }

    private void getPhoneInfo() {
        /*获取PHONETYPE/IMEI*/
        TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null where no device ID is
        // available; the value is passed unchanged to every request.
        IMEI = telephonyManager.getDeviceId();
        PHONETYPE = android.os.Build.MODEL;
    }

    private void getBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fixed arguments ask for page 1 with up to 10 banners of type "02". Only
                    // response code "00" posts code 11; any other code is dropped without a
                    // message.
                    new ImplMovieManager().getBannerList("02", "1", "10", PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo info, Object obj) {
                            if (info.getRespCode().equals("00")) {
                                Message message = new Message();
                                message.what = 11;
                                message.obj = obj;
                                handler.sendMessage(message);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions are only reported to Bugly; no error layout is shown for banners.
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    @SuppressLint("SimpleDateFormat")
    private void onLoad() {
        pageNo++;
        getMoviesForList();
        String time = new SimpleDateFormat("yyyy-MM-dd   hh:mm:ss").format(new Date());
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(time);
    }

    private void getMoviesForList() {
        // Page and generation are captured on the calling thread, so later changes to pageNo or
        // listGeneration do not affect this request.
        final String page = pageNo + "";
        // Only a page-1 load starts a new generation; load-more pages share the current one and
        // are therefore accepted.
        if (pageNo == 1) listGeneration++;
        final int generation = listGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // pageNo is read when the thread is started, not when it runs. The page size
                    // "10" matches the <= 9 check on the list size.
                    new ImplMovieManager().getMoviesForList(page, "10", PHONETYPE, IMEI,

                            new IMovieManager.IGetState() {
                                @Override
                                public void getState(BYinfo info, Object obj) {
                                    if (info.getRespCode().equals("00")) {
                                        Message message = new Message();
                                        message.what = 10;
                                        message.arg1 = generation;
                                        message.obj = obj;
                                        handler.sendMessage(message);
                                    } else {
                                        // Any non-"00" response is handed to CustException
                                        // together with the handler, which is used to post an
                                        // error message.
                                        CustException.sendConnTimeOut(handler, info);
                                    }
                                }
                            });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    // A fetch that throws shows the "no hot movies" layout through code 55.
                    Message message = new Message();
                    message.what = 55;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
