/*
 * Replacement for the ViewBadger library's BadgeView (no registry serves it): a small red
 * TextView badge drawn at the top-right corner of a target view, in the overlay of the
 * target's parent, so the layout around the target stays as it is.
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BadgeView extends TextView {

    private final View target;
    private boolean attached;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        float density = context.getResources().getDisplayMetrics().density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setPadding((int) (5 * density), (int) (1 * density), (int) (5 * density), (int) (1 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
    }

    /** Shows the badge on the target; after the first call it follows the target's layout. */
    public void show() {
        // Unlike ViewBadger, which wraps the target in a FrameLayout, this adds the badge to the
        // parent's overlay, where it takes no touches; without a ViewGroup parent nothing shows.
        if (!attached && target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    place();
                }
            });
            attached = true;
        }
        setVisibility(VISIBLE);
        place();
    }

    private void place() {
        if (!attached) {
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        int right = target.getRight();
        int top = target.getTop();
        layout(right - getMeasuredWidth(), top, right, top + getMeasuredHeight());
    }
}
