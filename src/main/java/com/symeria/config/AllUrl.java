/*
 * Holds the app's version label and the base web addresses that requests and image loads are built
 * from.
 */
package com.symeria.config;

public class AllUrl {
    /**
     * 版本号
     */
    public final static String version = "ticketapp_1.2.9";

    public final static String HTTPS_URL = "https://app.ticketing.example/BYFrontMobile";


    public final static String HTTP_URL = "http://app.ticketing.example/BYFrontMobile";

    /**
     * CardFragment puts this base in front of each merchant's picture path.
     */
    public final static String HTTP_BANNER = "http://static.ticketing.example";

    public final static String HTTP_YAN = "http://app.ticketing.example/BYFrontMobile/captcha.svl";// 验证码图片地址
}
