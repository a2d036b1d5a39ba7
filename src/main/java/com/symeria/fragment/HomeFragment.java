/*
 * Builds the home screen: a pull-to-refresh list whose header holds a banner pager, a row of movie
 * posters and a grid of performance types, with merchant cards as the list rows. Each data set is
 * fetched on its own background thread through a manager object. The manager's callback posts a
 * Message to the handler made in onCreateView, and that handler merges the data into this
 * fragment's lists and refreshes the views. pageNo is shared between card paging and the movie
 * request. The top bar's right button opens login or posts an EventBus event, depending on whether
 * a user id is set; its icon is redrawn on resume and on UserState events.
 */
package com.symeria.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Base64;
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

import com.symeria.activity.card.ActivityShopDetail;
import com.symeria.activity.movie.ActivityMovieSelect;
import com.symeria.activity.show.ShowActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.user.SettingActivity;
import com.symeria.adapter.BaseAdapter;
import com.symeria.adapter.HomeBannerViewPage;
import com.symeria.adapter.Show_MyGridViewOne;
import com.symeria.adapter.ViewHolder;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICardManager;
import com.symeria.impl.IHomeFragment;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.IShowManager;
import com.symeria.impl.IUserManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.impl.ImplHomeFragment;
import com.symeria.impl.ImplMovieManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.FilmsByCinema;
import com.symeria.model.MovieForList;
import com.symeria.model.TAppVersion;
import com.symeria.model.TCardSubMer;
import com.symeria.model.TCoreParam;
import com.symeria.model.TPerformType;
import com.symeria.util.CustException;
import com.symeria.util.GlideUtils;
import com.symeria.util.MathUtil;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.symeria.widget.viewpage.CirclePageIndicator;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment {
    private DynamicBox dynamicBox;
    private TextView txtMoreMovie, txtMoreVen,txtMorecard;
    private HomeBannerViewPage pagerAdapter;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private List<Banner> banners;
    private Handler handler;
    private List<MovieForList> movieListAll;
    private List<TCoreParam> tCoreParams;
    private GridView gridView;
    private List<TPerformType> performTypes;
    private TopBar topBar;
    private ImageButton leftButton, rightButton;
    private LinearLayout layout;
    private List<Drawable> movieImages;
    private Show_MyGridViewOne myadapter1;
    private List<TCardSubMer> tCardSubMers;
    private XListView listView;
    private BaseAdapter<TCardSubMer> baseAdapter;
    private Intent intent;
    /**
     * Current card page, starting at 1; refresh sets it back to 1 and load-more raises it, and the
     * handler clears the card list only when it is 1.
     */
    private int pageNo = 1;
    private int movieIndex = 0;
    private FilmsByCinema cinema;
    private View mMainView;
    private SweetAlertDialog newVersionDialog;
    private View headerView;
    private String IMEI, PHONETYPE;
    /**
     * Set to true only by a tap on the right button, so JumpLoginState navigates for that tap and
     * not when called from onCreateView; JumpLoginState clears it after acting.
     */
    private boolean Flag =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created with no looper argument, so it binds to the thread running onCreateView, the
        // main thread. The background fetches post here, so all list and view updates happen on
        // the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes: 10 banners, 11 movies, 12 cards, 13 performance types, 14 version, 5
                // error page, 15 and 400 a toast from BYinfo; any other code, such as the banner
                // failure code 0, matches no case and is ignored.
                switch (msg.what) {
                    case 10:
                        // Anything other than an ArrayList payload is skipped. Banners are
                        // appended, and a new pager adapter is built from the whole list each time
                        // this case runs.
                        if (msg.obj instanceof ArrayList) {
                            for (Banner banner : (List<Banner>) msg.obj) {
                                banners.add(banner);
                            }
                            pagerAdapter = new HomeBannerViewPage(getActivity(), banners);
                            viewPager.setAdapter(pagerAdapter);
                            indicator.setViewPager(viewPager);
                        }
                        break;
                    case 13:
                        List<TPerformType> featSqueList = (List<TPerformType>) msg.obj;
                        for (TPerformType type : featSqueList) {
                            performTypes.add(type);
                        }
                        // After the fetched types, one extra entry with id "-1" and the label "全部"
                        // ("all") is appended, so it is the last tile in the grid.
                        TPerformType type =  new TPerformType("-1","全部","");
                        performTypes.add(type);
                        // The grid adapter is created only once; later messages reuse it and only
                        // notify it of the change.
                        if (myadapter1 == null) {
                            myadapter1 = new Show_MyGridViewOne(getActivity(), performTypes);
                            gridView.setAdapter(myadapter1);
                        }
                        myadapter1.notifyDataSetChanged();
                        break;
                    case 11:
                        if (msg.obj instanceof ArrayList) {
                            for (MovieForList movie : (List<MovieForList>) msg.obj) {
                                movieListAll.add(movie);

                            }
                            // movieListAll is created in initData before any fetch starts, so this
                            // test always passes. getImage then adds poster views for every entry
                            // currently in the list.
                            if (movieListAll != null) {
                                getImage();
                            }
                        }
                        break;
                    case 14:
                        final TAppVersion version= (TAppVersion) msg.obj;
                        // The version object is compared with a fixed version string; the update
                        // dialog opens only when they differ.
                        if(!"symeria_1.2.9".equals(version.getAppVersion())){
                            openNewVersionDialog(version);
                        }
                        break;
                    case 12:
                        if (msg.obj instanceof ArrayList) {
                            // The loading layout shown in initView stays up until the first card
                            // page, or an error page, arrives.
                            dynamicBox.hideAll();
                            List<TCardSubMer> t= (List<TCardSubMer>) msg.obj;
                            if (pageNo == 1) {
                                // the first page (also a refresh's) replaces what the list holds
                                tCardSubMers.clear();
                            }
                            // A null page only clears on page 1; the adapter is still created or
                            // notified below.
                            if(t!=null){
                                for (TCardSubMer tCardSubMer : t
                                        ) {
                                    // Each later page is appended to the list the adapter already holds.
                                    tCardSubMers.add(tCardSubMer);
                                }
                            }
                            // The first card message creates the adapter over tCardSubMers. Later
                            // ones only notify it, because the adapter was given that same list
                            // object.
                            if (baseAdapter == null) {
                                setAdapter();
                            } else {
                                baseAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 5:
                        CustException.showErrorPage(dynamicBox);
                        break;
                    case 15:
                    case 400:
                        // Codes 15 and 400 both expect a BYinfo payload and show its response
                        // text.
                        BYinfo byinfo= (BYinfo) msg.obj;
                        Toast.makeText(getActivity(),byinfo.getRespInfo(),Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        // The handler must exist before initView, because initView starts the background fetches
        // that post to it.
        initView(inflater, container);
        // Flag is still false here, so this only resets the login icon when no user is logged in.
        JumpLoginState();
        return mMainView;
    }

    @SuppressLint("InflateParams")
    private void initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; it becomes the list header when initData calls addHeaderView.
        headerView = inflater.inflate(R.layout.home_home_header, null);
        mMainView = inflater.inflate(R.layout.shouye_fragment, container, false);
        topBar = (TopBar) mMainView.findViewById(R.id.home_topBar);
        leftButton = (ImageButton) mMainView.findViewById(R.id.leftButton);
        rightButton = (ImageButton) mMainView.findViewById(R.id.rightButton);
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        viewPager = (ViewPager) headerView.findViewById(R.id.home_viewpager);
        indicator = (CirclePageIndicator) headerView.findViewById(R.id.home_indicator);
        gridView = (GridView) headerView.findViewById(R.id.showTitle_images);
        layout = (LinearLayout) headerView.findViewById(R.id.home_movie_list_image);
        txtMoreMovie = (TextView) headerView.findViewById(R.id.newMovieTitle_more);
        txtMoreVen = (TextView) headerView.findViewById(R.id.showTitle_more);
        txtMorecard = (TextView) headerView.findViewById(R.id.CardTitle_more);
        listView = (XListView) mMainView.findViewById(R.id.home_list);
        // The loading box wraps the list; it is hidden by handler case 12 or switched to an error
        // page by case 5.
        dynamicBox = new DynamicBox(getActivity(), listView);
        dynamicBox.setLoadingMessage("正在加载");
        dynamicBox.showLoadingLayout();
        // initData fills IMEI and PHONETYPE, which getNewVersion sends, so it must run first.
        initData();
        getNewVersion();
    }

        /**
         * 打开升级对话框
         */
        private void openNewVersionDialog(final TAppVersion version) {
            // Pipe characters in the message are turned into line breaks, so "a|b" is shown as two
            // lines.
            String versionMsg=version.getAppMsg();
            versionMsg=versionMsg.replaceAll("\\|","\n");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("版本更新"+"("+version.getAppVersion()+")");
            // The dialog cannot be closed with the back key or an outside tap; its only button
            // opens the update link.
            builder.setCancelable(false);
            builder.setMessage(versionMsg);
            builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                /**
                 * 立即更新
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The link is trimmed, then handed to any app that can view it through
                    // ACTION_VIEW.
                    Uri uri = Uri.parse(version.getAppUrl().trim());
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            builder.create().show();
        }
    private void getNewVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplUserManager iUser = new ImplUserManager();
                    // Response code "00" posts code 14 with the version object. Any other code
                    // posts 15 with the BYinfo, which the handler shows as a toast.
                    iUser.getFindLastestVersion("1", PHONETYPE, IMEI, new IUserManager.IState() {
                        @Override
                        public void getState(BYinfo baseInfo, Object obj) {
                            Message message=new Message();
                            if(baseInfo.getRespCode().equals("00")){
                                message.what=14;
                                message.obj=obj;
                            }else{
                                message.what=15;
                                message.obj=baseInfo;
                            }
                            handler.sendMessage(message);
                        }
                    });

                } catch (Exception e) {
                    // Only exceptions thrown on this thread are caught; they go to the crash
                    // reporter and nothing reaches the handler.
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();

    }

    private void initData() {
        topBar.getTitleButton().setText("首页");
        leftButton.setBackgroundResource(R.drawable.iconsetting2x);
        rightButton.setImageResource(R.drawable.login_photo);
        // The lists are created before the fetches start, because the handler appends to them when
        // results arrive.
        banners = new ArrayList<>();
        movieListAll = new ArrayList<>();
        movieImages = new ArrayList<>();
        performTypes = new ArrayList<>();
        tCoreParams = new ArrayList<>();
        tCardSubMers = new ArrayList<>();
        txtMoreMovie.setOnClickListener(clickListener);
        txtMoreVen.setOnClickListener(clickListener);
        txtMorecard.setOnClickListener(clickListener);
        // Device id and model must be read before the fetches below, since each request sends
        // them.
        getPhoneInfo();
        getBanner();
        getMoviesForList();
        getPerformTypesForFirstPage();
        // Pull-to-load is turned off here, so the list starts with only pull-to-refresh paging.
        listView.setPullLoadEnable(false);
        listView.addHeaderView(headerView);
        // The card fetch runs after the header is added, so the first card row sits below the
        // header rows.
        getCard();
        lister();
    }


    private void setAdapter() {
        // Every row reads its item from tCardSubMers by position, the list the handler fills.
        baseAdapter = new BaseAdapter<TCardSubMer>(getActivity(), tCardSubMers, R.layout.home_card_listview_item) {
            @SuppressLint("NewApi")
            @Override
            public void setViewValue(ViewHolder holder, int position) {
                ImageView imageView= holder.getImageView(R.id.home_list_item_image);
                GlideUtils.with(getActivity(),"http://static.cdn.example"+tCardSubMers.get(position).getMobilePicUrl(),imageView);
                holder.getTextView(R.id.home_list_item_name).setText(tCardSubMers.get(position).getMerName());
                holder.getTextView(R.id.home_list_item_address).setText(tCardSubMers.get(position).getAdress());

                LinearLayout phone = (LinearLayout) holder.getView(R.id.home_list_item_phone);
                // stars and score are rebuilt each time a row is bound
                phone.removeAllViews();
                holder.getTextView(R.id.home_list_item_score).setText("");
                if(phone.getChildCount() == 0){
                    try {
                        // merScore is parsed as a float, and the star count comes from
                        // MathUtil.getGrade. If parsing fails, the exception is reported, and the
                        // row keeps an empty score and no stars.
                        float score = Float.parseFloat(tCardSubMers.get(position).getMerScore());
                        int star = MathUtil.getGrade(score);
                        // The shown score is the raw value divided by ten: a merScore of "45"
                        // shows 4.5.
                        holder.getTextView(R.id.home_list_item_score).setText(""+(score/10));
                        // Exactly five star views are added: positions up to the grade are filled
                        // stars and the rest are grey.
                        for (int i = 1; i <= 5; i++) {

                            ImageView im = new ImageView(getActivity());
                            if (i <= star) {
                                im.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stared));
                            } else {
                                im.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.stargary));
                            }
                            phone.addView(im);
                        }
                    }catch (Exception e){
                        CrashReport.postCatchedException(e);
                    }
                }
            }

            @Override
            public void initView(ViewHolder holder) {
                // Registers the five view ids that setViewValue later fetches from the holder.
                holder.addView(R.id.home_list_item_image);
                holder.addView(R.id.home_list_item_name);
                holder.addView(R.id.home_list_item_address);
                holder.addView(R.id.home_list_item_phone);
                holder.addView(R.id.home_list_item_score);
            }
        };
        listView.setAdapter(baseAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the login icon each time the fragment resumes, so it follows login or logout
        // done in other screens.
        JumpLoginIcon();
    }

    /**
     * 事件监听
     */
    private void lister() {
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the handler clear the card list before adding the
                // fresh page.
                pageNo = 1;
                getCard();
                // Called right after the fetch thread starts, so the refresh indicator stops
                // before the data arrives.
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // The next page is appended by handler case 12, because pageNo is no longer 1.
                pageNo++;
                getCard();
                listView.stopLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {
                // the list has two header rows before the first item
                if (arg2 < 2) {
                    return;
                }
                // Subtracting the header count gives the card index: list position 2 is the first
                // card, index 0.
                TCardSubMer tb=tCardSubMers.get(arg2-2);
                Intent i = new Intent();
                i.setClass(getActivity(), ActivityShopDetail.class);
                i.putExtra("TCardSubMerForPage", tb);
                // Along with the chosen merchant, the detail screen gets "form" set to "1".
                i.putExtra("form", "1");
                startActivity(i);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent i = new Intent();
                // Passes the tapped type and the whole type list, including the appended "-1"
                // entry.
                i.putExtra("ShowMenu", performTypes.get(arg2));
                i.putExtra("menu", (Serializable) performTypes);
                i.setClass(getActivity(), ShowActivity.class);
                startActivity(i);

            }
        });

    }

    /**
     * 点点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.leftButton:
                    intent=new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.newMovieTitle_more:
                    // The three "more" links post 3, 4 or 5 under the EventBus tag "type";
                    // subscribers elsewhere decide what each number does.
                    EventBus.getDefault().post(new Integer(3),"type");
                    break;
                case R.id.showTitle_more:
                    EventBus.getDefault().post(new Integer(4),"type");

                    break;
                case R.id.CardTitle_more:
                    EventBus.getDefault().post(new Integer(5),"type");
                    break;
                case R.id.rightButton:
                   String Base64UserPwd= String.valueOf(SharedPreferencesUtils.getParam(getActivity(),"Base64UserPwd",""));
                    new String(Base64.decode(Base64UserPwd.getBytes(), Base64.DEFAULT));
                    String user = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userPwd", ""));
                    // Marks this as a user tap so JumpLoginState either opens login or posts an
                    // event, then resets the mark.
                    Flag=true;
                    JumpLoginState();
                    break;
            }
        }
    };


    /**
     * 轮播图片
     */
    private void getBanner() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplHomeFragment manager = new ImplHomeFragment();
                    // A failed banner request posts code 0, which the handler has no case for, so
                    // the banner pager stays empty.
                    manager.getBannerList("01", "1", "10", PHONETYPE, IMEI, new IHomeFragment.IState() {
                        @Override
                        public void getState(BYinfo baseInfo, Object obj) {
                            Message message = new Message();
                            if (baseInfo.getSuccess().equals("true")) {
                                message.what = 10;
                                message.obj = obj;
                            } else {
                                message.what = 0;

                            }
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }).start();
    }

    /**
     * 主页正在热映
     */
    private void getMoviesForList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplMovieManager manager = new ImplMovieManager();
                    // Reads the shared pageNo, which is 1 when initData calls this. Success posts
                    // code 11; failure is passed to CustException.sendConnTimeOut with the
                    // handler.
                    manager.getMoviesForList("" + pageNo, "10", PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo baseInfo, Object obj) {
                            if (baseInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 11;
                                message.obj = obj;
                                handler.sendMessage(message);
                            } else {
                                CustException.sendConnTimeOut(handler, baseInfo);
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
     * 获取首页影片图像
     */
    @SuppressLint("InflateParams")
    private void getImage() {
        // Each movie adds a poster item and then a spacer view to the header row, in list order.
        for (int i = 0; i < movieListAll.size(); i++) {
            String ur = movieListAll.get(i).getAppPicture();
            movieIndex = i;

            View movie = LayoutInflater.from(getActivity()).inflate(R.layout.movie_show_movie_item, null);
            ImageView imageView = (ImageView) movie.findViewById(R.id.movie_show_image);
            TextView movieName = (TextView) movie.findViewById(R.id.show_item_name);

            // This id is replaced below by 10000000 + i, the id MovieClick looks up; the tag
            // 1000000 + i carries the index.
            imageView.setId(i);
            movieName.setId(i + 100);
            // A null or blank picture path shows the local placeholder image instead of loading
            // one.
            if (ur != null && ur.trim().length() > 0) {
                String url="http://static.cdn.example"+ur;
                GlideUtils.with(getActivity(),url,imageView);
            } else {
                imageView.setImageResource(R.drawable.shu1);
            }
            movieName.setText(movieListAll.get(i).getFilmName());
            movieName.setTextColor(Color.BLACK);
            imageView.setTag(1000000 + i);
            imageView.setId(10000000 + i);
            imageView.setOnClickListener(new MovieClick());
            layout.addView(movie);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.movie_interval_movie, null);
            layout.addView(view);
        }
    }


    /**
     * Uses the tapped image's tag to highlight that poster and open its movie. Tag 1000002 gives
     * index 2, so the image with id 10000002 gets the red frame.
     */
    public class MovieClick implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            int id = (Integer) arg0.getTag();
            // First clears every poster's frame, so only one poster stays highlighted.
            for (int i = 0; i < movieListAll.size(); i++) {
                ImageView imageView = (ImageView) HomeFragment.this.layout.findViewById(10000000 + i);
                imageView.setBackgroundResource(R.color.white);
                imageView.setPadding(0, 0, 0, 0);
            }

            ImageView imageView = (ImageView) HomeFragment.this.layout.findViewById(10000000 + id - 1000000);
            // The red one-pixel frame is drawn only if the image already has a drawable.
            if (imageView.getDrawable() != null) {
                imageView.setBackgroundResource(R.color.red);
                imageView.setPadding(1, 1, 1, 1);
            }
            clickMovie(id - 1000000);
        }

    }

    /**
     * 点点击事件
     * @param id
     */
    private void clickMovie(int id) {
        Intent i = new Intent();
        // The movie at the tapped index is passed to the seat or showtime selection screen as
        // "movieInfo".
        i.putExtra("movieInfo", movieListAll.get(id));
        i.setClass(getActivity(), ActivityMovieSelect.class);
        startActivity(i);

    }

    /**
     * 首页获取商户列表
     */
    private void getCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplCardManager manager = new ImplCardManager();
                    // On success the third callback value, the card list, is posted as code 12.
                    // The two-argument callback overload does nothing here.
                    manager.queryFirstPageForCard("" + pageNo, "10", PHONETYPE, IMEI, new ICardManager.OnGetState() {
                        @Override
                        public void setState(BYinfo baseInfo, Object obj, Object t_cou) {
                            if (baseInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 12;
                                message.obj = t_cou;
                                handler.sendMessage(message);
                            } else {
                                CustException.sendConnTimeOut(handler, baseInfo);
                            }
                        }

                        @Override
                        public void setState(BYinfo baseInfo, Object obj) {

                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    /**
     * 首页演出类型
     */
    private void getPerformTypesForFirstPage() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplShowManager iShow = new ImplShowManager();
                    // Response code "00" posts code 13 with the type list; any other code shows
                    // the response text as a toast.
                    iShow.queryShowTypeForFirstPage2("0", PHONETYPE, IMEI, new IShowManager.OnState() {
                        @Override
                        public void getState(BYinfo baseInfo, Object obj) {
                            if ("00".equals(baseInfo.getRespCode())) {
                                Message message = new Message();
                                message.what = 13;
                                message.obj = obj;
                                handler.sendMessage(message);
                            } else {
                                Toast.makeText(getActivity(), baseInfo.getRespInfo(), Toast.LENGTH_SHORT).show();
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
        // Reads the device id and model that every fetch in this class sends; the device id call
        // needs the phone-state permission.
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = tm.getDeviceId();
        PHONETYPE = android.os.Build.MODEL;

    }

    @SuppressLint("UseValueOf")
    protected void JumpLoginState() {
        // A null user id means no one is logged in. A logged-out tap opens LoginActivity, and a
        // logged-in tap posts 2 under tag "type".
        if(Config.getInstance().getIntUserId()==null){
            if(Flag){
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                Flag=false;
            }
            // Runs whenever no user is logged in, whether or not the button was tapped, and resets
            // the default icon.
            rightButton.setImageResource(R.drawable.login_photo);
        }else{
            if(Flag){
                EventBus.getDefault().post(new Integer(2), "type");
                Flag=false;
            }

        }
    }

    /**
     * 设置Icon
     */
    private void JumpLoginIcon() {
        // Logged out: the default icon is loaded as a circle, and the method returns early.
        if (Config.getInstance().getIntUserId() == null) {
            GlideUtils.withCricle(getActivity(),"",R.drawable.login_photo,rightButton);
            return;
        } else {
            ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
            // Logged in: the button is set to 80 by 80 pixels before the stored "userPic" URL is
            // loaded as a circle, with the default drawable also passed.
            layoutParams.height = 80;
            layoutParams.width = 80;
            rightButton.setLayoutParams(layoutParams);
            String userUrl = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userPic", ""));
            GlideUtils.withCricle(getActivity(),userUrl,R.drawable.login_photo,rightButton);

        }

    }

    /**
     * Runs for events posted under tag "UserState". The string payload is ignored, and the login
     * icon is redrawn.
     */
    @Subscriber(tag = "UserState")
    void onUserStateUpDate(String type) {
        JumpLoginIcon();
    }
}
