/*
 * Shows the user's stored step count against a 5000-step goal and lets them claim a walking
 * reward, either directly or through a sign-in request plus an ad video, while also loading a
 * tappable banner ad. onFindViews draws the count, sends it to the server through setAppWalk and
 * starts the banner request in upAdv. onInitView registers a receiver that redraws the count when
 * the stepNum action arrives, and onDestroy unregisters it. A tap on the top button goes through
 * onClick, which picks okWalk, or okSignIn with showGold then openAdVideo, from a stored flag and
 * the 5000-step threshold. Every network call goes through RequestService with callbacks on this
 * activity.
 */
package com.talnoria.interest.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hacknife.coolprogress.SemicircleProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talnoria.interest.MainActivity;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.entity.MineAdvBean;
import com.talnoria.interest.entity.VideoBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.dialog.WalkObtainDialog;
import com.talnoria.interest.utils.AppManager;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.widget.EaseImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 行走赚钱
 */
public class WalkActivity extends BaseBarActivity implements View.OnClickListener {
    /**
     * Broadcast action that tells the open screen to re-read the stored step count. The receiver
     * matches the action only and reads no extras, so the sender must store the new count under
     * STEPCOUNT_NUM before broadcasting.
     */
    public static final String stepNum = "broaUpWalkNum.stepNum";
    /**
     * Created and registered in registerMessageReceiver and unregistered in onDestroy; it stays
     * null if creating it threw.
     */
    private BroadcastReceiver broaUpWalkNum;
    private EaseImageView iv_mine_adv;


    /**
     * Starts this screen with an intent that carries no extras, because every value shown here
     * comes from SharedPrefUtils or the network.
     */
    public static void lauch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WalkActivity.class);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout_walk = null;
    private TextView tv_walk_topnum = null;
    private TextView tv_walk_content = null;
    private SemicircleProgressView semicircleProgressView = null;
    /**
     * First banner entry from the latest upAdv response; it stays null until that call succeeds,
     * and onClick uses null to ignore taps on the banner.
     */
    private MineAdvBean.DataBean dataBean = null;

    @Override
    protected void onFindViews() {
        refreshLayout_walk = findViewById(R.id.refreshLayout_walk);
        tv_walk_topnum = findViewById(R.id.tv_walk_topnum);
        tv_walk_content = findViewById(R.id.tv_walk_content);
        findViewById(R.id.iv_walk_top).setOnClickListener(this);
        // The step count is read once here; later changes arrive only through the stepNum
        // broadcast, which redraws the same two views.
        int num = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);

        semicircleProgressView = findViewById(R.id.semicircleProgressView);
        // 5000 is the same step threshold that onClick uses to decide whether a reward can be
        // claimed.
        semicircleProgressView.setSesameValues(num, 5000);
        //1000金币

        setContent(tv_walk_content,
                "每邀请一位新好友，都可获得 ", "1000金币");
        setContent(tv_walk_topnum, String.valueOf(num));

        // Both pull directions are switched off, so the layout acts only as a container and
        // nothing reloads on a swipe.
        refreshLayout_walk.setEnableLoadMore(false);
        refreshLayout_walk.setEnableRefresh(false);
        iv_mine_adv = findViewById(R.id.iv_mine_adv);
        // Shape type 2 is passed through to EaseImageView unchanged.
        iv_mine_adv.setShapeType(2);
        iv_mine_adv.setOnClickListener(this);
        // The banner and the step upload run as two separate asynchronous requests, and neither
        // waits for the other.
        upAdv();
        setAppWalk();
    }

    /**
     * Reports the stored step count to the server with the user's token and returns at once if no
     * token is stored. A 200 response leads to no UI change, and any other code, a parse error or
     * a network error is only logged.
     */
    public void setAppWalk() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The count is read with getInt here, while the rest of this activity reads the same key
        // with getIntWalk.
        RequestService.Request request = RequestBuilderUtil.requestWalk(token, String.valueOf(SharedPrefUtils.getInstance().getInt("STEPCOUNT_NUM", 0)));
        RequestService.getInstance(mActivity).requestData(request,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        // Returning false from onCache tells xUtils not to accept a cached result.
                        // Each request in this activity does the same, so every result comes from
                        // the network.
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d("STEPCOUNT_NUM", "result:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("200".equals(jsonObject.getString("code"))) {

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("STEPCOUNT_NUM", "异常:" + ex.toString());
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    public void onInitView() {
        // Runs before the receiver is registered.
        AppManager.getAppManager().finishWalkActivity();
        registerMessageReceiver();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_walk;
    }

    @Override
    protected void onBarTitle(TextView textView) {
        textView.setText("行走赚钱");
    }

    @Override
    protected void onBarArrowClick(View view) {
        // Goes through the overridden finish below, so the back arrow can also open MainActivity.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_walk_top:
                // The stored boolean decides the flow. If it is true, a count of 5000 or more also
                // fires okSignIn, and showGold is called at any count, so the video offer appears
                // even below the goal. If it is false, the reward is claimed directly, and only at
                // 5000 steps or more.
                if (SharedPrefUtils.getInstance().getTypeBoolean()) {
                    //有阅读视频
                    int numStep = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                    if (numStep >= 5000) {
                        okSignIn();
                    }
                    showGold();
                } else {
                    //不看视频，直接领取
                    int numStep = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                    if (numStep >= 5000) {
                        okWalk();
                    } else {
                        // Tells the user how many steps are left; a stored count of 3200 gives
                        // 5000 - 3200 = 1800.
                        showToast("请您再走" + (5000 - numStep) + "步");
                    }

                }
                break;
            case R.id.iv_mine_adv:
                // A tap that comes before upAdv has loaded a banner does nothing.
                if (dataBean == null) {
                    return;
                }
                ToolsUtils.urlBrowser(mActivity, dataBean.getUrl());
                break;
        }
    }

    /**
     * Claims the walking reward and shows the loading dialog until success or error dismisses it.
     * On code 200 the server's "ret" text is toasted, otherwise its "err" text is. If a key is
     * missing, getString throws, the catch below absorbs it and no toast appears.
     */
    private void okWalk() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The dialog is shown only after the token check, so an early return never leaves one
        // open.
        showLogdingDialog("领取中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requesWalkNum(token);
        RequestService.getInstance(mActivity).requestData(request,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLogdingDialog();
                        LogUtils.e(TAG, result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.getString("code").equals("200")) {
                                    showToast(jsonObject.getString("ret"));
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
                });
    }

    /**
     * Sends a sign-in request tagged "smallvideo". Unlike okWalk, it stays silent on success and
     * toasts the server's "err" text only when the code is not 200.
     */
    private void okSignIn() {
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLogdingDialog("领取中,请稍后...");
        RequestService.Request request = RequestBuilderUtil.requesSignin(token, "smallvideo");
        RequestService.getInstance(mActivity).requestData(request,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLogdingDialog();
                        LogUtils.e(TAG, result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.getString("code").equals("200")) {
                                    showToast(jsonObject.getString("err"));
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
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Fetches the banner list and keeps only the first entry. It stores that entry in dataBean for
     * onClick and loads its image into iv_mine_adv when the image URL is not empty.
     */
    private void upAdv() {
        RequestService.Request request = RequestBuilderUtil.requestAdv();
        RequestService.getInstance(mActivity).requestData(request,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Also dismisses the loading dialog, which can close one that okWalk or
                        // okSignIn opened if their requests overlap.
                        dismissLogdingDialog();
                        LogUtils.e(TAG, result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if ("200".equals(jsonObject.getString("code"))) {
                                    Gson gson = new Gson();
                                    MineAdvBean mineAdvBean = gson.fromJson(result, MineAdvBean.class);
                                    // An empty or missing data list leaves dataBean as it was, so
                                    // the earlier banner and its click target stay in place.
                                    if (mineAdvBean != null && mineAdvBean.getData() != null && mineAdvBean.getData().size() > 0) {
                                        dataBean = mineAdvBean.getData().get(0);
                                        String url = dataBean.getImg();
                                        if (!TextUtils.isEmpty(url)) {
                                            RequestOptions myOptions = new RequestOptions().dontAnimate();
                                            // dontAnimate avoids a fade into the shaped
                                            // EaseImageView.
                                            Glide.with(mActivity).load(url).apply(myOptions).into(iv_mine_adv);
                                        }
                                    }
                                } else {
                                    // Any non-200 response is shown to the user, even though this
                                    // request runs when the screen opens.
                                    showToast(jsonObject.getString("err"));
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
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Holds the single open reward dialog; a non-null value stops showGold from stacking a second
     * dialog on repeated taps.
     */
    private WalkObtainDialog goldExplainDialog = null;

    private void showGold() {
        // A new dialog is created and shown only when none is open; while one is open, showGold
        // does nothing.
        if (goldExplainDialog == null) {
            goldExplainDialog = new WalkObtainDialog(mActivity);
            //点击监听
            goldExplainDialog.setClicklistener(new WalkObtainDialog.OnListener() {
                @Override
                public void doConfirm() {//点击确定
                    // Confirming starts the ad-video fetch, and cancelling only closes the dialog.
                    openAdVideo();
                }

                @Override
                public void doCancel() {//点击取消

                }
            });
            goldExplainDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field on dismiss lets the next tap create a fresh dialog.
                    goldExplainDialog = null;
                }
            });
            goldExplainDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        goldExplainDialog = null;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when registration failed, so the exception is swallowed here.
        try {
            unregisterReceiver(broaUpWalkNum);
        } catch (Exception e) {
        }
    }

    /**
     * Formats a step count as the number plus the unit 步. The number gets a 35dp size, and the
     * unit gets 16dp and the main colour. For "3200" the text is "3200步", with spans 0–4 on the
     * digits and 4–5 on the unit. An empty or null count is shown as "0步".
     */
    private void setContent(TextView textView, String str) {
        try {
            if (TextUtils.isEmpty(str))
                str = "0";
            SpannableString ss = new SpannableString(str + "步");
            AbsoluteSizeSpan numberSize = new AbsoluteSizeSpan(35, true);
            ss.setSpan(numberSize, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan unitSize = new AbsoluteSizeSpan(16, true);
            ss.setSpan(unitSize, str.length(), str.length() + "步".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_main_end));
            ss.setSpan(fcs, str.length(), str.length() + "步".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins two strings and colours only the second one red. For the invite text, only "1000金币" is
     * highlighted, starting at the length of the first string.
     */
    private void setContent(TextView textView, String str, String str2) {
        try {
            SpannableString ss = new SpannableString(str + str2);

            ForegroundColorSpan fcs = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_red));
            ss.setSpan(fcs, str.length(), str.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerMessageReceiver() {
        try {
            // The step count is re-read from storage rather than taken from the intent. Each view
            // is null-checked, so a broadcast that lands before onFindViews has run does not
            // crash.
            broaUpWalkNum = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        LogUtils.e(TAG, intent.getAction());
                        if (stepNum.equals(intent.getAction())) {
                            int num = SharedPrefUtils.getInstance().getIntWalk("STEPCOUNT_NUM", 0);
                            if (semicircleProgressView != null) {
                                semicircleProgressView.setSesameValues(num, 5000);
                            }
                            if (tv_walk_topnum != null) {
                                setContent(tv_walk_topnum, String.valueOf(num));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(stepNum);
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver,
            // so only the app's own sends can trigger a redraw.
            ContextCompat.registerReceiver(this, broaUpWalkNum, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // When ToolsUtils.isSingleActivity reports true, MainActivity is started before this
        // screen closes, so the user has somewhere to go back to.
        if (ToolsUtils.isSingleActivity(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    //获取视频并打开播放界面
    private void openAdVideo() {
        // Fetches an ad video and opens VideoActivity with the first item's URL and view time.
        // Nothing opens if the code is not 200, the list is empty or the video URL is empty.
        RequestService.Request request = RequestBuilderUtil.requestAdvmp4();
        RequestService.getInstance(mActivity).requestData(request,
                new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (!TextUtils.isEmpty(result)) {
                                LogUtils.e(TAG + "视频", result);
                                // fastjson reads only the status code, and Gson then maps the full
                                // body into VideoBean. A missing code gives null, and the equals
                                // call then throws into the catch, so nothing is opened.
                                com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSONObject.parseObject(result);
                                String code = body.getString("code");
                                if (code.equals("200")) {
                                    Gson gson = new Gson();
                                    VideoBean videoBean = gson.fromJson(result, VideoBean.class);
                                    if (videoBean != null && videoBean.getData() != null && videoBean.getData().size() > 0) {
                                        VideoBean.DataBean dataBean = videoBean.getData().get(0);
                                        if (!TextUtils.isEmpty(dataBean.getVideo())) {
                                            VideoActivity.lauch(mActivity, dataBean.getVideo(), dataBean.getViewTime());
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // The error is only logged, and nothing tells the user that no video is
                        // coming.
                        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                            LogUtils.e(TAG + "轮播", "异常resultlunbo:" + ex.getMessage());
                        }
                    }

                    // This is the only callback in openAdVideo that dismisses the loading dialog.
                    @Override
                    public void onCancelled(CancelledException cex) {
                        dismissLogdingDialog();
                    }

                    @Override
                    public void onFinished() {
                    }
                });

    }


}
