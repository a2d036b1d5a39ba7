/*
 * Wires ActivityCoupon's views to its fields and click handlers: bind looks up each required view
 * in the source by id, casts it into the matching target field, and attaches click listeners that
 * forward to the target's onLeftClick and onSelectClick. unbind clears the same six fields so the
 * target stops holding the views. bind has to run before the target reads any of these fields.
 */
package com.symeria.activity.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.symeria.ajframe.R;

public class ActivityCoupon$$ViewBinder<T extends ActivityCoupon> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the failure message; findRequiredView fails instead of
    // returning null when the id is not in the source.
    view = finder.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onLeftClick'");
    target.leftButton = finder.castView(view, R.id.leftButton, "field 'leftButton'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLeftClick(p0);
      }
    });
    target.titleButton = finder.castView((View) finder.findRequiredView(source, R.id.titleButton, "field 'titleButton'"), R.id.titleButton, "field 'titleButton'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.coupon_viewpage, "field 'viewPager'"), R.id.coupon_viewpage, "field 'viewPager'");
    // Each tab container is looked up twice, here to attach click forwarding and below to fill
    // sleectLin, so the listener and the list share the same view objects.
    view = finder.findRequiredView(source, R.id.select_one, "method 'onSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_two, "method 'onSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectClick(p0);
      }
    });
    // listOf keeps the argument order, so index 0 is the first tab and index 1 the second;
    // ActivityCoupon.onChangeSelect depends on this order.
    target.sleectLin = ButterKnife.Finder.listOf(
        (LinearLayout) finder.findRequiredView(source, R.id.select_one, "field 'sleectLin'"),
        (LinearLayout) finder.findRequiredView(source, R.id.select_two, "field 'sleectLin'"));
    target.selectTxt = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.select_one_txt, "field 'selectTxt'"),
        (TextView) finder.findRequiredView(source, R.id.select_two_txt, "field 'selectTxt'"));
    target.selectView = ButterKnife.Finder.listOf(
        (View) finder.findRequiredView(source, R.id.select_one_line, "field 'selectView'"),
        (View) finder.findRequiredView(source, R.id.select_two_line, "field 'selectView'"));
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.leftButton = null;
    target.titleButton = null;
    target.viewPager = null;
    target.sleectLin = null;
    target.selectTxt = null;
    target.selectView = null;
  }
}
