/*
 * Runs the box countdown on a main-thread Handler. redTick lowers redTime once a second; at 0 it
 * resets redTime to RED_TIME, calls ToolsUtils.redVideoAuto and keeps rescheduling itself. The
 * countdown is started and stopped only by broadcasts to redReceiver, which is registered in
 * onInitViews. Each broadcast first removes any pending tick, and both the ticks and the receiver
 * run on the main thread, so at most one tick chain is pending. netData fills MoneyRvAdapter with
 * the objects in the data array, and openRed claims the box with the saved token.
 */
package com.talnoria.interest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnoria.interest.adapter.MoneyRvAdapter;
import com.talnoria.interest.base.BaseFragment;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The 赚钱 tab (5-tab mode only): one rc_item_money row per short video (index/shortVideo) and the
 * treasure box. The box counts down while the tab plays: setVideo() sends MoneyFrag.redStateStart,
 * setonPause() MoneyFrag.redStatePause; at 0 MoneyFrag.redAutoC is sent, which opens the box
 * (yaoqing/baoxiangAjax) and the countdown starts again.
 */
public class MoneyFragment extends BaseFragment {
    public static final String redStateStart = "MoneyFrag.redStateStart";
    public static final String redStatePause = "MoneyFrag.redStatePause";
    public static final String redAutoC = "MoneyFrag.redAutoC";
    /**
     * Seconds per box round; redTime starts here and returns here at each opening.
     */
    private static final int RED_TIME = 30;
    private RecyclerView rv_money;
    private TextView tv_money_red;
    private MoneyRvAdapter mMoneyRvAdapter;
    private int redTime = RED_TIME;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable redTick = new Runnable() {
        @Override
        public void run() {
            // For example, redTime 1 drops to 0, is reset to 30, the box broadcast is sent, and
            // the label shows 30.
            redTime--;
            if (redTime <= 0) {
                redTime = RED_TIME;
                ToolsUtils.redVideoAuto(getContext());
            }
            showRedTime();
            // The tick reschedules itself each second until a broadcast or onDestroy removes it.
            handler.postDelayed(this, 1000);
        }
    };
    private BroadcastReceiver redReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Removing first stops a repeated start from running two countdowns; a pause broadcast
            // only does this removal, freezing redTime where it stands.
            handler.removeCallbacks(redTick);
            if (redStateStart.equals(intent.getAction())) {
                handler.postDelayed(redTick, 1000);
            } else if (redAutoC.equals(intent.getAction())) {
                // The countdown goes on from the already reset redTime while the box request runs.
                handler.postDelayed(redTick, 1000);
                openRed();
            }
        }
    };

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_money;
    }

    @Override
    protected void onFindViews(View view) {
        rv_money = view.findViewById(R.id.rv_money);
        tv_money_red = view.findViewById(R.id.tv_money_red);
    }

    @Override
    protected void onInitViews() {
        mMoneyRvAdapter = new MoneyRvAdapter(getActivity());
        rv_money.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_money.setAdapter(mMoneyRvAdapter);
        showRedTime();
        IntentFilter filter = new IntentFilter(redStateStart);
        filter.addAction(redStatePause);
        filter.addAction(redAutoC);
        // RECEIVER_NOT_EXPORTED lets only this app's broadcasts reach the receiver; it is
        // registered on the activity, so onDestroy unregisters it there too.
        ContextCompat.registerReceiver(getActivity(), redReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onInitPresenter() {
        netData();
    }

    /**
     * The tab is shown: the box counts down.
     */
    public void setVideo() {
        // Before the fragment is attached, getContext() is null and the call does nothing.
        if (getContext() != null) {
            ToolsUtils.redVideoStart(getContext());
        }
    }

    /**
     * The tab is left: the box stops counting.
     */
    public void setonPause() {
        if (getContext() != null) {
            ToolsUtils.redVideoPause(getContext());
        }
    }

    private void showRedTime() {
        // For example, redTime 29 shows 29秒后开宝箱.
        tv_money_red.setText(redTime + "秒后开宝箱");
    }

    /**
     * Loads the video list; does nothing while the tab was never shown.
     */
    public void netData() {
        if (mMoneyRvAdapter == null) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requesVideoList("1");
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // fastjson's getString also turns a numeric code 200 into "200", so both forms
                    // match.
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        List<JSONObject> list = new ArrayList<>();
                        // A missing data array gives an empty list, which clears the rows.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            list.add(data.getJSONObject(i));
                        }
                        mMoneyRvAdapter.setDataList(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
                return false;
            }
        });
    }

    /**
     * Opens the treasure box for the logged-in user: the gold it gives is shown and the totals
     * reload; a 501 answer sends the user to log in again.
     */
    private void openRed() {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a token no request is sent; the countdown keeps running either way.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requesRedAjax(token);
        RequestService.getInstance(getActivity()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    if ("200".equals(code)) {
                        showToast("宝箱开启 +" + jsonObject.getString("jinbi") + "金币");
                        ToolsUtils.mainUser(getContext());
                    } else if ("501".equals(code)) {
                        showToast(jsonObject.getString("err"));
                        // The application context outlives this fragment while the login screen is
                        // opened.
                        ToolsUtils.overdueLogin(getContext().getApplicationContext());
                    } else {
                        showToast(jsonObject.getString("err"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick so the Handler, which is not tied to the view, no longer runs redTick and
        // writes to the label after destroy.
        handler.removeCallbacks(redTick);
        // Unregistering throws if the receiver was never registered, for example when the views
        // were never set up; that failure is only printed.
        try {
            getActivity().unregisterReceiver(redReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
