/*
 * Seat picker for one movie show. onCreate reads device info, builds a main-thread Handler and
 * only then binds the views, because initData starts getSeatList and its worker thread posts
 * results to that Handler. The worker first asks for the show's activities (message 11) and then
 * for the seat map, using the first activity's id (message 10 on success, 404 on failure).
 * setSeatAdapter fills a grid from the map, and taps toggle SeatMo entries in selectSeats.
 * showSelect redraws the seat list and the total after every change. Commit passes the show, a
 * copy of the chosen seats, the cinema and any activity on to the pay screen.
 */
package com.symeria.activity.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.SeatAdapter;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.IMovieManager.IGetState;
import com.symeria.impl.ImplMovieManager;
import com.symeria.model.BYinfo;
import com.symeria.model.MovieOrderVo;
import com.symeria.model.Seat;
import com.symeria.model.SeatAreaList;
import com.symeria.model.SeatMo;
import com.symeria.model.TCoreActivityForPage;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.model.User;
import com.symeria.model.jsonModel.ToFindMovieSeatListModel;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择座位: opened from ActivityMovieShowYingYuan with the show ("TCoreMovieShowForPage") and
 * "cinemaId". Loads the show's activities and its seat map, lets the user pick free seats and
 * hands them to AcitivityMoviePay.
 */
public class AcitivityMovieSeat extends BaseActivity implements OnClickListener {

    private TopBar topBar;
    private ImageButton leftButton;
    private TextView leftTv, txtName, txtInfo, txtActivity, txtSeats, txtPrice;
    private GridView gridView;
    private Button btnCommit;

    /**
     * The show from the Intent; it supplies the header texts and the showId for both queries, and
     * goes to the pay screen unchanged.
     */
    private TCoreMovieShowForPage info;
    private String cinemaId;
    private User user;
    private SeatAdapter seatAdapter;
    // 座位图中的全部座位和已选座位
    private List<SeatMo> allSeats;
    /**
     * Chosen seats in tap order; that order is the order shown in txtSeats and sent to the pay
     * screen.
     */
    private ArrayList<SeatMo> selectSeats;
    // 参加的活动
    private TCoreActivityForPage page;
    /**
     * Built in onCreate on the main thread, so handleMessage runs there and may touch views, while
     * the network calls run on a worker thread.
     */
    private Handler handler;
    /**
     * Filled by getPhoneInfo before initView, so both queries started from initData already see
     * them.
     */
    private String IMEI, PHONETYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_seat);
        getPhoneInfo();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 10 carries the seat map and replaces any earlier map and selection.
                    case 10://座位图
                        MovieOrderVo orderVo = (MovieOrderVo) msg.obj;
                        setSeatAdapter(orderVo);
                        break;
                    case 11://活动
                        // page stays null when the show has no activity; onClick then sends
                        // isActivity false and no "activity" extra.
                        page = (TCoreActivityForPage) msg.obj;
                        txtActivity.setText("活动：" + page.getActTittle());
                        txtActivity.setVisibility(View.VISIBLE);
                        break;
                    // A null or blank server text falls back to the generic "服务器错误！".
                    case 404:
                        String respInfo = (String) msg.obj;
                        Toast.makeText(AcitivityMovieSeat.this,
                                respInfo != null && respInfo.trim().length() > 0 ? respInfo : "服务器错误！",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        initView();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.movie_seat_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        leftTv = (TextView) findViewById(R.id.leftText);
        txtName = (TextView) findViewById(R.id.movie_seat_name);
        txtInfo = (TextView) findViewById(R.id.movie_seat_info);
        txtActivity = (TextView) findViewById(R.id.movie_seat_activity);
        gridView = (GridView) findViewById(R.id.movie_seat_grid);
        txtSeats = (TextView) findViewById(R.id.movie_seat_selected);
        txtPrice = (TextView) findViewById(R.id.movie_seat_price);
        btnCommit = (Button) findViewById(R.id.movie_seat_commit);
        leftButton.setOnClickListener(this);
        leftTv.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // Called last, so every view field is set before initData writes to it.
        initData();
    }

    private void initData() {
        // The caller must put this extra, since the header lines read from info straight away.
        info = (TCoreMovieShowForPage) getIntent().getSerializableExtra("TCoreMovieShowForPage");
        cinemaId = getIntent().getStringExtra("cinemaId");
        // Never null; with nobody logged in it is an empty User, whose fields go into the seat
        // query as they are.
        user = Config.getInstance();
        allSeats = new ArrayList<>();
        selectSeats = new ArrayList<>();
        topBar.getTitleButton().setText("选择座位");
        leftButton.setImageResource(R.drawable.backicons);
        txtName.setText(info.getFilmName());
        String time = info.getShowTime();
        // 场次时间 "1930" 显示为 "19:30"
        if (time != null && time.trim().length() > 2) {
            time = time.substring(0, 2) + ":" + time.substring(2);
        }
        txtInfo.setText(info.getCinemaName() + "  " + info.getHallName() + "\n" + info.getShowDate() + "  " + time);
        // Runs before any data arrives, so the screen first shows "请选择座位" and "合计：0.0元".
        showSelect();
        getSeatList();
    }

    private void setSeatAdapter(MovieOrderVo orderVo) {
        // Only the first seat area is shown, and its column count lays out the grid so each row of
        // the map fills one grid row.
        SeatAreaList area = orderVo.getSeatAreaList().get(0);
        allSeats = area.getSeatsArray();
        // The old selection is cleared, because its SeatMo entries belong to the previous map and
        // findSeat could no longer match them.
        selectSeats.clear();
        showSelect();
        gridView.setNumColumns(area.getCurColumnNum());
        seatAdapter = new SeatAdapter(this, orderVo);
        gridView.setAdapter(seatAdapter);
        gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only free seats (flag 0) react; sold, locked seats and aisles are left as they are.
                seatAdapter.SeatSelect(position, selectSeats.size(), view, new SeatAdapter.OnSeat() {
                    @Override
                    public void onSeatClick(Seat seat) {
                        // Looks the seat up by coordinates so that selectSeats holds the very
                        // objects in allSeats; a seat with no match changes nothing.
                        SeatMo mo = findSeat(seat.getX(), seat.getY());
                        if (mo == null) {
                            return;
                        }
                        // State 1 after the tap means now chosen; the contains checks keep the
                        // list free of duplicates when the same seat is reported twice.
                        if (seat.getState() == 1) {
                            if (!selectSeats.contains(mo)) {
                                selectSeats.add(mo);
                            }
                        } else if (selectSeats.contains(mo)) {
                            selectSeats.remove(mo);
                        }
                        showSelect();
                    }
                });
            }
        });
    }

    /**
     * The seat map entry at column x, row y: the first match, as SeatAdapter places them.
     */
    private SeatMo findSeat(int x, int y) {
        // Linear scan of the whole map that returns the first entry with both coordinates equal,
        // or null when none has them.
        for (SeatMo mo : allSeats) {
            if (mo.getX() == x && mo.getY() == y) {
                return mo;
            }
        }
        return null;
    }

    // 显示已选座位和总价
    private void showSelect() {
        StringBuilder sb = new StringBuilder();
        // Summed as a long and divided by 100 for display: ownPrice 3500 and 4000 give payNum
        // 7500, shown as "合计：75.0元".
        long payNum = 0;
        for (int i = 0; i < selectSeats.size(); i++) {
            sb.append(selectSeats.get(i).getSeatDesc());
            // Two spaces go only between descriptions, never after the last.
            if (i < selectSeats.size() - 1) {
                sb.append("  ");
            }
            payNum += selectSeats.get(i).getOwnPrice();
        }
        txtSeats.setText(selectSeats.size() > 0 ? "已选座位：" + sb : "请选择座位");
        txtPrice.setText("合计：" + payNum / 100f + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
            case R.id.leftText:
                finish();
                break;
            case R.id.movie_seat_commit:
                // The pay screen is never opened with an empty selection.
                if (selectSeats.size() == 0) {
                    Toast.makeText(this, "请选择座位", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, AcitivityMoviePay.class);
                intent.putExtra("info", info);
                // A fresh ArrayList is put, so the extra holds the seats as they are at this tap.
                intent.putExtra("seats", new ArrayList<SeatMo>(selectSeats));
                intent.putExtra("cinemaId", cinemaId);
                // The flag is always sent, and the activity itself only when one was found.
                intent.putExtra("isActivity", page != null);
                if (page != null) {
                    intent.putExtra("activity", page);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 先查询场次的活动，再按活动id获取座位图
     */
    private void getSeatList() {
        // Both requests run one after the other on one background thread, and results return only
        // through handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImplMovieManager query = new ImplMovieManager();
                // A one-element array, because the anonymous callback may not assign a local
                // variable but can write into this array.
                final String[] actId = {""};
                try {
                    query.findActivitiesByMovieShowId(info.getShowId(), 0, PHONETYPE, IMEI, new IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object o) {
                            // A null result means the show has no activity.
                            if (o != null && ((List<TCoreActivityForPage>) o).size() > 0) {
                                TCoreActivityForPage activity = ((List<TCoreActivityForPage>) o).get(0);
                                actId[0] = activity.getActId();
                                Message message = new Message();
                                message.what = 11;
                                message.obj = activity;
                                handler.sendMessage(message);
                            }
                        }
                    });
                } catch (Exception ex) {
                    // A failed activity query is only reported, and the seat map is still
                    // requested below.
                    CrashReport.postCatchedException(ex);
                }
                try {
                    // actId[0] is read here, when the model is built, so the seat query gets
                    // whatever id the activity callback has stored by this point.
                    ToFindMovieSeatListModel model = new ToFindMovieSeatListModel(user.getIntUserId(),
                            user.getLoginId(), info.getShowId(), actId[0]);
                    query.toFindMovieSeatList(model, "", PHONETYPE, IMEI, user.getUserToken(), new IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object o) {
                            Message message = new Message();
                            // A non-null result counts as success; otherwise the server's respInfo
                            // goes to the 404 branch for the toast.
                            if (o != null) {
                                message.what = 10;
                                message.obj = o;
                            } else {
                                message.what = 404;
                                message.obj = byInfo.getRespInfo();
                            }
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception ex) {
                    // Any exception from the seat query is reported and turned into a 404 message
                    // with its own fixed text, so the user still sees a toast.
                    CrashReport.postCatchedException(ex);
                    Message message = new Message();
                    message.what = 404;
                    message.obj = "获取座位信息失败";
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    //获取设备信息
    private void getPhoneInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Both values go with every request made by getSeatList.
        IMEI = telephonyManager.getDeviceId();
        PHONETYPE = Build.MODEL;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key closes the picker the same way as the top-left controls.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
