/*
 * Client side of a card and merchant service: each method packs its arguments into a string map,
 * posts it through NetUtils, parses the JSON reply and hands the result to the caller's OnGetState
 * callback. Every reply is first reduced to a BYinfo built from its total, success, respCode and
 * respInfo fields, and a method-specific payload is built beside it: categories, merchants, bound
 * cards, transactions, reviews or one balance record. The six methods that take a User sign their
 * request: jsonObj carries the Gson JSON of the request object, and digest carries Md5 of that
 * JSON lowercased and followed by the user's token. No fields are held, so calls share no state.
 */
package com.symeria.impl;

import android.annotation.SuppressLint;
import android.util.Log;

import com.symeria.model.BYinfo;
import com.symeria.model.CommonDataRecord;
import com.symeria.model.CommonDataVo;
import com.symeria.model.ShangQuan;
import com.symeria.model.ShangQuanSub;
import com.symeria.model.TCardMerEvalForPage;
import com.symeria.model.TCardSubMer;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.model.TCoreParam;
import com.symeria.model.TCsysCardBindVo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCannelCardBinded;
import com.symeria.model.jsonModel.DoCardBalanceQuery;
import com.symeria.model.jsonModel.DoCardBind;
import com.symeria.model.jsonModel.DoCardPwdModify;
import com.symeria.model.jsonModel.DoCardTransQuery;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;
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
 * Stateless implementation of ICardManager. Each call waits for its network reply, and methods
 * that deliver results call the callback before they return. Network and JSON errors leave through
 * the throws clause; the catches are in Md5 and in the balance payload parse.
 */
public class ImplCardManager implements ICardManager {

	/**
	 * Loads the first-page data in one request. The reply's singleData holds a catelog array,
	 * which becomes TCoreParam entries, and a subMer array, which becomes TCardSubMer entries.
	 * Both lists go to setState with the BYinfo in one call, and the method returns an empty
	 * string, so callers read results only from the callback.
	 */
	@Override
	public String queryFirstPageForCard(String curPageNo, String pageSize,
			String phoneType, String imei, OnGetState onGetState) throws Exception {
		// Unsigned request: there is no jsonObj or digest, only paging and device fields sent as
		// plain form values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("curPageNo", curPageNo); // 必填
		map.put("pageSize", pageSize); // 每页记录条数
		map.put("phoneTyp", phoneType);// 设备信息
		map.put("imei", imei); // IMEI号
		// 返回后台数据result
		String response = NetUtils
				.httpClient_post(
						"https://app.cardmall.example/BYFrontMobile/queryFirstPageForCard.action",
						map);

		// A reply that is not a JSON object makes this constructor throw JSONException, which
		// leaves the method before any callback.
		JSONObject obj = new JSONObject(response);
		// optInt gives 0 and optString gives an empty string for a missing key, so a reply without
		// these fields still builds a BYinfo.
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		// singleData is taken as text and reparsed below. If it is absent, optString gives an
		// empty text, which the JSONObject constructor rejects with JSONException.
		String singleData = obj.optString("singleData");
		List<TCoreParam> listTCoreParam = new ArrayList<TCoreParam>();
		List<TCardSubMer> listTCardSubMer = new ArrayList<TCardSubMer>();

		// Each new JSONObject call parses singleData again. optJSONArray gives null when catelog
		// or subMer is missing, and length() in the loops below then throws NullPointerException.
		JSONArray arr = new JSONObject(singleData).optJSONArray("catelog");
		JSONArray arr1 = new JSONObject(singleData).optJSONArray("subMer");
		JSONObject jsonObj;
		// Catalog entries keep the server's order. Each field falls back to an empty string when
		// absent.
		for (int i = 0; i < arr.length(); i++) {
			jsonObj = arr.getJSONObject(i);
				String code = jsonObj.optString("code");// 编码
				String display1 = jsonObj.optString("display1");// 范围
				String reserved1 = jsonObj.optString("reserved1");// 备用属性1
				String showId = jsonObj.optString("showId");// 显示ID
				String status = jsonObj.optString("status");// 是否可用
				String type = jsonObj.optString("type");// 滑动标签
				String typeDesc = jsonObj.optString("typeDesc");// 属性名字
				String reserved2 = jsonObj.optString("reserved2");// 备用属性2
				String display2 = jsonObj.optString("display2");// 范围
				listTCoreParam.add(new TCoreParam(type, code, typeDesc, display1,display2, status, showId, reserved1, reserved2));
		}
		for (int i = 0; i < arr1.length(); i++) {
			jsonObj = arr1.getJSONObject(i);

			String cmSeq = jsonObj.optString("cmSeq");
			String subMerName = jsonObj.optString("subMerName");
			String subMerShortName = jsonObj.optString("subMerShortName");
			String subMerId = jsonObj.optString("subMerId");
			String merId = jsonObj.optString("merId");
			String merName = jsonObj.optString("merName");
			String merLevel1 = jsonObj.optString("merLevel1");
			String merLevel2 = jsonObj.optString("merLevel2");
			String valuesName = jsonObj.optString("valuesName");
			String area = jsonObj.optString("area");
			String merScore = jsonObj.optString("merScore");
			String city = jsonObj.optString("city");
			String address = jsonObj.optString("address");
			String tel1 = jsonObj.optString("tel1");
			String tel2 = jsonObj.optString("tel2");
			String tel3 = jsonObj.optString("tel3");
			String website = jsonObj.optString("website");
			String merPic = jsonObj.optString("merPic");
			String mobilePicUrl = jsonObj.optString("mobilePicUrl");
			String flagship = jsonObj.optString("flagship");
			String status = jsonObj.optString("status");
			// optDouble gives NaN rather than 0 when a coordinate is missing or not numeric, so a
			// merchant without a location carries NaN here.
			double longitude = jsonObj.optDouble("longitude");
			double latitude = jsonObj.optDouble("latitude");
			String orderNum = jsonObj.optString("orderNum");
			String lastUpdOprid = jsonObj.optString("lastUpdOprid");
			String lastUpdTranscode = jsonObj.optString("lastUpdTranscode");
			String lastUpdTm = jsonObj.optString("lastUpdTm");
			String merScoreNum = jsonObj.optString("merScoreNum");
			listTCardSubMer.add(new TCardSubMer(cmSeq, subMerName,
					subMerShortName, subMerId, merId, merName, merLevel1,
					merLevel2, valuesName, area, merScore, city, address, tel1,
					tel2, tel3, website, merPic, mobilePicUrl, flagship,
					status, longitude, latitude, orderNum, lastUpdOprid,
					lastUpdTranscode, lastUpdTm, merScoreNum));
		}

		// Both lists are passed even when empty, together with the envelope.
		onGetState.setState(info, listTCoreParam, listTCardSubMer);
		return "";

	}

	/**
	 * Hashes the text's bytes, in the platform default charset, with MD5 and renders the 16-byte
	 * result as 32 hex digits. Java bytes are signed, so each byte is lifted into 0..255 and
	 * padded to two digits. For example, byte -1 becomes 255 and then "ff", and byte 10 becomes
	 * "a" and is padded to "0a". If MD5 is unavailable, the exception goes to the crash reporter
	 * and an empty string is returned.
	 */
	@SuppressLint("DefaultLocale")
	public static String Md5(String digest) {
		String digest_md5 = "";
		try {
			MessageDigest digest1 = MessageDigest.getInstance("MD5");
			digest1.update(digest.getBytes());
			byte[] digest_out = digest1.digest();
			StringBuffer hexString = new StringBuffer("");
			int i;
			for (int offset = 0; offset < digest_out.length; offset++) {
				i = digest_out[offset];
				// Adding 256 maps a negative byte to its unsigned value. For example, -128 becomes
				// 128, which is hex 80.
				if (i < 0) {
					i += 256;
				}
				// Values below 16 have only one hex digit, so the leading zero keeps every byte at
				// two characters and the whole result at 32.
				if (i < 16) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(i));
			}
			digest_md5 = hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			CrashReport.postCatchedException(e);
		}
		// Integer.toHexString already emits lowercase digits. This toLowerCase call without a
		// Locale is what the DefaultLocale lint suppression covers.
		return digest_md5.toLowerCase();

	}

	/*
	 * 余额查询
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public String doCardTransQuery(DoCardBalanceQuery doCardBalanceQuery,
			String validateCode, String reserved, String phoneType, String imei, User device_user,
			OnGetState onGetState) throws Exception {

		// Balance query: sends the signed request, builds one CommonDataVo from singleData, and
		// returns respInfo rather than the raw reply.
		Map<String, String> map = new HashMap<String, String>();

		// The unmodified JSON is sent as jsonObj, while the digest covers its lowercased form
		// followed by the token. For example, {"cardNo":"A1"} is signed as the MD5 of
		// {"cardno":"a1"} plus the token. Changing the lowercasing or the order of text and token
		// changes the digest that is sent.
		String a = new Gson().toJson(doCardBalanceQuery);
		map.put("jsonObj", a);
		String b = a.toLowerCase();
		// A null device_user throws NullPointerException before any request is made. A null token
		// is appended as the text "null" by string concatenation.
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		// validateCode travels as its own form field and is not part of the digest.
		map.put("validateCode", validateCode);
		String json = null;
		String path = "https://app.cardmall.example/BYFrontMobile/safe/doCardBalanceQuery.action";
		// Signed calls go through getJsonByHttpsForPost, while the unsigned merchant lookups use
		// httpClient_post.
		json = NetUtils.getJsonByHttpsForPost(path, map);
		
		// 返回后台数据result

		JSONObject obj = new JSONObject(json);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		// sd stays null unless every step of the payload parse succeeds, and the finally block
		// then reports null.
		CommonDataVo sd = null;
		try {
			// optJSONObject returns null when singleData is missing or is not an object. The next
			// line then throws NullPointerException, which the catch below absorbs.
			JSONObject singleData = obj.optJSONObject("singleData");
			String activeState = singleData.optString("activeState");
			String balance = singleData.optString("balance");
			String cardNo = singleData.optString("cardNo");
			String cardType = singleData.optString("cardType");
			String epayIn = singleData.optString("epayIn");
			String freezesState = singleData.optString("freezesState");
			String limitPayMoney = singleData.optString("limitPayMoney");
			String lockState = singleData.optString("lockState");
			String lossState = singleData.optString("lossState");
			String productId = singleData.optString("productId");
			String productName = singleData.optString("productName");
			String serviceId = singleData.optString("serviceId");
			String serviceName = singleData.optString("serviceName");
			String valideTime = singleData.optString("valideTime");
			sd = new CommonDataVo(activeState, balance, cardNo,
					cardType, epayIn, freezesState, limitPayMoney, lockState,
					lossState, productId, productName, serviceId, serviceName,
					valideTime);
		} catch (Exception e) {
			// Payload parse failures are reported to the crash service instead of being thrown.
			// Network and envelope errors above still propagate.
			CrashReport.postCatchedException(e);

		} finally {
			// 解析失败时回调 null
			onGetState.setState(info, sd);
		}
		// Returns the server's message text, whereas most sibling methods return the raw reply.
		return respInfo;
	}

	/*
	 * 查询我绑定的卡列表
	 */
	@Override
	public String doQueryMyBindedCards(
			DoQueryMyBindedCards doQueryMyBindedCards, String validateCode,
			String phoneType, String imei, User device_user,
			OnGetState onGetState) throws Exception {
		// Lists the user's bound cards. The request is signed like the balance query, and each
		// element of rows becomes a TCsysCardBindVo.
		Map<String, String> map = new HashMap<String, String>();
		String a = new Gson().toJson(doQueryMyBindedCards);
		map.put("jsonObj", a);
		String b = a.toLowerCase();
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		map.put("validateCode", validateCode);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		// 返回后台数据result
		String json = null;
		json = NetUtils
				.getJsonByHttpsForPost(
						"https://app.cardmall.example/BYFrontMobile/safe/doQueryMyBindedCards.action",
						map);

		JSONObject obj = new JSONObject(json);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		// A reply without rows yields null here, and length() then throws NullPointerException out
		// of the method before setState runs.
		JSONArray rows = obj.optJSONArray("rows");
		List<TCsysCardBindVo> lis = new ArrayList<TCsysCardBindVo>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject singleData = rows.getJSONObject(i);
			String bdId = singleData.optString("bdId");
			String intUserId = singleData.optString("intUserId");
			String cardNo = singleData.optString("cardNo");
			String status = singleData.optString("status");
			// cardType is numeric: optInt gives 0 when it is absent or not a number.
			int cardType = singleData.optInt("cardType");
			String reserved1 = singleData.optString("reserved1");
			String reserved2 = singleData.optString("reserved2");
			String reserved3 = singleData.optString("reserved3");
			String lastUpdOprid = singleData.optString("lastUpdOprid");
			String lastUpdTranscode = singleData.optString("lastUpdTranscode");
			String lastUpdTm = singleData.optString("lastUpdTm");
			lis.add(new TCsysCardBindVo(bdId, intUserId, cardNo, status,
					cardType, reserved1, reserved2, reserved3, lastUpdOprid,
					lastUpdTranscode, lastUpdTm));

		}
		// An empty rows array still reaches the callback, as an empty list.
		onGetState.setState(info, lis);

		return json;

	}

	/*
	 * 修改密码
	 */
	@Override
	public String doCardPwdModify(DoCardPwdModify doCardPwdModify,
			String validateCode, String phoneType, String imei, User device_user,
			OnGetState onGetState) throws Exception {
		// Password change, signed like the other card calls. The reply carries no payload, so
		// setState gets null as its second argument and callers judge the outcome from BYinfo's
		// respCode and success.
		Map<String, String> map = new HashMap<String, String>();

		String a = new Gson().toJson(doCardPwdModify);
		map.put("jsonObj", a);
		String b = a.toLowerCase();
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		// validateCode is sent alongside the signed JSON, outside the digest.
		map.put("validateCode", validateCode);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		// 返回后台数据result
		String json = null;
		json = NetUtils
				.getJsonByHttpsForPost(
						"https://app.cardmall.example/BYFrontMobile/safe/doCardPwdModify.action",
						map);

		JSONObject obj = new JSONObject(json);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		onGetState.setState(info, null);
		return json;
	}

	/*
	 * 交易明细查询
	 */
	@Override
	public String doCardTransQuerys(DoCardTransQuery doCardTransQuery,
			String phoneType, String imei, User device_user,
			OnGetState onGetState) throws Exception {
		// Transaction detail query. It is signed like the other card calls but sends no
		// validateCode.
		Map<String, String> map = new HashMap<String, String>();
		String a = new Gson().toJson(doCardTransQuery);
		map.put("jsonObj", a);
		String b = a.toLowerCase();
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		// 返回后台数据result
		String json = null;
		json = NetUtils
				.getJsonByHttpsForPost(
						"https://app.cardmall.example/BYFrontMobile/safe/doCardTransQuery.action",
						map);
		JSONObject obj = new JSONObject(json);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);
		// Only respCode "00" leads to parsing rows. Any other code, including the empty string
		// from a reply without respCode, reports null details, so the callback sees the envelope
		// alone.
		if (!respCode.equals("00")) {
			onGetState.setState(info, null);
		} else {
			List<CommonDataRecord> listCommonDataRecord = new ArrayList<CommonDataRecord>();
			JSONArray rows = obj.optJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				// optJSONObject yields null for an element that is not an object, and the next
				// read would then throw NullPointerException.
				JSONObject optJSONObject = rows.optJSONObject(i);
				String balance = optJSONObject.optString("balance");
				String cardNo = optJSONObject.optString("cardNo");
				String merchantName = optJSONObject.optString("merchantName");
				String tranType = optJSONObject.optString("tranType");
				String transMoney = optJSONObject.optString("transMoney");
				String transTime = optJSONObject.optString("transTime");
				CommonDataRecord cd = new CommonDataRecord(balance, cardNo,
						merchantName, tranType, transMoney, transTime);
				// Records keep the server's order within the page.
				listCommonDataRecord.add(cd);
			}
			onGetState.setState(info, listCommonDataRecord);
		}

		return json;
	}

	/*
	 * 解绑卡
	 */
	@Override
	public String doCannelCardBinded(DoCannelCardBinded doCannelCardBinded,
			String phoneType, String imei, User device_user,
			OnGetState onGetState) throws Exception {
		// Unbinds a card with a signed request. The envelope is the whole result, so the same
		// BYinfo is given to setState as both arguments.
		Map<String, String> map = new HashMap<String, String>();
		String json = new Gson().toJson(doCannelCardBinded);
		map.put("jsonObj", json);
		String b = json.toLowerCase();
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		String result = NetUtils
				.getJsonByHttpsForPost(
						"https://app.cardmall.example/BYFrontMobile/safe/doCannelCardBinded.action",
						map);
		JSONObject jsonObj = new JSONObject(result);

		int total = jsonObj.optInt("total");
		String success = jsonObj.optString("success");
		String respCode = jsonObj.optString("respCode");
		String respInfo = jsonObj.optString("respInfo");
		BYinfo byinfo = new BYinfo(total, success, respCode, respInfo);
		onGetState.setState(byinfo, byinfo);
		return result;
	}

	/*
	 * 绑定卡
	 */
	@Override
	public String doCardBind(DoCardBind doCardBind,String validateCode,String phoneType,String imei, User device_user,
			OnGetState onGetState) throws Exception {
		// Binds a card. validateCode is added to the form but stays outside the digest, which
		// covers only the lowercased jsonObj and the token.
		Map<String, String> map = new HashMap<String, String>();
		String json = new Gson().toJson(doCardBind);
		map.put("jsonObj", json);
		map.put("validateCode", validateCode);
		String b = json.toLowerCase();
		String key = device_user.getUserToken();
		String digest = b + key;
		String digest_md5 = Md5(digest);
		map.put("digest", digest_md5);
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		String result = NetUtils
				.getJsonByHttpsForPost(
						"https://app.cardmall.example/BYFrontMobile/safe/doCardBind.action",
						map);
		JSONObject jsonObj = new JSONObject(result);

		int total = jsonObj.optInt("total");
		String success = jsonObj.optString("success");
		String respCode = jsonObj.optString("respCode");
		String respInfo = jsonObj.optString("respInfo");
		BYinfo byinfo = new BYinfo(total, success, respCode, respInfo);
		// As with unbinding, the envelope doubles as the payload.
		onGetState.setState(byinfo, byinfo);
		return result;
	}

	/*
	 * 加载商圈列表 商户的类型
	 */
	@Override
	public String queryAllMerSortParam(String phoneType, String imei,
			OnGetState onGetState) throws Exception {

		// Loads merchant categories without signing. The callback list starts with a synthetic
		// entry ahead of the server's rows.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		// 返回后台数据result
		String result = NetUtils.httpClient_post("https://app.cardmall.example/BYFrontMobile/queryAllMerSortParam.action", map);
		JSONObject jsonObj = new JSONObject(result);
		int total = jsonObj.optInt("total");
		String success = jsonObj.optString("success");
		String respCode = jsonObj.optString("respCode");
		String respInfo = jsonObj.optString("respInfo");
		BYinfo byinfo = new BYinfo(total, success, respCode, respInfo);

		JSONArray rows = jsonObj.optJSONArray("rows");
		List<ShangQuan> lis = new ArrayList<ShangQuan>();
		// The synthetic entry sits at index 0 with type and code -100 and status 00, and server
		// rows follow from index 1. For example, two server rows give a list of three.
		ShangQuan shangQuan = new ShangQuan("-100", "-100", "全部分类", "全部分类",
				"全部分类", "00", "", "", "");
		lis.add(shangQuan);
		// A reply without rows leaves rows null, and length() throws before the callback.
		for (int i = 0; i < rows.length(); i++) {
			JSONObject jsonObj1 = rows.getJSONObject(i);
			String type = jsonObj1.optString("type");
			String code = jsonObj1.optString("code");
			String typeDesc = jsonObj1.optString("typeDesc");
			String display1 = jsonObj1.optString("display1");
			String display2 = jsonObj1.optString("display2");
			String status = jsonObj1.optString("status");
			String showId = jsonObj1.optString("showId");
			/*
			 * 备用属性1
			 */
			String reserved1 = jsonObj1.optString("reserved1");
			/*
			 * 备用属性2
			 */
			String reserved2 = jsonObj1.optString("reserved2");
			lis.add(new ShangQuan(type, code, typeDesc, display1, display2,
					status, showId, reserved1, reserved2));

		}
		onGetState.setState(byinfo, lis);

		return result;
	}

	/*
	 * 商户列表接口 根据筛选条件（如区域、类别、距离）查询商户简单信息列表
	 */
	@Override
	public String querySubMerByParams(String valuesId, String areaId,
			String merSortId, String merSubSortId, String radius,
			String order, String lat, String lng, String curPageNo,
			String pageSize, String phoneType, String imei,
			OnGetState onGetState) throws Exception {
		//不筛选商户类别（"-1"）时传空串
		String newMerSortId = "";
		// The comparison calls equals on merSortId, so a null argument throws NullPointerException
		// here. Any value other than "-1" is sent unchanged.
		if(!merSortId.equals("-1")){
			newMerSortId = merSortId;
		}
		// Every other filter and the paging values are passed through as given strings. No unit
		// conversion or validation happens on the client.
		Map<String, String> map = new HashMap<String, String>();
		map.put("valuesId", valuesId);
		map.put("areaId", areaId);
		map.put("merSortId", newMerSortId);
		map.put("merSubSortId", merSubSortId);
		map.put("radius", radius);
		map.put("order", order);
		map.put("lat", lat);
		map.put("lng", lng);
		map.put("curPageNo", curPageNo);
		map.put("pageSize", pageSize);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		// 返回后台数据result
		String response = NetUtils.httpClient_post("https://app.cardmall.example/BYFrontMobile/querySubMerByParams.action", map);
		JSONObject obj = new JSONObject(response);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		// Each rows element becomes a TCardSubMerForPage. distance is kept as the server's text,
		// and latitude and longitude are NaN when they are absent.
		JSONArray rows = obj.optJSONArray("rows");
		List<TCardSubMerForPage> lis = new ArrayList<TCardSubMerForPage>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject singleData = rows.getJSONObject(i);
			String cmSeq = singleData.optString("cmSeq");
			String subMerName = singleData.optString("subMerName");
			String subMerId = singleData.optString("subMerId");
			String merLevel1 = singleData.optString("merLevel1");
			String address = singleData.optString("address");
			String tel1 = singleData.optString("tel1");
			double latitude = singleData.optDouble("latitude");
			double longitude = singleData.optDouble("longitude");
			String mobilePicUrl = singleData.optString("mobilePicUrl");
			String distance = singleData.optString("distance");
			/*
			 * 商家照片的数量
			 */
			String subMerPicNum = singleData.optString("subMerPicNum");
			lis.add(new TCardSubMerForPage(address, cmSeq, distance, latitude,
					longitude, mobilePicUrl, subMerId, subMerName,
					subMerPicNum, tel1, merLevel1));
		}
		// The list goes to the callback and the raw reply is returned.
		onGetState.setState(info, lis);
		return response;
	}

	/*
	 * 加载商家图片
	 */
	@Override
	public String loadSubMerPicsBySubMerId(String subMerId, String phoneType,
			String imei, OnGetState onGetState) throws Exception {

		// Requests a merchant's pictures, but only the envelope is read. setState gets the BYinfo
		// as both arguments, and the method returns an empty string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("subMerId", subMerId);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		// 返回后台数据result
		String response = null;
		response = NetUtils
				.httpClient_post(
						"https://app.cardmall.example/BYFrontMobile/loadSubMerPicsBySubMerId.action",
						map);

		JSONObject obj = new JSONObject(response);
		// Logs the full reply under tag json at info level.
		Log.i("json", response);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);
		onGetState.setState(info, info);

		return "";
	}

	/*
	 * 加载商家评论
	 */
	@Override
	public String queryAllMerEvalPage(String merId, String curPageNo,
			String pageSize, String phoneType, String imei, OnGetState onGetState)
			throws Exception {

		// Pages through merchant reviews. Each rows element becomes a TCardMerEvalForPage, the
		// list goes to the callback, and an empty string is returned.
		Map<String, String> map = new HashMap<String, String>();
		map.put("merId", merId);
		map.put("curPageNo", curPageNo);
		map.put("pageSize", pageSize);
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		// 返回后台数据result
		String response = null;
		response = NetUtils.httpClient_post("https://app.cardmall.example/BYFrontMobile/queryAllMerEvalPage.action", map);

		JSONObject obj = new JSONObject(response);
		Log.i("json", response);
		int total = obj.optInt("total");
		String success = obj.optString("success");
		String respCode = obj.optString("respCode");
		String respInfo = obj.optString("respInfo");
		BYinfo info = new BYinfo(total, success, respCode, respInfo);

		JSONArray rows = obj.optJSONArray("rows");
		List<TCardMerEvalForPage> lis = new ArrayList<TCardMerEvalForPage>();
		for (int i = 0; i < rows.length(); i++) {
			// optJSONObject gives null for an element that is not an object, and the next
			// optString call would then throw NullPointerException.
			JSONObject singleData = rows.optJSONObject(i);
			String evalContent = singleData.optString("evalContent");
			String evalTm = singleData.optString("evalTm");
			String geSeq = singleData.optString("geSeq");
			String intUserId = singleData.optString("intUserId");
			String loginId = singleData.optString("loginId");
			String merIds = singleData.optString("merIds");
			String userPic = singleData.optString("userPic");
			lis.add(new TCardMerEvalForPage(evalContent, evalTm, geSeq,
					intUserId, loginId, merIds, userPic));
		}
		onGetState.setState(info, lis);
		return "";
	}

	/**
	 * 加载商圈小分类
	 */
	@Override
	public String queryAllMerSubSortParam(String phoneType, String imei,
			OnGetState onGetState) throws Exception {

		// Same request and parsing shape as queryAllMerSortParam. It builds ShangQuanSub entries
		// and adds no synthetic first entry, so the list size equals the row count.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		// 返回后台数据result
		String result = NetUtils.httpClient_post("https://app.cardmall.example/BYFrontMobile/queryAllMerSubSortParam.action", map);
		JSONObject jsonObj = new JSONObject(result);
		int total = jsonObj.optInt("total");
		String success = jsonObj.optString("success");
		String respCode = jsonObj.optString("respCode");
		String respInfo = jsonObj.optString("respInfo");
		BYinfo byinfo = new BYinfo(total, success, respCode, respInfo);

		JSONArray rows = jsonObj.optJSONArray("rows");
		List<ShangQuanSub> lis = new ArrayList<ShangQuanSub>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject jsonObj1 = rows.getJSONObject(i);
			String type = jsonObj1.optString("type");
			String code = jsonObj1.optString("code");
			String typeDesc = jsonObj1.optString("typeDesc");
			String display1 = jsonObj1.optString("display1");
			String display2 = jsonObj1.optString("display2");
			String status = jsonObj1.optString("status");
			String showId = jsonObj1.optString("showId");
			/*
			 * 备用属性1
			 */
			String reserved1 = jsonObj1.optString("reserved1");
			/*
			 * 备用属性2
			 */
			String reserved2 = jsonObj1.optString("reserved2");
			lis.add(new ShangQuanSub(type, code, typeDesc, display1, display2,
					status, showId, reserved1, reserved2));

		}
		// The raw reply text is returned after the callback.
		onGetState.setState(byinfo, lis);

		return result;
	}

	@Override
	public String findMovieCommentsByFilmId(String filmId, String curPageNo,
			String pageSize, String phoneType, String imei, OnGetState onGetState)
			throws Exception {
		// Unsigned, paged request keyed by filmId, sent with the same device fields as the other
		// lookups.
		Map<String, String> map = new HashMap<String, String>();
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		map.put("filmId", filmId);
		map.put("pageSize", pageSize);
		map.put("curPageNo", curPageNo);

		// 返回后台数据result
		String result = NetUtils.httpClient_post("https://app.cardmall.example/BYFrontMobile/findMovieCommentsByFilmId.action", map);

		JSONObject jsonObj = new JSONObject(result);
		// total is read with optString here, so a numeric total arrives as its decimal text; for
		// example, 12 becomes "12".
		String total = jsonObj.optString("total");
		String success = jsonObj.optString("success");
		String respCode = jsonObj.optString("respCode");
		String respInfo = jsonObj.optString("respInfo");
		List<ShangQuanSub> lis = new ArrayList<ShangQuanSub>();
		return null;
	}

}
