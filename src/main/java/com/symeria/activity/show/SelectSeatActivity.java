/*
 * Displays the seat-selection layout with its title set; the top bar's left button and the back
 * key both finish the activity, and no other interaction is set up here.
 */
package com.symeria.activity.show;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.symeria.widget.TopBar;

/**
 * 选择座位
 */
public class SelectSeatActivity extends BaseActivity{

    private TopBar topBar;
    private ImageButton leftButton,rightButton;
    private TextView leftTv,rightTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);

        // Must come after initView, because initData uses topBar and leftButton, which initView
        // looks up.
        initView();
        initData();
    }

    /*
    * 初始化View
    * */
    private void initView(){
        topBar= (TopBar) findViewById(R.id.show_select_seat_topBar);
        leftButton=(ImageButton) findViewById(R.id.leftButton);
        rightButton=(ImageButton) findViewById(R.id.rightButton);
        leftTv= (TextView) findViewById(R.id.leftText);
        rightTv= (TextView) findViewById(R.id.rightText);
    }


    private void initData(){
        topBar.getTitleButton().setText("选择座位");
        leftButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /*
    *  监听返回键
    * */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Finishes on back key release and returns false, so the event is not reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }

}
