/*
 * Shows the user centre: the nickname and avatar of the logged-in user, plus menu rows that open
 * the order, points, coupon, address and reset-password screens or send a guest to login. Login
 * state comes from the User returned by Config.getInstance, where a non-null getIntUserId means
 * logged in, and getRegType decides how the name and the password option are handled. initView
 * binds views and listeners, and initData reads the stored login ids and avatar URL through
 * SharedPreferencesUtils. onResume reruns both, so the screen reflects logins made elsewhere.
 * Logout clears the Config user, removes QQ or Sina authorization according to the type, and posts
 * an event tagged "UserState".
 */
package com.symeria.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseApplication;
import com.symeria.activity.coupon.ActivityCoupon;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.user.MyAddressActivity;
import com.symeria.activity.user.MyJiFenActivity;
import com.symeria.activity.user.MyOrderFormActivity;
import com.symeria.activity.user.ResetPwdActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.model.User;
import com.symeria.util.GlideUtils;
import com.symeria.util.SharedPreferencesUtils;
import com.symeria.widget.TopBar;
import com.symeria.widget.circleview.RectangleImageView;
import com.tencent.connect.auth.QQAuth;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.simple.eventbus.EventBus;

public class MyFragment extends BaseFragment implements android.view.View.OnClickListener {
    private RectangleImageView touXiang;
    private ImageButton leftButton, rightButton;
    private TextView leftTv, rightTv;
    private TextView nickName;
    private BaseApplication application;
    private View mMainView;
    private LinearLayout resetPwd, exit, myOrderForm, myIntegral,
            myAddress, coupon;
    /**
     * Re-read from Config on every initView call; a null getIntUserId means nobody is logged in.
     */
    private User user;
    private String loginId;
    private String userPic;
    /*初始化控件*/
    private TopBar topBar;
    private TextView xiuGaiTxt;
    private String qq_loginId;
    private String qq_userPic;
    /**
     * APP_ID is copied into the static mAppid in initData and used to create the QQAuth instance.
     */
    private String weibo_loginId, APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Umeng social service under the "com.umeng.share" descriptor; logout uses it to delete Sina
     * authorization.
     */
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.my_fragment, container, false);
        initView();
        initData();
        return mMainView;
    }

    private void initView() {
        topBar = (TopBar) mMainView.findViewById(R.id.my_topBar);
        leftButton = (ImageButton) mMainView.findViewById(R.id.leftButton);
        rightButton = (ImageButton) mMainView.findViewById(R.id.rightButton);
        leftTv = (TextView) mMainView.findViewById(R.id.leftText);
        rightTv = (TextView) mMainView.findViewById(R.id.rightText);
        touXiang = (RectangleImageView) mMainView.findViewById(R.id.touxiang);
        nickName = (TextView) mMainView.findViewById(R.id.nickName);
        xiuGaiTxt = (TextView) mMainView.findViewById(R.id.xiugaitxt);
        resetPwd = (LinearLayout) mMainView.findViewById(R.id.resetPwd);
        myOrderForm = (LinearLayout) mMainView.findViewById(R.id.dingdan);
        myIntegral = (LinearLayout) mMainView.findViewById(R.id.jifen);
        myAddress = (LinearLayout) mMainView.findViewById(R.id.myAddress);
        exit = (LinearLayout) mMainView.findViewById(R.id.exit);
        coupon = (LinearLayout) mMainView.findViewById(R.id.coupon);
        topBar.getTitleButton().setText("我的用户中心");
        user = Config.getInstance();
        leftButton.setVisibility(View.GONE);
        touXiang.setOnClickListener(this);
        resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                // Registration types "0", "1" and "4" may reset the password. For any other type
                // the row turns grey and stops responding until ExitLoginId makes it clickable
                // again.
                if (user.getIntUserId() != null) {
                    if (user.getRegType().equals("0") || user.getRegType().equals("1") || user.getRegType().equals("4")) {
                        it.setClass(getActivity(), ResetPwdActivity.class);
                        startActivity(it);
                    } else {
                        showToast("抱歉！当前登录方式不适用修改密码");
                        xiuGaiTxt.setTextColor(Color.GRAY);
                        resetPwd.setClickable(false);
                    }

                } else {
                    it.setClass(getActivity(), LoginActivity.class);
                    startActivity(it);
                }
            }
        });
        myOrderForm.setOnClickListener(this);
        myIntegral.setOnClickListener(this);
        myAddress.setOnClickListener(this);
        coupon.setOnClickListener(this);
        /*退出登陆*/
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitLoginId();
            }
        });
    }

    private void initData() {
        // Each key falls back to an empty-string default when nothing is stored.
        loginId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "loginId", ""));
        userPic = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "userPic", ""));
        qq_loginId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "qq_loginId", ""));
        weibo_loginId = String.valueOf(SharedPreferencesUtils.getParam(getActivity(), "weibo_loginId", ""));

        if (user.getIntUserId() != null) {
            exit.setVisibility(View.VISIBLE);
            nickName.setTextColor(Color.BLACK);
            // Types "0", "1" and "4" show the account login id, "2" the stored QQ id and "3" the
            // stored Weibo id. Any other type leaves the name and avatar unchanged, and all
            // branches load the same stored userPic with userphoto as placeholder.
            if (user.getRegType().equals("0") || user.getRegType().equals("1") || user.getRegType().equals("4")) {
                nickName.setText(user.getLoginId());
                GlideUtils.withCricle(getActivity(), userPic, R.drawable.userphoto, touXiang);
            } else if (user.getRegType().equals("2")) {
                nickName.setText(qq_loginId);
                GlideUtils.withCricle(getActivity(), userPic, R.drawable.userphoto, touXiang);
            } else if (user.getRegType().equals("3")) {
                nickName.setText(weibo_loginId);
                touXiang.setImageResource(R.drawable.userphoto);
                GlideUtils.withCricle(getActivity(), userPic, R.drawable.userphoto, touXiang);
            }
        } else {
            nickName.setText("您尚未登陆");
            nickName.setTextColor(Color.RED);
            touXiang.setImageResource(R.drawable.userphoto);
            exit.setVisibility(View.GONE);
        }

        /*QQ授权相关,获取appid*/
        Context context = getActivity().getApplicationContext();
        mAppid = APP_ID;
        mQQAuth = QQAuth.createInstance(mAppid, context);
    }

    @Override
    public void onClick(View v) {
        // flag marks the rows that open a screen; the avatar leaves it false.
        Boolean flag = false;
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.touxiang:
                flag = false;
                break;
            case R.id.dingdan:
                flag = true;
                it.setClass(getActivity(), MyOrderFormActivity.class);
                break;
            case R.id.jifen:
                flag = true;
                it.setClass(getActivity(), MyJiFenActivity.class);
                break;
            case R.id.coupon:
                flag = true;
                it.setClass(getActivity(), ActivityCoupon.class);
                break;
            case R.id.myAddress:
                flag = true;
                it.setClass(getActivity(), MyAddressActivity.class);
                it.putExtra("addrsFlag", "1");
                break;
        }
        // A logged-in user opens the chosen screen, or on the avatar sees a toast and loses the
        // avatar listener until initView sets it again on resume. A guest is sent to LoginActivity
        // from any of these rows, because setClass overrides the screen chosen above.
        if (user.getIntUserId() != null) {
            if (flag) {
                startActivity(it);
            } else {
                Toast.makeText(getActivity(), "您已登录", Toast.LENGTH_SHORT).show();
                touXiang.setOnClickListener(null);
            }
        } else {
            it.setClass(getActivity(), LoginActivity.class);
            startActivity(it);
        }

    }

    /*提示*/
    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public static QQAuth mQQAuth;
    public static String mAppid;

    /**
     * The QQ and Sina logouts use the registration type of the user that initView last read, and
     * both run before Config.setUserObj clears the stored user.
     */
    private void ExitLoginId() {
        /*QQ登陆，退出账号*/
        if (user.getIntUserId() != null && user.getRegType().equals("2")) {
            mQQAuth.logout(getActivity());
        }
        /*新浪微博,退出事件*/
        if (user.getIntUserId() != null && user.getRegType().equals("3")) {
            logout(SHARE_MEDIA.SINA);
        }
        /*退出当前登录账号*/
        Config.setUserObj(null);
        // The view switches to the guest state here before onResume reloads it from Config.
        nickName.setText("您尚未登陆");
        nickName.setTextColor(Color.RED);
        Toast.makeText(getActivity(), "您已成功退出当前账号", Toast.LENGTH_SHORT).show();
        touXiang.setImageResource(R.drawable.photo1);
        exit.setVisibility(View.GONE);
        xiuGaiTxt.setTextColor(Color.BLACK);
        resetPwd.setClickable(true);
        // Calling onResume directly reruns initView and initData, which reloads the user from
        // Config and redraws every row for the logged-out state.
        onResume();
        // Subscribers registered for the "UserState" tag receive this message, letting other
        // screens react to the logout.
        EventBus.getDefault().post(new String("您已成功退出当前账号"), "UserState");
    }

    /**
     * 微博注册后，解除平台授权
     */
    private void logout(final SHARE_MEDIA platform) {
        mController.deleteOauth(getActivity(), platform, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                String showtext = "解除" + platform.toString() + "平台授权成功";
                // Status 200 counts as success; any other status turns the toast into the failure
                // text with the code in brackets.
                if (status != 200) {
                    showtext = "解除" + platform.toString() + "平台授权失败[" + status + "]";
                }
                Toast.makeText(getActivity(), showtext, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        // Rebinding and reloading on each resume keep the header in step with a login or logout
        // done in another screen.
        super.onResume();
        initView();
        initData();
    }
}
