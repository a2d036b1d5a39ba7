/*
 * Registers accounts through the app's screens against the test backend. The first test goes from
 * the My tab's avatar through login to registration, reads the SMS code from the backend's log,
 * and logs in with the new account the screen fills in. The second test checks each refusal toast:
 * a bad number format, a missing agreement, a missing code, a wrong code, mismatched passwords and
 * a number already registered. Each run uses a fresh phone number, so the backend has not seen it
 * before.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;


import com.symeria.activity.advisory.RegInfo;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.sway.HomePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register through the app, then log in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void loggedOut() {
        // Clears any logged-in user, so the avatar leads to the login screen and the final login
        // is the new account's.
        Config.setUserObj(null);
    }

    @Test
    public void registerFromMyTabThenLogInWithNewAccount() {
        HomePage home = laterStart();
        click(home, R.id.my);
        click(home, R.id.touxiang);
        LoginActivity login = follow(home, LoginActivity.class);
        click(login, R.id.rightText);
        RegisterActivity reg = follow(login, RegisterActivity.class);

        click(reg, R.id.buyu_xieyi);
        assertTrue(texts(follow(reg, RegInfo.class)).contains("用户注册服务条款"));
        String phone = freshPhone();
        type(reg, R.id.reg_phomeNumber, phone);
        // Ticks the agreement box; without it the number step is refused, as the second test
        // shows.
        click(reg, R.id.isRember);
        click(reg, R.id.sub_phome_btn);
        waitForText(reg, "获取验证码");
        click(reg, R.id.get_phone_btn);
        type(reg, R.id.reg_edt_yanzhengma, smsCode(phone, "register"));
        type(reg, R.id.reg_edt_userpwd1, "pass1234");
        type(reg, R.id.reg_edt_userpwd2, "pass1234");
        click(reg, R.id.user_btn_reg);
        waitForText(reg, "恭喜您，账号" + phone + "注册成功");

        click(reg, R.id.reg_btn_info);
        // The info button closes the old login screen and opens a new one that already holds the
        // new number and password.
        assertTrue(login.isFinishing());
        LoginActivity again = follow(reg, LoginActivity.class);
        assertEquals(phone, text(again, R.id.edt_username));
        assertEquals("pass1234", text(again, R.id.edt_userpwd));
        click(again, R.id.user_btn_login);
        waitForToast("登陆成功");
        assertEquals(phone, Config.getInstance().getLoginId());
    }

    @Test
    public void registerInputChecksAndRefusals() {
        RegisterActivity reg = open(RegisterActivity.class);
        String phone = freshPhone();
        type(reg, R.id.reg_phomeNumber, "12345678901");
        click(reg, R.id.sub_phome_btn);
        assertEquals("格式不对", lastToast());
        type(reg, R.id.reg_phomeNumber, phone);
        click(reg, R.id.sub_phome_btn);
        assertEquals("请同意协议后再选则其他操作！", lastToast());
        click(reg, R.id.isRember);
        click(reg, R.id.sub_phome_btn);

        click(reg, R.id.get_phone_btn);
        String code = smsCode(phone, "register");
        type(reg, R.id.reg_edt_userpwd1, "pass1234");
        type(reg, R.id.reg_edt_userpwd2, "pass1234");
        click(reg, R.id.user_btn_reg);
        assertEquals("请输入验证码", lastToast());
        assertFalse(texts(reg).contains("注册成功"));
        // Picks a code that is sure to differ from the real one, so the wrong-code refusal is
        // always reached.
        type(reg, R.id.reg_edt_yanzhengma, code.equals("000000") ? "111111" : "000000");
        click(reg, R.id.user_btn_reg);
        assertEquals("验证码错误", lastToast());
        type(reg, R.id.reg_edt_yanzhengma, code);
        // This differs from the first password only in letter case, so the comparison must be
        // case-sensitive to refuse it.
        type(reg, R.id.reg_edt_userpwd2, "PASS1234");
        click(reg, R.id.user_btn_reg);
        assertEquals("两次输入的密码不一致", lastToast());
        type(reg, R.id.reg_edt_userpwd2, "pass5678");
        click(reg, R.id.user_btn_reg);
        assertEquals("两次输入的密码不一致", lastToast());
        assertFalse(texts(reg).contains("注册成功"));

        // a number already registered gets no code
        RegisterActivity twice = open(RegisterActivity.class);
        type(twice, R.id.reg_phomeNumber, "13800000000");
        click(twice, R.id.isRember);
        click(twice, R.id.sub_phome_btn);
        click(twice, R.id.get_phone_btn);
        waitForToast("该手机号已注册");
    }

    private static String freshPhone() {
        // nanoTime/1000 gives microseconds, and % 100000000 keeps the last eight digits,
        // zero-padded after 137 to make 11 digits. For example, 12345678901234000 ns gives
        // 12345678901234 microseconds, then 78901234, and so 13778901234.
        return String.format("137%08d", System.nanoTime() / 1000 % 100000000L);
    }

    /** The last SMS code the backend sent to this number (what the user reads on the phone). */
    static String smsCode(String mobile, String purpose) {
        Pattern p = Pattern.compile("SMS-CODE mobile=" + mobile + " code=(\\d{6}) purpose=" + purpose);
        String[] code = {null};
        // Every match in the log is scanned and the last one kept, so when a code was sent more
        // than once the newest wins. The one-element array lets the lambda set the result, and the
        // wait ends as soon as any code is found.
        idleUntil("SMS code", () -> {
            Matcher m = p.matcher(serverLog());
            while (m.find()) {
                code[0] = m.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

}
