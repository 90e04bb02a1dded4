/*
 * Shows one image on a black status bar with no toolbar. The address arrives in the "url" extra,
 * and onFindViews loads it with Glide, with no animation, into a PhotoView. Tapping the
 * line_imghead view closes the page.
 */
package com.talnoria.interest.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.view.PhotoView;

public class ImgHeadActivity extends BaseBarActivity implements View.OnClickListener {

    private PhotoView photo_view = null;
    private String url = "";

    public static void lauch(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, ImgHeadActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        setStatusBar(ContextCompat.getColor(mActivity, R.color.black));
        photo_view = findViewById(R.id.photo_view);
        url = getIntent().getStringExtra("url");
        findViewById(R.id.line_imghead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing or empty url leaves the view empty. Any exception thrown while starting the
        // load is printed, and the page stays open.
        if (!TextUtils.isEmpty(url)) {
            try {
                RequestOptions options = new RequestOptions().dontAnimate();
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this activity's.
                Glide.with(getApplicationContext()).load(url).apply(options).into(photo_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitView() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_imghead;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
