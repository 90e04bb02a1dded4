package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The news row picture (an ImageView that Glide loads into).
 */
public class OvalImageView extends ImageView {

    /**
     * A plain ImageView; it does not clip to an oval.
     */
    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
