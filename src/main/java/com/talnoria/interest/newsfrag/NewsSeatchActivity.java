/*
 * Runs a news search screen. The query box is pre-filled from the launching intent, and saved
 * history and a hot-search grid are shown until a search succeeds, when the paged result list
 * takes their place. Every search path (search button, history tap, hot tap, pull-to-refresh and
 * load-more) goes through initSearch. initSearch shares page, isLoadMore and mEndData with the
 * refresh listeners. The adapters that the click and text listeners use are created in onInitView,
 * so those listeners rely on onInitView having run before they fire. Results whose video is
 * non-null are dropped, and tapping a result opens a detail page for its id.
 */
package com.talnoria.interest.newsfrag;

import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseActivity;
import com.talnoria.interest.base.BaseRecyclerAdapter;
import com.talnoria.interest.newsfrag.adapter.NewsSeatchAdapter;
import com.talnoria.interest.newsfrag.adapter.NewsSeatchHestroyAdapter;
import com.talnoria.interest.newsfrag.adapter.NewsSeatchHotAdapter;
import com.talnoria.interest.newsfrag.bean.NewsHotBean;
import com.talnoria.interest.newsfrag.bean.SearchDataBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LastInputEditText;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;

public class NewsSeatchActivity extends BaseActivity {
    private LastInputEditText et_news_seatch;
    private TextView iv_news_back;
    private LinearLayout ll_news_hestroy;
    private WrapRecyclerView recy_seatch_hestroy;
    private NewsSeatchHestroyAdapter newsSeatchHestroyAdapter;
    private WrapRecyclerView recy_seatch_hot;
    private NewsSeatchHotAdapter newsSeatchHotAdapter;
    private String title;
    private WrapRecyclerView recy_news_seatch;
    private NewsSeatchAdapter newsSeatchAdapter;
    /**
     * One-based page number sent with each search as a string. initSearch resets it to 1 unless
     * the call is a load-more.
     */
    private int page = 1;
    private SmartRefreshLayout sm_refresh;
    /**
     * One-shot flag set by onLoadMore and read and cleared by the next initSearch call.
     */
    private boolean isLoadMore;
    /**
     * Filtered results gathered across pages. The whole list is handed to the result adapter after
     * each successful page.
     */
    private List<SearchDataBean.DataBean> mEndData = new ArrayList<>();
    private TextView tv_hestroy_clear;
    private ImageView iv_seatch_back;

    @Override
    public int getLayoutRes() {
        // Sets the white status bar as a side effect of supplying the layout resource.
        setStatusBar(getResources().getColor(R.color.white));
        return R.layout.activity_news_seatch;
    }

    @Override
    protected void onFindViews() {
        // The "title" extra is required, because length() is called on it directly. A 20-character
        // title is cut to its first 16 characters.
        title = getIntent().getStringExtra("title");
        title = title.length() > 16 ? title.substring(0, 16) : title;
        et_news_seatch = findViewById(R.id.et_news_seatch);
        iv_news_back = findViewById(R.id.iv_news_back);
        ll_news_hestroy = findViewById(R.id.ll_news_hestroy);
        recy_seatch_hestroy = findViewById(R.id.recy_seatch_hestroy);
        recy_seatch_hot = findViewById(R.id.recy_seatch_hot);
        recy_news_seatch = findViewById(R.id.recy_news_seatch);
        sm_refresh = findViewById(R.id.sm_refresh);
        tv_hestroy_clear = findViewById(R.id.tv_hestroy_clear);
        iv_seatch_back = findViewById(R.id.iv_seatch_back);
        // The text is set before the TextWatcher is added below, so this pre-fill does not trigger
        // the empty-text history branch.
        et_news_seatch.setText(title);

        iv_seatch_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clears stored history and the history adapter and hides this button. The history panel
        // itself stays as it is.
        tv_hestroy_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefUtils.getInstance().cleanHistory();
                newsSeatchHestroyAdapter.clearAllItem();
                tv_hestroy_clear.setVisibility(View.GONE);
            }
        });
        // This view triggers the search. A non-empty query is searched first and then saved to
        // history; an empty box does nothing.
        iv_news_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_news_seatch.getText().toString())) {
                    initSearch(et_news_seatch.getText().toString());
                    SharedPrefUtils.getInstance().saveToHestroy(et_news_seatch.getText().toString());
                }
            }
        });
        et_news_seatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only clearing the box reacts. It shows the history panel, hides the results, and
                // reloads history from preferences. Typing new text starts no search.
                if (TextUtils.isEmpty(s.toString())) {
                    ll_news_hestroy.setVisibility(View.VISIBLE);
                    sm_refresh.setVisibility(View.GONE);
                    // The clear button is shown here whether or not any history is stored.
                    tv_hestroy_clear.setVisibility(View.VISIBLE);
                    newsSeatchHestroyAdapter.setDataList(Arrays.asList(SharedPrefUtils.getInstance().getHistoryList()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sm_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, as a search from the button, history or hot items
                // does: initSearch resets the page for every search that is not a load-more.
                initSearch(et_news_seatch.getText().toString());
            }
        });
        sm_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the call, for example from 1 to 2. The isLoadMore flag
                // set next stops initSearch from resetting it.
                page++;
                isLoadMore = true;
                initSearch(et_news_seatch.getText().toString());
            }
        });
    }

    /**
     * Fetches the hot-search list once per onInitView. The code field is checked with fastjson and
     * the body is mapped to NewsHotBean with Gson. Failures are only logged.
     */
    private void initHotSearch() {
        final RequestService.Request request = RequestBuilderUtil.requestHotSarch();
        RequestService.getInstance(this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        // The code is compared as a string. A missing code makes getString return
                        // null, and the resulting exception is caught by the catch below.
                        if (jsonObject.getString("code").equals("200")) {
                            Gson gson = new Gson();
                            NewsHotBean newsHotBean = gson.fromJson(result, NewsHotBean.class);
                            newsSeatchHotAdapter.setDataList(newsHotBean.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG + "轮播", "异常resultlunbo:" + ex.getMessage());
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
                // Returning false means no cached response is used as the result.
                return false;
            }
        });
    }

    @Override
    public void onInitView() {
        // The history arrives as an array. An empty first entry counts as no history, and the list
        // needs at least one element or get(0) throws.
        List<String> hestroyList = Arrays.asList(SharedPrefUtils.getInstance().getHistoryList());
        tv_hestroy_clear.setVisibility(TextUtils.isEmpty(hestroyList.get(0)) ? View.GONE : View.VISIBLE);
        newsSeatchHestroyAdapter = new NewsSeatchHestroyAdapter(this);
        newsSeatchHestroyAdapter.setOnRecyclerItemClickListener(hestroyClick);
        // History is laid out in two columns.
        recy_seatch_hestroy.setLayoutManager(new GridLayoutManager(this, 2));
        recy_seatch_hestroy.setAdapter(newsSeatchHestroyAdapter);
        if (!TextUtils.isEmpty(hestroyList.get(0))) {
            newsSeatchHestroyAdapter.setDataList(hestroyList);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_news_seatch.setLayoutManager(layoutManager);
        newsSeatchAdapter = new NewsSeatchAdapter(this);
        newsSeatchAdapter.setOnRecyclerItemClickListener(searchClick);
        recy_news_seatch.setAdapter(newsSeatchAdapter);
        newsSeatchHotAdapter = new NewsSeatchHotAdapter(this);
        newsSeatchHotAdapter.setOnRecyclerItemClickListener(hotClick);
        recy_seatch_hot.setLayoutManager(new GridLayoutManager(this, 2));
        // The 10dp dimension in pixels is the gap used by SpaceItemDecoration between hot items.
        int space = this.getResources().getDimensionPixelSize(R.dimen.dp_10);
        recy_seatch_hot.addItemDecoration(new SpaceItemDecoration(space));
        recy_seatch_hot.setAdapter(newsSeatchHotAdapter);
        initHotSearch();

    }

    /**
     * A history tap searches the stored keyword and copies it into the box. Because that text is
     * non-empty, the watcher does nothing. The panels are swapped at once instead of waiting for a
     * successful response.
     */
    BaseRecyclerAdapter.OnRecyclerItemClickListener hestroyClick = new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            initSearch(newsSeatchHestroyAdapter.getItemData(position));
            et_news_seatch.setText(newsSeatchHestroyAdapter.getItemData(position));
            ll_news_hestroy.setVisibility(View.GONE);
            sm_refresh.setVisibility(View.VISIBLE);
        }
    };

    /**
     * A hot tap searches the item's title but does not save it to history. The panels switch only
     * when onSuccess gets code "200".
     */
    BaseRecyclerAdapter.OnRecyclerItemClickListener hotClick = new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            NewsHotBean.DataBean item = newsSeatchHotAdapter.getItemData(position);
            String hotTitle = item.getTitle();
            initSearch(hotTitle);
            et_news_seatch.setText(hotTitle);
        }
    };

    /**
     * Sends one search request for the current page. On success it appends the filtered page to
     * mEndData and shows the whole accumulated list.
     */
    private void initSearch(String keyword) {
        String token = SharedPrefUtils.getInstance().getToken();
        showLogdingDialog("加载中。。。");
        // Only a load-more call keeps the earlier results and its page. Refresh, history, hot and
        // the search button all start from page 1 with an empty list. The flag is reset right
        // away, so each load-more request appends exactly once.
        if (!isLoadMore) {
            page = 1;
            mEndData.clear();
        }
        isLoadMore = false;
        // The first three arguments are empty strings. The token comes from preferences and the
        // page is passed as text.
        final RequestService.Request request = RequestBuilderUtil.requesActiItemList("", "", "", token, page + "", keyword);
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Both indicators and the loading dialog are closed before parsing, so they stop
                // even when the code is not "200" or parsing fails.
                loadFinish();
                dismissLogdingDialog();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                        // Only code "200" changes the list. Any other code shows the server's
                        // "err" text and leaves the current results as they are.
                        if (jsonObject.getString("code").equals("200")) {
                            ll_news_hestroy.setVisibility(View.GONE);
                            sm_refresh.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            SearchDataBean searchDataBean = gson.fromJson(result, SearchDataBean.class);
                            List<SearchDataBean.DataBean> data = searchDataBean.getData();

                            // keep only entries without video
                            for (int i = 0; i < data.size(); i++) {
                                // Filtering is per page, so a page may add fewer items than it
                                // returned. For example, 10 items with 3 videos add 7.
                                if (data.get(i).getVideo() == null) {
                                    mEndData.add(data.get(i));
                                }
                            }
                            // An empty accumulated list clears the adapter. Otherwise the full
                            // list is set, not just the new page.
                            if (mEndData.size() == 0) {
                                newsSeatchAdapter.clearAllItem();
                            } else {
                                newsSeatchAdapter.setDataList(mEndData);
                            }
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error path also closes both indicators and the dialog. The page number and
                // the list are left unchanged.
                loadFinish();
                dismissLogdingDialog();
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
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
                return false;
            }
        });
    }

    /**
     * Calls both finish methods because callers don't know whether a refresh or a load-more
     * started the request. Any exception is printed and ignored.
     */
    private void loadFinish() {
        try {
            sm_refresh.finishLoadMore();
            sm_refresh.finishRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail page with the item's title and a URL built from its id, then records a
     * "newsClick" analytics event.
     */
    BaseRecyclerAdapter.OnRecyclerItemClickListener searchClick = new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SearchDataBean.DataBean dataBean = newsSeatchAdapter.getItemData(position);
            NewActivity.lauch(mActivity, dataBean.getTitle(),
                    "http://news.example/public/dist/#/detail?id=" + dataBean.getId());
            ToolsUtils.umengBuyPoint(NewsSeatchActivity.this, "newsClick", "NewsSeatchActivity_", "news");
        }
    };


    /**
     * Spacing for the two-column hot grid. Each item gets bottom space, and only items at odd
     * positions get left space. With space 10px, position 0 gets left 0 and bottom 10, and
     * position 1 gets left 10 and bottom 10.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // Even positions are the first column only when the span count is 2 and each item
            // takes one span.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

}
