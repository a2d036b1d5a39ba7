/*
 * Holds one OkHttpClient for the whole process, with a cookie handler set once when the class
 * loads, so every caller shares one session.
 */
package com.symeria.bus;

import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The shared OkHttp client of the app: RetrofitUtils hands it to Retrofit, and NetUtils posts and
 * loads captcha images with it. One cookie store serves every request, so a captcha and the form
 * that sends its text travel in the same session.
 */
public final class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        // A null store makes CookieManager use its in-memory store, so cookies last only while the
        // process lives; ACCEPT_ALL takes cookies from any host.
        CLIENT.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    private OkHttpUtils() {
    }

    public static OkHttpClient getInstance() {
        return CLIENT;
    }
}
