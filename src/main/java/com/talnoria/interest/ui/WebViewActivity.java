/*
 * Shows the address from the "murl" extra in a plain WebView. The view is looked up in onFindViews
 * before onInitView loads the page into it.
 */
package com.talnoria.interest.ui;

import android.webkit.WebView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;

public class WebViewActivity extends BaseBarActivity{

    private WebView webview;

    @Override
    protected void onFindViews() {
        webview = findViewById(R.id.webview);
    }

    @Override
    public void onInitView() {
        webview.loadUrl(getIntent().getStringExtra("murl"));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_web_view;
    }
}
