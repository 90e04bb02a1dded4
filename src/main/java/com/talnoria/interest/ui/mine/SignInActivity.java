/*
 * Daily check-in screen that shows fifteen day markers and a check-in button based on the user's
 * info from the server. Each onResume sends a user-info request with the stored token. A response
 * whose code is "200" is parsed into UserBean, and its RetBean is kept in retBean. That object
 * sets the button text, whether the info line is visible, and how many markers are drawn red. The
 * button opens SignInfoOneActivity only after retBean has loaded and shows no check-in for today.
 * The right header view requests a customer-service link and opens it in HtmlActivity.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.HtmlActivity;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class SignInActivity extends BaseBarActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout_signin = null;
    private TextView tv_signinday_1 = null;
    private TextView tv_signinday_2 = null;
    private TextView tv_signinday_3 = null;
    private TextView tv_signinday_4 = null;
    private TextView tv_signinday_5 = null;
    private TextView tv_signinday_6 = null;
    private TextView tv_signinday_7 = null;
    private TextView tv_signinday_8 = null;
    private TextView tv_signinday_9 = null;
    private TextView tv_signinday_10 = null;
    private TextView tv_signinday_11 = null;
    private TextView tv_signinday_12 = null;
    private TextView tv_signinday_13 = null;
    private TextView tv_signinday_14 = null;
    private TextView tv_signinday_15 = null;
    /**
     * Holds the fifteen markers in display order, so index 0 is day 1 and index 14 is day 15;
     * upDataInfo relies on this order when painting.
     */
    private List<TextView> dayViews = new ArrayList<>();
    private TextView tv_signin_day = null;
    private TextView tv_signin_info = null;
    /**
     * Stays null until a user-info response with code "200" and a non-null ret arrives. If no
     * token is stored it never loads, and the button then only shows the wait toast.
     */
    private UserBean.RetBean retBean = null;


    /**
     * Starts the screen with a plain explicit Intent and no extras, since all data is fetched in
     * onResume.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        refreshLayout_signin = findViewById(R.id.refreshLayout_signin);
        setStatusBar(ContextCompat.getColor(mActivity, R.color.color_F96A2A));
        findViewById(R.id.line_signin_left).setOnClickListener(this);
        findViewById(R.id.line_signin_right).setOnClickListener(this);
        // Pull-to-refresh and load-more are both turned off; the data reloads on resume instead.
        refreshLayout_signin.setEnableLoadMore(false);
        refreshLayout_signin.setEnableRefresh(false);

        tv_signin_day = findViewById(R.id.tv_signin_day);
        tv_signin_info = findViewById(R.id.tv_signin_info);

        tv_signinday_1 = findViewById(R.id.tv_signinday_1);
        tv_signinday_2 = findViewById(R.id.tv_signinday_2);
        tv_signinday_3 = findViewById(R.id.tv_signinday_3);
        tv_signinday_4 = findViewById(R.id.tv_signinday_4);
        tv_signinday_5 = findViewById(R.id.tv_signinday_5);
        tv_signinday_6 = findViewById(R.id.tv_signinday_6);
        tv_signinday_7 = findViewById(R.id.tv_signinday_7);
        tv_signinday_8 = findViewById(R.id.tv_signinday_8);
        tv_signinday_9 = findViewById(R.id.tv_signinday_9);
        tv_signinday_10 = findViewById(R.id.tv_signinday_10);
        tv_signinday_11 = findViewById(R.id.tv_signinday_11);
        tv_signinday_12 = findViewById(R.id.tv_signinday_12);
        tv_signinday_13 = findViewById(R.id.tv_signinday_13);
        tv_signinday_14 = findViewById(R.id.tv_signinday_14);
        tv_signinday_15 = findViewById(R.id.tv_signinday_15);
        dayViews.add(tv_signinday_1);
        dayViews.add(tv_signinday_2);
        dayViews.add(tv_signinday_3);
        dayViews.add(tv_signinday_4);
        dayViews.add(tv_signinday_5);
        dayViews.add(tv_signinday_6);
        dayViews.add(tv_signinday_7);
        dayViews.add(tv_signinday_8);
        dayViews.add(tv_signinday_9);
        dayViews.add(tv_signinday_10);
        dayViews.add(tv_signinday_11);
        dayViews.add(tv_signinday_12);
        dayViews.add(tv_signinday_13);
        dayViews.add(tv_signinday_14);
        dayViews.add(tv_signinday_15);

        tv_signin_day.setOnClickListener(this);
    }

    @Override
    public void onInitView() {
        // With both gestures disabled these callbacks only close the indicator right away in case
        // they are ever triggered.
        refreshLayout_signin.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_signin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_signin_left:
                finish();
                break;
            case R.id.line_signin_right:
                initCustomer();
                break;
            case R.id.tv_signin_day:
                // Guards the tap made before the first user-info response arrives, for example on
                // a slow network.
                if (retBean == null) {
                    showToast("网络慢,请稍后...");
                    return;
                }
                // When today is already checked in, the tap is ignored with no message.
                if (!retBean.isQiandao()) {
                    SignInfoOneActivity.lauch(mActivity);
                }
                break;
        }
    }

    private void initCustomer() {
        RequestService.Request request = RequestBuilderUtil.requestCustomer();
        // Returning false from onCache tells xUtils not to use a cached result, so only the
        // network reply is handled.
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
                        JSONObject object = new JSONObject(result);
                        // The reply must be JSON with a string "data" field, used as the page
                        // address. If the field is missing, a JSONException is caught and logged
                        // and no page opens.
                        HtmlActivity.lauch(SignInActivity.this, "官方客服", object.getString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage()))
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reloading on every resume means that coming back from SignInfoOneActivity picks up a
     * check-in made there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        upDataInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void upDataInfo() {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a stored token no request is sent, and retBean keeps its last value, which is
        // null on first entry.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestUserInfo(token);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getString turns a numeric code into text, so both 200 and "200" in the
                        // reply pass the equals check.
                        String code = obj.getString("code");
                        if (code.equals("200")) {
                            UserBean bean = new Gson().fromJson(result, UserBean.class);
                            if (bean != null && bean.getRet() != null) {
                                retBean = bean.getRet();
                                // The label and info line are updated together: checked in shows
                                // the done text and the info line; not checked in hides the info
                                // line but keeps its space, since INVISIBLE is used.
                                if (retBean.isQiandao()) {
                                    tv_signin_day.setText("今日已签");
                                    tv_signin_info.setVisibility(View.VISIBLE);
                                } else {
                                    tv_signin_day.setText("去签到");
                                    tv_signin_info.setVisibility(View.INVISIBLE);
                                }
                                if (retBean.getQiandao() != null) {
                                    int isqian_count = retBean.getQiandao().getTianshu();
                                    // Every marker is first reset to grey so that a lower count
                                    // after a later resume leaves no red marker from an earlier
                                    // one.
                                    for (TextView textView : dayViews) {
                                        textView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mActivity, R.mipmap.ic_signin_ash), null, null);
                                    }
                                    // Paints the first tianshu markers red, capped at fifteen. A
                                    // count of 4 turns days 1 to 4 red, 20 turns all fifteen red,
                                    // and 0 or less leaves them all grey. With i below 15, i % 15
                                    // always equals i.
                                    for (int i = 0; i < isqian_count && i < 15; i++) {
                                        dayViews.get(i % 15).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(mActivity, R.mipmap.ic_signin_red), null, null);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are only logged, so the screen keeps showing whatever state it had before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage()))
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
