/*
 * Connects SubmitOrderActivity's ButterKnife-annotated members to the inflated layout. bind looks
 * up each required view by id, casts it into its field and gives the coupon button a debounced
 * click listener that calls OnMyCouponClick. unbind clears the same four fields.
 */
package com.symeria.activity.show;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symeria.ajframe.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.etCouponCode = finder.castView((View) finder.findRequiredView(source, R.id.show_makecoupon_jifen, "field 'etCouponCode'"), R.id.show_makecoupon_jifen, "field 'etCouponCode'");
    view = finder.findRequiredView(source, R.id.show_makecoupon_btn, "field 'btnCouPon' and method 'OnMyCouponClick'");
    target.btnCouPon = finder.castView(view, R.id.show_makecoupon_btn, "field 'btnCouPon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnMyCouponClick();
      }
    });
    // The two lists are built in a fixed order, so index 0 always holds the score view and index 1
    // the coupon view. showMakes hides one of them by position, so swapping the ids would hide the
    // wrong widget.
    target.txtMakes = ButterKnife.Finder.listOf(finder.<TextView>findRequiredView(source, R.id.show_makescores, "field 'txtMakes'"), finder.<TextView>findRequiredView(source, R.id.show_makecoupon, "field 'txtMakes'"));
    target.linMake = ButterKnife.Finder.listOf(finder.<LinearLayout>findRequiredView(source, R.id.show_makescore_lin, "field 'linMake'"), finder.<LinearLayout>findRequiredView(source, R.id.show_makecoupon_lin, "field 'linMake'"));
  }

  @Override public void unbind(T target) {
    target.etCouponCode = null;
    target.btnCouPon = null;
    target.txtMakes = null;
    target.linMake = null;
  }
}
