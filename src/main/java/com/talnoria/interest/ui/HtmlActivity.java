/*
 * Shows a web page in an X5WebView. The launch helpers put a title and an address into the intent
 * extras. onFindViews reads them back and passes the title to setBarTitle, and onInitView then
 * loads the address. The back arrow finishes the page.
 */
package com.talnoria.interest.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.widget.X5WebView;

public class HtmlActivity extends BaseBarActivity implements View.OnClickListener {

    private String webUrl = "https://www.site.example/mobile";
    private X5WebView x5WebView = null;
    private String title = null;
    private String url = "";

    /**
     * Starts the page without extras, so url reads back as null and onInitView loads nothing.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HtmlActivity.class);
        context.startActivity(intent);
    }

    public static void lauch(Context context, String title, String url) {
        Intent intent = new Intent();
        intent.setClass(context, HtmlActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        x5WebView = findViewById(R.id.web_view);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setBarTitle(title);
    }

    @Override
    public void onInitView() {
        // A missing or empty address leaves the web view blank instead of calling loadUrl.
        if (!TextUtils.isEmpty(url)) {
            x5WebView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_xwebview;
    }

    @Override
    protected void onBarTitle(TextView textView) {
        textView.setText("详情");
    }

    @Override
    protected void onBarArrowClick(View arrow) {
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
