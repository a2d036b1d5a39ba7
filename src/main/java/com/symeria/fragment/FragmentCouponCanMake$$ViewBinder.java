/*
 * Binds the fragment's listView field to the view with id coupon_canlist on bind, cast to
 * XListView, and sets the field back to null on unbind so the view can be released.
 */
package com.symeria.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.symeria.ajframe.R;
import com.symeria.widget.XListView;

public class FragmentCouponCanMake$$ViewBinder<T extends FragmentCouponCanMake> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_canlist, "field 'listView'");
    target.listView = (XListView) finder.castView(view, R.id.coupon_canlist, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
