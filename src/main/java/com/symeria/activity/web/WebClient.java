/*
 * Shows one web page inside the app. onCreate reads the url and title extras, then initView sets
 * up the top bar, the close controls and the WebView, and starts loading. Links stay inside the
 * same WebView. The top bar's progress bar follows the page start, progress and finish callbacks.
 * The left button, its text and the back key all close the screen.
 */
package com.symeria.activity.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.widget.TopBar2;

public class WebClient extends Activity implements View.OnClickListener{

	private WebView webView=null;
	private String url="";
	private String title="";
	private TopBar2 topBar;

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);

		url=getIntent().getStringExtra("url");
		// A missing title extra falls back to a fixed default title. The url extra is used as
		// given.
		title=getIntent().getStringExtra("title")==null?"示例平台":getIntent().getStringExtra("title");
		initView();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initView(){
		topBar=(TopBar2) this.findViewById(R.id.topBar);
		topBar.getTitleButton().setText(title);
		((ImageButton) this.findViewById(R.id.leftButton)).setOnClickListener(this);
		((TextView) this.findViewById(R.id.leftText)).setOnClickListener(this);
		webView=(WebView)findViewById(R.id.webViews);
		// JavaScript is turned on for the loaded pages, and the built-in zoom controls stay off.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Every followed link is loaded in this same view and true is returned, so
				// navigation never hands the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url,Bitmap favicon) {
				topBar.setProgressBarVisial(true);
				// The view is disabled while a page loads and re-enabled in onPageFinished, so
				// touches are ignored until loading ends.
				webView.setEnabled(false);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				topBar.setProgressBarVisial(false);
				webView.setEnabled(true);
				super.onPageFinished(view, url);
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
				// newProgress runs from 0 to 100 and is passed straight to the top bar's progress
				// bar.
				topBar.setProgressBar(newProgress);
				
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if(webView!=null){
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// When this check matches, the activity finishes. The event still goes to the superclass
		// in every case.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			
			this.finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The left arrow button and its text label do the same thing: close the screen.
		case R.id.leftButton:
		case R.id.leftText:
			finish();
			break;
		}
	}
}
