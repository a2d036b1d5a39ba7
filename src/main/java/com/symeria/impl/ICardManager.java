/*
 * Declares the card operations a client can call: listing bound cards, querying balance and
 * transactions, binding, unbinding and changing a card's password. It also declares merchant,
 * cinema and comment lookups and a first-page card query. Each operation pairs with a constant
 * naming its endpoint. The card endpoints are paths under /safe/, the lookups are bare paths, and
 * only the first-page constant is a full http address. Every method takes AppKey and Sign, returns
 * a String and reports through an OnGetState listener. All six card methods also take the User,
 * and four of them take a sessionId.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoCannelCardBinded;
import com.symeria.model.jsonModel.DoCardBalanceQuery;
import com.symeria.model.jsonModel.DoCardBind;
import com.symeria.model.jsonModel.DoCardPwdModify;
import com.symeria.model.jsonModel.DoCardTransQuery;
import com.symeria.model.jsonModel.DoQueryMyBindedCards;

/**
 * Every method declares throws Exception, so each caller has to catch or rethrow Exception itself.
 */
public interface ICardManager {

	//-----------------------------------第三方接口-------------------------------------------

	/**
	 * @category 汇付天下接口
	 * 用户绑定所有的卡
	 */
	public static final String https_url_doQueryMyBindedCards = "/safe/doQueryMyBindedCards.action";
	
	/**
	 * 查询卡余额
	 */
	public static final String https_url_doCardBalanceQuery = "/safe/doCardBalanceQuery.action";
	
	/**
	 * 解绑卡
	 */
	public static final String https_url_doCannelCardBinded = "/safe/doCannelCardBinded.action";
	/**
	 * 更改绑定卡的密码
	 */
	public static final String https_url_doCardPwdModify = "/safe/doCardPwdModify.action";

	/**
	 * 绑定一张新的卡
	 */
	public static final String https_url_doCardBind = "/safe/doCardBind.action";
	/**
	 * 查询交易记录
	 */
	public static final String https_url_doCardTransQuery = "/safe/doCardTransQuery.action";
	
	
		
	
	
/*			***********用户绑定所有的卡 ************/
	public String doQueryMyBindedCards(DoQueryMyBindedCards model, String AppKey,String Sign,String sessionId,User user,OnGetState listener) throws Exception;

	
	/*			***********查询卡余额 ************/
	public String doCardTransQuery(DoCardBalanceQuery model, String AppKey,String Sign,String sessionId,String res_Data,User user,OnGetState listener) throws Exception;


	
	/*			***********解绑卡************/
	public String doCannelCardBinded(DoCannelCardBinded model, String AppKey,String Sign,User user,OnGetState listener) throws Exception;

	
	/**
	 * Takes a sessionId, like doQueryMyBindedCards and doCardBind; doCannelCardBinded and
	 * doCardTransQuerys take none.
	 */
	public String doCardPwdModify(DoCardPwdModify model, String AppKey,String Sign,String sessionId,User user,OnGetState listener) throws Exception;

	
	
	/**
	 * Differs from doCardTransQuery only by the trailing s. This one takes a DoCardTransQuery
	 * model and no sessionId, while doCardTransQuery takes a DoCardBalanceQuery plus sessionId and
	 * res_Data, so the model type is what separates the two calls at compile time.
	 */
	public String doCardTransQuerys(DoCardTransQuery model, String AppKey,String Sign,User user,OnGetState listener) throws Exception;

	
	/*************************汇付天下接口完毕********************************/
	
	public String doCardBind(DoCardBind model, String AppKey,String Sign,String sessionId,User user,OnGetState listener) throws Exception;

	
	
	
	
	
	//--------------------------------不发短信接口----------------------------------------
	
	/**
	 * @category 电影评论查询，需要分页
	 * */
	public static final String http_url_findMovieCommentsByFilmId = "/findMovieCommentsByFilmId.action";
	/**
	 * @category 查询影院参数(区域和商圈)
	 * */
	public static final String http_url_queryAllMerSubSortParam = "/queryAllMerSubSortParam.action";
	
	/**
	 * Differs from http_url_queryAllMerSubSortParam only by "Sub".
	 */
	public static final String http_url_queryAllMerSortParam="/queryAllMerSortParam.action";
	/**
	 * @category 按参数商家子表查询
	 * */
	public static final String http_url_querySubMerByParams = "/querySubMerByParams.action";
	/**
	 * @category 查询影院评论列表，分页
	 * */
	public static final String http_url_queryAllMerEvalPage = "/queryAllMerEvalPage.action";
	
	
	
	/**
	 * @category 加载商家图片
	 * */
	public static final String http_url_loadSubMerPicsBySubMerId = "/loadSubMerPicsBySubMerId.action";
	
	
	/*			***********电影评论查询，需要分页  ************/
	public String findMovieCommentsByFilmId(String filmId, String pageNo, String pageSize, String AppKey,String Sign,OnGetState listener) throws Exception;

	
	/*			***********查询影院参数(区域和商圈)  ************/
	public String queryAllMerSubSortParam(String AppKey,String Sign,OnGetState listener) throws Exception;
	
	
	/**
	 * Has the same parameter list as queryAllMerSubSortParam, so calling one in place of the other
	 * still compiles.
	 */
	public String queryAllMerSortParam(String AppKey, String Sign,
			OnGetState listener) throws Exception ;

	
	/*			***********按参数商家子表查询  ************/
	public String querySubMerByParams(String AppKey,String Sign,String merId,String typeId,String regionId,String districtId,String streetId,String bizId,String ischeck,
			String pageNo,String pageSize,String location,OnGetState listener) throws Exception;

	
	/*			***********查询影院评论列表，分页  ************/
	public String queryAllMerEvalPage(String merId, String pageNo, String pageSize, String AppKey,String Sign,OnGetState listener) throws Exception;

	
	/*			***********加载商家图片  ************/
	public String loadSubMerPicsBySubMerId(String subId, String AppKey,String Sign,OnGetState listener) throws Exception;

	


	/**
	 * Declares two methods, so every implementation, anonymous ones included, must define both
	 * setState overloads.
	 */
	public interface OnGetState{
		/**
		 * The result arrives as a plain Object, and the listener must cast it to whatever the
		 * request produced.
		 */
		public void setState(BYinfo info,Object result);
		/**
		 * Overloads resolve by argument count, so a three-argument call with the extra Object
		 * named city always lands here.
		 */
		public void setState(BYinfo info,Object result,Object city);
	}
	
	
	
	//=-------------------------------------接口=----------------------------------------------
	/**
2.获取轮播图和应用推荐
*/

public static final String http_url_queryFirstPageForCard="http://app.ticketing.example/BYFrontMobile/queryFirstPageForCard.action";	
	
	
	
	
	
	
	
	/*				***********初始面数据加载	**************/
	public String queryFirstPageForCard(String AppKey,String Sign,String cityCode,String channel,OnGetState callback) throws Exception;
	

	

	
	
	
	
	
}
