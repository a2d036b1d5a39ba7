/*
 * Declares the performance side: first-page venues, types and items, and searches over
 * performances, merchants and venues. It also covers show times, seat prices and seat details,
 * pick-up addresses, points calculation, order confirmation, ordering, payment and transaction
 * lookup. The constants are mostly bare paths, while the first-page and banner ones are full http
 * addresses. Results reach the caller through the nested IGetState, except
 * queryShowTypeForFirstPage2, which uses OnState, and findPerformType, which takes
 * IMovieManager.IGetState. Three methods return void and two return List<TPerformType>.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.TPerformType;
import com.symeria.model.jsonModel.DoConformPerformOrder;
import com.symeria.model.jsonModel.DoGenMovieOrder;
import com.symeria.model.jsonModel.DoPerformOrderDtlVo;
import com.symeria.model.jsonModel.ToDoPayOrder;
import com.symeria.model.jsonModel.ToGetTxnInfoFromUp;

import java.util.List;

/**
 * 演出管理接口
 */
public interface IShowManager {
	
	/**
	 * A bare path, whereas IMovieManager's constant of the same name is a full address. The two
	 * findActivitiesByMovieShowId methods also differ in argument order: AppKey comes first here
	 * and cinemaId first there, and only this one takes a sessionId.
	 */
	public static final String http_url_findActivitiesByMovieShowId = "/findActivitiesByMovieShowId.action";
	
	/**
	 * /findPerforms.action 查询所有演出信息
	 */
	public static final String http_url_findPerforms="/findPerforms.action";
	
	/**
	 * /searchPerforms.action 搜索演出信息
	 */
	public static final String http_url_searchPerforms="/searchPerforms.action";
	
	/**
	 * /findPerformShowTimes.action 查询剧目场次
	 */
	public static final String http_url_findPerformShowTimes="/findPerformShowTimes.action";
	
	/**
	 * /findPerformType.action 查询剧目类型
	 */
	public static final String http_url_findPerformType="/findPerformType.action";
	
	/**
	 * /searchSubMerByNameKey.action 按名称关键字搜索商家
	 */
	public static final String http_url_searchSubMerByNameKey="/searchSubMerByNameKey.action";
	
	/**
	 * /searchPerfVenues.action 搜索剧场
	 */
	public static final String http_url_searchPerfVenues="/searchPerfVenues.action";
	
	/**
	 * /findPerfSelfBackAddr.action 查询自取地址
	 */
	public static final String http_url_findPerfSelfBackAddr="/findPerfSelfBackAddr.action";
	
	/**
	 * /findPerfSeleSeatPrices.action 查询票种
	 */
	public static final String http_url_findPerfSeleSeatPrices="/findPerfSeleSeatPrices.action";
	
	/**
	 * /findPerfSeleSeatItemShow.action 查询剧目选座详情
	 */
	public static final String http_url_findPerfSeleSeatItemShow="/findPerfSeleSeatItemShow.action";
	
	/**
	 * /safe/doCalcuShowIntegralBal.action 计算可使用积分
	 */
	public static final String https_url_doCalcuShowIntegralBal="/safe/doCalcuShowIntegralBal.action";
	
	
	/**
	 * /safe/toConformPerformOrder.action 确认订单
	 */
	public static final String https_url_toConformPerformOrder="/safe/toConformPerformOrder.action";
	
	/**
	 * Holds the doGenPerformOrder path under /safe/. genMovieOrder in this interface takes a
	 * DoGenMovieOrder model and an orderId, but no sessionId.
	 */
	public static final String https_url_genMovieOrder = "/safe/doGenPerformOrder.action";
	
	/**
	 *   /safe/doPayOrder.action
           订单提交确认
	 */
	public static final String  https_urlDoPayOrder="/safe/doPayOrder.action";
	
	/**
	 * 汇付天下
	 * /safe/getTxnInfoFromUp.action
	 * 交易查询（从汇付天下获取交易信息）
	 */
	public static final String https_urlGetTxnInfoFromUp = "/safe/getTxnInfoFromUp.action";
	
	
	/**
	 * 首页数据加载接口
	 */
	public static final String http_url_queryShowVenuesForFirstPage = "http://app.ticketing.example/BYFrontMobile/findPerfVenues.action";
	/**
	 * Both queryShowTypeForFirstPage variants take AppKey, signature and cityId and return
	 * List<TPerformType>.
	 */
	public static final String http_url_queryShowTypeForFirstPage = "http://app.ticketing.example/BYFrontMobile/findPerformFuTypeFor1stPage.action";
	/**
	 * Names the same findPerforms.action as http_url_findPerforms, given here as a full address
	 * instead of a path.
	 */
	public static final String http_url_queryShowItemsForFirstPage = "http://app.ticketing.example/BYFrontMobile/findPerforms.action";
	
	/**
	 * 2.获取轮播图和应用推荐
	 */
	public static final String http_url_getBanner = "http://app.ticketing.example/BYFrontMobile/queryBannerInfo.action";
	
	
	//-------------------------------------------------接口申明-----------------------------------------------------
	
	/**
	 *  加载首页轮播图
	 *  接口 2.获取轮播图和应用推荐
	 */
	public String getBannerList(String requestTime, String AppKey,String SignMD5Str,String cityId,String channel,IGetState callBack) throws Exception;
	
	/**
	 *判断演出和电影是否有活动
	 * 参数：
					AppKey 应用标识
					movieShowId 排期表 id
					SignMD5Str 签名数据
					sessionId
	 * */
	public String findActivitiesByMovieShowId(String AppKey,long movieShowId,String SignMD5Str,String sessionId,IGetState callback)throws Exception;
	
	/**
	 * 获取剧目首页加载类型
	 * */
	 
	public List<TPerformType> queryShowTypeForFirstPage(String AppKey, String SignMD5Str,String cityId,  IGetState callBack) throws Exception;
	/**
	 * Matches queryShowTypeForFirstPage except for its callback, OnState instead of IGetState. The
	 * two callback types have identical methods yet are distinct types, so a listener written for
	 * one does not compile where the other is expected.
	 */
	public List<TPerformType> queryShowTypeForFirstPage2(String AppKey, String SignMD5Str, String cityId, OnState callBack) throws Exception;
	
	
	
	
	/**
	 * 获取剧目具体信息
	 * 参数：
		AppKey 应用标识
		SignMD5Str 签名
		cityId 城市信息
		regionId 商圈 id
		districtId 区域 id
		 callBack 返回接口
	 * @throws Exception 
	 * */  
	public void  queryShowItemsForFirstPage(String AppKey, String SignMD5Str,String cityId, String regionId,
			String districtId,  IGetState callBack) throws Exception;
	
	
	
	/**
	 * 查询剧目
	 * @param AppKey
	 * @param Sign
	 * @param cityId
	 * @param typeId
	 * @param subTypeId
	 * @param regionId
	 * @param districtId
	 * @param sortId
	 * @param callBack
	 */
	public String findPerforms(String AppKey, String Sign,String cityId, String typeId, String subTypeId,String regionId,String districtId,
			String sortId, IGetState callBack) throws Exception;
	
	/**
	 * Returns nothing and takes eight Strings, with pageNo but no pageSize.
	 */
	public void queryShowVenuesForFirstPage(String AppKey, String SignMD5Str,String cityId, String typeId,String regionId,String districtId, String sortId,String pageNo, IGetState callBack) throws Exception ;
	
	/**
	 * This overload adds a leading city and a trailing pageSize, making ten Strings before the
	 * callback. Since all of them are Strings, an argument shifted by one place still compiles,
	 * and only the count picks the overload.
	 */
	public void queryShowVenuesForFirstPage(String city, String AppKey, String SignMD5Str,String cityId, String typeId,String regionId,String districtId, String sortId,String pageNo,String pageSize, IGetState callBack) throws Exception ;
	
	////////////////////////////////////////////////////////////////////////////////////////////
	
	public String findPerformShowTimes(String AppKey,String Sign,String performId,String methodId,String queryDate,IGetState callback) throws Exception;
	
	
	/**
	 * 查询剧目
	 * @param AppKey
	 * @param sign
	 * @param performId
	 * @param state
	 * @return
	 */
	public String findPerfSeleSeatItemShow(String AppKey,String sign,String performId,IGetState state) throws Exception;
	
	
	/**
	 * 返回自取地址
	 * @param AppKey
	 * @param sign
	 * @param performId
	 * @param orderId
	 * @param sessionId
	 * @param iGetState
	 * @return
	 */
	public String findPerfSelfBackAddr(String AppKey,String sign,String performId,String orderId,String sessionId,IGetState iGetState) throws Exception;
	
	
	/**
	 * 返回票种
	 * @param AppKey
	 * @param sign
	 * @param performId
	 * @param seleStr
	 * @param iGetState
	 * @return
	 */
	public String findPerfSeleSeatPrices(String AppKey,String sign,String performId,String seleStr,IGetState iGetState) throws Exception;
	

	/**
	 * Paging arrives as three Strings, pageCurr, pageSize and pages, after searchInfo and typeId.
	 * Nothing in the signature checks that they hold numbers.
	 */
	public String searchPerforms(String AppKey,String SignMD5Str,String cityId,String searchInfo,String typeId,String pageCurr,String pageSize,String pages,IGetState callback) throws Exception;
	
	/**
	 * Has no type filter, and its paging parameters are named curPage, requestNum and pages.
	 */
	public String searchSubMerByNameKey(String AppKey,String SignMD5Str,String cityId,String searchInfo,String curPage,String requestNum,String pages,IGetState callback) throws Exception;
	
	/**
	 * Its parameter list is identical to searchSubMerByNameKey's, so swapping the two calls
	 * compiles. Only the method name decides whether merchants or venues are searched.
	 */
	public String searchPerfVenues(String AppKey,String SignMD5Str,String cityId,String searchInfo,String curPage,String requestNum,String pages,IGetState callback) throws Exception;
	
	
	/*				***********生成订单接口	**************/ 
	public String genMovieOrder(DoGenMovieOrder genPerformOrdersModel,String AppKey,String SignMD5Str,String orderId,IGetState callback) throws Exception;
	
	/**
	 * The signature is named MD5Sing here, followed by cityCode and sessionId.
	 * toConformPerformOrder has the same list and differs only in its model type.
	 */
	public String doCalcuShowIntegralBal(DoPerformOrderDtlVo toCalIntegral,String AppKey,String MD5Sing,String cityCode,String sessionId,IGetState callback) throws Exception;

	/*				***********确认订单	**************/ 
	public String toConformPerformOrder(DoConformPerformOrder toCalIntegral,String AppKey,String MD5Sing,String cityCode,String sessionId,IGetState callback) throws Exception;

	/**
	 * 支付
	 * @param buyOrderModel
	 * @param AppKey
	 * @param SignMD5Str
	 * @param sessionId
	 * @param LightStr
	 * @param callBack
	 * @return
	 * @throws Exception
	 */
	public String doPayOrder(ToDoPayOrder buyOrderModel,String AppKey,String SignMD5Str,String sessionId,String LightStr,IGetState callBack) throws Exception;
	
	/**
	 * The first argument, named callBack, is the ToGetTxnInfoFromUp model, and the listener is the
	 * last argument, state.
	 */
	public String getTxnInfoFromUp(ToGetTxnInfoFromUp callBack,String AppKey,String SignMD5Str,String sessionId,String type,IGetState state) throws Exception;
	
	//======================================电影类===========================
	public String findPerformType(IMovieManager.IGetState callback)throws Exception;
	
	//--------------------------------IState 接口------------------------------------------------
	public interface IGetState{
		/**
		 * Distinct from IMovieManager.IGetState even though the method is identical, so the two
		 * cannot be used in each other's place.
		 */
		public void getState(BYinfo info,Object result);
	}
	/**
	 * Has the same single method as IGetState under another type; only queryShowTypeForFirstPage2
	 * takes it.
	 */
	public interface OnState{
		/**
		 * Receives the same two arguments as IGetState.getState, with BYinfo first.
		 */
		public void getState(BYinfo info,Object result);
	}
	
}
