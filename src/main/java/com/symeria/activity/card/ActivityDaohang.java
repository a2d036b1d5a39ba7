/*
 * Shows where a merchant or venue lies, using the name, coordinates and type passed as Intent
 * extras. onCreate binds the views in initView before initData fills them, since initData writes
 * into those fields. The back arrow, its text and the hardware back key all close the screen.
 */
package com.symeria.activity.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.widget.TopBar;

/**
 * 导航: the position of a merchant (type 0, from ActivityShopDetail) or a show venue (type 1,
 * from ItemIntroduceActivity). The map SDK is only a stand-in here, so no map is drawn: the
 * place's name and its coordinates are shown as text.
 */
public class ActivityDaohang extends BaseActivity implements OnClickListener {

	private TopBar topBar;
	private ImageButton leftButton;
	private TextView leftTv;
	private TextView txtName;
	private TextView txtPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daohang);
		initView();
		initData();
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.daohang_topBar);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		leftTv = (TextView) findViewById(R.id.leftText);
		txtName = (TextView) findViewById(R.id.daohang_name);
		txtPosition = (TextView) findViewById(R.id.daohang_position);
		leftButton.setOnClickListener(this);
		leftTv.setOnClickListener(this);
	}

	private void initData() {
		String name = getIntent().getStringExtra("name");
		// A missing coordinate falls back to 0, so a caller that sends only a name gets "纬度：0.0"
		// and "经度：0.0".
		double lat = getIntent().getDoubleExtra("lat", 0);
		double lng = getIntent().getDoubleExtra("lng", 0);
		// Any value other than 1, including a missing extra, gives the merchant title.
		int type = getIntent().getIntExtra("type", 0);
		// 0 商户, 1 场馆
		topBar.getTitleButton().setText(type == 1 ? "场馆位置" : "商户位置");
		leftButton.setImageResource(R.drawable.backicons);
		txtName.setText(name);
		// Doubles print in Java's default form, e.g. 31.25 as "31.25", with longitude on a second
		// line.
		txtPosition.setText("纬度：" + lat + "\n经度：" + lng);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
			// The arrow and its label share one handler, so either tap closes the screen.
			case R.id.leftText:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Closes on the release of the back key, the same as the top-left controls.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
