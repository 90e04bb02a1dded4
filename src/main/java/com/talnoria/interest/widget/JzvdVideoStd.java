/*
 * A JzvdStd player whose setUpA hands its url, title and screen mode unchanged to setUp, so it
 * plays exactly as the library's standard player.
 */
package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The full-screen ad player of VideoActivity.
 */
public class JzvdVideoStd extends JzvdStd {

    public JzvdVideoStd(Context context) {
        super(context);
    }

    public JzvdVideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUpA(String url, String title, int screen) {
        setUp(url, title, screen);
    }
}
