/*
 * Robolectric tests for the Show tab: banners, type and sub-type filters, sorting, venue lists by
 * area and the two search screens. Each test gets the home page from showTab, which waits for the
 * jy.db type cache and for the tab's types, shows and venues. Rows are clicked through row or
 * clickRow, and popups are read through sortPopup. Asynchronous results are polled with the
 * Screens helpers waitForText and idleUntil.
 */
package com.symeria.activity.show;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.litesuits.orm.LiteOrm;
import com.symeria.activity.card.ActivityDaohang;
import com.symeria.ajframe.R;
import com.symeria.model.ShowShangQu;
import com.symeria.model.ShowXingZhengQu;
import com.symeria.model.TPerformType;
import com.symeria.sway.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Browse shows by type, venues by area, and search both, from the Show tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class BrowseShowsTest {

    @Test
    public void typeSubTypeSortToShowDetailAndVenueMap() {
        HomePage home = showTab();
        // Once showTab returns, the loading page must have been removed from the home page.
        assertFalse("the loading page stays over the venues", texts(home).contains("正在加载"));
        // the first banner (mod 03) links to a show
        ViewPager banners = (ViewPager) home.findViewById(R.id.show_viewPage);
        idleUntil("banners", () -> banners.getChildCount() > 0);
        // The pager's last child view is taken, not a position in the adapter.
        banners.getChildAt(banners.getChildCount() - 1).findViewById(R.id.home_banner_image).performClick();
        idleUntil("banner's show", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The banner's show opens its detail screen, which must name the show.
        assertTrue(texts(follow(home, ItemIntroduceActivity.class)).contains("话剧《胡同里的春天》"));

        // Position 1 of the type grid opens that type's show list, which must leave out a show of
        // another type.
        row((GridView) home.findViewById(R.id.show_gridview_layout), 1);
        ShowActivity shows = follow(home, ShowActivity.class);
        waitForText(shows, "话剧《胡同里的春天》");
        assertFalse(texts(shows).contains("新年交响音乐会"));

        // sub-types come from the jy.db cache
        click(shows, R.id.text_quanbu);
        // The popup is kept in a variable because it is reopened below, and its sub-type list is
        // read again.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView subs = (ListView) types.getContentView().findViewById(R.id.county);
        // Sub-types are filled from the jy.db cache after the popup opens, so they are polled.
        idleUntil("sub-types", () -> texts(subs).contains("歌剧"));
        row(subs, 1);
        waitForText(shows, "话剧《胡同里的春天》");
        // The filter button's label becomes the chosen sub-type.
        assertEquals("话剧", label(shows, R.id.text_quanbu));

        click(shows, R.id.text_quanbu);
        row((ListView) types.getContentView().findViewById(R.id.province), 0);
        // Choosing row 0 on the left refills the sub-type list; the list is polled until the
        // refill has rows.
        idleUntil("all sub-types", () -> subs.getAdapter().getCount() > 0);
        row(subs, 0);
        waitForText(shows, "芭蕾舞剧《天鹅湖》");
        click(shows, R.id.text_default);
        row((ListView) sortPopup().findViewById(R.id.card_shaixuan_sort_select), 1);
        // The reply comes in later, so the positions of the two titles in the screen text are
        // polled until the ballet comes first.
        idleUntil("sorted by grade", () -> texts(shows).indexOf("芭蕾舞剧《天鹅湖》") < texts(shows).indexOf("新年交响音乐会"));

        row((ListView) shows.findViewById(R.id.more_show_listview), 1);
        ItemIntroduceActivity item = follow(shows, ItemIntroduceActivity.class);
        String detail = texts(item);
        // Each string must appear somewhere in the detail screen's text; the message prints the
        // whole text on failure.
        for (String s : new String[]{"芭蕾舞剧《天鹅湖》", "星光音乐厅", "300-300元", "售票中", "北京市朝阳区建国门外大街8号"}) {
            assertTrue(detail, detail.contains(s));
        }
        click(item, R.id.venue_lin);
        ActivityDaohang map = follow(item, ActivityDaohang.class);
        // The map screen opened from the venue must show the venue's latitude.
        assertTrue(texts(map), texts(map).contains("纬度：39.9087"));
    }

    @Test
    public void sortAndFilterATypeWithoutShows() {
        HomePage home = showTab();
        // 曲苑杂坛 has no show, so its list gets no rows
        row((GridView) home.findViewById(R.id.show_gridview_layout), 5);
        ShowActivity shows = follow(home, ShowActivity.class);
        // Row 5 of the type grid is a type with no shows, and sorting and filtering it must still
        // end with the empty-list notice.
        waitForText(shows, "暂无演出信息");
        click(shows, R.id.text_default);
        row((ListView) sortPopup().findViewById(R.id.card_shaixuan_sort_select), 1);
        click(shows, R.id.text_quanbu);
        ListView subs = (ListView) sortPopup().findViewById(R.id.county);
        idleUntil("sub-types", () -> texts(subs).contains("相声"));
        row(subs, 1);
        // The label changes even though there are no shows, and the empty notice is waited for
        // again after the new request.
        assertEquals("相声", label(shows, R.id.text_quanbu));
        waitForText(shows, "暂无演出信息");
    }

    @Test
    public void venuesByAreaAndSortToTheirShows() {
        HomePage home = showTab();
        // The same jy.db is opened on the application context to watch both show-area tables.
        LiteOrm orm = LiteOrm.newCascadeInstance(RuntimeEnvironment.getApplication(), "jy.db");
        // The area popup reads these tables, so the venue list is opened only after both hold
        // rows.
        idleUntil("area caches", () -> !orm.query(ShowXingZhengQu.class).isEmpty() && !orm.query(ShowShangQu.class).isEmpty());
        click(home, R.id.show_changguan_title);
        MoreVenuesActivity more = follow(home, MoreVenuesActivity.class);
        waitForText(more, "北辰剧场");
        assertFalse("the loading page stays over the venues", texts(more).contains("正在加载"));

        // 西城区 / 西单 has no venue: the screen says so
        pickArea(more, "西城区", "西单");
        // The empty-venue notice shows that an area with no venues is handled on screen.
        waitForText(more, "暂无场馆信息");
        pickArea(more, "东城区", "王府井");
        waitForText(more, "城市大剧院");
        // The 王府井 filter must leave out a venue outside that area.
        assertFalse(texts(more).contains("星光音乐厅"));
        assertEquals("王府井", label(more, R.id.txt_quanbu));

        click(more, R.id.txt_default);
        row((ListView) sortPopup().findViewById(R.id.card_shaixuan_sort_select), 2);
        // Row 2 of the sort popup is the score sort, and the label shows its name at once.
        assertEquals("评分最高", label(more, R.id.txt_default));
        waitForText(more, "城市大剧院");
        row((ListView) more.findViewById(R.id.more_venues_listview), 1);
        // Row 1 of the sorted venue list opens that venue's show screen.
        VenueShowActivity venue = follow(more, VenueShowActivity.class);
        waitForText(venue, "亲子剧《森林大冒险》");
        assertFalse("the loading page stays over the shows", texts(venue).contains("正在加载"));
        assertTrue(texts(venue).contains("话剧《胡同里的春天》"));
        // The venue's screen lists only its own shows, so a show held elsewhere must be missing.
        assertFalse(texts(venue).contains("芭蕾舞剧《天鹅湖》"));
        row((ListView) venue.findViewById(R.id.venue_show_listview), 1);
        ItemIntroduceActivity item = follow(venue, ItemIntroduceActivity.class);
        assertTrue(texts(item).contains("话剧《胡同里的春天》"));
    }

    @Test
    public void nearestFirstStaysWhenTheAreaChanges() {
        HomePage home = showTab();
        // the user stands at 北辰剧场, the last venue of the default order
        home.getSharedPreferences("jylocal", Context.MODE_PRIVATE).edit()
                .putString("lat", "39.9926").putString("lng", "116.3377").commit();
        click(home, R.id.show_changguan_title);
        // The location saved above is read by the venue list for the distance sort.
        MoreVenuesActivity more = follow(home, MoreVenuesActivity.class);
        waitForText(more, "北辰剧场");
        click(more, R.id.txt_default);
        row((ListView) sortPopup().findViewById(R.id.card_shaixuan_sort_select), 1);
        idleUntil("nearest first", () -> nearestFirst(more));
        // Picking the all-areas rows reloads the list; the distance sort must stay both in its
        // label and in the order.
        pickArea(more, "全部地区", "全部商区");
        waitForText(more, "星光音乐厅");
        assertEquals("距离最近", label(more, R.id.txt_default));
        assertTrue(texts(more), nearestFirst(more));
    }

    @Test
    public void searchShowsAndVenues() {
        HomePage home = showTab();
        // The magnifier is the right button inside the tab's top bar.
        home.findViewById(R.id.show_topBar).findViewById(R.id.rightButton).performClick();
        ResearchShowActivity search = follow(home, ResearchShowActivity.class);
        waitForText(search, "春风十里·群星演唱会");
        assertFalse("the loading page stays over the shows", texts(search).contains("正在加载"));
        search("", search);
        // An empty key is refused with an error on the field, not with a request.
        assertEquals("关键字不能为空", ((EditText) search.findViewById(R.id.search_edit)).getError().toString());
        search("芭蕾", search);
        idleUntil("search result", () -> !texts(search).contains("春风十里·群星演唱会")
                && texts(search).contains("芭蕾舞剧《天鹅湖》"));
        row((ListView) search.findViewById(R.id.recommend_listview), 1);
        assertTrue(texts(follow(search, ItemIntroduceActivity.class)).contains("芭蕾舞剧《天鹅湖》"));

        // the magnifier of a type's list opens the show search too
        row((GridView) home.findViewById(R.id.show_gridview_layout), 0);
        ShowActivity shows = follow(home, ShowActivity.class);
        click(shows, R.id.rightButton);
        // The show list's magnifier opens the same search screen, with the show-search title.
        ResearchShowActivity fromList = follow(shows, ResearchShowActivity.class);
        waitForText(fromList, "演出搜索");

        click(home, R.id.show_changguan_title);
        MoreVenuesActivity more = follow(home, MoreVenuesActivity.class);
        click(more, R.id.rightButton);
        ResearchShowActivity venues = follow(more, ResearchShowActivity.class);
        // Opened from the venue list, the search screen shows the venue-search title and lists
        // venues.
        waitForText(venues, "场馆搜索");
        waitForText(venues, "星光音乐厅");
        search("剧", venues);
        // Venues are polled until the unmatched one drops out and a matching one appears.
        idleUntil("venue result", () -> !texts(venues).contains("星光音乐厅") && texts(venues).contains("北辰剧场"));
        assertFalse("the loading page stays over the venues", texts(venues).contains("正在加载"));
        row((ListView) venues.findViewById(R.id.recommend_listview), 1);
        assertTrue(texts(follow(venues, VenueShowActivity.class)).contains("场馆演出"));
        search("不存在的场馆", venues);
        // A key with no match shows the no-results notice.
        waitForText(venues, "暂无相关信息");
    }

    private static HomePage showTab() {
        Context context = RuntimeEnvironment.getApplication();
        // The type cache must hold rows before the Show pager is clicked; the tab is then awaited
        // by its heading and by one type, show and venue.
        HomePage home = laterStart();
        LiteOrm orm = LiteOrm.newCascadeInstance(context, "jy.db");
        idleUntil("type cache", () -> !orm.query(TPerformType.class).isEmpty());
        click(home, R.id.show_pager);
        waitForText(home, "推荐场馆");
        idleUntil("types, shows and venues", () -> texts(home).contains("话剧歌剧")
                && texts(home).contains("春风十里·群星演唱会") && texts(home).contains("城市大剧院"));
        return home;
    }

    /** The area popup lists the districts, then the business areas of the district picked, each from jy.db on a thread. */
    private static void pickArea(MoreVenuesActivity more, String area, String district) {
        // Both the area list and the district list are in the latest popup, which is looked up
        // again before each click.
        click(more, R.id.txt_quanbu);
        for (String name : new String[] {area, district}) {
            // The first name is clicked in the province list and the second in the county list,
            // which fills once an area is picked.
            ListView list = sortPopup().findViewById(name.equals(area) ? R.id.province : R.id.county);
            clickRow(list, name);
        }
    }

    /** 北辰剧场, 城市大剧院, 星光音乐厅: the venues by distance from 北辰剧场. */
    private static boolean nearestFirst(MoreVenuesActivity more) {
        String shown = texts(more);
        // The far venue must be on screen, and the three names must appear in this order in the
        // screen text.
        return shown.contains("星光音乐厅") && shown.indexOf("北辰剧场") < shown.indexOf("城市大剧院")
                && shown.indexOf("城市大剧院") < shown.indexOf("星光音乐厅");
    }

    private static View sortPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void search(String key, ResearchShowActivity screen) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(key);
        click(screen, R.id.btn_search);
    }

    private static String label(android.app.Activity screen, int id) {
        return text(screen, id);
    }

    static void row(AbsListView list, int position) {
        // getView with a null convertView builds a fresh row for the position, so the click does
        // not need that row to be on screen.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // settle runs the work the click queued before the caller looks at the next screen.
        settle();
    }
}
