/*
 * Robolectric tests that buy tickets end to end: a cinema's show, seats on the grid, the pay
 * screen, then payment by culture card, the UnionPay plugin or a zero-amount coupon. Paid orders
 * are then checked in the order list. The private helpers chain in a fixed order: shows opens a
 * film's shows on a chosen date, seats taps grid cells, and pay commits the seats and fills the
 * phone field. The tests check the backend by reading its log through serverCall and check the UI
 * through dialogWith. Each test starts logged out, and the rest of the state sits in the backend,
 * so several tests register a new user.
 */
package com.symeria.activity.movie;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeria.Screens;
import com.symeria.activity.card.ActivityCardBind;
import com.symeria.activity.coupon.ActivityCoupon;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.user.MyOrderDetailActivity;
import com.symeria.activity.user.MyOrderFormActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.sway.HomePage;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Pattern;


/** A show → seats → the pay screen → culture card, UnionPay or zero amount → the orders; and the rules under it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
public class MovieTicketTest {

    /**
     * Login used by the tests that do not create a new user.
     */
    private static final String USER = "13800000000";
    private static final String PWD = "abc123";
    /**
     * A 19-digit card number; pointsLowerWhatTheCardIsCharged shows that a 16-digit number is
     * refused with a toast.
     */
    private static final String CARD = "6200000000000000011";

    @Before
    public void loggedOut() {
        // The logged-in user is cleared before each test; buyTwoSeatsWithTheBoundCultureCard
        // relies on this to get the login toast when it taps a show.
        Config.setUserObj(null);
    }

    @Test
    public void buyTwoSeatsWithTheBoundCultureCard() {
        // The last argument 1 taps the second date button; a null movie means the cinema is
        // reached through the all-cinemas screen.
        ActivityMovieShowYingYuan cinema = shows(start(), null, "银幕时代影城(三里屯店)", 1);
        clickRow(cinema, R.id.listView, "16:00");
        waitForToast("您还没有登陆，请先登陆");
        // logIn fills and submits the login screen that was started; the seat map is then opened
        // again from the same show.
        logIn(follow(cinema, LoginActivity.class), USER, PWD);

        AcitivityMovieSeat seat = seats(cinema, "16:00", 30, 31);
        // Grid cells 30 and 31 show as row 4 seats 1 and 2, and two seats come to 110.0 in total.
        assertTrue(texts(seat).contains("已选座位：4排1座  4排2座\n合计：110.0元"));
        // The phone number has ten digits, one too few, so the first commit is refused with the
        // wrong-number toast.
        AcitivityMoviePay pay = pay(seat, "1380000000");
        assertTrue(texts(pay).contains("4排1座\n4排2座\n总金额：\n110.0元"));
        press(pay, R.id.movie_pay_commit);
        waitForToast("手机号码输入错误");
        type(pay, R.id.movie_pay_phonenum, USER);
        // pay() already ticked the agreement box, so this press clears it again.
        press(pay, R.id.add_bind_check_txt); // unticks the box
        press(pay, R.id.movie_pay_commit);
        waitForToast("请先阅读并同意《风险提示》");
        // The order number field is still empty after both refused commits, so neither of them
        // created an order.
        assertEquals("no order yet", "", text(pay, R.id.movie_pay_info_paynum));
        press(pay, R.id.add_bind_check_txt);
        press(pay, R.id.movie_pay_commit);
        // This is the pay-choice dialog; dialogWith waits until the given view of the latest alert
        // dialog is shown.
        AlertDialog choose = dialogWith(R.id.dialog_select_txtMy);
        assertTrue(texts(choose.getWindow().getDecorView()).contains("合计:110.0元"));
        press(choose, R.id.dialog_select_txtMy);
        ActivityCardBind cards = follow(pay, ActivityCardBind.class);
        clickRow(cards, R.id.card_bind_list, CARD);
        // back hands the card list's result to the pay screen, which then opens the card dialog
        // filled with the chosen number.
        back(pay, cards);
        AlertDialog card = dialogWith(R.id.movie_pay_other_finsh);
        assertEquals(CARD, text(card, R.id.movie_pay_other_etName));
        type(card, R.id.movie_pay_other_etPwd, "000000");
        press(card, R.id.movie_pay_other_finsh);
        waitForToast("卡密码错误");
        // After the wrong-password toast, the choice dialog is back; choosing the card again gives
        // a fresh card dialog.
        press(dialogWith(R.id.dialog_select_txtCard), R.id.dialog_select_txtCard);
        card = dialogWith(R.id.movie_pay_other_finsh);
        type(card, R.id.movie_pay_other_etPwd, "123456");
        // The order number is read before the press, because the pay screen finishes once payment
        // succeeds.
        String orderId = text(pay, R.id.movie_pay_info_paynum);
        press(card, R.id.movie_pay_other_finsh);
        idleUntil("paid", pay::isFinishing);
        MyOrderFormActivity orders = follow(pay, MyOrderFormActivity.class);
        String order = order(orders, orderId);
        assertTrue(order, order.contains("交易成功") && order.contains("数量：2") && order.contains("合计：110.00元"));
        View item = findText(orders.getWindow().getDecorView(), "订单号：" + orderId);
        // The loop climbs from the order-number text to the view whose parent is the item list;
        // that row view is then clicked in its list.
        while (((View) item.getParent()).getId() != R.id.my_order_item_listView) {
            item = (View) item.getParent();
        }
        ((ListView) item.getParent()).performItemClick(item, 0, 0);
        MyOrderDetailActivity detail = follow(orders, MyOrderDetailActivity.class);
        // Both fields are joined into one string so that one assertion checks the seats and the
        // hall.
        assertEquals("4排1座 4排2座 | 1号厅(4DX)", text(detail, R.id.goodsName_detail) + " | " + text(detail, R.id.hallName_detail));
        assertFalse("a backend call went in clear text", Pattern.compile(" http app\\.\\S+\\.action").matcher(serverLog()).find());
    }

    @Test
    public void unionPayWithACouponLeavesTheOrderUnpaid() throws Exception {
        String phone = freshUser();
        HomePage home = start();
        // A fresh user has no points, so the points row is expected to be hidden.
        AcitivityMoviePay pay = pay(seats(shows(home, "长街少年", "光影国际影城(王府井店)", 1), "20:30", 59), phone);
        assertEquals(View.GONE, view(pay, R.id.movie_score_select_rel).getVisibility());
        press(pay, R.id.movie_coupon_select_rel_title);
        ActivityCoupon coupons = follow(pay, ActivityCoupon.class);
        waitForText(coupons, "王府井店立减券");
        assertTrue(texts(coupons).contains("新人观影券"));
        // Two coupons are listed; the store-specific one is chosen and returned to the pay screen
        // through back.
        clickRow(coupons, R.id.coupon_canlist, "王府井店立减券");
        back(pay, coupons);

        press(pay, R.id.movie_pay_select_card_yinlianka);
        press(pay, R.id.movie_pay_commit);
        AlertDialog union = dialogWith(R.id.dialog_union_txtMy);
        // The coupon takes 15.0 off, leaving 25.0; the backend log gives the same amount as 2500,
        // which is 100 times the shown yuan value.
        assertTrue(texts(union.getWindow().getDecorView()).contains("优惠抵扣金额:15.0\n合计:25.0元"));
        assertEquals("25.0元", text(pay, R.id.movie_pay_money_paymoney));
        String orderId = text(pay, R.id.movie_pay_info_paynum);
        press(union, R.id.dialog_union_txtMy);
        idleUntil("UnionPay plugin", () -> shadowOf(pay).peekNextStartedActivity() != null);
        // The plugin screen is closed with no result set, which the pay screen reports as a
        // cancelled payment, so the order stays unpaid.
        back(pay, follow(pay, PayActivity.class));
        waitForToast("取消银联支付");
        // serverCall returns the accepted doPayOrder line for this order, and that line must carry
        // the discounted amount.
        assertTrue(serverCall("doPayOrder", orderId).contains("\"payAmt\":\"2500\""));

        press(home, R.id.my);
        // The order list is opened again from the My tab, not as a result of paying.
        press(home, R.id.dingdan);
        String order = order(follow(home, MyOrderFormActivity.class), orderId);
        assertTrue(order, order.contains("订单已生成") && order.contains("合计：25.00元"));
    }

    @Test
    public void aPaidUnionPayOrderIsLookedUpWithTheDiscountedAmount() throws Exception {
        String phone = freshUser();
        AcitivityMoviePay pay = pay(seats(shows(start(), "长街少年", "光影国际影城(王府井店)", 1), "20:30", 58), phone);
        chooseCoupon(pay, "王府井店立减券");
        press(pay, R.id.movie_pay_select_card_yinlianka);
        press(pay, R.id.movie_pay_commit);
        AlertDialog union = dialogWith(R.id.dialog_union_txtMy);
        String orderId = text(pay, R.id.movie_pay_info_paynum);
        // The result is set before the plugin starts, so returning from PayActivity counts as a
        // success and the pay screen finishes.
        UPPayAssistEx.setTestResult("success");
        press(union, R.id.dialog_union_txtMy);
        idleUntil("UnionPay plugin", () -> shadowOf(pay).peekNextStartedActivity() != null);
        back(pay, follow(pay, PayActivity.class));
        idleUntil("paid", pay::isFinishing);
        // After success the order is looked up with getTxnInfoFromUp, using the same 2500 amount
        // as the payment.
        assertTrue(serverCall("getTxnInfoFromUp", orderId).contains("\"payAmt\":\"2500\""));
    }

    @Test
    public void aFreeCouponPaysAZeroAmountThroughRetrofit() {
        logIn(USER, PWD);
        AcitivityMoviePay pay = pay(seats(shows(start(), "雪山信使", "光影国际影城(王府井店)", 1), "16:00", 58), USER);
        chooseCoupon(pay, "王府井店50元观影券");
        press(pay, R.id.movie_pay_commit);
        AlertDialog zero = dialogWith(R.id.ok_zeropay_tx);
        // The coupon covers the whole 38.0, so a zero-amount dialog appears instead of the
        // pay-choice dialog.
        assertTrue(texts(zero.getWindow().getDecorView()).contains("优惠抵扣金额:38.0\n合计:0.0元"));
        String orderId = text(pay, R.id.movie_pay_info_paynum);
        press(zero, R.id.ok_zeropay_tx);
        idleUntil("paid", pay::isFinishing);
        String order = order(follow(pay, MyOrderFormActivity.class), orderId);
        assertTrue(order, order.contains("交易成功") && order.contains("合计：0.00元"));
    }

    @Test
    public void seatsAreFreeOnesAndAtMostFour() {
        logIn(USER, PWD);
        AcitivityMovieSeat seat = seats(shows(start(), null, "星空影院(西单店)", 2), "15:00");
        press(seat, R.id.movie_seat_commit);
        waitForToast("请选择座位");
        // The refused commit starts no activity.
        assertNull(shadowOf(seat).getNextStartedActivity());
        GridView grid = (GridView) view(seat, R.id.movie_seat_grid);
        tap(grid, 10); // sold
        tap(grid, 44); // aisle
        assertEquals("请选择座位", text(seat, R.id.movie_seat_selected));
        // Five free cells are tapped, but only four are taken, so the fifth tap, on cell 45, is
        // refused.
        for (int cell : new int[]{40, 41, 42, 43, 45}) {
            tap(grid, cell);
        }
        assertEquals("已选座位：5排1座  5排2座  5排3座  5排4座", text(seat, R.id.movie_seat_selected));
        // Four seats cost 200.0 in total.
        assertEquals("合计：200.0元", text(seat, R.id.movie_seat_price));
        tap(grid, 41);
        // Deselecting cell 41 frees a place, so cell 45 is now accepted as row 5 seat 5; cell 44
        // is the aisle between them.
        tap(grid, 45);
        assertEquals("已选座位：5排1座  5排3座  5排4座  5排5座", text(seat, R.id.movie_seat_selected));
    }

    @Test
    public void pointsLowerWhatTheCardIsCharged() throws Exception {
        String phone = freshUser();
        AcitivityMoviePay pay = pay(seats(shows(start(), "雪山信使", "星空影院(西单店)", 1), "13:30", 52), phone);
        // The row shows 300 available points for this new user.
        waitForText(pay, "可用(300豆)");
        type(pay, R.id.movie_score_select_rel_etscore, "500");
        // Typing 500 is clamped to the 300 available, and 300 points take 3.0 off, leaving 35.0 to
        // pay.
        assertEquals("300", text(pay, R.id.movie_score_select_rel_etscore));
        assertEquals("3.0元", text(pay, R.id.movie_score_select_rel_txtjian));
        assertEquals("35.0元", text(pay, R.id.movie_pay_money_paymoney));
        press(pay, R.id.movie_pay_commit);
        press(dialogWith(R.id.dialog_select_txtCard), R.id.dialog_select_txtCard);
        AlertDialog card = dialogWith(R.id.movie_pay_other_finsh);
        press(card, R.id.movie_pay_other_finsh);
        // Empty number and password give one toast; a 16-digit number with a correct password
        // gives the 19-digit toast next.
        waitForToast("卡号或密码为空");
        type(card, R.id.movie_pay_other_etName, "6200000000000000");
        type(card, R.id.movie_pay_other_etPwd, "123456");
        press(card, R.id.movie_pay_other_finsh);
        waitForToast("请输入19位磁条卡卡号");
        type(card, R.id.movie_pay_other_etName, CARD);
        String orderId = text(pay, R.id.movie_pay_info_paynum);
        press(card, R.id.movie_pay_other_finsh);
        idleUntil("paid", pay::isFinishing);
        // The accepted request carries the 300 points and charges 3500, which is the 35.0 left
        // after the points, times 100.
        assertTrue(serverCall("doPayOrder", orderId).contains("\"consumeIntegral\":\"300\",\"payOrgCode\":\"888882900028888\",\"payAmt\":\"3500\""));
        assertTrue(order(follow(pay, MyOrderFormActivity.class), orderId).contains("交易成功"));
    }

    private static HomePage start() {
        return MovieBrowseTest.movieTab();
    }

    /** Movie tab → a hot movie (or 影院 when movie is null) → the cinema → that film's shows of a date. */
    private static ActivityMovieShowYingYuan shows(HomePage home, String movie, String cinema, int date) {
        // This is the screen the cinema row is clicked on: either the all-cinemas list or the list
        // of cinemas showing the movie.
        Activity cinemas;
        if (movie == null) {
            press(home, R.id.movie_btn_yingyuan);
            cinemas = follow(home, ActivityYingyuan.class);
            clickRow(cinemas, R.id.movie_yingyuan_listview, cinema);
        } else {
            clickRow(home, R.id.movie_listview, movie);
            cinemas = follow(home, ActivityMovieSelect.class);
            clickRow(cinemas, R.id.movie_select_listview, cinema);
        }
        ActivityMovieShowYingYuan screen = follow(cinemas, ActivityMovieShowYingYuan.class);
        ListView shows = (ListView) view(screen, R.id.listView);
        // More than two items means the first page of shows for the opening film has arrived, so
        // the film name can be read.
        idleUntil("shows", () -> shows.getCount() > 2);
        String film = text(screen, R.id.movie_show_yingyuan_name);
        // Date buttons have ids counted up from 100000000, so date 1 is the second button.
        Button day = (Button) view(screen, 100000000 + date);
        day.performClick();
        // The wait requires item 1 to match both this film and the chosen date, because the list
        // can still hold the previous date's shows when the click returns.
        idleUntil(film + " " + day.getText(), () -> {
            TCoreMovieShowForPage show = shows.getCount() > 2 ? (TCoreMovieShowForPage) shows.getItemAtPosition(1) : null;
            return show != null && show.getFilmName().equals(film)
                    && ActivityMovieShowYingYuan.getStringDate(show.getShowDate()).equals(day.getText().toString());
        });
        return screen;
    }

    private static AcitivityMovieSeat seats(ActivityMovieShowYingYuan screen, String time, int... cells) {
        clickRow(screen, R.id.listView, time);
        AcitivityMovieSeat seat = follow(screen, AcitivityMovieSeat.class);
        GridView grid = (GridView) view(seat, R.id.movie_seat_grid);
        // The wait requires one child view per cell, so getChildAt in tap can reach every cell
        // index the tests use.
        idleUntil("seat map", () -> grid.getCount() > 0 && grid.getChildCount() == grid.getCount());
        for (int cell : cells) {
            tap(grid, cell);
        }
        return seat;
    }

    private static AcitivityMoviePay pay(AcitivityMovieSeat seat, String phone) {
        press(seat, R.id.movie_seat_commit);
        AcitivityMoviePay pay = follow(seat, AcitivityMoviePay.class);
        type(pay, R.id.movie_pay_phonenum, phone);
        press(pay, R.id.add_bind_check_txt);
        return pay;
    }

    private static void tap(GridView grid, int cell) {
        // The child index is the cell minus the first visible position; the cell is passed as both
        // position and id, then the main looper is idled so the selection is shown.
        grid.performItemClick(grid.getChildAt(cell - grid.getFirstVisiblePosition()), cell, cell);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String order(MyOrderFormActivity orders, String orderId) {
        waitForText(orders, "订单号：" + orderId);
        View row = findText(orders.getWindow().getDecorView(), "订单号：" + orderId);
        // The loop climbs from the order-number text to the view directly inside the order list
        // and returns all text of that row.
        while (((View) row.getParent()).getId() != R.id.my_order_listview) {
            row = (View) row.getParent();
        }
        return texts(row);
    }

    private static void chooseCoupon(AcitivityMoviePay pay, String name) {
        press(pay, R.id.movie_coupon_select_rel_title);
        ActivityCoupon coupons = follow(pay, ActivityCoupon.class);
        clickRow(coupons, R.id.coupon_canlist, name);
        back(pay, coupons);
    }

    /** The backend's log line of the order's accepted request to this action (what the pay screen sent). */
    private static String serverCall(String action, String orderId) throws Exception {
        for (String line : serverLog().split("\n")) {
            // Only an accepted line counts: it must contain the action path, the order id and the
            // -> 00 marker. The first match is returned, or an empty string, which makes the
            // callers' contains checks fail.
            if (line.contains("/safe/" + action + ".action") && line.contains(orderId) && line.contains("-> 00")) {
                return line;
            }
        }
        return "";
    }

    private static String freshUser() throws Exception {
        return Screens.newUser().getLoginId();
    }

    private static AlertDialog dialogWith(int id) {
        // The view is looked up again on each poll, since a dialog replaced by a newer one must
        // not be used.
        idleUntil("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && view(ShadowAlertDialog.getLatestAlertDialog(), id) != null && view(ShadowAlertDialog.getLatestAlertDialog(), id).isShown());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void back(Activity to, Activity from) {
        // The started-from intent lets the receiving activity match the request; the result code
        // and intent are those set on the closing screen.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View view(Object screen, int id) {
        // Dialogs and activities share no findViewById type, so the screen object is cast to
        // whichever one it is.
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private static void type(Object screen, int id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    private static void press(Object screen, int id) {
        // The main looper is idled after the click, so any dialog, toast or started activity is
        // there for the next line.
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(Object screen, int id, String text) {
        Screens.clickRow(view(screen, id), text);
    }
}
