/*
 * Fetches pages of coupons from two server actions and passes the parsed results to a callback.
 * Each query method signs its request object's text by hashing it, lowercased and joined with the
 * user's token, through Md5. It then posts the request with paging and device fields and turns the
 * JSON reply into a BYinfo status plus a list of CouponModel rows. The callback gets onFail for an
 * empty reply, or for a reply whose respCode is not "00" or whose success is not "true", and
 * onSuccess otherwise. Either way, the raw reply text is returned to the caller.
 */
package com.symeria.impl;

import android.annotation.SuppressLint;

import com.symeria.model.BYinfo;
import com.symeria.model.CouponModel;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoQueryCouponByUseActivity;
import com.symeria.model.jsonModel.DoQueryCouponByUseStatus;
import com.symeria.util.NetUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImplCoupon implements ICoupon {

    @SuppressLint("DefaultLocale")
    public static String Md5(String strText) {
        // Stays empty if MD5 is unavailable, so callers then get an empty digest rather than an
        // exception.
        String strResult = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // the device setting.
            messageDigest.update(strText.getBytes());
            byte byteBuffer[] = messageDigest.digest();
            StringBuffer strHexString = new StringBuffer("");
            for (int i = 0; i < byteBuffer.length; i++) {
                int b_tmp = byteBuffer[i];
                // Java bytes are signed; adding 256 maps, for example, -1 to 255, so the padding
                // test below sees the unsigned value.
                if (b_tmp < 0) {
                    b_tmp = 256 + b_tmp;
                }
                // toHexString drops leading zeros, so byte 0x0A would print as "a"; the added "0"
                // keeps each byte at two characters and the digest at 32.
                if (b_tmp < 16) {
                    strHexString.append("0");
                }
                strHexString.append(Integer.toHexString(0xFF & byteBuffer[i]));
            }
            strResult = strHexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // The failure is passed to the crash reporter and not rethrown.
            CrashReport.postCatchedException(e);
        }

        return strResult.toLowerCase();
    }

    /**
     * 查询优惠券列表
     *
     * @param user              用户信息
     * @param doQueryCouponByUseStatus 优惠券信息对象
     * @param PhoneType         手机类型
     * @param imei              手机imei
     * @param PageNo            页码
     * @param state             回调方法
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String getCouponList(User user, DoQueryCouponByUseStatus doQueryCouponByUseStatus,
                                String PhoneType, String imei, int PageNo, OnState state) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("jsonObj", doQueryCouponByUseStatus.toString());
        // The hash input is the lowercased request text followed by the token, while jsonObj is
        // sent in its original case.
        map.put("digest", Md5(doQueryCouponByUseStatus.toString().toLowerCase() + user.getUserToken()));
        map.put("phoneType", PhoneType);
        map.put("imei", imei);
        map.put("curPageNo", PageNo + "");
        // Page size is fixed at 10 whatever the caller wants; PageNo is sent as decimal text, so
        // page 3 becomes "3".
        map.put("pageSize", "10");
        //调用接口
        String httpsResult = NetUtils.getJsonByHttpsForPost("https://app.shop.example/BYFrontMobile/safe/queryCouponByUseStatus.action", map);
        if (httpsResult == null || httpsResult.length() <= 0) {
            // A null or empty reply has no JSON to read, so a failure status with total 0 and an
            // empty respCode is built locally.
            state.onFail(new BYinfo(0, "false", "", "请求数据失败！"));
        } else {
            JSONObject json = new JSONObject(httpsResult);
            int total = json.optInt("total");
            String success = json.optString("success");
            String respCode = json.optString("respCode");
            String respInfo = json.optString("respInfo");
            BYinfo info = new BYinfo(total, success, respCode, respInfo);
            // Both conditions must hold for success; a reply with success "true" but respCode "01"
            // still goes to onFail and returns early without building a list.
            if (!respCode.equals("00") || !success.equals("true")) {
                state.onFail(info);
                return httpsResult;
            }
            JSONArray rows = json.optJSONArray("rows");
            List<CouponModel> list = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                String CouponModels = rows.optString(i);
                // Each row is taken back as JSON text by optString, then mapped by Gson onto
                // CouponModel's fields.
                CouponModel couponModel = new Gson().fromJson(CouponModels, CouponModel.class);
                list.add(couponModel);
            }
            state.onSuccess(info, list);
        }
        return httpsResult;
    }

    /**
     * 根据活动查询可使用优惠券
     *
     * @param user              用户信息
     * @param doQueryCouponByUseActivity 优惠券信息对象
     * @param PhoneType         手机类型
     * @param imei              手机imei
     * @param PageNo            页码
     * @param state             回调方法
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String queryCouponOfActForOrder(User user, DoQueryCouponByUseActivity doQueryCouponByUseActivity,
                                String PhoneType, String imei, int PageNo, OnState state) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("jsonObj", doQueryCouponByUseActivity.toString());
        // Signed exactly as in getCouponList; only the request object type and the server action
        // differ.
        map.put("digest", Md5(doQueryCouponByUseActivity.toString().toLowerCase() + user.getUserToken()));
        map.put("phoneType", PhoneType);
        map.put("imei", imei);
        map.put("curPageNo", PageNo + "");
        map.put("pageSize", "10");
        //调用接口
        String httpsResult = NetUtils.getJsonByHttpsForPost("https://app.shop.example/BYFrontMobile/safe/queryCouponOfActForOrder.action", map);
        if (httpsResult == null || httpsResult.length() <= 0) {
            state.onFail(new BYinfo(0, "false", "", "请求数据失败！"));
        } else {
            JSONObject json = new JSONObject(httpsResult);
            int total = json.optInt("total");
            String success = json.optString("success");
            String respCode = json.optString("respCode");
            String respInfo = json.optString("respInfo");
            BYinfo info = new BYinfo(total, success, respCode, respInfo);
            // Same rule as the list query: success needs respCode "00" and success "true"
            // together.
            if (!respCode.equals("00") || !success.equals("true")) {
                state.onFail(info);
                return httpsResult;
            }
            JSONArray rows = json.optJSONArray("rows");
            List<CouponModel> list = new ArrayList<>();

            for (int i = 0; i < rows.length(); i++) {
                String CouponModels = rows.optString(i);
                CouponModel couponModel = new Gson().fromJson(CouponModels, CouponModel.class);
                list.add(couponModel);
            }
            state.onSuccess(info, list);
        }
        return httpsResult;
    }

}
