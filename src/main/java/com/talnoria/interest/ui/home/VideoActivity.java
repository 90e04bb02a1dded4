/*
 * Plays a video from the "url" extra for a number of seconds given in the "time" extra, with a
 * countdown shown on screen. finish is ignored until the countdown reaches 0. At that point the
 * number is hidden and a close icon appears. Tapping the icon sends a "smallvideo" sign-in request
 * with the stored token and closes the page. onDestroy releases the players and drops pending
 * ticks.
 */
package com.talnoria.interest.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.widget.JzvdVideoStd;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class VideoActivity extends BaseBarActivity implements View.OnClickListener {

    private JzvdVideoStd videoPlayer = null;
    private String url = "";
    private String timestr = "";
    /**
     * Stays 15 when the "time" extra is missing or not a whole number.
     */
    private int duration = 15;

    private TextView tv_splash_time = null;
    private ImageView iv_splash_time = null;

    public static void lauch(Context context, String url, String time) {
        Intent intent = new Intent();
        intent.setClass(context, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("time", time);
        context.startActivity(intent);

    }

    /**
     * The ad list's form (GameActivity): plays url for time seconds; id and type are not used here.
     */
    public static void lauch(Context context, String videoId, String time, String type, String url) {
        lauch(context, url, time);
    }

    /**
     * Seconds left, starting at duration. While it is above 0, finish does nothing.
     */
    private int time = 15;
    private final int UPDATETIME = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATETIME:
                    time--;
                    if (time > 0) {
                        if (tv_splash_time != null) {
                            tv_splash_time.setVisibility(View.VISIBLE);
                            iv_splash_time.setVisibility(View.GONE);
                            tv_splash_time.setText(String.valueOf(time));
                        }
                        handler.sendEmptyMessageDelayed(UPDATETIME, 1000);
                    } else {
                        if (tv_splash_time != null) {
                            tv_splash_time.setVisibility(View.GONE);
                            iv_splash_time.setVisibility(View.VISIBLE);
                        }
                        handler.sendEmptyMessage(111);
                    }
                    break;
                case 111:
                    // 111 only clears isStart. Closing is left to the user tapping the close icon.
                    if (isStart) {
                        isStart = false;

                    }
                    break;

            }
        }
    };

    private boolean isStart = true;

    @Override
    protected void onFindViews() {
        timestr = getIntent().getStringExtra("time");
        url = getIntent().getStringExtra("url");
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text, so
            // duration and time both keep 15.
            duration = Integer.parseInt(timestr);
            time = duration;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        videoPlayer = findViewById(R.id.mp_video);
        tv_splash_time = findViewById(R.id.tv_splash_time);
        iv_splash_time = findViewById(R.id.iv_splash_time);
        // 可以显示缩略图
        Glide.with(this).load(url + "?vframe/jpg/offset/5").into(videoPlayer.thumbImageView);
        // Playback starts here in onFindViews, before onInitView starts the countdown.
        videoPlayer.setUpA(url, "", 0);
        videoPlayer.startVideo();
        setStatusBar();
        iv_splash_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is hidden on each tick before 0, so this runs only after the countdown
                // ends, when finish actually closes the page.
                okSignIn();
                finish();
            }
        });
    }

    @Override
    public void onInitView() {
        // 开启计时
        handler.sendEmptyMessageDelayed(UPDATETIME, 0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_video;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and the countdown's pending ticks when the page is destroyed.
        JzvdVideoStd.releaseAllVideos();
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void finish() {
        // Every finish call, including the one from the close icon, is ignored while time is above
        // 0.
        if (time <= 0) {
            super.finish();
        }
    }

    /**
     * 进行签到
     */
    private void okSignIn() {
        String token = SharedPrefUtils.getInstance().getToken();
        // Without a stored token, no request is sent and nothing is shown.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Sends the token with the fixed type "smallvideo", using the application context for the
        // request service.
        RequestService.Request request = RequestBuilderUtil.requesSignin(token, "smallvideo");
        RequestService.getInstance(mActivity.getApplicationContext()).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A refused reward shows the server's "err".
                        if (!jsonObject.getString("code").equals("200")) {
                            showToast(jsonObject.getString("err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
                if (ex != null) {
                    TextUtils.isEmpty(ex.getMessage());
                }
                // Any request error shows the same generic failure toast.
                showToast("请求失败");
            }
        });
    }
}
