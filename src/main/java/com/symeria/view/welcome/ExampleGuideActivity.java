/*
 * Runs the first-launch guide in a ViewPager, one page per title, and on leaving records that the
 * guide was seen and opens the home screen.
 */
package com.symeria.view.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.adapter.CardViewPagerAdapter;
import com.symeria.ajframe.R;
import com.symeria.sway.HomePage;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown by Welcome while "jyinfo"/"no" is 0. Leaving it (立即体验 on the last page, or
 * back) stores no = 1, so later launches go straight to HomePage, and opens HomePage.
 */
public class ExampleGuideActivity extends BaseActivity {

    /**
     * The number of guide pages follows the length of this array.
     */
    private static final String[] TITLES = {"电影 · 在线选座购票", "演出 · 热门演出一手掌握", "卡券 · 优惠商户尽在身边"};

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // Inflated with no parent, so the layout_ attributes of guide_page's root are not
            // applied.
            View page = LayoutInflater.from(this).inflate(R.layout.guide_page, null);
            ((TextView) page.findViewById(R.id.guide_page_title)).setText(TITLES[i]);
            Button btnEnter = (Button) page.findViewById(R.id.guide_page_enter);
            // Only the last page carries the button.
            if (i == TITLES.length - 1) {
                btnEnter.setVisibility(View.VISIBLE);
                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterHome();
                    }
                });
            }
            pages.add(page);
        }
        viewPager.setAdapter(new CardViewPagerAdapter(pages));
    }

    /**
     * 记录已看过引导页并进入主页
     */
    private void enterHome() {
        // A different preferences file from SharedPreferencesUtils' "jyuser". commit() writes
        // before returning, so the flag is stored before HomePage starts.
        getSharedPreferences("jyinfo", MODE_PRIVATE).edit().putInt("no", 1).commit();
        startActivity(new Intent(this, HomePage.class));
        // Finishing removes the guide from the back stack, so back from HomePage does not return
        // here.
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and leaves the guide through enterHome, just like the
        // button. super.onKeyUp is not called, so the activity's own back handling does not also
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            enterHome();
        }
        return false;
    }
}
