/*
 * Draws one dot per page and marks the selected page's dot with a solid white paint. The page
 * count is read from the bound pager's adapter on every measure and draw. setViewPager must be
 * called after the adapter is set: it registers this view as the page-change listener, takes the
 * current item and asks for a layout so the width fits the count. After that, only onPageSelected
 * repaints.
 */
package com.symeria.widget.viewpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of dots under a banner ViewPager: one dot per page of the pager's adapter, the current
 * page's dot filled white, the others half transparent. It follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private int currentPage;
    /**
     * The radius is 4 dp and the dot spacing, centre to centre, is three radii, so at density 2
     * each dot is 16 px wide with 8 px of space between dots.
     */
    private final float radius;
    private final float gap;
    private final Paint pageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        gap = radius * 3;
        pageFill.setColor(Color.argb(0x88, 0xFF, 0xFF, 0xFF));
        currentFill.setColor(Color.WHITE);
    }

    /**
     * Binds the indicator to a pager whose adapter is already set. The page-change listener of
     * the pager is taken over by the indicator (the callers set none of their own).
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // Zero when no pager or adapter is bound; measure then asks for padding only and draw
        // paints nothing.
        if (viewPager == null) {
            return 0;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example with an 8 px radius, a 24 px gap and 5 pages: the dots span 16 + 4 × 24 = 112
        // px, and the +1 below makes up for truncating the float sum to int.
        float dots = count == 0 ? 0 : 2 * radius + (count - 1) * gap;
        int width = (int) (getPaddingLeft() + getPaddingRight() + dots + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float contentWidth = 2 * radius + (count - 1) * gap;
        // Centres the dot row in the padded area, then steps to the first dot's centre: a 200 px
        // wide view with no padding and 112 px of dots puts the first centre at 44 + 8 = 52.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2 + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0..count-1 leaves every dot half transparent.
            canvas.drawCircle(left + i * gap, cy, radius, i == currentPage ? currentFill : pageFill);
        }
    }

    /**
     * Partial scroll offsets are ignored, so the filled dot jumps when a page is selected instead
     * of sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
