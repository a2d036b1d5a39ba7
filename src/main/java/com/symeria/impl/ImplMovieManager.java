/*
 * Calls a ticketing backend for banners, films, cinemas, show dates, seats, orders, payments,
 * points, bulletins, performances and area filters. Each method sends one HTTP POST of form
 * parameters, parses the JSON reply with org.json or Gson, and hands the result to the caller's
 * IGetState callback rather than through the return value. Every reply is first reduced to a
 * BYinfo built from its total, success, respCode and respInfo fields, which goes to the callback
 * with the parsed payload or null. Seat, order, payment, transaction and points calls go through
 * NetUtils.getJsonByHttpsForPost and sign their Gson-serialised request with the static Md5
 * helper; the rest use NetUtils.httpClient_post. No instance state is kept, so calls may come in
 * any order, and each one returns only after its callback has run.
 */
package com.symeria.impl;

import android.annotation.SuppressLint;
import android.util.Log;

import com.symeria.model.BYinfo;
import com.symeria.model.Banner;
import com.symeria.model.CardShangQu;
import com.symeria.model.CardXingZhengQu;
import com.symeria.model.CoreOrderScoreVo;
import com.symeria.model.CoreOrderVo;
import com.symeria.model.FilmsByCinema;
import com.symeria.model.MerBulletinPage;
import com.symeria.model.MovieForList;
import com.symeria.model.MovieForYingYuan;
import com.symeria.model.MovieOrderVo;
import com.symeria.model.MovieShangQu;
import com.symeria.model.MovieXingZhengQu;
import com.symeria.model.QueryAllAreaParam;
import com.symeria.model.SeatAreaList;
import com.symeria.model.SeatMo;
import com.symeria.model.ShangQu;
import com.symeria.model.ShowShangQu;
import com.symeria.model.ShowXingZhengQu;
import com.symeria.model.SingleDataModel;
import com.symeria.model.TCoreActivityForPage;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.model.TPerformItemPage;
import com.symeria.model.jsonModel.DoCalcuMovieIntegralBal;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToFindMovieSeatListModel;
import com.symeria.model.jsonModel.ToGenMovieOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;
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
 * DefaultLocale lint is suppressed because the signing code calls toLowerCase() without a Locale,
 * so the lowercasing follows the device's default locale.
 */
@SuppressLint("DefaultLocale")
public class ImplMovieManager implements IMovieManager {

	/**
	 * Posts the banner query and turns each element of rows into a Banner, kept in server order,
	 * then passes BYinfo and the list to the callback. The returned string is always empty, so
	 * callers must take results from iGetState. Neither success nor respCode is checked, so an
	 * error reply still reaches the callback as long as it carries a rows array.
	 */
	@Override
	public String getBannerList(String bannerMod, String curPageNo,
			String pageSize, String phoneTyp, String imei,IMovieManager.IGetState iGetState) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("bannerMod", bannerMod);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneTyp", phoneTyp);
		params.put("imei", imei);
		List<Banner> localbanner=new ArrayList<Banner>();
		String jsonString = NetUtils
				.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryBannerInfo.action", params);

		// A reply that is not valid JSON makes this constructor throw JSONException, which leaves
		// through the method's throws clause before the callback is invoked.
		JSONObject jsonObject = new JSONObject(jsonString);

		// optInt and optString fall back to 0 and the empty string when a key is missing, so
		// BYinfo never receives null for these four fields.
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		
		
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		
		
		// optJSONArray returns null when rows is missing or not an array, and the length() call in
		// the loop then throws, so such a reply ends in an exception and no callback.
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			// Each field is read by name with optString, so a missing key becomes the empty string
			// rather than failing the whole list.
			String bannerId = jsonObject2.optString("bannerId");
			String bannerMod2 = jsonObject2.optString("bannerMod");
			String endTime = jsonObject2.optString("endTime");
			String hrefUrl = jsonObject2.optString("hrefUrl");
			String picUrl = jsonObject2.optString("picUrl");
			String startTime = jsonObject2.optString("startTime");
			
			
			
			localbanner.add(new Banner(bannerId, bannerMod2, endTime, hrefUrl, picUrl, startTime));

		}
		
		// The callback runs even when rows is empty, in which case it gets BYinfo with an empty
		// list.
		iGetState.getState(info, localbanner);//通知上层
		
		
		return "";
	}

	/**
	 * Fetches the hot-movie page and maps each row by hand into a MovieForList. As in
	 * getBannerList, there is no success check and the real result goes only to the callback.
	 */
	@Override
	public String getMoviesForList(String curPageNo, String pageSize,
			String phoneType, String imei,IMovieManager.IGetState iGetState) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		List<MovieForList> localmovie=new ArrayList<MovieForList>();
		String jsonString = NetUtils.httpClient_post(
				"https://app.cinema-tickets.example/BYFrontMobile/findHotMovies.action", params);

		JSONObject jsonObject = new JSONObject(jsonString);


		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
			String filmId = jsonObject2.optString("filmId");
			String stdFilmId = jsonObject2.optString("stdFilmId");
			String filmName = jsonObject2.optString("filmName");

			String director = jsonObject2.optString("director");
			String actor = jsonObject2.optString("actor");
			// The JSON key appBigImg is stored in the local bigImg and passed in that position, so
			// the model's big image comes from appBigImg, not from any bigImg key.
			String bigImg = jsonObject2.optString("appBigImg");
			String appPicture = jsonObject2.optString("appPicture");

			String description = jsonObject2.optString("description");
			String grade = jsonObject2.optString("grade");
			String catalog = jsonObject2.optString("catalog");

			
			String duration = jsonObject2.optString("duration");

			// duration and catalog come first here although they are read last, because this
			// argument order must match the MovieForList constructor; swapping positions silently
			// mislabels fields, since all of them are strings.
			localmovie.add(new MovieForList(duration,catalog, filmId, stdFilmId, filmName, director, actor, bigImg, appPicture, description, grade));

		}

		iGetState.getState(info, localmovie);
		return "";
	}

	/**
	 * Fetches a page of cinemas, optionally filtered by business area (areaId) and administrative
	 * district (valueId) and sorted by sortId, with the device position sent as lat and lng. Each
	 * row becomes a MovieForYingYuan; the list and BYinfo go to the callback and the method
	 * returns an empty string.
	 */
	@Override
	public String getMovieForYingYuan(String areaId, String valueId,
			String sortId, String curPageNo, String pageSize, String lat,
			String lng, String phoneType, String imei,IMovieManager.IGetState iGetState) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("areaId", areaId);//商圈
		params.put("valueId", valueId);//行政区
		params.put("sortId", sortId);//排序
		params.put("curPageNo", curPageNo);//页码
		params.put("pageSize", pageSize);//单页显示条数
		params.put("lat", lat);//当前所在地纬度
		params.put("lng", lng);//当前所在地经度
		params.put("phoneType", phoneType);//手机型号
		params.put("imei", imei);
		String jsonString = NetUtils.httpClient_post(
				"https://app.cinema-tickets.example/BYFrontMobile/findCinemas.action", params);
		
		// Logs the whole raw reply under the tag localjson on every call, before any parsing.
		Log.i("localjson", jsonString);
		
		List<MovieForYingYuan> localYingYuan=new ArrayList<MovieForYingYuan>();
		JSONObject jsonObject = new JSONObject(jsonString);

		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		
		
		BYinfo info= new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject2 = jsonArray.getJSONObject(i);
		// Every field, including numeric-looking ones such as grade, distance and the counts, is
		// kept as the server's string form, so any number formatting is left to whoever displays
		// it.
		String cinemaId=	jsonObject2.optString("cinemaId");
		String cinemaName=	jsonObject2.optString("cinemaName");
		String	cinemaAdd=	jsonObject2.optString("cinemaAdd");
		String	cinemaContact=	jsonObject2.optString("cinemaContact");
		String	cinemaImgUrl=	jsonObject2.optString("cinemaImgUrl");//影院图片地址
		String	cinemaAppImg=	jsonObject2.optString("cinemaAppImg");
		String grade = jsonObject2.optString("grade");//评分
		String	featureDesc=	jsonObject2.optString("featureDesc");
		String	cinemaDesc=	jsonObject2.optString("cinemaDesc");
		String	filmPlayNum=	jsonObject2.optString("filmPlayNum");
		String	showNum=	jsonObject2.optString("showNum");//演出数
		String	cityId=	jsonObject2.optString("cityId");
		String	regionId=	jsonObject2.optString("regionId");
		String	districtId=	jsonObject2.optString("districtId");
		String	longitude=	jsonObject2.optString("longitude");
		String	latitude=	jsonObject2.optString("latitude");
		String	endbuyDate=	jsonObject2.optString("endbuyDate");
		String	presaleDay=	jsonObject2.optString("presaleDay");
		String	todayFilmCount=	jsonObject2.optString("todayFilmCount");//今日上映影片数
		
		String	todayPlayCount=	jsonObject2.optString("todayPlayCount");//今日放映场次
		String	playStartTm=	jsonObject2.optString("playStartTm");
		String	playEndTm=	jsonObject2.optString("playEndTm");
		String	busDesc=	jsonObject2.optString("busDesc");//公交站
		String	metroDesc=	jsonObject2.optString("metroDesc");//地铁站
		
		String	driveDesc=	jsonObject2.optString("driveDesc");
		String	cinemaStatus=	jsonObject2.optString("cinemaStatus");//影院状态
		String	hotFlag=	jsonObject2.optString("hotFlag");
		String	sortFlag=	jsonObject2.optString("sortFlag");
		String	saleFlag=	jsonObject2.optString("saleFlag");
		
		String	oriPicture=	jsonObject2.optString("oriPicture");//影院图片
		String	distance=	jsonObject2.optString("distance");//影院距离当前位置距离
		
		
		// The argument list must stay in the exact order of the MovieForYingYuan constructor;
		// since all arguments are strings, a misordered change still compiles.
		localYingYuan.add(new MovieForYingYuan(cinemaId, cinemaName, cinemaAdd, cinemaContact, cinemaImgUrl, cinemaAppImg, grade, featureDesc, cinemaDesc, filmPlayNum, showNum, cityId, regionId, districtId, longitude, latitude, endbuyDate, presaleDay, todayFilmCount, todayPlayCount, playStartTm, playEndTm, busDesc, metroDesc, driveDesc, cinemaStatus, hotFlag, sortFlag, saleFlag, oriPicture, distance));
		

		}
		
		iGetState.getState(info, localYingYuan);
		
	return "";
	}

	/**
	 * Same query and parsing as getMovieForYingYuan, but restricted to cinemas showing movieId
	 * through a separate action. The per-cinema field mapping is duplicated, so a change to cinema
	 * fields must be made in both methods.
	 */
	@Override
	public String getMovieForSelectYingYuan(String movieId, String areaId,
			String valueId, String sortId, String curPageNo, String pageSize,
			String lat, String lng, String phoneType, String imei,IMovieManager.IGetState iGetState)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("movieId", movieId);
		params.put("areaId", areaId);
		params.put("valueId", valueId);
		params.put("sortId", sortId);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String jsonString = NetUtils.httpClient_post(
				"https://app.cinema-tickets.example/BYFrontMobile/findCinemasByMovieId.action", params);
	
		
		// Logs the raw reply under the tag json before parsing.
		Log.i("json", jsonString);
		List<MovieForYingYuan> localYingYuan=new ArrayList<MovieForYingYuan>();
		JSONObject jsonObject = new JSONObject(jsonString);

		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray JsonArray = jsonObject.optJSONArray("rows");
		for (int i = 0; i < JsonArray.length(); i++) {
			JSONObject jsonObject2 = JsonArray.getJSONObject(i);
			
			String cinemaId=	jsonObject2.optString("cinemaId");
			String cinemaName=	jsonObject2.optString("cinemaName");
			String	cinemaAdd=	jsonObject2.optString("cinemaAdd");
			String	cinemaContact=	jsonObject2.optString("cinemaContact");
			String	cinemaImgUrl=	jsonObject2.optString("cinemaImgUrl");//影院图片地址
			String	cinemaAppImg=	jsonObject2.optString("cinemaAppImg");
			String grade = jsonObject2.optString("grade");//评分
			String	featureDesc=	jsonObject2.optString("featureDesc");
			String	cinemaDesc=	jsonObject2.optString("cinemaDesc");
			String	filmPlayNum=	jsonObject2.optString("filmPlayNum");
			String	showNum=	jsonObject2.optString("showNum");//演出数
			String	cityId=	jsonObject2.optString("cityId");
			String	regionId=	jsonObject2.optString("regionId");
			String	districtId=	jsonObject2.optString("districtId");
			String	longitude=	jsonObject2.optString("longitude");
			String	latitude=	jsonObject2.optString("latitude");
			String	endbuyDate=	jsonObject2.optString("endbuyDate");
			String	presaleDay=	jsonObject2.optString("presaleDay");
			String	todayFilmCount=	jsonObject2.optString("todayFilmCount");//今日上映影片数
			
			String	todayPlayCount=	jsonObject2.optString("todayPlayCount");//今日放映场次
			String	playStartTm=	jsonObject2.optString("playStartTm");
			String	playEndTm=	jsonObject2.optString("playEndTm");
			String	busDesc=	jsonObject2.optString("busDesc");//公交站
			String	metroDesc=	jsonObject2.optString("metroDesc");//地铁站
			
			String	driveDesc=	jsonObject2.optString("driveDesc");
			String	cinemaStatus=	jsonObject2.optString("cinemaStatus");//影院状态
			String	hotFlag=	jsonObject2.optString("hotFlag");
			String	sortFlag=	jsonObject2.optString("sortFlag");
			String	saleFlag=	jsonObject2.optString("saleFlag");
			
			String	oriPicture=	jsonObject2.optString("oriPicture");//影院图片
			String	distance=	jsonObject2.optString("distance");//影院距离当前位置距离
			
			
			localYingYuan.add(new MovieForYingYuan(cinemaId, cinemaName, cinemaAdd, cinemaContact, cinemaImgUrl, cinemaAppImg, grade, featureDesc, cinemaDesc, filmPlayNum, showNum, cityId, regionId, districtId, longitude, latitude, endbuyDate, presaleDay, todayFilmCount, todayPlayCount, playStartTm, playEndTm, busDesc, metroDesc, driveDesc, cinemaStatus, hotFlag, sortFlag, saleFlag, oriPicture, distance));

	
			
		}

		iGetState.getState(info, localYingYuan);
		return "";
	}

	/**
	 * Lists the films playing at one cinema. Unlike most methods here, it returns the parsed list
	 * as well as passing it to the callback, so both channels carry the same list object on
	 * success.
	 */
	@Override
	public List<FilmsByCinema> getFilmsByCinema(String cinemaId, String curPageNo,
			String pageSize, String phoneType, String imei, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinemaId", cinemaId);
		params.put("curPageNo", curPageNo);
		params.put("pageSize", pageSize);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String jsonString = NetUtils.httpClient_post(
				"https://app.cinema-tickets.example/BYFrontMobile/findFilmsByCinemaId.action", params);
	
		
		List<FilmsByCinema> filmsByCinemas=new ArrayList<FilmsByCinema>();
		
		JSONObject jsonObject2 = new JSONObject(jsonString);
		int total = jsonObject2.optInt("total");
		String success = jsonObject2.optString("success");
		String respCode = jsonObject2.optString("respCode");
		String respInfo = jsonObject2.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		// rows is fetched before the success check but only read afterwards, so a failed reply
		// without rows does not reach the loop.
		JSONArray jsonArray = jsonObject2.optJSONArray("rows");
		
		
		//请求失败
		if ("false".equals(success)) {
			
			// On failure the callback receives null while the method returns the empty list, so a
			// caller using the return value cannot tell failure from a cinema with no films.
			iGetState.getState(byinfo, null);
			
			return filmsByCinemas;
		}

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			String filmId = object.optString("filmId");
			String stdFilmId = object.optString("stdFilmId");
			String filmName = object.optString("filmName");
			String englishName = object.optString("englishName");
			String language = object.optString("language");
			String duration = object.optString("duration");
			String dimensional = object.optString("dimensional");
			String country = object.optString("country");
			String director = object.optString("director");
			String actor = object.optString("actor");
			String openingDate = object.optString("openingDate");
			String catalog = object.optString("catalog");
			String bigImg = object.optString("bigImg");
			String appBigImg = object.optString("appBigImg");
			String picture = object.optString("picture");
			String oriPicture = object.optString("oriPicture");
			String appPicture = object.optString("appPicture");
			String description = object.optString("description");
			String grade = object.optString("grade");
			String filmStatus = object.optString("filmStatus");
			String hotFlag = object.optString("hotFlag");
			String sortFlag = object.optString("sortFlag");
			String commonFlag = object.optString("commonFlag");
			String buyNum = object.optString("buyNum");
			String seeNum = object.optString("seeNum");
			String cmtNum = object.optString("cmtNum");
			String minPrice = object.optString("minPrice");
			String maxPrice = object.optString("maxPrice");
			
			// 创建影片对象
			FilmsByCinema films=new FilmsByCinema(filmId, stdFilmId, filmName, englishName, language, duration, dimensional, country, director, actor, openingDate, catalog, bigImg, appBigImg, picture, oriPicture, appPicture, description, grade, filmStatus, hotFlag, sortFlag, commonFlag, buyNum, seeNum, cmtNum, minPrice, maxPrice);
			//将返回的影片对象存入Films的集合中
			
			filmsByCinemas.add( films );
		}
		
		
		iGetState.getState(byinfo, filmsByCinemas);
		
		return filmsByCinemas;
	}

	/**
	 * Fetches the dates on which a film shows at a cinema. The result is a plain list of date
	 * strings, returned and also given to the callback.
	 */
	@Override
	public List<String> findShowDatesByCinemaIdAndFilmId(String cinemaId,
			String filmId, String phoneType, String imei, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cinemaId", cinemaId);
		params.put("filmId", filmId);
		params.put("phoneType", phoneType);
		params.put("imei", imei);
		String jsonString = NetUtils.httpClient_post(
				 "https://app.cinema-tickets.example/BYFrontMobile/findShowDatesByCinemaIdAndFilmId.action", params);
	
		List<String> localdates=new ArrayList<String>();
		JSONObject jsonObject = new JSONObject(jsonString);
		// rows, total
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");
		String respCode = jsonObject.optString("respCode");
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		// getJSONArray, unlike optJSONArray elsewhere, throws JSONException when rows is missing,
		// so the caller gets an exception instead of a null pointer failure.
		JSONArray jsonArray = jsonObject.getJSONArray("rows");

		for (int i = 0; i < jsonArray.length(); i++) {
			// 取出里面的数据

			String stringArray = jsonArray.getString(i);
			// Blank entries are dropped: "" and "   " both trim to length 0 and are skipped, while
			// non-blank strings are kept untrimmed.
			if (stringArray.trim().length() > 0) {

				// 将数组的数据装到集合里面
				localdates.add( stringArray);
				
			}
		}
		// With no success check, an error reply that still carries rows is treated as data, and an
		// empty rows array yields an empty list.
		iGetState.getState(byinfo, localdates);
		return localdates;
	}

	/**
	 * Fetches the screenings of one film at one cinema on one date, one page at a time. Rows are
	 * mapped by Gson, not by hand, so the JSON keys must match TCoreMovieShowForPage field names.
	 * The raw reply text is returned in every case that does not throw.
	 */
	@Override
	public String findMovieShowsBy3Data(String cinemaId, String filmId,
			String showDate, String curPageNo, String pageSize,
			String phoneType, String imei, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cinemaId", cinemaId);
		map.put("filmId", filmId);
		map.put("showDate", showDate);
		map.put("curPageNo", curPageNo);
		map.put("pageSize", pageSize);
		map.put("phoneType", phoneType);
		map.put("imei", imei);

		String json = NetUtils
				.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/findMovieShowsBy3Data.action",
						map);
		JSONObject jsonObject2 = new JSONObject(json);
		int total = jsonObject2.optInt("total");


		
		String success = jsonObject2.optString("success");//请求状态
		String respCode = jsonObject2.optString("respCode");//返回码
		String respInfo = jsonObject2.optString("respInfo");
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		// Only respCode exactly "00" counts as success; optString yields "" for a missing code, so
		// the equals call cannot throw and a missing code is treated as an error.
		if (!respCode.equals("00")) {//服务器出错
			
			iGetState.getState(info, null);
			return json;
		}
		List<TCoreMovieShowForPage> tCoreMovieShowForPagesLocal=new ArrayList<TCoreMovieShowForPage>();
		Gson gson=new Gson();

		JSONArray JsonArray = jsonObject2.optJSONArray("rows");
		for (int i = 0; i < JsonArray.length(); i++) {
			
			// optString on an object element returns that object's JSON text, which Gson then
			// parses, so each row is serialised and reparsed once.
			String stringDate = JsonArray.optString(i);
			TCoreMovieShowForPage show = gson.fromJson(stringDate, TCoreMovieShowForPage.class);
			tCoreMovieShowForPagesLocal.add(show);
		}
		iGetState.getState(info, tCoreMovieShowForPagesLocal);
		
		return json;
	}

	/**
	 * Requests the seat map of a show. The request model is serialised with Gson and signed, and
	 * the reply's singleData is unpacked by hand into a MovieOrderVo, which goes to the callback.
	 * The raw reply text is returned on success, and an empty string when success is "false".
	 */
	@Override
	public String toFindMovieSeatList(ToFindMovieSeatListModel toFindMovieSeatListModel, String jsonObj, String phoneType,
			String imei, String digest, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
	
		Gson gson = new Gson();
		
	
		 String json = gson.toJson(toFindMovieSeatListModel);
			
		 map.put("jsonObj",json);//请求参数JSON
		 // The signature is the MD5 hex of the request JSON lowercased and followed by the digest
		 // argument as given. Only the JSON part is lowercased, while jsonObj keeps its original
		 // case, and Gson leaves out null fields by default, so any change to the model's fields
		 // or their values changes the signature.
		 map.put("digest",Md5(json.toLowerCase()+digest));//数字摘要
		 map.put("phoneType",phoneType);//手机型号
		 map.put("imei",imei);//手机IMEI码
		
		
		String JsonString = NetUtils.getJsonByHttpsForPost("https://app.cinema-tickets.example/BYFrontMobile/safe/toFindMovieSeatList.action", map);

		
		JSONObject jsonObject = new JSONObject(JsonString);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo info = new BYinfo(total, success, respCode, respInfo);
		// Only the literal "false" aborts; a missing success field gives "" and parsing continues,
		// and respCode is not checked at all.
		if (success.equals("false")) {
			iGetState.getState(info, null);
			return "";
		}

		MovieOrderVo movieOrderVo=new MovieOrderVo();
		// If singleData is absent, optJSONObject returns null and the next line throws a
		// NullPointerException.
		JSONObject singleData = jsonObject.optJSONObject("singleData");
		
		String actId = singleData.optString("actId");
		String brhId = singleData.optString("brhId");
		String cinemaName = singleData.optString("cinemaName");//影院名称
		String duration = singleData.optString("duration");//影片时长
		String goodsLink = singleData.optString("goodsLink");
		String hallName = singleData.optString("hallName");//放映厅名称
		String language = singleData.optString("language");//影片语言
		String performName = singleData.optString("performName");//电影名称
		// lineNumArray is read as text even when the server sends an array, since optString turns
		// an array into its JSON form. Stripping brackets and quotes turns ["A","B"] into A,B,
		// which splits into A and B; an empty array [] leaves "", which split returns as a single
		// empty element.
		String lineNumArray = singleData.optString("lineNumArray");
		
		
		List<String>lineNumArrayLocal=new ArrayList<String>();
		String[] split = lineNumArray.replace("[","").replace("]", "").replace("\"", "").split(",");
		for (int i = 0; i < split.length; i++) {
			
			lineNumArrayLocal.add(split[i]);
		}
		
		JSONArray seatAreaList = singleData.optJSONArray("seatAreaList");

		List<SeatAreaList>seatAreaListLocal=new ArrayList<SeatAreaList>();
		// Only the first seat area is read; getJSONObject(0) throws if seatAreaList is empty, and
		// a missing seatAreaList gives null and a NullPointerException.
		JSONObject areaList = seatAreaList.getJSONObject(0);
		int curColumnNum = areaList.optInt("curColumnNum");//当前区域列数
		int curRowNum = areaList.optInt("curRowNum");//影厅行数
		int minCurColumnNum = areaList.optInt("minCurColumnNum");//影厅最少列数
		int minCurRowNum = areaList.optInt("minCurRowNum");//影厅最小行数
	
		String seatAreaId = areaList.optString("seatAreaId");//座位区域编号
		
		List<SeatMo> seatMos=new ArrayList<SeatMo>();
		// seatsArray is an array of rows, each itself an array of seat entries.
		JSONArray rows = areaList.optJSONArray("seatsArray");
		for (int i = 0; i < rows.length(); i++)
		{
			JSONArray jsonArray = rows.getJSONArray(i);
			for (int j = 0; j < jsonArray.length(); j++)
			{
				// optJSONObject yields null for entries that are not objects, such as gaps in a
				// row, and these are skipped, so a seat's position comes from its x and y values,
				// not from its index in the array.
				JSONObject seatMo = jsonArray.optJSONObject(j);
				if( seatMo!=null)
				{
					// ownPrice is read as a long; a missing or non-numeric value becomes 0.
					long ownPrice =seatMo.optLong("ownPrice");
					String seatDesc = seatMo.optString("seatDesc");
					int seatFlag = seatMo.optInt("seatFlag");
					String seatId = seatMo.optString("seatId");
					int x = seatMo.optInt("x");//	座位X轴位置
					int y = seatMo.optInt("y");
					
					// 状态4按0处理
					if (seatFlag==4)
					{
						seatFlag=0;
					}
				
					
					// The third SeatMo argument is always the empty string here.
					seatMos.add(new SeatMo(seatId, seatDesc, "", x, y, seatFlag, ownPrice));
					
					
					
				}
			
			}
			// One SeatAreaList is appended for each row pass. Each uses the same area dimensions
			// and the same seatMos list, which keeps growing across rows.
			seatAreaListLocal.add(new SeatAreaList(curColumnNum,curRowNum,minCurColumnNum,minCurRowNum,seatAreaId,seatMos));
			
			// movieOrderVo is rebuilt on every row pass, so the callback gets the last one, whose
			// lists hold all seats; if seatsArray has no rows, the callback gets the no-argument
			// MovieOrderVo created above.
			movieOrderVo=new MovieOrderVo(actId, brhId, cinemaName, language, duration, goodsLink, hallName, performName, lineNumArrayLocal, seatAreaListLocal);
			
		}
		
		iGetState.getState(info, movieOrderVo);
		return JsonString;
	}

	//MD5加密
	
	@SuppressLint("DefaultLocale")
	public static String Md5(String pass) {
		// Hashes pass, encoded in the platform default charset, with MD5 and writes the 16 digest
		// bytes as 32 lowercase hex digits. If the MD5 algorithm is unavailable, the exception is
		// reported through CrashReport and the empty string is returned.
		String str = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(pass.getBytes());
			byte[] digest = md5.digest();
	
			StringBuffer hexStr = new StringBuffer("");
			int temp;
			for (int i = 0; i < digest.length; i++) {
				// Java bytes are signed, so a digest byte of 0xFF arrives as -1; adding 256 gives
				// 255, which prints as "ff".
				temp = digest[i];
				if (temp< 0) {
					temp += 256;
				}
				// Values below 16 get a leading zero so every byte takes two digits: 10 becomes
				// "0" plus "a", giving "0a", which keeps the total length at 32.
				if (temp< 16) {
					hexStr.append("0");
				}
				hexStr.append(Integer.toHexString(temp));
	
			}
			str = hexStr.toString();
		} catch (NoSuchAlgorithmException e) {
			CrashReport.postCatchedException(e);
		}
		// Integer.toHexString already emits lowercase digits, so this call does not change a
		// successful result.
		return str.toLowerCase();
	}
	
	/**
	 * Creates a movie order from the signed ToGenMovieOrder request. On respCode "00", Gson parses
	 * singleData into a SingleDataModel for the callback; otherwise the callback gets null. In
	 * both cases the raw reply text is returned.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public String genMovieOrder(ToGenMovieOrder toGenMovieOrder, String jsonObj, String phoneType,
			String imei, String digest, IMovieManager.IGetState iGetState) throws Exception {
	HashMap<String, String> map = new HashMap<String, String>();
	
	Gson gson = new Gson();
	
	 String json = gson.toJson(toGenMovieOrder);
	 map.put("jsonObj", json);//请求参数JSON
	 
	 // Signed the same way as toFindMovieSeatList: MD5 of the lowercased JSON followed by the
	 // digest argument.
	 map.put("digest", Md5(json.toLowerCase()+digest));//数字摘要
	 map.put("phoneType", phoneType);//手机型号
	 map.put("imei", imei);//手机IMEI码
	
	 String pString = NetUtils.getJsonByHttpsForPost("https://app.cinema-tickets.example/BYFrontMobile/safe/genMovieOrder.action", map);
	 
	 JSONObject jsonObject = new JSONObject(pString);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		if (!respCode.equals("00")) 
		{
			iGetState.getState(info, null);
			return pString;
		}
		
		Gson gson2=new Gson();
		
		// singleData is taken as text and handed to Gson, so its keys must match SingleDataModel
		// field names.
		SingleDataModel singleData = gson2.fromJson(jsonObject.optString("singleData"),SingleDataModel.class);
		
		
		iGetState.getState(info, singleData);
		
		// The reply is logged only after the callback has run, and only on the success path.
		Log.i("message", pString);
		return pString;
	}

	/**
	 * Submits payment for an order with the same signing scheme. No success or respCode check is
	 * made: the callback always receives BYinfo plus singleData as a raw string, which is "" when
	 * absent, and the method always returns null.
	 */
	@Override
	public String doPayOrder(ToDoPayOrder toDoPayOrder, String jsonObj, String phoneType,
			String imei, String digest, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		Gson gson = new Gson();
		String json = gson.toJson(toDoPayOrder);
		
		
		 map.put("jsonObj", json);//请求参数JSON
		 
		 map.put("digest", Md5(json.toLowerCase()+digest));//数字摘要
		 map.put("phoneType", phoneType);//手机型号
		 map.put("imei", imei);//手机IMEI码
		
		 // Logs the request JSON at verbose level before it is sent.
		 Log.v("json_object", json);
		String pString = NetUtils.getJsonByHttpsForPost("https://app.cinema-tickets.example/BYFrontMobile/safe/doPayOrder.action", map);
		
		JSONObject jsonObject = new JSONObject(pString);
		
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		
		iGetState.getState(info, jsonObject.optString("singleData"));
		return null;
	}

	/**
	 * Fetches a transaction's billing details with a signed request and unpacks singleData into a
	 * CoreOrderVo for the callback, returning the raw reply text.
	 */
	@Override
	public String getTxnInfoFromUp(ToGetTxnInfoFromUp toGetTxnInfoFromUp, String jsonObj, String phoneType,
			String imei, String digest, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		
		Gson gson = new Gson();
		String json = gson.toJson(toGetTxnInfoFromUp);
		 map.put("jsonObj", json);//请求参数JSON
		 
		 map.put("digest", Md5(json.toLowerCase()+digest));//数字摘要
		 map.put("phoneType", phoneType);//手机型号
		 map.put("imei", imei);//手机IMEI码
		
		
		String pString = NetUtils.getJsonByHttpsForPost("https://app.cinema-tickets.example/BYFrontMobile/safe/getTxnInfoFromUp.action", map);
		
		JSONObject jsonObject = new JSONObject(pString);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		String singleData = jsonObject.optString("singleData");
		
		
		// The status fields are not checked first; if singleData is missing, optString gives ""
		// and this constructor throws JSONException, so the caller gets an exception and the
		// callback never runs.
		JSONObject jsonObject3 = new JSONObject(singleData);
		
		String billAmt = jsonObject3.optString("billAmt");
		String orderId = jsonObject3.optString("orderId");
		String payAmt = jsonObject3.optString("payAmt");
		String payTime = jsonObject3.optString("payTime");
		String queryId = jsonObject3.optString("queryId");
		
		
		// Amounts, time and ids stay as the strings the server sent.
		CoreOrderVo coreOrderVo=new CoreOrderVo(billAmt, orderId, payAmt, payTime, queryId);
		
		iGetState.getState(info, coreOrderVo);
		return pString;
	}

	/**
	 * Lists the regions that have cinemas and passes them to the callback, always preceded by a
	 * built-in all-regions entry.
	 */
	@Override
	public String queryAllRegionOfCinema(String phoneTyp, String imei,IMovieManager.IGetState iGetState)
			throws Exception {
		ArrayList<QueryAllAreaParam> localArrayList=new ArrayList<QueryAllAreaParam>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		String string = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryAllRegionOfCinema.action", map);
	
		
		JSONObject jsonObject=new JSONObject(string);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo info=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray rows = jsonObject.optJSONArray("rows");
		// A fixed first entry with code "-100", the display text for "all regions" and status "00"
		// is always at index 0, so the list holds at least one item even when the server returns
		// no rows.
		localArrayList.add(new QueryAllAreaParam("-100","全部地区","全部地区","","00","",""));
		for (int i = 0; i < rows.length(); i++)
		{
			JSONObject jsonObject2 = rows.getJSONObject(i);
			String code = jsonObject2.optString("code");
			String display1 = jsonObject2.optString("display1");
			String display2 = jsonObject2.optString("display2");
			String showId = jsonObject2.optString("showId");
			String status = jsonObject2.optString("status");
			String type = jsonObject2.optString("type");
			String typeDesc = jsonObject2.optString("typeDesc");
			
			localArrayList.add(new QueryAllAreaParam(code, display1, display2, showId, status, type, typeDesc));
			
		}
		iGetState.getState(info,localArrayList);
		
		
		
		return "";
	}

	/**
	 * Lists the cinema districts as ShangQu items. Unlike queryAllRegionOfCinema, no all-regions
	 * entry is added, so an empty reply gives an empty list.
	 */
	@Override
	public String queryAllDistrictOfCinema(String phoneTyp, String imei,IMovieManager.IGetState iGetState)
			throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryAllDistrictOfCinema.action", map);

		JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		List<ShangQu> shangQus=new ArrayList<ShangQu>();
		ShangQu shangQu;

		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			// type is read and thrown away; ShangQu is built without it.
			filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			String	reserved1 = filmObject.optString("reserved1");
			
			String reserved2 = filmObject.optString("reserved2");
			
			// The caller's phoneTyp becomes the first ShangQu argument, and typeDesc comes before
			// the display fields, following the constructor rather than the JSON read order.
			shangQu=new ShangQu(phoneTyp, code, typeDesc, display1, display2, status, showId, reserved1, reserved2);
			shangQus.add(shangQu);
			
		}

		iGetState.getState(byinfo,shangQus);
		return "";
	}

	/**
	 * Sends a signed points-balance calculation for a movie order and maps each row to a
	 * CoreOrderScoreVo with Gson. No status check is made, and the raw reply text is returned.
	 */
	@Override
	public String doCalcuMovieIntegralBal(DoCalcuMovieIntegralBal doCalcuMovieIntegral,
			String phoneType, String imei, String digest, IMovieManager.IGetState iGetState) throws Exception {
		
		HashMap<String, String> map=new HashMap<String, String>();
		
		
		
		
		Gson gson = new Gson();
		String json = gson.toJson(doCalcuMovieIntegral);
		map.put("jsonObj", json);
		map.put("digest", Md5(json.toLowerCase()+digest));
		map.put("phoneType", phoneType);
		map.put("imei", imei);
		

	

		String jsonStr = NetUtils.getJsonByHttpsForPost("https://app.cinema-tickets.example/BYFrontMobile/safe/doCalcuMovieIntegralBal.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);

		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		List<CoreOrderScoreVo> coreOrderScoreVos=new ArrayList<CoreOrderScoreVo>();

	JSONArray jsonArray = jsonObject.optJSONArray("rows");
	for (int i = 0; i < jsonArray.length(); i++) {
		String stringDate = jsonArray.optString(i);
		// The same Gson instance that serialised the request also parses the rows; Gson keeps no
		// per-call state, so reusing it does not affect either step.
		CoreOrderScoreVo coreOrderScoreVo = gson.fromJson(stringDate, CoreOrderScoreVo.class);
		coreOrderScoreVos.add(coreOrderScoreVo);
	}
	
	//通知上层
	iGetState.getState(byinfo, coreOrderScoreVos);
	
		return jsonStr;
	}

	/**
	 * Fetches one movie by id. On respCode "00", Gson parses singleData into a MovieForList,
	 * matching its keys to field names; on any other code the callback gets null. The raw reply
	 * text is returned either way.
	 */
	@Override
	public String findMovieById(String movieId, IMovieManager.IGetState iGetState) throws Exception {
		
	HashMap<String, String> map=new HashMap<String, String>();
	map.put("movieId", movieId);
	// This list is never filled or passed on; the result is the single parsed movie.
	List<MovieForList> localmovie=new ArrayList<MovieForList>();
	String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/findMovieById.action", map);
	JSONObject jsonObject = new JSONObject(jsonStr);

	int total = jsonObject.optInt("total");
	String success = jsonObject.optString("success");//请求状态
	String respCode = jsonObject.optString("respCode");//返回码
	String respInfo = jsonObject.optString("respInfo");
	BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
	
	
	
	if (respCode.equals("00"))
	{
		String singleData = jsonObject.optString("singleData");
		
	    MovieForList movie=new Gson().fromJson(singleData, MovieForList.class);
	    
		iGetState.getState(byinfo, movie);	
		
	}
	else {
		iGetState.getState(byinfo, null);	
		
	}
	
	
	
	
	
		return jsonStr;
	}

	/**
	 * Fetches a bulletin by mbId. On respCode "00" only the first element of rows is parsed, with
	 * Gson into a MerBulletinPage; otherwise the callback gets null. The method always returns
	 * null.
	 */
	@Override
	public String findMerBulletinInfo(String mbId, IMovieManager.IGetState iGetState) throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("mbId", mbId);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/findMerBulletinInfo.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		

		if ("00".equals(respCode)) {
			
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			// getString(0) throws JSONException if rows is empty, and a missing rows gives null
			// and a NullPointerException, even though respCode was "00".
			String stringDate = jsonArray.getString(0);
			
			Gson gson=new Gson();
			MerBulletinPage merBulletinPage = gson.fromJson(stringDate, MerBulletinPage.class);
			iGetState.getState(byinfo, merBulletinPage);

		} else {
		
			iGetState.getState(byinfo, null);
		}

		
		return null;
	}

	/**
	 * Fetches a page of performances for itemId; as in findMerBulletinInfo, only the first row is
	 * parsed on respCode "00" (here into a TPerformItemPage), other codes give null, and the
	 * method returns null.
	 */
	@Override
	public String findPerforms(String itemId, String curPageNo, String pageSize,
			IMovieManager.IGetState iGetState) throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("itemId", itemId);
		map.put("curPageNo", curPageNo);
		map.put("pageSize", pageSize);

		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/findPerforms.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		if ("00".equals(respCode)) {
			JSONArray jsonArray = jsonObject.optJSONArray("rows");
			
			// Any rows after index 0 are ignored; an empty rows array makes getString(0) throw
			// despite the "00" code.
			String stringDate = jsonArray.getString(0);
	
			Gson gson=new Gson();
			
			TPerformItemPage tPerformItemPage = gson.fromJson(stringDate, TPerformItemPage.class);

			
			iGetState.getState(byinfo, tPerformItemPage);
		}else {
			iGetState.getState(byinfo, null);
		}

		
		
		
		return null;
	}

	/**
	 * Lists the regions that have venues as ShowXingZhengQu items, with the same fixed "-100"
	 * all-regions entry at index 0 as the cinema region list.
	 */
	@Override
	public String queryAllRegionOfVenue(String phoneTyp, String imei,IMovieManager.IGetState iGetState)
			throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);

		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryAllRegionOfVenue.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");

		List<ShowXingZhengQu> xingZhengQus = new ArrayList<ShowXingZhengQu>();
		
		
		// The entry is added before the loop, so it stays first whatever the server returns.
		xingZhengQus.add(new ShowXingZhengQu("-100","全部地区","全部地区","","00","",""));
		for (int i = 0; i < jsonArray.length(); i++)
		{

            JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			String type = filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			
			xingZhengQus.add(new ShowXingZhengQu(code, display1, display2, showId, status, type, typeDesc));

		}
		iGetState.getState(byinfo,xingZhengQus);
		
		
	return "";
	}

	/**
	 * Lists venue districts as ShowShangQu items; like the cinema district list, it adds no
	 * all-regions entry and discards the type field.
	 */
	@Override
	public String queryAllDistrictOfVenue(String phoneTyp, String imei,IMovieManager.IGetState iGetState)
			throws Exception {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryAllDistrictOfVenue.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		
		List<ShowShangQu> showShangQus=new ArrayList<ShowShangQu>();
		
		
		
		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			String	reserved1 = filmObject.optString("reserved1");
			
			String reserved2 = filmObject.optString("reserved2");
			
			// phoneTyp is again passed as the first constructor argument, matching the
			// ShangQu-style order used for cinema districts.
			showShangQus.add(new ShowShangQu(phoneTyp, code, typeDesc, display1, display2, status, showId, reserved1, reserved2));
			
		}

		iGetState.getState(byinfo,showShangQus);
		
		return "";
	}

	/**
	 * Lists the regions with cinemas showing filmId as MovieXingZhengQu items, again with the
	 * "-100" all-regions entry first.
	 */
	@Override
	public String queryRegionOfCinemaByFilmId(String filmId, String phoneTyp,
			String imei,IMovieManager.IGetState iGetState ) throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		map.put("filmId", filmId);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryRegionOfCinemaByFilmId.action", map);
	
		JSONObject jsonObject=new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		
		
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");

		List<MovieXingZhengQu> movieXingZhengQus = new ArrayList<MovieXingZhengQu>();
		
		
		// Uses the same fixed values as the other region lists, so code "-100" marks this entry in
		// every region list here.
		movieXingZhengQus.add(new MovieXingZhengQu("-100","全部地区","全部地区","","00","",""));
		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			String type = filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			
			movieXingZhengQus.add(new MovieXingZhengQu(code, display1, display2, showId, status, type, typeDesc));
			
		}

		iGetState.getState(byinfo, movieXingZhengQus);
	
		return "";
	}

	/**
	 * Lists the districts with cinemas showing filmId as MovieShangQu items, with no all-regions
	 * entry and with type read but not kept.
	 */
	@Override
	public String queryDistrictOfCinemaByFilmId(String filmId, String phoneTyp,
			String imei, IMovieManager.IGetState iGetState) throws Exception {


		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		map.put("filmId", filmId);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryDistrictOfCinemaByFilmId.action", map);
		
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		
	
		List<MovieShangQu> movieShangQus=new ArrayList<MovieShangQu>();
		
		
		
		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			String	reserved1 = filmObject.optString("reserved1");
			
			String reserved2 = filmObject.optString("reserved2");
			
			movieShangQus.add(new MovieShangQu(phoneTyp, code, typeDesc, display1, display2, status, showId, reserved1, reserved2));
			
		}
		
		iGetState.getState(byinfo,movieShangQus );
		return "";
	}

	/**
	 * Lists the regions used for card sub-merchants as CardXingZhengQu items, starting with the
	 * "-100" all-regions entry.
	 */
	@Override
	public String queryAreaForCardSubMer(String phoneTyp, String imei,
			IMovieManager.IGetState iGetState) throws Exception {


		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);

		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryAreaForCardSubMer.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
	
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");
		
		

		List<CardXingZhengQu> cardXingZhengQus=new ArrayList<CardXingZhengQu>();
		
		cardXingZhengQus.add(new CardXingZhengQu("-100","全部地区","全部地区","","00","",""));
		for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			String type = filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			
			cardXingZhengQus.add(new CardXingZhengQu(code, display1, display2, showId, status, type, typeDesc));
			
		}

		iGetState.getState(byinfo,cardXingZhengQus);
		return "";
	}

	/**
	 * Lists the card sub-merchant values as CardShangQu items; no all-regions entry is added.
	 */
	@Override
	public String queryValuesForCardSubMer(String phoneTyp, String imei,IMovieManager.IGetState iGetState)
			throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/queryValuesForCardSubMer.action", map);
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		JSONArray jsonArray = jsonObject.optJSONArray("rows");

		List<CardShangQu> cardShangQus=new ArrayList<CardShangQu>();

		
	for (int i = 0; i < jsonArray.length(); i++) {

			JSONObject filmObject = jsonArray.getJSONObject(i);
			
			String code = filmObject.optString("code");
			
			String display1 = filmObject.optString("display1");
			String display2 = filmObject.optString("display2");
			String showId = filmObject.optString("showId");
			String status = filmObject.optString("status");
			
			filmObject.optString("type");
			String	typeDesc = filmObject.optString("typeDesc");
			String	reserved1 = filmObject.optString("reserved1");
			String reserved2 = filmObject.optString("reserved2");
			
			
			cardShangQus.add(new CardShangQu(phoneTyp, code, typeDesc, display1, display2, status, showId, reserved1, reserved2));
			
		}
		
	
		iGetState.getState(byinfo,cardShangQus);
		
		return "";
	}

	/**
	 * Looks up the promotions available for a screening and maps each row to a
	 * TCoreActivityForPage with Gson. The method always returns null; results arrive only through
	 * the callback.
	 */
	@Override
	public String findActivitiesByMovieShowId(String movieShowId, long saleAmt, String phoneTyp,
			String imei, IMovieManager.IGetState iGetState) throws Exception {

		HashMap<String, String> map=new HashMap<String, String>();
		map.put("phoneTyp", phoneTyp);
		map.put("imei", imei);
		map.put("movieShowId", movieShowId);
		map.put("saleAmt", "100");
 
		String jsonStr = NetUtils.httpClient_post("https://app.cinema-tickets.example/BYFrontMobile/findActivitiesByMovieShowId.action", map);
   JSONObject jsonObject = new JSONObject(jsonStr);
		
		int total = jsonObject.optInt("total");
		String success = jsonObject.optString("success");//请求状态
		String respCode = jsonObject.optString("respCode");//返回码
		String respInfo = jsonObject.optString("respInfo");
		BYinfo byinfo=new BYinfo(total, success, respCode, respInfo);
		
		// Success is judged by total rather than respCode: total 0, or a missing total (optInt
		// gives 0), sends null to the callback even if rows holds entries.
		if (total>0){
			
			
			List<TCoreActivityForPage> tCoreActivityForPages=new ArrayList<TCoreActivityForPage>();
			
			Gson gson=new Gson();
			JSONArray rows = jsonObject.optJSONArray("rows");
			for (int i = 0; i < rows.length(); i++) {
				// As in findMovieShowsBy3Data, each row object's JSON text is taken and parsed
				// again by Gson, so keys must match TCoreActivityForPage field names.
				String stringDate = rows.optString(i);
				TCoreActivityForPage page = gson.fromJson(stringDate, TCoreActivityForPage.class);
				tCoreActivityForPages.add(page);
				
				
			}
			
			
			iGetState.getState(byinfo, tCoreActivityForPages);
			
			
			
		}else {
			iGetState.getState(byinfo,null);
		}
	
		return null;
	}

	




}
