/*
 * Shows a paged, pull-to-refresh list of coupons fetched in one of two modes. With isSelect set,
 * it queries coupons for the given activity id and amount and hands a tapped coupon to the host
 * activity; otherwise it queries by use status "01". Each fetch runs on a new thread and reports
 * back through the handler: what 10 carries a page and what 15 a failure. handleMessages appends
 * each page to the list all that the adapter shows. Refresh resets pageNo to 1 and clears all,
 * load-more advances pageNo, and init relies on getArgument having set isSelect, actId and actAmt.
 */
package com.symeria.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.symeria.adapter.AdapterCoupan;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ICoupon;
import com.symeria.impl.ImplCoupon;
import com.symeria.model.BYinfo;
import com.symeria.model.CouponModel;
import com.symeria.model.jsonModel.DoQueryCouponByUseActivity;
import com.symeria.model.jsonModel.DoQueryCouponByUseStatus;
import com.symeria.view.loading.DynamicBox;
import com.symeria.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCouponCanMake extends RootFragment implements AdapterView.OnItemClickListener{
    @Bind(R.id.coupon_canlist)
    XListView listView;
    AdapterCoupan adapterCoupan;
    List<CouponModel>all;
    DynamicBox dynamicBox;
    /**
     * Page number sent with the next request; the fetch threads read it when they run, so refresh
     * and load-more change it before starting a fetch.
     */
    int pageNo=1;
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            handleMessages(msg);
        }
    };
    /**
     * Selects order mode, set from the "isSelect" argument; false means the plain usable-coupon
     * list.
     */
    boolean isSelect=false;
    private long actAmt;
    private String actId;
    @SuppressLint("HandlerLeak")
    @Override
    protected void init() {
        initData();
        // Taps are only handled in order mode, where onItemClick passes the chosen coupon on to
        // callback.
        if(isSelect){
            listView.setOnItemClickListener(this);
        }
    }
    /**
     * 可使用优惠券
     */
    private void getDataList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    final ICoupon coupon=new ImplCoupon();
                    final DoQueryCouponByUseStatus doQueryCouponByUseStatus=new DoQueryCouponByUseStatus(
                             "01", Config.getInstance().getIntUserId(), Config.getInstance().getLoginId());
                    // Success is forwarded as message 10, with the page list in obj and the
                    // reported total in arg1; failure is forwarded as message 15 carrying the
                    // BYinfo.
                    coupon.getCouponList(Config.getInstance(), doQueryCouponByUseStatus, "", "",
                            pageNo, new ICoupon.OnState() {
                                @Override
                                public void onSuccess(BYinfo info, Object model) {
                                    Message msg=new Message();
                                    msg.what=10;
                                    msg.obj=model;
                                    msg.arg1=info.getTotal();
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFail(BYinfo info) {
                                    Message msg=new Message();
                                    msg.what=15;
                                    msg.obj=info;
                                    handler.sendMessage(msg);
                                }
                            });

                }catch (Exception e){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dynamicBox.showExceptionLayout();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 订单界面获取优惠券
     */
    private void getDataForOrder(final String actId, final long actAmt) {
        // Same flow as getDataList, but queries coupons usable for activity actId with amount
        // actAmt, using the same message codes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    final ICoupon coupon=new ImplCoupon();
                    final DoQueryCouponByUseActivity coupons=new DoQueryCouponByUseActivity(
                            Config.getInstance().getIntUserId(),Config.getInstance().getLoginId(),actId,actAmt);
                    coupon.queryCouponOfActForOrder(Config.getInstance(),
                            coupons, "", "", pageNo, new ICoupon.OnState() {
                                @Override
                                public void onSuccess(BYinfo info, Object model) {
                                    Message msg=new Message();
                                    msg.what=10;
                                    msg.obj=model;
                                    msg.arg1=info.getTotal();
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onFail(BYinfo info) {
                                    Message msg=new Message();
                                    msg.what=15;
                                    msg.obj=info;
                                    handler.sendMessage(msg);
                                }
                            });

                }catch (Exception e){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dynamicBox.showExceptionLayout();
                        }
                    });
                }
            }
        }).start();
    }

    private void initData() {
        // The adapter keeps this list, so refreshes clear and refill it in place rather than
        // replacing it.
        all=new ArrayList<>();
        adapterCoupan=new AdapterCoupan(getActivity(),all);
        listView.setAdapter(adapterCoupan);
        // Load-more starts enabled; handleMessages turns it off once a reported total is below 10.
        listView.setPullLoadEnable(true);
        if(isSelect){
            getDataForOrder(actId,actAmt);
        }else{
            getDataList();
        }
        dynamicBox = new DynamicBox(getActivity(), listView);
        dynamicBox.setLoadingMessage("正在加载...");
        dynamicBox.showLoadingLayout();
        dynamicBox.setOtherExceptionTitle("");
        dynamicBox.setOtherExceptionVisibility(View.GONE);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Clears the shown rows and re-enables load-more before fetching page 1 again;
                // stopRefresh runs at once because the fetch is asynchronous and its rows arrive
                // later through the handler.
                pageNo=1;
                all.clear();
                adapterCoupan.notifyDataSetChanged();
                listView.setPullLoadEnable(true);
                if(isSelect){
                    getDataForOrder(actId,actAmt);
                }else{
                    getDataList();
                }
                listView.stopRefresh();
            }

            @Override
            public void onLoadMore() {
                // Requests the next page; its rows are appended to all when message 10 arrives.
                pageNo++;
                if(isSelect){
                    getDataForOrder(actId,actAmt);
                }else{
                    getDataList();
                }
                listView.stopLoadMore();
            }
        });
    }
    @Override
    protected void handleMessages(Message msg) {
        switch (msg.what){
            case 10:
                if(msg.obj instanceof List<?>){
                   dynamicBox.hideAll();
                    List<CouponModel> couponModels=(List<CouponModel>)msg.obj;
                    // arg1 is the total from BYinfo: a total of 7 turns load-more off, while 25
                    // leaves it on.
                    if(msg.arg1<10){
                        listView.setPullLoadEnable(false);
                    }
                    if(couponModels==null)return;
                    if(couponModels.size()>0){
                        for(CouponModel model:couponModels){
                            all.add(model);
                        }
                        adapterCoupan.notifyDataSetChanged();
                    }
                }
                break;
            // Failure shows the error layout with the server's respInfo text.
            case 15:
                if(msg.obj instanceof  BYinfo){
                    BYinfo info=(BYinfo)msg.obj;
                    dynamicBox.showExceptionLayout();
                    dynamicBox.setOtherExceptionMessage(info.getRespInfo());
                }
                break;
        }
    }
    @SuppressLint("NewApi")
    @Override
    protected Bundle getArgument(Bundle bundle) {
        // Reads the mode and the order values, defaulting actId to an empty string and actAmt to
        // 0; a null bundle keeps list mode. The method always returns null.
        if(bundle!=null){
           isSelect=bundle.getBoolean("isSelect",false);
            actId=bundle.getString("actId","");
            actAmt=bundle.getLong("actAmt",0);
        }else{
            isSelect=false;
        }
        return null;
    }
    @Override
    protected int layout() {
        return R.layout.fragment_coupon_canmake;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the list position to index all, so position 1 gives all.get(0);
        // callback is set only if the host implements MyCallback.
        callback.onBtnClick(position,all.get(position-1));
    }
    private MyCallback callback;

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof MyCallback){
            callback=(MyCallback)activity;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the departed activity.
        callback=null;
    }
    /**
     * Implemented by the host activity to receive the tapped position and coupon in order mode.
     */
    public interface MyCallback{
        void onBtnClick(int position, CouponModel model);
    }
}
