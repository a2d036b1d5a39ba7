/*
 * Robolectric tests of the culture-card merchants, reached from the 文化卡 tab. They cover
 * categories, sub-category, ranking and area filters, merchant details with dialling and
 * navigation, keyword search and pull-to-refresh. cardTab, which CardTest also uses, starts from
 * the welcome screen, waits until the local jy.db holds all four cached area tables, then switches
 * to the card pager and waits for merchants. Filter popups are separate windows, so popup() takes
 * the newest window root from WindowManagerGlobal and waits for the wanted text in it.
 */
package com.symeria.activity.card;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import com.litesuits.orm.LiteOrm;
import com.symeria.activity.show.ResearchShowActivity;
import com.symeria.ajframe.R;
import com.symeria.model.CardShangQu;
import com.symeria.model.CardXingZhengQu;
import com.symeria.model.ShangQuan;
import com.symeria.model.ShangQuanSub;
import com.symeria.model.TCoreParam;
import com.symeria.sway.HomePage;
import com.symeria.sway.Welcome;
import com.symeria.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.Supplier;

/** The culture-card merchants, from the 文化卡 tab: categories, filters, detail, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MerchantTest {

    @Test
    public void categoryListFiltersAndMerchantDetail() {
        HomePage home = cardTab();
        String tab = texts(home);
        assertTrue(tab.contains("书店文具") && tab.contains("全部分类") && tab.contains("光影"));
        assertFalse("the loading page stays over the merchants", tab.contains("正在加载"));
        ViewPager banners = (ViewPager) home.findViewById(R.id.card_viewPage);
        // The banner adapter is filled after the page loads, so the count is awaited, not read at
        // once.
        idleUntil("two card banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);

        // a merchant of the tab: score, the first phone number (the one dialled), reviews at 24-hour times
        clickRow(home, "书香文化");
        ActivityShopDetail first = follow(home, ActivityShopDetail.class);
        waitForText(first, "刷文化卡很方便。");
        String shown = texts(first);
        assertTrue(shown.contains("书香文化书店(王府井店)") && shown.contains("4.5") && shown.contains("书很全，环境安静。"));
        // A detail opened from the tab shows only the first phone number. The one opened from the
        // category list further down shows both, joined by "/".
        assertTrue(shown.contains("010-65120001") && !shown.contains("010-65120002"));
        // Review times must be in 24-hour form, for example "15:30:00" rather than an afternoon
        // hour of 3.
        assertTrue(shown, shown.contains("06/02 15:30:00"));
        clickText(first, "010-65120001");
        // Tapping the number starts an activity whose data is a tel: URI of that number.
        assertEquals("tel:010-65120001", shadowOf(first).getNextStartedActivity().getDataString());

        // a category: only its merchants; then one of its sub-categories
        clickRow(home, "书店文具");
        ActivityMerInfo list = follow(home, ActivityMerInfo.class);
        waitForText(list, "墨韵画材馆");
        assertTrue(texts(list).contains("书香文化书店(王府井店)") && !texts(list).contains("乐声琴行"));
        assertFalse("the loading page stays over the merchants", texts(list).contains("正在加载"));
        // the list shows all of its phone numbers, and dials the first
        clickRow(list, "书香文化书店(王府井店)");
        ActivityShopDetail listed = follow(list, ActivityShopDetail.class);
        clickText(listed, "010-65120001/010-65120002");
        Intent call = shadowOf(listed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65120001", call.getDataString());
        // The sort selector's popup lists sub-categories. Picking one must drop the merchants of
        // the others.
        click(list, R.id.card_select_sort);
        clickRow(popup("画材文具"), "画材文具");
        idleUntil("sub-category filter", () -> !texts(list).contains("书香文化书店") && texts(list).contains("墨韵画材馆"));

        // the merchant: address, phone, reviews; navigate; call
        clickRow(list, "墨韵画材馆");
        ActivityShopDetail shop = follow(list, ActivityShopDetail.class);
        waitForText(shop, "颜料品种多。");
        clickText(shop, "北京市西城区西单北大街66号");
        ActivityDaohang map = follow(shop, ActivityDaohang.class);
        assertTrue(texts(map).contains("墨韵画材馆") && texts(map).contains("39.9095"));
    }

    @Test
    public void allMerchantsSortedAndByArea() {
        HomePage home = cardTab();
        clickRow(home, "全部分类");
        ActivityMerInfo list = follow(home, ActivityMerInfo.class);
        waitForText(list, "光影摄影工作室");
        click(list, R.id.card_select_rank);
        clickRow(popup("评分最高"), "评分最高");
        // The >= 0 check is needed because a missing name gives -1, which would also pass the
        // less-than test.
        idleUntil("best first", () -> texts(list).indexOf("乐声琴行") >= 0
                && texts(list).indexOf("乐声琴行") < texts(list).indexOf("书香文化书店"));
        click(list, R.id.card_select_nearby);
        clickRow(popup("朝阳区"), "朝阳区");
        // The area filter takes two popups in turn, a district and then a business area within it.
        clickRow(popup("三里屯"), "三里屯");
        idleUntil("area filter", () -> !texts(list).contains("墨韵画材馆") && texts(list).contains("乐声琴行"));
        assertFalse(texts(list).contains("光影摄影工作室"));
    }

    @Test
    public void searchMerchantsByKeyword() {
        HomePage home = cardTab();
        home.findViewById(R.id.card_topBar).findViewById(R.id.rightButton).performClick();
        ResearchShowActivity search = follow(home, ResearchShowActivity.class);
        waitForText(search, "光影摄影工作室");
        EditText key = (EditText) search.findViewById(R.id.search_edit);
        key.setText("琴行");
        click(search, R.id.btn_search);
        idleUntil("search result", () -> !texts(search).contains("光影摄影工作室") && texts(search).contains("乐声琴行"));
        assertFalse("the loading page stays over the result", texts(search).contains("正在加载"));
        clickRow(search, "乐声琴行");
        ActivityShopDetail shop = follow(search, ActivityShopDetail.class);
        assertTrue(texts(shop).contains("北京市朝阳区工体北路15号"));
        key.setText("没有这家");
        click(search, R.id.btn_search);
        waitForText(search, "暂无相关信息");
    }

    @Test
    public void categoryWithoutMerchantsTakesTheAreaFilter() {
        cardTab();
        ActivityMerInfo list = open(ActivityMerInfo.class, new Intent().putExtra("title",
                new TCoreParam("MERSORT", "04", "商户类型", "影院剧场", "", "00", "4", "/icon/cat04.png", "")));
        waitForText(list, "暂无商户信息");
        click(list, R.id.card_select_nearby);
        View areas = clickRow(popup("全部地区"), "全部地区");
        ListView districts = (ListView) areas.getRootView().findViewById(R.id.county);
        idleUntil("the districts of all areas", () -> districts.getAdapter().getCount() > 0);
        clickRow(districts, "全部商区");
        assertEquals("全部商区", text(list, R.id.card_select_nearby));
    }

    @Test
    public void merchantListsTakeARefreshAndTapsOnTheirHeaders() {
        HomePage home = cardTab();
        XListView cards = (XListView) home.findViewById(R.id.card_listview);
        int rows = cards.getAdapter().getCount();
        int asked = serverLog().split("queryFirstPageForCard").length;
        // A pull-to-refresh made of touch events: down at y 100, move to y 700, up at y 700.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            cards.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, 100 + step[1], 0));
        }
        // split gives one more piece per occurrence ("a X b X c" splits into 3), so a larger count
        // means a new first-page request.
        idleUntil("the refresh", () -> serverLog().split("queryFirstPageForCard").length > asked);
        settle();
        // The refreshed first page replaces the rows rather than being appended, so the row count
        // must be unchanged.
        assertEquals("the first page again replaces the merchants", rows, cards.getAdapter().getCount());

        // The list's header rows ("推荐商户", and "文化卡商户" on the home page) must take taps without
        // starting any screen.
        clickRow(home, "推荐商户");
        click(home, R.id.home_page);
        clickRow(home, "文化卡商户");
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    /** Welcome on a later start, the home screen, then the 文化卡 tab; waits for the caches. */
    static HomePage cardTab() {
        Context context = RuntimeEnvironment.getApplication();
        HomePage home = laterStart();
        LiteOrm orm = LiteOrm.newCascadeInstance(context, "jy.db");
        idleUntil("caches", () -> !orm.query(ShangQuan.class).isEmpty() && !orm.query(ShangQuanSub.class).isEmpty()
                && !orm.query(CardXingZhengQu.class).isEmpty() && !orm.query(CardShangQu.class).isEmpty());
        click(home, R.id.card_pager);
        idleUntil("merchants and categories", () -> texts(home).contains("墨韵") && texts(home).contains("全部分类"));
        return home;
    }

    /** The newest window (a popup) once it shows the text. */
    private static View popup(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The last of getViewRootNames is the window added most recently, which is the popup just
        // opened.
        Supplier<View> top = () -> windows.getRootView(windows.getViewRootNames()[windows.getViewRootNames().length - 1]);
        idleUntil("popup with " + text, () -> findText(top.get(), text) != null);
        return top.get();
    }
}
