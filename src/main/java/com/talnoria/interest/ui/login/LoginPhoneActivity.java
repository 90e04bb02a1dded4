/*
 * Logs in with a phone number and an SMS code. Requesting a code calls sendSms, and a server code
 * of "200" starts a 60-second countdown that locks the button. Confirming calls verifySms, which
 * on "200" saves the token and number in SharedPrefUtils, opens the main screen and closes this
 * screen and LoginActivity. The dialing code starts as "86" and can be replaced by a country that
 * onActivityResult receives. isSmS is shared by the countdown callbacks and onClick to refuse
 * repeat requests.
 */
package com.talnoria.interest.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.country.Country;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.AppManager;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.SmsCheckUtil;
import com.talnoria.interest.utils.ToolsUtils;
import com.ixrevex.utils.AppTool;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class LoginPhoneActivity extends BaseBarActivity implements View.OnClickListener {

    private TextView mTvCountryNum;
    private TextView tv_countrynuma;
    private EditText mEtPhone, mEtYzm;
    private TextView mTvYzm, mTvConfirm;
    /**
     * Built once in setCodeTime, started after each successful send and cancelled in onDestroy.
     */
    private SmsCheckUtil.TimeCount timeCount;
    // 国家号码
    private String mobilecode = "86";
    /**
     * True while a new code may be requested; the countdown sets it false while it ticks and true
     * when it ends.
     */
    private boolean isSmS = true;

    @Override
    protected void onFindViews() {
        mTvCountryNum = findViewById(R.id.tv_countrynum);
        tv_countrynuma = findViewById(R.id.tv_countrynuma);
        mEtPhone = findViewById(R.id.et_phone);
        mEtYzm = findViewById(R.id.et_yzm);
        mTvYzm = findViewById(R.id.tv_getyzm);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void onInitView() {
        mTvCountryNum.setOnClickListener(this);
        mTvYzm.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // Must run before any send so that timeCount is non-null when the send's success callback
        // starts it.
        setCodeTime();
    }

    @Override
    protected void onBarArrowClick(View arrow) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView outTitle) {
        outTitle.setText("手机登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 国家
            case R.id.tv_countrynum:
                break;
            // 获取验证码
            case R.id.tv_getyzm:
                // 判断网络是否可用
                if (!AppTool.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refuses taps while the countdown runs, even if the button's clickable flag has
                // been reset.
                if (!isSmS) {
                    showToast("请稍后点击");
                    return;
                }
                String phone = mEtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    // break ends onClick just as return would, since nothing follows the switch.
                    break;
                }
                // 如果是其他国家的号码，可以不需要验证
                if ("86".equals(mobilecode)) {
                    if (ToolsUtils.isPhone(phone))
                        sendSms(phone);
                    else
                        showToast("您输入的手机号不正确，请重新输入");
                }
                else {
                    sendSms(phone);
                }
                break;
            case R.id.tv_confirm:
                // 判断网络是否可用
                if (!AppTool.isNetworkAvailable(this)) {
                    Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone2 = mEtPhone.getText().toString();
                String code = mEtYzm.getText().toString();
                // The code is checked before the phone, so with both fields empty the user is
                // asked for the code first.
                if (TextUtils.isEmpty(code)) {
                    showToast("请填写验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone2)) {
                    showToast("请输入手机号");
                    return;
                }
                // The login request gets only the number and the code; the chosen dialing code is
                // not passed.
                verifySms(code, phone2);
                break;
        }
    }

    public void verifySms(String code, final String mobile) {
        // The dialog is closed in onSuccess, onError or onCancelled, whichever ends the request.
        showLogdingDialog("登录中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestLogin(mobile, code);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false declines any cached response, so the result comes from the
                // network.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString turns a numeric 200 into "200" as well, so the server may send
                        // the code as a string or a number.
                        if ("200".equals(jsonObject.getString("code"))) {
                            // A missing token makes getString throw, which the catch below
                            // handles, so nothing is saved and no screen is closed.
                            String token = jsonObject.getString("token");
                            if (!TextUtils.isEmpty(token)) {
                                SharedPrefUtils.getInstance().setToken(token);
                            }
                            // The phone number is stored as the user's name.
                            SharedPrefUtils.getInstance().setName(mobile);
                            // 跳转到主页
                            ToolsUtils.upMain(mActivity);
                            finish();
                            // LoginActivity is closed through AppManager as well, so going back
                            // from the main screen does not return to either login screen.
                            AppManager.getAppManager().finishActivity(LoginActivity.class);
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        // On malformed JSON the dialog is already closed and the user gets no
                        // message.
                        e.printStackTrace();
                    }
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                // Failures are only logged; apart from the dialog closing the user sees nothing.
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 60秒倒计时，每秒刷新按钮文字，结束后恢复点击
     */
    private void setCodeTime() {
        try {
            // 60000 ms in total with a tick every 1000 ms; for example, 42300 ms left shows "42秒"
            // because of integer division.
            timeCount = new SmsCheckUtil.TimeCount(60000, 1000) {
                // 计时过程
                @Override
                public void myTick(long millisUntilFinished) {
                    try {
                        if (null != mTvYzm) {
                            // isSmS is cleared on each tick, so requests stay blocked from the
                            // first tick until myFinish.
                            isSmS = false;
                            mTvYzm.setClickable(false);
                            mTvYzm.setText((millisUntilFinished / 1000) + "秒");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void myFinish() {
                    // 计时完毕
                    try {
                        if (null != mTvYzm) {
                            // Resetting isSmS and the label lets the user request another code.
                            isSmS = true;
                            mTvYzm.setText("获取验证码");
                            mTvYzm.setClickable(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送短信
     */
    private void sendSms(String phone) {
        showLogdingDialog("发送中,请稍后...");
        // The dialing code goes with the number so that the server can send to non-86 numbers.
        RequestService.Request request = RequestBuilderUtil.requestsendSms(phone, mobilecode);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("code").equals("200")) {
                            showToast("发送成功");
                            // The countdown starts only after the server accepts the send; a
                            // failed send leaves the button usable at once.
                            timeCount.start();
                        } else if("500".equals(jsonObject.getString("code"))) {
                            showToast(jsonObject.getString("err"));
                        }
                        else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        dismissLogdingDialog();
                        e.printStackTrace();
                    }
                } else {
                    dismissLogdingDialog();
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running SMS countdown stops with the screen.
        if (timeCount != null) {
            // Cancelling stops tick callbacks from touching this screen's views after it is
            // destroyed.
            timeCount.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 111 with RESULT_OK is used; null data or bad JSON throws
        // into the catch and keeps the old dialing code.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            try {
                String countryJson = data.getStringExtra("country");
                Country country = Country.fromJson(countryJson);
                // A country whose flag is 0 is ignored and the current dialing code is kept.
                if (country.flag == 0) return;
                mTvCountryNum.setText("+" + country.code);
                tv_countrynuma.setText("+" + country.code);
                // For example, code 44 shows "+44" in both labels and sets mobilecode to "44", so
                // later sends skip the local number check.
                mobilecode = String.valueOf(country.code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
