/*
 * Shows one cinema's address, phone and picture, a horizontal strip of its film posters, a row of
 * show-date buttons for the selected film, and that film's showings for the chosen date in a list.
 * Three background requests are chained through the handler: the film list arrives as what=10 and,
 * the first time only, builds the poster strip and asks for the first film's dates; dates arrive
 * as what=11, which rebuilds the date buttons and asks for the first date's showings; showings
 * arrive as what=12 and refill the list. Tapping a poster re-enters the chain at the date step,
 * and tapping a date re-enters it at the showings step. filmsByCinemas, dateList, infoList, cinema
 * and movieIndex are shared by the handler and the click handlers, all running on the main thread.
 * The device model and ID read in onCreate go with every request.
 */
package com.symeria.activity.movie;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.symeria.activity.BaseActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.adapter.DateAdapter;
import com.symeria.adapter.MovieShowInfoAdapater;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IMovieManager.IGetState;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.FilmsByCinema;
import com.symeria.model.MovieForYingYuan;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.model.User;
import com.symeria.util.GlideUtils;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 电影排期
 */
public class ActivityMovieShowYingYuan extends BaseActivity implements OnClickListener {

    private TopBar topBar;
    private XListView listView;
    private ImageButton imgDaoHang, leftButton;
    private TextView leftTv, rightTv, txtName, txtAddress, txtPhone, txtMovieName, txtMovieScore;
    private MovieShowInfoAdapater showInfoAdapater;
    private DateAdapter dateAdapter;
    // 存放电影信息的集合
    private List<FilmsByCinema> filmsByCinemas;
    // 存放排期信息
    private List<TCoreMovieShowForPage> infoList;
    private MovieForYingYuan movieForYingYuan;
    private FilmsByCinema cinema;
    private ImageView imgYingYuan;
    private HorizontalScrollView galleryDate;
    private LinearLayout layout, dateLayout;
    private List<String> dateList;
    private Handler handler;
    private ImageButton rightButton;
    private String stdFilmId;
    /**
     * movieIndex is the position in filmsByCinemas of the film picked in the poster strip, and
     * clickDate uses it to choose the film. It starts at 0, which matches initSubData selecting
     * filmsByCinemas.get(0).
     */
    private int movieIndex = 0, dateIndex = 0;
    //用户验证
    private String IMEI, PHONETYPE;
    /**
     * Stays true until the first what=10 message is handled, so initSubData (poster strip, cinema
     * picture, first date request, list listeners) runs once.
     */
    private boolean isNumberOne = true;
    /**
     * Sent as the page number of the film request, which asks for a page size of "1000".
     */
    private int pageNo = 1;
    List<Drawable> drawables;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_show_yingyuan);
        getPhoneInfo();

        // Created before initView because initView ends by starting getMovieList, whose callback
        // posts to this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        // msg.obj carries whatever object the manager callback passed, cast here
                        // without a check.
                        List<FilmsByCinema> filmsByCinemaList = (List<FilmsByCinema>) msg.obj;
                        if (filmsByCinemaList.size() == 0) {
                            ToastUtils.showLong("暂无影片信息");
                        }
                        // The film whose id equals the "film" extra is moved to the front, so
                        // initSubData selects it first. For films A, B, C with stdFilmId equal to
                        // B's id, the list grows [A], then [B, A], then [B, A, C]. Films are
                        // appended to filmsByCinemas without clearing it first.
                        for (FilmsByCinema film : filmsByCinemaList) {
                            if (film.getFilmId().equals(stdFilmId)) {
                                filmsByCinemas.add(0, film);
                            } else {
                                filmsByCinemas.add(film);
                            }
                        }
                        // Old dates and their buttons are dropped before initSubData asks for the
                        // dates of the film now at the front.
                        dateList.clear();
                        if (dateLayout != null) {
                            dateLayout.removeAllViews();
                        }
                        //仅首次执行
                        if (isNumberOne) {
                            initSubData();
                        }
                        isNumberOne = false;
                        break;
                    case 11: //日期
                        // The received list replaces the dateList field after the old list is
                        // cleared. getDate then reads the field to rebuild the buttons.
                        List<String> dateList1 = (List<String>) msg.obj;
                        dateList.clear();
                        dateList = dateList1;
                        getDate();
                        if (dateAdapter == null) {
                            setDateAdapter();
                        } else {
                            dateAdapter.notifyDataSetChanged();
                        }
                        //获取当前电影第一天的信息
                        if (dateList.size() > 0) {
                            // Showings are requested for the film held in cinema, which is the
                            // first film or the last poster clicked. The date string is passed
                            // exactly as received, in the yyyyMMdd form that getStringDate parses.
                            getInfoList(movieForYingYuan.getCinemaId(), cinema.getFilmId(), dateList.get(0));
                        }
                        break;
                    case 12://排期信息
                        List<TCoreMovieShowForPage> coreMovieShowForPages = (List<TCoreMovieShowForPage>) msg.obj;
                        if (coreMovieShowForPages.size() == 0) {
                            ToastUtils.showLong("暂无影片信息");
                        }
                        // infoList is cleared and refilled in place, not replaced, and then the
                        // list adapter is created or notified.
                        infoList.clear();
                        for (TCoreMovieShowForPage coreMovieShowForPage : coreMovieShowForPages) {
                            infoList.add(coreMovieShowForPage);
                            Log.i("old", coreMovieShowForPage.getFilmName());
                        }
                        // The adapter is created lazily on the first showings response. Later
                        // responses only notify it.
                        if (showInfoAdapater == null) {
                            setShowInfoAdapter();
                        } else {
                            showInfoAdapater.notifyDataSetChanged();
                        }
                        break;
                }
            }
        };

        initView();
    }

    /**
     * Binds the header and list views, then calls initData, which starts the film request. The
     * views must be bound before that request can come back.
     */
    private void initView() {
        topBar = (TopBar) findViewById(R.id.movie_show_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftTv = (TextView) findViewById(R.id.leftText);
        leftTv.setOnClickListener(this);
        rightTv = (TextView) findViewById(R.id.rightText);
        leftTv.setText("影院");
        txtName = (TextView) findViewById(R.id.movie_yingyuan_name);
        txtAddress = (TextView) findViewById(R.id.movie_sleect_yingyuan_address);
        txtPhone = (TextView) findViewById(R.id.movie_sleect_yingyuan_phone);
        imgYingYuan = (ImageView) findViewById(R.id.movie__yingyuan_image);
        txtMovieName = (TextView) findViewById(R.id.movie_show_yingyuan_name);
        txtMovieScore = (TextView) findViewById(R.id.movie_show_yingyuan_score);
        listView = (XListView) findViewById(R.id.listView);
        layout = (LinearLayout) findViewById(R.id.movie_show_yingyuan_image);
        dateLayout = (LinearLayout) findViewById(R.id.movie_show_yingyuan_date);
        initData();
    }

    private void initData() {
        filmsByCinemas = new ArrayList<>();
        infoList = new ArrayList<>();
        dateList = new ArrayList<>();
        movieForYingYuan = new MovieForYingYuan();
        // The "yingYuan" extra must be present, because the lines below dereference it at once.
        // stdFilmId may be absent; it then matches no film in the handler.
        movieForYingYuan = (MovieForYingYuan) getIntent().getSerializableExtra("yingYuan");
        stdFilmId = getIntent().getStringExtra("film");
        topBar.getTitleButton().setText((movieForYingYuan.getCinemaName()));
        leftButton.setImageResource(R.drawable.backicons);
        txtName.setText(movieForYingYuan.getCinemaName());
        txtAddress.setText("地址:" + movieForYingYuan.getCinemaAdd());
        String phone = movieForYingYuan.getCinemaContact();
        // Only the part before the first "/" is shown. For example, "12345/67890" becomes "12345",
        // and a value with no slash is shown whole.
        int i = phone.indexOf("/");
        if (i >= 0) {
            phone = phone.substring(0, i);
        }
        txtPhone.setText("电话:" + phone);
        getMovieList(movieForYingYuan.getCinemaId());
    }

    private void initSubData() {

        // A non-blank relative image path is appended to the static host and loaded through
        // GlideUtils. A null or blank path shows the bundled placeholder.
        if (movieForYingYuan.getCinemaImgUrl() != null && movieForYingYuan.getCinemaImgUrl().trim().length() > 0) {
            GlideUtils.with(ActivityMovieShowYingYuan.this, "http://static.cinema-app.example" + movieForYingYuan.getCinemaImgUrl(), imgYingYuan);
        } else {
            imgYingYuan.setImageResource(R.drawable.heng1);
        }
        // Builds the poster strip from filmsByCinemas after the handler has reordered it, so
        // poster index i is list index i.
        getImage();
        if (filmsByCinemas.size() > 0) {
            cinema = filmsByCinemas.get(0);
            txtMovieName.setText(cinema.getFilmName());
            try {
                // The grade string is divided by ten for display, so "85" shows as 8.5. If parsing
                // fails, the exception is reported and the score text is left as it was.
                float grade = Float.parseFloat(cinema.getGrade());
                txtMovieScore.setText(grade / 10.0f + "");
            } catch (Exception ex) {
                CrashReport.postCatchedException(ex);
            }
            // Starts the date request for the selected film. Its what=11 response continues the
            // chain.
            getDateList(movieForYingYuan.getCinemaId(), cinema.getFilmId());
        }
        // The list and back listeners are attached only here, after the first film list has
        // arrived.
        lister();
    }

    private void setDateAdapter() {
        dateAdapter = new DateAdapter(ActivityMovieShowYingYuan.this, dateList);
    }

    private void setShowInfoAdapter() {
        showInfoAdapater = new MovieShowInfoAdapater(infoList, ActivityMovieShowYingYuan.this);
        // Both pull gestures are turned off, so the list shows only the single page of up to 10
        // showings that getInfoList requests.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(showInfoAdapater);
        // Fewer than 10 rows is less than the page size requested in getInfoList.
        if (showInfoAdapater.getCount() < 10) {
            listView.setPullLoadEnable(false);
        }
        showInfoAdapater.notifyDataSetChanged();
    }

    private void lister() {
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = Config.getInstance();
                Intent intent = new Intent();
                // A user with no id is sent to LoginActivity with request code 1 instead of seat
                // selection.
                if (user.getIntUserId() == null) {
                    Toast.makeText(ActivityMovieShowYingYuan.this, "您还没有登陆，请先登陆", Toast.LENGTH_SHORT).show();
                    intent.setClass(ActivityMovieShowYingYuan.this, LoginActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    // The row position minus one indexes infoList. The chosen showing and the
                    // cinema id are passed to AcitivityMovieSeat.
                    intent.putExtra("TCoreMovieShowForPage", (Serializable) infoList.get(position - 1));
                    intent.putExtra("cinemaId", movieForYingYuan.getCinemaId());
                    intent.setClass(ActivityMovieShowYingYuan.this, AcitivityMovieSeat.class);
                    startActivity(intent);
                }

            }
        });

        // Replaces the listener set in initView with one that also closes the screen. After this
        // point, the activity's own onClick no longer receives these taps.
        leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        leftTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //获取日期
    @SuppressLint({"ResourceAsColor", "NewApi", "SimpleDateFormat"})
    private void getDate() {
        // Rebuilds the date strip from dateList. Button i gets id 100000000+i and tag 100000+i,
        // and DateClick turns the tag back into the index. For the third date, i=2 gives id
        // 100000002 and tag 100002, and 100002-100000 gives 2 again.
        if (dateLayout != null && dateLayout.getChildCount() > 0) {
            dateLayout.removeAllViews();
        }
        for (int i = 0; i < dateList.size(); i++) {
            String s = dateList.get(i);
            dateIndex = i;
            // Null or blank dates get no button, but ids and tags still follow the index in
            // dateList.
            if (s != null && s.trim().length() > 0) {
                View dateView = LayoutInflater.from(ActivityMovieShowYingYuan.this).inflate(R.layout.movie_show_date_item, null);
                @SuppressLint("CutPasteId") Button button = (Button) dateView.findViewById(R.id.movie_show_date_item);
                if (s != null && s.trim().length() > 0) {
                    // Converts the yyyyMMdd value into a month-and-day label. A value that fails
                    // to parse shows as an empty label.
                    s = getStringDate(s);
                }
                button.setId(100000000 + i);
                button.setTag(100000 + i);
                button.setText(s);
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(1, Color.parseColor("#b2b2b2"));
                gd.setColor(Color.WHITE);
                button.setBackground(gd);
                button.setTextColor(Color.parseColor("#777777"));
                button.setOnClickListener(new DateClick());
                // The first date is shown in red because the handler requests showings for
                // dateList.get(0).
                if (i == 0) {
                    button.setTextColor(Color.RED);
                }
                dateLayout.addView(dateView);
                // A spacer view is inserted between date buttons but not after the last one.
                if (i == dateList.size() - 1) {
                    break;
                }
                View intervalView = LayoutInflater.from(ActivityMovieShowYingYuan.this).inflate(R.layout.movie_interval, null);
                dateLayout.addView(intervalView);
            }

        }
    }

    //日期转换
    @SuppressLint("SimpleDateFormat")
    public static String getStringDate(String date) {

        //输出的日期格式
        SimpleDateFormat outformat = new SimpleDateFormat("MM月dd日");
        //传入的日期格式
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

        // Stays empty when parsing fails, so callers get "" instead of an exception. The failure
        // is reported through CrashReport.
        String showdate = "";

        try {
            Date newdate = format.parse(date);
            showdate = outformat.format(newdate);

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return showdate;

    }


    /**
     * 添加本影院的电影
     */
    private void getImage() {
        // Poster i gets id 10000000+i and tag 1000000+i, and MovieClick decodes the tag back to i.
        // For i=3, the id is 10000003 and the tag is 1000003, which gives index 3. The earlier
        // setId(i) is overwritten by the later setId.
        for (int i = 0; i < filmsByCinemas.size(); i++) {
            String url = filmsByCinemas.get(i).getAppPicture();
            View movieShowMovie = LayoutInflater.from(ActivityMovieShowYingYuan.this).inflate(R.layout.movie_show_movie_item, null);
            ImageView imm = (ImageView) movieShowMovie.findViewById(R.id.movie_show_image);
            TextView nameTv = (TextView) movieShowMovie.findViewById(R.id.show_item_name);
            imm.setId(i);
            nameTv.setId(i + 100);
            if (url != null && url.trim().length() > 0) {
                GlideUtils.with(ActivityMovieShowYingYuan.this, "http://static.cinema-app.example" + url, imm);
            } else {
                imm.setImageResource(R.drawable.shu1);
            }
            nameTv.setText(filmsByCinemas.get(i).getFilmName());
            imm.setTag(1000000 + i);
            imm.setId(10000000 + i);
            imm.setOnClickListener(new MovieClick());
            layout.addView(movieShowMovie);
            // A spacer is inserted between posters but not after the last one.
            if (i == filmsByCinemas.size() - 1) {
                break;
            }
            View intervalView = LayoutInflater.from(ActivityMovieShowYingYuan.this).inflate(R.layout.movie_interval_movie, null);
            layout.addView(intervalView);
        }
    }

    public class MovieClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag holds 1000000 plus the poster's index in filmsByCinemas.
            int index = (int) v.getTag();
            // Every poster is reset to a white background with no padding. The chosen one then
            // gets a red background and 1-pixel padding, which shows as a red border, but only if
            // it has a drawable.
            for (int i = 0; i < filmsByCinemas.size(); i++) {
                ImageView imm = ((ImageView) layout.findViewById(10000000 + i));
                imm.setBackgroundResource(R.color.white);
                imm.setPadding(0, 0, 0, 0);
            }
            ImageView imm = ((ImageView) layout.findViewById(10000000 + (index - 1000000)));
            if (imm.getDrawable() != null) {
                imm.setBackgroundResource(R.color.red);
                imm.setPadding(1, 1, 1, 1);
            }
            // Removes the 1000000 offset to get the film's index.
            clickMovie(index - 1000000);
        }
    }


    // 点击电影
    private void clickMovie(int index) {

        // Sets both cinema and movieIndex. The handler's what=11 branch reads cinema, while
        // clickDate reads movieIndex.
        cinema = filmsByCinemas.get(index);
        txtMovieName.setText(cinema.getFilmName());
        movieIndex = index;
        infoList.clear();
        try {
            float grade = Float.parseFloat(cinema.getGrade());
            txtMovieScore.setText(grade / 10.0f + "");
        } catch (Exception ex) {
            CrashReport.postCatchedException(ex);
        }
        // The date response requests shows for the new film's first date.
        getDateList(movieForYingYuan.getCinemaId(), cinema.getFilmId());
        // getDateList runs on a worker thread, so this check still sees the previous film's dates.
        // When any are loaded, the showing list is emptied at once until the new film's dates and
        // showings arrive.
        if (dateList != null && dateList.size() > 0) {
            infoList.clear();
            if (showInfoAdapater != null) {
                showInfoAdapater.notifyDataSetChanged();
            }
        }
    }

    public class DateClick implements OnClickListener {
        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onClick(View v) {
            // The tag holds 100000 plus the date's index in dateList.
            int index = (int) v.getTag();
            Button btt;
            infoList.clear();
            // All date buttons are restored to the grey-bordered white style before the tapped one
            // is turned red.
            for (int i = 0; i < dateList.size(); i++) {
                btt = ((Button) dateLayout.findViewById(100000000 + i));
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setStroke(1, Color.parseColor("#b2b2b2"));
                gd.setColor(Color.WHITE);
                btt.setBackground(gd);
                btt.setTextColor(Color.parseColor("#777777"));
            }

            btt = ((Button) dateLayout.findViewById(100000000 + (index - 100000)));
            btt.setTextColor(Color.RED);
            clickDate(index - 100000);
        }
    }


    // 点击日期
    private void clickDate(int index) {
        // An index beyond the current dateList is ignored. This can happen when the buttons and
        // the list are out of step.
        if (index >= dateList.size()) {
            return;
        }
        infoList.clear();
        String date = dateList.get(index);
        if (date != null && date.trim().length() > 0) {
            // The film comes from movieIndex, not from the cinema field. clickMovie keeps the two
            // on the same film.
            getInfoList(movieForYingYuan.getCinemaId(), filmsByCinemas.get(movieIndex).getFilmId(), date);
            if (showInfoAdapater != null) {
                showInfoAdapater.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(ActivityMovieShowYingYuan.this, "无相关信息", Toast.LENGTH_SHORT).show();
        }

    }

    // 获取排期电影
    private void getMovieList(final String cinemaId) {
        // The request runs on a new thread, and the callback hands successful results to the main
        // thread as what=10. Page size "1000" with pageNo 1 asks for all films in one page.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplMovieManager query = new ImplMovieManager();
                    query.getFilmsByCinema(cinemaId, pageNo + "", "1000", PHONETYPE, IMEI, new IGetState() {

                        @Override
                        public void getState(BYinfo info, Object o) {
                            // A null info is ignored, so no message and no toast result.
                            if (info != null) {
                                // Success is reported as the string "true", not as a boolean.
                                if (info.getSuccess().equals("true")) {
                                    Message message = new Message();
                                    message.what = 10;
                                    message.obj = o;
                                    handler.sendMessage(message);
                                } else {
                                    // The failure toast is shown on the main thread, so this
                                    // worker thread ends after the reply.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The server's respInfo is shown when it is non-blank.
                                            // Otherwise a generic server-error message is shown.
                                            if (info.getRespInfo().trim().length() > 0) {
                                                Toast.makeText(ActivityMovieShowYingYuan.this, info.getRespInfo(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ActivityMovieShowYingYuan.this, "服务器错误！", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                } catch (Exception ex) {
                    CrashReport.postCatchedException(ex);
                }
            }
        }).

                start();

    }

    // 获取电影排期日期
    private void getDateList(final String cinemaId, final String filmId) {
        // Asks for the dates on which the given film plays at the given cinema. A successful
        // result goes to the handler as what=11.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ImplMovieManager query = new ImplMovieManager();
                    query.findShowDatesByCinemaIdAndFilmId(cinemaId, filmId, PHONETYPE,
                            IMEI, new IGetState() {

                                @Override
                                public void getState(BYinfo info, Object o) {
                                    // Unlike getMovieList, this callback reads info without a null
                                    // check.
                                    if (info.getSuccess().equals("true")) {
                                        Message message = new Message();
                                        message.what = 11;
                                        message.obj = o;
                                        handler.sendMessage(message);
                                    } else {
                                        if (info.getRespInfo().length() > 0) {
                                            Toast.makeText(ActivityMovieShowYingYuan.this, info.getRespInfo(),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ActivityMovieShowYingYuan.this, "服务器异常！",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                } catch (Exception ex) {
                    CrashReport.postCatchedException(ex);
                }
            }
        }).

                start();

    }

    // 获取电影排期信息
    private void getInfoList(final String cinemaId, final String filmId, final String showDate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ImplMovieManager query = new ImplMovieManager();
                    // Requests page "1" with size "10" of showings for one cinema, film and date.
                    // A successful result goes to the handler as what=12.
                    query.findMovieShowsBy3Data(cinemaId, filmId, showDate, "1", "10",
                            PHONETYPE, IMEI, new IGetState() {

                                @Override
                                public void getState(BYinfo info, Object o) {
                                    if (info.getSuccess().equals("true")) {
                                        Message message = new Message();
                                        message.what = 12;
                                        message.obj = o;
                                        handler.sendMessage(message);
                                    } else {
                                        if (info.getRespInfo().length() > 0) {
                                            Toast.makeText(ActivityMovieShowYingYuan.this, info.getRespInfo(),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ActivityMovieShowYingYuan.this, "服务器异常！",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                } catch (Exception ex) {
                    CrashReport.postCatchedException(ex);
                }
            }
        }).

                start();
    }

    //获取设备信息
    private void getPhoneInfo() {
        // Runs first in onCreate so that IMEI and PHONETYPE are set before any request thread
        // reads them.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        IMEI = telephonyManager.getDeviceId();
        PHONETYPE = Build.MODEL;

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the screen. false is returned for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityMovieShowYingYuan.this.finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Matches the back button and back text wired in initView. This applies only until lister
        // replaces those listeners with its own.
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
