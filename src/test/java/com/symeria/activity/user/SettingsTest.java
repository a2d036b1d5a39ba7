package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.widget.EditText;

import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.sway.HomePage;
import com.symeria.sway.Welcome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J20: settings from Home's left button: version check, feedback (logged in) and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void loggedOut() {
        Config.setUserObj(null);
    }

    @Test
    public void settingsChecksVersionSendsFeedbackAndOpensAbout() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jyinfo", Context.MODE_PRIVATE)
                .edit().putInt("no", 1).commit();
        HomePage home = follow(open(Welcome.class), HomePage.class);
        click(home, R.id.leftButton);
        SettingActivity settings = follow(home, SettingActivity.class);
        waitForText(settings, "当前是最新版本");
        click(settings, R.id.version_version);
        assertEquals("已是最新版本", lastToast());

        click(settings, R.id.version_comm);
        FeedBackActivity feedback = follow(settings, FeedBackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        EditText qq = (EditText) feedback.findViewById(R.id.feedback_qq);
        content.setText("选座页面希望显示票价");
        click(feedback, R.id.rightText);
        assertEquals("信息或QQ为空", lastToast());
        qq.setText("10001");
        click(feedback, R.id.rightText); // logged out: the login screen comes first
        LoginActivity login = follow(feedback, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_username)).setText("13900000000");
        ((EditText) login.findViewById(R.id.edt_userpwd)).setText("test888");
        click(login, R.id.user_btn_login);
        waitForToast("登陆成功");
        click(feedback, R.id.rightText);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());

        click(settings, R.id.version_about);
        AboutMe about = follow(settings, AboutMe.class);
        assertTrue(texts(about).contains("v1.2.9"));
        assertEquals("http://app.mall.example/BYFrontMobile/download/symeria_1.2.9.apk", AboutMe.sharpUrl);
    }
}
