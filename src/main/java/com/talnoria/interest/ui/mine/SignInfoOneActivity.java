/*
 * Runs two requests when the screen initialises, sign-in and task list, one right after the other.
 * Neither waits for the other, so their replies can arrive in either order; each updates its own
 * view, the state text or the task container. Both requests need a stored token and are skipped
 * silently without one, leaving the screen at its layout defaults. The task rows are rebuilt from
 * each task reply, and a row's action either switches MainActivity's tab or opens the invite
 * screen.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.bean.SingnTaskBean;
import com.talnoria.interest.utils.AppManager;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.ViewAdd;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Daily sign-in: signs today on opening (yaoqing/qiandaoAjax) and lists today's tasks with their
 * progress (yaoqing/renwu), one ViewAdd row per task.
 */
public class SignInfoOneActivity extends BaseBarActivity {

    private TextView tv_signinfo_state = null;
    private LinearLayout line_signinfo_content = null;
    /**
     * Created in onInitView before the task request is sent, so it exists when that reply builds
     * rows.
     */
    private ViewAdd viewAdd = null;

    /**
     * Starts the screen from the given Context. No FLAG_ACTIVITY_NEW_TASK is added, so a caller
     * that is not an activity would need its own.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignInfoOneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        tv_signinfo_state = findViewById(R.id.tv_signinfo_state);
        line_signinfo_content = findViewById(R.id.line_signinfo_content);
    }

    @Override
    public void onInitView() {
        viewAdd = new ViewAdd(mActivity);
        // Sign-in is sent first, but nothing orders the two replies.
        signin();
        upTask();
    }

    @Override
    protected void onBarTitle(TextView textView) {
        textView.setText("每日签到");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_signinfo_one;
    }

    /** Shows a tab of MainActivity (2 赚钱, 1 新闻), closing the screens above it. */
    private void toMainPage(int page) {
        AppManager.getAppManager().finishMainActivity();
        ToolsUtils.mainPage(mActivity, page);
    }

    private void signin() {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a stored token nothing is sent, and the state text keeps what the layout sets.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestSignin(token);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to use a cached reply, so the network result is
                // the one handled in onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) return;
                try {
                    JSONObject obj = new JSONObject(result);
                    String text;
                    // code is compared as text; a numeric 200 still matches because optString
                    // converts it.
                    if ("200".equals(obj.optString("code"))) {
                        // With jinbi 10 and tianshu 3 the text reads 签到成功 +10金币,已连续签到3天. A missing
                        // key gives an empty string from optString.
                        text = "签到成功 +" + obj.optString("jinbi") + "金币,已连续签到" + obj.optString("tianshu") + "天";
                    } else {
                        // getString throws JSONException when err is absent; the catch then leaves
                        // the state text unchanged and shows no toast.
                        text = obj.getString("err");
                    }
                    // The same text goes to the state line and a toast.
                    tv_signinfo_state.setText(text);
                    showToast(text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the screen shows nothing for them.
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

    private void upTask() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requestTask(token);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (TextUtils.isEmpty(result)) return;
                SingnTaskBean bean = new Gson().fromJson(result, SingnTaskBean.class);
                // A reply without info ends here and leaves any rows already shown untouched.
                if (bean == null || bean.getInfo() == null) return;
                // Cleared only after a usable reply, so a reload replaces the rows instead of
                // appending to them.
                line_signinfo_content.removeAllViews();
                for (int i = 0; i < bean.getInfo().size(); i++) {
                    SingnTaskBean.InfoBean task = bean.getInfo().get(i);
                    // type picks the row builder and its action: 1 opens MainActivity tab 2, 2
                    // opens tab 1, and 3 has no action. Any other value falls to the invite row,
                    // so a task of type 7 gets that row.
                    switch (task.getType()) {
                        case 1:
                            // i is the task's position in the reply, passed to the row builder
                            // with the task.
                            viewAdd.addOneView(line_signinfo_content, i, task, () -> toMainPage(2));
                            break;
                        case 2:
                            viewAdd.addTwoView(line_signinfo_content, i, task, () -> toMainPage(1));
                            break;
                        case 3:
                            viewAdd.addThreeView(line_signinfo_content, i, task);
                            break;
                        default:
                            viewAdd.addFour(line_signinfo_content, i, task, () -> InviActivity.lauch(mActivity));
                            break;
                    }
                }
            }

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
