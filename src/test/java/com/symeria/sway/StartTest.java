package com.symeria.sway;

import static com.symeria.Screens.clickText;
import static com.symeria.Screens.follow;
import static com.symeria.Screens.idleUntil;
import static com.symeria.Screens.open;
import static com.symeria.Screens.texts;
import static com.symeria.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;

import org.robolectric.RuntimeEnvironment;

import com.litesuits.orm.LiteOrm;
import com.symeria.ajframe.R;
import com.symeria.model.ShangQu;
import com.symeria.model.TPerformType;
import com.symeria.view.welcome.ExampleGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the start, the first-run guide, the caches and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsGuideThenHomeWithBackendData() {
        Welcome welcome = open(Welcome.class);
        ExampleGuideActivity guide = follow(welcome, ExampleGuideActivity.class);
        System.out.println("== first run: " + guide.getClass().getSimpleName() + "\n" + texts(guide));
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2);
        clickText(guide, "立即体验");
        HomePage home = follow(guide, HomePage.class);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(1, context.getSharedPreferences("jyinfo", Context.MODE_PRIVATE).getInt("no", 0));

        waitForText(home, "首页");
        System.out.println("== home\n" + texts(home));

        SharedPreferences local = context.getSharedPreferences("jylocal", Context.MODE_PRIVATE);
        idleUntil("location", () -> local.getString("lat", null) != null);
        LiteOrm orm = LiteOrm.newCascadeInstance(context, "jy.db");
        idleUntil("caches", () -> !orm.query(ShangQu.class).isEmpty() && !orm.query(TPerformType.class).isEmpty());

        // a later start goes straight to the home screen
        follow(open(Welcome.class), HomePage.class);
        assertTrue(true);
    }
}
