/*
 * Builds one chip per MONEYS entry in onInitViews and marks the first one selected. Clicking a
 * chip selects only that chip, redraws the chip row and reloads the list with the chip's money
 * value. onInitPresenter loads the unfiltered list first. Each answer replaces FindAdapter's rows
 * only when it parses with code "200" and non-null data.
 */
package com.talnoria.interest;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talnoria.interest.adapter.FindAdapter;
import com.talnoria.interest.adapter.FindTopAdapter;
import com.talnoria.interest.base.BaseFragment;
import com.talnoria.interest.entity.FindBean;
import com.talnoria.interest.entity.FindTopBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The 发现 tab: chips of cash-out amounts (FindTopAdapter) above the cash-outs index/discover
 * gives for the chosen amount (FindAdapter). 全部 sends no filter.
 */
public class FindFragment extends BaseFragment {
    /**
     * The empty string becomes the 全部 chip; the other entries are labelled with 元, so "20" shows
     * 20元 and sends 20.
     */
    private static final String[] MONEYS = {"", "1", "20", "30", "50", "80", "100", "200"};
    private RecyclerView rv_find_top;
    private RecyclerView rv_find;
    private FindTopAdapter findTopAdapter;
    private FindAdapter findAdapter;
    private List<FindTopBean.DataBean> tops = new ArrayList<>();

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_find;
    }

    @Override
    protected void onFindViews(View view) {
        rv_find_top = view.findViewById(R.id.rv_find_top);
        rv_find = view.findViewById(R.id.rv_find);
    }

    @Override
    protected void onInitViews() {
        for (String money : MONEYS) {
            tops.add(new FindTopBean.DataBean(TextUtils.isEmpty(money) ? "全部" : money + "元", money));
        }
        // Matches the unfiltered request that onInitPresenter sends first.
        tops.get(0).isType = true;
        findTopAdapter = new FindTopAdapter(getContext());
        rv_find_top.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_find_top.setAdapter(findTopAdapter);
        findTopAdapter.updateItems(tops);
        findTopAdapter.setListener(new FindTopAdapter.OnItemListener() {
            @Override
            public void onClick(FindTopBean.DataBean data) {
                for (FindTopBean.DataBean top : tops) {
                    // Compares by identity, so only the clicked chip stays selected even if two
                    // chips held equal values.
                    top.isType = top == data;
                }
                findTopAdapter.updateItems(tops);
                upData(data.getMoney());
            }
        });
        findAdapter = new FindAdapter(getContext());
        rv_find.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_find.setAdapter(findAdapter);
    }

    @Override
    protected void onInitPresenter() {
        upData("");
    }

    private void upData(String money) {
        RequestService.Request request = RequestBuilderUtil.requestFind(money);
        RequestService.getInstance(getContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                try {
                    FindBean findBean = new Gson().fromJson(result, FindBean.class);
                    // Another code, a null bean or null data leaves the current rows in place;
                    // parse errors are only printed.
                    if (findBean != null && "200".equals(findBean.getCode()) && findBean.getData() != null) {
                        findAdapter.updateItems(findBean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, and the list keeps its previous rows.
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false does not accept the cached copy, so the rows come from the
                // network answer.
                return false;
            }
        });
    }
}
