/*
 * Shows the app's about screen: a version label filled from the installed app version, plus two
 * text links that open the service agreement and privacy pages in HtmlActivity. onInitView uses
 * the view fields filled in onFindViews, so it must run after it.
 */
package com.talnoria.interest.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.ui.HtmlActivity;
import com.talnoria.interest.utils.ToolsUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseBarActivity implements View.OnClickListener {
    private TextView mTvFuwu;
    private TextView mTvYinsi;
    private TextView mTvVersion;


    @Override
    protected void onFindViews() {
        mTvFuwu=findViewById(R.id.tv_fuwu);
        mTvYinsi=findViewById(R.id.tv_yinsi);

        mTvVersion=findViewById(R.id.tv_version);
        String versionName= ToolsUtils.getAppVersionName(mActivity);
        // The version name gets a "v" prefix, so an installed version "1.2.0" shows as "v1.2.0".
        mTvVersion.setText("v"+versionName);
    }

    @Override
    public void onInitView() {
        mTvFuwu.setOnClickListener(this);
        mTvYinsi.setOnClickListener(this);
    }



    @Override
    protected void onBarTitle(TextView tvBarTitle) {
        tvBarTitle.setText("关于我们");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void onClick(View v) {
        // Only the two link views are given this listener, so any other id falls through with no
        // action.
        switch (v.getId()){
            case R.id.tv_fuwu:
                HtmlActivity.lauch(mActivity,"服务协议",
                        "http://app.example/public/dist/#/protocol");
                break;
            case R.id.tv_yinsi:
                HtmlActivity.lauch(mActivity,"隐私条款",
                        "http://app.example/public/dist/#/privacy");
                break;
        }
    }
}
