/*
 * Acts as the launch screen: it picks either the guide or the home page from a saved flag, starts
 * that screen and finishes itself, yet the rest of its start-up work still runs. It drops a set of
 * local LiteOrm tables and starts one background thread for each of nine remote queries. Each
 * thread posts its result to a Handler on the main thread under its own code from 11 to 19, and
 * the Handler writes the rows to the database. It also starts a Baidu location client, whose
 * listener saves the first fix to preferences and then stops the client.
 */
package com.symeria.sway;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.symeria.activity.BaseActivity;
import com.symeria.impl.ICardManager;
import com.symeria.impl.IMovieManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.impl.ImplMovieManager;
import com.symeria.impl.ImplShowManager;
import com.symeria.model.BYinfo;
import com.symeria.model.CardShangQu;
import com.symeria.model.CardXingZhengQu;
import com.symeria.model.QueryAllAreaParam;
import com.symeria.model.ShangQu;
import com.symeria.model.ShangQuan;
import com.symeria.model.ShangQuanSub;
import com.symeria.model.ShowShangQu;
import com.symeria.model.ShowXingZhengQu;
import com.symeria.model.TPerformType;
import com.symeria.view.welcome.ExampleGuideActivity;
import com.litesuits.orm.LiteOrm;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * @DESC 欢迎页面
 * 判断是否是第一次打开app
 * 记载城市所有信息
 **/
public class Welcome extends BaseActivity {
    //百度地图相关
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Created and started in initDate; the only stop call is in the listener after the first fix.
     */
    LocationClient mLocClient;
    BitmapDescriptor mCurrentMarker;
    /**
     * Set to false by the first location callback, so later callbacks save nothing.
     */
    boolean isFirstLoc = true;
    /**
     * Created lazily in initDate on the "jy.db" database; the Handler uses it for every save.
     */
    public LiteOrm liteOrm;
    /**
     * These lists are allocated in initDate before any fetch thread starts, so the Handler can
     * append to them without a null check.
     */
    private List<QueryAllAreaParam> allAreaParams;
    private List<CardXingZhengQu> allCardArea;
    private List<CardShangQu> allCardShangQu;
    private List<TPerformType> types;
    /**
     * Posted to from the fetch threads; it must exist before they start.
     */
    private Handler handler;
    private List<ShowXingZhengQu> allShowArea;
    private List<ShowShangQu> allShowShangQu;
    private List<ShangQuan> allShangQuan;
    private List<ShangQuanSub> allShangQuanSub;
    /**
     * Filled by getPhoneInfo before the fetch threads start, because most queries send these two
     * values.
     */
    private String IMEI;
    private String PHONETYPE;
    private List<ShangQu> allShangQu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        //获取保存的启动标记
        SharedPreferences preferences = getSharedPreferences("jyinfo", MODE_PRIVATE);
        // getInt returns 0 when the key is missing, so a fresh install goes to the guide and any
        // non-zero value goes to HomePage; this class only reads the flag and never writes it.
        int no = preferences.getInt("no", 0);
        //判断是否是第一次打开app
        if (no == 0) {
            intent.setClass(this, ExampleGuideActivity.class);
        } else {
            intent.setClass(this, HomePage.class);
        }
        startActivity(intent);
        // finish() only schedules the activity to close, so the Handler set-up, the table drops,
        // the fetch threads and the location client below still run and outlive the screen.
        finish();
        //更新数据库数据
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes map to senders: 11 getAreas, 12 getValues, 13 getMerSort, 14
                // getMerSubSort, 15 getListJson, 16 getShowAreas, 17 getShowValues, 18
                // getCardArea, 19 getCardValues; any other code is ignored.
                switch (msg.what) {
                    case 11:
                        // A null payload or one that is not an ArrayList fails this test and
                        // nothing is saved; the cast is unchecked, so the element type is never
                        // verified.
                        if (msg.obj instanceof ArrayList) {
                            List<QueryAllAreaParam> params = (List<QueryAllAreaParam>) msg.obj;
                            // Code 11 appends the incoming items to allAreaParams and then saves
                            // the whole list; starting empty and receiving 5 items saves 5 rows.
                            // Codes 16 and 18 follow the same append-then-save pattern.
                            for (QueryAllAreaParam param : params) {
                                allAreaParams.add(param);
                            }
                            liteOrm.save(allAreaParams);
                        }
                        break;
                    case 12:
                        if (msg.obj instanceof ArrayList) {
                            List<ShangQu> shangQus = (List<ShangQu>) msg.obj;
                            // Replaces the field with the incoming list instead of appending, so
                            // the list allocated in initDate is dropped.
                            allShangQu = shangQus;
                            liteOrm.save(allShangQu);
                        }
                        break;
                    case 13:
                        if (msg.obj instanceof ArrayList) {
                            List<ShangQuan> shangQuans = (List<ShangQuan>) msg.obj;
                            // Saved straight away and never kept in a field.
                            liteOrm.save(shangQuans);
                        }
                        break;
                    case 14:
                        if (msg.obj instanceof ArrayList) {
                            allShangQuanSub = (List<ShangQuanSub>) msg.obj;
                            liteOrm.save(allShangQuanSub);
                        }
                        break;
                    case 15:
                        if (msg.obj instanceof ArrayList) {
                            // Replaces the list allocated in initDate with the received one.
                            types = (List<TPerformType>) msg.obj;
                            liteOrm.save(types);
                        }
                        break;
                    case 16:
                        if (msg.obj instanceof ArrayList) {
                            List<ShowXingZhengQu> qus = (List<ShowXingZhengQu>) msg.obj;
                            for (ShowXingZhengQu xingZhengQu : qus) {
                                allShowArea.add(xingZhengQu);
                            }
                            liteOrm.save(allShowArea);
                        }
                        break;
                    case 17:
                        if (msg.obj instanceof ArrayList) {
                            List<ShowShangQu> showShangQus = (List<ShowShangQu>) msg.obj;
                            allShowShangQu = showShangQus;
                            liteOrm.save(allShowShangQu);
                        }
                        break;
                    case 18:
                        if (msg.obj instanceof ArrayList) {
                            List<CardXingZhengQu> cardXingZhengQus = (List<CardXingZhengQu>) msg.obj;
                            for (CardXingZhengQu xingZhengQu : cardXingZhengQus) {
                                allCardArea.add(xingZhengQu);
                            }
                            liteOrm.save(allCardArea);
                        }
                        break;
                    case 19:
                        if (msg.obj instanceof ArrayList) {
                            allCardShangQu = (List<CardShangQu>) msg.obj;
                            liteOrm.save(allCardShangQu);
                        }
                        break;
                }
            }
        };
        initDate();
    }

    private void initDate() {
        // Runs only from onCreate, so each new instance creates its own cascade instance here.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newCascadeInstance(this, "jy.db");
            liteOrm.setDebugged(true);
        }
        liteOrm.setDebugged(true);
        // Clears these tables by name before the fetches below write new rows, so the saves do not
        // add to rows left from an earlier launch.
        liteOrm.dropTable("xingzhengqu");
        liteOrm.dropTable("shangqu");
        liteOrm.dropTable("showxingzhengqu");
        liteOrm.dropTable("showshangqu");
        liteOrm.dropTable("shangquan");
        liteOrm.dropTable("shangquansub");
        liteOrm.dropTable("movieshangqu");
        liteOrm.dropTable("moviexingzhengqu");
        liteOrm.dropTable("cardshangqu");
        liteOrm.dropTable("cardxingzhengqu");
        liteOrm.dropTable("QueryAllAreaParam");
        liteOrm.dropTable("TCoreParam");
        liteOrm.dropTable("TPerformType");
        // Fresh lists for this launch; they must exist before the threads below can post, and the
        // append cases rely on them.
        allAreaParams = new ArrayList<>();
        allShangQu = new ArrayList<>();
        allShangQuan = new ArrayList<>();
        allShangQuanSub = new ArrayList<>();
        allShowArea = new ArrayList<>();
        allShowShangQu = new ArrayList<>();
        allCardArea = new ArrayList<>();
        allCardShangQu = new ArrayList<>();
        types = new ArrayList<>();
        // Must run first, because getAreas, getValues, getShowAreas, getShowValues, getMerSort and
        // getMerSubSort read IMEI and PHONETYPE when their threads run.
        getPhoneInfo();
        // Each call starts its own thread and returns at once, so replies and saves can arrive in
        // any order.
        getAreas();
        getValues();
        getShowAreas();
        getShowValues();
        getMerSort();
        getMerSubSort();
        getCardArea();
        getCardValues();
        getListJson();
        //定位
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Requests GPS use and Baidu bd09ll latitude and longitude.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Fixes are requested every 1000 ms until the first fix stops the client. Only that fix
        // is used.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Starts delivering fixes to myListener until the listener stops the client.
        mLocClient.start();

    }

    /**
     * 获取行政区
     */
    private void getAreas() {
        // The query runs off the main thread. Only a reply whose success flag is "true" posts code
        // 11; any other reply is dropped with no message, so nothing is saved for cinema regions
        // on this launch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ImplMovieManager().queryAllRegionOfCinema(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 11;
                                message.obj = object;
                                handler.sendMessage(message);
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the query is reported to Bugly and ends this thread
                    // without a message, so nothing is saved.
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    /**
     * 获取商圈
     */
    private void getValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same flow as getAreas, posting code 12 only on a "true" success flag.
                    new ImplMovieManager().queryAllDistrictOfCinema(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 12;
                                message.obj = object;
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

    //演出行政区
    private void getShowAreas() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts code 16 on success; the Handler appends these rows to allShowArea
                    // before saving.
                    new ImplMovieManager().queryAllRegionOfVenue(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 16;
                                message.obj = object;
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

    //演出商圈
    private void getShowValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posts code 17 on success; the Handler replaces allShowShangQu with the
                    // received list.
                    new ImplMovieManager().queryAllDistrictOfVenue(PHONETYPE, IMEI, new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 17;
                                message.obj = object;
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

    //卡券行政区
    private void getCardArea() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Passes empty strings instead of PHONETYPE and IMEI, and treats respCode "00"
                    // as success rather than the success flag.
                    new ImplMovieManager().queryAreaForCardSubMer("", "", new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getRespCode().equals("00")) {
                                Message message = new Message();
                                message.what = 18;
                                message.obj = object;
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

    //卡券商圈
    private void getCardValues() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same as getCardArea: empty arguments, respCode "00" as the test, and code 19
                    // on success.
                    new ImplMovieManager().queryValuesForCardSubMer("", "", new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            if (byInfo.getRespCode().equals("00")) {
                                Message message = new Message();
                                message.what = 19;
                                message.obj = object;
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

    //优惠券大类
    private void getMerSort() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // On failure this is the only fetch that tells the user, showing the
                    // response's respInfo text in a long Toast.
                    new ImplCardManager().queryAllMerSortParam(PHONETYPE, IMEI, new ICardManager.OnGetState() {
                        @Override
                        public void setState(BYinfo byInfo, Object ob) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 13;
                                message.obj = ob;
                                handler.sendMessage(message);
                            } else {
                                Toast.makeText(Welcome.this, byInfo.getRespInfo(), Toast.LENGTH_LONG).show();
                            }
                        }

                        // The three-argument callback is left empty; only the two-argument form
                        // posts a result.
                        @Override
                        public void setState(BYinfo byInfo, Object respParams, Object bussinessParams) {

                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    //优惠券小类
    private void getMerSubSort() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Unlike getMerSort, a failed reply here is dropped without a Toast.
                    new ImplCardManager().queryAllMerSubSortParam(PHONETYPE, IMEI, new ICardManager.OnGetState() {
                        @Override
                        public void setState(BYinfo byInfo, Object ob) {
                            if (byInfo.getSuccess().equals("true")) {
                                Message message = new Message();
                                message.what = 14;
                                message.obj = ob;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void setState(BYinfo byInfo, Object respParams, Object bussinessParams) {

                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    //演出类型
    private void getListJson() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ImplShowManager().findPerformType(new IMovieManager.IGetState() {
                        @Override
                        public void getState(BYinfo byInfo, Object object) {
                            // Posts code 15 without checking byInfo, so the Handler's ArrayList
                            // test is the only guard before saving.
                            Message message = new Message();
                            message.what = 15;
                            message.obj = object;
                            handler.sendMessage(message);
                        }
                    });
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }

            }
        }).start();
    }

    //停止定位 is left to the listener: the client keeps running past this until it has saved the
    // first fix and stopped it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取Imei
     * 手机型号
     */
    private void getPhoneInfo() {
        // 取得电话管理器
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the phone-state permission and can return null when no ID is
        // available; the value is passed on as it is.
        IMEI = tm.getDeviceId();
        PHONETYPE = android.os.Build.MODEL;
    }

    //定位回调，保存首次定位的经纬度
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix that still arrives after the first is ignored once this flag is cleared.
            if (isFirstLoc) {
                isFirstLoc = false;
                // Logs latitude and longitude joined by "||".
                Log.i("local", location.getLatitude() + "||" + location.getLongitude());
                SharedPreferences preferences = getSharedPreferences("jylocal", MODE_PRIVATE);
                // Both values are stored as text by string concatenation, so 31.23 becomes "31.23"
                // and readers must parse them back. Each edit() is committed on its own,
                // synchronously.
                preferences.edit().putString("lat", location.getLatitude() + "").commit();
                preferences.edit().putString("lng", location.getLongitude() + "").commit();
                // The only place the client is stopped, so without a first fix it keeps running
                // after the activity is gone.
                mLocClient.stop();
            }

        }

        /**
         * Left empty, so POI results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
