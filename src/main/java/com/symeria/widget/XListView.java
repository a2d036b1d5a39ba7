/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView through one header row, whose inner
 * layout height follows the finger, and one footer row holding a tappable text. onTouchEvent
 * tracks the vertical finger delta and grows or shrinks the header while the list is at its top.
 * On release it either snaps the header to the threshold and calls onRefresh, or collapses it. The
 * refreshing and loading flags block repeat callbacks until the owner calls stopRefresh or
 * stopLoadMore, or disables the feature; these reset the header height and the texts.
 */
package com.symeria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more.
 * <p>
 * It owns exactly one built-in header row at position 0 (the refresh header, 0 px high until the
 * list is pulled down), so item positions of the callers' click handlers start at 1. Pulling the
 * header down past a threshold and releasing calls {@link IXListViewListener#onRefresh()}; the
 * footer row "加载更多" calls {@link IXListViewListener#onLoadMore()} when tapped, and is shown only
 * while pull-load is enabled.
 */
public class XListView extends ListView {

    /** Callbacks of the list: a pull-down refresh and a load-more request. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String HINT_NORMAL = "下拉刷新";
    private static final String HINT_READY = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String FOOTER_NORMAL = "加载更多";

    /**
     * Receives both callbacks and may stay null; with no listener, a release past the threshold
     * collapses the header instead of refreshing.
     */
    private IXListViewListener listener;

    /**
     * The inner layout whose LayoutParams height is the visible pull distance; the list owns the
     * wrapper row around it.
     */
    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footer;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    /**
     * refreshing and loading stay true from the callback until stopRefresh, stopLoadMore or the
     * matching setter clears them, so no second callback fires meanwhile.
     */
    private boolean refreshing = false;
    private boolean loading = false;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is tracked, so the next move only
     * records its position and gets a delta of 0.
     */
    private float lastY = -1;
    /**
     * Pull distance in px past which a release refreshes, and also the height the header holds
     * while refreshing; dp(60) is 120 px at density 2.
     */
    private int threshold;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        threshold = dp(60);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        // Bottom gravity keeps the texts pinned to the lower edge while the header grows from 0.
        header.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        header.setPadding(0, 0, 0, dp(8));
        headerHint = new TextView(context);
        headerHint.setText(HINT_NORMAL);
        headerHint.setTextColor(Color.DKGRAY);
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerTime = new TextView(context);
        headerTime.setTextColor(Color.GRAY);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Stays hidden until setRefreshTime first supplies a time.
        headerTime.setVisibility(View.GONE);
        header.addView(headerHint);
        header.addView(headerTime);
        // A ListView measures a header row of height 0 as wrap-content, so the 0 px height goes on
        // the content inside the row.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header row never reach the list's item-click handler.
        addHeaderView(headerRow, null, false);

        LinearLayout footerRow = new LinearLayout(context);
        footer = new TextView(context);
        footer.setText(FOOTER_NORMAL);
        footer.setTextColor(Color.DKGRAY);
        footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footer.setGravity(Gravity.CENTER);
        // Hidden until setPullLoadEnable(true); the wrapper row keeps its slot in the list either
        // way.
        footer.setVisibility(View.GONE);
        // The only call of startLoadMore, so tapping the footer is the only way a load-more
        // starts; scrolling to the end does not.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footerRow.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        // The row is not selectable, so taps go to the footer's own click listener rather than to
        // the list's item-click handler.
        addFooterView(footerRow, null, false);
    }

    /**
     * Converts dp to px and truncates: dp(60) is 90 px at density 1.5, and dp(8) is 12.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Enables or disables pull-to-refresh. */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            refreshing = false;
            // Also drops a half-pulled or refreshing header at once.
            setHeaderHeight(0);
        }
    }

    /** Shows the "加载更多" footer (true) or hides it (false). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (!enable) {
            loading = false;
            footer.setText(FOOTER_NORMAL);
        }
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Closes the refresh header. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerHint.setText(HINT_NORMAL);
    }

    /** Ends a load-more: the footer reads "加载更多" again. */
    public void stopLoadMore() {
        loading = false;
        footer.setText(FOOTER_NORMAL);
    }

    /** The time of the last refresh, shown under the header's hint. */
    public void setRefreshTime(String time) {
        headerTime.setText("最近更新：" + time);
        headerTime.setVisibility(View.VISIBLE);
    }

    private void startLoadMore() {
        // Ignores taps while disabled and while a load is already running.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        // The footer shows the loading hint until stopLoadMore or setPullLoadEnable(false) resets
        // it.
        footer.setText(HINT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        // Reads the LayoutParams height rather than the measured height, so it returns the latest
        // set value even before a layout pass.
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) header.getLayoutParams();
        // Clamps at 0, so pushing up past closed leaves the header shut instead of giving it a
        // negative height.
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any action other than down and move falls to the default branch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header moves only when refresh is enabled, no refresh is running and the
                // first row is at the top, and only if it is already open or the finger moves
                // down; once it is open, upward moves shrink it again.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || dy > 0)) {
                    // Resisted pull: the header grows at half the finger's speed.
                    setHeaderHeight(getHeaderHeight() + (int) (dy / 2));
                    // The header grew by half the move: a 50 px move adds 25, a 3 px move adds 1
                    // because the cast truncates 1.5, and a -40 px move takes off 20, clamped at
                    // 0.
                    headerHint.setText(getHeaderHeight() > threshold ? HINT_READY : HINT_NORMAL);
                    // Keeps the list scrolled to the header, so the growing row stays in view
                    // under the finger.
                    setSelection(0);
                }
                break;
            // Up, cancel and other fingers' pointer actions all end the pull here.
            default:
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // With a 120 px threshold, a release at 130 px snaps the header to 120, shows
                    // the loading hint and calls onRefresh; at 100 px, or with no listener, the
                    // header collapses to 0.
                    if (pullRefreshEnable && getHeaderHeight() > threshold && listener != null) {
                        refreshing = true;
                        setHeaderHeight(threshold);
                        headerHint.setText(HINT_LOADING);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list's own handling still runs, so it scrolls and delivers item clicks alongside the
        // pull.
        return super.onTouchEvent(ev);
    }
}
