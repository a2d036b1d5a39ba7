/*
 * Adds no behaviour: each constructor passes straight to the matching ImageView constructor, so
 * the view inflates and draws exactly as ImageView does.
 */
package com.symeria.widget.circleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The avatar view of the "My" tab. Its callers use only ImageView members (the round shape comes
 * from the image loader), so it is a plain ImageView.
 */
public class RectangleImageView extends ImageView {

    public RectangleImageView(Context context) {
        super(context);
    }

    public RectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectangleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
