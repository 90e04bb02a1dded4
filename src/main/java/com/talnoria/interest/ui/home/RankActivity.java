/*
 * Weekly ranking page with buttons for the previous week and the current week. upDataPaihang sends
 * "50" and a week string to the request builder. A "200" reply is parsed with Gson into RankBean.
 * Its rows refill the list shared with RankxAdapter, and its week number sets weekNum and the
 * label. Pull-to-refresh and load-more are turned off, so the buttons are the only way to change
 * week.
 */
package com.talnoria.interest.ui.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.talnoria.interest.ui.home.adapter.RankxAdapter;
import com.talnoria.interest.ui.home.bean.RankBean;
import com.talnoria.interest.utils.LogUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseBarActivity implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout_rank;
    private RecyclerView mRvRank;
    private LinearLayout mTvLeft;
    private LinearLayout mTvNow;
    private TextView tv_rank_num;

    /**
     * The same list object goes to updateItems each time. Replies clear and refill it in place.
     */
    private List<RankBean.DataBean> dataBeans = new ArrayList<>();
    private RankxAdapter mRankAdapter;
    private Handler mHandler = new Handler();
    /**
     * Week of the list on screen, taken from the last successful reply, or -1 before one arrives.
     * The previous-week button lowers it before sending a request, and only a successful reply
     * sets it back to the server's value.
     */
    private int weekNum = -1;

    @Override
    protected void onFindViews() {
        refreshLayout_rank = findViewById(R.id.refreshLayout_rank);
        mRvRank = findViewById(R.id.rv_rank);
        mTvLeft = findViewById(R.id.tv_left);
        mTvNow = findViewById(R.id.tv_now);
        tv_rank_num = findViewById(R.id.tv_rank_num);
    }

    @Override
    public void onInitView() {
        mTvLeft.setOnClickListener(this);
        mTvNow.setOnClickListener(this);
        // Both gestures are disabled, and the listener only closes either one if it ever runs.
        refreshLayout_rank.setEnableRefresh(false);
        refreshLayout_rank.setEnableLoadMore(false);
        refreshLayout_rank.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });

        initRecyclerView();
    }



    private void initRecyclerView() {
        mRankAdapter = new RankxAdapter(this);
        mRvRank.setLayoutManager(new LinearLayoutManager(this));
        mRvRank.setNestedScrollingEnabled(false);
        mRvRank.setAdapter(mRankAdapter);
        // The adapter starts on the empty list, and the first request uses an empty week string.
        mRankAdapter.updateItems(dataBeans);
        upDataPaihang(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_rank;
    }

    @Override
    protected void onBarTitle(TextView textView) {
        textView.setText("排行榜");
    }

    @Override
    protected void onBarArrowClick(View arrow) {
        finish();
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        switch (itemId) {
            case R.id.tv_left: // 上一周
                // Stops at week 1: from week 2 the button loads week 1, and from week 1 it shows a
                // toast. Before any response weekNum is -1, so it becomes -2. upDataPaihang then
                // resets that to -1 and requests the current week.
                if ((weekNum - 1) == 0) {
                    showToast("已经没有数据了");
                    return;
                }
                weekNum -= 1;
                upDataPaihang(false);
                break;
            case R.id.tv_now:  //当前周
                upDataPaihang(true);
                break;

        }
    }

    /**
     * Requests one week's ranking. An empty week string is sent when isToday is true or when no
     * week is known yet (weekNum -1). Otherwise weekNum is sent as text, e.g. "12".
     */
    private void upDataPaihang(boolean isToday) {
        if (weekNum < 0) {
            weekNum = -1;
        }
        String weekNumStr = String.valueOf(weekNum);
        if (isToday) {
            weekNumStr = "";
        }
        if (weekNum == -1) {
            weekNumStr = "";
        }
        // The dialog is closed in onSuccess and onError. onFinished and onCancelled leave it
        // alone.
        showLogdingDialog("加载中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requestPaihang("50", weekNumStr);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissLogdingDialog();
                try {
                    LogUtils.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        com.alibaba.fastjson.JSONObject jsonResultObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // A reply without "code" gives null here, so equals throws. The outer
                        // catch swallows that, and the list and weekNum stay unchanged.
                        if (jsonResultObject.getString("code").equals("200")) {
                            // 获取到数据
                            try {
                                RankBean rankBean = new Gson().fromJson(result, RankBean.class);
                                // The list is replaced only by one the reply holds; a reply
                                // without a readable list keeps the shown week and says so.
                                List<RankBean.DataBean> data = new ArrayList<>(rankBean.getData());
                                dataBeans.clear();
                                dataBeans.addAll(data);
                                // The label follows the server's week. For example, a reply with
                                // weekNum 12 shows 第12期, and the next previous-week press requests
                                // "11".
                                weekNum = rankBean.getWeekNum();
                                tv_rank_num.setText("第" + weekNum + "期");
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("请求失败");
                            }


                            // Runs even after the inner catch, so a reply that fails to parse
                            // re-shows the unchanged list.
                            mRankAdapter.updateItems(dataBeans);
                        } else {
                            // Non-200 replies show the server's "err" text and keep the current
                            // week and rows.
                            showToast(jsonResultObject.getString("err"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error only the dialog is closed and the message logged. No toast is shown and
                // weekNum is not restored.
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常result:" + ex.toString());
                }
            }
        });
    }
}
