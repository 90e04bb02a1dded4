package com.talnoria.interest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the full-screen picture viewer; Glide loads into it.
 */
public class PhotoView extends ImageView {

    /**
     * Behaves as a plain ImageView.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
