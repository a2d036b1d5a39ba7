/*
 * Client side of a show-ticketing back end: each method sends one HTTP POST and turns the reply
 * into model objects for a callback. Every method builds its own parameter map and posts it
 * through NetUtils. It reads the envelope fields total, success, respCode and respInfo into a
 * BYinfo. When the result is checked and respCode is "00", it decodes either the rows array or the
 * singleData object and passes the envelope and the decoded data to the listener. Methods that
 * create or pay orders serialize a request object to JSON, sign it with Md5 and post to the safe
 * path through getJsonByHttpsForPost. The class keeps no state between calls.
 */
package com.symeria.impl;

import android.annotation.SuppressLint;
import android.util.Log;

import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.CoreOrderScoreVo;
import com.symeria.model.CoreOrderVo;
import com.symeria.model.DoGenPerformOrder;
import com.symeria.model.PerformPriceVo;
import com.symeria.model.PerformProjectInfoVo;
import com.symeria.model.PerformShowVo;
import com.symeria.model.PriceVos;
import com.symeria.model.ShowDtlVos;
import com.symeria.model.ShowSingle;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.model.TCoreParam;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.TPerformType;
import com.symeria.model.TPerformVenuePage;
import com.symeria.model.jsonModel.DoConformPerformOrder;
import com.symeria.model.jsonModel.DoGenMovieOrder;
import com.symeria.model.jsonModel.DoPerformOrderDtlVo;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;
import com.symeria.util.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields: every method creates its own map, Gson and JSONObject, so no call depends on an
 * earlier one. Results reach callers mainly through the listener, and the returned strings differ
 * from method to method.
 */
public class ImplShowManager implements IShowManager {

	/**
	 * Posts the banner query and turns each rows entry into a Banner from six string fields.
	 * Unlike most methods it never checks respCode, so the listener always gets the envelope and a
	 * list, which is empty when rows is missing. The return value is always an empty string, so
	 * callers must take results from the listener.
	 */
	@Override
	public String getBannerList(String bannerMod, String curPageNo,
			String pageSize, String phoneTyp, String imei, IGetState ilistener)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bannerMod", bannerMod);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<Banner> list = new ArrayList<Banner>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/queryBannerInfo.action", params);
		JSONObject jsonObject = new JSONObject(json);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		JSONArray rowsArray = jsonObject.optJSONArray("rows");
		// The null test inside the loop condition lets a reply without rows produce an empty list
		// instead of throwing.
		for (int i = 0; rowsArray != null && i < rowsArray.length(); i++) {
			JSONObject obj = rowsArray.getJSONObject(i);
			String bannerId = obj.optString("bannerId");
			String bannerMod1 = obj.optString("bannerMod");
			String endTime = obj.optString("endTime");
			String hrefUrl = obj.optString("hrefUrl");
			String picUrl = obj.optString("picUrl");
			String startTime = obj.optString("startTime");
			Banner banner1 = new Banner(bannerId, bannerMod1, endTime, hrefUrl,
					picUrl, startTime);
			list.add(banner1);
		}
		ilistener.getState(byInfo, list);
		return "";
	}

	/**
	 * Fetches the first-page show types. lvl is accepted but never put into the request. On
	 * respCode "00" the capped list is both passed to the listener and returned; on any other code
	 * the listener gets null and the method returns null.
	 */
	@Override
	public List<TPerformType> queryShowTypeForFirstPage(String lvl,
			String phoneTyp, String imei, IGetState ilistener) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<TPerformType> list = new ArrayList<TPerformType>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerformFuTypeFor1stPage.action",
				params);
		JSONObject jsonObject = new JSONObject(json);

		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		// "00" is the success code tested by every method here except getBannerList and
		// getTxnInfoFromUp.
		if ("00".equals(respCode)) {
			String movieTypes = jsonObject.optString("rows");
			LinkedList<TPerformType> movieTypeList = null;

			// The anonymous TypeToken subclass keeps the generic element type at runtime; with a
			// raw LinkedList Gson would fill the list with maps instead of TPerformType objects.
			Type type = new TypeToken<LinkedList<TPerformType>>() {
			}.getType();
			movieTypeList = new Gson().fromJson(movieTypes, type);
			// Keeps at most seven types: with ten rows, i reaches 7 right after the seventh add
			// and the loop stops; with three rows all three are kept.
			int i = 0;
			for (TPerformType TP : movieTypeList) {
				list.add(TP);
				i++;
				if (i == 7) {
					break;
				}

			}
			ilistener.getState(byInfo, list);
		} else {
			ilistener.getState(byInfo, null);
			return null;
		}
		return list;
	}

	// 根据typeid查找
	@Override
	public void queryShowItemsForFirstPage(String typeId, String curPageNo,
			String pageSize, String phoneTyp, String imei, IGetState ilistener)
			throws Exception {
		// Sends typeId under the key recomFlag, not as a type id, and posts to the same
		// findPerforms action that findPerforms uses. Rows are decoded as TPerformItemPage.
		// Results go only to the listener, with null on a non-"00" code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("recomFlag", typeId);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<TPerformItemPage> list = new ArrayList<TPerformItemPage>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerforms.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(respCode)) {

			String showItemPage = jsonObject.optString("rows");
			LinkedList<TPerformItemPage> showItemMingduList = null;

			Type type = new TypeToken<LinkedList<TPerformItemPage>>() {
			}.getType();
			showItemMingduList = new Gson().fromJson(showItemPage, type);

			// Copies into an ArrayList, so the listener always gets an ArrayList rather than the
			// LinkedList Gson built.
			for (TPerformItemPage showItem : showItemMingduList) {
				list.add(showItem);
			}

			ilistener.getState(byInfo, list);
		} else {
			ilistener.getState(byInfo, null);
			return;
		}

	}

	// 根据typeid查找
	@Override
	public void queryShowVenuesForFirstPage(String typeId, String lat,
			String lng, String curPageNo, String pageSize, String phoneTyp,
			String imei, String sortType, IGetState ilistener) throws Exception {
		// Venue variant of the first-page query: typeId again travels as recomFlag, together with
		// coordinates and sortType. The overload below selects venues by district instead and
		// always sends an empty recomFlag.
		Map<String, String> params = new HashMap<String, String>();
		params.put("recomFlag", typeId);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		params.put("sortType", sortType);
		List<TPerformVenuePage> list = new ArrayList<TPerformVenuePage>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerfVenues.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(respCode)) {

			String showItemPage = jsonObject.optString("rows");
			LinkedList<TPerformVenuePage> showItemMingduList = null;

			Type type = new TypeToken<LinkedList<TPerformVenuePage>>() {
			}.getType();
			showItemMingduList = new Gson().fromJson(showItemPage, type);

			for (TPerformVenuePage showItem : showItemMingduList) {
				list.add(showItem);
			}

			ilistener.getState(byInfo, list);
		} else {
			ilistener.getState(byInfo, null);
			return;
		}

	}

	// 获取演出类型
	@Override
	public String findPerformType(IMovieManager.IGetState ilistener)
			throws Exception {
		// Requests every show type by sending an empty fuTypeId. Each TPerformType is built by
		// hand from fatherId, typeId and typeName, with an empty string as the fourth constructor
		// argument. The listener is the IMovieManager variant. On success the raw response is
		// returned; on failure the method returns null.
		Map<String, String> map = new HashMap<String, String>();

		map.put("fuTypeId", "");
		String rString = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerformType.action", map);
		JSONObject respObject = new JSONObject(rString);
		String respCode = respObject.optString("respCode");
		String respInfo = respObject.optString("respInfo");
		String success = respObject.optString("success");

		int total = respObject.optInt("total");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		List<TPerformType> list = new ArrayList<TPerformType>();
		if (!"00".equals(respCode)) {
			ilistener.getState(info, null);
			return null;
		}

		JSONArray jsonArray = respObject.optJSONArray("rows");

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject tObject = jsonArray.optJSONObject(i);
			String fatherId = tObject.optString("fatherId");
			String typeId = tObject.optString("typeId");
			String typeName = tObject.optString("typeName");
			TPerformType tMovieType = new TPerformType(typeId, typeName,
					fatherId, "");
			list.add(tMovieType);
		}

		ilistener.getState(info, list);

		return rString;
	}

	// 查找演出项目列表
	@Override
	public String findPerforms(String venueId, String fuTypeId,
			String ziTypeId, String sortType, String curPageNo,
			String pageSize, String phoneType, String imei, IGetState ilistener)
			throws Exception {
		// A fuTypeId of "-1" is sent as an empty string; any other value, including an empty one,
		// is sent unchanged. This method uses the key phoneType, while the first-page queries use
		// phoneTyp; the spelling is part of each request and has to stay as it is.
		Map<String, String> params = new HashMap<String, String>();
		if (fuTypeId.equals("-1"))
			fuTypeId = "";

		params.put("venueId", venueId);
		params.put("fuTypeId", fuTypeId);
		params.put("ziTypeId", ziTypeId);
		params.put("sortType", sortType);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		List<TPerformItemPage> list = new ArrayList<TPerformItemPage>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerforms.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(respCode)) {

			String showItemPage = jsonObject.optString("rows");
			LinkedList<TPerformItemPage> showItemMingduList = null;

			Type type = new TypeToken<LinkedList<TPerformItemPage>>() {
			}.getType();
			showItemMingduList = new Gson().fromJson(showItemPage, type);

			for (TPerformItemPage showItem : showItemMingduList) {
				list.add(showItem);
			}

			ilistener.getState(byInfo, list);
			// Both branches return the raw JSON, so callers must read the outcome from the
			// listener's BYinfo and not from whether the result is null.
			return json;
		} else {
			ilistener.getState(byInfo, null);

			return json;
		}

	}

	// 查找演出剧院列表
	@Override
	public void queryShowVenuesForFirstPage(String district1Id,
			String district2Id, String sortType, String circleId, String lat,
			String lng, String curPageNo, String pageSize, String phoneTyp,
			String imei, IGetState ilistener) throws Exception {
		// District-based venue list: district1Id is sent as countyId and district2Id as
		// districtId. recomFlag is always empty. circleId is accepted but never added to the
		// request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("countyId", district1Id);
		params.put("districtId", district2Id);
		params.put("sortType", sortType);
		params.put("recomFlag", "");
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<TPerformVenuePage> list = new ArrayList<TPerformVenuePage>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerfVenues.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(respCode)) {

			String showItemPage = jsonObject.optString("rows");
			LinkedList<TPerformVenuePage> showItemMingduList = null;

			Type type = new TypeToken<LinkedList<TPerformVenuePage>>() {
			}.getType();
			showItemMingduList = new Gson().fromJson(showItemPage, type);

			for (TPerformVenuePage showItem : showItemMingduList) {
				list.add(showItem);
			}

			ilistener.getState(byInfo, list);
		} else {
			ilistener.getState(byInfo, null);
			return;
		}

	}

	// 获取演出排期详情
	@Override
	public String findPerformShowTimes(String venueId, String itemId,
			String day, String phoneType, String imei, IGetState ilistener)
			throws Exception {
		// Loads the schedule and price details for a show. The argument venueId is sent under the
		// key itemId, and the argument itemId under showId. On a non-"00" code the listener gets
		// null and an empty string is returned; on success the listener gets a ShowSingle and the
		// raw JSON is returned. The full reply is logged.
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemId", venueId);
		params.put("showId", itemId);
		params.put("day", day);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerformShowTimes.action", params);
		Log.i("message", json);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(byInfo.getRespCode()) == false) {
			ilistener.getState(byInfo, null);
			return "";
		} else {
			// singleData is read twice: once as text so Gson can fill ShowSingle, and once as a
			// JSONObject so the nested arrays and some scalar fields can be read directly.
			String singgleData = jsonObject.optString("singleData");
			JSONObject json_singleData = jsonObject.optJSONObject("singleData");
			ShowSingle showSingle = new Gson().fromJson(singgleData,
					ShowSingle.class);

			// The two lists are rebuilt element by element and set on showSingle, replacing
			// whatever Gson decoded. Entries that decode to null are skipped. A missing array
			// leaves an empty list rather than null.
			List<PriceVos> priceVos_list = new ArrayList<PriceVos>();
			List<ShowDtlVos> vos_list = new ArrayList<ShowDtlVos>();
			JSONArray priceVos_JsonArray = json_singleData
					.optJSONArray("priceVos");
			JSONArray showDtlVos_JsonArray = json_singleData
					.optJSONArray("showDtlVos");
			if (priceVos_JsonArray != null) {
				Gson gson = new Gson();
				for (int i = 0; i < priceVos_JsonArray.length(); i++) {
					String prV = priceVos_JsonArray.optString(i);
					PriceVos priceVos = gson.fromJson(prV, PriceVos.class);
					if (priceVos != null) {
						priceVos_list.add(priceVos);
					}
				}
			}
			if (showDtlVos_JsonArray != null) {
				Gson gson = new Gson();
				for (int i = 0; i < showDtlVos_JsonArray.length(); i++) {
					String prV = showDtlVos_JsonArray.optString(i);
					ShowDtlVos showDtlVos = gson.fromJson(prV,
							ShowDtlVos.class);
					if (showDtlVos != null) {
						vos_list.add(showDtlVos);
					}
				}
			}
			showSingle.setPriceVos(priceVos_list);
			showSingle.setShowDtlVos(vos_list);
			// 场馆id
			showSingle.setBrhId(json_singleData.optString("brhId"));
			// The scalar fields are copied explicitly after the Gson decode, so their values come
			// from the JSON object. optString yields an empty string when a key is absent, never
			// null.
			showSingle.setTrueBuy(json_singleData.optString("trueBuy"));
			String paperworkNum = json_singleData.optString("paperworkNum");
			showSingle.setPaperworkNum(paperworkNum);
			String sendType = json_singleData.optString("sendType");
			showSingle.setSendType(sendType);
			String dzpMessage = json_singleData.optString("dzpMessage");
			showSingle.setDzpMessage(dzpMessage);
			String dzpType = json_singleData.optString("dzpType");
			showSingle.setDzpType(dzpType);
			// Logs the resolved delivery type at warning level under this class's simple name.
			Log.w(getClass().getSimpleName(), "-----------------------sendType:"+showSingle.getSendType());
			ilistener.getState(byInfo, showSingle);

		}

		return json;
	}

	// 获取演出自取门票地址
	@Override
	public String findPerfSelfBackAddr(String itemId, String brhId,
			String showId, String phoneType, String imei, IGetState ilistener)
			throws Exception {
		// Looks up self-pickup ticket addresses for an item, venue branch and show. Each rows
		// entry is read with getString and decoded into a TCoreParam. The listener gets the list,
		// and the raw JSON is returned on success. A failure code gives null to both the listener
		// and the caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", imei);
		params.put("phoneType", phoneType);
		params.put("showId", showId);
		params.put("itemId", itemId);
		params.put("brhId", brhId);
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerfSelfBackAddr.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if (!"00".equals(byInfo.getRespCode())) {
			ilistener.getState(byInfo, null);
			return null;
		} else {
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			Gson gson = new Gson();
			List<TCoreParam> lists = new ArrayList<TCoreParam>();
			for (int i = 0; i < jsonArray.length(); i++) {
				TCoreParam param = gson.fromJson(jsonArray.getString(i),
						TCoreParam.class);
				lists.add(param);
			}
			ilistener.getState(byInfo, lists);
		}

		return json;
	}

	// 计算积分抵扣(演出)
	@Override
	public String doCalcuShowIntegralBal(DoPerformOrderDtlVo dtlVo,
			String formatKey, String privateKey, String phoneType, String imei,
			IGetState ilistener) throws Exception {
		// Asks the server to calculate the points deduction for a show order. dtlVo is serialized
		// with Gson, signed, and posted through the HTTPS helper to the safe path. Each rows entry
		// becomes a CoreOrderScoreVo. The same Gson instance both serializes the request and
		// decodes the reply. formatKey is not placed in the request.
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new Gson();
		String jsonObj = gson.toJson(dtlVo);
		params.put("jsonObj", jsonObj);
		// The digest covers the lower-cased JSON with privateKey appended, while jsonObj is sent
		// in its original case. Example: for jsonObj {"Qty":2} and key k, the MD5 input is
		// {"qty":2}k. Any change in how Gson serializes the object changes the digest.
		params.put("digest", Md5(jsonObj.toLowerCase() + privateKey));
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String json = NetUtils.getJsonByHttpsForPost(
				"https://app.showtickets.example/BYFrontMobile/safe/doCalcuShowIntegralBal.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if (!"00".equals(byInfo.getRespCode())) {
			ilistener.getState(byInfo, null);
			return null;
		} else {
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			List<CoreOrderScoreVo> lists = new ArrayList<CoreOrderScoreVo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				CoreOrderScoreVo vo = gson.fromJson(jsonArray.getString(i),
						CoreOrderScoreVo.class);
				lists.add(vo);
			}
			ilistener.getState(byInfo, lists);
		}
		return json;
	}

	/**
	 * Returns the MD5 of the text as 32 lowercase hex digits, two per digest byte. getBytes() uses
	 * the platform default charset, so non-ASCII input is hashed in that encoding. If MD5 is
	 * unavailable, the exception goes to the crash reporter and the result is an empty string.
	 */
	@SuppressLint("DefaultLocale")
	public static String Md5(String plainText) {
		String string = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(plainText.getBytes());
			byte b[] = messageDigest.digest();

			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Java bytes are signed, so negative values are shifted into 0..255: byte -16
				// becomes 240 and prints "f0". Values below 16 get a leading zero, so byte 5
				// prints "05" and every byte gives exactly two characters.
				int i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			string = buf.toString();

		} catch (NoSuchAlgorithmException e) {
			CrashReport.postCatchedException(e);
		}

		// Integer.toHexString already emits lowercase digits. The annotation silences the lint
		// warning about calling toLowerCase without a Locale.
		return string.toLowerCase();
	}

	/**
	 * Same request, seven-entry cap and return rules as queryShowTypeForFirstPage; the only
	 * difference is the OnState listener type.
	 */
	@Override
	public List<TPerformType> queryShowTypeForFirstPage2(String lvl,
			String phoneTyp, String imei, OnState ilistener) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<TPerformType> list = new ArrayList<TPerformType>();
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findPerformFuTypeFor1stPage.action",
				params);
		JSONObject jsonObject = new JSONObject(json);

		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(respCode)) {
			String movieTypes = jsonObject.optString("rows");
			LinkedList<TPerformType> movieTypeList = null;

			Type type = new TypeToken<LinkedList<TPerformType>>() {
			}.getType();
			movieTypeList = new Gson().fromJson(movieTypes, type);
			int i = 0;
			for (TPerformType TP : movieTypeList) {
				list.add(TP);
				i++;
				if (i == 7) {
					break;
				}

			}
			ilistener.getState(byInfo, list);
		} else {
			ilistener.getState(byInfo, null);
			return null;
		}
		return list;
	}

	// 生成演出订单
	@Override
	public String genMovieOrder(DoGenMovieOrder doGenMovieOrder,
			String privateKey, String phoneType, String imei,
			IGetState ilistener) throws Exception {
		// Creates a show order: the DoGenMovieOrder is serialized, signed the same way as the
		// other order calls, and posted to the doGenPerformOrder action. On "00", singleData is
		// decoded into a DoGenPerformOrder for the listener. The raw JSON is returned in both
		// branches, after being logged.
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new Gson();
		String jsonObj = gson.toJson(doGenMovieOrder);
		params.put("jsonObj", jsonObj);
		params.put("digest", Md5(jsonObj.toLowerCase() + privateKey));
		params.put("phoneType", phoneType);
		params.put("imei", imei);

		String json = NetUtils.getJsonByHttpsForPost(
				"https://app.showtickets.example/BYFrontMobile/safe/doGenPerformOrder.action", params);
		Log.i("1013", json);
		JSONObject respObject = new JSONObject(json);
		int total = respObject.optInt("total");
		String success = respObject.optString("success");
		String respCode = respObject.optString("respCode");
		String respInfo = respObject.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);
		if (!respCode.equals("00")) {
			ilistener.getState(info, null);
		} else {
			String singleData = respObject.optString("singleData");
			gson = new Gson();
			DoGenPerformOrder genMovieOrder = gson.fromJson(singleData,
					DoGenPerformOrder.class);
			ilistener.getState(info, genMovieOrder);
		}
		return json;
	}

	// 提交支付订单(演出)
	@Override
	public String doPayOrder(ToDoPayOrder toDoPayOrder, String formatKey,
			String phoneType, String imei, String privateKey,
			IGetState ilistener) throws Exception {
		// Submits payment for an order. The request is signed with privateKey, which comes after
		// imei in this signature but before phoneType in doCalcuShowIntegralBal. On "00", the
		// singleData value is passed to the listener as a plain string. The method returns null on
		// every path, so the result is only available through the listener.
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new Gson();
		String jsonObj = gson.toJson(toDoPayOrder);
		params.put("jsonObj", jsonObj);
		params.put("digest", Md5(jsonObj.toLowerCase() + privateKey));
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String json = NetUtils.getJsonByHttpsForPost(
				"https://app.showtickets.example/BYFrontMobile/safe/doPayOrder.action", params);
		JSONObject jsonObject = new JSONObject(json);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if ("00".equals(byInfo.getRespCode())) {
			String tn = jsonObject.optString("singleData");
			ilistener.getState(byInfo, tn);
		} else {
			ilistener.getState(byInfo, null);
			return null;
		}
		return null;
	}

	/**
	 * Fetches the payment transaction record. respCode is never checked: singleData is always
	 * parsed, and its billAmt, orderId, payAmt, payTime and queryId fields go into a CoreOrderVo.
	 * The envelope is still passed along, so the listener can check respCode itself. Returns the
	 * raw JSON.
	 */
	@Override
	public String getTxnInfoFromUp(ToGetTxnInfoFromUp toGetTxnInfoFromUp,
			String formatKey, String phoneType, String imei,
			String privateKey, IGetState ilistener) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		Gson gson = new Gson();
		String jsonObj = gson.toJson(toGetTxnInfoFromUp);
		params.put("jsonObj", jsonObj);
		params.put("digest", Md5(jsonObj.toLowerCase() + privateKey));
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String json = NetUtils.getJsonByHttpsForPost(
				"https://app.showtickets.example/BYFrontMobile/safe/getTxnInfoFromUp.action", params);
		JSONObject jsonObject = new JSONObject(json);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		String singleData = jsonObject.optString("singleData");
		// When singleData is absent or not an object, this parse throws a JSONException, which
		// reaches the caller through the throws clause before the listener is called.
		JSONObject object = new JSONObject(singleData);
		String billAmt = object.optString("billAmt");
		String orderId = object.optString("orderId");
		String payAmt = object.optString("payAmt");
		String payTime = object.optString("payTime");
		String queryId = object.optString("queryId");

		CoreOrderVo info = new CoreOrderVo(billAmt, orderId, payAmt, payTime,
				queryId);
		ilistener.getState(byInfo, info);

		return json;
	}

	// 根据演出剧院名称模糊搜索演出剧院
	@Override
	public String searchPerfVenues(String venueName, String lat, String lng,
			String curPageNo, String pageSize, String phoneTyp, String imei,
			IGetState ilistener) throws Exception {
		// Fuzzy venue search by name with coordinates and paging. Each rows entry is decoded on
		// its own into a TPerformVenuePage. Returns the raw JSON on success and null on failure;
		// the listener gets the list or null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("venueName", venueName);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/searchPerfVenues.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if (!"00".equals(byInfo.getRespCode())) {
			ilistener.getState(byInfo, null);
			return null;
		} else {
			List<TPerformVenuePage> lists = new ArrayList<TPerformVenuePage>();
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				TPerformVenuePage tPerformVenuePage = gson.fromJson(
						jsonArray.optString(i), TPerformVenuePage.class);
				lists.add(tPerformVenuePage);
			}
			ilistener.getState(byInfo, lists);
		}
		return json;
	}

	// 根据演出项目名称或剧院ID模糊搜索演出项目
	@Override
	public String searchPerforms(String itemName, String venueId,
			String fuTypeId, String ziTypeId, String curPageNo,
			String pageSize, String phoneType, String imei, IGetState ilistener)
			throws Exception {
		// Fuzzy item search by name or venue. Unlike findPerforms, fuTypeId is sent unchanged, so
		// "-1" is not mapped to an empty string here. Rows become TPerformItemPage objects, with
		// the same return rules as searchPerfVenues.
		Map<String, String> params = new HashMap<String, String>();
		params.put("itemName", itemName);
		params.put("venueId", venueId);
		params.put("fuTypeId", fuTypeId);
		params.put("ziTypeId", ziTypeId);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/searchPerforms.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if (!"00".equals(byInfo.getRespCode())) {
			ilistener.getState(byInfo, null);
			return null;
		} else {
			List<TPerformItemPage> lists = new ArrayList<TPerformItemPage>();
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			Gson gson = new Gson();
			for (int i = 0; i < jsonArray.length(); i++) {
				TPerformItemPage tPerformItemPage = gson.fromJson(
						jsonArray.optString(i), TPerformItemPage.class);
				lists.add(tPerformItemPage);
			}
			ilistener.getState(byInfo, lists);
		}
		return json;
	}

	// 获取演出项目信息
		@Override
		public String findPerfSeleSeatItemShow(String showId,
				String phoneType, String imei, IGetState ilistener)
				throws Exception {
			// Loads the item and show information for seat selection: on "00", singleData is
			// decoded into a PerformShowVo for the listener and the raw JSON is returned.
			// Otherwise the listener gets null and the method returns null.
			Map<String, String> params = new HashMap<String, String>();
			params.put("showId", showId);
			params.put("phoneType", phoneType);
			params.put("imei", imei);
			String json = NetUtils.httpClient_post(
					"https://app.showtickets.example/BYFrontMobile/findPerfSeleSeatItemShow.action", params);
			JSONObject jsonObject = new JSONObject(json);
			String respCode = jsonObject.optString("respCode");
			int total = jsonObject.optInt("total");
			String success = jsonObject.optString("success");
			String respInfo = jsonObject.optString("respInfo");
			BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
			if (!"00".equals(byInfo.getRespCode())) {
				ilistener.getState(byInfo, null);
				return null;
			} else {
				String singleData = jsonObject.optString("singleData");
				Gson gson = new Gson();
				PerformShowVo msv = gson.fromJson(singleData, PerformShowVo.class);
				ilistener.getState(byInfo, msv);
			}
			return json;
		}

		/**
		 * Loads the seat price tiers for a show at a venue branch. Each rows entry becomes a
		 * PerformPriceVo, decoded with a fresh Gson per element. The return and listener rules
		 * match findPerfSeleSeatItemShow.
		 */
		@Override
		public String findPerfSeleSeatPrices(String showId, String brhId,
				String phoneType, String imei, IGetState ilistener)
				throws Exception {
			Map<String, String> params = new HashMap<String, String>();
			params.put("showId", showId);
			params.put("brhId", brhId);
			params.put("phoneType", phoneType);
			params.put("imei", imei);
			String json = NetUtils.httpClient_post(
					"https://app.showtickets.example/BYFrontMobile/findPerfSeleSeatPrices.action", params);
			JSONObject jsonObject = new JSONObject(json);
			String respCode = jsonObject.optString("respCode");
			int total = jsonObject.optInt("total");
			String success = jsonObject.optString("success");
			String respInfo = jsonObject.optString("respInfo");
			BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
			if (!"00".equals(byInfo.getRespCode())) {
				ilistener.getState(byInfo, null);
				return null;
			} else {
				JSONArray jsonArray = jsonObject.optJSONArray("rows");
				List<PerformPriceVo> list = new ArrayList<PerformPriceVo>();
				for(int i=0;i<jsonArray.length();i++){
					String string=jsonArray.optString(i);
					Gson gson = new Gson();
					PerformPriceVo mpv = gson.fromJson(string, PerformPriceVo.class);
					list.add(mpv);
				}
				ilistener.getState(byInfo, list);
			}
			return json;
		}

		/**
		 * Confirms a show order with the same signing scheme as the other safe calls. On success
		 * the project info is taken from the nested singleData.infoVo field and decoded into a
		 * PerformProjectInfoVo. The method returns null in both branches, so only the listener
		 * carries the outcome.
		 */
		@Override
		public String toConformPerformOrder(
				DoConformPerformOrder doConformPerformOrder,
				String formatKey, String privateKey, String phoneType,
				String imei, IGetState ilistener) throws Exception {
			Map<String, String> params = new HashMap<String, String>();
			Gson gson = new Gson();
			String jsonObj = gson.toJson(doConformPerformOrder);
			params.put("jsonObj", jsonObj);
			params.put("digest", Md5(jsonObj.toLowerCase() + privateKey));
			params.put("phoneType", phoneType);
			params.put("imei", imei);
			String json = NetUtils.getJsonByHttpsForPost(
					"https://app.showtickets.example/BYFrontMobile/safe/toConformPerformOrder.action", params);
			JSONObject jsonObject = new JSONObject(json);
			String respCode = jsonObject.optString("respCode");
			int total = jsonObject.optInt("total");
			String success = jsonObject.optString("success");
			String respInfo = jsonObject.optString("respInfo");
			BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
			if (!"00".equals(byInfo.getRespCode())) {
				ilistener.getState(byInfo, null);
			} else {
				JSONObject singleData = jsonObject.optJSONObject("singleData");
				String infoVo = singleData.optString("infoVo");
			
				PerformProjectInfoVo movieProjectInfoVo = gson.fromJson(infoVo, PerformProjectInfoVo.class);
				ilistener.getState(byInfo, movieProjectInfoVo);
			}
			return null;
		}

	/**
	 * 查询演出活动
	 */
	@Override
	public String findActivitiesByMovieShowId(String movieShowId,
			long saleAmt, String phoneType, String imei, IGetState ilistener)
			throws Exception {
		// Queries the activities for a show and sale amount. The long saleAmt is sent as its
		// decimal text, so 1500 is sent as "1500". The listener is called only when the code is
		// not "00". On success nothing is decoded and respInfo is returned.
		Map<String, String> params = new HashMap<String, String>();
		params.put("movieShowId", movieShowId);
		params.put("saleAmt", saleAmt + "");
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/findActivitiesByMovieShowId.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if (!"00".equals(respCode)) {
			ilistener.getState(byInfo, null);
			return null;
		} 
		return respInfo;
	}

	// 根据商户称号模糊搜索商户列表
	@Override
	public String searchSubMerByNameKey(String merId, String lat,
			String lng, String curPageNo, String pageSize, String phoneTyp,
			String imei, IGetState ilistener)
			throws Exception {
		// Fuzzy merchant search: the merId argument is sent under the key nameKey, and phoneTyp
		// under the key phoneType. Each rows entry becomes a TCardSubMerForPage for the listener.
		// On success respInfo is returned, not the raw JSON; on failure the method returns null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("nameKey", merId);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneType", phoneTyp);
		params.put("imei", imei);
		String json = NetUtils.httpClient_post(
				"https://app.showtickets.example/BYFrontMobile/searchSubMerByNameKey.action", params);
		JSONObject jsonObject = new JSONObject(json);
		String respCode = jsonObject.optString("respCode");
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byInfo = new BYinfo(total, success, respCode, respInfo);
		if(!"00".equals(respCode)){
			ilistener.getState(byInfo, null);
			return null;
		}
		List<TCardSubMerForPage> list = new ArrayList<TCardSubMerForPage>();
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			String json2 = jsonArray.optString(i);
			TCardSubMerForPage ed = gson.fromJson(json2, TCardSubMerForPage.class);
			list.add(ed);
		}
		ilistener.getState(byInfo, list);
		return respInfo;
	}

}
