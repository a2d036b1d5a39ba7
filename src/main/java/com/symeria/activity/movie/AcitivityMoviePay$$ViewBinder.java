/*
 * Connects six views of AcitivityMoviePay to its annotated fields by resource id. It also wires
 * the coupon-select button to onSelectClick. bind runs once the layout exists, and unbind nulls
 * the same fields so the activity stops holding them.
 */
package com.symeria.activity.movie;

import android.view.View;

import com.symeria.ajframe.R;

public class AcitivityMoviePay$$ViewBinder<T extends com.symeria.activity.movie.AcitivityMoviePay> implements butterknife.ButterKnife.ViewBinder<T> {

  /**
   * Every lookup is required. The quoted text names the field in the error the Finder raises when
   * an id is missing from the layout, so a renamed id fails at bind time rather than leaving a
   * null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.movie_coupon_select_title, "field 'txtCouPonTitle'");
    target.txtCouPonTitle = finder.castView(view, R.id.movie_coupon_select_title, "field 'txtCouPonTitle'");
    view = finder.findRequiredView(source, R.id.movie_coupon_select_rel, "field 'couponRel'");
    target.couponRel = finder.castView(view, R.id.movie_coupon_select_rel, "field 'couponRel'");
    view = finder.findRequiredView(source, R.id.movie_score_select_title, "field 'txtScoreTitle'");
    target.txtScoreTitle = finder.castView(view, R.id.movie_score_select_title, "field 'txtScoreTitle'");
    view = finder.findRequiredView(source, R.id.movie_score_select_rel, "field 'scoreRel'");
    target.scoreRel = finder.castView(view, R.id.movie_score_select_rel, "field 'scoreRel'");
    view = finder.findRequiredView(source, R.id.movie_coupon_select_rel_etscore, "field 'couponEdit'");
    target.couponEdit = finder.castView(view, R.id.movie_coupon_select_rel_etscore, "field 'couponEdit'");
    // One view serves both as the couponSelect field and as the click source, so its description
    // names both bindings.
    view = finder.findRequiredView(source, R.id.movie_coupon_select_rel_title, "field 'couponSelect' and method 'onSelectClick'");
    target.couponSelect = finder.castView(view, R.id.movie_coupon_select_rel_title, "field 'couponSelect'");
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap opens the coupon picker
    // only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectClick();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays on the view
   * itself.
   */
  @Override public void unbind(T target) {
    target.txtCouPonTitle = null;
    target.couponRel = null;
    target.txtScoreTitle = null;
    target.scoreRel = null;
    target.couponEdit = null;
    target.couponSelect = null;
  }
}
