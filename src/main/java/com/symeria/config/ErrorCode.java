/*
 * Provides static helpers that check a value for content or open LoginActivity, plus server error
 * codes as string constants.
 */
package com.symeria.config;

import android.content.Context;
import android.content.Intent;

import com.symeria.activity.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:各种错误码
 */
public class ErrorCode {
    /**
     * Returns true when obj has content: a String that is not blank after trim, an ArrayList with
     * at least one element, or any other non-null object. For example, "  " gives false and null
     * gives false. An empty LinkedList gives true because only ArrayList has its size checked.
     */
    public static boolean isNull(Object obj) {
        boolean result = false;
        if (obj instanceof String) {
            result = (obj != null && ((String) obj).trim().length() > 0) ? true : false;
        } else if (obj instanceof ArrayList<?>) {
            result = (obj != null && ((List<?>) obj).size() > 0) ? true : false;
        } else {
            result = obj != null ? true : false;
        }
        return result;
    }
    /**
     * Opens LoginActivity from the given context with a plain Intent that carries no extras.
     */
    public static void loginTimeOut(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
    /**
     * 解挂金额非数字
     */
    public static String CARD_EDIT_M22 = "M22";
    /**
     * 续挂卡余额不能大于原挂失余额
     */
    public static String CARD_EDIT_M30 = "M30";
    /**
     * 解挂时,账户不能用
     */
    public static String CARD_EDIT_S22 = "S22";
    /**
     * 解挂用户名不正确
     */
    public static String CARD_EDIT_S30 = "S30";
    /**
     * 旧登录密码错误
     */
    public static String CARD_EDIT_R22 = "R22";
    /**
     * 存在挂失记录，注销解挂不成功
     */
    public static String CARD_EDIT_R52 = "R52";
    /**
     * 卡片注销不成功
     */
    public static String CARD_EDIT_V52 = "V52";
}
