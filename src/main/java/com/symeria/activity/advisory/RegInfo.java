/*
 * Shows either the registration terms or the privacy policy in a WebView. The boolean "isReg"
 * extra chooses the title, and the "filepath" extra is the URL loaded. The left controls and the
 * back key finish the screen.
 */
package com.symeria.activity.advisory;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.widget.TopBar;

public class RegInfo extends BaseActivity implements View.OnClickListener {

	private TextView txtLeft;
	private ImageButton leftButton;
	private TopBar topBar;
	private ImageButton RightButton;
	private TextView txtRight;
	private boolean isReg;
	private String loadUrl;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advisory_reg_activity);
		this.initView();
	}

	private void initView() {
		// Defaults to false when the extra is absent, which selects the privacy-policy title.
		isReg = this.getIntent().getBooleanExtra("isReg", false);
		// Passed to loadUrl unchanged, so it must be a complete URL the WebView can open.
		loadUrl = this.getIntent().getStringExtra("filepath");
		topBar = (TopBar) this.findViewById(R.id.advisory_reg_topBar);
		if (isReg) {
			topBar.getTitleButton().setText("用户注册服务条款");
		} else {
			topBar.getTitleButton().setText("用户隐私权政策");
		}
		txtLeft = (TextView) this.findViewById(R.id.leftText);
		txtRight = (TextView) this.findViewById(R.id.rightText);
		leftButton = (ImageButton) this.findViewById(R.id.leftButton);
		RightButton = (ImageButton) this.findViewById(R.id.rightButton);

		// Only the left controls are registered, so onClick only ever sees these two ids.
		leftButton.setOnClickListener(this);
		txtLeft.setOnClickListener(this);

		webView = (WebView) this.findViewById(R.id.webView);
		webView.loadUrl(loadUrl);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			this.finish();
			break;
		case R.id.leftText:
			this.finish();
			break;
		}

	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back key release closes the page, and false is returned so the event is not marked
		// consumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		
		return false;
	}

}
