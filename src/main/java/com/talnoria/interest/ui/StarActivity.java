/*
 * Splash page that opens MainActivity after a short countdown run by a Handler. Offline, the
 * countdown starts at 3 ticks. Online, it first asks the server for app info, stores a boolean
 * flag from the reply, and then lets a single tick end the countdown. The handler posts the switch
 * message, and isStart lets it start MainActivity at most once. OpenInstall wake-up data is read
 * for the launching intent and for later ones.
 */
package com.talnoria.interest.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.talnoria.interest.MainActivity;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.ixrevex.utils.AppTool;

import org.json.JSONObject;
import org.xutils.common.Callback;

public class StarActivity extends BaseBarActivity implements View.OnClickListener {

    /**
     * Receives the wake-up data for the launching intent (onInitView) and for new intents
     * (onNewIntent). It reads the channel and bound data and logs the whole AppData.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道数据
            String channelCode = appData.getChannel();
            //获取绑定数据
            String bindData = appData.getData();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());

        }
    };

    /**
     * Countdown ticks left before MainActivity opens. It stays 1 on the network path, so the first
     * tick brings it to 0 at once.
     */
    private int time = 1;
    private final int UPDATETIME = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATETIME:
                    time--;
                    if (time > 0) {
                        handler.sendEmptyMessageDelayed(UPDATETIME, 1000);
                    } else {
                        handler.sendEmptyMessage(111);
                    }
                    break;
                case 111:
                    // Only the first 111 opens MainActivity and finishes the splash. Any later one
                    // finds isStart false and does nothing.
                    if (isStart) {
                        isStart = false;
                        startActivity(new Intent(StarActivity.this, MainActivity.class));
                        finish();
                    }
                    break;

            }
        }
    };

    private boolean isStart = true;

    @Override
    protected void onFindViews() {
        setStatusBar();
        // Offline, the version check is skipped. With time 3 and the first tick sent at once,
        // ticks run at about 0, 1 and 2 seconds, so MainActivity opens roughly two seconds later.
        if (!AppTool.isNetworkAvailable(this)) {
            this.time = 3;
            handler.sendEmptyMessageDelayed(UPDATETIME, 0);
        }else {
            checkBanBei();
        }

    }

    @Override
    public void onInitView() {
        //获取app被拉起时的拉起参数
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //获取app被拉起时的拉起参数
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
        // Left before the splash moved on: no pending tick, and no later reply, opens MainActivity.
        isStart = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_star;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * 判断版本类型
     */
    private void checkBanBei() {
        // Asks the server for app info. On a "200" reply it stores true in the shared type flag
        // when "version" is exactly "0", and false for any other value.
        RequestService.Request request = RequestBuilderUtil.requestApp();
        RequestService.getInstance(StarActivity.this).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e(TAG + "升级", result);
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonResultObject = new JSONObject(result);
                        if (jsonResultObject.getString("code").equals("200")) {
                            String version = jsonResultObject.getString("version");
                            if (!TextUtils.isEmpty(version) && "0".equals(version)) {
                                SharedPrefUtils.getInstance().putTypeBoolean(true);
                            } else {
                                SharedPrefUtils.getInstance().putTypeBoolean(false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after parsing whether or not parsing worked. A malformed or non-200 reply
                // still lets the splash move on and leaves the stored flag as it was.
                handler.sendEmptyMessageDelayed(UPDATETIME, 0);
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
                // A failed request also advances the splash, so the app opens even when the check
                // cannot reach the server.
                handler.sendEmptyMessageDelayed(UPDATETIME, 0);
                if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
                    LogUtils.e(TAG, "异常+升级result:" + ex.toString());
                }
            }
        });
    }
}
