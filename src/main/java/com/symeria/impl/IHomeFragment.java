/*
 * Declares one call that loads the banner list for a city and channel, plus the single-method
 * IState callback receiving its BYinfo and result.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;

public interface IHomeFragment {
	/**
	 * @category 轮播图和应用推荐
	 * */
	public static final String http_url_getBanner = "http://app.ticketing.example/BYFrontMobile/queryBannerInfo.action";
	

	/**
	 * @category  加载首页轮播图
	 */
	public String getBannerList(String requestTime, String AppKey, String SignMD5Str,String cityId,String channel, IState callback) throws Exception ;
	public interface IState {
		public void getState(BYinfo info,Object result);
	}
	
}
