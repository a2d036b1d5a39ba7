package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.User;
import com.symeria.model.jsonModel.DoQueryCouponByUseActivity;
import com.symeria.model.jsonModel.DoQueryCouponByUseStatus;

/**
 * Coupon queries. Both URLs are full addresses with scheme and host, and they use https as
 * they sit under /safe/.
 */
public interface ICoupon {
	
	/**
	 * 用户优惠券信息查询
	 */
	public static final String https_url_queryCouponByUseStatus = "https://app.ticketing.example/BYFrontMobile/safe/queryCouponByUseStatus.action";
	/**
	 * 根据活动Id查询优惠券信息
	 */
	public static final String https_url_queryCouponOfActForOrder = "https://app.ticketing.example/BYFrontMobile/safe/queryCouponOfActForOrder.action";
	
	
	
	/***************************************接口方法申明******************************************************/
	
	/**
	 * 查询优惠券信息   -- 按使用状态查询
	 */
	public String getCouponList(User user,DoQueryCouponByUseStatus model,String AppKey,String SignMD5Str,int pageType,OnState listener) throws Exception;
	
	/**
	 * 查询优惠券信息  --- 根据活动Id查询
	 */
	public String queryCouponOfActForOrder(User user,DoQueryCouponByUseActivity model,String AppKey,String SignMD5Str,int pageType,OnState listener) throws Exception;
	

	/*****************************************回调接口***********************************************************/
	
	public interface OnState {
		/**
		 * The result arrives as Object, so the receiver casts it to the type it expects.
		 */
		public void onSuccess(BYinfo info, Object result);
		/**
		 * Carries no result, only the BYinfo.
		 */
		public void onFail(BYinfo info);
	}
	
}
