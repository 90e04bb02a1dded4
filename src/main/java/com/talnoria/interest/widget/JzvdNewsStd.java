package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The video row's player: JzvdStd as it is (setUp, thumbImageView, releaseAllVideos).
 */
public class JzvdNewsStd extends JzvdStd {

    /**
     * Adds nothing to JzvdStd; callers rely on its own members.
     */
    public JzvdNewsStd(Context context) {
        super(context);
    }

    public JzvdNewsStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
