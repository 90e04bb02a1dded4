package com.talnoria.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The web view of the app's pages (they are script pages, so JavaScript is on).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set at construction, so every instance runs scripts.
        getSettings().setJavaScriptEnabled(true);
    }
}
