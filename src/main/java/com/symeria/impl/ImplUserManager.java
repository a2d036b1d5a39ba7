/*
 * Implements IUserManager's account calls: password and openId logins, SMS codes, registration,
 * password reset and recovery, points balance and history, paged orders, shipping addresses,
 * version lookup and feedback. Every method puts string form fields into a map and sends it
 * through a NetUtils helper. The helper runs either on the calling thread or inside one of the two
 * AsyncTask subclasses, whose result the method waits for with get(). The reply's respCode,
 * respInfo, success and total are read into a BYinfo, and any parsed data goes to the caller's
 * callback before the method returns. Most requests carrying a Gson-serialized object add a digest
 * made by Md5 from the lowercased JSON plus a caller key, and the fields user and myIntegral carry
 * values over from one call into later callbacks.
 */
package com.symeria.impl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.symeria.model.BYinfo;
import com.symeria.model.CsysOrderDetailResVo;
import com.symeria.model.CsysOrdersResVo;
import com.symeria.model.TAppVersion;
import com.symeria.model.TCsysIntegral;
import com.symeria.model.TCsysIntegralDetail;
import com.symeria.model.User;
import com.symeria.model.UserRecvAddrReqForPage;
import com.symeria.model.User_Address;
import com.symeria.model.User_Integral;
import com.symeria.model.User_Login;
import com.symeria.model.User_Order;
import com.symeria.model.User_Register;
import com.symeria.model.User_ResetPwd;
import com.symeria.model.YLExpressDataVo;
import com.symeria.model.jsonModel.DoAddFeedBack;
import com.symeria.model.jsonModel.DoFindMyRecvAddrs;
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

/**
 * 用户信息管理实现类
 */

@SuppressLint("DefaultLocale")
public class ImplUserManager implements IUserManager {

    /**
     * Holds the User built by the most recent successful login through Login, getQQLogin or
     * getWeiBoLogin. A failed login leaves it unchanged, so that callback receives the earlier
     * user, or null if none has succeeded yet.
     */
    private User user;
    /**
     * Envelope of the last call that assigns this field. getMyJiFen, getDetailJiFen, getMyOrders,
     * getMyRecvAddrs, getFindLastestVersion and doAddFeedBack build a local BYinfo instead and
     * leave this one untouched.
     */
    private BYinfo bYinfo;
    /**
     * Last points balance parsed by getMyJiFen; it is kept across calls and is never reset to null
     * by this class.
     */
    private TCsysIntegral myIntegral;


    //用于登录时使用
    @Override
    public void Login(User_Login user_Login, String validateCode, String phoneMode, String imei, final State state) throws Exception {
        //将对象转换为json数据
        String json = new Gson().toJson(user_Login);

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        // Login calls NetUtils.getJsonByLogin directly on the calling thread rather than through
        // an AsyncTask, so the caller decides which thread does the network work. jsonObj carries
        // the Gson form of User_Login, and the phoneMode argument is sent under the key phoneType.
        map.put("jsonObj", json);
        map.put("validateCode", validateCode);
        map.put("phoneType", phoneMode);
        map.put("imei", imei);
        String json2 = NetUtils.getJsonByLogin("https://app.mall.example/BYFrontMobile/safe/doLogin.action", map);
        // new JSONObject throws if the reply is not a JSON object; the exception leaves through
        // throws Exception before the callback runs.
        JSONObject jsonObject = new JSONObject(json2);
        // optString returns "" for a missing key and optInt returns 0, so these envelope values
        // are never null and the equals check below cannot throw when "success" is absent.
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);

        // Only the exact string "true" counts as success; "TRUE", "false" or a missing field leave
        // the user field as it was.
        if (success.equals("true")) {
            // getJSONObject throws when success is "true" but singleData is absent, so the
            // callback is skipped in that case. userToken is taken from the top level of the
            // reply, not from singleData.
            JSONObject singleData = jsonObject.getJSONObject("singleData");
            String intUserId = singleData.optString("intUserId");
            String loginId = singleData.optString("loginId");
            String openId = singleData.optString("openId");
            String pinErrCnt = singleData.optString("pinErrCnt");
            String regType = singleData.optString("regType");
            String userLevel = singleData.optString("userLevel");
            String userPic = singleData.optString("userPic");
            String userPwd = singleData.optString("userPwd");
            user = new User(intUserId, loginId, openId, pinErrCnt, regType, userLevel, userPic, userPwd, userToken);
        }

        state.callBack(user, bYinfo);


    }

    /**
     * getPhoneNum requests an SMS code for the number in str, and only the envelope is passed back
     * to the callback.
     */
    @Override
    public void getPhoneNum(String str, SendSmsState callBacl) throws Exception {
        Map map = new HashMap();
        map.put("mobile", str);
        // execute starts MyAsyncTask on its background thread, and get() with no timeout blocks
        // the calling thread until doInBackground returns the reply. Interruption or a failure
        // inside the task propagates as an exception through throws Exception.
        String json = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/doSendSmsCode.action").get();
        JSONObject js = new JSONObject(json);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");
        String token = js.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);
        callBacl.callBack(bYinfo);
    }

    /**
     * Background worker that posts a form map with NetUtils.getJsonByLogin. Callers pass the map
     * and URL as varargs and read the result through get(); onPostExecute adds nothing beyond the
     * superclass.
     */
    class MyAsyncTask extends AsyncTask<Object, Void, String> {


        /**
         * The varargs are sorted by runtime type: a String becomes the URL and a HashMap becomes
         * the form. Argument order does not matter, and when several of one type are passed the
         * last one wins. With no String the URL stays "", and a Map that is not a HashMap is
         * ignored, leaving an empty form.
         */
        @Override
        protected String doInBackground(Object... params) {

            String url = "";
            Map map = new HashMap();
            for (Object obj : params) {

                if (obj instanceof String) {
                    url = (String) obj;

                } else if (obj instanceof HashMap) {

                    map = (HashMap) obj;

                }


            }


            String json = NetUtils.getJsonByLogin(url, map);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }

    /**
     * Same type-sorting of varargs as MyAsyncTask, but it sends through
     * NetUtils.getJsonByHttpsForPost. getFindBackLoginPwd and the points, order, address and
     * feedback calls use it.
     */
    class AsyncTaskForHttps extends AsyncTask<Object, Void, String> {

        @Override
        protected String doInBackground(Object... params) {

            String url = "";
            Map map = new HashMap();
            for (Object obj : params) {

                if (obj instanceof String) {
                    url = (String) obj;

                } else if (obj instanceof HashMap) {

                    map = (HashMap) obj;

                }


            }


            String json = NetUtils.getJsonByHttpsForPost(url, map);
            return json;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


        }
    }

    /**
     * Checks smscode against the mobile number in str through MyAsyncTask; the callback learns the
     * outcome only from BYinfo's success and respCode.
     */
    @Override
    public void getCheckSmsCode(String str, String smscode, CheckSmsState callBack) throws Exception {

        Map map = new HashMap();
        map.put("mobile", str);
        map.put("smsValidCode", smscode);
        String json = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/doCheckSmsCode.action").get();
        JSONObject js = new JSONObject(json);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");
        String token = js.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);
        callBack.callBack(bYinfo);
    }

    /**
     * Sends the Gson form of User_Register as jsonObj together with phoneType and imei. Unlike
     * getResetPwd, no digest is attached.
     */
    @Override
    public void getRegister(User_Register register, String phoneType, String imei, SendSmsState callBack) throws Exception {

        //将数据转换为json数据格式

        String json = new Gson().toJson(register);

        //将数据添加到map中
        Map map = new HashMap();
        map.put("jsonObj", json);
        map.put("phoneType", phoneType);
        map.put("imei", imei);
        String json2 = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/safe/doRegister.action").get();
        JSONObject js = new JSONObject(json2);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");
        String token = js.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);

    }

    /**
     * jsonObj and the digest input both come from the same toJson result, so the hashed text
     * equals the sent text apart from letter case.
     */
    @Override
    public void getResetPwd(User_ResetPwd resetPwd, String phoneMode, String imei, String mapKey, SendSmsState callBack) throws Exception {

        //将对象解析为json数据
        String resetPwdjson = new Gson().toJson(resetPwd);
        Map map = new HashMap();
        map.put("jsonObj", resetPwdjson);
        map.put("phoneType", phoneMode);
        map.put("imei", imei);
        // The JSON is lowercased but mapKey is appended unchanged; for example JSON {"a":"X"} with
        // key k hashes the text {"a":"x"}k.
        map.put("digest", Md5(resetPwdjson.toLowerCase() + mapKey));
        //底层的异步

        String json = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/safe/doModifyLoginPwd.action").get();
        JSONObject js = new JSONObject(json);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");

        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);

    }

    //验证找回密码的用户名和手机号码
    @Override
    public void getCheckInfo(String userName, String phoneNum, String validateCode, String phoneMode, String token, final SendSmsState callBack) throws Exception {

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        // The parameter named token is sent under the imei key, and validateCode is passed on as
        // given.
        map.put("loginId", userName);
        map.put("mobile", phoneNum);
        map.put("validateCode", validateCode);
        map.put("phoneType", phoneMode);
        map.put("imei", token);
        String json2 = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/doCheckUserInfo2FindLoginPwd.action").get();
        JSONObject jsonObject = new JSONObject(json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);


    }

    /**
     * Requests the recovery SMS for phoneNum, with token again filling imei. It runs through
     * MyAsyncTask, while getFindBackLoginPwd, which carries the SMS code, uses AsyncTaskForHttps.
     */
    @Override
    public void getCheckSendSms(String phoneNum, String phoneMode, String token, SendSmsState callBack) throws Exception {

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNum);
        map.put("phoneType", phoneMode);
        map.put("imei", token);
        String json2 = new MyAsyncTask().execute(map, "https://app.mall.example/BYFrontMobile/doSendFindBackLoginPwdSms.action").get();
        JSONObject jsonObject = new JSONObject(json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);

    }

    /**
     * Sends login id, mobile, SMS code and the new password as separate plain form fields, without
     * jsonObj or digest; token fills imei.
     */
    @Override
    public void getFindBackLoginPwd(String loginId, String mobile, String smsCode, String newPwd, String phoneType, String token, SendSmsState callBack) throws Exception {

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        map.put("newPwd", newPwd);
        map.put("phoneType", phoneType);
        map.put("imei", token);
        String json2 = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doFindBackLoginPwd.action").get();
        JSONObject jsonObject = new JSONObject(json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);
    }

    /*
     * QQ登陆
     * */
    @Override
    public void getQQLogin(String openId, String token, String phoneMode, final State state) throws Exception {

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        // Third-party login by openId, run on the calling thread like Login. The argument named
        // token is sent as phoneType and the one named phoneMode as imei.
        map.put("openId", openId);
        map.put("phoneType", token);
        map.put("imei", phoneMode);
        String json2 = NetUtils.getJsonByLogin("https://app.mall.example/BYFrontMobile/safe/doTencentAuthBack.action", map);
        JSONObject jsonObject = new JSONObject(json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        // Unlike Login, this BYinfo also carries userToken. The User built on success holds only
        // the user id, login id, registration type and token.
        bYinfo = new BYinfo(total, success, respCode, respInfo, userToken);

        if (success.equals("true")) {
            JSONObject singleData = jsonObject.getJSONObject("singleData");
            String intUserId = singleData.optString("intUserId");
            String loginId = singleData.optString("loginId");
            String regType = singleData.optString("regType");
            user = new User(intUserId, loginId, regType, userToken);
        }

        state.callBack(user, bYinfo);


    }

    /**
     * 微博登录
     *
     * @param openId
     * @param Json
     * @param phoneMode
     * @throws Exception
     */
    @Override
    public void getWeiBoLogin(String openId, String Json, String phoneMode, final State state) throws Exception {

        //将数据添加到map中
        Map<String, String> map = new HashMap<>();
        // Same flow as getQQLogin against a different action URL. The argument named Json is sent
        // as phoneType and phoneMode as imei.
        map.put("openId", openId);
        map.put("phoneType", Json);
        map.put("imei", phoneMode);
        String json2 = NetUtils.getJsonByLogin("https://app.mall.example/BYFrontMobile/safe/doSinaAuthBack.action", map);
        JSONObject jsonObject = new JSONObject(json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        String userToken = jsonObject.optString("userToken");
        bYinfo = new BYinfo(total, success, respCode, respInfo, userToken);

        if (success.equals("true")) {
            JSONObject singleData = jsonObject.getJSONObject("singleData");
            String intUserId = singleData.optString("intUserId");
            String loginId = singleData.optString("loginId");
            String regType = singleData.optString("regType");
            user = new User(intUserId, loginId, regType, userToken);
        }

        state.callBack(user, bYinfo);


    }

    //查看我的积分
    @Override
    public void getMyJiFen(User_Integral user_integral, String mapKey, String phoneMode, String token, IUserAllJiFenState callBack) throws Exception {

        //将对象解析为json数据
        String Json = new Gson().toJson(user_integral);
        // Posts the serialized User_Integral with a digest keyed by mapKey. On "true", singleData
        // is parsed into a new TCsysIntegral stored in myIntegral. Every field is read as a
        // string, so numeric balances arrive as text and missing keys become "".
        Map map = new HashMap();
        map.put("jsonObj", Json);
        map.put("digest", Md5(Json.toLowerCase() + mapKey));
        map.put("phoneType", phoneMode);
        map.put("imei", token);
        String Json2 = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/findMyIntegralBal.action").get();
        JSONObject jsonObject = new JSONObject(Json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        // This local BYinfo shadows the field, so the shared bYinfo keeps the envelope of
        // whichever earlier call set it.
        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        if (success.equals("true")) {
            JSONObject singleData = jsonObject.getJSONObject("singleData");
            String intdSeq = singleData.optString("intdSeq");
            String acctId = singleData.optString("acctId");
            String intUserId = singleData.optString("intUserId");
            String createDate = singleData.optString("createDate");
            String closeDate = singleData.optString("closeDate");
            String expireDate = singleData.optString("expireDate");
            String integralBal = singleData.optString("integralBal");
            String currIntegral = singleData.optString("currIntegral");
            String lastIntegral = singleData.optString("lastIntegral");
            String status = singleData.optString("status");
            String misc = singleData.optString("misc");
            myIntegral = new TCsysIntegral(intdSeq, acctId, intUserId, createDate, closeDate, expireDate, integralBal, currIntegral, lastIntegral, status, misc);
        }

        // On failure myIntegral is not cleared, so the callback gets the balance from an earlier
        // successful call, or null if there was none.
        callBack.callBack(myIntegral, bYinfo);


    }

    //查看我的积分明细
    @Override
    public void getDetailJiFen(User_Integral user_integral, String Type, String curPageNo, String pageSize, String token, String phoneType, String imei, IUserJiFenState callBack) throws Exception {

        //将对象解析为json数据
        String Json = new Gson().toJson(user_integral);
        // Paged points history. Type, curPageNo and pageSize go as separate fields outside the
        // digest, which covers only the lowercased JSON plus the argument named token; the imei
        // argument fills imei here.
        Map map = new HashMap();
        map.put("jsonObj", Json);
        map.put("type", Type);
        map.put("curPageNo", curPageNo);
        map.put("pageSize", pageSize);
        map.put("digest", Md5(Json.toLowerCase() + token));
        map.put("phoneType", phoneType);
        map.put("imei", imei);
        String Json2 = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/findMyDtlIntegrals.action").get();
        JSONObject jsonObject = new JSONObject(Json2);
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        String success = jsonObject.optString("success");
        int total = jsonObject.optInt("total");
        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        // Only an explicit "false" short-circuits with a null list. Any other value, including a
        // missing field read as "", goes on to parse rows.
        if (success.equals("false")) {
            callBack.callBack(null, bYinfo);
            return;
        }

        // Each row becomes one TCsysIntegralDetail in array order, so the list length equals the
        // number of rows on this page.
        List<TCsysIntegralDetail> list = new ArrayList<TCsysIntegralDetail>();
        JSONArray jsonArray = jsonObject.optJSONArray("rows");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject singleData = jsonArray.getJSONObject(i);
            String intdSeq = singleData.optString("intdSeq");
            String intUserId = singleData.optString("intUserId");
            String integralSource = singleData.optString("integralSource");
            String integralAmount = singleData.optString("integralAmount");
            String currIntegral = singleData.optString("currIntegral");
            String lastIntegral = singleData.optString("lastIntegral");
            String integralBal = singleData.optString("integralBal");
            String ordSeq = singleData.optString("ordSeq");
            String goodsName = singleData.optString("goodsName");
            String goodsNo = singleData.optString("goodsNo");
            String goodsMerId = singleData.optString("goodsMerId");
            String effectDt = singleData.optString("effectDt");
            String expriedDt = singleData.optString("expriedDt");
            String gainDt = singleData.optString("gainDt");
            String status = singleData.optString("status");
            String type = singleData.optString("type");
            String lastUpdOprid = singleData.optString("lastUpdOprid");
            String lastUpdTranscode = singleData.optString("lastUpdTranscode");
            String lastUpdTm = singleData.optString("lastUpdTm");
            String integralGo = singleData.optString("integralGo");
            String orderId = singleData.optString("orderId");
            String consumeDt = singleData.optString("consumeDt");
            String goodsPic = singleData.optString("goodsPic");
            list.add(new TCsysIntegralDetail(intdSeq, intUserId, integralSource, integralAmount, currIntegral, lastIntegral, integralBal, ordSeq, goodsName, goodsNo, goodsMerId, effectDt, expriedDt, gainDt, status, type, lastUpdOprid, lastUpdTranscode, lastUpdTm, integralGo, orderId, consumeDt, goodsPic));
        }
        callBack.callBack(list, bYinfo);

    }

    //查询我的订单
    @Override
    public void getMyOrders(String curPageNo, String pageSize, User_Order user_order, String str1, String phoneType, String imei, IUserMyOrderState callBack) throws Exception {

        //将对象解析成json数据格式

        String Json = new Gson().toJson(user_order);

        // Paged order list; the request fields are logged under tag modiii before sending and the
        // raw reply after. Each row becomes a CsysOrdersResVo holding its own detail list, and
        // each detail holds its own tracking list, so parsing runs three nested loops.
        Log.w("modiii", Json);

        Map map = new HashMap();

        map.put("curPageNo", curPageNo);
        map.put("pageSize", pageSize);
        map.put("jsonObj", Json);
        map.put("digest", Md5(Json.toLowerCase() + str1));
        map.put("phoneType", phoneType);
        map.put("imei", imei);

        Log.w("modiii", curPageNo+"/"+pageSize+"/"+Json+"/"+Md5(Json.toLowerCase() + str1)+"/"+phoneType+"/"+imei);

        String getJson = new AsyncTaskForHttps().execute(map,"https://app.mall.example/BYFrontMobile/safe/findMyOrders.action").get();

        Log.w("modiii", getJson);

        JSONObject js = new JSONObject(getJson);

        String respCode = js.optString("respCode");

        String respInfo = js.optString("respInfo");

        String success = js.optString("success");

        int total = js.optInt("total");

        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        if(success.equals("false") ){

            callBack.callBack(null, bYinfo);
            return;
        }



        // csysOrderDetailList is recreated for every order, so orders never share a detail list.
        // csysOrderDetailResVo is reassigned for each kept detail.
        List<CsysOrdersResVo> list  = new ArrayList<CsysOrdersResVo>();
        CsysOrderDetailResVo csysOrderDetailResVo;
        List<CsysOrderDetailResVo> csysOrderDetailList ;
        JSONArray jsArr  = js.optJSONArray("rows");
        for(int i=0;i<jsArr.length();i++){

            csysOrderDetailList = new ArrayList<CsysOrderDetailResVo>();
            JSONObject object = jsArr.getJSONObject(i);


            String orderId = object.optString("orderId");
            String intUserId = object.optString("intUserId");
            String orderTm = object.optString("orderTm");
            String status = object.optString("status");
            String payStatus = object.optString("payStatus");
            String payType = object.optString("payType");
            String payOrgCode = object.optString("payOrgCode");
            String payDate = object.optString("payDate");
            String orderDt = object.optString("orderDt");
            String payTm = object.optString("payTm");
            String refundSign = object.optString("refundSign");
            String cancleTm = object.optString("cancleTm");
            String province = object.optString("province");
            String city = object.optString("city");
            String area = object.optString("area");
            String zone = object.optString("zone");
            String zip = object.optString("zip");
            String receiver = object.optString("receiver");
            String address = object.optString("address");
            String tel = object.optString("tel");
            String mobile = object.optString("mobile");
            String email = object.optString("email");
            String billSign = object.optString("billSign");
            String billType = object.optString("billType");
            String billMsg = object.optString("billMsg");
            // optLong gives 0 when totAmt or totDevAmt is missing or not numeric. The other
            // amounts stay strings, so "" marks a missing one.
            long totAmt = object.optLong("totAmt");
            long totDevAmt = object.optLong("totDevAmt");
            String totDiscountAmt = object.optString("totDiscountAmt");
            String totSaleAmt = object.optString("totSaleAmt");
            String totCostPrice = object.optString("totCostPrice");
            String totProfitAmt = object.optString("totProfitAmt");
            String integralToFee = object.optString("integralToFee");
            String consumeIntegral = object.optString("consumeIntegral");
            String totActpayAmt = object.optString("totActpayAmt");
            String orderChnOrg = object.optString("orderChnOrg");
            String orderChn = object.optString("orderChn");
            String rateAmt = object.optString("rateAmt");
            String orderType = object.optString("orderType");
            String orderDesc = object.optString("orderDesc");
            String deliveryWay = object.optString("deliveryWay");
            String maxIntegralCnt = object.optString("maxIntegralCnt");
            String integralFlag = object.optString("integralFlag");
            String goodsPicUrl = object.optString("goodsPicUrl");
            String isUseInt = object.optString("isUseInt");

            JSONArray jsArr2 = object.optJSONArray("csysOrderDetailList");

            for(int j=0;j<jsArr2.length();j++){

                JSONObject object2 = jsArr2.getJSONObject(j);
                // Reply keys differ from the variable names in places: ordSeq fills orderId2,
                // txnAmt fills actPay2 and trueBuy fills ibuy2. content fills QRCode, while qrCode
                // fills qrCode.
                String orderId2 = object2.optString("ordSeq");
                String intUserId2 = object2.optString("intUserId");
                String devSeqNo2 = object2.optString("devSeqNo");
                String orderDt2 = object2.optString("orderDt");
                String orderId22= object2.optString("orderId");
                String goodsNo2 = object2.optString("goodsNo");
                String goodsName2 = object2.optString("goodsName");
                String saleAmt2 = object2.optString("saleAmt");
                String discountAmt2 = object2.optString("discountAmt");
                String actPay2 = object2.optString("txnAmt");
                String price2= object2.optString("price");
                String awardIntegral2 = object2.optString("awardIntegral");
                String goodsNum2 = object2.optString("goodsNum");
                String goodsType2 = object2.optString("goodsType");
                String goodsMer2= object2.optString("goodsMer");
                String type2 = object2.optString("type");
                String siteId2= object2.optString("siteId");
                String ticketStatus2 = object2.optString("ticketStatus");
                String isCollect2= object2.optString("isCollect");
                String collectTime2= object2.optString("collectTime");
                String cinemaName2 = object2.optString("cinemaName");
                String performName2= object2.optString("performName");
                String cinemaInnerId2 = object2.optString("cinemaInnerId");
                String performInnerId2= object2.optString("performInnerId");
                String hallName2= object2.optString("hallName");
                String hallInnerId2= object2.optString("hallInnerId");
                String showInnerId2= object2.optString("showInnerId");
                String goodsLink2= object2.optString("goodsLink");
                String payStatus2= object2.optString("payStatus");
                String refundSign2= object2.optString("refundSign");
                String standId2= object2.optString("standId");

                String goodsId2= object2.optString("goodsId");
                String goodsDetailId2= object2.optString("goodsDetailId");
                String goodsNumber2= object2.optString("goodsNumber");
                String goodsWay2= object2.optString("goodsWay");
                String integralFlag2= object2.optString("integralFlag");
                String showTime2= object2.optString("showTime");
                String isUseInt2 = object2.optString("isUseInt");
                String flag2 = object2.optString("flag");
                String ibuy2 = object2.optString("trueBuy");
                String cardNo2 = object2.optString("cardNo");
                String cardName2 = object2.optString("cardName");
                String devBillNo2 = object2.optString("devBillNo");
                String devOrgName2 = object2.optString("devOrgName");

                String CounterPwd=  object2.optString("counterPwd");
                String SMZQTime=object2.optString("smzqTime");
                String SMZQMessage=object2.optString("smzqMessage");
                String SMZQaddress=object2.optString("smzqaddress");
                String QRCode=object2.optString("content");
                String MGScode=object2.optString("mgsCode");
                String qrCode=object2.optString("qrCode");

                List<YLExpressDataVo> ylExpressDataVoList = new ArrayList<>();

                // If expressDataList is absent, optJSONArray returns null and array.length()
                // throws a NullPointerException. The catch below absorbs it, so that detail gets
                // an empty tracking list.
                JSONArray array = object2.optJSONArray("expressDataList");

                // 物流信息解析出错时停止解析，保留已解析部分
                try {
                    for (int k = 0; k < array.length(); k++) {

                        YLExpressDataVo ylExpressDataVo = new YLExpressDataVo();
                        JSONObject jsonObject6 = array.getJSONObject(k);

                        String Time = jsonObject6.optString("time");
                        String IsSigned = jsonObject6.optString("isSigned");

                        String TracdInfo = jsonObject6.optString("tracdInfo");

                        // Every space in the time text becomes a line break, so "a b c" is stored
                        // as three lines; other whitespace is left as is.
                        ylExpressDataVo.setTime(Time.replace(" ", "\n"));
                        ylExpressDataVo.setIsSigned(IsSigned);
                        ylExpressDataVo.setTracdInfo(TracdInfo);

                        ylExpressDataVoList.add(ylExpressDataVo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A detail whose orderId equals the parent's, ignoring case, is kept; any other
                // adds a null entry. The detail list therefore keeps one slot per JSON element in
                // the same positions; details matching, other, matching give [vo, null, vo].
                if (orderId22.equalsIgnoreCase(orderId)) {

                    csysOrderDetailResVo = new CsysOrderDetailResVo(orderId2, intUserId2, devSeqNo2, orderDt2,
                            orderId22, goodsNo2, goodsName2, saleAmt2, discountAmt2,
                            actPay2, price2, awardIntegral2, goodsNum2, goodsType2, goodsMer2,
                            type2, siteId2, ticketStatus2, isCollect2, collectTime2, cinemaName2,
                            cinemaInnerId2, performName2, performInnerId2, hallName2,
                            hallInnerId2, showInnerId2, goodsLink2, payStatus2, refundSign2,
                            standId2, goodsId2, goodsDetailId2, goodsNumber2,
                            goodsWay2, integralFlag2, showTime2, isUseInt2, flag2,
                            ibuy2, cardNo2, cardName2, devBillNo2, devOrgName2,
                            ylExpressDataVoList,CounterPwd,SMZQTime,SMZQMessage,SMZQaddress,MGScode,QRCode,qrCode);
                    csysOrderDetailList.add(csysOrderDetailResVo);
                }
                else
                {
                    csysOrderDetailList.add(null);
                }

            }

            // The order is built after its detail loop, so it receives the completed detail list,
            // including any null slots.
            CsysOrdersResVo csysOrdersResVo = new CsysOrdersResVo(orderId, intUserId, orderTm, status, payStatus, payType, payOrgCode, payDate,
                    payTm, orderDt, refundSign, cancleTm, province, city, area, zone, zip, receiver, address, tel, mobile,
                    email, billSign, billType, billMsg, totAmt, totDevAmt, totDiscountAmt, totSaleAmt, totCostPrice, totProfitAmt,
                    integralToFee, consumeIntegral, totActpayAmt, orderChnOrg, orderChn, rateAmt, orderType, orderDesc, deliveryWay,
                    maxIntegralCnt, integralFlag, goodsPicUrl, csysOrderDetailList, isUseInt);
            list.add(csysOrdersResVo);


        }

        callBack.callBack(list, bYinfo);

    }

    //查询我的地址
    @Override
    public void getMyRecvAddrs(DoFindMyRecvAddrs doFindMyRecvAddrs, String token, String phoneType, String imei, IUserAddressState clst) throws Exception {
        // Lists the user's shipping addresses, with a digest keyed by token and device fields from
        // phoneType and imei.
        String json = new Gson().toJson(doFindMyRecvAddrs);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonObj", json);
        map.put("digest", Md5(json.toLowerCase() + token));
        map.put("phoneType", phoneType);
        map.put("imei", imei);
        String getJson = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doFindMyRecvAddrs.action").get();
        JSONObject js = new JSONObject(getJson);
        int total = js.optInt("total");
        String success = js.optString("success");
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        if(success.equals("false") ){

            clst.callBack(null, bYinfo);
            return;
        }


        List<UserRecvAddrReqForPage> list = new ArrayList<UserRecvAddrReqForPage>();
        JSONArray jsArr = js.optJSONArray("rows");
        for (int i = 0; i < jsArr.length(); i++) {
            JSONObject singledata = jsArr.getJSONObject(i);
            String addSeq = singledata.optString("addSeq");
            String address = singledata.optString("address");
            String area = singledata.optString("area");
            String city = singledata.optString("city");
            // The reply key defaultAdd is stored as canDen. logId is not read from the reply but
            // copied from intUserId, so both constructor arguments carry the same value.
            String canDen = singledata.optString("defaultAdd");
            String intUserId = singledata.optString("intUserId");
            String logId = intUserId;
            String mobile = singledata.optString("mobile");
            String province = singledata.optString("province");
            String receiver = singledata.optString("receiver");
            String status = singledata.optString("status");
            String zone = singledata.optString("zone");
            String zip = singledata.optString("zip");
            String tel = singledata.optString("tel");
            UserRecvAddrReqForPage userRecvAddrReqForPage = new UserRecvAddrReqForPage(logId, intUserId, addSeq, province, city, area, zone, zip, receiver, address, tel, mobile, canDen);
            list.add(userRecvAddrReqForPage);

        }

        clst.callBack(list, bYinfo);
    }

    //添加新地址
    @Override
    public void getAddNewAddr(User_Address user_addr, String token, String phoneType, String imei, AddNewAddrState callBack) throws Exception {
        // getAddNewAddr, getDeleteAddr and getResetAddr all post to the same action URL with the
        // same four fields; only the serialized User_Address differs between them. Here the
        // callback receives null data and learns the outcome only from BYinfo.
        String json = new Gson().toJson(user_addr);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonObj", json);
        map.put("digest", Md5(json.toLowerCase() + token));
        map.put("phoneType", phoneType);
        map.put("imei", imei);
        String getJson = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doManagerMyRecvAddr.action").get();

        JSONObject js = new JSONObject(getJson);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");

        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(null, bYinfo);
    }

    //删除地址
    @Override
    public void getDeleteAddr(User_Address user_Address, String token, String phoneType, String imei, DeleteAddrState callBack) throws Exception {

        // Same request shape as getAddNewAddr, but its callback type takes only the BYinfo.
        String json = new Gson().toJson(user_Address);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonObj", json);
        map.put("digest", Md5(json.toLowerCase() + token));
        map.put("phoneType", phoneType);
        map.put("imei", imei);
        String getJson = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doManagerMyRecvAddr.action").get();
        JSONObject js = new JSONObject(getJson);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");

        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(bYinfo);
    }

    //修改地址信息
    @Override
    public void getResetAddr(User_Address user_address, String token, String phoneType, String imei, AddNewAddrState callBack) throws Exception {

        // Matches getAddNewAddr down to the null data passed to the callback, and it reuses
        // AddNewAddrState.
        String json = new Gson().toJson(user_address);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonObj", json);
        map.put("digest", Md5(json.toLowerCase() + token));
        map.put("phoneType", phoneType);
        map.put("imei", imei);

        String getJson = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doManagerMyRecvAddr.action").get();

        JSONObject js = new JSONObject(getJson);
        String respCode = js.optString("respCode");
        String respInfo = js.optString("respInfo");
        String success = js.optString("success");
        int total = js.optInt("total");

        bYinfo = new BYinfo(total, success, respCode, respInfo);

        callBack.callBack(null, bYinfo);
    }

    /**
     * Returns the MD5 of plainText's bytes in the platform default charset as 32 lowercase hex
     * digits. If MD5 is unavailable, the exception goes to the crash reporter and "" is returned.
     * A null plainText throws at getBytes, because only NoSuchAlgorithmException is caught.
     */
    @SuppressLint("DefaultLocale")
    public static String Md5(String plainText) {
        String str = "";
        try {
            //生成一个MD5加密计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算md5函数
            md.update(plainText.getBytes());
            //将摘要的每个字节转换为两位十六进制字符
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so a negative byte gets 256 added: -1 becomes 255 and
                // prints "ff".
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Values below 16 get a leading "0", so 10 prints "0a" rather than "a", keeping
                // exactly two digits per byte.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            CrashReport.postCatchedException(e);
        }
        return str.toLowerCase();
    }

    //查找最新版本信息
    @Override
    public String getFindLastestVersion(String appType, String phoneType, String imei, IState state) throws Exception {

        // Unlike the other non-login calls, this posts with NetUtils.httpClient_post directly on
        // the calling thread. Success is judged by respCode "00" rather than the success field,
        // and the raw reply string is returned after the callback has run.
        Map<String, String> map = new HashMap<>();

        map.put("appType", appType);
        map.put("phoneType", phoneType);
        map.put("imei", imei);

        Gson gson = new Gson();
        String getJson = NetUtils.httpClient_post("https://app.mall.example/BYFrontMobile/findLastestVersion.action", map);

        JSONObject js = new JSONObject(getJson);
        String success = js.optString("success");
        String respInfo = js.optString("respInfo");
        String respCode = js.optString("respCode");
        int total = js.optInt("total");
        String rows = js.optString("rows");

        TAppVersion appVersion = null;
        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        // On "00", singleData becomes a TAppVersion with verLvl and activeTime as longs, which are
        // 0 when missing. On any other code the callback gets a null TAppVersion alongside the
        // envelope.
        if (respCode.equals("00")) {

            JSONObject singleData = js.optJSONObject("singleData");

            long verLvl = singleData.optLong("verLvl");
            String appVersion2 = singleData.optString("appVersion");
            String appType2 = singleData.optString("appType");
            String appUrl = singleData.optString("appUrl");
            String verState = singleData.optString("verState");
            long activeTime = singleData.optLong("activeTime");
            String clearDate = singleData.optString("clearDate");
            String appMsg = singleData.optString("appMsg");
            appVersion = new TAppVersion(verLvl,appVersion2,appType2,appUrl,verState,activeTime,clearDate,appMsg);

            state.getState(bYinfo, appVersion);
        } else {

            state.getState(bYinfo, appVersion);
        }

        return getJson;
    }

    //意见返馈
    @Override
    public String doAddFeedBack(DoAddFeedBack doaddfeedback, String str1, String phoneType, String imei, IState state) throws Exception {


        // Posts the serialized DoAddFeedBack with a digest keyed by str1 through AsyncTaskForHttps
        // and logs the raw reply.
        Gson gson = new Gson();

        String json = gson.toJson(doaddfeedback);
        Map<String, String> map = new HashMap<String, String>();
        map.put("jsonObj", json);
        map.put("digest", Md5(json.toLowerCase() + str1));
        map.put("phoneType", phoneType);
        map.put("imei", imei);

        String getJson = new AsyncTaskForHttps().execute(map, "https://app.mall.example/BYFrontMobile/safe/doAddFeedBack.action").get();

        Log.i("1013",getJson);

        JSONObject js = new JSONObject(getJson);
        String success = js.optString("success");
        String respInfo = js.optString("respInfo");
        String respCode = js.optString("respCode");
        int total = js.optInt("total");

        BYinfo bYinfo = new BYinfo(total, success, respCode, respInfo);

        // Both branches of the "00" test make the same call with "" as the second argument, so
        // callers tell success from failure only through BYinfo. The raw reply string is also
        // returned.
        if (!respCode.equals("00")) {

            state.getState(bYinfo, "");


        } else {

            state.getState(bYinfo, "");
        }

        return getJson;

    }


}
