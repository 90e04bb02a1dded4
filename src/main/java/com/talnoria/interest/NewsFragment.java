/*
 * Shows news categories as scrollable tabs over a ViewPager of NewsChildFrag pages. BasexFragment
 * drives the lifecycle hooks: onFindViews sizes a status-bar spacer and wires clicks, then
 * onInitViews builds pages from getData, attaches the adapter and calls upData. upData fetches the
 * category list over the network. On a 200 code, initInfo appends one page per titled category and
 * newAddtab adds a matching tab. Pages and tabs must stay in the same order, since the tab and
 * pager listeners link them only by position.
 */
package com.talnoria.interest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.talnoria.interest.entity.NewsListBean;
import com.talnoria.interest.newsfrag.BasexFragment;
import com.talnoria.interest.newsfrag.NewsChildFrag;
import com.talnoria.interest.newsfrag.NewsSeatchActivity;
import com.talnoria.interest.newsfrag.adapter.VPFragmentAdapter;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewsFragment extends BasexFragment implements View.OnClickListener{
    private TabLayout tab_layout_news = null;
    private ViewPager viewPager = null;
    private List<Fragment> mFragmentList;  //Fragment集合
    /**
     * Created once in onInitViews; initInfo later hands this same adapter the grown mFragmentList
     * instead of building a new one.
     */
    private VPFragmentAdapter vpFragmentAdapter;

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onInitPresenter() {

    }

    @Override
    protected void onFindViews(View view) {
        // The spacer takes the stored status bar height so content starts below it; a height of 0
        // or less hides it. Any failure here is printed and skipped, so the pager and tabs below
        // are still found.
        try {
            TextView tv_top = view.findViewById(R.id.tv_top);
            int barHeight = SharedPrefUtils.getInstance().getBarHeight();
            if (barHeight > 0){
                tv_top.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = tv_top.getLayoutParams();
                // Changes the height on the existing params object in place rather than assigning
                // new params.
                layoutParams.height = barHeight;
            } else {
                tv_top.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.viewPager = view.findViewById(R.id.viewPager);
        this.tab_layout_news = view.findViewById(R.id.tab_layout_news);
        view.findViewById(R.id.tv_news_rules).setOnClickListener(this);
        view.findViewById(R.id.line_news_search).setOnClickListener(this);
    }

    @Override
    protected void onInitViews() {
        // TAG is inherited from BasexFragment and is used by the logging in upData.
        TAG = "NewsFragment";
        // getData returns an empty list, so no pages or tabs exist until the network result
        // reaches initInfo.
        ArrayList<String> list = getData();
        mFragmentList = new ArrayList<Fragment>();
        for (int i = 0; i<list.size(); i++) {
            NewsChildFrag childFrag = new NewsChildFrag();
            Bundle bundle = new Bundle();
            bundle.putString("type", list.get(i));
            childFrag.setArguments(bundle);
            mFragmentList.add(childFrag);
        }
        // The adapter shares the mFragmentList object, and its third argument is passed as null.
        vpFragmentAdapter = new VPFragmentAdapter(getChildFragmentManager(), mFragmentList, null);
        // Keeps every page alive off screen so swiping back does not rebuild it; ViewPager raises
        // any limit below 1 to 1, so an empty list still gives 1.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        // Tabs and their listeners are set up before the adapter is attached.
        new_tab(list);
        viewPager.setAdapter(vpFragmentAdapter);
        // Asynchronous; its result adds pages and tabs after this method has returned.
        upData();
    }

    private void new_tab(ArrayList<String> list){
        // Fill gravity with scrollable mode lets the tab row scroll sideways when the titles are
        // wider than the screen.
        tab_layout_news.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_layout_news.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout_news.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));

        for(int i = 0; i<list.size(); i++){
            String title = list.get(i);
            if (title != null){
                tab_layout_news.addTab(tab_layout_news.newTab().setCustomView(tab_icon(i, title)));
            }
        }

        // These two listeners keep tab and pager in step both ways: a swipe selects the tab at the
        // same index, and a tap moves the pager to it.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_news));
        tab_layout_news.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Recolours the custom views: the selected tab gets focus and the red underline, and the
        // previous one goes transparent. getCustomView is non-null here because every tab added in
        // this class is given one.
        tab_layout_news.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {   //选中
                tab.getCustomView().findViewById(R.id.tab_message_text).setFocusable(true);
                tab.getCustomView().findViewById(R.id.tab_message_line).
                        setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  // 未选中
                tab.getCustomView().findViewById(R.id.tab_message_text).setFocusable(false);
                tab.getCustomView().findViewById(R.id.tab_message_line).
                        setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    // Reselecting scrolls the pager back to that tab's index with animation.
                    viewPager.setCurrentItem(tab.getPosition(),true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private View tab_icon(int position,String source){
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.view_tab_message, null);
        TextView tab_message_text = mView.findViewById(R.id.tab_message_text);
        TextView tab_message_line = mView.findViewById(R.id.tab_message_line);
        // The first tab added becomes selected before the listeners above are registered, so no
        // onTabSelected fires for it; its red underline is set here instead.
        if (position == 0){
            tab_message_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_red));
        } else {
            tab_message_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        }
        tab_message_text.setText(source);
        return mView;
    }

    private ArrayList<String> getData() {
        return new ArrayList<>();
    }

    /**
     * Appends one page per bean with a non-empty title after any pages already in mFragmentList,
     * then refreshes the adapter and tabs. Example: a bean with id 7, title "Sport" and
     * create_time 1700 gives a page whose arguments are type "Sport", typeId "7", date "1700" and
     * an empty city.
     */
    private void initInfo(List<NewsListBean.DataBean> list){
        // A null or empty list changes nothing and leaves the pager as it was.
        if (list != null && list.size() > 0){
            for (NewsListBean.DataBean bean: list) {
                // A bean with a null or empty title gets no tab (newAddtab), so it gets no page.
                if (bean == null || TextUtils.isEmpty(bean.getTitle())) continue;
                NewsChildFrag childFrag = new NewsChildFrag();
                Bundle bundle = new Bundle();
                bundle.putString("type", bean.getTitle());
                bundle.putString("typeId", String.valueOf(bean.getId()));
                bundle.putString("date", String.valueOf(bean.getCreate_time()));
                bundle.putString("city", "");
                childFrag.setArguments(bundle);
                mFragmentList.add(childFrag);
            }
            // Hands the adapter the same list object; the offscreen limit is then raised to the
            // new count so all pages stay alive.
            vpFragmentAdapter.setmListFragments(mFragmentList);
            viewPager.setOffscreenPageLimit(mFragmentList.size());
            // Tabs are built from the raw list and skip exactly the beans skipped above, so the
            // nth tab added matches the nth page added here.
            newAddtab(list);
        }
    }
    /**
     * Adds one tab per titled bean and attaches the same pager-sync and recolouring listeners as
     * new_tab.
     */
    private void newAddtab(List<NewsListBean.DataBean> list){
        tab_layout_news.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_layout_news.setTabMode(TabLayout.MODE_SCROLLABLE);
        tab_layout_news.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));

        for(int i = 0; i<list.size(); i++){
            NewsListBean.DataBean bean = list.get(i);
            // Beans with a null or empty title get no tab, as they get no page (initInfo).
            if (bean != null && !TextUtils.isEmpty(bean.getTitle())){
                // i is the bean's index in the raw list, which tabiconTwo does not use.
                tab_layout_news.addTab(tab_layout_news.newTab().setCustomView(tabiconTwo(i, bean.getTitle())));
            }
        }
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_news));
        tab_layout_news.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));

        // Red underlines on tabs built by tabiconTwo come only from onTabSelected callbacks like
        // this one; unselected tabs go back to transparent.
        tab_layout_news.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {   //选中
                tab.getCustomView().findViewById(R.id.tab_message_text).setFocusable(true);
                tab.getCustomView().findViewById(R.id.tab_message_line).
                        setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  // 未选中
                tab.getCustomView().findViewById(R.id.tab_message_text).setFocusable(false);
                tab.getCustomView().findViewById(R.id.tab_message_line).
                        setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    // Reselecting returns the pager to the tab's index.
                    viewPager.setCurrentItem(tab.getPosition(),true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike tab_icon, every underline starts transparent whatever the position.
     */
    private View tabiconTwo(int position,String source){
        View mView = LayoutInflater.from(mActivity).inflate(R.layout.view_tab_message, null);
        TextView tab_message_text = mView.findViewById(R.id.tab_message_text);
        TextView tab_message_line = mView.findViewById(R.id.tab_message_line);
        tab_message_line.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
        tab_message_text.setText(source);
        return mView;
    }

    @Override
    public void onClick(View view) {
        // Only the search entry has an action; any other id falls through to default.
        switch (view.getId()){
            case R.id.line_news_search:
                Intent intent = new Intent(mActivity, NewsSeatchActivity.class);
                // Opens the search screen with an empty title extra.
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the category list; the result arrives through the callback after onInitViews has
     * returned.
     */
    private void upData(){
        RequestService.Request request = RequestBuilderUtil.requesActiList();
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String response) {
                // Returning false means cached data is not taken as the answer, so the network
                // response still reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(TAG, response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString returns the code as text even when the JSON holds the number
                        // 200. A missing code or err key throws JSONException, which is caught
                        // below and only printed.
                        if (json.getString("code").equals("200")) {
                            Gson gson = new Gson();
                            // The same response is parsed a second time, by Gson, into the typed
                            // bean.
                            NewsListBean newsListBean = gson.fromJson(response, NewsListBean.class);
                            // A null bean or null data list leaves the pager untouched.
                            if (newsListBean != null && newsListBean.getData() != null){
                                initInfo(newsListBean.getData());
                            }
                        } else {
                            // Any other code shows the server's err text as a toast.
                            showToast(json.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors that carry a non-empty message are logged; the UI is left as it was
                // either way.
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())){
                    LogUtils.e(TAG, "异常 result:"+ex.getMessage());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
