/*
 * Shows the signed-in user's invitation entries in a vertical list inside a pull-to-refresh
 * layout. onFindViews binds the views and the close button, then onInitView attaches the adapter
 * to the shared dataBeans list and starts the first load. Each pull-down runs that same load.
 * updata reads the stored token and sends the request. On a "200" reply it refills dataBeans,
 * passes it to the adapter, and shows a picture only when the returned list is empty. The success,
 * error and missing-token paths each call loadFinish so the refresh indicator stops.
 */
package com.talnoria.interest.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.talnoria.interest.ui.mine.adapter.InviinfoAdapter;
import com.talnoria.interest.ui.mine.bean.InviInfoBean;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请信息
 */
public class InviInfoActivity extends BaseBarActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout_invi = null;
    private RecyclerView recy_invi = null;
    private InviinfoAdapter inviAdapter = null;
    /**
     * The list held by the adapter. It starts empty, so the first bind shows no rows, and each
     * successful load clears and refills this same list instead of replacing it.
     */
    private List<InviInfoBean.DataBean> dataBeans = new ArrayList<>();
    private ImageView iv_inviinfo = null;

    /**
     * Starts this screen from any Context with a plain intent that carries no extras.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onFindViews() {
        iv_inviinfo = findViewById(R.id.iv_inviinfo);
        recy_invi = findViewById(R.id.recy_inviinfo);
        refreshLayout_invi = findViewById(R.id.refreshLayout_invi);

        setStatusBar(ContextCompat.getColor(mActivity, R.color.color_F96A2A));
        // 关闭
        findViewById(R.id.line_invitop_left).setOnClickListener(this);
    }

    @Override
    public void onInitView() {
        inviAdapter = new InviinfoAdapter(mActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recy_invi.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling, so the list does not pass its scroll to the surrounding
        // refresh layout as nested-scroll events.
        recy_invi.setNestedScrollingEnabled(false);
        recy_invi.setAdapter(inviAdapter);
        inviAdapter.updateItems(dataBeans);
        // Load-more is off, so only pull-to-refresh triggers a reload. If onLoadMore is called
        // anyway, it just closes the indicator.
        refreshLayout_invi.setEnableLoadMore(false);
        refreshLayout_invi.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {//主要是这个方法，不拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//下拉刷新监听回调
                updata();
            }
        });

        inviAdapter.setListener(new InviinfoAdapter.OnItemListener() {
            @Override
            public void onClick(InviInfoBean.DataBean data, int position) {
            }
        });
        // First load when the screen opens; later loads come only from onRefresh.
        updata();
    }

    /**
     * Closes both the load-more and the refresh indicator, whichever is running. Any exception is
     * printed and not rethrown, so a callback that calls this goes on to parse the reply.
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
    public void onClick(View view) {
        if (view.getId() == R.id.line_invitop_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the invitation list with the stored token and replaces the shown rows on a "200"
     * reply. Other codes show the server's err text and leave the list as it was.
     */
    private void updata() {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a token no request is sent, and only the refresh indicator is stopped.
        if (TextUtils.isEmpty(token)) {
            loadFinish();
            return;
        }
        RequestService.Request invifriendsRequest = RequestBuilderUtil.requestInviFriends(token, "");
        RequestService.getInstance(mActivity).requestData(invifriendsRequest, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stops the indicator before parsing, so it also closes if parsing throws below.
                loadFinish();
                try {
                    LogUtils.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        // fastjson only reads the code field here; the full body is mapped again
                        // with Gson at the next step.
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if ("200".equals(jsonObject.getString("code"))) {
                            //json转化
                            Gson gson = new Gson();
                            InviInfoBean received = gson.fromJson(result, InviInfoBean.class);
                            if (received != null && received.getData() != null) {
                                if (dataBeans == null) {
                                    dataBeans = new ArrayList<>();
                                }
                                // Clearing first makes a refresh replace the rows instead of
                                // adding to them. For example, 3 shown rows followed by a reply
                                // with 2 leaves 2 rows. A reply whose data is null skips this
                                // block and keeps the old rows.
                                dataBeans.clear();
                                // The picture is hidden when rows come back and shown when the
                                // list is empty, so it only appears next to an empty list.
                                if (received.getData().size() > 0){
                                    iv_inviinfo.setVisibility(View.GONE);
                                    dataBeans.addAll(received.getData());
                                }else {
                                    iv_inviinfo.setVisibility(View.VISIBLE);
                                }
                                inviAdapter.updateItems(dataBeans);
                            }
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
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常result:" + ex.toString());
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false tells xUtils not to accept a cached copy in place of the network
                // reply.
                return false;
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_inviinfo;
    }

    @Override
    protected boolean hasToolbar() {
        // The base bar is not used; the layout's own line_invitop_left view closes the screen
        // through onClick.
        return false;
    }
}
