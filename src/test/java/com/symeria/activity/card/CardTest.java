/*
 * End-to-end Robolectric tests of the culture-card screens against a running backend. The
 * backend's log, target/server.log, records each captcha code it serves, so forms that need a
 * captcha can be filled in. Each test starts logged out. It reaches a screen either through the
 * card tab or by opening it directly, then fills fields, presses buttons and waits for toasts,
 * dialogs or texts. A login happens in one of two ways: on a login screen that the card screen
 * opens, whose result and resume are then handed back by hand, or through the "是否登陆？" dialog. One
 * test changes a card's password and then changes it back, so the card data the other tests rely
 * on stays the same.
 */
package com.symeria.activity.card;

import static com.symeria.Screens.*;
import static com.symeria.activity.card.MerchantTest.cardTab;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;

import com.symeria.activity.user.LoginActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.sway.HomePage;
import com.symeria.util.NetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** From the 文化卡 tab: bind cards, and the balance, transactions and password of a card. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
public class CardTest {

    /**
     * Every account made by register() gets this password, and logInFrom uses it for every login
     * id except the fixed account.
     */
    private static final String PWD = "card123";

    /**
     * Runs before each test, so every test starts with no user and the card screens ask for a
     * login.
     */
    @Before
    public void loggedOut() {
        Config.setUserObj(null);
    }

    /**
     * A fresh user binds a magnetic-stripe card and a chip card from the bind list. The
     * transactions and password screens opened from a row must get that row's card number.
     * Unbinding both cards must bring back the empty-list text.
     */
    @Test
    public void bindTwoCardsAndUseThemFromTheList() throws Exception {
        String user = register();
        HomePage home = cardTab();
        click(home, R.id.card_bind);
        ActivityCardBind bound = follow(home, ActivityCardBind.class);
        // The bind list gets the login screen's result (true). After the login, the empty list
        // must show "暂无绑定文化卡".
        logInFrom(bound, user, true);
        waitForText(bound, "暂无绑定文化卡");
        bind(bound, "6200000000000000037", "111111");
        bind(bound, "8800000000000012", "123456");
        String list = texts(bound);
        // The list labels each card by its kind, so both kind labels must appear next to the two
        // numbers.
        assertTrue(list.contains("6200000000000000037") && list.contains("磁条卡") && list.contains("芯片卡"));
        assertFalse("the no-card page stays over the cards", list.contains("暂无绑定文化卡"));

        // The function buttons are looked up inside the returned row, so they act on that row's
        // card rather than on the first match in the whole screen.
        View row = clickRow(bound, "6200000000000000037");
        row.findViewById(R.id.function_money).performClick();
        waitForBalance();
        row.findViewById(R.id.function_record).performClick();
        // A screen opened from a row must come with the card number filled in and the field
        // disabled, so the user cannot switch to another card.
        assertLocked(follow(bound, ActivityCardDetailDeal.class), R.id.card_detail_edt_num, "6200000000000000037");
        row.findViewById(R.id.function_pwd).performClick();
        assertLocked(follow(bound, ActivityChangeCardPwd.class), R.id.card_change_num, "6200000000000000037");

        row.findViewById(R.id.function_unbind).performClick();
        waitForToast("解绑成功");
        // Unbinding reloads the list in the background, so the test waits until only the second
        // card is left instead of asserting at once.
        idleUntil("the other card alone", () -> !texts(bound).contains("6200000000000000037")
                && texts(bound).contains("8800000000000012"));
        // "查询余额" belongs to the button panel that opens under a row, and the panel of the removed
        // row must not be left open on the remaining one.
        assertFalse("the unbound card's buttons stay open", texts(bound).contains("查询余额"));
        clickRow(bound, "8800000000000012").findViewById(R.id.function_unbind).performClick();
        waitForText(bound, "暂无绑定文化卡");
    }


    /**
     * The balance form refuses a lookup until a user is logged in. The first press brings up the
     * login dialog, and the same press after logging in gives the balance. A bound card picked
     * from the list then gives a balance too.
     */
    @Test
    public void balanceByNumberAfterALoginThenOfABoundCard() {
        HomePage home = cardTab();
        // The captcha count is read before the screen opens, so captcha(seen) waits for the image
        // this screen requests, not an older one.
        int seen = captchas().size();
        click(home, R.id.card_yue);
        ActivityInquireBalance balance = follow(home, ActivityInquireBalance.class);
        fill(balance, R.id.edt_cardnum, "6200000000000000029", R.id.edt_cardpwd, "654321", R.id.edt_yanzheng_code, captcha(seen));
        click(balance, R.id.card_btn_add);
        logInByDialog(balance);
        click(balance, R.id.card_btn_add);
        waitForDialog("余额:10.00元");

        // The bound-card list belongs to the account logged in just before. Picking a row is
        // enough to bring up a balance dialog.
        click(balance, R.id.bind_btn_card);
        waitForText(balance, "6200000000000000011");
        clickRow(balance, "6200000000000000011");
        waitForBalance();
    }


    /**
     * Queries the last seven days for a bound card. The records screen must list the ones in
     * range, with card number, amount and both kinds of payment, and leave out an older record.
     */
    @Test
    public void transactionsOfABoundCardBetweenTwoDates() {
        HomePage home = cardTab();
        click(home, R.id.card_detail);
        ActivityCardDetailDeal deal = follow(home, ActivityCardDetailDeal.class);
        click(deal, R.id.bind_btn_card);
        logInByDialog(deal);
        click(deal, R.id.bind_btn_card);
        waitForText(deal, "6200000000000000011");
        // The loading page has to be hidden once the cards arrive, or its text would still be in
        // the screen's texts.
        assertFalse("the loading page stays over the cards", texts(deal).contains("正在加载"));
        clickRow(deal, "6200000000000000011");
        assertLocked(deal, R.id.card_detail_edt_num, "6200000000000000011");
        type(deal, R.id.detail_edt_cardpwd, "123456");
        // Start is seven days back and end is today, so the record dated before that window must
        // not be shown.
        pickDate(deal, R.id.edt_starttime, -7);
        pickDate(deal, R.id.edt_endtime, 0);
        click(deal, R.id.query_card_trade);
        // The records screen is started only after the server replies, so the test waits until a
        // started activity is pending before following it.
        idleUntil("records screen", () -> shadowOf(deal).peekNextStartedActivity() != null);
        ActivityTransactionDetail records = follow(deal, ActivityTransactionDetail.class);
        waitForText(records, "乐声琴行");
        String shown = texts(records);
        assertTrue(shown.contains("卡号:6200000000000000011") && shown.contains("光影国际影城(王府井店)"));
        assertTrue(shown.contains("￥120.0元") && shown.contains("pos消费") && shown.contains("网上消费"));
        assertFalse("a record before the start date", shown.contains("书香文化书店(王府井店)"));
        assertFalse("the loading page stays over the records", shown.contains("正在查询数据"));
    }


    /**
     * The chip card's password goes from "123456" to "246810". The old password must then be
     * refused and the new one give the balance, and finally the password is changed back.
     */
    @Test
    public void changedPasswordIsTheOnlyOneTheBalanceTakes() throws Exception {
        String user = register();
        HomePage home = cardTab();
        int seen = captchas().size();
        click(home, R.id.card_pwd);
        ActivityChangeCardPwd change = follow(home, ActivityChangeCardPwd.class);
        fill(change, R.id.card_change_num, "8800000000000012", R.id.init_edt_cardpwd, "123456", R.id.card_change_newPwdOne,
                "246810", R.id.card_change_newPwdTwo, "246810", R.id.card_change_yanzheng, captcha(seen));
        click(change, R.id.card_btn_add);
        // false: the change screen gets no login result, only the resume that follows the login.
        logInFrom(change, user, false);
        click(change, R.id.card_btn_add);
        idleUntil("changed", change::isFinishing);
        assertEquals("卡密码修改成功", lastToast());

        // balance() returns the refusal toast here and the dialog's first line below, so one
        // equality check covers both outcomes.
        assertEquals("卡密码错误", balance(home, "123456"));
        assertEquals("余额:300.00元", balance(home, "246810"));

        // and back, so that the card keeps the password the other tests know
        seen = captchas().size();
        click(home, R.id.card_pwd);
        ActivityChangeCardPwd back = follow(home, ActivityChangeCardPwd.class);
        fill(back, R.id.card_change_num, "8800000000000012", R.id.init_edt_cardpwd, "246810", R.id.card_change_newPwdOne,
                "123456", R.id.card_change_newPwdTwo, "123456", R.id.card_change_yanzheng, captcha(seen));
        click(back, R.id.card_btn_add);
        idleUntil("changed back", back::isFinishing);
    }


    /**
     * Each card form must refuse every empty field in a fixed order, each with its own toast. On
     * forms with an agreement box it then asks for the agreement. Finally it shows the server's
     * refusal and stays open.
     */
    @Test
    public void cardFormsCheckTheirFieldsAndShowTheRefusals() {
        logIn("13900000000", "test888");
        int seen = captchas().size();
        ActivityShowBindCards add = open(ActivityShowBindCards.class);
        // Pressing with every field empty gives "卡号不能为空"; the number is then typed and the next
        // press must name the password, and so on up to the captcha.
        checks(add, R.id.carding_btn_add, "卡号不能为空", R.id.edt_carding_num, "6200000000000000011", "密码不能为空",
                R.id.edt_carding_pwd, "123456", "验证码不能为空", R.id.edt_carding_code, captcha(seen));
        // This card is already bound to another account, so the server refuses it and the add
        // screen must not close.
        pressUntil(add, R.id.carding_btn_add, "该卡已被其他用户绑定");
        assertFalse(add.isFinishing());

        seen = captchas().size();
        ActivityInquireBalance balance = open(ActivityInquireBalance.class);
        // Appending "9" to the real code makes the captcha wrong, so the server answers "验证码错误".
        checks(balance, R.id.card_btn_add, "文化卡卡号不能为空", R.id.edt_cardnum, "6200000000000000029", "文化卡密码不能为空",
                R.id.edt_cardpwd, "654321", "验证码不能为空", R.id.edt_yanzheng_code, captcha(seen) + "9");
        pressUntil(balance, R.id.card_btn_add, "验证码错误");

        ActivityCardDetailDeal deal = open(ActivityCardDetailDeal.class);
        int query = R.id.query_card_trade;
        // The transactions form has neither a captcha nor an agreement box, so checks stops after
        // the password.
        checks(deal, query, "请输入卡号", R.id.card_detail_edt_num, "6200000000000000029", "请输入密码",
                R.id.detail_edt_cardpwd, "111111");
        assertEquals("请输入开始时间", press(deal, query));
        pickDate(deal, R.id.edt_starttime, 0);
        assertEquals("请输入结束时间", press(deal, query));
        // An end date of yesterday against a start of today gives the order error. With end set to
        // today the query reaches the server, which refuses the password, and no records screen is
        // started.
        pickDate(deal, R.id.edt_endtime, -1);
        assertEquals("前后输入的时间有误，请重新输入", press(deal, query));
        pickDate(deal, R.id.edt_endtime, 0);
        pressUntil(deal, query, "卡密码错误");
        assertNull(shadowOf(deal).peekNextStartedActivity());

        seen = captchas().size();
        ActivityChangeCardPwd change = open(ActivityChangeCardPwd.class);
        // The two new passwords ("135790" and "135791") differ, but the mismatch is only reported
        // once the captcha is filled. Retyping the second one lets the form reach the agreement
        // step.
        checks(change, R.id.card_btn_add, "卡号不能为空", R.id.card_change_num, "8800000000000012", "原密码不能为空",
                R.id.init_edt_cardpwd, "000000", "新密码不能为空", R.id.card_change_newPwdOne, "135790", "新密码为空",
                R.id.card_change_newPwdTwo, "135791", "验证码不能为空", R.id.card_change_yanzheng, captcha(seen),
                "两次密码不一致", R.id.card_change_newPwdTwo, "135790");
        // "000000" is not the card's password, so the server refuses it and the screen stays open.
        pressUntil(change, R.id.card_btn_add, "原卡密码错误");
        assertFalse(change.isFinishing());
    }

    /**
     * Registers a new account by posting straight to the register action. The login id is "15"
     * followed by the last nine digits of System.nanoTime(), zero-padded: 12345678901234 gives
     * "15678901234". A fresh id each run keeps the "注册成功" check from meeting an account that
     * already exists.
     */
    private static String register() throws Exception {
        String phone = "15" + String.format("%09d", System.nanoTime() % 1000000000L);
        String reply = NetUtils.httpClient_post("https://app.mall.example/BYFrontMobile/safe/doRegister.action",
                Collections.singletonMap("jsonObj", "{\"loginId\":\"" + phone + "\",\"userPwd\":\"" + PWD + "\"}"));
        assertTrue(reply, reply.contains("注册成功"));
        return phone;
    }

    /** Logs in on the login screen that the screen opened; its result and the resume reach the screen as on a device. */
    private static void logInFrom(Activity screen, String loginId, boolean forResult) {
        // The fixed account logs in with its own password, and every account made by register()
        // logs in with PWD.
        LoginActivity login = follow(screen, LoginActivity.class);
        logIn(login, loginId, loginId.equals("13800000000") ? "abc123" : PWD);
        idleUntil("login", login::isFinishing);
        // receiveResult hands the login screen's result code and intent to the waiting screen.
        // callActivityOnResume then runs that screen's resume, as returning to it on a device
        // would.
        if (forResult) {
            shadowOf(screen).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        }
        new Instrumentation().callActivityOnResume(screen);
    }

    /** The screen asks "是否登陆？"; yes opens the login screen, where user 1001 logs in. */
    private static void logInByDialog(Activity screen) {
        // Pressing yes on the dialog opens the login screen, which logInFrom then follows.
        waitForDialog("是否登陆？");
        ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_yes).performClick();
        logInFrom(screen, "13800000000", true);
    }

    /** Adds a card on the add screen that the list opens, hands the list that screen's result and waits for its reload. */
    private static void bind(ActivityCardBind bound, String card, String pwd) {
        // The count is taken before "添加" opens the add screen, so that screen's captcha counts as
        // new.
        int seen = captchas().size();
        clickText(bound, "添加");
        ActivityShowBindCards add = follow(bound, ActivityShowBindCards.class);
        fill(add, R.id.edt_carding_num, card, R.id.edt_carding_pwd, pwd, R.id.edt_carding_code, captcha(seen));
        click(add, R.id.carding_btn_add);
        idleUntil("bound", add::isFinishing);
        assertEquals("绑定卡成功", lastToast());
        // The list reloads only when it gets the add screen's result, which is passed by hand
        // before waiting for the new number.
        shadowOf(bound).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitForText(bound, card);
    }

    /** 余额 of the card tab for the chip card: the dialog's first line, or the refusal's toast. */
    private static String balance(HomePage home, String pwd) {
        int seen = captchas().size();
        click(home, R.id.card_yue);
        ActivityInquireBalance balance = follow(home, ActivityInquireBalance.class);
        fill(balance, R.id.edt_cardnum, "8800000000000012", R.id.edt_cardpwd, pwd, R.id.edt_yanzheng_code, captcha(seen));
        // A refusal shows as a toast different from this one, and a success shows a dialog with
        // "余额:". The wait below ends on whichever comes first.
        String before = lastToast();
        click(balance, R.id.card_btn_add);
        idleUntil("balance reply", () -> dialogText().contains("余额:") || !lastToast().equals(before));
        String shown = dialogText().contains("余额:") ? dialogText().split("\n")[0] : lastToast();
        // Dismissing it stops a later dialogText from still reading this balance.
        ShadowDialog.getLatestDialog().dismiss();
        return shown;
    }

    /**
     * Takes (field id, text) pairs: fill(s, A, "x", B, "y") types "x" into A and "y" into B. It
     * then ticks the agreement box.
     */
    private static void fill(Activity screen, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            type(screen, (Integer) fields[i], (String) fields[i + 1]);
        }
        agree(screen);
    }

    /** Picks today + days in the date picker that the date field opens. */
    private static void pickDate(Activity screen, int field, int days) {
        click(screen, field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over month and year, so -7 near the start of a month lands in the
        // previous one. DatePicker counts months from zero just as Calendar.MONTH does, so the
        // fields pass straight through.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) shadowOf(dialog).getView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date dialog's listener fill the field before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the whole log on every call and keeps the digits after "code=" on each captcha line,
     * so a line "... CAPTCHA-CODE code=4821 ..." yields "4821". A missing log fails the test.
     */
    private static List<String> captchas() {
        try {
            return Files.readAllLines(Paths.get("target/server.log")).stream().filter(l -> l.contains("CAPTCHA-CODE"))
                    .map(l -> l.replaceAll(".*code=(\\d+).*", "$1")).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The code of the captcha image served after the first `seen` ones, read as a person reads it. */
    private static String captcha(int seen) {
        // With seen at 3, this waits for a fourth captcha entry and returns the newest entry in
        // the log.
        idleUntil("captcha image", () -> captchas().size() > seen);
        List<String> all = captchas();
        return all.get(all.size() - 1);
    }

    private static void agree(Activity screen) {
        ((CheckBox) screen.findViewById(R.id.add_bind_check)).setChecked(true);
    }

    /**
     * Reads the toast right after the click without waiting, so it only suits checks the screen
     * makes itself. Server answers go through pressUntil.
     */
    private static String press(Activity screen, int button) {
        click(screen, button);
        return lastToast();
    }

    /**
     * Steps of (toast, field, text): the button shows the toast, then the field gets the text. Then,
     * on a form with an agreement box, the button asks for the agreement, and the box is ticked.
     */
    private static void checks(Activity screen, int button, Object... steps) {
        // Each triple is one step. For example ("卡号不能为空", number field, "6200…") expects that
        // toast, then fills the field so the next press gets one check further.
        for (int i = 0; i < steps.length; i += 3) {
            assertEquals(steps[i], press(screen, button));
            type(screen, (Integer) steps[i + 1], (String) steps[i + 2]);
        }
        // The agreement tip is only reached once every field passes, and only forms that carry the
        // box show it.
        if (screen.findViewById(R.id.add_bind_check) != null) {
            assertEquals(screen.getString(R.string.fenxianTips), press(screen, button));
            agree(screen);
        }
    }

    private static void pressUntil(Activity screen, int button, String toast) {
        click(screen, button);
        waitForToast(toast);
    }

    private static void assertLocked(Activity screen, int field, String card) {
        EditText text = (EditText) screen.findViewById(field);
        assertEquals(card, text.getText().toString());
        assertFalse(text.isEnabled());
    }

    /**
     * Returns an empty string when there is no dialog or it was dismissed, so the waits never
     * match an old dialog's text.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Other tests pay with these cards, so only the form of the amount is known. */
    private static void waitForBalance() {
        // (?s) lets .* cross the dialog's line breaks. The amount needs digits, a point and two
        // decimals, so "余额:10.00元" matches and "余额:10元" does not.
        idleUntil("a balance", () -> dialogText().matches("(?s).*余额:\\d+\\.\\d\\d元.*"));
    }

    private static void waitForDialog(String text) {
        idleUntil("dialog \"" + text + "\"", () -> dialogText().contains(text));
    }

}
