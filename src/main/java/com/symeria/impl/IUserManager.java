/*
 * Declares account operations: password, QQ and Weibo login, SMS-checked registration, points
 * balance and detail, password change and recovery, shipping addresses, order list, version check
 * and feedback. Endpoints under /safe/ are full https addresses, the SMS steps and the recovery
 * check are http addresses, and the version and feedback ones are bare paths. Each method reports
 * to its own callback type, every one of which carries a BYinfo, and the login callback also
 * receives the User. Only getFindLastestVersion and doAddFeedBack return a String; the rest return
 * void.
 */
package com.symeria.impl;

import com.symeria.model.BYinfo;
import com.symeria.model.TCsysIntegral;
import com.symeria.model.User;
import com.symeria.model.UserRecvAddrReqForPage;
import com.symeria.model.User_Address;
import com.symeria.model.User_Integral;
import com.symeria.model.User_Login;
import com.symeria.model.User_Order;
import com.symeria.model.User_Register;
import com.symeria.model.User_ResetPwd;
import com.symeria.model.jsonModel.DoAddFeedBack;
import com.symeria.model.jsonModel.DoFindMyRecvAddrs;

/**
 * 用户管理接口
 */
public interface IUserManager {
	
	/**
	 * Login takes appKey, signature and sessionId, while the QQ and Weibo methods take none of
	 * these and pass only their platform tokens.
	 */
	public final static String login_path = "https://app.ticketing.example/BYFrontMobile/safe/doLogin.action";// 登录
	public final static String qqlogin_path = "https://app.ticketing.example/BYFrontMobile/safe/doTencentAuthBack.action";// qq登录
	public final static String weibologin_path = "https://app.ticketing.example/BYFrontMobile/safe/doSinaAuthBack.action";// 微博登录
	
	/**
	 * getRegister takes appKey and signature but no sessionId, and it reports through
	 * SendSmsState, which carries only a BYinfo.
	 */
	public final static String register_path = "https://app.ticketing.example/BYFrontMobile/safe/doRegister.action";// 注册建表
	
	/**
	 * 注册第一步  /doSendSmsCode.action
	 */
	public final static String sendsms_path = "http://app.ticketing.example/BYFrontMobile/doSendSmsCode.action";
	/**
	 * 注册第二步  /doCheckSmsCode.action
	 */
	public final static String checksmscode_path = "http://app.ticketing.example/BYFrontMobile/doCheckSmsCode.action";
	
	
	
	/**
	 * 获取我的积分，及积分详情
	 * /BYFrontMobile/safe/findMyIntegralBal.action
	 */
	public final static String getMyJiFen_path = "https://app.ticketing.example/BYFrontMobile/safe/findMyIntegralBal.action";
	
	
	/**
	 * 获取我的积分详情
	 * /BYFrontMobile/safe/findMyDtlIntegrals.action
	 */
	public final static String getDetailJiFen_path = "https://app.ticketing.example/BYFrontMobile/safe/findMyDtlIntegrals.action";
	
	
	/**
	 * 修改密码
	 * /BYFrontMobile/safe/doModifyLoginPwd.action
	 */
	public final static String doResetPwd_path = "https://app.ticketing.example/BYFrontMobile/safe/doModifyLoginPwd.action";
	
	
	/**
	 * 获取收货地址api
	 * /BYFrontMobile/safe/doFindMyRecvAddrs.action
	 * pageNo
	 */
	public final static String getAddress_path = "https://app.ticketing.example/BYFrontMobile/safe/doFindMyRecvAddrs.action";
	
	
	
	/**
	 * 获取地址新增，修改，删除
	 * /BYFrontMobile/safe/doManagerMyRecvAddr.action
	 */
	public final static String getAddNewAddr_path = "https://app.ticketing.example/BYFrontMobile/safe/doManagerMyRecvAddr.action";

	
	/**
	 * 我的订单
	 * //App/BYFrontMobile/safe/findMyOrders.action
	 */
	public final static String getMyOrders_path = "https://app.ticketing.example/BYFrontMobile/safe/findMyOrders.action";
	
	
	/**
	 * 忘记密码 --- 第一步校验输入的信息是否正确
	 * /BYFrontMobile/doCheckUserInfo2FindLoginPwd.action
	 */
	public final static String getCheckInfo_path = "http://app.ticketing.example/BYFrontMobile/doCheckUserInfo2FindLoginPwd.action";
	
	/**
	 * 发送短信验证码
	 * /BYFrontMobile/doSendFindBackLoginPwdSms.action
	 */
	public final static String getCheckSendSms_path = "http://app.ticketing.example/BYFrontMobile/doSendFindBackLoginPwdSms.action";
	
	/**
	 * 提交进行密码修改
	 * /BYFrontMobile/safe/doFindBackLoginPwd.action
	 */
	public final static String getFindBackLoginPwd_path = "https://app.ticketing.example/BYFrontMobile/safe/doFindBackLoginPwd.action";
	
	
	
	/**
	 * 查询最新版本
	 */
	public static final String http_findLastestVersion = "/findLastestVersion.action";
	
	
	
	/**
	 * 新增意见反馈
	 * /BYFrontMobile/safe/doAddFeedBack.action
	 */
	public static final String https_doAddFeedBack = "/safe/doAddFeedBack.action";
	
	
	
	/*
	 * *****************************************
	 * *********接口申明********************************************************
	 * */
	
	
	
	public void Login(User_Login login,String appKey,String signMd5,String sessionId,State callback)
			throws Exception;

	
	
	
	
	/**
	 * Takes just the phone and a SendSmsState, whereas getCheckSendSms also takes appKey and
	 * signature.
	 */
	public void getPhoneNum(String phone,SendSmsState state)
			throws Exception;
	
	public void getWeiBoLogin(String peopleId,String token,String platForm,State callback)
			throws Exception;

	
	/**
	 * Shares the State callback with Login, so both delivery paths hand over a User.
	 */
	public void getQQLogin(
			String openId,
			String pay_token,
			String platForm,
			State callback)
			throws Exception;

	
	public void getRegister(User_Register register,String appKey,String signMd5,SendSmsState callback)
			throws Exception;
	
	
	/**
	 * 发送短信
	 */
	public void getCheckSendSms(String phone,String appKey,String signMd5,SendSmsState state)
			throws Exception ;
	
	
	
	/**
	 * 校验短信验证码
	 */
	public void getCheckSmsCode(String phone,String smsCode,CheckSmsState callback)
			throws Exception;
	
	
	/**
	 * The balance arrives typed as TCsysIntegral, while getDetailJiFen hands its details over as
	 * an untyped Object.
	 */
	public void getMyJiFen(User_Integral jiFen,String appKey,String signMd5,String sessionId,IUserAllJiFenState state)
			throws Exception;
	
	/**
	 * pageSize comes before pageNo, and since both are Strings a swap still compiles.
	 */
	public void getDetailJiFen(User_Integral jiFen,String appKey,String signMd5,String sessionId,String pageSize,String pageNo,String channel,IUserJiFenState state)
			throws Exception;
	
	
	/**
	 * Reports through SendSmsState, so the caller learns only the BYinfo.
	 */
	public void getResetPwd(User_ResetPwd resetPwd,String appKey,String signMd5,String sessionId,SendSmsState state)
			throws Exception ;

	
	
	/**
	 * Takes a DoFindMyRecvAddrs model rather than User_Address, and the list comes back as an
	 * Object.
	 */
	public void getMyRecvAddrs(DoFindMyRecvAddrs address,String appKey,String signMd5,String sessionId,IUserAddressState state)
			throws Exception ;
	
	
	/**
	 * getAddNewAddr and getResetAddr share both the model type and AddNewAddrState, so either one
	 * delivers a UserRecvAddrReqForPage.
	 */
	public void getAddNewAddr(User_Address address,String appKey,String signMd5,String sessionId,AddNewAddrState state)
			throws Exception;

	
	
	/**
	 * appKey and signMD5 come before the User_Order model here, unlike the other methods, where
	 * the model leads.
	 */
	public void getMyOrders(String appKey,String signMD5,User_Order userOrder,String sessionId,String LightStr,String pageSize,IUserMyOrderState state)
			throws Exception;
	
	
	public void getResetAddr(User_Address address,String appKey,String signMD5,String sessionId,AddNewAddrState state)
			throws Exception;
	
	
	/**
	 * DeleteAddrState passes only a BYinfo, with no address data.
	 */
	public void getDeleteAddr(User_Address address,String appKey,String signMD5,String sessionId,DeleteAddrState state)
			throws Exception;

	
	/**
	 * email comes before phone, then the typed captcha. All are Strings, so the compiler does not
	 * check the order.
	 */
	public void getCheckInfo(String email,String phone,String validateCode,String AppKey,String MD5Sing,SendSmsState state)
			throws Exception;
	
	/**
	 * Takes phone, new pwd and the SMS code in that order, all as Strings.
	 */
	public void getFindBackLoginPwd(String phone,String pwd,String checkSms,String AppKey,String MD5Sing,String sessionId,SendSmsState state)
			throws Exception;

	
	/**
	 * Returns a String and also reports through IState.
	 */
	public String getFindLastestVersion(String appKey,String SignMD5Str,String channel,IState callback) throws Exception;
	
	
	
	
	public String doAddFeedBack(DoAddFeedBack model,String AppKey,String signMD5,String sessionId,IState callBack) throws Exception;

	
	//----------------------------------------------------IState 接口 ---------------------------------------------------
	public interface State{
		/**
		 * The User comes first and the BYinfo second.
		 */
		public void callBack(User user,BYinfo info);
	}
	
	/**
	 * Its method matches CheckSmsState's, but the types are distinct; only getCheckSmsCode takes
	 * CheckSmsState.
	 */
	public interface SendSmsState{
		public void callBack(BYinfo info);
	}
	
	public interface CheckSmsState{
		public void callBack(BYinfo info);
	}
	
	public interface IUserJiFenState{
		/**
		 * Data comes first as an Object, then the BYinfo.
		 */
		public void callBack(Object data,BYinfo info);
	}
	
	public interface IUserAllJiFenState{
		/**
		 * Unlike the other data callbacks, the balance arrives already typed as TCsysIntegral.
		 */
		public void callBack(TCsysIntegral PointData,BYinfo info);
	}
	
	public interface IUserAddressState{
		public void callBack(Object  object,BYinfo info);
	}
	
	public interface AddNewAddrState{
		public void callBack(UserRecvAddrReqForPage  addrRes,BYinfo info);
	}
	
	
	public interface DeleteAddrState{
		public void callBack(BYinfo info);
	}
	
	public interface IUserMyOrderState{
		/**
		 * The orders arrive as an Object that the receiver must cast.
		 */
		public void callBack(Object  object,BYinfo info);
	}
	
	public interface IState{
		/**
		 * The order is reversed from the other callbacks here: BYinfo comes first, then the
		 * object.
		 */
		public void getState(BYinfo info,Object object);
	}
}
