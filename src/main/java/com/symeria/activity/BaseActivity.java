/*
 * Base screen for the app's activities. In onCreate it registers the instance with three event
 * buses: the shared Otto bus from BusProvider, a private Otto bus, and the default simple
 * EventBus. onDestroy unregisters it from all three, so subclasses get bus events only between
 * those two calls. It also removes the title bar, keeps the newest activity in a static field,
 * turns the back key into a press-twice-to-exit gesture, and offers static hashing helpers.
 */
package com.symeria.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.symeria.bus.BusProvider;
import com.symeria.model.BYinfo;
import com.symeria.util.Exit;
import com.squareup.otto.Bus;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.simple.eventbus.EventBus;

public class BaseActivity extends FragmentActivity {
    private static final long EXIT_INTERVAL_TIME = 2000;
    public static String LOGIN_ACTION = "com.symeria.broadcast.LoginOutReceiver" + ".loginAction";
    Bus innerBus = new Bus();
    /**
     * Overwritten in every onCreate, so it refers to whichever BaseActivity instance was created
     * most recently.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
        innerBus.register(this);
        // A window feature has to be requested before any content view is set, so subclasses must
        // call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        EventBus.getDefault().register(this);
        Log.w(getClass().getSimpleName(), "创建:"+getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.w(getClass().getSimpleName(), "onResume:"+getClass().getSimpleName());
    }
    public int getStatusBarHeight() {
        int result = 0;
        try {
            // Reads the platform's internal resource id for status_bar_height by reflection, then
            // converts it to pixels for this device. If the class, field or resource is missing,
            // the exception is caught and 0 is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // A first press, or any press 2000 ms or more after the last one, only shows a toast
            // and stores the time. For example, a press at t=10000 sets touchTime=10000, and a
            // press at t=11500 gives 1500 < 2000, which exits. Because touchTime starts at 0, the
            // very first press always takes the toast branch.
            if ((currentTime - touchTime) >= EXIT_INTERVAL_TIME) {
                toastMsg("再按一次退出程序");
                touchTime = currentTime;
            } else {
                Exit.getInstance().exit();
            }
            return false;
        }
        // Keys other than back return true without being passed to the superclass.
        return true;
    }

    private long touchTime = 0;

    public void toastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //Md5加密
    public static String Md5(String plainText) {
        String re_md5 = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            // Each of the 16 digest bytes becomes two hex digits, giving 32 characters. A signed
            // byte of -1 is shifted to 255, which gives "ff". A value of 10 is padded to "0a". If
            // MD5 is unavailable, the error is sent to Bugly and an empty string is returned.
            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

            re_md5 = buf.toString();

        } catch (NoSuchAlgorithmException e) {
            CrashReport.postCatchedException(e);
        }
        return re_md5.toLowerCase();
    }

    //密码摘要: the device keeps this salted, slow digest of a password, never the password itself
    public static String pwdDigest(String loginId, String pwd) {
        try {
            // PBKDF2-HMAC-SHA1 runs 10000 iterations with the salt "jyuser:" plus loginId and
            // derives 256 bits. Those 32 bytes Base64-encode to 44 characters with no line breaks.
            // The same login id and password always give the same string. Any failure, including a
            // null pwd, is reported to Bugly and returns an empty string.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] key = factory.generateSecret(new PBEKeySpec(pwd.toCharArray(),
                    ("jyuser:" + loginId).getBytes("UTF-8"), 10000, 256)).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            return "";
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the three registrations made in onCreate.
        BusProvider.getInstance().unregister(this);
        innerBus.unregister(this);
        EventBus.getDefault().unregister(this);
    }
    public void onEventAsync(BYinfo mYinfo) {
        // Shows the response text of the incoming BYinfo as a long toast, using the application
        // context.
        Toast.makeText(getApplicationContext(), mYinfo.getRespInfo(), Toast.LENGTH_LONG).show();
    }
}
