/*
 * Shows a web page in a WebView, loading the address passed in the starting Intent's "path" extra
 * once the layout is set.
 */
package com.symeria.service;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;

public class Brower extends BaseActivity {

    private WebView webViewl;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brower);
        initView();
        initData();
    }

    private void initData() {
        Intent intent=getIntent();
        String url=intent.getStringExtra("path");
        // A missing, empty or whitespace-only "path" skips loading, so the view stays blank.
        if(url != null && url.trim().length()>0) {
            webViewl.loadUrl(url);
        }
    }

    private void initView() {
        webViewl= (WebView) findViewById(R.id.webVeiw);
    }
}
