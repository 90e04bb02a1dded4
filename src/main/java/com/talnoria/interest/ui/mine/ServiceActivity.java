/*
 * Shows a service text that also serves as the phone number to call. The text is cached in
 * SharedPrefUtils under the key "ServiceActivity". onFindViews first shows the cached text and
 * then calls upData to fetch a fresh one; a successful reply replaces both the view and the cache.
 * Tapping the tel view turns the displayed text into a "tel:" URI and passes it to dianhua.
 */
package com.talnoria.interest.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ServiceActivity extends BaseBarActivity implements View.OnClickListener {
    private TextView tv_service_msg = null;

    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        tv_service_msg = findViewById(R.id.tv_service_msg);
        // The cached text is shown at once, so the screen is not empty while the request is out;
        // the default "" leaves the layout text in place.
        String msg = SharedPrefUtils.getInstance().getString("ServiceActivity", "");
        if (!TextUtils.isEmpty(msg)) {
            tv_service_msg.setText(msg);
        }
        findViewById(R.id.tv_service_tel).setOnClickListener(this);
        // Called after tv_service_msg is found, because the callback writes into it.
        upData();
    }

    @Override
    protected void onBarArrowClick(View view) {
        finish();
    }

    @Override
    protected void onBarTitle(TextView tvTitle) {
        tvTitle.setText("官方客服");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_service;
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_service_tel) {
            // The number is whatever the view currently shows, whether it is the cached text, the
            // fresh text or the layout default. For example, the text 12345 becomes "tel:12345".
            String tel = tv_service_msg.getText().toString();
            if (!TextUtils.isEmpty(tel)) {
                dianhua("tel:" + tel);
            }
        }
    }

    //直接拨打电话
    private void dianhua(String uri) {
        // ACTION_CALL needs the CALL_PHONE permission. Without it the number opens in the dialer
        // (ACTION_DIAL needs none), where the user starts the call.
        try {
            Intent intent = new Intent();
            // Checked on every tap, so granting or revoking the permission takes effect on the
            // next call.
            intent.setAction(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                    ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            // Any exception from starting the intent, such as no app handling it, is caught and
            // logged, and nothing is shown to the user.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("call", e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the request built by requestService and applies the reply to the view and the cache.
     */
    private void upData() {

        RequestService.Request request = RequestBuilderUtil.requestService();
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // 缓存
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Unlike the record fragments, getString is used here, so a missing code
                        // throws a JSONException and is caught below instead of reaching the else
                        // branch.
                        if (jsonObject.getString("code").equals("200")) {
                            if (tv_service_msg != null) {
                                String msg = jsonObject.getString("ret");
                                // An empty ret keeps the text already shown and leaves the cache
                                // unchanged.
                                if (!TextUtils.isEmpty(msg)) {
                                    tv_service_msg.setText(msg);
                                    // Saved so the next open of this screen shows this text before
                                    // its own request returns.
                                    SharedPrefUtils.getInstance().putString("ServiceActivity", msg);
                                }
                            }
                        } else {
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
            public void onError(Throwable throwable, boolean isOnCallback) {
                // On failure the cached text, if any, stays on screen.
                dismissLogdingDialog();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {

            }
        });

    }
}
