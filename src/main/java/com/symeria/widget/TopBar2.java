/*
 * Extends the title bar with a thin progress line along its bottom edge; callers show it, update
 * it and hide it around a page load.
 */
package com.symeria.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.symeria.ajframe.R;

/**
 * TopBar with a thin horizontal progress bar along its bottom edge, which shows how far a web
 * page has loaded (0..100).
 */
public class TopBar2 extends TopBar {

    private ProgressBar progressBar;

    public TopBar2(Context context) {
        this(context, null);
    }

    public TopBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // progressBarStyleHorizontal gives a flat bar instead of the default spinning circle.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Hidden until setProgressBarVisial(true) is called.
        progressBar.setVisibility(View.GONE);
        // 3 dp in pixels, e.g. 6 px at density 2.0.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        // Along the bottom of the title (which spans the bar's height); aligning to the parent's
        // bottom would stretch a wrap_content bar to the whole screen.
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.titleButton);
        // Added after the inflated children, so the line draws over the bottom of the title.
        addView(progressBar, lp);
    }

    /** Shows (true) or hides (false) the progress bar. */
    public void setProgressBarVisial(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Sets the progress, 0..100. */
    public void setProgressBar(int progress) {
        // ProgressBar clamps the value to its range, so 150 shows a full bar and -5 an empty one.
        progressBar.setProgress(progress);
    }
}
