/*
 * Shows a paged, pull-to-refresh list of coupons queried by use status "02", with no item
 * selection. A new thread runs each fetch and reports through the handler: what 10 for a page,
 * whose rows handleMessages appends to the list all behind the adapter, and what 15 for a failure.
 * Refresh resets pageNo to 1 and clears all, load-more advances pageNo, and the fragment takes no
 * arguments.
 */
package com.symeria.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;

import com.symeria.adapter.AdapterCoupan;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICoupon;
import com.symeria.impl.ImplCoupon;
import com.symeria.model.BYinfo;
import com.symeria.model.CouponModel;
import com.symeria.model.jsonModel.DoQueryCouponByUseStatus;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCouponCanNotMake extends RootFragment {
    @Bind(R.id.coupon_canlist)
    XListView listView;
    AdapterCoupan adapterCoupan;
    List<CouponModel> all;
    DynamicBox dynamicBox;
    /**
     * Runs messages on the looper of the creating thread, so view updates from fetch results
     * happen there rather than on the fetch threads.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMessages(msg);
        }
    };
    /**
     * Page sent with the next request; refresh sets it to 1 and load-more increments it before
     * fetching.
     */
    int pageNo = 1;

    @Override
    protected void init() {
        initData();
    }

    private void getDataList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ICoupon coupon = new ImplCoupon();
                    final DoQueryCouponByUseStatus doQueryCouponByUseStatus=new DoQueryCouponByUseStatus(
                           "02", Config.getInstance().getIntUserId(), Config.getInstance().getLoginId());
                    // Success becomes message 10 with the page in obj and the reported total in
                    // arg1; failure becomes message 15 with the BYinfo.
                    coupon.getCouponList(Config.getInstance(), doQueryCouponByUseStatus,
                            "", "", pageNo, new ICoupon.OnState() {
                                @Override
                                public void onSuccess(BYinfo info, Object model) {
                                    Message msg = new Message();
                                    msg.what = 10;
                                    msg.obj = model;
                                    msg.arg1 = info.getTotal();
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFail(BYinfo info) {
                                    Message msg = new Message();
                                    msg.what = 15;
                                    msg.obj = info;
                                    handler.sendMessage(msg);
                                }
                            });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dynamicBox.setOtherExceptionMessage("系统异常");
                            dynamicBox.showExceptionLayout();
                        }
                    });
                }
            }
        }).start();
    }

    private void initData() {
        all = new ArrayList<>();
        adapterCoupan = new AdapterCoupan(getActivity(), all);
        listView.setAdapter(adapterCoupan);
        // Load-more stays enabled until a response reports a total below 10.
        listView.setPullLoadEnable(true);
        getDataList();
        dynamicBox = new DynamicBox(getActivity(), listView);
        dynamicBox.setLoadingMessage("正在加载...");
        dynamicBox.showLoadingLayout();
        dynamicBox.setOtherExceptionTitle("");
        dynamicBox.setOtherExceptionVisibility(View.GONE);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Empties the list and re-enables load-more before refetching page 1; stopRefresh
                // is called at once since rows arrive later through the handler.
                pageNo = 1;
                all.clear();
                adapterCoupan.notifyDataSetChanged();
                listView.setPullLoadEnable(true);
                getDataList();
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                getDataList();
                listView.stopLoadMore();
            }
        });
    }

    @Override
    protected void handleMessages(Message msg) {
        switch (msg.what) {
            case 10:
                if (msg.obj instanceof List<?>) {
                    dynamicBox.hideAll();
                    // arg1 carries the reported total: a total of 4 disables load-more, while 30
                    // keeps it on.
                    if (msg.arg1 < 10) {
                        listView.setPullLoadEnable(false);
                    }
                    List<CouponModel> couponModels = (List<CouponModel>) msg.obj;
                    if (couponModels == null) return;
                    if (couponModels.size() > 0) {
                        for (CouponModel model : couponModels) {
                            all.add(model);
                        }
                        adapterCoupan.notifyDataSetChanged();
                    }
                }
                break;
            case 15:
                if (msg.obj instanceof BYinfo) {
                    BYinfo info = (BYinfo) msg.obj;
                    if(info!=null) {
                        // Response code "55" gets a fixed no-unusable-coupons message; any other
                        // code shows the server's respInfo.
                        if (info.getRespCode().equals("55")) {
                            dynamicBox.setOtherExceptionMessage("无不可用优惠券");
                        } else {
                            dynamicBox.setOtherExceptionMessage(info.getRespInfo());
                        }
                    }else{
                        dynamicBox.setOtherExceptionMessage("系统异常");
                    }
                    // Every failure shows the error layout once its message is set.
                    dynamicBox.showExceptionLayout();
                }
                break;
        }
    }

    @Override
    protected Bundle getArgument(Bundle bundle) {
        // No arguments are read; the list always queries status "02".
        return null;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_coupon_cannotmake;
    }
}
