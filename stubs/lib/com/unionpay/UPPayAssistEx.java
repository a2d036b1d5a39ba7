/*
 * Stand-in for the UnionPay payment plugin (no registry serves it; no payment is made): a
 * payment opens com.unionpay.uppay.PayActivity for result (request code 10), which at once
 * returns the extra "pay_result" = "cancel" (unpaid), unless a test called setTestResult(...)
 * first: then the next payment returns that value ("success" / "fail" / "cancel").
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    /** Request code of the payment screen; the app takes any code it does not use itself as the payment's. */
    public static final int REQUEST_CODE = 10;

    private static String testResult;

    /** Test hook: the next payment returns this "pay_result". */
    public static synchronized void setTestResult(String result) {
        testResult = result;
    }

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String orderInfo, String mode) {
        activity.startActivityForResult(payIntent(activity, payActivity, orderInfo, mode), REQUEST_CODE);
        // Always 0 in this stub, which opens its own PayActivity; the real UnionPay call passes
        // the order to the UnionPay payment plugin instead.
        return 0;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        ((Activity) context).startActivityForResult(payIntent(context, PayActivity.class, orderInfo, mode), REQUEST_CODE);
        return 0;
    }

    private static Intent payIntent(Context context, Class<?> payActivity, String orderInfo, String mode) {
        String result;
        synchronized (UPPayAssistEx.class) {
            result = testResult != null ? testResult : "cancel";
            testResult = null;
        }
        return new Intent(context, payActivity)
                .putExtra("tn", orderInfo)
                .putExtra("mode", mode)
                .putExtra(PayActivity.EXTRA_RESULT, result);
    }
}
