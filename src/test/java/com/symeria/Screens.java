/*
 * Test helpers that open screens through Robolectric, follow the intents a screen starts, and find
 * and press views by their visible text. They wait for results by polling the main looper while
 * the app's background threads do real network work. idleUntil polls every 25 ms and fails after
 * 30 s; settle just spends 600 ms. Login and registration go through the app's own screens and
 * classes and report the user through the Config singleton, and small readers expose the backend's
 * log file and the latest toast.
 */
package com.symeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.symeria.activity.user.LoginActivity;
import com.symeria.ajframe.R;
import com.symeria.config.Config;
import com.symeria.impl.ImplUserManager;
import com.symeria.model.User;
import com.symeria.model.User_Register;
import com.symeria.sway.HomePage;
import com.symeria.sway.Welcome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Drives the app's screens under Robolectric against the backend replacement. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds; the app's own threads talk to the backend meanwhile. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // The looper idles before the check, so messages posted by finished background work are
        // handled first; fail throws, which ends the loop on timeout.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // A real sleep, unlike idling, gives the app's other threads time to finish their
                // requests.
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's background work and the messages it posts run for a short while. */
    public static void settle() {
        // Takes no condition: it always spends about 600 ms.
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews (and Buttons, EditTexts) under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // GONE and INVISIBLE views are skipped along with their whole subtree, so hidden panels
        // add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextView subclasses, so their labels and typed input are
        // collected too; the walk is depth first in child order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the others trimmed, so " 12.00 " becomes the line
            // "12.00".
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Waits until the screens' text shows the given text. */
    public static void waitForText(Activity activity, String text) {
        // A substring match, so a number counts as shown even inside a longer label.
        idleUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> texts(activity).contains(text));
    }

    /** Starts the screen that from started last, with the intent it used, and returns it. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // walk through the started screens in order; peekNextStartedActivity leaves the intent in
        // place.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        // Matches on the component's class name, so the started intent must name its target class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // setup() runs create, start, post-create, resume and visible, so the screen's views are
        // attached and findable on return.
        return controller.setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        // performClick runs the listener at once, and the idle then runs what it posted to the
        // main thread; replies from background threads need idleUntil.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view that shows exactly this text. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("no visible \"" + text + "\" on " + activity.getClass().getSimpleName(), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An exact match after trimming the view's text; the first hit in depth-first order wins,
        // and the caller's text is not trimmed.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in through the app's own login screen and returns the user the app keeps. */
    public static User logIn(String loginId, String password) {
        return logIn(open(LoginActivity.class), loginId, password);
    }

    /** Logs in on this login screen (one the app opened) and returns the user the app keeps. */
    public static User logIn(LoginActivity login, String loginId, String password) {
        type(login, R.id.edt_username, loginId);
        type(login, R.id.edt_userpwd, password);
        click(login, R.id.user_btn_login);
        // The wait ends as soon as Config holds a user id, so a user left from earlier would end
        // it at once; newUser and CardTest's setup clear that user first.
        idleUntil("login of " + loginId, () -> Config.getInstance().getIntUserId() != null);
        return Config.getInstance();
    }

    public static final String PWD = "pass123";

    /** A new user, registered as RegisterActivity does (SMS code, then register), logged in. */
    public static User newUser() throws Exception {
        Config.setUserObj(null);
        // An 11-digit number from the clock: nanoTime/1000 = 123456789012 leaves 56789012 after
        // the modulo, giving 13556789012.
        String mobile = "135" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        ImplUserManager users = new ImplUserManager();
        // Each callback asserts that getSuccess is "true" and uses the reply's getRespInfo as the
        // failure message.
        users.getPhoneNum(mobile, info -> assertEquals(info.getRespInfo(), "true", info.getSuccess()));
        users.getRegister(new User_Register(mobile, PWD, mobile, null), "", "", info -> assertEquals(info.getRespInfo(), "true", info.getSuccess()));
        return logIn(mobile, PWD);
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A later start (the guide seen): Welcome, then the home screen it opens. */
    public static HomePage laterStart() {
        // commit() writes synchronously, so the value is stored before Welcome is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("jyinfo", Context.MODE_PRIVATE).edit().putInt("no", 1).commit();
        return follow(open(Welcome.class), HomePage.class);
    }

    public static View clickRow(Activity screen, String text) {
        return clickRow(screen.getWindow().getDecorView(), text);
    }

    /** Taps the row of a list (or grid) that shows the text, once it shows, and returns the row. */
    public static View clickRow(View root, String text) {
        idleUntil("row \"" + text + "\"", () -> findText(root, text) != null);
        View row = findText(root, text);
        // Climbs from the matched TextView until its parent is the AdapterView, so that row is the
        // list's direct child for that item.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // Positions count header rows, so in an XListView the first data row is position 1.
        int position = list.getPositionForView(row);
        // Calls the list's item-click listener with the same arguments a real tap would pass.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** The backend replacement's log so far. */
    public static String serverLog() {
        try {
            // Reads the whole log afresh on each call, relative to the working directory.
            return new String(Files.readAllBytes(Paths.get("target/server.log")), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String lastToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Empty when no toast has been shown, so contains checks never meet null.
        return text == null ? "" : text.toString();
    }

    public static void waitForToast(String text) {
        idleUntil("toast \"" + text + "\"", () -> lastToast().contains(text));
    }
}
