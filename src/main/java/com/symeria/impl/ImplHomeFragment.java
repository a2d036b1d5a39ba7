/*
 * Loads the banner records for one banner module and page by posting paging and device fields,
 * then reads the JSON reply into Banner objects. The status fields and the list are handed
 * together to the callback's getState without checking respCode or success, so the caller decides
 * what a failed reply means.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImplHomeFragment implements IHomeFragment {



    /**
     * 查询广告
     */
    @Override
    public String getBannerList(String bannerMod,String curPageNo,String pageSize,String phoneType,String imei,IState state) throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("bannerMod", bannerMod);
        map.put("curPageNo", curPageNo);
        map.put("pageSize", pageSize);
        map.put("phoneTyp", phoneType);
        map.put("imei", imei);
        List<Banner> list = new ArrayList<Banner>();
        String httpsResult = NetUtils.httpClient_post("https://app.shop.example/BYFrontMobile/queryBannerInfo.action", map);
        // Reply text that is not a JSON object makes this constructor throw, and the exception
        // leaves the method before state is called.
        JSONObject jsonObject = new JSONObject(httpsResult);
        int total = jsonObject.optInt("total");
        String success = jsonObject.optString("success");
        String respCode = jsonObject.optString("respCode");
        String respInfo = jsonObject.optString("respInfo");
        BYinfo byinfo = new BYinfo(total, success, respCode, respInfo);
        JSONArray rows = jsonObject.optJSONArray("rows");
        // A reply without a rows array yields an empty list instead of an error.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject jo = rows.getJSONObject(i);
            String bannerId = jo.optString("bannerId");
            String mod = jo.optString("bannerMod");
            String endTime = jo.optString("endTime");
            String hrefUrl = jo.optString("hrefUrl");
            String picUrl = jo.optString("picUrl");
            String startTime = jo.optString("startTime");
            Banner banner = new Banner(bannerId, mod, endTime, hrefUrl, picUrl, startTime);
            list.add(banner);
        }
        state.getState(byinfo, list);
        // Results travel only through the callback; the return value is always an empty string.
        return "";
    }


}
