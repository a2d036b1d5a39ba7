/*
 * Static helpers that turn a failed or refused reply into a message posted to a screen's Handler,
 * or into the exception page of a DynamicBox.
 */
package com.symeria.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.symeria.model.BYinfo;
import com.symeria.view.loading.DynamicBox;

/**
 * Description:失败的请求转成界面的消息
 * The screens call sendConnTimeOut for every reply they do not handle themselves. The message
 * codes are the ones their handlers know:
 * 50 用户身份过期 (respCode "50"), 55 暂无数据 (respCode "55", and "B9" no address),
 * 89 没有更多数据 (respCode "89"), 400 any other refusal, with the BYinfo in obj (its respInfo is
 * what they show), and 5 / 400 when there was no reply at all.
 */
public class CustException {

    private static final String NO_CONNECTION = "网络连接超时，请稍后再试";

    public static void sendConnTimeOut(Handler handler, BYinfo info) {
        // A null info counts as no reply, the same as an empty or blank respCode.
        String respCode = info == null ? null : info.getRespCode();
        if (respCode == null || respCode.trim().length() == 0) {
            // No reply. Some handlers know this as 5 (连接超时), the others only as 400, so both
            // are sent; each handler acts on the one it has.
            BYinfo timeOut = new BYinfo(0, "false", "", NO_CONNECTION);
            send(handler, 5, timeOut);
            send(handler, 400, timeOut);
        } else if ("50".equals(respCode)) {
            send(handler, 50, info);
        } else if ("55".equals(respCode) || "B9".equals(respCode)) {
            send(handler, 55, info);
        } else if ("89".equals(respCode)) {
            send(handler, 89, info);
        } else {
            send(handler, 400, info);
        }
    }

    private static void send(Handler handler, int what, BYinfo info) {
        // obtainMessage takes a pooled Message already targeted at this handler, and sendMessage
        // queues it for the handler's thread, so callers may run on a background thread; a null
        // handler throws.
        Message msg = handler.obtainMessage(what);
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * Shows the box's exception page for a failed connection.
     */
    public static void showErrorPage(DynamicBox dynamicBox) {
        if (dynamicBox == null) {
            return;
        }
        dynamicBox.setOtherExceptionTitle("");
        dynamicBox.setOtherExceptionMessage(NO_CONNECTION);
        dynamicBox.setOtherExceptionVisibility(View.GONE);
        dynamicBox.showExceptionLayout();
    }
}
