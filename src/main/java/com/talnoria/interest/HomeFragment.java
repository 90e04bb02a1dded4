/*
 * Runs the app's home screen: a step-progress gauge with a claim button, income totals, a weekly
 * ranking list, recent cash-out records, an auto-rotating banner and a featured video. onFindViews
 * binds the views and sets up the wave animation, scroll handling and status bar. onInitViews then
 * wires click listeners, shows the stored step count and starts four independent network requests,
 * whose callbacks rebuild the ranking and cash-out rows, reload the banner images and prepare the
 * video player. The step count is shared through SharedPrefUtils under the key "STEPCOUNT_NUM",
 * and 5000 steps is the threshold for both the gauge and the claim flow. Other code pushes updates
 * in through setNum and upData, and upData writes to the text views without null checks, so it
 * needs onFindViews to have run first.
 */
package com.talnoria.interest;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hacknife.coolprogress.SemicircleProgressView;
import com.talnoria.interest.base.BaseFragment;
import com.talnoria.interest.entity.LunBoBean;
import com.talnoria.interest.entity.VideoBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.home.RankActivity;
import com.talnoria.interest.ui.home.VideoActivity;
import com.talnoria.interest.ui.home.WalkActivity;
import com.talnoria.interest.ui.mine.CashOutActivity;
import com.talnoria.interest.ui.mine.InviActivity;
import com.talnoria.interest.ui.mine.SignInActivity;
import com.talnoria.interest.ui.mine.bean.UserBean;
import com.talnoria.interest.ui.mine.dialog.WalkObtainDialog;
import com.talnoria.interest.utils.GlideImageLoader;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.WaveView;
import com.talnoria.interest.widget.EaseImageView;
import com.talnoria.interest.widget.JzvdxStd;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;

/**
 * Taps on the shortcut entries, the ranking link, the cash-out link and the walk button all arrive
 * at the single onClick below, which first requires a login token.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private SemicircleProgressView semicircleProgressView = null;
    /**
     * Video player that getVideo sets up with the first video the server returns; its thumbnail is
     * filled by the same callback.
     */
    private JzvdxStd jzvdStd = null;
    private Banner banner;
    private WaveView water_home = null;
    private NestedScrollView scroll = null;
    private CardView card_home = null;
    /**
     * Set by changeAphla: true while the scroll offset is at most 70dp, false once it passes that,
     * together with the matching status bar colour. It starts true and is public so other classes
     * can read it.
     */
    public boolean isTop = true;

    /**
     * Banner text, image and link lists, filled together by getLunBoDate on a 200 response. Only
     * images is passed to the banner. A non-empty titles list also tells netData that home data
     * has already loaded.
     */
    private List<String> titles = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    /**
     * Containers whose children are rebuilt from scratch by addWeek and addOut each time the
     * ranking or cash-out request succeeds.
     */
    private LinearLayout line_week_view;
    private LinearLayout line_out_view;
    private TextView mTvMyMoney;
    private TextView mTvTodayMoney;
    private TextView mTvMyGold;
    private TextView mTvTodayGold;
    private LinearLayout mLlRun;
    private LinearLayout mLlMark;
    private LinearLayout mLlTuiGuang;
    private ImageView mIvPlayVideo;
    private TextView mTvMoreRank;
    private TextView mTvOutMoney;
    private ImageView iv_walk_top;
    private TextView tv_walk_topnum;
    /**
     * Non-null only while the claim dialog from showGold is open; its dismiss listener clears it
     * again.
     */
    private WalkObtainDialog goldExplainDialog = null;

    @Override
    protected void onFindViews(View view) {
        scroll = view.findViewById(R.id.scroll);
        card_home = view.findViewById(R.id.card_home);
        // The network callbacks below log under this tag, so it is set while the views are bound,
        // before any request starts.
        TAG = "HomeFragment";
        try {
            TextView mFillView = view.findViewById(R.id.tv_top);
            // A stored bar height above zero sizes the tv_top spacer to that many pixels. Zero or
            // less hides the spacer, so the content starts at the top of the screen.
            int bar = SharedPrefUtils.getInstance().getBarHeight();
            if (bar > 0) {
                mFillView.setVisibility(View.VISIBLE);
                mFillView.getLayoutParams().height = bar;
            } else {
                mFillView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        banner = view.findViewById(R.id.banner);
        water_home = view.findViewById(R.id.water_home);
        // The wave grows from a 40dp radius to a 110dp radius, filled in white, with a duration of
        // 4000; start() begins it as soon as the views are bound.
        water_home.setInitialRadius(ToolsUtils.dp2px(getActivity(), 40));
        water_home.setMaxRadius(ToolsUtils.dp2px(getActivity(), 110));
        water_home.setDuration(4000);
        water_home.setStyle(Paint.Style.FILL);
        water_home.setColor(Color.WHITE);
        water_home.setInterpolator(new LinearOutSlowInInterpolator());

        water_home.start();

        jzvdStd = view.findViewById(R.id.videoPlayer);
        line_week_view = view.findViewById(R.id.line_week_view);
        line_out_view = view.findViewById(R.id.line_out_view);
        mTvMyMoney = view.findViewById(R.id.tv_mymoney);
        mTvTodayMoney = view.findViewById(R.id.tv_todaymoney);
        mTvMyGold = view.findViewById(R.id.tv_mygold);
        mTvTodayGold = view.findViewById(R.id.tv_todaygold);
        mLlRun = view.findViewById(R.id.ll_run);
        mLlMark = view.findViewById(R.id.ll_mark);
        mLlTuiGuang = view.findViewById(R.id.ll_tuiguang);
        mIvPlayVideo = view.findViewById(R.id.iv_playvideo);
        mTvMoreRank = view.findViewById(R.id.tv_morerank);
        mTvOutMoney = view.findViewById(R.id.tv_outmoney);
        iv_walk_top = view.findViewById(R.id.iv_walk_top);
        tv_walk_topnum = view.findViewById(R.id.tv_walk_topnum);
        semicircleProgressView = view.findViewById(R.id.semicircleProgressView);

        // The scroll listener is registered only on API levels above M. On older devices the
        // status bar colour never changes with scrolling and isTop keeps its initial true.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    changeAphla(oldScrollY, scrollY);
                }
            });
        }
        // The same stored flag that shows this card also chooses the claim path for the walk
        // button in onClick: sign-in plus dialog when true, direct step reward when false.
        if (SharedPrefUtils.getInstance().getTypeBoolean()) {
            card_home.setVisibility(View.VISIBLE);
        } else {
            card_home.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the status bar between R.color.top and transparent around a 70dp scroll offset and
     * records the state in isTop. Only scrollY is compared, so scrolling back up past 70dp
     * restores the transparent bar.
     */
    private void changeAphla(int oldScrollY, int scrollY) {
        try {
            if (scrollY > ToolsUtils.dp2px(getActivity(), 70)) {
                isTop = false;
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.top));
            } else {
                isTop = true;
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitViews() {
        // Requests start before the listeners are set, but their results arrive asynchronously, so
        // the views are already fully wired when callbacks fill them.
        initData();
        mLlRun.setOnClickListener(this);
        mLlMark.setOnClickListener(this);
        mLlTuiGuang.setOnClickListener(this);
        mIvPlayVideo.setOnClickListener(this);
        mTvMoreRank.setOnClickListener(this);
        mTvOutMoney.setOnClickListener(this);
        iv_walk_top.setOnClickListener(this);

        // The step count is read from shared preferences under "STEPCOUNT_NUM", with 0 when
        // nothing is stored, and the gauge and the label both show it.
        int num = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
        // The second argument 5000 matches the 5000-step threshold used by the walk button in
        // onClick.
        semicircleProgressView.setSesameValues(num, 5000);
        setContentWalk(tv_walk_topnum, String.valueOf(num));

        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置小圆点指示器的位置
        banner.setIndicatorGravity(6);
        //设置轮播动画
        banner.setBannerAnimation(Transformer.Default);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        // Each slide stays for 5000 ms before the banner advances.
        banner.setDelayTime(5000);
        //设置点击监听事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every slide opens the invite screen whatever its position. isClickAllowed filters
                // out rapid repeat taps.
                if (ToolsUtils.isClickAllowed()) {
                    InviActivity.lauch(getActivity());
                }
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Auto-play follows the fragment's visibility: it starts here and stops in onStop, so
            // the banner does not keep cycling while the screen is not visible.
            banner.startAutoPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        try {
            banner.stopAutoPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This screen has no presenter; all of its data comes from the request methods in this class.
     */
    @Override
    protected void onInitPresenter() {
    }

    /**
     * Updates the gauge and the step label from outside. Both fields stay null until onFindViews
     * runs, so an earlier call does nothing and no exception is thrown.
     */
    public void setNum(int num) {
        if (semicircleProgressView != null) {
            semicircleProgressView.setSesameValues(num, 5000);
        }
        if (tv_walk_topnum != null) {
            setContentWalk(tv_walk_topnum, String.valueOf(num));

        }
    }

    /**
     * 加载首页数据
     */
    private void initData() {
        netData();
    }


    /**
     * Loads every home section once. Only a successful banner response fills titles, so if the
     * banner request fails or returns no items, a later call repeats all four requests. After
     * success, later calls return at once and the ranking, cash-out and video sections are not
     * refreshed again.
     */
    public void netData() {
        if (titles != null && titles.size() != 0) {
            return;
        }
        // The four requests do not depend on each other; each callback updates only its own
        // section, so the sections can fill in any order.
        upDataPaihang();
        upDataCash();
        getLunBoDate();
        getVideo();

    }

    /**
     * Shows the user's totals. Today's values are shown with the "今日+" prefix. A null bean resets
     * all four labels to zero, for example after logout.
     */
    public void upData(UserBean.RetBean bean) {
        if (bean != null) {
            mTvTodayMoney.setText("今日+" + bean.getTodaymoneyS());
            mTvTodayGold.setText("今日+" + bean.getTodaygoldS());
            // Without invite data the two running totals keep whatever they showed before, while
            // today's figures are still updated.
            if (bean.getYaoqing() != null) {
                mTvMyMoney.setText(bean.getYaoqing().getMoneyStr());
                mTvMyGold.setText(bean.getYaoqing().getJinbiStr());
            }

        } else {
            mTvMyMoney.setText("0");
            mTvMyGold.setText("0");
            mTvTodayMoney.setText("今日+0");
            mTvTodayGold.setText("今日+0");
        }
    }


    @Override
    public void onClick(View view) {
        // Every tap handled here, the walk button included, first needs a stored token. An empty
        // token opens the login flow and ignores the tap.
        if (TextUtils.isEmpty(SharedPrefUtils.getInstance().getToken())) {
            //去登陆
            ToolsUtils.mainNoLogin(getActivity());
            return;
        }
        switch (view.getId()) {
            //去跑步
            case R.id.ll_run:
                WalkActivity.lauch(getActivity());

                break;
            //去打卡

            case R.id.ll_mark:
                SignInActivity.lauch(getContext());
                break;
            //去推广
            case R.id.ll_tuiguang:
                InviActivity.lauch(getActivity());
                break;
            //更多排行榜
            case R.id.tv_morerank:
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            //提现
            case R.id.tv_outmoney:
                CashOutActivity.lauch(getActivity());
                break;
            case R.id.iv_walk_top:
                // When the flag is true, reaching 5000 steps sends the sign-in request. The claim
                // dialog opens after this check, with or without the request, so it also appears
                // below 5000 steps.
                if (SharedPrefUtils.getInstance().getTypeBoolean()) {
                    int walk = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                    if (walk >= 5000) {
                        okSignIn();
                    }
                    showGold();
                } else {
                    // When the flag is false, the step reward is only requested at 5000 steps or
                    // more.
                    int walk = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                    if (walk >= 5000) {
                        okWalk();
                    } else {
                        // Tells the user how many steps remain; for example, a stored count of
                        // 3200 gives "请您再走1800步".
                        showToast("请您再走" + (5000 - walk) + "步");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds one ranking row for each entry, taken from the nickname, money_num (shown with 金币),
     * zhoubang (shown with 元) and img fields. Indices 0, 1 and 2 get the first-, second- and
     * third-place badges; rows from index 3 keep the layout's default rank image.
     */
    private void addWeek(LinearLayout layout, List<com.alibaba.fastjson.JSONObject> res) {
        // Clearing first means a repeated successful response replaces the rows instead of
        // appending a second copy.
        layout.removeAllViews();
        if (res != null && res.size() > 0) {
            for (int i = 0; i < res.size(); i++) {
                try {
                    com.alibaba.fastjson.JSONObject model = res.get(i);
                    // Inflating with a null parent and attach=false leaves each row detached until
                    // addView places it in the container.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_weekrank, null
                            , false);
                    ImageView iv_rank = view.findViewById(R.id.iv_rank);
                    EaseImageView iv_headimg = view.findViewById(R.id.iv_headimg);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_thismoney = view.findViewById(R.id.tv_thismoney);
                    TextView tv_othermoney = view.findViewById(R.id.tv_othermoney);
                    iv_headimg.setShapeType(1);
                    tv_name.setText(model.getString("nickname"));
                    tv_thismoney.setText(model.getString("money_num") + "金币");
                    tv_othermoney.setText(model.getString("zhoubang") + "元");

                    String img = model.getString("img");

                    // The avatar is loaded only when img is non-empty; otherwise the row keeps the
                    // image from its layout. dontAnimate shows the loaded image directly, without
                    // a transition.
                    if (!TextUtils.isEmpty(img)) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.ic_mine_noheadimg)
                                .dontAnimate();
                        Glide.with(getContext())
                                .load(img)
                                .apply(options).into(iv_headimg);
                    }

                    if (i == 0) {
                        iv_rank.setImageResource(R.mipmap.ic_home_weekrankfirst);
                    }
                    if (i == 1) {
                        iv_rank.setImageResource(R.mipmap.ic_home_weekranksecond);
                    }
                    if (i == 2) {
                        iv_rank.setImageResource(R.mipmap.ic_home_weekrankthree);
                    }
                    layout.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Builds one cash-out row for each entry from nickname, addtime, price and img. The avatar
     * handling matches addWeek, but these rows carry no rank badge.
     */
    private void addOut(LinearLayout layout, List<com.alibaba.fastjson.JSONObject> res) {
        layout.removeAllViews();
        if (res != null && res.size() > 0) {
            for (int i = 0; i < res.size(); i++) {
                try {
                    com.alibaba.fastjson.JSONObject model = res.get(i);
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_out, null
                            , false);
                    EaseImageView iv_headimg = view.findViewById(R.id.iv_headimg);
                    TextView tv_name = view.findViewById(R.id.tv_name);
                    TextView tv_time = view.findViewById(R.id.tv_time);
                    TextView tv_money = view.findViewById(R.id.tv_money);
                    iv_headimg.setShapeType(1);
                    tv_name.setText(model.getString("nickname"));
                    tv_time.setText(model.getString("addtime"));
                    // The amount label gets the "提现" prefix from setContent; for example, a price
                    // of "12.5" is shown as 提现12.5元.
                    setContent(tv_money, model.getString("price") + "元");
                    String img = model.getString("img");
                    if (!TextUtils.isEmpty(img)) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.mipmap.ic_mine_noheadimg)
                                .dontAnimate();
                        Glide.with(getContext())
                                .load(img)
                                .apply(options).into(iv_headimg);
                    }
                    layout.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * 获取排行榜
     */
    private void upDataPaihang() {
        // Fetches the ranking with the arguments "3" and "" and passes the rows to addWeek. A
        // response whose code is not "200" leaves the current rows in place and shows nothing to
        // the user.
        RequestService.Request request = RequestBuilderUtil.requestPaihang("3", "");
        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            LogUtils.e(TAG, result);
                            if (!TextUtils.isEmpty(result)) {
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                // A body with no code field gives a null code, so equals throws;
                                // the outer catch handles it and the ranking stays as it was.
                                if (code.equals("200")) {
                                    com.alibaba.fastjson.JSONArray arrays = body.getJSONArray("data");
                                    if (arrays != null) {
                                        // The JSON array is copied into a plain list so addWeek
                                        // can read each row as a JSONObject.
                                        List<com.alibaba.fastjson.JSONObject> rows = new ArrayList<>();
                                        for (int i = 0; i < arrays.size(); i++) {
                                            com.alibaba.fastjson.JSONObject object = arrays.getJSONObject(i);
                                            rows.add(object);
                                        }
                                        addWeek(line_week_view, rows);
                                    }


                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network failures are only logged; the section keeps its previous content
                        // or stays empty.
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG, "异常result:" + ex.toString());

                        }
                    }

                    @Override
                    public boolean onCache(String result) {
                        // Returning false from onCache ignores any cached copy, so the section
                        // shows only the live response.
                        return false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * Shows a step count followed by 步, with the number at 35dp and the unit at 16dp in the
     * color_main_end colour. An empty string is shown as 0. For example, "3200" becomes "3200步":
     * span 0–4 is 35dp and span 4–5 is 16dp and coloured.
     */
    private void setContentWalk(TextView textView, String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                str = "0";
            }
            String unit = "步";
            SpannableString ss = new SpannableString(str + unit);
            AbsoluteSizeSpan numberSize = new AbsoluteSizeSpan(35, true);
            ss.setSpan(numberSize, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan unitSize = new AbsoluteSizeSpan(16, true);
            ss.setSpan(unitSize, str.length(), str.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Only the unit character gets the colour span; the digits keep the TextView's own
            // text colour.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.color_main_end)), str.length(), str.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Log.i("bushu-----------", ss + "");
            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the "提现" prefix and colours only those two characters; the amount after them keeps the
     * view's own colour.
     */
    private void setContent(TextView textView, String str) {
        try {
            String unit = "提现";
            SpannableString ss = new SpannableString(unit + str);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_home_AAAA)), 0, unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提现记录
     */
    private void upDataCash() {
        // Requests 3 cash-out records. A non-200 response shows the server's "err" as a toast.
        RequestService.Request request = RequestBuilderUtil.requestCash("3");
        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            LogUtils.e(TAG, result);
                            if (!TextUtils.isEmpty(result)) {
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                if (code.equals("200")) {
                                    // On a 200 response the cash-out rows are rebuilt from data. A
                                    // missing data array leaves the previous rows untouched.
                                    com.alibaba.fastjson.JSONArray arrays = body.getJSONArray("data");
                                    if (arrays != null) {
                                        List<com.alibaba.fastjson.JSONObject> rows = new ArrayList<>();
                                        for (int i = 0; i < arrays.size(); i++) {
                                            com.alibaba.fastjson.JSONObject object = arrays.getJSONObject(i);
                                            rows.add(object);
                                        }
                                        addOut(line_out_view, rows);
                                    }
                                } else {
                                    // Any other code shows the server's err text; if err is
                                    // missing, getString returns null and that null is passed to
                                    // showToast.
                                    showToast(body.getString("err"));
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG, "异常result:" + ex.toString());

                        }
                    }

                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 初始化轮播图
     */
    private void initbannerView() {
        //轮播图
        if (images == null || urls == null) {
            // Setting the images and then calling start() is the order the banner needs to rebuild
            // its slides from the current list.
            return;
        }
        try {
            banner.setImages(images);

            banner.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取轮播图
     */
    public void getLunBoDate() {
        // Fetches the banner list with Gson into LunBoBean and refills images, titles and urls,
        // then always (re)starts the banner. Because titles is filled here, a successful call also
        // stops further netData loads.
        RequestService.Request request = RequestBuilderUtil.requestBanner();
        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.e(TAG + "轮播", result);
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                if (code.equals("200")) {
                                    // The lists are cleared only on a 200 response, so an error
                                    // code keeps the previous slides and titles.
                                    images.clear();
                                    titles.clear();
                                    urls.clear();
                                    Gson gson = new Gson();
                                    LunBoBean bean = gson.fromJson(result, LunBoBean.class);

                                    // A null data list throws here; the catch handles it, and
                                    // since the lists were already cleared, the banner restarts
                                    // with no images.
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        images.add(bean.getData().get(i).getImg());
                                        titles.add(bean.getData().get(i).getTitle());
                                        urls.add(bean.getData().get(i).getUrl());

                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This runs after the try block, whatever the outcome of parsing, so the
                        // banner is started even when the response was empty or invalid.
                        initbannerView();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On a network error the banner still starts, using whatever images the
                        // list held before.
                        initbannerView();
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG + "轮播", "异常resultlunbo:" + ex.getMessage());
                        }


                    }

                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        // A cancelled request closes the shared loading dialog, in case one is
                        // showing.
                        dismissLogdingDialog();
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }


    public void getVideo() {
        // Prepares the home video from the first entry of the advmp4 response. An empty or missing
        // list returns early and leaves the player as it was.
        RequestService.Request request = RequestBuilderUtil.requestAdvmp4();
        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.e(TAG + "视频", result);
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                if (code.equals("200")) {

                                    Gson gson = new Gson();
                                    VideoBean bean = gson.fromJson(result, VideoBean.class);

                                    if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                                        return;
                                    }
                                    VideoBean.DataBean dataBean = bean.getData().get(0);

                                    // The player receives the first entry's video URL with an
                                    // empty title and mode 0.
                                    jzvdStd.setUp(dataBean.getVideo()
                                            , "", 0);

                                    // The thumbnail is loaded from getVideoImg, but only when the
                                    // video URL is non-empty; until it loads, the
                                    // ic_home_videocenter placeholder is shown.
                                    if (!TextUtils.isEmpty(dataBean.getVideo())) {
                                        RequestOptions options = new RequestOptions()
                                                .placeholder(R.mipmap.ic_home_videocenter)
                                                .dontAnimate();

                                        Glide.with(getActivity())
                                                .load(dataBean.getVideoImg())
                                                .apply(options)
                                                .into(jzvdStd.thumbImageView);
                                    }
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
                    public boolean onCache(String result) {
                        return false;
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
    protected int getFragmentRes() {
        return R.layout.fragment_home;
    }

    //------------------------步数领取收益


    private void okSignIn() {
        // Sends the sign-in request with "smallvideo". Without a token it returns before the
        // loading dialog appears, so no dialog is left open.
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("领取中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requesSignin(token, "smallvideo");

        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog is closed before parsing, so malformed JSON cannot
                        // leave it on screen.
                        dismissLogdingDialog();
                        LogUtils.e(TAG, result);
                        if (!TextUtils.isEmpty(result)) {

                            try {
                                org.json.JSONObject body = new org.json.JSONObject(result);
                                String code = body.getString("code");

                                // Success shows no message; only a non-200 code shows the server's
                                // err text.
                                if (!code.equals("200")) {
                                    showToast(body.getString("err"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissLogdingDialog();
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                        }

                    }

                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * The null check keeps only one dialog open at a time. Clearing the field on dismiss lets the
     * next tap build a fresh dialog. Confirming triggers openAdVideo.
     */
    private void showGold() {
        if (goldExplainDialog == null) {
            goldExplainDialog = new WalkObtainDialog(getActivity());
            goldExplainDialog.setClicklistener(new WalkObtainDialog.OnListener() {
                @Override
                public void doConfirm() {
                    openAdVideo();
                }

                @Override
                public void doCancel() {

                }
            });
            goldExplainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    goldExplainDialog = null;
                }
            });
            goldExplainDialog.show();
        }
    }


    /**
     * Called when the claim dialog is confirmed. It repeats the advmp4 request and opens
     * VideoActivity with the first entry's video URL and view time. An empty list or an empty
     * video URL leads to no screen change, and network errors are only logged.
     */
    private void openAdVideo() {
        RequestService.Request request = RequestBuilderUtil.requestAdvmp4();
        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.e(TAG + "视频", result);
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                if (code.equals("200")) {

                                    Gson gson = new Gson();
                                    VideoBean bean = gson.fromJson(result, VideoBean.class);

                                    // The same guard as in getVideo: no entries means nothing
                                    // opens.
                                    if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
                                        return;
                                    }
                                    VideoBean.DataBean dataBean = bean.getData().get(0);
                                    if (!TextUtils.isEmpty(dataBean.getVideo())) {
                                        VideoActivity.lauch(
                                                getActivity()
                                                , dataBean.getVideo(),
                                                dataBean.getViewTime()
                                        );

                                    }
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
                    public boolean onCache(String result) {
                        return false;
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


    /**
     * Claims the step reward once the 5000-step threshold is met. Without a token it returns
     * before showing the loading dialog.
     */
    private void okWalk() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("领取中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requesWalkNum(token);

        RequestService.getInstance(getActivity()).requestData(request,
                new Callback.CacheCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        dismissLogdingDialog();
                        LogUtils.e(TAG, result);
                        if (!TextUtils.isEmpty(result)) {

                            try {
                                org.json.JSONObject body = new org.json.JSONObject(result);
                                String code = body.getString("code");

                                // Both outcomes are shown to the user: the server's ret text on
                                // success, its err text otherwise.
                                if (code.equals("200")) {
                                    showToast(body.getString("ret"));
                                } else {
                                    showToast(body.getString("err"));
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A network failure closes the loading dialog and only logs the error, so
                        // the user sees no message.
                        dismissLogdingDialog();
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                        }

                    }

                    @Override
                    public boolean onCache(String result) {
                        return false;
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
