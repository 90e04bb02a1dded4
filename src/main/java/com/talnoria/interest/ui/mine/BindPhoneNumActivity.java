/*
 * Phone-binding form with a country code view, phone number and verification code fields, a
 * get-code button and a confirm button. onInitView routes taps on the country code, get-code and
 * confirm views to one onClick, which tells them apart by view id.
 */
package com.talnoria.interest.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;

/***
 *绑定手机界面
 */
public class BindPhoneNumActivity extends BaseBarActivity implements View.OnClickListener {
    private TextView mTvCountryNum;//国家区号
    private EditText mEtPhone;
    private EditText mEtYzm;
    private TextView mTvYzm;//获取验证码
    private TextView mTvConfirm;//确认绑定

    @Override
    protected void onFindViews() {

        mTvCountryNum = findViewById(R.id.tv_countrynum);
        mEtPhone = findViewById(R.id.et_phone);
        mEtYzm = findViewById(R.id.et_yzm);
        mTvYzm = findViewById(R.id.tv_getyzm);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void onInitView() {
        // Uses the view fields filled in onFindViews, so it must run after that method.
        mTvCountryNum.setOnClickListener(this);
        mTvYzm.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bindphonenum;
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView tvBarTitle) {
        tvBarTitle.setText("手机登录");
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the three views registered in onInitView; any other id falls
        // through.
        switch (view.getId()) {
            case R.id.tv_countrynum:

                break;
            case R.id.tv_getyzm:

                break;
            case R.id.tv_confirm:

                break;
        }
    }
}
