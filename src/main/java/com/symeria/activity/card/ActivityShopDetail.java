/*
 * Shows one merchant's details and its review list. onCreate builds a main-thread Handler, then
 * initView finds the views and initData fills them from a Serializable extra whose type depends on
 * the "form" extra: "1" means TCardSubMer, and anything else means TCardSubMerForPage. initData
 * then reads device info and starts a background thread that fetches the first page of reviews.
 * That thread reports back through the Handler with code 11 (a list to append) or code 5 (the
 * request threw). Taps on the address open navigation and taps on the phone start a call, again
 * branching on form.
 */
package com.symeria.activity.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.EvalAdapter;
import com.symeria.ajframe.R;
import com.symeria.impl.ICardManager;
import com.symeria.impl.ImplCardManager;
import com.symeria.model.BYinfo;
import com.symeria.model.TCardMerEvalForPage;
import com.symeria.model.TCardSubMer;
import com.symeria.model.TCardSubMerForPage;
import com.symeria.model.TCoreParam;
import com.symeria.util.GlideUtils;
import com.symeria.util.MathUtil;
import com.symeria.widget.TopBar;
import com.symeria.widget.XListView;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** 商户详情 **/
public class ActivityShopDetail extends BaseActivity implements View.OnClickListener {

	private ImageView imageViewUser;
	private TextView txtName,txtPhone,txtAddress,txtScore,layout,linLocal;
	private LinearLayout linearLayout,txtType,linPhone,linLo;
	private TCoreParam title;
	private TCardSubMer subMer;
	private TCardSubMerForPage merForPage;
	private CharSequence form;
	private XListView listView;
	private List<TCardMerEvalForPage> tCardMerEvalForPages;
	private EvalAdapter evalAdapter;
	private int curPageNo = 1;
	private String IMEI,PHONETYPE,no;
	private TopBar topBar;
	private ImageButton rightButton, leftButton;
	private TextView rightText, leftText;
	private Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		// Built with no Looper argument on the UI thread, so handleMessage runs there and may
		// touch views; the worker threads only post messages to it.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what){
					// Code 5 comes from a request that threw: the review container is cleared and
					// the card_pinglun_no layout is put in its place.
					case 5:
						if(linearLayout!=null){
							linearLayout.removeAllViews();
						}
						LayoutInflater inflater = LayoutInflater.from(ActivityShopDetail.this);
						View v = inflater.inflate(R.layout.card_pinglun_no, null);
						linearLayout.addView(v);
						break;
					case 11:
						// Code 11 carries the list from a successful query; each item is appended
						// to the shared tCardMerEvalForPages list, which initData creates before
						// the request starts.
						if(msg.obj instanceof ArrayList<?>) {
							ArrayList<TCardMerEvalForPage> arrt = (ArrayList<TCardMerEvalForPage>)msg.obj;
							for(TCardMerEvalForPage t:arrt) {
								tCardMerEvalForPages.add(t);
							}
							// The first batch creates the adapter over that same list; later
							// batches only need a refresh because the adapter already holds it.
							if(evalAdapter==null) {
								setMerEvalAdapter();
							}
							else {
								evalAdapter.notifyDataSetChanged();
							}
						}
						break;
				}
			}
		};
		initView();
	}

	private void initView() {
		topBar=(TopBar) findViewById(R.id.shopdetail_topBar);
		rightButton = (ImageButton) findViewById(R.id.rightButton);
		leftButton = (ImageButton) findViewById(R.id.leftButton);
		rightText = (TextView) findViewById(R.id.rightText);
		leftText = (TextView) findViewById(R.id.leftText);
		imageViewUser=(ImageView)findViewById(R.id.store_photo);
		txtName=(TextView)findViewById(R.id.store_name);
		txtType=(LinearLayout)findViewById(R.id.store_type);
		txtPhone=(TextView)findViewById(R.id.store_phone);
		txtAddress=(TextView)findViewById(R.id.store_address);
		txtScore=(TextView)findViewById(R.id.store_score);
		// layout is bound to the same store_phone view as txtPhone, and linLocal to the same
		// store_address view as txtAddress.
		layout=(TextView) findViewById(R.id.store_phone);
		listView=(XListView)findViewById(R.id.pingjia_listview);
		linearLayout=(LinearLayout)findViewById(R.id.user_pingjia_relativelayout);
		linLocal=(TextView) findViewById(R.id.store_address);
		linPhone=(LinearLayout) findViewById(R.id.detaishopLinearLayout3);
		linLo=(LinearLayout) findViewById(R.id.detaishopLinearLayout2);
        initData();
	}
	private void initData() {
		tCardMerEvalForPages=new ArrayList<TCardMerEvalForPage>();
		topBar.getTitleButton().setText("商户详情");
		leftButton.setImageResource(R.drawable.backicons);
		topBar.getLeftText().setText("商户");
		// The starting Intent must carry a "form" extra, because every later branch on form, here
		// and in onClick, calls equals on it.
		form=getIntent().getCharSequenceExtra("form");
		if(form.equals("1")){
			subMer=(TCardSubMer)getIntent().getSerializableExtra("TCardSubMerForPage");
			String score=subMer.getMerScore();
			no = subMer.getSubMerId();
			GlideUtils.with(context, "http://static.shop.example"+subMer.getMobilePicUrl(),R.drawable.heng1,imageViewUser);
			txtName.setText(subMer.getSubMerName());
			// An address that is empty after trimming hides its whole row instead of showing a
			// blank field.
			if(subMer.getAdress().trim().length()>0){
				txtAddress.setText(subMer.getAdress());
			}
			else{
				linLo.setVisibility(View.GONE);
			}
			if(subMer.getTel1() != null&& subMer.getTel1().length() > 0){
				String str=subMer.getTel1();
				// Only the part before the first "/" is shown: "123/456" gives index 3 and shows
				// "123", while a number with no "/" is shown whole.
				int index=str.indexOf("/");
				String redcutStr;
				if(index>=0){
					redcutStr=subMer.getTel1().substring(0, index);
				}
				else{
					redcutStr=subMer.getTel1();
				}
				txtPhone.setText(redcutStr);
			}else{
				linPhone.setVisibility(View.GONE);
			}

			if(txtType.getChildCount()==0){
				try {
					// A score that fails to parse throws before anything is set, so the exception
					// is reported and neither score text nor stars appear.
					float sc=Float.parseFloat(score);
					int num=MathUtil.getGrade(sc);
					// The raw score is divided by ten for display, so "45" shows as 4.5; the star
					// count comes from MathUtil.getGrade instead.
					txtScore.setText(sc/10+"");
					// Always five stars: positions 1 to num get the filled image and the rest the
					// grey one, so a grade of 3 gives three filled and two grey.
					for(int i=1;i<6;i++){
						ImageView im=new ImageView(this);
						if(i<=num){
							Bitmap BitmapOrg = BitmapFactory.decodeResource(this.getResources(),R.drawable.stared);
							im.setImageBitmap(BitmapOrg);
						}else{
							Bitmap BitmapOrg = BitmapFactory.decodeResource(this.getResources(),R.drawable.stargary);
							im.setImageBitmap(BitmapOrg);
						}
						txtType.addView(im);
					}
				}catch (Exception e){
					CrashReport.postCatchedException(e);
				}
			}
		}else{
			merForPage=(TCardSubMerForPage)getIntent().getSerializableExtra("TCardSubMerForPage");
			no = merForPage.getSubMerId();
			GlideUtils.with(context, "http://static.shop.example"+merForPage.getMobilePicUrl(),R.drawable.heng1,imageViewUser);
			txtName.setText(merForPage.getSubMerName());
			// This branch sets the address without an empty check, and an empty tel1 hides only
			// the number view (layout is store_phone), not the whole row.
			txtAddress.setText(merForPage.getAddress());
			if(merForPage.getTel1() != null&&merForPage.getTel1().length() > 0){
				txtPhone.setText(merForPage.getTel1());
			}else{
				layout.setVisibility(View.GONE);
			}
		}

		// Device info must be read first because the review thread reads IMEI and PHONETYPE when
		// it runs.
		getPhoneInfo();
		getQueryAllMerEvalPage(no,curPageNo);
		lister();
	}

	private void lister() {
		leftText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		txtAddress.setOnClickListener(this);
		txtPhone.setOnClickListener(this);
		linLocal.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {
				// The click position is shifted down by one before it becomes the adapter's
				// selection; clicks before any reviews arrive do nothing.
				if(evalAdapter!=null){
					evalAdapter.setSel(position-1);
					evalAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Called from the Handler on the first review batch; curPageNo is never advanced, so only page
	 * 1 is ever requested.
	 */
	private void setMerEvalAdapter() {
		evalAdapter = new EvalAdapter(ActivityShopDetail.this, tCardMerEvalForPages);
		listView.setAdapter(evalAdapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
	}

	/** 将yyyyMMddhhmmss格式的时间转为MM/dd hh:mm:ss **/
	@SuppressLint("SimpleDateFormat")
	public static String getStringDate(String pattern){
		// Returns an empty string when parsing fails, after reporting the exception; both patterns
		// use hh, the 12-hour hour field.
		String str="";
		SimpleDateFormat sdf1=new SimpleDateFormat("MM/dd hh:mm:ss");
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
		try {
			str=sdf1.format(simpleDateFormat.parse(pattern));
		}catch (Exception e){
			CrashReport.postCatchedException(e);
		}
		return str;
	}
	private void getloadSubMerPicsBySubMerId(final String subMerId) {
		// Runs the picture request on a new thread; both callbacks are empty, so its result never
		// reaches the screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ICardManager iManager = new ImplCardManager();
					iManager.loadSubMerPicsBySubMerId(subMerId,PHONETYPE,
							IMEI,
							new ICardManager.OnGetState() {

								@Override
								public void setState(BYinfo byInfo, Object msg) {
								}

								@Override
								public void setState(BYinfo byInfo, Object msg,
                                                     Object msg2) {
								}
							});
				}catch(Exception e){
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	/** 获取商户评价列表 **/
	private void getQueryAllMerEvalPage(final String merId, final int currpageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					ICardManager iManager = new ImplCardManager();
					// Asks for page currpageNo with a page size of "10". Only the two-argument
					// callback acts, and only when success is "true"; any other answer posts
					// nothing.
					iManager.queryAllMerEvalPage(merId,currpageNo+"","10",PHONETYPE,IMEI,
                            new ICardManager.OnGetState() {
                                @Override
                                public void setState(BYinfo byInfo, Object msg) {
                                    if(byInfo.getSuccess().equals("true")){
                                        Message message=new Message();
                                        message.what=11;
                                        message.obj=msg;
                                        handler.sendMessage(message);
                                    }
                                }

                                @Override
                                public void setState(BYinfo byInfo, Object msg,
                                                     Object msg2) {
                                }
                            });
				}catch(Exception e){
					// A request that throws posts code 5, so the UI thread shows the no-review
					// layout.
					Message message=new Message();
					message.what=5;
					handler.sendMessage(message);
					CrashReport.postCatchedException(e);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftText:
			case R.id.leftButton:
				finish();
				break;
			case R.id.store_address:
				Intent intent=new Intent();

				intent.setClass(this, ActivityDaohang.class);
				double lat,lng;
				if(form.equals("1")){
					intent.putExtra("name", subMer.getSubMerName());
					lat=subMer.getLatitude();
					lng=subMer.getLongitude();
				}else{
					intent.putExtra("name", merForPage.getSubMerName());
					lat=merForPage.getLatitude();
					lng=merForPage.getLongitude();
				}
				// A coordinate of exactly 0 in either position counts as missing: a toast is shown
				// and navigation is not started.
				if((lat==0||lng==0)||(lat==0&&lng==0)){
					Toast.makeText(this, "获取商户经纬度失败", Toast.LENGTH_SHORT).show();
					return;
				}
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
			case R.id.store_phone:
				if(form.equals("1")){
					// Only a null tel1 skips the call. The number before the first "/" is dialled,
					// the one shown on screen. ACTION_CALL needs the CALL_PHONE permission.
					if(subMer.getTel1()!=null && subMer.getTel1().trim().length()>=0){
						Intent phone = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + subMer.getTel1().replaceAll("/.*", "").trim()));
						startActivity(phone);
					}
				}else{
					if(merForPage.getTel1()!=null&&merForPage.getTel1().trim().length()>=0){
						Intent phone = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + merForPage.getTel1().replaceAll("/.*", "").trim()));
						startActivity(phone);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 获取手机信息
	 **/
	private void getPhoneInfo() {
		TelephonyManager tvphone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission; both values are sent with each review
		// request.
		IMEI = tvphone.getDeviceId();
		PHONETYPE = Build.MODEL;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the activity on key release; false is returned either way.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
