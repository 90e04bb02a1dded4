/*
 * Shows the user's gold earnings as a paged, pull-to-refresh list with the current gold balance
 * above it, and lets the user exchange gold through a picker dialog. onInitView binds the adapter
 * to goldBeans and then starts two independent requests: upData for the list and upDataInfo for
 * the balance in tv_yue. A refresh resets page to 1 and replaces the list, while load-more appends
 * the next page. A confirmed exchange from GoldListDialog goes through changeGold, and on success
 * both requests run again. Each dialog field is cleared by its own dismiss listener, so a non-null
 * field blocks opening a second copy.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.adapter.GoldAdapter;
import com.talnoria.interest.ui.mine.bean.GoldBean;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.GoldExplainDialog;
import com.talnoria.interest.ui.mine.dialog.GoldListDialog;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 金币收益页面
 */
public class GoldActivity extends BaseBarActivity implements View.OnClickListener {
    /**
     * Hosts both the pull-to-refresh and the load-more gestures; loadFinish ends either animation
     * once a list request returns.
     */
    private SmartRefreshLayout refreshLayout_gold = null;
    private RecyclerView recy_gold = null;
    private GoldAdapter goldAdapter = null;
    /**
     * The one list instance handed to the adapter; upData clears it or appends to it and then
     * passes it to the adapter again.
     */
    private List<GoldBean.DataBean> goldBeans = new ArrayList<>();
    private TextView tv_yue = null;
    /**
     * One-based number of the next page to request. Example: a refresh asks for page 1 and gets 10
     * items, so page becomes 2 and the next load-more asks for page 2. If that page comes back
     * empty, page stays 2, so another load-more asks for page 2 again.
     */
    private int page = 1;
    /**
     * Non-null only while the exchange picker exists; its dismiss listener sets it back to null.
     */
    private GoldListDialog goldListDialog = null;
    /**
     * Same lifecycle as goldListDialog, for the gold explanation dialog opened from the bar
     * button.
     */
    private GoldExplainDialog goldExplainDialog = null;

    /**
     * Starts this screen from the given Context without passing any extras; the page loads
     * everything itself from the stored token.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoldActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        recy_gold = findViewById(R.id.recy_gold);
        refreshLayout_gold = findViewById(R.id.refreshLayout_gold);
        tv_yue = findViewById(R.id.tv_yue);
        // The list icon is the only view routed to onClick; there it opens the exchange picker.
        findViewById(R.id.iv_gold_list).setOnClickListener(this);
    }

    @Override
    public void onInitView() {
        // The adapter is attached before the first requests start, so their results always have a
        // list to update.
        goldAdapter = new GoldAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_gold.setLayoutManager(linearLayoutManager);
        recy_gold.setNestedScrollingEnabled(false);
        recy_gold.setAdapter(goldAdapter);
        // Binds the still-empty shared list, so the screen renders before any response arrives.
        goldAdapter.updateItems(goldBeans);
        refreshLayout_gold.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                upData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                upData(true);
            }
        });
        // Initial load: passing true also forces page to 1. The balance request runs alongside it,
        // and the two may finish in either order.
        upData(true);
        upDataInfo();
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one was running. Exceptions
     * from the layout are only printed.
     */
    private void loadFinish() {
        try {
            refreshLayout_gold.finishLoadMore();
            refreshLayout_gold.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBarTitle(TextView mTitle) {
        mTitle.setText("金币收益");
    }

    @Override
    protected void onBarArrowClick(View btnArrow) {
        finish();
    }

    @Override
    protected void onBarFun(ImageTextView imageFun) {
        // Labels the bar's function button; a click on it goes to onBarFunClick, which opens the
        // explanation dialog.
        imageFun.getTextView().setText("金币说明");
    }

    @Override
    protected void onBarFunClick(View funBox) {
        showGold();
    }

    /**
     * 获取收益列表
     */
    public void upData(final boolean refresh) {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a token no request is sent, but loadFinish still runs so a pull gesture doesn't
        // leave the spinner stuck.
        if (TextUtils.isEmpty(token)) {
            loadFinish();
            return;
        }
        if (refresh) {
            // Reset before the request is built so a refresh always fetches the first page.
            page = 1;
        }
        // The page number is sent as its decimal string form.
        RequestService.Request request = RequestBuilderUtil.requestUserMoney(token, String.valueOf(page), 1);
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                // Declines any cached copy for this request, so the list only reflects a live
                // response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Stops the spinner first, so it ends even when the body is empty or fails to
                // parse.
                loadFinish();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // optString turns a numeric code into text, so both 200 and "200" pass
                        // this check.
                        if ("200".equals(jsonObject.optString("code"))) {
                            GoldBean goldBean = new Gson().fromJson(result, GoldBean.class);
                            if (goldBean != null && goldBean.getData() != null) {
                                // The old rows are cleared only after a good response, so a failed
                                // refresh leaves the previous list on screen.
                                if (refresh) {
                                    page = 1;
                                    goldBeans.clear();
                                }
                                // An empty page does not advance the counter, so the next
                                // load-more retries the same page.
                                if(goldBean.getData().size()>0){
                                    page++;
                                }
                                goldBeans.addAll(goldBean.getData());
                                goldAdapter.updateItems(goldBeans);
                            }
                        } else {
                            // If the body has no err field, getString throws; the catch below
                            // prints it and no toast appears.
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请求失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, not shown to the user; loadFinish keeps the
                // layout ready for the next gesture.
                loadFinish();
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLogdingDialog();
                loadFinish();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 金币兑换
     */
    public void changeGold(String gold) {
        // With no token the method returns silently; no loading dialog is shown and nothing is
        // requested.
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The loading dialog opened here is closed in onSuccess, onError and onCancelled.
        showLogdingDialog("兑换中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestChangeGold(token, gold);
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
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if ("200".equals(jsonObject.optString("code"))) {
                            showToast("兑换成功");
                            // An exchange changes both the earnings records and the balance, so
                            // both are reloaded; refresh=true restarts the list from page 1.
                            upData(true);
                            upDataInfo();
                        } else {
                            // A missing err field throws here and is caught below, so the user
                            // sees no toast in that case.
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请求失败");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissLogdingDialog();
                if (ex != null) {
                    if (!TextUtils.isEmpty(ex.getMessage())) {
                        LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                    }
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
        return R.layout.activity_gold;
    }

    @Override
    public void onClick(View v) {
        // Only the list icon is registered with this listener; any other id falls through
        // unhandled.
        switch (v.getId()) {
            case R.id.iv_gold_list:
                showGoldList();
                break;
        }
    }

    /**
     * 显示金币列表
     */
    private void showGoldList() {
        // While a picker already exists, another tap does nothing.
        if (goldListDialog == null) {
            goldListDialog = new GoldListDialog(mActivity);
            goldListDialog.setClickListener(new GoldListDialog.OnListener() {
                @Override
                public void doConfirm(String gold) {
                    // Hands the amount chosen in the dialog, as a string, straight to changeGold;
                    // cancelling does nothing.
                    changeGold(gold);
                }

                @Override
                public void doCancel() {
                }
            });
            goldListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goldListDialog = null;
                }
            });
            goldListDialog.show();
        }
    }

    /**
     * 显示金币说明
     */
    private void showGold() {
        // Only one explanation dialog at a time; the field is cleared when that dialog is
        // dismissed.
        if (goldExplainDialog == null) {
            goldExplainDialog = new GoldExplainDialog(mActivity);
            goldExplainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goldExplainDialog = null;
                }
            });
            goldExplainDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed with the screen, so its window doesn't outlive it.
        if (goldExplainDialog != null) goldExplainDialog.dismiss();
        if (goldListDialog != null) goldListDialog.dismiss();
        goldExplainDialog = null;
        goldListDialog = null;
    }


    /**
     * Fetches the user info only to show getYaoqing().getJinbiStr() as the balance in tv_yue.
     * Errors are only logged, and without a token the label keeps whatever it showed before.
     */
    private void upDataInfo() {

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
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // getString throws when the code field is missing; the catch below prints
                        // it and leaves the balance as it was.
                        if (jsonObject.getString("code").equals("200")) {
                            UserBean userBean = new Gson().fromJson(result, UserBean.class);
                            if (userBean != null && userBean.getRet() != null) {
                                UserBean.RetBean retBean = userBean.getRet();
                                // Skips the update when the nested invitation object is absent
                                // instead of failing on it.
                                if (tv_yue != null && retBean.getYaoqing() != null) {
                                    tv_yue.setText(retBean.getYaoqing().getJinbiStr());
                                }
                            }
                        } else if ("501".equals(jsonObject.getString("code"))) {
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
