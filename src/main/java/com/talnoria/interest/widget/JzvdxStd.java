package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The home tab's ad video player (layout fragment_home, videoPlayer).
 */
public class JzvdxStd extends JzvdStd {

    /**
     * Behaves exactly as JzvdStd.
     */
    public JzvdxStd(Context context) {
        super(context);
    }

    public JzvdxStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
