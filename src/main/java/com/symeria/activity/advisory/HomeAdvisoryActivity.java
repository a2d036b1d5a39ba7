/*
 * Shows one bulletin passed in the launching Intent under the "page" extra: its title, a
 * reformatted timestamp and an HTML body whose images are fetched through imgGetter. onCreate
 * inflates the layout, initView binds the views and wires the back controls, then initData fills
 * them. If the extra is missing, the views keep whatever the layout gives them. The left button,
 * the left text and the hardware back key close the screen.
 */
package com.symeria.activity.advisory;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.model.MerBulletinPage;
import com.symeria.util.AsyncLoadImage;
import com.symeria.widget.TopBar;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeAdvisoryActivity extends BaseActivity implements
		View.OnClickListener {

	private TopBar topBar;
	private TextView txtTitle;
	private TextView txtDate;
	private TextView txtContent;

	private ImageButton leftButton;
	private ImageButton rightButton;
	private TextView leftTxt;
	private TextView rightTxt;
	
	
	private MerBulletinPage  merBulletinPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.advisory_home_activity);
		this.initView();
	}

	private void initView() {
		topBar = (TopBar) this.findViewById(R.id.advisory_topBar);
		leftButton = (ImageButton) this.findViewById(R.id.leftButton);
		rightButton = (ImageButton) this.findViewById(R.id.rightButton);
		leftTxt = (TextView) this.findViewById(R.id.leftText);
		rightTxt = (TextView) this.findViewById(R.id.rightText);
		// 设置标题栏
		topBar.getTitleButton().setText("咨询");
		leftTxt.setText("返回");
		leftTxt.setOnClickListener(this);
		rightTxt.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		txtTitle = (TextView) this.findViewById(R.id.advisory_txtTitle);
		txtDate = (TextView) this.findViewById(R.id.advisory_txtDate);
		txtContent = (TextView) this.findViewById(R.id.advisory_txtContent);
		this.initData();
	}

	// 初始化数据
	private void initData() {
		// getSerializableExtra returns null when no "page" extra was put in the Intent. The early
		// return then leaves title, date and content unfilled.
		merBulletinPage=(MerBulletinPage) this.getIntent().getSerializableExtra("page");
		if(merBulletinPage==null){
			return ;
		}
		
		txtTitle.setText(merBulletinPage.getTitle());
		// The bulletin time is expected as a compact 14-digit string. Any other form yields an
		// empty date line (see getStringDate).
		txtDate.setText(getStringDate(merBulletinPage.getBulletinTime()));
		// Lets the TextView scroll long content by itself without an enclosing ScrollView.
		txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		// Html.fromHtml calls imgGetter once for each img tag, passing its src. With a null
		// TagHandler, tags that Html does not know are skipped.
		txtContent.setText(Html.fromHtml(merBulletinPage.getContentMobileStr(),imgGetter,null));
	}

	/**
	 * Field initializers run at construction, before onCreate, so imgGetter can already use this
	 * loader when initData renders the body.
	 */
	AsyncLoadImage asyncLoadImage = new AsyncLoadImage();
	Html.ImageGetter imgGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
		
			Drawable drawable = null;
			try {
				// Constructing a URL throws MalformedURLException for a src without a known
				// protocol. That sends such images to the catch, which returns null for that tag.
				new URL(source);
				// 上网去取图片
				drawable = asyncLoadImage.loadImageFromNet(source);
				
			} catch (Exception e) {
				return null;
			}
			// A Drawable's bounds start at zero size, so without setBounds the image would take no
			// space. Intrinsic width and height draw it at its natural size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	@Override
	public void onClick(View v) {
		// Only the left button and left text act. The right controls also route here but match no
		// case, so tapping them does nothing.
		switch (v.getId()) {
		case R.id.leftButton:
			this.finish();
			break;
		case R.id.leftText:
			this.finish();
			break;
		
		}
		
	}

	/**
	 * Parses a yyyyMMddHHmmss string and re-emits it as year年month月day日 followed by HH:mm:ss. The
	 * first four digits become the year, the next two pairs month and day, and the last three
	 * pairs the time. A null or unparseable input throws inside the try, is reported to Bugly, and
	 * an empty string is returned.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(String date) {
		String strDate = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			Date dates = (Date) format.parse(date);
			strDate = sdf.format(dates);
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
		}
		return strDate;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Finishes on release of the back key. Returning false leaves the event unconsumed.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return false;
	}
	
}
