/*
 * Builds the culture-card home screen: a merchant list whose header holds a banner pager, a
 * merchant-category grid and four shortcuts to card services. onCreateView reads the device id and
 * model, creates a main-thread Handler, inflates the views and starts three worker threads that
 * fetch banners, categories and a page of merchants. Each fetch callback posts a Message (what 12,
 * 11 or 10) to the Handler, which fills the shared lists and creates each adapter on first arrival
 * or refreshes it afterwards. Taps open card-service, search, category or merchant-detail
 * activities, and refresh or load-more fetch merchants again by pageNo.
 */
package com.symeria.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.card.ActivityCardBind;
import com.symeria.activity.card.ActivityCardDetailDeal;
import com.symeria.activity.card.ActivityChangeCardPwd;
import com.symeria.activity.card.ActivityInquireBalance;
import com.symeria.activity.card.ActivityMerInfo;
import com.symeria.activity.card.ActivityShopDetail;
import com.symeria.activity.show.ResearchShowActivity;
import com.symeria.adapter.BaseAdapter;
import com.symeria.adapter.CardHomePagerAdapter;
import com.symeria.adapter.Card_MyGridViewOne;
import com.symeria.adapter.ViewHolder;
import com.symeria.ajframe.R;
import com.symeria.config.AllUrl;
import com.symeria.impl.ICardManager;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.TCardSubMer;
import com.symeria.model.TCoreParam;
import com.symeria.util.GlideUtils;
import com.symeria.util.MathUtil;
import com.symeria.util.SortArrayList;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.symeria.widget.viewpage.CirclePageIndicator;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文化卡界面
 */
public class CardFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View mMainView;
    private Intent intent;
    /**
     * The device id and model are read once by getPhoneInfo and sent with every fetch, so they
     * must be set before initData starts the worker threads.
     */
    private String IMEI;
    private String PHONETYPE;

    private TopBar topBar;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView leftTv;
    private TextView rightTv;
    private XListView listView;
    /**
     * Header row holding the banner pager, the category grid and the four card-service shortcuts.
     * It sits above the merchant rows and shifts their list positions.
     */
    private View viewHeader;

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private List<Banner> banners;
    private CardHomePagerAdapter pagerAdapter;

    private GridView mGridViewOne;
    private Card_MyGridViewOne myadapter1;
    private List<TCoreParam> coreParams;

    private List<TCoreParam> tCoreParams;
    private List<TCardSubMer> tCardSubMers;
    private BaseAdapter<TCardSubMer> baseAdapter;
    /**
     * Shows a loading layout over the merchant list until the first merchant page arrives.
     */
    private DynamicBox box;
    /**
     * Created on the UI thread. It is the only path by which the worker-thread callbacks reach the
     * lists and adapters.
     */
    private Handler handler;

    private LinearLayout card_pwd;
    private LinearLayout card_yue;
    private LinearLayout card_detail;
    private LinearLayout card_bind;
    /**
     * The 1-based merchant page to fetch. A value of 1 makes case 10 replace the list, and any
     * higher value makes it append. It is changed on the UI thread and read when getCard's worker
     * thread runs.
     */
    private int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before initView, because initView leads to initData, which starts the threads
        // that send IMEI and PHONETYPE.
        getPhoneInfo();
        // The no-argument Handler binds to the current thread's Looper, which is the main one
        // here, so handleMessage runs on the UI thread.
        handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Merchant page. A first page replaces the existing items, later pages are
                    // appended, and the list adapter is created only when the first page arrives.
                    case 10:
                        // A payload that is not an ArrayList is dropped, and the loading layout
                        // then stays visible.
                        if (msg.obj instanceof ArrayList) {
                            box.hideAll();
                            if (pageNo == 1) {
                                tCardSubMers.clear();
                            }
                            for (TCardSubMer tCardSubMer : (ArrayList<TCardSubMer>) msg.obj) {
                                tCardSubMers.add(tCardSubMer);
                            }
                            if (baseAdapter == null) {
                                setAdapter();
                            } else {
                                baseAdapter.notifyDataSetChanged();
                            }

                        }
                        break;
                    // Category list: each message appends to coreParams, and that list is never
                    // cleared.
                    case 11:
                        if (msg.obj instanceof ArrayList) {
                            for (TCoreParam tCoreParam : (ArrayList<TCoreParam>) msg.obj) {
                                coreParams.add(tCoreParam);
                            }
                            SortArrayList bean = new SortArrayList();
                            // After sorting with the SortArrayList comparator, the element that
                            // sorts last is removed and a synthetic entry is appended. For
                            // example, 8 categories arriving give 7 sorted ones plus 全部分类 as the
                            // 8th, last cell.
                            Collections.sort(coreParams, bean);
                            if (coreParams != null && coreParams.size() > 0) {
                                coreParams.remove(coreParams.size() - 1);
                            }
                            // This synthetic 全部分类 entry always ends up as the grid's last cell,
                            // and onItemClick passes it on like any real category.
                            TCoreParam tCoreParam = new TCoreParam("0000", "-1", "商户类型", "全部分类", "", "00", "", "", "");
                            coreParams.add(tCoreParam);

                            // The grid adapter holds coreParams itself, so later messages only
                            // need notifyDataSetChanged.
                            if (myadapter1 == null) {
                                setMenuAdapter();
                            } else {
                                myadapter1.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 12:
                        // Each banner message appends to banners, and that list is never cleared.
                        for (Banner banner : (List<Banner>) msg.obj) {
                            banners.add(banner);
                        }
                        // The pager adapter and the indicator are wired only on the first banner
                        // message. Later messages only refresh the pager.
                        if (pagerAdapter == null) {
                            pagerAdapter = new CardHomePagerAdapter(banners, getActivity());
                            viewPager.setAdapter(pagerAdapter);
                            indicator.setViewPager(viewPager);
                        }
                        pagerAdapter.notifyDataSetChanged();
                        break;
                }
            }

        };
        initView(inflater, container);
        return mMainView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // 获取主界面View****************************************
        mMainView = inflater.inflate(R.layout.card_fragment, container, false);
        // Inflated without a parent because initData attaches it through addHeaderView.
        viewHeader = inflater.inflate(R.layout.card_fragment_list_header, null);
        // 获取控件***********************************************
        topBar = (TopBar) mMainView.findViewById(R.id.card_topBar);
        leftButton = (ImageButton) mMainView.findViewById(R.id.leftButton);
        rightButton = (ImageButton) mMainView.findViewById(R.id.rightButton);
        leftTv = (TextView) mMainView.findViewById(R.id.leftText);
        rightTv = (TextView) mMainView.findViewById(R.id.rightText);
        listView = (XListView) mMainView.findViewById(R.id.card_listview);

        // 调整控件**************************************************
        rightButton.setBackgroundResource(R.drawable.research);
        rightButton.setOnClickListener(this);

        viewPager = (ViewPager) viewHeader.findViewById(R.id.card_viewPage);
        indicator = (CirclePageIndicator) viewHeader.findViewById(R.id.indicators);
        mGridViewOne = (GridView) viewHeader.findViewById(R.id.card_gridview_layout1);

        card_yue = (LinearLayout) viewHeader.findViewById(R.id.card_yue);
        card_pwd = (LinearLayout) viewHeader.findViewById(R.id.card_pwd);
        card_detail = (LinearLayout) viewHeader.findViewById(R.id.card_detail);
        card_bind = (LinearLayout) viewHeader.findViewById(R.id.card_bind);

        // The loading layout wraps the merchant list and is removed only by hideAll in case 10.
        box = new DynamicBox(getActivity(), listView);
        box.setLoadingMessage("正在加载");
        box.showLoadingLayout();
        initData();
    }

    private void listener() {
        card_yue.setOnClickListener(this);
        card_pwd.setOnClickListener(this);
        card_detail.setOnClickListener(this);
        card_bind.setOnClickListener(this);
        mGridViewOne.setOnItemClickListener(this);
        // Pull-to-load-more is switched off at start. onLoadMore below still advances pageNo
        // whenever it is called.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // getCard is asynchronous, so the refresh indicator stops before any new data
                // arrives. The fetched first page replaces the existing list.
                pageNo = 1;
                getCard();
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Raising pageNo before getCard makes the fetch ask for the next page. Because
                // pageNo is then above 1, case 10 appends rather than replaces.
                pageNo++;
                getCard();
                listView.stopLoadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表前有刷新头和自定义头部，故减2
                if (position < 2) {
                    return;
                }
                // For example, position 2 is the first merchant, index 0 in tCardSubMers.
                TCardSubMer tCardSubMer = tCardSubMers.get(position - 2);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActivityShopDetail.class);
                intent.putExtra("TCardSubMerForPage", tCardSubMer);
                intent.putExtra("form", "1");
                startActivity(intent);
            }
        });

    }

    private void initData() {
        // 初始化数据************************************************
        topBar.getTitleButton().setText("文化卡");
        // Clears the left button's background, so no image shows there on this screen.
        leftButton.setBackgroundDrawable(null);
        coreParams = new ArrayList<>();
        banners = new ArrayList<>();
        // 初始化数据*************************************************
        tCoreParams = new ArrayList<>();
        tCardSubMers = new ArrayList<>();
        // The header is added before any adapter is set, since setAdapter only runs later from the
        // Handler once merchants arrive.
        listView.addHeaderView(viewHeader);

        // The three fetches run on separate threads, so their messages can arrive in any order.
        // Each Handler case builds its own adapter on first use, so none of them waits on another.
        getBanner();
        getMenus();
        getCard();
        // Listeners are attached after the lists above exist, because the click handlers index
        // into coreParams and tCardSubMers.
        listener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header, so its positions index coreParams directly, including the
        // synthetic last entry.
        TCoreParam tCoreParam = coreParams.get(position);
        intent = new Intent(getActivity(), ActivityMerInfo.class);
        intent.putExtra("title", tCoreParam);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new Intent. Each case only sets the target class, plus a "type" extra
        // for the search button, before the shared startActivity call.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.card_bind:
                intent.setClass(getActivity(), ActivityCardBind.class);
                break;
            case R.id.card_detail:
                intent.setClass(getActivity(), ActivityCardDetailDeal.class);
                break;
            case R.id.rightButton:
                intent.putExtra("type", "wenhuaka");
                intent.setClass(getActivity(), ResearchShowActivity.class);
                break;
            case R.id.card_yue:
                intent.setClass(getActivity(), ActivityInquireBalance.class);
                break;
            case R.id.card_pwd:
                intent.setClass(getActivity(), ActivityChangeCardPwd.class);
                break;
            default:
                break;
        }
        startActivity(intent);
    }

    private void setAdapter() {
        baseAdapter = new BaseAdapter<TCardSubMer>(getActivity(), tCardSubMers,
                R.layout.home_card_listview_item) {
            @Override
            public void setViewValue(ViewHolder helper, int position) {
                ImageView view = helper.getImageView(R.id.home_list_item_image);
                // The picture URL is the static host base from AllUrl followed by the merchant's
                // picture path, and R.drawable.heng1 is passed along with it.
                GlideUtils.with(getActivity(), AllUrl.HTTP_BANNER + tCardSubMers.get(position).getMobilePicUrl(), R.drawable.heng1, view);
                TextView viewName = helper.getTextView(R.id.home_list_item_name);
                viewName.setText(tCardSubMers.get(position).getMerName());
                TextView viewAddress = helper.getTextView(R.id.home_list_item_address);
                viewAddress.setText(tCardSubMers.get(position).getAdress());
                LinearLayout viewPhone = (LinearLayout) helper.getView(R.id.home_list_item_phone);
                // The container and score are emptied first, so a recycled row view is filled
                // again for the current merchant.
                viewPhone.removeAllViews();
                helper.getTextView(R.id.home_list_item_score).setText("");
                if (viewPhone.getChildCount() == 0) {
                    try {
                        // A null or non-numeric merScore throws here and skips the score and the
                        // stars.
                        float score = Float.parseFloat(tCardSubMers.get(position)
                                .getMerScore());
                        // MathUtil.getGrade turns the raw score into the number of filled stars.
                        // The loop always adds five stars, the first gread of them filled and the
                        // rest grey. For example, a gread of 3 gives 3 filled and 2 grey stars.
                        int gread = MathUtil.getGrade(score);
                        TextView viewScore = helper.getTextView(R.id.home_list_item_score);
                        // Float division keeps the tenths, so a merScore of "45" shows as 4.5.
                        viewScore.setText(score / 10 + "");
                        for (int i = 1; i <= 5; i++) {
                            ImageView imagestar = new ImageView(getActivity());
                            if (i <= gread) {
                                imagestar.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stared));
                            } else {
                                imagestar.setImageBitmap(BitmapFactory
                                        .decodeResource(getResources(), R.drawable.stargary));
                            }
                            viewPhone.addView(imagestar);
                        }
                    } catch (Exception e) {
                        // The row was already cleared above, so a failed parse leaves it with no
                        // score and no stars, and the exception is reported through CrashReport.
                        CrashReport.postCatchedException(e);
                    }
                }

            }

            @Override
            public void initView(ViewHolder helper) {
                // Registers each row view id with the holder so that setViewValue can look them
                // up.
                helper.addView(R.id.home_list_item_image);
                helper.addView(R.id.home_list_item_name);
                helper.addView(R.id.home_list_item_address);
                helper.addView(R.id.home_list_item_phone);
                helper.addView(R.id.home_list_item_score);
            }
        };
        listView.setAdapter(baseAdapter);
    }

    private void setMenuAdapter() {
        // 第一行gridview
        myadapter1 = new Card_MyGridViewOne(getActivity(), coreParams);
        mGridViewOne.setAdapter(myadapter1);
    }

    /**
     * 获取文化卡商户分类信息
     */
    private void getMenus() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplCardManager implMerchantManager = new ImplCardManager();
                    // Sends the same queryFirstPageForCard request as getCard, with the current
                    // pageNo, which is 1 when called from initData. This callback forwards its
                    // second result argument as the category list (what 11), while getCard
                    // forwards its third.
                    implMerchantManager.queryFirstPageForCard("" + pageNo, "10",
                            PHONETYPE, IMEI,
                            new ICardManager.OnGetState() {
                                @Override
                                public void setState(BYinfo byinfo, Object obj, Object page) {
                                    // Any success flag other than "true" shows the server's
                                    // respInfo as a toast and posts nothing.
                                    if (byinfo.getSuccess().equals("true")) {
                                        Message msg = new Message();
                                        msg.what = 11;
                                        msg.obj = obj;
                                        handler.sendMessage(msg);
                                    } else {
                                        Toast.makeText(getActivity(), byinfo.getRespInfo(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void setState(BYinfo byinfo, Object page) {

                                }
                            });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    /**
     * 获取文化卡商户信息
     */
    private void getCard() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplCardManager implMerchantManager = new ImplCardManager();
                    // Here the third callback argument is taken as the merchant page and posted as
                    // what 10, for case 10 to merge by pageNo.
                    implMerchantManager.queryFirstPageForCard("" + pageNo, "10",
                            PHONETYPE, IMEI,
                            new ICardManager.OnGetState() {
                                @Override
                                public void setState(BYinfo byinfo, Object page, Object obj) {
                                    if (byinfo.getSuccess().equals("true")) {
                                        Message msg = new Message();
                                        msg.what = 10;
                                        msg.obj = obj;
                                        handler.sendMessage(msg);
                                    } else {
                                        Toast.makeText(getActivity(), byinfo.getRespInfo(), Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void setState(BYinfo byinfo, Object page) {

                                }
                            });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * 获取首页轮播图信息
     */
    private void getBanner() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String coreIndex = "06";

                    ImplMovieManager manager = new ImplMovieManager();
                    manager.getBannerList(coreIndex, "1", "10", PHONETYPE,
                            IMEI, new IMovieManager.IGetState() {
                                @Override
                                public void getState(BYinfo byinfo, Object page) {
                                    // Only respCode "00" posts the callback's page argument as the
                                    // banner list (what 12). Any other code sends no message, and
                                    // the pager stays empty.
                                    if (byinfo.getRespCode().equals("00")) {
                                        Message message = new Message();
                                        message.what = 12;
                                        message.obj = page;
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
     * 获取手机信息
     */
    private void getPhoneInfo() {
        // Runs on the UI thread before any fetch starts. getDeviceId requires the phone-state
        // permission.
        TelephonyManager tm = (TelephonyManager) getActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = tm.getDeviceId();
        PHONETYPE = Build.MODEL;
    }
}
