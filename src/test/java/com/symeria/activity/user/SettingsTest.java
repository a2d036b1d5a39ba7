/*
 * Checks the settings screen opened by Home's left button. The version line and the version check
 * both report this build as the latest. Feedback is refused until both its content and QQ are
 * filled, and it asks for a login when none is held. The about screen shows v1.2.9 and its
 * download link.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;

import android.widget.EditText;

import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.sway.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from Home's left button: version check, feedback (logged in) and about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void loggedOut() {
        // Starts logged out, so sending feedback has to pass through the login screen.
        Config.setUserObj(null);
    }

    @Test
    public void settingsChecksVersionSendsFeedbackAndOpensAbout() {
        HomePage home = laterStart();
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
        // Only the content is filled at this point, so the empty QQ brings the refusal.
        click(feedback, R.id.rightText);
        assertEquals("信息或QQ为空", lastToast());
        qq.setText("10001");
        click(feedback, R.id.rightText); // logged out: the login screen comes first
        logIn(follow(feedback, LoginActivity.class), "13900000000", "test888");
        waitForToast("登陆成功");
        // Now that the user is logged in, the same button sends the feedback and the screen
        // finishes.
        click(feedback, R.id.rightText);
        waitForToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());

        click(settings, R.id.version_about);
        AboutMe about = follow(settings, AboutMe.class);
        assertTrue(texts(about).contains("v1.2.9"));
        assertEquals("http://app.mall.example/BYFrontMobile/download/symeria_1.2.9.apk", AboutMe.sharpUrl);
    }
}
