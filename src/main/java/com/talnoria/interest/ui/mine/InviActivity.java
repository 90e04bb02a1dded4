/*
 * Builds the invite-friends screen: a list of invited users, four invitation statistics, and three
 * ways to share the invitation, namely copying the ID, a link dialog and a QR dialog. onInitView
 * starts three independent requests. updata loads the list without a token, updataContent builds
 * the share text into contentCopy, and upDataInfo fills idNum and the statistic labels.
 * contentCopy and idNum stay empty until their own responses arrive, so each share action checks
 * the field it needs before acting. Load-more is turned off, and a refresh reloads only the list,
 * replacing it whole. Dialog fields are cleared by their dismiss listeners, so each dialog opens
 * at most once at a time.
 */
package com.talnoria.interest.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.adapter.InviAdapter;
import com.talnoria.interest.ui.mine.bean.InviBean;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.InviNetpDialog;
import com.talnoria.interest.ui.mine.dialog.InviQrcodeDialog;
import com.talnoria.interest.ui.mine.dialog.InviRuleDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;

/**
 * 邀请好友页面
 */
public class InviActivity extends BaseBarActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout_invi = null;
    private RecyclerView recy_invi = null;
    private InviAdapter inviAdapter = null;
    /**
     * Shared with the adapter; updata clears it and refills it with each successful response.
     */
    private List<InviBean.DataBean> dataBeans = new ArrayList<>();
    private TextView tv_invi_num_copy = null;
    /**
     * Clipboard service looked up in onFindViews; the copy action uses it to place idNum on the
     * clipboard.
     */
    private ClipboardManager cm = null;
    /**
     * The four statistic labels are filled by upDataInfo from getTodaypeople, getCountpeople,
     * getTodaygold and getCountmoney, in that order.
     */
    private TextView tv_invi_one = null;
    private TextView tv_invi_two = null;
    private TextView tv_invi_three = null;
    private TextView tv_invi_four = null;
    /**
     * Each dialog field is non-null from creation until its dismiss listener clears it.
     */
    private InviNetpDialog inviNetpDialog = null;
    private InviQrcodeDialog inviQrcodeDialog = null;
    private InviRuleDialog inviRuleDialog = null;

    /**
     * Share text in the form "content url", set by updataContent. It stays empty until that
     * request succeeds, which keeps the link dialog blocked.
     */
    private String contentCopy = "";
    /**
     * Set by upDataInfo; while empty, the copy and QR actions do nothing or show the wait toast.
     */
    private String idNum = "";

    /**
     * Starts this screen from the given Context without passing any extras.
     */
    public static void lauch(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, InviActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opts out of the base bar; the layout's own top row provides back (line_invitop_left) and
     * rules (line_invitop_right), both handled in onClick.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onFindViews() {
        recy_invi = findViewById(R.id.recy_invi);
        refreshLayout_invi = findViewById(R.id.refreshLayout_invi);
        // Tints the status bar with the page's own colour, since no base toolbar is used here.
        setStatusBar(ContextCompat.getColor(mActivity, R.color.color_F96A2A));
        findViewById(R.id.line_invitop_left).setOnClickListener(this);
        findViewById(R.id.line_invitop_right).setOnClickListener(this);
        findViewById(R.id.iv_invi_netp).setOnClickListener(this);
        findViewById(R.id.iv_invi_qrcode).setOnClickListener(this);
        findViewById(R.id.line_invi_find).setOnClickListener(this);
        tv_invi_num_copy = findViewById(R.id.tv_invi_num_copy);
        tv_invi_one = findViewById(R.id.tv_invi_one);
        tv_invi_two = findViewById(R.id.tv_invi_two);
        tv_invi_three = findViewById(R.id.tv_invi_three);
        tv_invi_four = findViewById(R.id.tv_invi_four);
        tv_invi_num_copy.setOnClickListener(this);
        // The clipboard is fetched once here and reused on every copy tap.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onInitView() {
        inviAdapter = new InviAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_invi.setLayoutManager(linearLayoutManager);
        recy_invi.setNestedScrollingEnabled(false);
        recy_invi.setAdapter(inviAdapter);
        inviAdapter.updateItems(dataBeans);
        // Only pull-to-refresh is active; both callbacks call updata, which replaces the list
        // rather than paging it.
        refreshLayout_invi.setEnableLoadMore(false);
        refreshLayout_invi.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                updata();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                updata();
            }
        });
        inviAdapter.setListener(new InviAdapter.OnItemListener() {
            @Override
            public void onClick(InviBean.DataBean dataBean, int type) {

            }
        });
        // The three requests run in parallel and may finish in any order; each writes only its own
        // fields.
        updata();
        updataContent();
        upDataInfo();
    }

    /**
     * Used by both updata and updataContent, so at startup whichever finishes first ends the
     * refresh animation. A later pull runs only updata, so only that request ends it.
     */
    private void loadFinish() {
        try {
            refreshLayout_invi.finishLoadMore();
            refreshLayout_invi.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_invi;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_invitop_left:
                // The custom top-left row acts as the back button.
                finish();
                break;
            case R.id.line_invitop_right:
                showRule();
                break;
            case R.id.tv_invi_num_copy:
                // The clipboard gets idNum (getIdNum), not the displayed text (getIdStr). Before
                // user info has loaded, nothing is copied and no success is shown.
                if (!TextUtils.isEmpty(idNum)) {
                    //创建ClipData对象
                    ClipData clipData = ClipData.newPlainText("Label", idNum);
                    //添加ClipData对象到剪切板中
                    cm.setPrimaryClip(clipData);
                    showToast("复制成功");
                }
                break;
            // The link dialog needs the share text, so it waits for updataContent to succeed.
            case R.id.iv_invi_netp://网络链接
                if (TextUtils.isEmpty(contentCopy)) {
                    showToast("网络慢,请稍后...");
                    return;
                }
                showNetP();
                break;
            case R.id.iv_invi_qrcode://二维码图片
                // The QR dialog is gated on idNum alone, so contentCopy passed with it may still be
                // empty at that moment.
                if (TextUtils.isEmpty(idNum)) {
                    showToast("网络慢,请稍后...");
                    return;
                }
                showQrCode();
                break;
            case R.id.line_invi_find:
                InviInfoActivity.lauch(mActivity);
                break;
        }
    }

    /**
     * 显示网络链接
     */
    private void showNetP() {
        if (inviNetpDialog == null) {
            // The dialog receives contentCopy as it stands now; the field is set only once, by
            // updataContent, so a dialog opened after that holds the final text.
            inviNetpDialog = new InviNetpDialog(mActivity, contentCopy);
            inviNetpDialog.setClicklistener(new InviNetpDialog.OnListener() {
                @Override
                public void doConfirm() {
                }

                @Override
                public void doCancel() {
                    // The dialog's cancel action is passed to ToolsUtils.tencentWX with this
                    // activity; its confirm action does nothing.
                    ToolsUtils.tencentWX(mActivity);
                }
            });
            inviNetpDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviNetpDialog = null;
                }
            });
            inviNetpDialog.show();
        }
    }

    private void showQrCode() {
        if (inviQrcodeDialog == null) {
            // Both strings are passed by value at creation. Reassigning the fields later does not
            // change a dialog that is already open.
            inviQrcodeDialog = new InviQrcodeDialog(mActivity, idNum, contentCopy);
            inviQrcodeDialog.setClicklistener(new InviQrcodeDialog.OnListener() {
                @Override
                public void doConfirm() {
                }

                @Override
                public void doCancel() {

                }
            });
            inviQrcodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviQrcodeDialog = null;
                }
            });
            inviQrcodeDialog.show();
        }
    }

    /**
     * Opens the rules dialog from the top-right row; its confirm and cancel actions are both
     * empty.
     */
    private void showRule() {
        if (inviRuleDialog == null) {
            inviRuleDialog = new InviRuleDialog(mActivity);
            inviRuleDialog.setClicklistener(new InviRuleDialog.OnListener() {
                @Override
                public void doConfirm() {
                }

                @Override
                public void doCancel() {

                }
            });
            inviRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    inviRuleDialog = null;
                }
            });
            inviRuleDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the references are dropped here; the dismiss listeners set these same fields to
        // null as well.
        inviNetpDialog = null;
        inviQrcodeDialog = null;
        inviRuleDialog = null;
    }

    /**
     * Fetches the invited-user list without a token; the whole list is replaced on each successful
     * response.
     */
    private void updata() {
        RequestService.Request request = RequestBuilderUtil.requestInviList();
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                loadFinish();
                try {
                    LogUtils.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        // Uses the fastjson parser. Any exception, including one from a malformed
                        // body, is caught below and only printed.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if ("200".equals(jsonObject.getString("code"))) {
                            InviBean inviBean = new Gson().fromJson(result, InviBean.class);
                            if (inviBean != null && inviBean.getData() != null) {
                                if (dataBeans == null) {
                                    dataBeans = new ArrayList<>();
                                }
                                // Clearing before adding keeps a refresh from duplicating rows.
                                dataBeans.clear();
                                dataBeans.addAll(inviBean.getData());
                                inviAdapter.updateItems(dataBeans);
                            }
                        } else {
                            // On a non-200 code the server's err text is shown and the list is
                            // left unchanged.
                            showToast(jsonObject.getString("err"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadFinish();
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常result:" + ex.toString());
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void updataContent() {

        // Reads data.content and data.url and joins them with a single space. Example: content "A"
        // and url "B" give "A B".
        RequestService.Request request = RequestBuilderUtil.requestRankInfo();
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Also ends the refresh animation, since this request runs during the initial
                // load.
                loadFinish();
                try {
                    LogUtils.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if ("200".equals(jsonObject.getString("code"))) {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            // A missing content or url field is concatenated as the text null. A
                            // missing data object throws here, which the catch below absorbs,
                            // leaving contentCopy unchanged.
                            String content = jsonObjectData.getString("content");
                            String url = jsonObjectData.getString("url");
                            contentCopy = content + " " + url;
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadFinish();
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常result:" + ex.toString());
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void upDataInfo() {
        // Without a token, idNum stays empty, so the copy and QR actions stay blocked and the
        // statistic labels keep their layout text.
        String token = SharedPrefUtils.getInstance().getToken();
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
                    org.json.JSONObject jsonObject;
                    try {
                        jsonObject = new org.json.JSONObject(result);
                        // A missing code field throws here; the catch below prints it and nothing
                        // on screen changes.
                        if (jsonObject.getString("code").equals("200")) {
                            UserBean userBean = new Gson().fromJson(result, UserBean.class);
                            if (userBean != null && userBean.getRet() != null) {
                                UserBean.RetBean retBean = userBean.getRet();
                                // idNum holds the raw number used for copying and the QR dialog. The
                                // text view shows the formatted getIdStr value.
                                idNum = retBean.getIdNum();
                                tv_invi_num_copy.setText(retBean.getIdStr());
                                // The values are shown exactly as the server sends them, with no
                                // formatting done here.
                                tv_invi_one.setText(retBean.getTodaypeople());
                                tv_invi_two.setText(retBean.getCountpeople());
                                tv_invi_three.setText(retBean.getTodaygold());
                                tv_invi_four.setText(retBean.getCountmoney());
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                    }
                }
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
