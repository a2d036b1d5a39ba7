/*
 * Converts between text and Date with SimpleDateFormat. parse defaults to the compact pattern, and
 * both directions answer bad input with null or an empty string instead of throwing.
 */
package com.symeria.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description:日期转换
 */
public class DateUtil {

    /** 默认格式, as the show dates come from the server: 20160512 */
    private static final String FORMAT_DEFAULT = "yyyyMMdd";
    /** 中文短日期: 2016年05月12日 */
    public static final String FORMAT_SHORT_CN = "yyyy年MM月dd日";
    /** 中文长日期: 2016年05月12日 18时30分00秒 */
    public static final String FORMAT_LONG_CN = "yyyy年MM月dd日 HH时mm分ss秒";

    public static Date parse(String text) {
        return parse(text, FORMAT_DEFAULT);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe. It stays
            // lenient, so an out-of-range month or day rolls over instead of failing, and text
            // after the matched part is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns "" for a null date.
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
