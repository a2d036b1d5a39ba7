/*
 * Shows an about screen with the installed app's version name and a row that opens a social share
 * panel. onCreate inflates the layout and calls initView, which binds the views, wires the back
 * button and share row, then runs initDate. initDate reads the "url" intent extra into the static
 * sharpUrl, fills in the version, registers the share handlers and then builds each target's share
 * content from sharpContent, sharpUrl and sharpTitle. The controller keeps that content until a
 * tap on the share row opens its panel.
 */
package com.symeria.activity.user;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 关于我们
 */
public class AboutMe extends BaseActivity implements View.OnClickListener {


    private ImageButton rightButton;
    private ImageButton leftButton;
    //显示APP版本号，
    private TextView txtCode;

    private TextView rightText;
    private TextView leftText;
    private TopBar topBar;

    /**
     * Clickable row (about_rel); onClick opens the share panel when it is tapped.
     */
    private RelativeLayout fenXiang;

    /**
     * Static, so all instances share one value; initDate overwrites it from the launching intent
     * on each creation.
     */
    public static String sharpUrl = "";

    public static String sharpContent = "捕鱼网APP致力于为文化卡用户提供精彩的文化生活服务。";
    public static String sharpTitle = "【捕鱼网】";

    /**
     * One share controller per activity, fetched by its descriptor; configPlatforms and
     * setShareContent load it, and onClick opens its panel.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about);
        initView();
    }

    private void initView() {

        topBar = (TopBar) findViewById(R.id.about_topBar);
        rightButton = (ImageButton) findViewById(R.id.rightButton);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText = (TextView) findViewById(R.id.leftText);
        fenXiang = (RelativeLayout) findViewById(R.id.about_rel);
        txtCode = (TextView) findViewById(R.id.about_code);

        topBar.getTitleButton().setText("关于我们");
        leftButton.setOnClickListener(this);
        fenXiang.setOnClickListener(this);

        initDate();
    }

    /**
     * The URL must be read before setShareContent, because the share texts are concatenated once
     * there and do not follow later changes to sharpUrl.
     */
    private void initDate() {
        sharpUrl = getIntent().getStringExtra("url");
        getVersion();
        configPlatforms();
        setShareContent();
    }

    /**
     * Prefixes the installed versionName with v, so 2.3.1 displays as v2.3.1. Any failure is only
     * sent to the crash reporter and leaves the text as the layout set it.
     */
    public void getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            txtCode.setText("v" + version);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加QQ、QZone平台
        addQQQZonePlatform();
        // 添加微信、微信朋友圈平台
        addWXPlatform();
        // 添加短信
        addSMS();
        // 添加email
        addEmail();
    }

    /**
     * Builds two handlers from the same id and secret: the first for direct chat, the second
     * flagged with setToCircle(true) for the moments feed. Each is added to the SDK separately.
     */
    private void addWXPlatform() {
        String appId = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * Finishes when the back key is released and returns false for every key, so the event is not
     * reported as consumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            default:
                break;

        }
        return false;
    }

    private void addQQQZonePlatform() {

    }

    private void addSMS() {
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();
    }

    private void addEmail() {
        // 添加email
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();
    }

    /**
     * Builds a content object for the chat, moments, weibo, SMS and Sina targets, each carrying
     * sharpContent followed by sharpUrl, and hands each to the controller with setShareMedia. Chat
     * and moments also get sharpTitle as title and sharpUrl as link target.
     */
    private void setShareContent() {
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        //设置分享内容
        mController.setShareContent(sharpContent + sharpUrl);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(sharpContent + sharpUrl);
        weixinContent.setTitle(sharpTitle);
        weixinContent.setTargetUrl(sharpUrl);
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(sharpContent + sharpUrl);
        circleMedia.setTitle(sharpTitle);
        circleMedia.setTargetUrl(sharpUrl);
        mController.setShareMedia(circleMedia);

        UMImage localImage = new UMImage(this, "");
        localImage.setTargetUrl(sharpUrl);
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setShareContent(sharpContent + sharpUrl);
        mController.setShareMedia(tencent);

        // 添加短信
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(sharpContent + sharpUrl);
        mController.setShareMedia(sms);

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(sharpContent + sharpUrl);
        mController.setShareMedia(sinaContent);
    }

    /**
     * The share row opens the controller's panel over this activity and the left top-bar button
     * closes the screen; no other view is registered with this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_rel:
                mController.openShare(this, false);
                break;
            case R.id.leftButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
