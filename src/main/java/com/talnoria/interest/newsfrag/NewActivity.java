/*
 * Shows a web page in an X5WebView under a fixed 详情 title while a ten-minute reward countdown runs
 * on a floating red-packet button. HandlerRedTimer ticks drive the button's circular progress.
 * When the timer stops, okSignIn asks the server for coins with the stored token and animates the
 * amount; with no token it plays the same animation with +0. Each http or https resource the page
 * loads passes through injectIsParams, which may restart an expired countdown. The remaining
 * seconds are saved under TAG plus the token in onPause and read back in onResume to resume the
 * countdown.
 */
package com.talnoria.interest.newsfrag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnoria.interest.R;
import com.talnoria.interest.base.BaseBarActivity;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;
import com.talnoria.interest.ui.mine.GoldActivity;
import com.talnoria.interest.utils.HandlerRedTimer;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.view.MoveBtnView;
import com.talnoria.interest.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class NewActivity extends BaseBarActivity implements View.OnClickListener {
    private String webUrl = "https://www.sample-site.example/mobile";
    private X5WebView x5WebView = null;
    private HandlerRedTimer handlerTimer = null;
    /**
     * Created on the thread that constructs the activity and handed to HandlerRedTimer, so timer
     * callbacks are posted to that thread's looper.
     */
    private Handler mhandler = new Handler();


    private MoveBtnView move_view = null;

    //标题
    private String title = null;
    //链接
    private String url = "";

    private ImageView imageView=null;
    private AnimationDrawable animationDrawable=null;
    /**
     * Countdown length in seconds: 10*60 = 600. It is also the maximum passed to setSesameValues.
     */
    private int timenum = 10*60;


    /**
     * Starts the screen with no extras, so url is null and onInitView loads nothing.
     */
    public static void lauch(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewActivity.class);
        mContext.startActivity(intent);

    }

    /**
     * title is stored but never shown; the bar always reads 详情. url is the page that onInitView
     * loads.
     */
    public static void lauch(Context mContext,String title,String url) {
        Intent intent = new Intent();
        intent.setClass(mContext, NewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        mContext.startActivity(intent);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_newwebview;
    }

    @Override
    protected void onFindViews() {
        x5WebView = findViewById(R.id.web_view);
        move_view = findViewById(R.id.move_view);
        imageView=move_view.getIv_red();
        //设置背景动画
        imageView.setImageResource(R.drawable.anim_red);
        // anim_red must be an animation-list drawable, or this cast to AnimationDrawable throws.
        animationDrawable = (AnimationDrawable)imageView.getDrawable();
        animationDrawable.start();

        move_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening GoldActivity leaves the countdown alone here. Once this screen is
                // covered, onPause saves the remaining time.
                GoldActivity.lauch(NewActivity.this);


            }
        });
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setBarTitle("详情");

        // The listener is attached before startTimer below, so it is in place for the first tick.
        handlerTimer = new HandlerRedTimer(mhandler);
        handlerTimer.setStopListener(new HandlerRedTimer.stopListener() {
            @Override
            public void isStop() {
                try {

                    if(move_view != null){

                        // On stop the ring is reset to empty (0 of 600) before the reward request
                        // is made.
                        move_view.getCircProgressView().setSesameValues(0, timenum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A finished countdown leaves no time for onResume to restart, whatever the reward
                // request's outcome.
                SharedPrefUtils.getInstance().putLong(TAG+":"+SharedPrefUtils.getInstance().getToken(), 0);
                okSignIn();
            }

            @Override
            public void onTick(long secondsLeft) {
                try {

                    if(move_view != null){
                        // Progress counts elapsed seconds: with 450 seconds left the ring shows
                        // 600 - 450 = 150 of 600.
                        move_view.getCircProgressView().setSesameValues(timenum-(int)secondsLeft, timenum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(String hour, String minute, String seconds, String millisecond) {

            }

            @Override
            public void onTick(String sesames) {

            }
        });
        if(move_view != null) {
            // The ring starts empty to match a fresh 600-second run.
            move_view.getCircProgressView().setSesameValues(0, timenum);
        }
        handlerTimer.startTimer(timenum);

        String token = SharedPrefUtils.getInstance().getToken();
        // The saved time is zeroed right after starting. When onFindViews runs before the first
        // onResume, redTimeStart reads 0 and leaves the running countdown alone instead of
        // starting it a second time.
        SharedPrefUtils.getInstance().putLong(TAG+":"+token, 0);
    }

    @Override
    public void onInitView() {

        x5WebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.e("X5WebView", "url:"+url);
                // Every link is loaded in this same WebView and reported as handled, so navigation
                // never leaves the page view.
                webView.loadUrl(url);
                return true;
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // Only http and https requests are wrapped. Other schemes fall through to the
                // default handling at the end.
                if(request != null && request.getUrl() != null){
                    String scheme = request.getUrl().getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        // The wrapper routes the URL through injectIsParams for its timer side
                        // effect. It copies the main-frame flag, gesture, method and headers from
                        // the original request, and reports isRedirect as false.
                        return super.shouldInterceptRequest(webView, new WebResourceRequest() {
                            @Override
                            public Uri getUrl() {
                                return Uri.parse(injectIsParams(request.getUrl().toString()));
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public boolean isForMainFrame() {
                                LogUtils.e("NewActivity", "request.isForMainFrame():"+request.isForMainFrame());
                                return request.isForMainFrame();
                            }

                            @Override
                            public boolean isRedirect() {
                                return false;

                            }

                            @SuppressLint("NewApi")
                            @Override
                            public boolean hasGesture() {
                                return request.hasGesture();
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public String getMethod() {
                                LogUtils.e("NewActivity", "request.getMethod():"+request.getMethod());
                                return request.getMethod();
                            }

                            @SuppressLint("NewApi")
                            @Override
                            public Map<String, String> getRequestHeaders() {
                                return request.getRequestHeaders();
                            }
                        });
                    }
                }
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The string-URL variant checks for a null scheme first, then applies the same
                // http/https rule.
                if(!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null){
                    String scheme = Uri.parse(url).getScheme().trim();
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        return super.shouldInterceptRequest(webView, injectIsParams(url));
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });

        // Nothing is loaded when the url extra is missing or empty.
        if(!TextUtils.isEmpty(url)){

            LogUtils.e("NewActivity","url1212:"+url);
            x5WebView.loadUrl(url);
        }
    }

    @Override
    protected void onBarTitle(TextView textView) {
        // The bar text is fixed; the title extra is not used for it.
        textView.setText("详情");
    }

    @Override
    protected void onBarArrowClick(View view) {
        isFinish = true;
        finish();
    }


    /**
     * The url comes back unchanged. The only effect is restarting an expired countdown when
     * ToolsUtils.isClickAllowed passes. It runs via runOnUiThread because WebView callbacks may
     * arrive off the UI thread.
     */
    public String injectIsParams(String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 判断点击间隔
                if (ToolsUtils.isClickAllowed()) {
                // A running countdown is left alone. One that has reached 0 restarts at the full
                // 600 seconds, and its ring is reset to empty.
                if (handlerTimer.getTime() <= 0) {
                    //计时重新开始
                        handlerTimer.startTimer(timenum);

                        if (move_view != null) {
                            move_view.getCircProgressView().setSesameValues(0, timenum);
                        }
                    }
                }

            }
        });

        return url;
    }


    private boolean isFinish = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void finish() {

        super.finish();
    }



    /**
     * Collects the countdown reward. Without a token it plays only the local animation with +0 and
     * sends no request. With a token it calls requesSignin with the token and "news" and shows the
     * server's jinbi value.
     */
    private void okSignIn(){
        String token = SharedPrefUtils.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {

            // Reward sequence: anim_redtwo plays for 3000 ms before anim_red returns. The count
            // label shows +0 at 800 ms and is cleared at 1800 ms, so it is visible for about one
            // second.
            imageView.setImageResource(R.drawable.anim_redtwo);
            animationDrawable = (AnimationDrawable)imageView.getDrawable();
            animationDrawable.start();

            SharedPrefUtils.getInstance().putLong(TAG+":"+token, 0);
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        imageView.setImageResource(R.drawable.anim_red);
                        animationDrawable = (AnimationDrawable)imageView.getDrawable();
                        animationDrawable.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },3000);

            if(move_view != null) {
                final TextView textView = move_view.getTv_red_num();
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        textView.setText("+"+0);
                    }
                },800);
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("");
                    }
                },1800);
            }
            return;
        }
        RequestService.Request request = RequestBuilderUtil.requesSignin(token,"news");
        // onCache returns false, so the xUtils cache callback does not accept a cached result as
        // the answer.
        RequestService.getInstance(mActivity).requestData(request, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.e(TAG, result);
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jsonObject=new JSONObject(result);
                        // org.json getString throws JSONException when code or jinbi is missing.
                        // The catch below drops such replies with no feedback to the user.
                        String errcode = jsonObject.getString("code");

                        // Only code "200" counts as success. Any other code shows the server's err
                        // text as a toast, and an absent err takes the JSONException path.
                        if (errcode.equals("200")) {

                            final String jinbi=jsonObject.getString("jinbi");

                            imageView.setImageResource(R.drawable.anim_redtwo);
                            animationDrawable = (AnimationDrawable)imageView.getDrawable();
                            animationDrawable.start();

                            // The saved time is cleared again under this token, as the stop
                            // listener does.
                            SharedPrefUtils.getInstance().putLong(TAG+":"+token, 0);
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        imageView.setImageResource(R.drawable.anim_red);
                                        animationDrawable = (AnimationDrawable)imageView.getDrawable();
                                        animationDrawable.start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            },3000);

                            if(move_view != null) {
                                final TextView textView = move_view.getTv_red_num();
                                textView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        textView.setText("+"+jinbi);
                                    }
                                },800);
                                textView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setText("");
                                    }
                                },1800);
                            }
                        } else {
                            showToast(jsonObject.getString("err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, with no retry. The ring stays at 0 until
                // injectIsParams restarts the countdown.
                if (ex != null && (!TextUtils.isEmpty(ex.getMessage()))) {
                    LogUtils.e(TAG, "异常 result:" + ex.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes from the seconds saved by redTimeStop, if any.
        redTimeStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        redTimeStop();
    }


    /**
     * 红包计时停止
     */
    private void redTimeStop(){
        String token = SharedPrefUtils.getInstance().getToken();

        // Only a running countdown is saved; an expired one leaves the stored value as it is.
        if(handlerTimer!= null  && handlerTimer.getTime() > 0 ) {
            handlerTimer.isExit =true;
            long time =handlerTimer.getTime();

            // The key joins TAG and the current token, so each token keeps its own remaining time.
            // Example: pausing with 420 seconds left stores 420.
            SharedPrefUtils.getInstance().putLong(TAG+":"+token,time);
        }
    }

    /**
     * 红包计时开始
     */
    private void redTimeStart(){
        String token = SharedPrefUtils.getInstance().getToken();

        long time = SharedPrefUtils.getInstance().getLong(TAG+":"+token, 0);

        // A stored 0, written at start, on stop and after a reward, means there is nothing to
        // resume.
        if(handlerTimer!= null && time >0){
            handlerTimer.startTimer(time);
        }
    }
}
