/*
 * Checks the coupon screen in two modes. Opened from the My tab, it shows a pager of usable and
 * used-or-expired coupons. Opened with isSelect, it lists the coupons an activity order may use
 * and returns the tapped one as its result. The test reads both pages and picks a coupon through
 * choose for two order amounts. It then spends the chosen coupon on a show order through
 * MyOrdersTest.showOrder and reopens the screen to see it move to the used page.
 */
package com.symeria.activity.user;

import static com.symeria.Screens.*;
import static com.symeria.activity.user.MyOrdersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symeria.activity.coupon.ActivityCoupon;
import com.symeria.ajframe.R;
import com.symeria.model.CouponModel;
import com.symeria.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My coupons (usable / used-or-expired), and choosing one for an order. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void couponsFromMyTabAndOneChosenForAnOrderMovesToUsed() throws Exception {
        User user = newUser();
        ActivityCoupon coupons = fromMyTab(R.id.coupon, ActivityCoupon.class);
        waitForText(coupons, "王府井店立减券");
        assertTrue(page(coupons, 0), page(coupons, 0).contains("新人观影券") && page(coupons, 0).contains("15元"));
        click(coupons, R.id.select_two);
        // select_two switches to the second page. A fresh user has nothing used yet, so that page
        // shows only its empty-list text.
        idleUntil("no used coupons", () -> page(coupons, 1).contains("无不可用优惠券"));

        // a pay screen of an ACT001 activity order of 50 yuan offers both; of 30 yuan only the one for any order
        assertEquals("王府井店立减券", choose("ACT001", 5000, 2, 2).getDisTicketName());
        // With a single row left, position 1 is that row, because position 0 is the list header.
        CouponModel chosen = choose("ACT001", 3000, 1, 1);
        assertEquals("新人观影券", chosen.getDisTicketName());

        // Spending the ticket code on an order is what moves the coupon to page 1. A new screen is
        // opened because the first one loaded its coupons before the order existed.
        showOrder(user, chosen.getTicketCode());
        ActivityCoupon after = fromMyTab(R.id.coupon, ActivityCoupon.class);
        idleUntil("coupon used", () -> page(after, 1).contains("新人观影券") && page(after, 0).contains("王府井店立减券"));
        assertFalse(page(after, 0).contains("新人观影券"));
    }

    /** Opens the coupons in select mode as AcitivityMoviePay and SubmitOrderActivity do, and taps one row. */
    private static CouponModel choose(String actId, long amount, int count, int row) {
        ActivityCoupon select = open(ActivityCoupon.class, new Intent().putExtra("isSelect", true)
                .putExtra("actId", actId).putExtra("actAmt", amount));
        ListView list = (ListView) select.findViewById(R.id.coupon_canlist);
        // count(list) leaves out the header and footer. The getChildCount check waits until the
        // row views are laid out, so getChildAt(row) is not null; a count of 2 needs at least 3
        // children.
        idleUntil(count + " coupons for " + amount, () -> count(list) == count && list.getChildCount() > count);
        list.performItemClick(list.getChildAt(row), row, row);
        // The result code must be 10086 before the extra is read, so any other code fails here
        // rather than later on a missing extra.
        assertEquals(10086, shadowOf(select).getResultCode());
        return (CouponModel) shadowOf(select).getResultIntent().getSerializableExtra("couponModel");
    }

    /** The text of one page of the pager: 0 usable, 1 used or expired. */
    private static String page(ActivityCoupon coupons, int i) {
        // Page i is the pager's i-th child view, so this relies on the pager keeping both pages as
        // children, in order.
        return texts(((ViewGroup) coupons.findViewById(R.id.coupon_viewpage)).getChildAt(i));
    }
}
