/*
 * Drives a show-ticket purchase through Robolectric screens, from the Show tab on HomePage through
 * the show list, the item page and the date and price picker to SubmitOrderActivity, then payment
 * and the order list. The helpers chain together: showTab opens the tab, openShow picks a show
 * type and row 1 of its list, buy reaches the picker, and order picks the first price and follows
 * to the order screen. Each step waits with idleUntil or waitForText for the server's reply before
 * acting. back hands a finished screen's result to the screen that started it, so screens are
 * followed and returned in the order the app opens them. Login state lives in Config's user
 * object, which each test clears or sets first.
 */
package com.symeria.activity.show;

import static com.symeria.Screens.*;
import static com.symeria.activity.show.BrowseShowsTest.row;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeria.activity.card.ActivityCardBind;
import com.symeria.activity.coupon.ActivityCoupon;
import com.symeria.activity.user.LoginActivity;
import com.symeria.activity.user.MyAddressActivity;
import com.symeria.activity.user.MyOrderDetailActivity;
import com.symeria.activity.user.MyOrderFormActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.sway.HomePage;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Buy a show ticket, from the Show tab to the order list, and the rules the order rests on. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class BuyShowTicketTest {

    @Test
    public void logInOnTheOrderScreenThenPayByBoundCultureCard() {
        // With no user, pressing next makes the order screen open the login screen itself, which
        // logInFrom then completes.
        Config.setUserObj(null);
        SubmitOrderActivity order = order(buy(showTab(), 3, "亲子剧《森林大冒险》"));
        logInFrom(order);
        // The available-points text ends in this way once the user's points have loaded. Waiting
        // for it keeps later clicks from racing that reply.
        waitForText(order, "豆)");
        assertFalse(order.isFinishing());
        // For this session the coupon row stays hidden and points are offered instead.
        assertEquals(View.GONE, order.findViewById(R.id.show_makecoupon_lin).getVisibility());

        click(order, R.id.show_order_address);
        MyAddressActivity book = follow(order, MyAddressActivity.class);
        ListView addresses = (ListView) book.findViewById(R.id.my_address_listView);
        // The address list fills from a server reply, so the test waits for at least one row
        // before picking row 0.
        idleUntil("address book", () -> addresses.getAdapter() != null && addresses.getAdapter().getCount() > 0);
        row(addresses, 0);
        back(order, book);
        // leaving the address book with Back keeps the address picked
        click(order, R.id.show_order_address);
        MyAddressActivity left = follow(order, MyAddressActivity.class);
        click(left, R.id.leftButton);
        back(order, left);
        // Row 0 of the book is still the shown address after the second visit was left without a
        // pick.
        assertEquals("南京东路100号1201室", text(order, R.id.show_order_address));

        click(order, R.id.add_bind_check_txt);
        click(order, R.id.go_to_pay_show);
        // A 10-character order number means the server has created the order and the payment
        // dialog can follow.
        ordered(order);
        Dialog cards = ShadowDialog.getLatestDialog();
        // The dialog's total includes courier freight: 74 yuan, of which 10 is freight.
        assertTrue(texts(cards.getWindow().getDecorView()).contains("合计:74元  (含运费10元)"));
        cards.findViewById(R.id.dialog_select_txtMy).performClick();
        ActivityCardBind bound = follow(order, ActivityCardBind.class);
        // Waits for the bound card list to load before picking its row 1.
        waitForText(bound, "6200000000000000011");
        row((ListView) bound.findViewById(R.id.card_bind_list), 1);
        back(order, bound);

        // a wrong card password is refused by the server and asked for again
        payWithPassword("000000");
        waitForToast("卡密码错误");
        payWithPassword("123456");
        // After the right password the order screen closes and the order list shows this show.
        assertTrue(texts(listed(order)).contains("亲子剧《森林大冒险》"));
    }

    @Test
    public void realNamePickupTicketsNeedAValidIdThenPointsAndUnionPay() throws Exception {
        // A fresh user starts with 300 points, which the points assertions below rely on.
        newUser();
        ShowDetailInfoActivity detail = buy(showTab(), 1, "话剧《胡同里的春天》");
        assertTrue(texts(detail).contains("一张身份证只能购买4张票"));
        row(grid(detail, R.id.show_detail_info_grid_price), 0);
        // Quantity starts at 1, so the first three presses reach the limit of 4 and the fourth is
        // refused. 4 tickets at 180 yuan give 720.0.
        for (int i = 0; i < 4; i++) {
            click(detail, R.id.show_detail_info_num_add);
        }
        assertEquals("只能选择4张票哦", lastToast());
        assertEquals("720.0元", text(detail, R.id.show_detail_info_prices));
        click(detail, R.id.show_detail_info_next);
        SubmitOrderActivity order = follow(detail, SubmitOrderActivity.class);
        // The pickup point is shown on arrival, before any delivery way is clicked.
        waitForText(order, "北京市东城区王府井东街12号城市大剧院售票厅");
        waitForText(order, "豆)");
        deliveryWays(order);
        // Once the project's delivery ways are applied, courier delivery is not offered for this
        // show.
        assertEquals(View.GONE, order.findViewById(R.id.show_order_song_kuaidi).getVisibility());
        // the pickup points are asked for the chosen session from the start
        assertFalse(serverLog().contains("findPerfSelfBackAddr.action itemId=I002&showId=&"));

        receiver(order, "张三", "13800000000");
        click(order, R.id.show_order_ka_yinlian);
        // a new user has 300 points; more than that is cut back, 1 point = 1 分
        assertEquals("(可用300豆)", text(order, R.id.available_jifen));
        type(order, R.id.use_jifen, "500");
        assertEquals("300", text(order, R.id.use_jifen));
        // The 720 yuan is reduced by 300 points at 1 分 each, which is 3 yuan, giving 717.
        assertEquals("717元", text(order, R.id.total_rmb));
        // The first and third ID numbers differ only in their last digit, and only the third is
        // accepted. A Latin name is refused even with a valid number.
        realName(order, "张三", "110101199003071234");
        assertEquals("请输入正确的身份证号码", lastToast());
        realName(order, "Zhang", "110101199003071233");
        assertEquals("请输入正确的身份证姓名", lastToast());
        realName(order, "张三", "110101199003071233");
        ordered(order);

        // the payment plugin answers "unpaid" unless told otherwise
        unionPay(order);
        waitForToast("取消银联支付");
        // The next payment run now reports success; the second press on pay reopens the payment
        // choice for the same order.
        UPPayAssistEx.setTestResult("success");
        click(order, R.id.go_to_pay_show);
        unionPay(order);
        waitForToast("支付成功");
        // the real-name holder is kept with the order
        MyOrderFormActivity orders = listed(order);
        ListView items = (ListView) orders.findViewById(R.id.my_order_item_listView);
        // Opens the newest order, at position 0, to read the real-name holder from its detail.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertEquals("110101199003071233", text(follow(orders, MyOrderDetailActivity.class), R.id.idid_tx));
    }

    @Test
    public void couponMakesAPickupOrderFreeOfCharge() {
        Config.setUserObj(null);
        SubmitOrderActivity order = order(buy(showTab(), 0, "春风十里·群星演唱会"));
        // logged in on the order screen: an activity session takes a coupon, not 娱豆
        logInFrom(order);
        waitForText(order, "选择优惠券");
        // The points row is hidden because this session takes a coupon.
        assertEquals(View.GONE, order.findViewById(R.id.show_makescore_lin).getVisibility());
        deliveryWays(order);
        // Choosing pickup loads the venue's pickup point, which the next line waits for.
        click(order, R.id.show_order_song_ziqu);
        waitForText(order, "星光音乐厅售票处");
        receiver(order, "张三", "13800000000");

        click(order, R.id.show_makecoupon_btn);
        ActivityCoupon coupons = follow(order, ActivityCoupon.class);
        waitForText(coupons, "演唱会300元抵用券");
        ListView list = (ListView) coupons.findViewById(R.id.coupon_canlist);
        // The search starts at row 1 and stops at the first row whose texts name the 300-yuan
        // coupon.
        int position = 1;
        while (!texts(list.getChildAt(position)).contains("演唱会300元抵用券")) {
            position++;
        }
        row(list, position);
        back(order, coupons);
        // The order screen shows the chosen coupon's code in place of a point count.
        assertEquals("CPNSHOW300", text(order, R.id.show_makecoupon_jifen));
        click(order, R.id.go_to_pay_show);
        ordered(order);
        Dialog zero = ShadowDialog.getLatestDialog();
        // The coupon covers the whole amount, so a zero-payment dialog appears and confirming it
        // ends the order.
        assertEquals(View.VISIBLE, zero.findViewById(R.id.zeropay_linear).getVisibility());
        zero.findViewById(R.id.ok_zeropay_tx).performClick();
        listed(order);
    }

    @Test
    public void selectSeatPathReachesTheOrderScreen() {
        logIn("13800000000", "abc123");
        ItemIntroduceActivity item = openShow(showTab(), 4, "芭蕾舞剧《天鹅湖》");
        click(item, R.id.introduce_item_buy_select);
        ShowSelectDetailInfoActivity select = follow(item, ShowSelectDetailInfoActivity.class);
        // Dates come from a server reply; prices load only after a date is picked, so each grid is
        // awaited in turn.
        idleUntil("dates", () -> grid(select, R.id.show_select_detail_info_grid_time).getAdapter() != null);
        // Pressing next before a price is picked is refused.
        click(select, R.id.show_detail_info_next);
        assertEquals("请选择价格", lastToast());
        row(grid(select, R.id.show_select_detail_info_grid_time), 0);
        idleUntil("prices", () -> grid(select, R.id.show_show_select_detail_info_grid_price).getAdapter() != null);
        row(grid(select, R.id.show_show_select_detail_info_grid_price), 0);
        click(select, R.id.show_detail_info_next);

        SubmitOrderActivity order = follow(select, SubmitOrderActivity.class);
        waitForText(order, "豆)");
        String shown = texts(order);
        // The order screen shows the show name, quantity 1, the price and all three delivery ways.
        for (String s : new String[]{"芭蕾舞剧《天鹅湖》", "1张", "300.0元", "快递", "自取", "电子票"}) {
            assertTrue(shown, shown.contains(s));
        }
        deliveryWays(order);
        // Choosing e-ticket replaces the address with the SMS-code entry note.
        click(order, R.id.dianzipiao_btn);
        assertEquals("电子票凭短信码入场", text(order, R.id.show_order_address));
    }

    @Test
    public void dateTierQuantityReceiverAndAddressRules() {
        logIn("13900000000", "test888");
        ShowDetailInfoActivity detail = buy(showTab(), 0, "春风十里·群星演唱会");
        click(detail, R.id.show_detail_info_next);
        assertEquals("请选择价格", lastToast());
        // Date row 2 cannot be booked and price row 2 is sold out; each refusal is a toast.
        row(grid(detail, R.id.show_detail_info_grid_time), 2);
        assertEquals("此日期不支持购票", lastToast());
        GridView prices = grid(detail, R.id.show_detail_info_grid_price);
        row(prices, 2);
        assertEquals("所选演出票已售完或废弃", lastToast());
        // the activity price counts where there is one
        row(prices, 1);
        assertEquals("520.0元", text(detail, R.id.show_detail_info_prices));
        // another date drops the price picked for this one
        row(grid(detail, R.id.show_detail_info_grid_time), 1);
        // With the price cleared by the date change, adding a ticket asks for a price again.
        click(detail, R.id.show_detail_info_num_add);
        assertEquals("请选择价格", lastToast());
        row(grid(detail, R.id.show_detail_info_grid_time), 0);
        row(prices, 1);
        // Quantity is already 1, so decreasing is refused.
        click(detail, R.id.show_detail_info_num_jian);
        assertEquals("最少选择一张票哦", lastToast());
        // From 1, four presses reach the limit of 5 and the fifth is refused. 5 tickets at the
        // 520-yuan activity price give 2600.0.
        for (int i = 0; i < 5; i++) {
            click(detail, R.id.show_detail_info_num_add);
        }
        assertEquals("只能选择5张票哦", lastToast());
        assertEquals("2600.0元", text(detail, R.id.show_detail_info_prices));

        // courier delivery for a user without any address
        click(detail, R.id.show_detail_info_next);
        SubmitOrderActivity order = follow(detail, SubmitOrderActivity.class);
        waitForText(order, "暂无地址信息");
        click(order, R.id.add_bind_check_txt);
        click(order, R.id.go_to_pay_show);
        // An empty receiver is refused before the phone is checked.
        assertEquals("收货人信息不能为空", lastToast());
        type(order, R.id.show_order_user_name, "李四");
        // A 7-digit phone number is refused.
        type(order, R.id.show_order_user_phoe, "1390000");
        click(order, R.id.go_to_pay_show);
        assertEquals("手机号码输入错误", lastToast());
        type(order, R.id.show_order_user_phoe, "13900000000");
        click(order, R.id.show_order_address);
        MyAddressActivity book = follow(order, MyAddressActivity.class);
        // Lets the address book finish loading before it is left with no pick.
        settle();
        click(book, R.id.leftButton);
        back(order, book);
        click(order, R.id.go_to_pay_show);
        assertEquals("快递配送未选择地址", lastToast());
        // An empty order number shows that no order was created.
        assertEquals("", text(order, R.id.show_order_totOrderId));
    }

    @Test
    public void aRefusedAddressQueryIsShownFromTheUiThread() {
        Config.setUserObj(null);
        SubmitOrderActivity order = order(buy(showTab(), 0, "春风十里·群星演唱会"));
        // A thread-safe list, because the watcher may run on any thread while the test thread
        // reads it.
        List<Thread> writers = new CopyOnWriteArrayList<>();
        ((TextView) order.findViewById(R.id.show_order_address)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records the thread that writes each change to the address text.
                writers.add(Thread.currentThread());
            }
            public void afterTextChanged(Editable s) {
            }
        });
        // logged in on the order screen as a user without any address: the server refuses the address query
        LoginActivity login = follow(order, LoginActivity.class);
        logIn(login, "13900000000", "test888");
        idleUntil("login", login::isFinishing);
        back(order, login);
        // Waits for the first write, which comes from the refused address query.
        idleUntil("address reply", () -> !writers.isEmpty());
        // Robolectric runs the test on the main looper thread, so equality means the reply was
        // written on the UI thread.
        assertEquals(Thread.currentThread(), writers.get(0));
        assertEquals("暂无地址信息", text(order, R.id.show_order_address));
    }

    private static HomePage showTab() {
        // laterStart gives the home screen; the Show tab's type grid fills from a reply, hence the
        // wait.
        HomePage home = laterStart();
        click(home, R.id.show_pager);
        idleUntil("show types", () -> grid(home, R.id.show_gridview_layout).getAdapter() != null);
        return home;
    }

    private static ItemIntroduceActivity openShow(HomePage home, int type, String name) {
        // type is the position in the show-type grid; the named show must appear in the list
        // before row 1 is opened.
        row(grid(home, R.id.show_gridview_layout), type);
        ShowActivity shows = follow(home, ShowActivity.class);
        waitForText(shows, name);
        row((ListView) shows.findViewById(R.id.more_show_listview), 1);
        return follow(shows, ItemIntroduceActivity.class);
    }

    private static ShowDetailInfoActivity buy(HomePage home, int type, String name) {
        ItemIntroduceActivity item = openShow(home, type, name);
        // Buy-now leads to the date and price picker; the price grid is awaited before it is
        // returned.
        click(item, R.id.introduce_item_buy_immediately);
        ShowDetailInfoActivity detail = follow(item, ShowDetailInfoActivity.class);
        idleUntil("prices", () -> grid(detail, R.id.show_detail_info_grid_price).getAdapter() != null);
        return detail;
    }

    private static SubmitOrderActivity order(ShowDetailInfoActivity detail) {
        // Takes price 0 with the default date and quantity and moves on to the order screen.
        row(grid(detail, R.id.show_detail_info_grid_price), 0);
        click(detail, R.id.show_detail_info_next);
        return follow(detail, SubmitOrderActivity.class);
    }

    /** Logs user 1001 in on the login screen that the order screen opened, and hands back its result. */
    private static void logInFrom(SubmitOrderActivity order) {
        LoginActivity login = follow(order, LoginActivity.class);
        logIn(login, "13800000000", "abc123");
        // The login screen must finish first so its result code and Intent are set before back
        // delivers them.
        idleUntil("login", login::isFinishing);
        back(order, login);
    }

    private static void receiver(SubmitOrderActivity order, String name, String mobile) {
        // The three steps fill the receiver's name and mobile, then click the checkbox that
        // follows them.
        type(order, R.id.show_order_user_name, name);
        type(order, R.id.show_order_user_phoe, mobile);
        click(order, R.id.add_bind_check_txt);
    }

    private static void ordered(SubmitOrderActivity order) {
        idleUntil("order number", () -> text(order, R.id.show_order_totOrderId).length() == 10);
    }

    /** The order screen, once paid, opens the order list and closes. */
    private static MyOrderFormActivity listed(SubmitOrderActivity order) {
        // Waits until payment has closed the order screen, then checks the order list shows this
        // order's number.
        idleUntil("paid", order::isFinishing);
        MyOrderFormActivity orders = follow(order, MyOrderFormActivity.class);
        waitForText(orders, text(order, R.id.show_order_totOrderId));
        return orders;
    }

    private static void realName(SubmitOrderActivity order, String name, String id) {
        type(order, R.id.truebuy_user_name, name);
        type(order, R.id.truebuy_user_idcard, id);
        // Pressing pay runs the name and ID checks; on success it creates the order.
        click(order, R.id.go_to_pay_show);
    }

    private static void payWithPassword(String password) {
        // The password dialog is the latest one and must be showing before it is filled in and
        // confirmed.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.movie_pay_other_etPwd)).setText(password);
        input.findViewById(R.id.movie_pay_other_finsh).performClick();
    }

    private static void unionPay(SubmitOrderActivity order) {
        // Waits until the latest dialog offers the UnionPay choice and is showing; clicking it
        // starts the payment plugin's screen.
        idleUntil("UnionPay choice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_union_txtMy) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_union_txtMy).performClick();
        idleUntil("payment plugin", () -> shadowOf(order).peekNextStartedActivity() != null);
        // The plugin's result goes back to the order screen, which reacts with the toasts the
        // tests expect.
        back(order, follow(order, PayActivity.class));
    }

    /** Waits until the order screen has applied the delivery ways of the project, a reply that resets the chosen way. */
    private static void deliveryWays(SubmitOrderActivity order) {
        // The private field itemId stays null until that reply has been applied, so renaming it
        // breaks this wait.
        idleUntil("delivery ways", () -> ReflectionHelpers.getField(order, "itemId") != null);
    }

    private static GridView grid(Activity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void back(Activity caller, Activity called) {
        // The result code and data come from the called screen's shadow. settle then runs the work
        // the caller posts on receiving them.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
        settle();
    }
}
