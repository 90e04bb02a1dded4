/*
 * Shows the same paged, pull-to-refresh record list as RecordLeftFragment, with the same layout,
 * but requests type "1" and sets adapter type 1. onInitViews connects the adapter, routes refresh
 * and load-more to upData, makes rows open RecordInfoActivity, and triggers the first load. The
 * fields page and beanList persist between upData calls and are changed only inside its success
 * callback. loadFinish ends both indicators after every reply.
 */
package com.talnoria.interest.ui.mine;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseFragment;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.adapter.RecordAdapter;
import com.talnoria.interest.ui.mine.bean.RecordBean;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class RecordRightFragment extends BaseFragment {
    /**
     * Collects rows from all loaded pages; the adapter is given this same list after each
     * response.
     */
    private List<RecordBean.DataBean> beanList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout_reco;
    private RecyclerView recy_reco;
    private RecordAdapter mMoneyRvAdapter;
    /**
     * Next page to ask for: starts at 1, goes back to 1 on refresh, and advances only when a page
     * brings rows.
     */
    private int page = 1;

    @Override
    protected void onFindViews(View view) {
        refreshLayout_reco = view.findViewById(R.id.refreshLayout_reco);// 刷新
        recy_reco = view.findViewById(R.id.recy_reco);// 列表数据
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_recoleft;
    }

    @Override
    protected void onInitViews() {
        mMoneyRvAdapter = new RecordAdapter(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_reco.setLayoutManager(manager);
        recy_reco.setAdapter(mMoneyRvAdapter);

        // Binds the empty list first so the adapter has data before any response.
        mMoneyRvAdapter.updateItems(beanList);

        refreshLayout_reco.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                upData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                upData(false);
            }
        });

        mMoneyRvAdapter.setListener(new RecordAdapter.OnItemListener() {
            @Override
            public void onClick(RecordBean.DataBean item, int position) {
                //跳转
                RecordInfoActivity.lauch(getContext(), item);
            }
        });

        // Initial load is a refresh, starting from page 1.
        upData(true);

    }

    @Override
    protected void onInitPresenter() {

    }

    /**
     * Stops both the load-more and the refresh indicator, since either gesture may be active;
     * exceptions are printed, not propagated.
     */
    private void loadFinish() {

        try {
            refreshLayout_reco.finishLoadMore();
            refreshLayout_reco.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A true refresh reloads from page 1 and replaces the rows. A false one appends the next page.
     */
    public void upData(final boolean refresh) {
        // With no token the method only stops the indicators and sends nothing.
        final String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            loadFinish();
            return;
        }
        if (refresh) {
            // Set before the request is built, so a refresh always fetches page 1.
            page = 1;
        }

        // The type argument "1" is what separates this list from the one in RecordLeftFragment.
        RequestService.Request request = RequestBuilderUtil.requestListCash(token,"1", String.valueOf(page));
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String s) {
                // 缓存
                return false;
            }

            @Override
            public void onSuccess(String result) {
                loadFinish();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing code reads as "" and takes the else branch, where a missing
                        // err makes getString throw into the catch below.
                        if ("200".equals(jsonObject.optString("code"))) {
                            RecordBean detailListBean = new Gson().fromJson(result, RecordBean.class);
                            if (detailListBean != null && detailListBean.getData() != null) {
                                // Clearing happens only after a successful refresh, so old rows
                                // survive a failed one.
                                if (refresh) {
                                    page = 1;
                                    beanList.clear();
                                }

                                // Example: a first page of 10 rows moves page from 1 to 2. An
                                // empty load-more keeps page at 2, so the same page is requested
                                // next time.
                                if (detailListBean.getData().size() > 0) {
                                    page++;
                                }

                                beanList.addAll(detailListBean.getData());
                                mMoneyRvAdapter.updateItems(beanList);
                                // Type 1 is applied after the rows are passed to the adapter.
                                mMoneyRvAdapter.setType(1);
                            }
                        } else {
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
            public void onError(Throwable throwable, boolean isOnCallback) {
                // An error stops the indicators and leaves page and rows unchanged.
                loadFinish();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + throwable.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                // A cancelled request dismisses the dialog but does not stop the refresh
                // indicators.
                dismissLogdingDialog();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
