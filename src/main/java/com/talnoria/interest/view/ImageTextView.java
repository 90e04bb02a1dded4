/*
 * A horizontal LinearLayout that centres one TextView created in code; callers set the label's
 * text and style through getTextView(), since the layout has no other child of its own.
 */
package com.talnoria.interest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The function box of the title bar; screens put their label into getTextView().
 */
public class ImageTextView extends LinearLayout {

    private final TextView textView;

    public ImageTextView(Context context) {
        // Passes null attributes so code-built instances get the same centred child as inflated
        // ones.
        this(context, null);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        addView(textView);
    }

    public TextView getTextView() {
        return textView;
    }
}
