/*
 * Robolectric tests that drive the app from the Welcome activity, through the first-run guide, to
 * HomePage and the screens it opens. The helpers `open`, `follow`, `click`, `idleUntil`, `settle`
 * and `waitForText` come from the statically imported Screens class. They are chained so that each
 * activity a step starts is picked up and checked in turn. The tests share two preference files
 * with the app: "jyinfo", whose "no" value decides whether the guide is shown, and "jylocal",
 * which holds the saved location. They also share the LiteOrm database "jy.db" that the app fills
 * with cached area and type lists. The private helpers at the end read views, preferences and
 * cached rows, or feed touch and key events to a view and then idle the main looper.
 */
package com.symeria.sway;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.orm.LiteOrm;
import com.symeria.activity.advisory.HomeAdvisoryActivity;
import com.symeria.activity.card.ActivityShopDetail;
import com.symeria.activity.movie.ActivityMovieSelect;
import com.symeria.activity.show.ItemIntroduceActivity;
import com.symeria.activity.show.ShowActivity;
import com.symeria.activity.user.LoginActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.model.CardShangQu;
import com.symeria.model.CardXingZhengQu;
import com.symeria.model.QueryAllAreaParam;
import com.symeria.model.ShangQu;
import com.symeria.model.ShangQuan;
import com.symeria.model.ShangQuanSub;
import com.symeria.model.ShowShangQu;
import com.symeria.model.ShowXingZhengQu;
import com.symeria.model.TAppVersion;
import com.symeria.model.TPerformType;
import com.symeria.view.welcome.ExampleGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The start, the first-run guide, the caches and the home screen. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")  // tall enough to lay out every merchant row of Home
public class StartTest {

    /**
     * The Robolectric application, used to reach the same preference files and database that the
     * app writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        // Each test starts logged out, so the avatar tap in homeScreenOpensWhatItShows leads to
        // LoginActivity rather than to the "my" tab.
        Config.setUserObj(null);
    }

    @Test
    public void firstRunShowsGuideThenHomeWithBackendData() {
        // With nothing stored under "no" in "jyinfo", the start goes to the guide, not to
        // HomePage.
        ExampleGuideActivity guide = follow(open(Welcome.class), ExampleGuideActivity.class);
        System.out.println("== first run: " + guide.getClass().getSimpleName() + "\n" + texts(guide));
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        // The guide's button is tapped only after its pager has been moved to the third page
        // (index 2).
        clickText(guide, "立即体验");
        HomePage home = follow(guide, HomePage.class);
        // Leaving the guide stores 1 under "no"; the later start at the end of this test relies on
        // it to skip the guide.
        assertEquals(1, prefs("jyinfo").getInt("no", 0));

        waitForParts(home);
        System.out.println("== home: " + home.getClass().getSimpleName() + "\n" + texts(home));
        String shown = texts(home);
        // The home banner pager is expected to hold exactly three banners.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.home_viewpager)).getAdapter().getCount());
        for (String text : new String[] {"星河回响", "长街少年", "雪山信使", "演唱会", "体育赛事", "全部", "墨韵", "光影"}) {
            assertTrue(text, shown.contains(text));
        }
        assertFalse("the loading page is gone", shown.contains("正在加载"));
        // No dialog at all means the update check found nothing to offer.
        assertNull("the backend's version is this build's: no update dialog", ShadowAlertDialog.getLatestAlertDialog());

        // The fix arrives asynchronously, so the main looper is idled until a latitude is saved
        // before the values are compared.
        idleUntil("location", () -> prefs("jylocal").getString("lat", null) != null);
        assertEquals("39.9042", prefs("jylocal").getString("lat", null));
        assertEquals("116.4074", prefs("jylocal").getString("lng", null));
        // Opens the database file the app caches into, so its tables can be read back through
        // column().
        LiteOrm orm = LiteOrm.newCascadeInstance(context, "jy.db");
        // Each of the nine cached tables must hold one known row before the condition is met. Each
        // table is loaded on its own, so all nine are checked together in one wait.
        idleUntil("the nine caches", () -> column(orm, CardShangQu.class, "getDisplay1").contains("五道口")
                && column(orm, CardXingZhengQu.class, "getDisplay1").contains("海淀区")
                && column(orm, QueryAllAreaParam.class, "getDisplay1").contains("东城区")
                && column(orm, ShangQu.class, "getDisplay1").contains("王府井")
                && column(orm, ShowXingZhengQu.class, "getDisplay1").contains("朝阳区")
                && column(orm, ShowShangQu.class, "getDisplay1").contains("国贸")
                && column(orm, ShangQuan.class, "getDisplay1").contains("书店文具")
                && column(orm, ShangQuanSub.class, "getDisplay1").contains("画材文具")
                && column(orm, TPerformType.class, "getTypeName").contains("交响乐"));

        // a later start goes straight to the home screen
        follow(open(Welcome.class), HomePage.class);
    }

    @Test
    public void homeScreenOpensWhatItShows() {
        // Marks the guide as seen, so Welcome goes straight to HomePage.
        prefs("jyinfo").edit().putInt("no", 1).commit();
        HomePage home = follow(open(Welcome.class), HomePage.class);
        waitForParts(home);

        // Banners are tapped in order 0, 1, 2. Each opens a different kind of screen: a movie, a
        // show item and a bulletin.
        tapBanner(home, 0);
        waitForText(follow(home, ActivityMovieSelect.class), "星河回响");
        tapBanner(home, 1);
        waitForText(follow(home, ItemIntroduceActivity.class), "春风十里·群星演唱会");
        tapBanner(home, 2);
        HomeAdvisoryActivity bulletin = follow(home, HomeAdvisoryActivity.class);
        waitForText(bulletin, "暑期观影季开幕");
        // The bulletin body is rendered as a Spanned text. Its picture must appear as exactly one
        // ImageSpan whose drawable has the image's size.
        Spanned body = (Spanned) ((TextView) bulletin.findViewById(R.id.advisory_txtContent)).getText();
        ImageSpan[] pictures = body.getSpans(0, body.length(), ImageSpan.class);
        assertEquals("the picture of the body", 1, pictures.length);
        assertEquals("the stub's 160 x 120 image", new Rect(0, 0, 160, 120), pictures[0].getDrawable().getBounds());

        click(home, 10000001);  // the second hot movie's poster
        waitForText(follow(home, ActivityMovieSelect.class), "长街少年");
        GridView types = (GridView) home.findViewById(R.id.showTitle_images);
        // Clicking grid position 1 opens ShowActivity. The TPerformType it passes under "ShowMenu"
        // must be the second type.
        types.performItemClick(types.getChildAt(1), 1, 1);
        ShowActivity show = follow(home, ShowActivity.class);
        assertEquals("话剧歌剧", ((TPerformType) show.getIntent().getSerializableExtra("ShowMenu")).getTypeName());
        ListView merchants = (ListView) home.findViewById(R.id.home_list);
        // A merchant row found by its text opens that shop's detail screen.
        clickRow(merchants, "墨韵");
        waitForText(follow(home, ActivityShopDetail.class), "墨韵画材馆");

        // Each "more" link, and each bottom tab, switches the highlighted tab; shownTab reads
        // which label is highlighted.
        click(home, R.id.newMovieTitle_more);
        assertEquals("电影", shownTab(home));
        click(home, R.id.showTitle_more);
        assertEquals("演出", shownTab(home));
        click(home, R.id.CardTitle_more);
        assertEquals("文化卡", shownTab(home));
        click(home, R.id.my);
        assertEquals("我的", shownTab(home));
        click(home, R.id.home_page);
        assertEquals("首页", shownTab(home));

        View avatar = home.findViewById(R.id.home_topBar).findViewById(R.id.rightButton);
        // Logged out, the avatar opens LoginActivity; after logIn the same avatar switches to the
        // "my" tab instead.
        avatar.performClick();
        follow(home, LoginActivity.class);
        logIn("13900000000", "test888");
        avatar.performClick();
        settle();
        assertEquals("我的", shownTab(home));

        // The first Back only shows a toast and leaves the process alive; the second Back kills
        // it.
        pressBack(home);
        waitForToast("再按一次退出程序");
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        pressBack(home);
        assertTrue("the second Back ends the app", ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aRecreatedHomeShowsOneTabAtATime() {
        prefs("jyinfo").edit().putInt("no", 1).commit();
        // The intent Welcome started is reused, so the controller builds HomePage directly and can
        // recreate it later.
        Intent start = shadowOf(open(Welcome.class)).getNextStartedActivity();
        ActivityController<HomePage> controller = Robolectric.buildActivity(HomePage.class, start).setup();
        HomePage first = controller.get();
        waitForParts(first);
        // The movie tab is opened and loaded before recreate(), so that both the home and movie
        // tabs exist when the activity is rebuilt.
        click(first, R.id.movie_pager);
        idleUntil("the movie tab", () -> texts(first.findViewById(R.id.movie_listview)).contains("长街少年")
                && ((ViewPager) first.findViewById(R.id.movie_viewPage)).getAdapter() != null);
        HomePage home = controller.recreate().get();
        settle();
        // After recreation only one tab view may be visible, both at once and after switching tabs
        // again.
        assertEquals(1, shownFragments(home));
        click(home, R.id.movie_pager);
        assertEquals(1, shownFragments(home));
    }

    /**
     * Counts the visible direct children of the frame that holds the tab views. Hidden tabs still
     * count as children but not as shown.
     */
    private static int shownFragments(HomePage home) {
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.framelayout);
        int shown = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void homeRefreshHeaderShowsOnlyWhenPulledAndARefreshShowsTheFirstPageOnce() {
        prefs("jyinfo").edit().putInt("no", 1).commit();
        HomePage home = follow(open(Welcome.class), HomePage.class);
        waitForParts(home);
        ListView merchants = (ListView) home.findViewById(R.id.home_list);
        // The row count before the pull is kept, so the refresh can be checked for duplicated
        // rows.
        int rows = merchants.getAdapter().getCount();
        // Child 0 of the list is its refresh header, which has zero height until pulled.
        assertEquals("the refresh header takes no room at rest", 0, merchants.getChildAt(0).getHeight());

        // A one-element array, because the anonymous observer can only set a field of an
        // effectively final variable.
        boolean[] refreshed = {false};
        merchants.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // Down at y=100, then a move to y=400: a 300-pixel drag that must expand the header and
        // show the release prompt.
        touch(merchants, MotionEvent.ACTION_DOWN, 100);
        touch(merchants, MotionEvent.ACTION_MOVE, 400);
        assertTrue(merchants.getChildAt(0).getHeight() > 0 && texts(merchants).contains("松开刷新数据"));
        touch(merchants, MotionEvent.ACTION_UP, 400);
        idleUntil("the refreshed merchants", () -> refreshed[0]);
        // An unchanged count means the refreshed first page replaced the rows instead of being
        // appended to them.
        assertEquals("each merchant once", rows, merchants.getAdapter().getCount());
        // Once the refresh is done, the header collapses back to zero height.
        assertEquals(0, merchants.getChildAt(0).getHeight());
    }

    @Test
    public void guideLeftByBackCountsAsSeenAndEachStartRenewsTheCachesButKeepsTheFirstFix() {
        LiteOrm orm = LiteOrm.newCascadeInstance(context, "jy.db");
        // A stale type row is saved before the start, so the check below can show that the start
        // replaces the cached table.
        orm.save(Collections.singletonList(new TPerformType("T99", "旧类型", "")));
        Welcome welcome = open(Welcome.class);
        ExampleGuideActivity guide = follow(welcome, ExampleGuideActivity.class);
        // Leaving the guide with Back must still record it as seen and continue to HomePage.
        pressBack(guide);
        follow(guide, HomePage.class);
        assertEquals(1, prefs("jyinfo").getInt("no", 0));

        idleUntil("perform types", () -> column(orm, TPerformType.class, "getTypeName").contains("演唱会"));
        assertFalse("the start drops the old cache", column(orm, TPerformType.class, "getTypeName").contains("旧类型"));

        // only the first fix is kept
        idleUntil("location", () -> prefs("jylocal").getString("lat", null) != null);
        // A different latitude is set for the client's next fix; clearing it in finally stops it
        // reaching later tests in the same JVM.
        System.setProperty("location.lat", "31.2304");
        try {
            welcome.mLocClient.start();  // the client's next fix
            settle();
        } finally {
            System.clearProperty("location.lat");
        }
        // The second fix must not overwrite the first one saved.
        assertEquals("39.9042", prefs("jylocal").getString("lat", null));
    }

    @Test
    public void theFirstFixIsSavedThoughWelcomeIsDestroyedBeforeIt() {
        // Welcome is destroyed right after onCreate, yet the location that arrives afterwards must
        // still be saved.
        Robolectric.buildActivity(Welcome.class).create().destroy();  // it finishes itself in onCreate
        idleUntil("location", () -> prefs("jylocal").getString("lat", null) != null);
    }

    @Test
    public void anotherVersionOnTheBackendAsksToUpdate() throws Exception {
        prefs("jyinfo").edit().putInt("no", 1).commit();
        HomePage home = follow(open(Welcome.class), HomePage.class);
        waitForText(home, "书香文化");
        // The fragment shown in the frame holds a private Handler field named "handler", reached
        // by reflection so that a version reply can be delivered to it.
        Object fragment = home.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        Field field = fragment.getClass().getDeclaredField("handler");
        field.setAccessible(true);
        // The download URL carries a leading and a trailing space, and the notes are separated by
        // "|". The dialog must show the notes on separate lines, and the view intent must use the
        // trimmed URL.
        TAppVersion version = new TAppVersion(130, "symeria_1.3.0", "1",
                " http://app.mall.example/BYFrontMobile/download/symeria_1.3.0.apk ", "1", 0, "", "1.新增演出选座|2.修复已知问题");
        ((Handler) field.get(fragment)).sendMessage(Message.obtain(null, 14, version));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新(symeria_1.3.0)", shadowOf(dialog).getTitle().toString());
        assertEquals("1.新增演出选座\n2.修复已知问题", shadowOf(dialog).getMessage().toString());
        // The positive button must start an ACTION_VIEW intent for the download link.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.mall.example/BYFrontMobile/download/symeria_1.3.0.apk", download.getDataString());
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The values one getter gives for every row of a cached table. */
    private static List<String> column(LiteOrm orm, Class<?> table, String getter) {
        // Calls the named no-argument getter on every row of the table. String.valueOf turns a
        // null value into "null" rather than failing.
        List<String> values = new ArrayList<>();
        try {
            for (Object row : orm.query(table)) {
                values.add(String.valueOf(table.getMethod(getter).invoke(row)));
            }
        } catch (ReflectiveOperationException e) {
            // A missing getter or a failed call fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
        return values;
    }

    /** Waits for the parts of the home screen, each loaded by its own request: merchants, hot movies, show types, banners. */
    private static void waitForParts(HomePage home) {
        // All four conditions must hold together; each part of the screen fills in at its own
        // time.
        idleUntil("the home screen's parts", () -> texts(home).contains("书香文化") && texts(home).contains("雪山信使")
                && texts(home).contains("体育赛事") && ((ViewPager) home.findViewById(R.id.home_viewpager)).getAdapter() != null);
    }

    /** Shows the banner at this position, taps its picture and waits for the screen it opens. */
    private static void tapBanner(HomePage home, int position) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_viewpager);
        // No smooth scroll, so the pager jumps straight to the page.
        pager.setCurrentItem(position, false);
        settle();  // also lets the tap-twice guard (500 ms) pass
        // The pager keeps neighbouring pages as children too. The current page is the child whose
        // left edge equals the pager's scrollX; for example, with width W, position 1 sits at left
        // W when scrollX is W.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).findViewById(R.id.home_banner_image).performClick();
            }
        }
        // The started activity is only peeked at, leaving it queued for the caller's follow().
        idleUntil("the screen of banner " + position, () -> shadowOf(home).peekNextStartedActivity() != null);
    }

    /** The label of the highlighted bottom tab. */
    private static String shownTab(HomePage home) {
        // A tab counts as highlighted when its label is drawn in R.color.red.
        int red = home.getResources().getColor(R.color.red);
        String shown = null;
        for (int id : new int[] {R.id.homepage_text, R.id.movie_text, R.id.show_text, R.id.card_text, R.id.my_text}) {
            TextView label = (TextView) home.findViewById(id);
            if (label.getCurrentTextColor() == red) {
                // Fails if more than one label is red; returns null if none is.
                assertNull("one tab highlighted", shown);
                shown = label.getText().toString();
            }
        }
        return shown;
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are the same; x is fixed at 100 and only y varies. The looper
        // is idled afterwards so that any posted work runs.
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up of Back are dispatched, so the activity sees a complete key
        // press whichever event it reacts to.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
