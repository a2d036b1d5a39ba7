/*
 * Shows a two-tab coupon screen: a ViewPager holds two fragments, and a pair of tab headers above
 * it stay in step with the page whether the user taps a header or swipes. onCreate binds the
 * views, reads the launch extras and builds the pager, and the first fragment receives the
 * isSelect flag, actId and actAmt as arguments. When that fragment reports a chosen coupon through
 * MyCallback, the activity hands it back to its caller as a result and closes. The lists
 * sleectLin, selectTxt and selectView are indexed in parallel with titles and fragments.
 */
package com.symeria.activity.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.fragment.FragmentCouponCanMake;
import com.symeria.fragment.FragmentCouponCanNotMake;
import com.symeria.fragment.RootFragment;
import com.symeria.model.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class ActivityCoupon extends BaseActivity implements ViewPager.OnPageChangeListener, FragmentCouponCanMake.MyCallback {

    @Bind(R.id.leftButton)
    ImageButton leftButton;
    @Bind(R.id.titleButton)
    Button titleButton;
    @Bind(R.id.coupon_viewpage)
    ViewPager viewPager;
    Adapter adapter;
    @Bind({R.id.select_one, R.id.select_two})
    List<LinearLayout> sleectLin;
    @Bind({R.id.select_one_txt, R.id.select_two_txt})
    List<TextView> selectTxt;
    @Bind({R.id.select_one_line, R.id.select_two_line})
    List<View> selectView;
    /**
     * Tab titles; their length drives the loop in onChangeSelect, so it has to match the
     * two-element view lists.
     */
    String[] titles = new String[]{"可用优惠券", "不可用优惠券"};

    List<RootFragment> fragments;
    RootFragment fragmentCan, fragmentCannot;
    /**
     * False when the launching intent lacks the extra; it is only forwarded to the first fragment.
     */
    boolean isSelect = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conpon);
        // Must come after setContentView and before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        isSelect = getIntent().getBooleanExtra("isSelect",false);
        initView();
        titleButton.setText("我的优惠券");

    }

    private void initView() {
        fragmentCan = new FragmentCouponCanMake();
        fragmentCannot = new FragmentCouponCanNotMake();
        fragments = new ArrayList<>();
        fragments.add(fragmentCan);
        fragments.add(fragmentCannot);
        adapter = new Adapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        selectTxt.get(0).setText(titles[0]);
        selectTxt.get(1).setText(titles[1]);
        // Paints the initial highlight for page 0, where the pager starts.
        onChangeSelect(0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect",isSelect);
        bundle.putString("actId",getIntent().getStringExtra("actId"));
        bundle.putLong("actAmt",getIntent().getLongExtra("actAmt",0));
        // Arguments go only to the first fragment; actAmt falls back to 0 and actId to null when
        // the intent lacks them.
        fragmentCan.setArguments(bundle);
    }

    @OnClick(R.id.leftButton)
    void onLeftClick(View view) {
        finish();
    }

    @OnClick({R.id.select_one, R.id.select_two})
    void onSelectClick(View view) {
        // Both branches move the pager and repaint the headers directly; a page change also
        // reaches onPageSelected, which repaints again with the same result.
        switch (view.getId()) {
            case R.id.select_one:
                viewPager.setCurrentItem(0);
                onChangeSelect(0);
                break;
            case R.id.select_two:
                viewPager.setCurrentItem(1);
                onChangeSelect(1);
                break;
        }
    }

    /**
     * Repaints every tab: for position 1, tab 1 gets text and underline in #e51c23 while tab 0
     * gets #555555 text and a #f5e4f5 underline. A position outside 0..1 leaves every tab in the
     * idle colours.
     */
    void onChangeSelect(int position) {
        for (int i = 0; i < titles.length; i++) {
            if (position == i) {
                selectTxt.get(i).setTextColor(Color.parseColor("#e51c23"));
                selectView.get(i).setBackgroundColor(Color.parseColor("#e51c23"));
            } else {
                selectTxt.get(i).setTextColor(Color.parseColor("#555555"));
                selectView.get(i).setBackgroundColor(Color.parseColor("#f5e4f5"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields once the base teardown has run.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Closes the screen with no result set; returning false reports the event as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the headers in step when the user swipes between pages.
        onChangeSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBtnClick(int position, CouponModel couponModel) {
        // Returns the chosen coupon to the caller with result code 10086 under the extra key
        // couponModel.
        setResult(10086,new Intent().putExtra("couponModel",couponModel));
        finish();
    }

    /**
     * Serves the prebuilt fragments list; FragmentPagerAdapter calls getItem only when its
     * FragmentManager has no fragment yet for that position.
     */
    class Adapter extends FragmentPagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside titles; with two pages it equals position.
            return titles[position % titles.length];
        }
    }
}
