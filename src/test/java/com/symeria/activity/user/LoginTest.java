/*
 * Checks login by password and by QQ and Weibo test identities, driving a HomePage built from the
 * Intent that Welcome starts. Each test begins logged out, and success is read from
 * Config.getInstance() and from shared preferences. app.pause().resume() runs HomePage's resume
 * path before the avatar or nickname is checked. start is shared with PasswordTest.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.model.User;
import com.symeria.sway.HomePage;
import com.symeria.sway.Welcome;
import com.symeria.util.SharedPreferencesUtils;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Log in with a password or through QQ / Weibo; Home and My show the user; My logs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void loggedOut() {
        // Clears any user left by an earlier test, since Config's user object outlives a single
        // test.
        Config.setUserObj(null);
    }

    @Test
    public void passwordLoginFromHomeAvatarShowsUserThenMyLogsOut() {
        ActivityController<HomePage> app = start();
        HomePage home = app.get();
        click(home, R.id.rightButton);
        LoginActivity login = follow(home, LoginActivity.class);

        type(login, R.id.edt_username, "13900000000");
        // An empty password is refused locally; a wrong one is refused by the server and leaves no
        // user id.
        type(login, R.id.edt_userpwd, "");
        click(login, R.id.user_btn_login);
        assertEquals("密码不能为空！", lastToast());
        type(login, R.id.edt_userpwd, "wrong99");
        click(login, R.id.user_btn_login);
        waitForToast("用户名或密码错误");
        assertNull(Config.getInstance().getIntUserId());

        type(login, R.id.edt_userpwd, "test888");
        click(login, R.id.user_btn_login);
        waitForToast("登陆成功");
        assertTrue(login.isFinishing());
        User user = Config.getInstance();
        assertEquals("1002", user.getIntUserId());
        // The session token and login id are kept in preferences.
        assertEquals(user.getUserToken(), SharedPreferencesUtils.getParam(home, "userToken", ""));
        assertEquals("13900000000", SharedPreferencesUtils.getParam(home, "loginId", ""));
        String kept = home.getSharedPreferences("jyuser", Context.MODE_PRIVATE).getAll().toString();
        // The password must appear neither in plain form nor in the encoded form checked here.
        assertFalse("the password is kept: " + kept, kept.contains("test888") || kept.contains("dGVzdDg4OA"));

        app.pause().resume();
        // After resume the avatar button of a logged-in user is 80 wide.
        assertEquals(80, home.findViewById(R.id.rightButton).getLayoutParams().width);
        click(home, R.id.rightButton); // the avatar of a logged-in user leads to the My tab
        idleUntil("My tab", () -> home.findViewById(R.id.nickName) != null);
        assertEquals("13900000000", nick(home));

        click(home, R.id.exit);
        assertEquals("您已成功退出当前账号", lastToast());
        // Exiting clears the user in Config and resets the nickname on My.
        assertNull(Config.getInstance().getIntUserId());
        assertEquals("您尚未登陆", nick(home));
    }

    @Test
    public void qqAndWeiboSignInShowTheirNamesOnMy() {
        ActivityController<HomePage> app = start();
        HomePage home = app.get();
        click(home, R.id.my);
        click(home, R.id.touxiang);
        LoginActivity login = follow(home, LoginActivity.class);
        click(login, R.id.qq_login_image);
        // With no test identity set, the QQ sign-in reports a cancel and no user is set.
        waitForToast("取消");
        assertNull(Config.getInstance().getIntUserId());

        // The nanoTime suffix makes the QQ and Weibo identities unique for each run.
        long n = System.nanoTime();
        Tencent.setTestIdentity("qqopen" + n, "qqtoken" + n, "企鹅" + n);
        click(login, R.id.qq_login_image);
        waitForToast("登录成功");
        // QQ sign-in sets registration type 2; Weibo, below, sets 3.
        assertEquals("2", Config.getInstance().getRegType());
        app.pause().resume();
        assertEquals("企鹅" + n, nick(home));
        click(home, R.id.resetPwd);
        assertEquals("抱歉！当前登录方式不适用修改密码", lastToast());
        // Password change is refused for a QQ login and no screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
        click(home, R.id.exit);
        assertNull(Config.getInstance().getIntUserId());

        click(home, R.id.touxiang);
        LoginActivity again = follow(home, LoginActivity.class);
        click(again, R.id.weibo_login_image);
        waitForToast("取消");
        UMServiceFactory.setTestSinaIdentity("wb" + n, "wbtoken" + n, "微博" + n);
        click(again, R.id.weibo_login_image);
        waitForToast("登录成功");
        assertEquals("3", Config.getInstance().getRegType());
        app.pause().resume();
        assertEquals("微博" + n, nick(home));
    }

    static ActivityController<HomePage> start() {
        // With this flag set in jyinfo, the test takes Welcome's next started activity as the
        // Intent that builds HomePage.
        RuntimeEnvironment.getApplication().getSharedPreferences("jyinfo", Context.MODE_PRIVATE)
                .edit().putInt("no", 1).commit();
        Welcome welcome = open(Welcome.class);
        return Robolectric.buildActivity(HomePage.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }

    private static String nick(HomePage home) {
        return ((TextView) home.findViewById(R.id.nickName)).getText().toString();
    }
}
