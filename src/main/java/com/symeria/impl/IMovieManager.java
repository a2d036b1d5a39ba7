/*
 * Declares the film and cinema side of ticketing. It covers hot films, cinemas for a city or film,
 * showing dates and sessions, region and district filters, seat lists, points calculation,
 * ordering, payment and transaction lookup. The endpoint constants mix full http addresses with
 * bare paths, and the ordering, payment and points ones are paths under /safe/. Methods take
 * AppKey and a signature string plus request fields and report through the nested IGetState. Most
 * return String, but showing dates and films by cinema come back as lists. findMovieById and
 * findMerBulletinInfo take only an id and the callback.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.FilmsByCinema;
import com.symeria.model.jsonModel.DoCalcuMovieIntegralBal;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToFindMovieSeatListModel;
import com.symeria.model.jsonModel.ToGenMovieOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;

import java.util.List;

/**
 * 电影内容管理处理类
 */
public interface IMovieManager {
	
	//-------------------------------------------------电影相关的获取------------------------------------------------------
	
	/**
	 * @category 电影数据查询，根据id
	 * */
	public static final String http_url_findMovieById = "/findMovieById.action";
	/**
	 * @category 正在热映数据查询
	 * */
	public static final String http_url_getHotMovieList = "http://app.ticketing.example/BYFrontMobile/findHotMovies.action";
	
	/**
	 * @category 根据电影查询影院商圈信息
	 * */
	public static final String http_url_queryRegionOfCinemaByFilmId = "http://app.ticketing.example/BYFrontMobile/queryRegionOfCinemaByFilmId.action";
	
	/**
	 * @category 查找剧目信息
	 * */
	public static final String http_url_findPerforms = "/findPerforms.action";
	/**
	 * @category 查找符合区域段和区域的影院信息
	 * */
	public static final String http_url_queryDistrictOfCinemaByFilmId = "http://app.ticketing.example/BYFrontMobile/queryDistrictOfCinemaByFilmId.action";
	/**
	 * @category 查询所有商圈信息
	 * */
	public static final String http_url_queryAllRegionOfCinema = "http://app.ticketing.example/BYFrontMobile/queryAllRegionOfCinema.action";
	
	
	/**
	 * queryAllRegionOfVenue takes exactly the same arguments as queryAllRegionOfCinema, so only
	 * the method chosen decides whether venue or cinema regions are requested.
	 */
	public static final String http_url_queryAllRegionOfVenue = "http://app.ticketing.example/BYFrontMobile/queryAllRegionOfVenue.action";
	
	/**
	 * @category 查询所有片区信息
	 * */
	public static final String http_url_queryAllDistrictOfCinema = "http://app.ticketing.example/BYFrontMobile/queryAllDistrictOfCinema.action";
	
	/**
	 * @category 查询所有片区信息
	 * */
	public static final String http_url_queryAllDistrictOfVenue = "http://app.ticketing.example/BYFrontMobile/queryAllDistrictOfVenue.action";
	
	
	/**
	 * @category 查询所有影院参数信息
	 * */
	public static final String http_url_queryValuesForCardSubMer = "http://app.ticketing.example/BYFrontMobile/queryValuesForCardSubMer.action";

	/**
	 * @category 查询商家子表区域信息
	 * */
	public static final String http_url_queryAreaForCardSubMer = "http://app.ticketing.example/BYFrontMobile/queryAreaForCardSubMer.action";
	
	/**
	 *@category 获取影院信息
	 * */
	
	public static final String http_urlgetYingYuanList = "http://app.ticketing.example/BYFrontMobile/findCinemas.action";

	/**
	 * 根据电影ID，获取和改电影ID相关的影院列表        //findCinemasByMovieId.action
	 */
	public static final String http_urlGetSelectYingYuanList = "http://app.ticketing.example/BYFrontMobile/findCinemasByMovieId.action";

	/**
	 * Full address of the films-by-cinema action. getFilmsByCinema, the matching method, takes
	 * cinemaId, showDate and timeStamp and returns List<FilmsByCinema> rather than a String.
	 */
	public static final String http_urlGetFindFilmsByCine = "http://app.ticketing.example/BYFrontMobile/findFilmsByCinemaId.action";

	/**
	 * The matching method findShowDatesByCinemaIdAndFilmId takes a cinemaId and a movieShowId and
	 * returns the dates as List<String>.
	 */
	public static final String http_UrlFindShowDatesByCinemaIdAndFilmId = "http://app.ticketing.example/BYFrontMobile/findShowDatesByCinemaIdAndFilmId.action";
	
	/**
	 * Unlike the neighbouring constants, this holds only a path under /safe/ with no scheme or
	 * host. doCalcuMovieIntegralBal sends a DoCalcuMovieIntegralBal model together with a
	 * sessionId.
	 */
	public static final String https_url_doCalcuMovieIntegralBal = "/safe/doCalcuMovieIntegralBal.action";
	
	/**
	 * 根据电影查新是否有活动
	 */
	public static final String http_url_findActivitiesByMovieShowId="http://app.ticketing.example/BYFrontMobile/findActivitiesByMovieShowId.action";
	
	/**
	 * findMovieShowsBy3Data.action
	 */
	public static final String http_urlFindMovieShowsBy3Data="http://app.ticketing.example/BYFrontMobile/findMovieShowsBy3Data.action";
	
	
	/**
	 * 查询商家公告信息 /findMerBulletinInfo.action
	 */
	public static final String http_url_findMerBulletinInfo = "/findMerBulletinInfo.action";
	
	/**
	 * /safe/genMovieOrder.action  下订单
	 */
	public static final String https_urlGenMovieOrder = "/safe/genMovieOrder.action"; 
	
	
	/**
	 * /safe/doPayOrder.action
	 * 订单提交确认
	 */
	public static final String  https_urlDoPayOrder="/safe/doPayOrder.action";
	

	/**
	 * 汇付天下
	 * /safe/getTxnInfoFromUp.action
	 * 交易查询（从汇付天下获取交易信息）
	 */
	public static final String https_urlGetTxnInfoFromUp = "/safe/getTxnInfoFromUp.action";

	

	/**
	 * Holds the same string as IHomeFragment.http_url_getBanner and
	 * IShowManager.http_url_getBanner. A class implementing two of these interfaces inherits an
	 * ambiguous field name and must qualify it with the interface name.
	 */
	public static final String http_url_getBanner = "http://app.ticketing.example/BYFrontMobile/queryBannerInfo.action";
	/**
	 * A path only, under /safe/. toFindMovieSeatList passes an orderId and a sessionId along with
	 * the ToFindMovieSeatListModel.
	 */
	public static final String https_urlToFindMovieSeatList = "/safe/toFindMovieSeatList.action";
	 /*****************************************首页接口申明*******************************************************/
	
	/**
	 * 判断电影和影院是否有活动
	 */
	public String findActivitiesByMovieShowId(String cinemaId,long movieShowId,String AppKey,String SignMD5Str,IGetState callback)throws Exception;
	
	/*				***********查询电影场次	**************/
	public String findMovieShowsBy3Data(String cinemaId,String filmId,String showDate,String AppKey,String SignMD5Str,String sessionId,String channel,IGetState callback)throws Exception;
	
	/**
	 * IHomeFragment and IShowManager declare getBannerList with the same five String parameters,
	 * but each ends with its own callback type: IHomeFragment.IState, IMovieManager.IGetState or
	 * IShowManager.IGetState. A class implementing more than one of them therefore carries
	 * separate overloads, and passing null as the callback makes the call ambiguous.
	 */
	public String getBannerList(String requestTime, String AppKey,String SignMD5Str,String cityId,String channel,IGetState callback) throws Exception;
	
	/*				***********根据电影ID，获取和改电影ID相关的影院列表	**************/
	public String getMovieForSelectYingYuan(String movieId,String cityCode,String AppKey,String SignMD5Str,String sessionId,String LightStr,String cinemaRegCode,String cinemaDisCode,String sortType,String cachetime,IGetState  callback)throws Exception;	
	
	/*				***********获取影院信息接口	**************/
	/**
	 * 获取影院信息
	 * @param cityCode
	 * @param AppKey
	 * @param SignMD5Str
	 * @param sessionId
	 * @param LightStr  //0资讯板块 1订单板块
	 * @param cinemaRegCode
	 * @param cinemaDisCode
	 * @param sortType
	 * @param cachetime
	 * @param callback
	 * @return
	 * @throws Exception
	 */
	public String getMovieForYingYuan(String cityCode,String AppKey,String SignMD5Str,String sessionId,String LightStr,String cinemaRegCode,String cinemaDisCode,String sortType,String cachetime,IGetState  callback)throws Exception;

	
	/*				***********获取时间接口	**************/
	public List<String> findShowDatesByCinemaIdAndFilmId(String cinemaId,String movieShowId,String AppKey,String SignMD5Str,IGetState callback)throws Exception;

	
	/*				***********加载电影和时间接口	**************/
	
	public List<FilmsByCinema>  getFilmsByCinema(String cinemaId,String AppKey,String SignMD5Str,String showDate,String timeStamp,IGetState callback)throws Exception;

	/*				***********查找剧目信息	**************/   
	/**
	 * 
	 * @param AppKey
	 * @param SignMD5Str
	 * @param cityCode
	 * @param callback
	 * @return
	 * @throws Exception
	 */
	public String findPerforms(String AppKey,String SignMD5Str,String cityCode,IGetState callback)throws Exception;

	/*				***********电影简介	**************/   
	public String findMovieById(String fileId,IGetState callback)throws Exception;

	/*				***********演出筛选查询	**************/   
	public String getMoviesForList(String AppKey,String SignMD5Str,String cityCode,String LightStr,IGetState callback)throws Exception;
	
	
	/*				***********计算积分	**************/
	public String doCalcuMovieIntegralBal(DoCalcuMovieIntegralBal toCalIntegral,String AppKey,String SignMD5Str,String sessionId,IGetState britgralCountCallBack) throws Exception;

	
	/*****************************************下订单接口*******************************************************/   
	
	/*				***********查询影院信息	**************/   
	public String queryRegionOfCinemaByFilmId(String filmId,String AppKey,String SignMD5Str,IGetState callback) throws Exception;

	/*				***********查询所有商圈区域信息	**************/ 
	public String queryAllDistrictOfCinema(String AppKey,String SignMD5Str,IGetState callback) throws Exception;

	/*				***********查询所有场馆区域信息	**************/ 
	public String queryAllDistrictOfVenue(String AppKey,String SignMD5Str,IGetState callback) throws Exception;

	/*				***********查询所有商圈信息	**************/ 
	public String queryAllRegionOfCinema(String AppKey,String SignMD5Str,IGetState callback) throws Exception;
	
	/*				***********查询所有场馆商圈信息	**************/ 
	public String queryAllRegionOfVenue(String AppKey,String SignMD5Str,IGetState callback) throws Exception;
	
	/*				***********查询符合区域段和区域的影院信息	**************/
	public String queryDistrictOfCinemaByFilmId(String filmId,String AppKey,String SignMD5Str,IGetState callback)throws Exception;

	/*				***********获取所有影院参数信息	**************/
	public String queryValuesForCardSubMer(String AppKey,String SignMD5Str,IGetState callback) throws Exception;

	/*				***********获取所有的区域参数信息	**************/
	public String queryAreaForCardSubMer(String AppKey,String SignMD5Str,IGetState callback) throws Exception;

	/*				***********查看座位列表	**************/
	public String toFindMovieSeatList(ToFindMovieSeatListModel toFindMovieSeat,String AppKey,String SignMD5Str,String orderId,String sessionId,IGetState callback) throws Exception;
	

	/*				***********商家公告	**************/
	public String findMerBulletinInfo(String subMerId,IGetState callback)throws Exception;

	
	//  下定单
	public String genMovieOrder(ToGenMovieOrder genMovieOrderData,String AppKey,String SignMD5Str,String sessionId,String is_ensur,IGetState  callback) throws Exception;

	
	/**
	 * Shares its parameters and its path constant value with IShowManager.doPayOrder, but the
	 * callbacks are different nested IGetState types. One listener object fits both only if it
	 * implements both interfaces.
	 */
	public String doPayOrder(ToDoPayOrder buyOrderModel,String AppKey,String SignMD5Str,String sessionId,String LightStr,IGetState callBack) throws Exception;

	
	/**
	 *  交易查询（从汇付天下获取交易信息）
	 */
	public String getTxnInfoFromUp(ToGetTxnInfoFromUp callBack,String AppKey,String SignMD5Str,String sessionId,String type,IGetState state) throws Exception;
	
	
	//--------------------------------IState 接口------------------------------------------------
	public interface IGetState{
		/**
		 * Each callback in this interface arrives here with a BYinfo and the result as an Object,
		 * which the receiver casts to the type its request yields.
		 */
		public void getState(BYinfo info,Object result);
	}


	
	
	
	
}
