/*
 * Shows the details of one performance item, which arrives in the launching Intent under the
 * "type" extra, and routes taps to seat selection, immediate purchase, venue navigation or back.
 * onCreate inflates the layout and calls initView. initView looks up every widget before initData
 * fills them, so the views must exist before any data is bound. The item is kept in itemPage, and
 * onClick reuses it by forwarding the same object to the next screen under the same key.
 */
package com.symeria.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symeria.activity.BaseActivity;
import com.symeria.activity.card.ActivityDaohang;
import com.symeria.ajframe.R;
import com.symeria.model.TPerformItemPage;
import com.symeria.util.GlideUtils;
import com.symeria.widget.TopBar;

public class ItemIntroduceActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView leftTv;
    private TextView rightTv;
    private TopBar topBar;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtVenue;
    private TextView txtPrice;
    private Button findSeat;
    private ImageView headImage;
    private TextView txtVenueName;
    private TextView txtVenueAdress;
    private LinearLayout venue_lin;
    private TextView txtDesc;
    private ImageView xuanZuoView;
    private ImageView liJiView;
    /**
     * Filled from the Intent in initData. It stays null when the extra is missing, and the
     * purchase taps then do nothing.
     */
    private TPerformItemPage itemPage;
    TextView status_tx;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_item);
        initView();
    }

    private void initView() {
        status_tx=(TextView)findViewById(R.id.status_tx);
        topBar = (TopBar) findViewById(R.id.introduce_item_topBar);
        leftButton = (ImageButton) findViewById(R.id.leftButton);
        rightButton = (ImageButton) findViewById(R.id.rightButton);

        leftTv = (TextView) findViewById(R.id.leftText);
        rightTv = (TextView) findViewById(R.id.rightText);

        xuanZuoView = (ImageView) findViewById(R.id.introduce_item_buy_select);
        liJiView = (ImageView) findViewById(R.id.introduce_item_buy_immediately);

        headImage = (ImageView) findViewById(R.id.show_introduce_image);
        txtName = (TextView) findViewById(R.id.show_order_name);
        txtTime = (TextView) findViewById(R.id.show_order_time);
        txtVenue = (TextView) findViewById(R.id.show_order_venue);
        txtPrice = (TextView) findViewById(R.id.show_total_price);

        findSeat = (Button) findViewById(R.id.lookup_seat);

        txtVenueName = (TextView) findViewById(R.id.venue_name);
        txtVenueAdress = (TextView) findViewById(R.id.venue_address);
        venue_lin = (LinearLayout) findViewById(R.id.venue_lin);

        txtDesc = (TextView) findViewById(R.id.show_item_info);

        // Any exception while binding data is printed and swallowed, so the screen still opens
        // with whatever was already filled in. For example, a null address makes trim throw, which
        // leaves the status label unset.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        liJiView.setOnClickListener(this);
        xuanZuoView.setOnClickListener(this);
        leftTv.setText("  ");
        leftTv.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        itemPage = (TPerformItemPage) this.getIntent().getSerializableExtra(
                "type");
        // When there is no item, only a toast is shown. The listeners set above remain, so back
        // still works while the content views keep their layout defaults.
        if (itemPage == null) {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
            return;
        }
        topBar.getTitleButton().setText("演出详情");
        // The image address is a fixed host prefix followed by the item's relative picture path,
        // with the drawable resource passed along to the loader.
        GlideUtils.with(this, "http://static.example" + itemPage.getAppiPicUrl(),
                R.drawable.shu1, headImage);

        txtName.setText(itemPage.getItemName());
        txtTime.setText(itemPage.getShowTime());
        txtVenue.setText(itemPage.getVenueName());
        // The price shows the minimum and maximum amounts joined by a dash plus a suffix, so 80
        // and 380 become "80-380" followed by the suffix.
        txtPrice.setText(itemPage.getAccMinAmt() + "-" + itemPage.getAccMaxAmt()
                + "元");

        txtVenueName.setText(itemPage.getVenueName());
        txtVenueAdress.setText(itemPage.getAddress());

        txtDesc.setText(itemPage.getSimpleDesc());

        // The venue row only opens navigation when an address is known
        if (itemPage.getAddress().trim().length() > 0) {
            venue_lin.setOnClickListener(this);
        }

        // Only status codes 3 and 8 get a label; any other value clears the text.
        int status = itemPage.getStatus();
        try {
            if (status == 3) {
                status_tx.setText("售票中");
            } else if (status == 8) {
                status_tx.setText("预售");
            }else{
                status_tx.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes the screen on release. Returning false reports the event as
        // unhandled.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            // There is no break here, so the back arrow falls through to the text case and both
            // finish the activity.
            case R.id.leftButton:

            case R.id.leftText:
                finish();
                break;

            case R.id.introduce_item_buy_select:

                it.setClass(this, ShowSelectDetailInfoActivity.class);
                // Both purchase screens receive the same item under "type". If the item was never
                // loaded, the tap is ignored.
                if (itemPage != null) {
                    it.putExtra("type", itemPage);
                    startActivity(it);
                }
                break;
            case R.id.introduce_item_buy_immediately:
                it.setClass(this, ShowDetailInfoActivity.class);
                if (itemPage != null) {
                    it.putExtra("type", itemPage);
                    startActivity(it);
                }
                break;

            case R.id.venue_lin:
                Intent intent = new Intent(this, ActivityDaohang.class);
                // The condition holds only when lat and lng are both non-zero. For example, lat
                // 31.2 with lng 0 shows the failure toast instead of starting ActivityDaohang with
                // the coordinates, the item name and type 1.
                double lat = itemPage.getLat();
                double lng = itemPage.getLng();
                if (!((lat == 0 || lng == 0) || (lat == 0 && lng == 0))) {
                    intent.putExtra("lat", itemPage.getLat());
                    intent.putExtra("lng", itemPage.getLng());
                    intent.putExtra("name", itemPage.getItemName());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "获取商户经纬度失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
        }
    }

}
