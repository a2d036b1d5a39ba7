/*
 * Inflates the shared title bar layout into itself and keeps three of its children so callers can
 * change the title and the side texts in code.
 */
package com.symeria.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeria.ajframe.R;

/**
 * Title bar of the screens. It inflates widget_top_bar.xml, whose children carry the ids
 * leftButton, leftText, titleButton, rightButton and rightText; the screens find those children
 * on their own view tree and wire the clicks themselves. The bar installs no listener.
 */
public class TopBar extends RelativeLayout {

    private Button titleButton;
    private TextView leftText;
    private TextView rightText;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.widget_top_bar, this, true);
        // If a child is missing from the layout, findViewById returns null and the matching getter
        // returns null.
        titleButton = (Button) findViewById(R.id.titleButton);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        // The texts are white, so a bar without a background from its layout gets a dark one.
        if (getBackground() == null) {
            setBackgroundColor(Color.rgb(0xD8, 0x3C, 0x32));
        }
    }

    /** The title in the middle of the bar. */
    public Button getTitleButton() {
        return titleButton;
    }

    /** The text beside the left button. */
    public TextView getLeftText() {
        return leftText;
    }

    /** The text beside the right button. */
    public TextView getRightText() {
        return rightText;
    }
}
