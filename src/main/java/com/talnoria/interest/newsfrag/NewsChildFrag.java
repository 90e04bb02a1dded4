/*
 * Shows one tab of a news list. It reads its tab label, type id, date and city from the fragment
 * arguments, fetches pages of items from the server and feeds them to a NewsAdapter inside a
 * pull-to-refresh layout. A refresh, started by pulling down or by the tab becoming visible,
 * resets the page counter to 1 and replaces the list, while a load-more appends the next page. The
 * page counter and the newsBeans list are shared between these requests and the adapter. A scroll
 * listener and the visibility and pause callbacks stop video playback once the item playing it
 * leaves the screen or the tab is hidden.
 */
package com.talnoria.interest.newsfrag;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.talnoria.interest.R;
import com.talnoria.interest.entity.NewsInfoListBean;
import com.talnoria.interest.newsfrag.adapter.NewsAdapter;
import com.talnoria.interest.newsfrag.bean.NewsBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.widget.JzvdNewsStd;
import com.talnoria.interest.widget.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewsChildFrag extends BasexFragment implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "NewsChildFrag";
    private WrapRecyclerView recy_newschild;
    private NewsAdapter newsAdapter;
    /**
     * Backing list handed to the adapter; a refresh clears it, and every successful response
     * appends to it before the adapter is given it again.
     */
    private List<NewsBean> newsBeans = new ArrayList<NewsBean>();
    /**
     * Tab label from the "type" argument; the value "推荐" turns on the two-image header and its
     * de-duplication on refresh.
     */
    private String keyWord = "";
    private String typeId = "";
    private String date = "";
    private String city = "";
    /**
     * Positions and views seen at the last scroll change; starting at -1 makes the first scroll
     * with a visible item take the first branch of the scroll listener and record them.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private View lastView, firstView;
    /**
     * Next page to request, counting from 1; reset to 1 on refresh and advanced only when a
     * response carries at least one item.
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        upData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        upData(false);
    }

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_newschild;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        LogUtils.e("VIewFragHot", "isVisible:" + isVisible);
        try {
            // Each time the tab becomes visible it reloads page 1, so switching back to a tab
            // discards what was loaded further down.
            if (isVisible) {
                upData(true);
            } else {
                // Hiding the tab stops any playing video so it does not keep playing from an
                // off-screen page.
                JzvdNewsStd.releaseAllVideos();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitPresenter() {

    }


    @Override
    protected void onFindViews(View view) {
        if (getArguments() != null) {
            // getString returns null when a key is absent, so the empty-string defaults are
            // replaced and typeId and city are then passed on as null.
            keyWord = getArguments().getString("type");
            typeId = getArguments().getString("typeId");
            date = getArguments().getString("date");
            city = getArguments().getString("city");
            LogUtils.e(TAG, "typeId:" + typeId);
        }
        recy_newschild = view.findViewById(R.id.recy_newschild);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Stops both the refresh and the load-more spinners, since one request path serves both;
     * onSuccess and onError call it first, so the spinners stop whatever the response holds.
     */
    private void loadFinish( ) {
        try {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onInitViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_newschild.setLayoutManager(linearLayoutManager);
        newsAdapter = new NewsAdapter(getActivity());
        recy_newschild.setAdapter(newsAdapter);
        recy_newschild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager  layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    //获取第一个可见view的位置
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int childCount = linearManager.getChildCount();

                    // Scrolling down moved the top item off screen, so the view that was first is
                    // checked for a playing video before the new first and last views are
                    // recorded. Example: first 3, last 6 becoming first 4, last 7 sends item 3's
                    // old view to GCView.
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount -1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount -1);
                    }

                }
            }

            // Releases all videos only when the player in the given view holds the URL now playing
            // and that player is not fullscreen, so a fullscreen video survives scrolling and
            // views without a player are ignored.
            public void GCView (View view){
                if (view == null || view.findViewById(R.id.videoPlayer) == null) {
                    return;
                }
                JzvdNewsStd jzvdStd = view.findViewById(R.id.videoPlayer);
                if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();
                    }
                }
            }
        });

        if (newsBeans == null) {
            newsBeans = new ArrayList<>();
        }
        newsAdapter.addNewsBeans( newsBeans);
        newsAdapter.setListener(new NewsAdapter.OnItemListener() {
            @Override
            public void onClick(NewsBean newsBean, int pos) {

                // The pos values 0 and 1 open the item's own title and id, and 2 opens the second
                // story of a two-image header through title2 and id2; any other value does
                // nothing.
                if (pos == 0) {
                    NewActivity.lauch(mActivity, newsBean.getTitle(), "http://news.example/public/dist/#/detail?id=" + newsBean.getId());
                } else if(pos == 1){
                    NewActivity.lauch(mActivity, newsBean.getTitle(), "http://news.example/public/dist/#/detail?id=" + newsBean.getId());
                }else if(pos == 2){
                    NewActivity.lauch(mActivity, newsBean.getTitle2(), "http://news.example/public/dist/#/detail?id=" + newsBean.getId2());
                }
            }

            @Override
            public void onVideoClick(NewsBean newsBean) {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback whichever tab is shown.
        JzvdNewsStd.releaseAllVideos();
    }

    /**
     * isRefresh true means refresh: page goes back to 1 and the list is replaced on success. False
     * means load more: results are appended.
     */
    private void upData(boolean isRefresh) {
        String token = SharedPrefUtils.getInstance().getToken();
        if (isRefresh) {
            page = 1;
        }
        // The page is sent as a string and the time as whole seconds; refresh and load-more build
        // the same request and differ only by the page reset above.
        RequestService.Request request = RequestBuilderUtil.requesActiItemList(typeId, getSecondTimestampTwo(), city, token, String.valueOf(page));
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false leaves the cached copy unused, so the network response is what
                // reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                loadFinish();
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code "200" is parsed into the bean; any other code shows the
                        // server's err text, and a missing key throws a JSONException that is only
                        // printed.
                        if (jsonObject.getString("code").equals("200")) {
                            NewsInfoListBean newsInfoListBean = new Gson().fromJson(result, NewsInfoListBean.class);
                            if (newsInfoListBean != null && newsInfoListBean.getData() != null) {
                                if (isRefresh) {
                                    // Clearing happens only after a good response, so a failed
                                    // refresh keeps the old list on screen.
                                    newsBeans.clear();
                                }
                                if (newsInfoListBean.getData().size() > 0) {
                                    // Example: a refresh sets page to 1, a non-empty reply makes
                                    // it 2, and the next load-more asks for page 2; an empty reply
                                    // leaves page unchanged, so the same page is asked for again.
                                    page++;
                                }
                                NewsInfoListBean.DataBean secondHeader = null;
                                NewsInfoListBean.DataBean firstHeader = null;
                                // Builds the header only on a refresh of the "推荐" tab. firstHeader
                                // is the first item with an image, and secondHeader is the first
                                // later-found item whose image differs from it.
                                if ("推荐".equals(keyWord) && isRefresh) {
                                    for (int j = 0; j < newsInfoListBean.getData().size(); j++) {
                                        if (!TextUtils.isEmpty(newsInfoListBean.getData().get(j).getImage())) {
                                            firstHeader = newsInfoListBean.getData().get(j);
                                            break;
                                        }
                                    }

                                    // This loop reads firstHeader.getImage() only for an item that
                                    // has an image, and such an item means the first loop already
                                    // set firstHeader, so it is not null there.
                                    for (int j = 0; j < newsInfoListBean.getData().size(); j++) {
                                        if (!TextUtils.isEmpty(newsInfoListBean.getData().get(j).getImage())
                                                && !newsInfoListBean.getData().get(j).getImage().equals(firstHeader.getImage())) {
                                            secondHeader = newsInfoListBean.getData().get(j);
                                            break;
                                        }
                                    }

                                    // 头部需要两张不同的图片
                                    if (firstHeader != null && secondHeader != null) {
                                        NewsBean newsBeanNew = new NewsBean();
                                        // View type 6 is the two-image header. The first pair of
                                        // fields comes from firstHeader and the *2 fields come from
                                        // secondHeader.
                                        newsBeanNew.setViewType(6);
                                        newsBeanNew.setTitle(firstHeader.getTitle());
                                        newsBeanNew.setId(firstHeader.getId());
                                        newsBeanNew.setContent(firstHeader.getContent());
                                        newsBeanNew.setUrl(firstHeader.getImage());
                                        newsBeanNew.setSource(firstHeader.getSource());
                                        newsBeanNew.setClick(firstHeader.getClick());
                                        newsBeanNew.setVideo(firstHeader.getVideo());

                                        newsBeanNew.setId2(secondHeader.getId());
                                        newsBeanNew.setTitle2(secondHeader.getTitle());
                                        newsBeanNew.setContent2(secondHeader.getContent());
                                        newsBeanNew.setUrl2(secondHeader.getImage());
                                        newsBeanNew.setSource2(secondHeader.getSource());
                                        newsBeanNew.setClick2(secondHeader.getClick());

                                        newsBeans.add(newsBeanNew);
                                    }
                                }


                                for (int i = 0; i < newsInfoListBean.getData().size(); i++) {
                                    final NewsInfoListBean.DataBean base = newsInfoListBean.getData().get(i);
                                    NewsBean newsBean = new NewsBean();
                                    // A video value that is empty or the literal text "null" marks
                                    // a picture item, view type 0; anything else is a video item,
                                    // view type 5.
                                    if (TextUtils.isEmpty(base.getVideo()) || "null".equals(base.getVideo())) {
                                        // 带图片的
                                        newsBean.setViewType(0);
                                    } else {
                                        // 视频
                                        newsBean.setViewType(5);
                                    }

                                    newsBean.setId(base.getId());
                                    newsBean.setTitle(base.getTitle());
                                    newsBean.setContent(base.getContent());
                                    newsBean.setUrl(base.getImage());
                                    newsBean.setSource(base.getSource());
                                    newsBean.setClick(base.getClick());
                                    newsBean.setVideo(base.getVideo());
                                    // On a "推荐" refresh, items without an image are always kept.
                                    // Items with an image are kept when no header was built, or
                                    // when the image matches neither header image, so the header
                                    // pictures are not shown twice.
                                    if ("推荐".equals(keyWord) && isRefresh) {
                                        if (TextUtils.isEmpty(newsBean.getUrl())) {
                                            newsBeans.add(newsBean);
                                        } else {
                                            // Continuing the example, item 0 has no image and is
                                            // kept, while items 1 to 3 use "a" or "b" and are
                                            // dropped, leaving the header plus item 0.
                                            if (firstHeader == null || secondHeader == null || (!newsBean.getUrl().equals(firstHeader.getImage()) && !newsBean.getUrl().equals(secondHeader.getImage()))) {
                                                newsBeans.add(newsBean);
                                            }
                                        }
                                    } else {
                                        newsBeans.add(newsBean);
                                    }
                                }

                                // The same list object is handed to the adapter after every
                                // successful response, whether it was replaced or appended to.
                                newsAdapter.setNewsBeans(newsBeans);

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
                loadFinish();
                // Errors are only logged; the list and page stay as they were, so a failed
                // load-more is retried with the same page.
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
        });
    }

    /**
     * Returns the current time in whole seconds as a decimal string. Integer.valueOf throws
     * NumberFormatException when the seconds exceed the int range, and the method then returns an
     * empty string.
     */
    public String getSecondTimestampTwo() {
        String timestamp = "";
        try {
            timestamp = String.valueOf(Integer.valueOf(String.valueOf(System.currentTimeMillis() / 1000L)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

}
