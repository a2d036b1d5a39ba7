package com.symeria.view.loading;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a loading page, an "other exception" page (title, message, retry button) or an
 * internet-off page (message, retry button) in place of a list, and brings the list back with
 * {@link #hideAll()}.
 * <p>
 * The target is moved into a FrameLayout that takes its place (index and layout params) in its
 * parent, and the pages lie on top of it in that frame. A later box for the same target reuses
 * the frame and replaces the pages. While no page is shown and the target is gone, the frame
 * takes no room either.
 */
public class DynamicBox {

    private final Context context;
    private final View target;

    private final FrameLayout pages;
    private final LinearLayout loadingPage;
    private final LinearLayout exceptionPage;
    private final LinearLayout internetOffPage;
    private final TextView loadingMessage;
    private final TextView exceptionTitle;
    private final TextView exceptionMessage;
    private final Button exceptionRetry;
    private final TextView internetOffMessage;
    private final Button internetOffRetry;

    public DynamicBox(Context context, View target) {
        this.context = context;
        this.target = target;

        pages = new FrameLayout(context);
        pages.setBackgroundColor(Color.WHITE);
        // Touches on a page must not reach the list under it.
        pages.setClickable(true);
        pages.setVisibility(View.GONE);

        loadingPage = newPage();
        ProgressBar progressBar = new ProgressBar(context);
        loadingPage.addView(progressBar);
        loadingMessage = newText(14, Color.DKGRAY);
        loadingMessage.setText("正在加载...");
        loadingPage.addView(loadingMessage);

        exceptionPage = newPage();
        exceptionTitle = newText(18, Color.BLACK);
        exceptionTitle.setText("出错了");
        exceptionPage.addView(exceptionTitle);
        exceptionMessage = newText(14, Color.DKGRAY);
        exceptionMessage.setText("请稍后再试");
        exceptionPage.addView(exceptionMessage);
        exceptionRetry = new Button(context);
        exceptionRetry.setText("重试");
        exceptionPage.addView(exceptionRetry);

        internetOffPage = newPage();
        TextView internetOffTitle = newText(18, Color.BLACK);
        internetOffTitle.setText("网络不可用");
        internetOffPage.addView(internetOffTitle);
        internetOffMessage = newText(14, Color.DKGRAY);
        internetOffMessage.setText("请检查网络连接");
        internetOffPage.addView(internetOffMessage);
        internetOffRetry = new Button(context);
        internetOffRetry.setText("重试");
        internetOffPage.addView(internetOffRetry);

        attach();
    }

    private LinearLayout newPage() {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setVisibility(View.GONE);
        pages.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return page;
    }

    private TextView newText(int sizeSp, int color) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    /** Puts the pages on top of the target, in a frame at the target's place. */
    private void attach() {
        if (!(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout frame;
        if (parent instanceof Frame) {
            frame = (FrameLayout) parent;
            while (frame.getChildCount() > 1) {
                frame.removeViewAt(1);
            }
        } else {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            frame = new Frame(context);
            frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        frame.addView(pages, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void showPage(View page) {
        loadingPage.setVisibility(page == loadingPage ? View.VISIBLE : View.GONE);
        exceptionPage.setVisibility(page == exceptionPage ? View.VISIBLE : View.GONE);
        internetOffPage.setVisibility(page == internetOffPage ? View.VISIBLE : View.GONE);
        pages.setVisibility(View.VISIBLE);
        requestFrameLayout();
    }

    private void requestFrameLayout() {
        if (pages.getParent() instanceof View) {
            ((View) pages.getParent()).requestLayout();
        }
    }

    public void setLoadingMessage(String message) {
        loadingMessage.setText(message);
    }

    public void showLoadingLayout() {
        showPage(loadingPage);
    }

    public void setOtherExceptionTitle(String title) {
        exceptionTitle.setText(title);
    }

    public void setOtherExceptionMessage(String message) {
        exceptionMessage.setText(message);
    }

    /** Visibility of the exception page's retry button (View.VISIBLE / View.GONE). */
    public void setOtherExceptionVisibility(int visibility) {
        exceptionRetry.setVisibility(visibility);
    }

    public void showExceptionLayout() {
        showPage(exceptionPage);
    }

    public void setInternetOffMessage(String message) {
        internetOffMessage.setText(message);
    }

    public void showInternetOffLayout() {
        showPage(internetOffPage);
    }

    /** Hides every page, so the target list shows again. */
    public void hideAll() {
        pages.setVisibility(View.GONE);
        requestFrameLayout();
    }

    /** The listener of the retry buttons. */
    public void setClickListener(View.OnClickListener listener) {
        exceptionRetry.setOnClickListener(listener);
        internetOffRetry.setOnClickListener(listener);
    }

    /** The frame that holds the target and the pages; it takes no room while nothing in it shows. */
    private static class Frame extends FrameLayout {

        Frame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
            }
            setMeasuredDimension(0, 0);
        }
    }
}
