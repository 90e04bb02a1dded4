/*
 * Login entry screen that offers phone login and opens the service agreement and privacy pages in
 * HtmlActivity. BaseBarActivity drives it: onFindViews looks up the views, onInitView points their
 * clicks at onClick, and onClick dispatches by view id.
 */
package com.talnoria.interest.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.ui.HtmlActivity;

public class LoginActivity extends BaseBarActivity implements View.OnClickListener {

    private TextView mTvXieYi,mTvTiaoKuan;
    private RelativeLayout mRlPhoneLogin;

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        mTvXieYi = findViewById(R.id.tv_xieyi);
        mTvTiaoKuan = findViewById(R.id.tv_tiaokuan);
        mRlPhoneLogin = findViewById(R.id.rl_phonelogin);
    }

    @Override
    public void onInitView() {
        // The method references act the same as passing this, so all three views share the switch
        // in onClick.
        mTvXieYi.setOnClickListener(this::onClick);
        mTvTiaoKuan.setOnClickListener(this::onClick);
        mRlPhoneLogin.setOnClickListener(this::onClick);
    }

    @Override
    protected void onBarTitle(TextView outTitle) {
        outTitle.setText("登录");
    }

    @Override
    protected void onBarArrowClick(View arrow) {
       finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_phonelogin:
               // This screen stays on the back stack; LoginPhoneActivity finishes it after a
               // successful login.
               startActivity(new Intent(this,LoginPhoneActivity.class));
                break;
            case R.id.tv_xieyi:
                // HtmlActivity gets the page title and the address of the page to show.
                HtmlActivity.lauch(mActivity,"服务协议","http://app.example/public/dist/#/protocol");
                break;
            case R.id.tv_tiaokuan:
                HtmlActivity.lauch(mActivity,"隐私条款","http://app.example/public/dist/#/privacy");
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login;
    }

}
