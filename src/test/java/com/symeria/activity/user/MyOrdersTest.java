/*
 * Exercises the My orders list and the screens that open from it. It pays an unpaid order by
 * culture card or UnionPay with beans taken off the price, and checks the order detail and its
 * pickup QR code. It also covers paging ten orders at a time, a book-shop order's goods, and the
 * re-login prompt when the token has expired. Orders are placed directly through ImplShowManager
 * and ImplMovieManager for a fresh user, and the screens are then driven through Home → 我的 → the
 * orders row. The row helpers search only laid-out child views, which is why the class runs on a
 * very tall screen. CouponTest also uses fromMyTab, showOrder and count.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.symeria.ajframe.R;
import com.symeria.impl.*;
import com.symeria.model.*;
import com.symeria.model.jsonModel.*;
import com.symeria.sway.HomePage;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.*;

/** My orders (list, detail, pickup QR code, other goods) and paying an unpaid order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp") // tall enough to show a page of orders
public class MyOrdersTest {

    @Test
    public void payAnUnpaidShowOrderByCardWithBeansThenShowItsPickupQrCode() throws Exception {
        User user = newUser();
        String show = showOrder(user, "");
        String movie = movieOrder(user);
        // 去支付 on the second order: a show order has 30 minutes to be paid, the movie order above it 15
        MyOrderImmediatePayActivity pay = payScreen(show, "合计：100.00元(含运费：0.00元)");
        waitForText(pay, "(可用300豆)");
        assertTrue(text(pay, R.id.movie_pay_body_title_date).startsWith("29分"));
        ((EditText) pay.findViewById(R.id.use_jifen_pay)).setText("50");
        // 50 beans take 0.50 yuan off, at 100 beans to the yuan, so 100.00 − 0.50 leaves 99.5 to
        // pay.
        assertEquals("-0.50元 99.5元", text(pay, R.id.dikou_rmb_pay) + " " + text(pay, R.id.total_rmb_pay));
        // The agreement must be ticked first; otherwise 立即支付 only shows a toast, as
        // movieOrderRefusedCardsThenUnionPay checks.
        click(pay, R.id.add_bind_check_txt);
        click(pay, R.id.pay_immediate);
        tap(dialogView(R.id.dialog_select_txtCard));
        enterCard("6200000000000000037", "111111");
        MyOrderFormActivity paid = paid(pay);
        // The paid show order's row shows success, while the unpaid movie order, placed last,
        // still heads the list.
        assertTrue(texts(row(paid, show)).contains("支付成功，出票成功") && first(paid).equals(movie));
        MyOrderDetailActivity detail = openItem(paid, show, MyOrderDetailActivity.class);
        assertEquals("100.00元 99.50元 文化卡支付", text(detail, R.id.total_price) + " " + text(detail, R.id.pay_money)
                + " " + text(detail, R.id.pay_ways_detail));
        String code = text(detail, R.id.qupiao_no_tx);
        clickText(detail, "查看取票二维码");
        MyOrderQRcodeActivity qr = follow(detail, MyOrderQRcodeActivity.class);
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        // The bitmap's pixels go through ZXing's luminance source and hybrid binarizer into
        // QRCodeReader. An image it cannot read throws and fails the test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The content must start with TICKET:, the order id and a colon, and end with the
        // six-character pickup code shown on the detail screen.
        assertTrue(content, code.length() == 6 && content.startsWith("TICKET:" + show + ":") && content.endsWith(code));

        click(paid, R.id.unpaid_btn_myorder); // 待付款 keeps only the movie order
        idleUntil("unpaid orders", () -> orders(paid) == 1 && first(paid).equals(movie));
        // performClick, unlike tap, does not run the main looper, so 全部's request is still
        // unanswered when 待付款 is clicked.
        paid.findViewById(R.id.all_btn_myorder).performClick(); // 全部, then 待付款 again before its orders arrive
        click(paid, R.id.unpaid_btn_myorder);
        idleUntil("unpaid orders again", () -> orders(paid) == 1);
        // After settle() the late 全部 answer has had its chance to land, and the list must still
        // hold only the one unpaid order.
        settle();
        assertEquals(1, orders(paid));
    }

    @Test
    public void ordersComeTenAPage() throws Exception {
        User user = newUser();
        for (int i = 0; i < 11; i++) {
            // Eleven orders are one more than a page of ten.
            showOrder(user, "");
        }
        MyOrderFormActivity list = fromMyTab(R.id.dingdan, MyOrderFormActivity.class);
        idleUntil("first page", () -> orders(list) == 10);
        ListView rows = list.findViewById(R.id.my_order_listview);
        // Position 10 is the last of the ten order rows, after the header at 0. Scrolling there
        // must bring the footer at position 11 into view, so that 加载更多 can be clicked.
        rows.setSelection(10);
        idleUntil("the list's end", () -> rows.getLastVisiblePosition() == 11);
        clickText(list, "加载更多");
        idleUntil("second page", () -> orders(list) == 11); // the first page once, then the second
        rows.setSelection(11);
        // With 11 rows, the footer moves to position 12.
        idleUntil("the list's new end", () -> rows.getLastVisiblePosition() == 12);
        clickText(list, "加载更多");
        waitForToast("亲~已经没有数据"); // past the last page the list stays
        assertTrue(orders(list) == 11 && rows.isShown() && !texts(list).contains("您还没有相关订单"));
    }

    @Test
    public void movieOrderRefusedCardsThenUnionPay() throws Exception {
        String movie = movieOrder(newUser());
        MyOrderImmediatePayActivity pay = payScreen(movie, "合计：60.00元(含运费：0.00元)");
        // The movie order's pay screen labels its beans 可用(300豆), unlike the show order's
        // (可用300豆).
        waitForText(pay, "可用(300豆)");
        assertTrue(text(pay, R.id.movie_pay_body_title_date).startsWith("14分"));
        ((EditText) pay.findViewById(R.id.use_jifen_pay)).setText("500");
        // The 500 beans typed are cut to the 300 on hand, and 300 beans take 3.00 off 60.00,
        // leaving 57.0.
        assertEquals("300 57.0元", text(pay, R.id.use_jifen_pay) + " " + text(pay, R.id.total_rmb_pay));

        click(pay, R.id.pay_immediate);
        waitForToast(pay.getString(R.string.fenxianTips)); // the agreement is not ticked
        click(pay, R.id.add_bind_check_txt);
        click(pay, R.id.pay_immediate);
        tap(dialogView(R.id.dialog_select_txtCard));
        // This card's balance of 10.00 yuan is below the 57.00 due, so the payment is refused.
        enterCard("6200000000000000029", "654321");
        waitForToast("卡内余额不足，当前余额10.00元");
        tap(dialogView(R.id.dialog_select_txtCard)); // asked for the card again, its password cleared
        assertEquals("", ((EditText) dialogView(R.id.movie_pay_other_etPwd)).getText().toString());

        unionPay(pay);
        MyOrderDetailActivity detail = openItem(paid(pay), movie, MyOrderDetailActivity.class);
        assertEquals("57.00元 银联支付", text(detail, R.id.pay_money) + " " + text(detail, R.id.pay_ways_detail));
        assertTrue(texts(detail).contains("凭取票码"));
    }

    @Test
    public void showOrderPaidByUnionPayQueriesTheAmountPaid() throws Exception {
        String show = showOrder(newUser(), "");
        MyOrderImmediatePayActivity pay = payScreen(show, "合计：100.00元(含运费：0.00元)");
        waitForText(pay, "(可用300豆)");
        ((EditText) pay.findViewById(R.id.use_jifen_pay)).setText("50");
        click(pay, R.id.add_bind_check_txt);
        unionPay(pay);
        // The server is asked for 9950 fen under this order's id: 100.00 yuan less the 0.50 from
        // 50 beans.
        assertTrue(serverLog().contains("\"orderId\":\"" + show + "\",\"payAmt\":\"9950\""));
    }

    @Test
    public void shopOrderOfOtherGoodsListsItsGoods() {
        // The full name is needed because Config here means Robolectric's annotation. This clears
        // the app's user before logging in to an account that holds a book-shop order.
        com.symeria.config.Config.setUserObj(null);
        logIn("13800000000", "abc123");
        MyOrderFormActivity list = fromMyTab(R.id.dingdan, MyOrderFormActivity.class);
        idleUntil("orders", () -> orders(list) > 0);
        // Scrolling to the last row lays out the older rows, since row only searches views that
        // exist.
        list.<ListView>findViewById(R.id.my_order_listview).setSelection(orders(list));
        waitForText(list, "图书商城订单");
        assertTrue(texts(row(list, "图书商城订单")).contains("合计：96.00元(含运费：8.00元)"));
        OtherGoodsActivity goods = openItem(list, "图书商城订单", OtherGoodsActivity.class);
        waitForText(goods, "单价:28.00元");
        assertTrue(texts(goods), texts(goods).contains("[《城南旧事》, 《边城》]") && texts(goods).contains("上海上海市黄浦区南京东路南京东路100号1201室"));
    }

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        User user = newUser();
        // the account logs in elsewhere: the token the app holds has expired
        new ImplUserManager().Login(new User_Login(user.getLoginId(), PWD), " ", "", "", (u, info) -> { });
        for (Class<? extends Activity> screen : Arrays.asList(MyOrderFormActivity.class, MyJiFenActivity.class, MyAddressActivity.class)) {
            // The latest dialog is noted before each screen opens, so the wait ends on a new
            // dialog rather than on the previous screen's.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Activity activity = open(screen, new Intent().putExtra("addrsFlag", "1"));
            idleUntil("re-login dialog on " + screen.getSimpleName(), () -> ShadowAlertDialog.getLatestAlertDialog() != before);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("提示：用户登录过期，请重新登录", shadowOf(dialog).getMessage().toString());
            // The positive button must start LoginActivity from the screen that showed the dialog.
            tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            follow(activity, LoginActivity.class);
        }
    }

    // helpers, also used by the other tests of this folder

    /** Home → 我的 → one of its rows, and the screen that row opens. */
    static <T extends Activity> T fromMyTab(int row, Class<T> screen) {
        // A new HomePage is opened on each call, so the chosen screen loads its data afresh.
        HomePage home = open(HomePage.class);
        click(home, R.id.my);
        click(home, row);
        return follow(home, screen);
    }

    /** A show e-ticket order (one 100 yuan ticket of PS3001), placed as SubmitOrderActivity does. */
    static String showOrder(User u, String coupon) throws Exception {
        // A one-element array lets the callback lambda store the order id. The id is read as soon
        // as genMovieOrder returns, so null comes back if the callback has not run by then.
        String[] id = new String[1];
        // With a coupon, "01" is sent along with its code; without one, both fields are empty. The
        // single detail line is PR3001, quantity "1" at "10000".
        new ImplShowManager().genMovieOrder(new DoGenMovieOrder(u.getIntUserId(), u.getLoginId(), "2", "5", "", "", u.getLoginId(),
                "0", "", "", "备注", "", "", "PS3001", coupon.isEmpty() ? "" : "01", coupon,
                Collections.singletonList(new PerformOrderDtlVo("PR3001", "", "1", "10000")), "0", "0", "", ""),
                u.getUserToken(), "", "", (info, result) -> id[0] = ((DoGenPerformOrder) result).getOrderId());
        return id[0];
    }

    /** A one-seat movie order (60 yuan), placed as AcitivityMoviePay does. */
    static String movieOrder(User u) throws Exception {
        String[] id = new String[1];
        // Seats are tried in order, and a null result moves on to the next one. If all four fail,
        // an AssertionError follows.
        for (String seat : new String[]{"R6C9", "R6C8", "R6C7", "R5C9"}) {
            new ImplMovieManager().genMovieOrder(new ToGenMovieOrder(u.getIntUserId(), u.getLoginId(), "", u.getLoginId(), "", "", "", "",
                    "01", "", "C003F004D2T1930", "C003", seat, ""), "", "", "", u.getUserToken(),
                    (info, result) -> id[0] = result == null ? null : ((SingleDataModel) result).getOrderId());
            if (id[0] != null) {
                return id[0];
            }
        }
        throw new AssertionError("no free seat");
    }

    /** The rows of an XListView, less its header and footer. */
    static int count(ListView list) {
        // An XListView adapter also counts a header and a footer row, so 10 orders give getCount()
        // 12. A list without an adapter counts 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
    }

    static void tap(View view) {
        // A missing view fails here with an assertion rather than with a NullPointerException
        // inside performClick.
        assertNotNull(view);
        view.performClick();
        // Idling the main looper runs whatever the click posted before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int orders(Activity list) {
        return count(list.findViewById(R.id.my_order_listview));
    }

    private static String first(Activity list) {
        // Position 1 is used because position 0 is the header.
        return ((CsysOrdersResVo) list.<ListView>findViewById(R.id.my_order_listview).getItemAtPosition(1)).getOrderId();
    }

    private static View row(Activity list, String text) {
        ViewGroup rows = list.findViewById(R.id.my_order_listview);
        // getChildAt covers only rows currently laid out. The failure message carries the whole
        // list text.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in\n" + texts(list));
    }

    /** 去支付 on an order of the list (its row showing the total) opens the pay screen. */
    private static MyOrderImmediatePayActivity payScreen(String orderId, String total) {
        MyOrderFormActivity list = fromMyTab(R.id.dingdan, MyOrderFormActivity.class);
        waitForText(list, "订单号：" + orderId);
        assertTrue(texts(row(list, orderId)).contains(total));
        // go_to_pay is looked up inside the matched row, so another order's button is never
        // tapped.
        tap(row(list, orderId).findViewById(R.id.go_to_pay));
        return follow(list, MyOrderImmediatePayActivity.class);
    }

    private static MyOrderFormActivity paid(Activity pay) {
        // peekNextStartedActivity leaves the intent queued, so follow can still take it. The list
        // must then show 交易成功.
        idleUntil("paid", () -> shadowOf(pay).peekNextStartedActivity() != null);
        MyOrderFormActivity list = follow(pay, MyOrderFormActivity.class);
        waitForText(list, "交易成功");
        return list;
    }

    private static <T extends Activity> T openItem(Activity list, String order, Class<T> screen) {
        ListView items = row(list, order).findViewById(R.id.my_order_item_listView);
        // Tapping the first goods item in the row's nested list opens the screen passed in.
        items.performItemClick(items.getChildAt(0), 0, 0);
        return follow(list, screen);
    }

    private static View dialogView(int id) {
        // Each lookup uses the most recently shown AlertDialog, so it reads whichever dialog the
        // last step opened.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
    }

    private static void enterCard(String number, String pwd) {
        ((EditText) dialogView(R.id.movie_pay_other_etName)).setText(number);
        ((EditText) dialogView(R.id.movie_pay_other_etPwd)).setText(pwd);
        tap(dialogView(R.id.movie_pay_other_finsh));
    }

    /** Pays by UnionPay: the plugin stand-in the pay screen starts answers success, and its answer is handed back. */
    private static void unionPay(Activity pay) {
        click(pay, R.id.order_ka_yinlian_pay);
        // The result is set before the pay flow begins and before the plugin activity is built
        // below.
        UPPayAssistEx.setTestResult("success");
        click(pay, R.id.pay_immediate);
        tap(dialogView(R.id.dialog_union_txtMy));
        Intent[] request = new Intent[1];
        idleUntil("UnionPay plugin", () -> {
            // getNextStartedActivityForResult removes each intent it returns, so intents with
            // other request codes are dropped, and request[0] keeps the match once found.
            ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
            if (started != null && started.requestCode == UPPayAssistEx.REQUEST_CODE) {
                request[0] = started.intent;
            }
            return request[0] != null;
        });
        PayActivity plugin = Robolectric.buildActivity(PayActivity.class, request[0]).create().get();
        // The plugin's result code and intent are passed to the pay screen's onActivityResult, as
        // the system would do after the plugin finishes.
        shadowOf(pay).receiveResult(request[0], shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        waitForToast("支付成功");
    }
}
