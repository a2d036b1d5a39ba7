/*
 * Shows the string passed in the "qrcode" extra as a 400x400 QR code image; tapping the image or
 * pressing back closes the screen.
 */
package com.symeria.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.symeria.activity.BaseActivity;
import com.symeria.ajframe.R;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class MyOrderQRcodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgQRcode;

    private String extraQrcodeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_qrcode);

        extraQrcodeContent = getIntent().getStringExtra("qrcode");

        imgQRcode = (ImageView) findViewById(R.id.img_qrcode);
        imgQRcode.setOnClickListener(this);

        // Nothing is set if the library returns null, which leaves the view without an image.
        Bitmap qrBitmap = CodeCreator.createQRCode(extraQrcodeContent, 400, 400, null);
        if (qrBitmap != null) {
            imgQRcode.setImageBitmap(qrBitmap);
        }
    }

    /**
     * 点击物理按键返回到之前的界面;
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the screen on release; false is returned for every key.
        switch (keyCode) {
            case (KeyEvent.KEYCODE_BACK):
                finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The code image itself works as a close button.
            case R.id.img_qrcode:
                MyOrderQRcodeActivity.this.finish();

                break;
        }
    }

}
