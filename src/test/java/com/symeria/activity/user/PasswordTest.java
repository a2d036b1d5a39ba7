/*
 * Covers password recovery from the login screen and password change from the My tab against the
 * test server. freshUser registers a new phone through ImplUserManager with password old1234, so
 * each flow starts from a known old password. The success paths end in onlyNewPasswordWorks, which
 * logs out, checks the old password is refused and logs in with the new one. Captcha and SMS codes
 * are read from the server log or from RegisterTest.smsCode, and later advances the main looper
 * clock so delayed replies run.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.User_Login;
import com.symeria.model.User_Register;
import com.symeria.sway.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Find back a forgotten password from the login screen, and change it from the My tab. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void loggedOut() {
        Config.setUserObj(null);
    }

    @Test
    public void findBackFromLoginThenOnlyNewPasswordWorks() throws Exception {
        String phone = freshUser();
        HomePage home = start().get();
        click(home, R.id.rightButton);
        LoginActivity login = follow(home, LoginActivity.class);
        click(login, R.id.find_pwd);
        FindpassWordActivity find = follow(login, FindpassWordActivity.class);
        // The captcha request has to be logged before its code can be read from the log.
        idleUntil("captcha image", () -> serverLog().contains("path=/mobile/captcha.svl"));
        // Keeps only the digits after the code marker of the captcha request; the rest of the log
        // is dropped.
        String captcha = serverLog().replaceAll("(?s).*CAPTCHA-CODE code=(\\d+) host=\\S+ path=/mobile/captcha.svl.*", "$1");
        type(find, R.id.user_edt_findpwd, phone);
        type(find, R.id.mobile_edt_findpwd, phone);
        // A wrong code that always differs from the real one: 1111 if the captcha is 0000, else
        // 0000.
        type(find, R.id.validateCode_edt_findpwd, captcha.equals("0000") ? "1111" : "0000");
        click(find, R.id.next_findpwd);
        assertEquals("验证码错误", lastToast());
        assertNull(shadowOf(find).getNextStartedActivity());
        type(find, R.id.validateCode_edt_findpwd, captcha);
        click(find, R.id.next_findpwd);

        FindpassWordNextActivity next = follow(find, FindpassWordNextActivity.class);
        assertTrue(texts(next).contains(phone));
        click(next, R.id.code_btn_setpwd);
        type(next, R.id.code_edt_setpwd, RegisterTest.smsCode(phone, "findpwd"));
        type(next, R.id.new_edt_setuserpwd, "new5678");
        type(next, R.id.sure_edt_setuserpwd, "new5678");
        click(next, R.id.submitresetpwd);
        // Advances the looper clock 2 seconds so the screen's delayed reply handling runs.
        later(2000);
        assertEquals("密码重置成功，请重新登录", lastToast());
        // A successful reset closes both recovery screens.
        assertTrue(next.isFinishing() && find.isFinishing());
        onlyNewPasswordWorks(phone);
    }

    @Test
    public void findBackChecksInputAndShowsRefusals() {
        FindpassWordActivity find = open(FindpassWordActivity.class);
        // The checks run in a set order: empty user name, empty code, phone length, then the
        // server's name-and-phone match.
        click(find, R.id.next_findpwd);
        assertEquals("用户名不能为空！", lastToast());
        type(find, R.id.user_edt_findpwd, "13900000000");
        type(find, R.id.mobile_edt_findpwd, "1390000");
        click(find, R.id.next_findpwd);
        assertEquals("验证码不能为空！", lastToast());
        type(find, R.id.validateCode_edt_findpwd, "0000");
        click(find, R.id.next_findpwd);
        assertEquals("请输入11位手机号码", lastToast());
        type(find, R.id.mobile_edt_findpwd, "13800000000");
        click(find, R.id.next_findpwd);
        assertEquals("用户名与手机号码不匹配", lastToast());
        assertNull(shadowOf(find).getNextStartedActivity());

        // Opens the second screen directly with the extras the first one passes, skipping the
        // captcha step.
        Intent intent = new Intent().putExtra("userName", "13900000000").putExtra("mobile", "13900000000");
        FindpassWordNextActivity next = open(FindpassWordNextActivity.class, intent);
        click(next, R.id.submitresetpwd);
        assertEquals("验证码不能为空！", lastToast());
        // A 5-digit code fails the format check; 6 digits pass it and reach the password
        // comparison.
        type(next, R.id.code_edt_setpwd, "12345");
        type(next, R.id.new_edt_setuserpwd, "new5678");
        type(next, R.id.sure_edt_setuserpwd, "new5679");
        click(next, R.id.submitresetpwd);
        assertEquals("验证码的格式不正确", lastToast());
        type(next, R.id.code_edt_setpwd, "123456");
        click(next, R.id.submitresetpwd);
        assertEquals("新密码与确认密码输入不一致", lastToast());
        type(next, R.id.sure_edt_setuserpwd, "new5678");
        click(next, R.id.submitresetpwd); // no code was sent to this number
        later(2000);
        assertEquals("短信验证码错误", lastToast());
        assertFalse(next.isFinishing());
    }

    @Test
    public void changePasswordFromMyThenOnlyNewPasswordWorks() throws Exception {
        String phone = freshUser();
        ActivityController<HomePage> app = start();
        HomePage home = app.get();
        click(home, R.id.rightButton);
        logIn(follow(home, LoginActivity.class), phone, "old1234");
        waitForToast("登陆成功");
        app.pause().resume();
        click(home, R.id.my);
        click(home, R.id.resetPwd);
        ResetPwdActivity reset = follow(home, ResetPwdActivity.class);
        assertTrue(texts(reset).contains(phone));

        change(reset, "wrong12", "new5678", "new5678");
        assertEquals("原始密码输入错误", lastToast());
        // Passwords differing only in letter case count as a mismatch.
        change(reset, "old1234", "new5678", "NEW5678");
        assertEquals("新密码与确认密码输入不一致", lastToast());
        change(reset, "old1234", "new5678", "new5679");
        assertEquals("新密码与确认密码输入不一致", lastToast());
        change(reset, "old1234", "new5678", "new5678");
        later(2000);
        assertEquals("密码修改成功", lastToast());
        assertTrue(reset.isFinishing());
        onlyNewPasswordWorks(phone);
    }

    @Test
    public void changePasswordNeedsPasswordLoginAndLiveSession() throws Exception {
        ActivityController<HomePage> app = start();
        HomePage home = app.get();
        click(home, R.id.my);
        // Logged out, the change-password entry leads to the login screen instead.
        click(home, R.id.resetPwd);
        follow(home, LoginActivity.class);

        // the account logs in on another device: this session's token no longer signs
        String phone = freshUser();
        logIn(phone, "old1234");
        // A second login for the same account, whose result is ignored, leaves the first session's
        // token unusable.
        new ImplUserManager().Login(new User_Login(phone, "old1234"), " ", null, null, (u, info) -> { });
        app.pause().resume();
        click(home, R.id.resetPwd);
        ResetPwdActivity reset = follow(home, ResetPwdActivity.class);
        change(reset, "old1234", "new5678", "new5678");
        later(2000);
        assertEquals("用户身份过期,请重新登录", lastToast());
        assertFalse(reset.isFinishing());
        // Back, sent as key down then up, closes the screen after the refusal.
        reset.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        reset.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(reset.isFinishing());
    }

    private static void onlyNewPasswordWorks(String phone) {
        Config.setUserObj(null);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_username, phone);
        type(login, R.id.edt_userpwd, "old1234");
        click(login, R.id.user_btn_login);
        waitForToast("用户名或密码错误");
        assertNull(Config.getInstance().getIntUserId());
        // Screens.logIn returns the logged-in user, whose login id must be this phone.
        assertEquals(phone, logIn(phone, "new5678").getLoginId());
    }

    private static void change(ResetPwdActivity reset, String old, String pwd, String sure) {
        type(reset, R.id.init_edt_userpwd, old);
        type(reset, R.id.new_edt_userpwd, pwd);
        type(reset, R.id.sure_edt_userpwd, sure);
        click(reset, R.id.sureresetpwd);
    }

    /** A new account "old1234" (registering is RegisterTest's job). */
    private static String freshUser() throws Exception {
        // 136 followed by 8 digits taken from the clock: nanoTime 123456789012345 gives
        // 123456789012 microseconds, mod 10^8 is 56789012, so 13656789012.
        String phone = String.format("136%08d", System.nanoTime() / 1000 % 100000000L);
        // Expects the server to answer success for this number before registering it with password
        // old1234.
        new ImplUserManager().getPhoneNum(phone, info -> assertEquals("true", info.getSuccess()));
        new ImplUserManager().getRegister(new User_Register(phone, "old1234", phone, null), null, null,
                info -> assertEquals("注册成功", info.getRespInfo()));
        return phone;
    }

    private static ActivityController<HomePage> start() {
        return LoginTest.start();
    }

    private static void later(long ms) {
        // Runs main looper work due within the given milliseconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
