/*
 * Sends form POSTs through the app's shared OkHttp client and hands back the reply body as text.
 * httpClient_post builds the form from the map and runs the call synchronously on the calling
 * thread, so callers must be off the main thread. The two wrapper methods call it, log an
 * IOException as a warning and return null instead, so their callers must check for null.
 */
package com.symeria.util;

import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.symeria.bus.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * Description:网络请求
 * Every request of the impl classes is a form POST (UTF-8, application/x-www-form-urlencoded)
 * whose reply body is returned as text. All of them, and the captcha images, go through the one
 * shared client, so they share its cookies (the session).
 */
public class NetUtils {

    private static final String TAG = "NetUtils";

    /**
     * Holder of the shared client; the card screens hand it to AsyncTaskUtil for the captcha.
     */
    public static final HttpUtils httpUtils = new HttpUtils();

    public static class HttpUtils {
        /**
         * Asks OkHttpUtils for the client on every call rather than keeping one here.
         */
        public OkHttpClient getHttpClient() {
            return OkHttpUtils.getInstance();
        }
    }

    /**
     * Posts the form and returns the reply body. A network failure is thrown to the caller.
     */
    public static String httpClient_post(String url, Map<String, String> params) throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped, since a form field needs a name.
                if (entry.getKey() == null) {
                    continue;
                }
                Object value = entry.getValue();
                // A null value is sent as an empty field.
                form.add(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // execute() blocks until the reply arrives or the call fails with an IOException.
        Response response = httpUtils.getHttpClient().newCall(request).execute();
        // The status code is not checked, so the body of a 404 or 500 reply is returned the same
        // way as a success; string() reads the whole body into memory.
        return response.body().string();
    }

    /**
     * Posts the form (the /safe/ calls); returns null when the request fails.
     */
    public static String getJsonByHttpsForPost(String url, Map<String, String> params) {
        try {
            // Only IOException is turned into null; any other runtime exception still reaches the
            // caller.
            return httpClient_post(url, params);
        } catch (IOException e) {
            Log.w(TAG, "post failed: " + url, e);
            return null;
        }
    }

    /**
     * Posts the login and SMS forms; returns null when the request fails.
     */
    public static String getJsonByLogin(String url, Map<String, String> params) {
        // Behaves exactly like getJsonByHttpsForPost, null on failure included.
        return getJsonByHttpsForPost(url, params);
    }
}
