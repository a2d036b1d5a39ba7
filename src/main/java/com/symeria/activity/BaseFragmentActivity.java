/*
 * Main screen with a five-tab bottom bar (home, movie, show, card, my) that swaps fragments inside
 * R.id.framelayout. Both a tap and an Integer event tagged "type" on the simple EventBus go
 * through setChoiceFragment. That method greys out every tab, hides every fragment already
 * created, highlights the chosen tab, and shows its fragment. The first time a tab is chosen, its
 * fragment is created and added under a fixed tag. Fragments are hidden rather than replaced, so
 * each keeps its state between switches.
 */
package com.symeria.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;
import com.symeria.fragment.CardFragment;
import com.symeria.fragment.HomeFragment;
import com.symeria.fragment.MovieFragment;
import com.symeria.fragment.MyFragment;
import com.symeria.fragment.ShowFragment;

import org.simple.eventbus.Subscriber;

public class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before the first setChoiceFragment call, which needs it to begin a
     * transaction.
     */
    private FragmentManager fm;

    private LinearLayout home_page;
    private LinearLayout movie_pager;
    private LinearLayout show_pager;
    private LinearLayout card_pager;
    private LinearLayout my;

    private ImageView homepage_icon;
    private TextView homepage_text;

    private ImageView movie_icon;
    private TextView movie_text;

    private ImageView show_icon;
    private TextView show_text;

    private ImageView card_icon;
    private TextView card_text;

    private ImageView my_icon;
    private TextView my_text;

    /**
     * Each stays null until its tab is first chosen. setChoiceFragment and hideAllFragment treat
     * null as "not added yet".
     */
    private HomeFragment mHomeFrament;
    private CardFragment mCardFragment;
    private MovieFragment mMovieFragment;
    private ShowFragment mShowFragment;
    private MyFragment mMyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, which has already requested the no-title window feature.
        setContentView(R.layout.activity_main);
        initView();
        fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragments it had, so they are looked
        // up under the same tags that add() used. If these fields stayed null, setChoiceFragment
        // would add a fresh copy while the restored ones stayed in the container underneath.
        if (savedInstanceState != null) {
            mHomeFrament = (HomeFragment) fm.findFragmentByTag("home");
            mMovieFragment = (MovieFragment) fm.findFragmentByTag("movie");
            mShowFragment = (ShowFragment) fm.findFragmentByTag("show");
            mCardFragment = (CardFragment) fm.findFragmentByTag("card");
            mMyFragment = (MyFragment) fm.findFragmentByTag("my");
        }
        // The home tab is chosen at every creation, including after recreation.
        setChoiceFragment(R.id.home_page);
    }

    private void initView() {
        home_page = (LinearLayout) findViewById(R.id.home_page);
        movie_pager = (LinearLayout) findViewById(R.id.movie_pager);
        show_pager = (LinearLayout) findViewById(R.id.show_pager);
        card_pager = (LinearLayout) findViewById(R.id.card_pager);
        my = (LinearLayout) findViewById(R.id.my);

        homepage_icon = (ImageView) findViewById(R.id.homepage_icon);
        homepage_text = (TextView) findViewById(R.id.homepage_text);

        movie_icon = (ImageView) findViewById(R.id.movie_icon);
        movie_text = (TextView) findViewById(R.id.movie_text);

        show_icon = (ImageView) findViewById(R.id.show_icon);
        show_text = (TextView) findViewById(R.id.show_text);

        card_icon = (ImageView) findViewById(R.id.card_icon);
        card_text = (TextView) findViewById(R.id.card_text);

        my_icon = (ImageView) findViewById(R.id.my_icon);
        my_text = (TextView) findViewById(R.id.my_text);


        // Only the five tab containers listen, so onClick always receives a container and its id
        // selects the tab.
        home_page.setOnClickListener(this);
        movie_pager.setOnClickListener(this);
        show_pager.setOnClickListener(this);
        card_pager.setOnClickListener(this);
        my.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Each container id maps to the tab of the same id. Clicks from any other view fall
        // through and change nothing.
        switch (v.getId()) {
            case R.id.home_page:
                setChoiceFragment(R.id.home_page);
                break;
            case R.id.movie_pager:
                setChoiceFragment(R.id.movie_pager);
                break;
            case R.id.show_pager:
                setChoiceFragment(R.id.show_pager);
                break;
            case R.id.card_pager:
                setChoiceFragment(R.id.card_pager);
                break;
            case R.id.my:
                setChoiceFragment(R.id.my);
                break;
            default:
                break;
        }
    }

    private void setChoiceFragment(int viewId) {
        // All hide, add and show steps for one switch go into a single transaction.
        FragmentTransaction transaction = fm.beginTransaction();
        //重置项目+隐藏所有Fragment
        resetAllFragment();
        // Hiding every existing fragment first leaves only the chosen one visible. For example,
        // with home showing, a first tap on movie hides home and adds movie. A later tap on home
        // hides both and then shows home.
        hideAllFragment(transaction);
        switch (viewId) {
            case R.id.home_page:
                homepage_icon.setImageResource(R.drawable.appicon_06);
                homepage_text.setTextColor(getResources().getColor(R.color.red));
                // The first selection creates and adds the fragment under its tag. Later
                // selections only show the instance that was kept.
                if (mHomeFrament == null) {
                    mHomeFrament = new HomeFragment();
                    transaction.add(R.id.framelayout, mHomeFrament, "home");
                } else {
                    transaction.show(mHomeFrament);
                }
                break;
            case R.id.movie_pager:
                movie_icon.setImageResource(R.drawable.appicon_07);
                movie_text.setTextColor(getResources().getColor(R.color.red));
                if (mMovieFragment == null) {
                    mMovieFragment = new MovieFragment();
                    transaction.add(R.id.framelayout, mMovieFragment, "movie");
                } else {
                    transaction.show(mMovieFragment);
                }
                break;
            case R.id.show_pager:
                show_icon.setImageResource(R.drawable.appicon_08);
                show_text.setTextColor(getResources().getColor(R.color.red));
                if (mShowFragment == null) {
                    mShowFragment = new ShowFragment();
                    transaction.add(R.id.framelayout, mShowFragment, "show");
                } else {
                    transaction.show(mShowFragment);
                }
                break;
            case R.id.card_pager:
                card_icon.setImageResource(R.drawable.appicon_09);
                card_text.setTextColor(getResources().getColor(R.color.red));
                if (mCardFragment == null) {
                    mCardFragment = new CardFragment();
                    transaction.add(R.id.framelayout, mCardFragment, "card");
                } else {
                    transaction.show(mCardFragment);
                }
                break;
            case R.id.my:
                my_icon.setImageResource(R.drawable.appicon_010);
                my_text.setTextColor(getResources().getColor(R.color.red));
                if (mMyFragment == null) {
                    mMyFragment = new MyFragment();
                    transaction.add(R.id.framelayout, mMyFragment, "my");
                } else {
                    transaction.show(mMyFragment);
                }
                break;


        }
        // All hide, show and add steps apply together when the transaction commits. commit() is
        // scheduled rather than run at once, and after onSaveInstanceState the change is applied
        // but not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Skips tabs that were never opened, because those fragments do not exist yet. Hiding keeps
     * the fragments added and their views alive.
     */
    private void hideAllFragment(FragmentTransaction transaction) {

        if(mHomeFrament != null){
            transaction.hide(mHomeFrament);
        }
        if(mMovieFragment != null){
            transaction.hide(mMovieFragment);
        }
        if(mShowFragment != null){
            transaction.hide(mShowFragment);
        }
        if(mCardFragment != null){
            transaction.hide(mCardFragment);
        }
        if(mMyFragment != null){
            transaction.hide(mMyFragment);
        }
    }

    private void resetAllFragment() {
        // Puts every tab into its unselected state, with icons appicon_01 to appicon_05 and
        // gray_two text. The selected state uses appicon_06 to appicon_010 and red text.
        homepage_icon.setImageResource(R.drawable.appicon_01);
        homepage_text.setTextColor(getResources().getColor(R.color.gray_two));
        movie_icon.setImageResource(R.drawable.appicon_02);
        movie_text.setTextColor(getResources().getColor(R.color.gray_two));
        show_icon.setImageResource(R.drawable.appicon_03);
        show_text.setTextColor(getResources().getColor(R.color.gray_two));
        card_icon.setImageResource(R.drawable.appicon_04);
        card_text.setTextColor(getResources().getColor(R.color.gray_two));
        my_icon.setImageResource(R.drawable.appicon_05);
        my_text.setTextColor(getResources().getColor(R.color.gray_two));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item ends the process
        android.os.Process.killProcess(android.os.Process.myPid());
        return super.onOptionsItemSelected(item);
    }

    // Switches tab on an event posted with tag "type"
    @Subscriber(tag = "type")
    public void onEvent(Integer type) {
        // Maps event value 2 to "my", 3 to movie, 4 to show and 5 to card. Any other value,
        // including 1, changes nothing, so no event selects the home tab. A null Integer throws
        // NullPointerException when it is unboxed for the switch.
        switch (type) {
            case 2:
                setChoiceFragment(R.id.my);
                break;
            case 3:
                setChoiceFragment(R.id.movie_pager);
                break;
            case 4:
                setChoiceFragment(R.id.show_pager);
                break;
            case 5:
                setChoiceFragment(R.id.card_pager);
                break;
        }
    }
}
