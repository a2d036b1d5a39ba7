/*
 * Robolectric tests that walk the movie screens from the home page's movie tab to a cinema's show
 * list, checking lists, sorting, area filters and the jy.db area caches along the way. Each step
 * clicks a view or a row, then polls the main looper through the Screens helpers (idleUntil,
 * waitForText) until the backend's reply is on screen. follow turns the intent the previous screen
 * started into the next screen. The steps have to run in that order. The jy.db tables are shared
 * by all screens: one screen drops and refills them, and later steps depend on that. movieTab is
 * package-private because MovieTicketTest starts its purchases from it.
 */
package com.symeria.activity.movie;

import static com.symeria.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.litesuits.orm.LiteOrm;
import com.symeria.ajframe.R;
import com.symeria.model.MovieForYingYuan;
import com.symeria.model.MovieShangQu;
import com.symeria.model.MovieXingZhengQu;
import com.symeria.model.QueryAllAreaParam;
import com.symeria.model.ShangQu;
import com.symeria.model.TCoreMovieShowForPage;
import com.symeria.sway.HomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Hot movies → the cinemas showing one, and all cinemas → a cinema's films, dates and shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MovieBrowseTest {

    @Test
    public void hotMoviesLeadToTheCinemasShowingThem() {
        // movieTab returns only once a film title is on the tab, so the hot list already holds its
        // first reply when it is read here.
        HomePage home = movieTab();
        ListView hot = (ListView) home.findViewById(R.id.movie_listview);
        String movies = texts(hot);
        // The message argument is the whole list text, so a failure shows which films were listed.
        assertTrue(movies, movies.contains("星河回响") && movies.contains("长街少年") && !movies.contains("海底的灯"));
        // findText returns null once no view in the window still holds the loading text.
        assertNull("the loading page stays over the list", findText(home.getWindow().getDecorView(), "正在加载..."));

        // a movie banner (mod 02) opens its movie
        ViewPager banners = (ViewPager) home.findViewById(R.id.movie_viewPage);
        // The banner image is clicked only after the adapter has exactly two pages; an earlier
        // click could find no image view.
        idleUntil("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        banners.findViewById(R.id.home_banner_image).performClick();
        // peekNextStartedActivity leaves the started intent in place, so follow can still take it
        // on the next line.
        idleUntil("banner movie", () -> shadowOf(home).peekNextStartedActivity() != null);
        ActivityMovieSelect bannerMovie = follow(home, ActivityMovieSelect.class);
        waitForText(bannerMovie, "蓝鲸影城(中关村店)");
        assertTrue(texts(bannerMovie).contains("雪山信使"));
        // its area caches are saved before the next movie screen drops and refills them
        idleUntil("banner movie caches", () -> bannerMovie.findViewById(R.id.movie_select_movieinfo).isEnabled()
                && bannerMovie.findViewById(R.id.movie_select_select).isEnabled());

        // clickRow clicks the hot-list row whose text holds this title; the new screen only shows
        // cinemas for that film.
        clickRow(hot, "长街少年");
        ActivityMovieSelect select = follow(home, ActivityMovieSelect.class);
        ListView cinemas = (ListView) select.findViewById(R.id.movie_select_listview);
        waitForText(select, "银幕时代影城(三里屯店)");
        // names keeps the first two characters of every line ending in 店), so this is the default
        // order of the two cinemas showing the film.
        assertEquals("光影 银幕 ", names(cinemas));
        assertFalse("the loading page stays over the cinemas", texts(select).contains("正在加载"));

        click(select, R.id.movie_select_sort);
        clickRow((ListView) popup().findViewById(R.id.card_shaixuan_sort_select), "评分最高");
        // The re-sort shows up only after the click is handled, so the names are polled rather
        // than asserted at once.
        idleUntil("sorted by score", () -> names(cinemas).equals("银幕 光影 "));

        // the pickers offer only the areas of the cinemas showing it, from the jy.db caches
        LiteOrm orm = LiteOrm.newSingleInstance(select, "jy.db");
        // The wait requires these exact counts so that this film's cinemas have refilled both
        // tables; opening the picker earlier could list the banner movie's areas instead.
        idleUntil("caches", () -> orm.query(MovieXingZhengQu.class).size() == 3 && orm.query(MovieShangQu.class).size() == 2);
        click(select, R.id.movie_select_local);
        View areas = popup();
        ListView regions = (ListView) areas.findViewById(R.id.province);
        ListView districts = (ListView) areas.findViewById(R.id.county);
        // The region list begins with its all-areas row, followed by the regions read from the
        // cache.
        idleUntil("areas", () -> texts(regions).equals("全部地区\n东城区\n朝阳区\n"));
        clickRow(regions, "朝阳区");
        // The district list is read straight after the region click, without polling, and holds
        // the all-districts row plus the one district of that region.
        assertEquals("全部商区\n三里屯\n", texts(districts));
        clickRow(districts, "三里屯");
        idleUntil("filtered", () -> names(cinemas).equals("银幕 "));
        // After filtering, the area button shows the chosen district in place of its default
        // label.
        assertEquals("三里屯", text(select, R.id.movie_select_local));

        clickRow(cinemas, "银幕时代影城(三里屯店)");
        ActivityMovieShowYingYuan cinema = follow(select, ActivityMovieShowYingYuan.class);
        // A show time appearing means the cinema screen's first page of shows has arrived, so the
        // header can be checked next.
        waitForText(cinema, "16:00");
        assertTrue(texts(cinema).contains("地址:北京市朝阳区三里屯路19号B1"));
        assertEquals("长街少年", text(cinema, R.id.movie_show_yingyuan_name));
    }

    @Test
    public void cinemasLeadToTheShowsOfAFilmOnADate() {
        HomePage home = movieTab();
        // the start's fill of the two area caches that the cinema screen drops and fills again
        LiteOrm orm = LiteOrm.newSingleInstance(home, "jy.db");
        // This waits for the start's own fill first; otherwise the later checks for 5 and 8 rows
        // could pass on the start's data before the cinema screen has refilled the tables.
        idleUntil("the start's caches", () -> !orm.query(QueryAllAreaParam.class).isEmpty() && !orm.query(ShangQu.class).isEmpty());
        click(home, R.id.movie_btn_yingyuan);
        ActivityYingyuan cinemas = follow(home, ActivityYingyuan.class);
        ListView list = (ListView) cinemas.findViewById(R.id.movie_yingyuan_listview);
        waitForText(cinemas, "蓝鲸影城(中关村店)");
        // This is the unsorted order of all four cinemas; names skips address and score lines.
        assertEquals("光影 星空 银幕 蓝鲸 ", names(list));
        assertFalse("the loading page stays over the cinemas", texts(cinemas).contains("加载数据中"));
        assertTrue("a grade of 92 shows as 10.0", texts(list).contains("评分：10.0"));

        click(cinemas, R.id.ll_sort);
        clickRow((ListView) popup().findViewById(R.id.card_shaixuan_sort_select), "评分最高");
        // After choosing the score sort, the list is polled until the new order is shown, because
        // the reply comes back later.
        idleUntil("sorted by score", () -> names(list).equals("银幕 光影 星空 蓝鲸 "));

        idleUntil("caches", () -> orm.query(QueryAllAreaParam.class).size() == 5 && orm.query(ShangQu.class).size() == 8);
        click(cinemas, R.id.ll_quyu);
        View areas = popup();
        ListView districts = (ListView) areas.findViewById(R.id.county);
        clickRow((ListView) areas.findViewById(R.id.province), "西城区");
        // The district rows appear only after the region click is handled, so they are polled.
        idleUntil("districts", () -> texts(districts).equals("全部商区\n西单\n金融街\n"));
        clickRow(districts, "西单");
        idleUntil("filtered", () -> names(list).equals("星空 "));
        assertEquals("西单", text(cinemas, R.id.txt_quyu));

        clickRow(list, "星空影院(西单店)");
        ActivityMovieShowYingYuan cinema = follow(cinemas, ActivityMovieShowYingYuan.class);
        ListView shows = (ListView) cinema.findViewById(R.id.listView);
        // A late show time means the show list for the first film and date is on screen.
        waitForText(cinema, "20:00");
        String header = texts(cinema);
        assertTrue(header, header.contains("地址:北京市西城区西单北大街120号6层") && header.contains("电话:010-66010001")
                && header.contains("星河回响") && header.contains("雪山信使"));
        assertEquals("8.2", text(cinema, R.id.movie_show_yingyuan_score));
        // texts joins the row views with newlines, so this must match one whole show row in field
        // order and then the start of the next row.
        assertTrue(texts(shows).contains("11:00\n散场时间12:58\n国语\n1号厅\n3D\n50\n15:00"));
        // shows() finds the date buttons under ids counted up from 100000000, so this id exists
        // only when a third date is shown.
        assertTrue("three dates", cinema.findViewById(100000002) != null);

        // another film: its own dates and shows
        cinema.findViewById(10000001).performClick();
        // A show time belonging only to the second film shows that its shows replaced the first
        // film's.
        waitForText(cinema, "13:30");
        assertEquals("雪山信使", text(cinema, R.id.movie_show_yingyuan_name));
        assertEquals("9.0", text(cinema, R.id.movie_show_yingyuan_score));
        // The second button must be there and the third gone, since this film has only two dates.
        idleUntil("two dates", () -> cinema.findViewById(100000001) != null && cinema.findViewById(100000002) == null);

        // another date: the shows of that date
        Button second = (Button) cinema.findViewById(100000001);
        second.performClick();
        // Item 1 is read, so the wait also needs more than two items; getStringDate formats its
        // show date to compare it with the button label.
        idleUntil("shows of " + second.getText(), () -> shows.getCount() > 2 && ActivityMovieShowYingYuan.getStringDate(
                ((TCoreMovieShowForPage) shows.getItemAtPosition(1)).getShowDate()).equals(second.getText().toString()));
    }

    @Test
    public void tapsBeforeTheFirstShowsAndAnEmptyDateReplyKeepTheCinemaPage() {
        // a date tapped once the dates show, before the first shows arrive
        ActivityMovieShowYingYuan cinema = datesShown("F003");
        // The second date is tapped while the first shows may still be pending; the test passes if
        // that film's shows still appear.
        cinema.findViewById(100000001).performClick();
        waitForText(cinema, "16:00");

        // a poster tapped then: only the new film's own first date is asked for
        ActivityMovieShowYingYuan other = datesShown("F003");
        // The private dateList field is read by reflection to get F003's first date before the
        // poster is tapped.
        String oldFirst = ReflectionHelpers.<List<String>>getField(other, "dateList").get(0);
        // The log length is recorded so that only requests logged after the tap are searched.
        int before = serverLog().length();
        other.findViewById(10000001).performClick();
        waitForText(other, "10:30");
        assertEquals("星河回响", text(other, R.id.movie_show_yingyuan_name));
        // The searched query string has the same filmId, pageSize and showDate form as the logged
        // show requests.
        assertFalse("shows asked for the old film's first date",
                serverLog().substring(before).contains("filmId=F001&pageSize=10&showDate=" + oldFirst));

        // a date reply with no dates
        Handler handler = ReflectionHelpers.getField(other, "handler");
        // Message 11 with an empty list goes straight to the activity's own handler, and settle
        // lets it be handled.
        handler.sendMessage(Message.obtain(handler, 11, new ArrayList<String>()));
        settle();
        // The first date button's id must be missing, so the empty reply leaves no date buttons.
        assertNull("no date buttons", other.findViewById(100000000));
    }

    @Test
    public void aFailedFilmListLetsItsThreadEnd() {
        MovieForYingYuan unknown = new MovieForYingYuan();
        // C999 is a cinema id the backend rejects, which leads to the toast waited for below.
        unknown.setCinemaId("C999");
        unknown.setCinemaContact("");
        open(ActivityMovieShowYingYuan.class, new Intent().putExtra("yingYuan", unknown));
        waitForToast("影院不存在");
        // Every live thread's stack is searched for a frame of the activity's class; the wait ends
        // only when no thread still runs its code.
        idleUntil("the film list thread ends", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(trace -> Arrays.toString(trace).contains(ActivityMovieShowYingYuan.class.getName())));
    }

    /** 光影 (C001) with the film first, once its dates show and before its first shows are handled. */
    private static ActivityMovieShowYingYuan datesShown(String film) {
        MovieForYingYuan yingYuan = new MovieForYingYuan();
        yingYuan.setCinemaId("C001");
        yingYuan.setCinemaContact("");
        // The film extra chooses which film the cinema screen opens with.
        ActivityMovieShowYingYuan cinema = open(ActivityMovieShowYingYuan.class,
                new Intent().putExtra("yingYuan", yingYuan).putExtra("film", film));
        // The method returns as soon as the first date button exists, before the first shows are
        // handled, so callers can tap in that window.
        idleUntil("dates", () -> cinema.findViewById(100000000) != null);
        return cinema;
    }

    static HomePage movieTab() {
        // laterStart is a Screens helper that returns the home page; the movie pager is then
        // opened, and a film title is waited for.
        HomePage home = laterStart();
        click(home, R.id.movie_pager);
        waitForText(home, "雪山信使");
        return home;
    }

    private static View popup() {
        // The latest popup the application has shown, whichever view opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The first two letters of the cinema names the list shows, in order. */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (String line : texts(list).split("\n")) {
            if (line.endsWith("店)")) {
                // For example, the line 蓝鲸影城(中关村店) adds 蓝鲸 and a space; address and score lines do
                // not end in 店) and are skipped.
                out.append(line, 0, 2).append(' ');
            }
        }
        return out.toString();
    }

}
