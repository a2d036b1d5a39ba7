/*
 * Stand-in for the UnionPay plugin's payment screen (no registry serves it; no payment is
 * made): finishes at once, returning RESULT_OK with the extra "pay_result" that
 * UPPayAssistEx chose ("cancel" unless a test set another).
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    /** Extra holding the answer, passed in by UPPayAssistEx and handed back as "pay_result". */
    public static final String EXTRA_RESULT = "com.unionpay.uppay.result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_RESULT);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result != null ? result : "cancel"));
        finish();
    }
}
