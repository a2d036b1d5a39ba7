/*
 * Builds Retrofit Api clients that share the OkHttp client from OkHttpUtils and one process-wide
 * cookie string. setCookie stores the value, and COOKIES_REQUEST_INTERCEPTOR reads it each time a
 * request is built, so a cookie set after a client exists still reaches that client's later
 * requests. Only the executor overload attaches the interceptor; the other two overloads send no
 * Cookie header.
 */
package com.symeria.bus;

import android.text.TextUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;
import retrofit.client.OkClient;

public class RetrofitUtils {

	private static String HOST = "https://app.example/FrontMobile";
	private static String BAIDU_HOST = "http://apis.baidu.com/tngou";
	private static String BAIDU_IMG_HOST = "http://tnfs.tngou.net/image";
	private static String HOST_HTTP = "http://203.0.113.67:8081/SQJRPortalStatic";
	
	private static String cookie = "";
	
	public static final RequestInterceptor COOKIES_REQUEST_INTERCEPTOR = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            
            // TextUtils.isEmpty is true for both null and empty strings, so a cleared cookie adds
            // no header.
            if (!TextUtils.isEmpty(getCookie())) {
                request.addHeader("Cookie", getCookie());
            }
            
        }
    };

	public static String getCookie() {
		return cookie;
	}

	public static void setCookie(String cookie) {
		RetrofitUtils.cookie = cookie;
	}

	/**
	 * @param host
	 * @return
	 */
	public static Api createApi(String host) {
		
        RestAdapter.Builder builder = new RestAdapter.Builder();
        // The caller supplies the endpoint, and this client logs every request and response in
        // full and has no cookie interceptor.
        builder.setEndpoint(host);
        builder.setClient(new OkClient(OkHttpUtils.getInstance()));
        builder.setLogLevel(RestAdapter.LogLevel.FULL);
        RestAdapter adapter = builder.build();
        Api api = adapter.create(Api.class);
        return api;

	}
	
	/**
	 * @param excutor
	 * @return
	 */
	public static Api createApi(ScheduledThreadPoolExecutor excutor) {
		
		RestAdapter.Builder builder = new RestAdapter.Builder();
		builder.setEndpoint(HOST);
        // Requests run on the given executor, while callbacks are posted to the Android main
        // thread.
        builder.setExecutors(excutor, new MainThreadExecutor());
        builder.setClient(new OkClient(OkHttpUtils.getInstance()));
        builder.setRequestInterceptor(COOKIES_REQUEST_INTERCEPTOR);
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        RestAdapter adapter = builder.build();
        Api api = adapter.create(Api.class);
        return api;

	}

	/**
	 * @return
	 */
	public static Api createApi() {
		// Delegates to the host overload, so this client also skips the cookie interceptor.
		return createApi(HOST);
	}

	/**
	 * HOST get HOST.
	 * 
	 * @return the HOST
	 */
	public static String getHOST() {
		return HOST;
	}

	/**
	 * HOST_HTTP get HOST_HTTP.
	 * 
	 * @return the HOST_HTTP
	 */
	public static String getHOST_HTTP() {
		return HOST_HTTP;
	}

	/**
	 * BAIDU_HOST get BAIDU_HOST.
	 * 
	 * @return the BAIDU_HOST
	 */
	public static String getBAIDU_HOST() {
		return BAIDU_HOST;
	}

	/**
	 * BAIDU_IMG_HOST get BAIDU_IMG_HOST.
	 * 
	 * @return the BAIDU_IMG_HOST
	 */
	public static String getBAIDU_IMG_HOST() {
		return BAIDU_IMG_HOST;
	}

}
