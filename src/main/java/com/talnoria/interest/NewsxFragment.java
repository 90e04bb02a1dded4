/*
 * Hosts a full-height X5WebView that loads one fixed page below a spacer sized to the status bar.
 * onFindViews does all the work: it sizes the spacer, installs a WebViewClient that keeps every
 * link inside this view, and loads url. Both interception overloads send http and https resource
 * URLs through injectIsParams, which logs on the UI thread and returns the URL unchanged, then
 * hand them to default handling. A black holder that swallows touches and a status bar toggle are
 * helpers for full-screen display.
 */
package com.talnoria.interest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnoria.interest.newsfrag.BasexFragment;
import com.talnoria.interest.utils.LogUtils;
import com.talnoria.interest.utils.SharedPrefUtils;
import com.talnoria.interest.utils.ToolsUtils;
import com.talnoria.interest.widget.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * 首页
 */
public class NewsxFragment extends BasexFragment implements View.OnClickListener{
    /**
     * Match-parent in both directions, for a view that must cover its whole container; being
     * static, one params object is shared by every instance.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    public X5WebView web_view = null;

    /**
     * Loaded once in onFindViews; an empty value would skip both the client setup and the load.
     */
    private String url = "http://news-portal.example//public/dist/#/one";

    @Override
    protected int getFragmentRes() {
        return R.layout.fragment_newsx;
    }

    @Override
    protected void onInitPresenter() {

    }

    @Override
    protected void onFindViews(View view) {
        // The spacer height comes from the stored status bar height, and 0 or less hides it. Any
        // failure is printed without stopping the web view setup below.
        try {
            TextView tv_top = view.findViewById(R.id.tv_top);
            int barHeight = SharedPrefUtils.getInstance().getBarHeight();
            if (barHeight > 0){
                tv_top.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = tv_top.getLayoutParams();
                layoutParams.height = barHeight;
            } else {

                tv_top.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        web_view = view.findViewById(R.id.web_view);
        if (!TextUtils.isEmpty(url)){
            web_view.setWebViewClient(new WebViewClient(){
                // Every navigation is loaded in this same view; returning true stops default
                // handling, so no external browser is opened.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.e("X5WebView", "url:"+url);
                    view.loadUrl(url);   //使用当前WebView处理跳转
                    return true;     //true表示此事件在此处被处理，不需要再广播
                }
                @Override
                @SuppressLint("NewApi")
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                    // Requests without a URL skip the rewrite and go straight to default handling
                    // at the end.
                    if (request != null && request.getUrl() != null) {
                        String scheme = request.getUrl().getScheme().trim();
                        if ((scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) ) {
                            // Wraps the request so that getUrl passes through injectIsParams on
                            // each call, while method, headers, gesture and the main-frame flag
                            // come from the original; isRedirect always reports false.
                            return super.shouldInterceptRequest(webView, new WebResourceRequest() {
                                @Override
                                public Uri getUrl() {
                                    return Uri.parse(injectIsParams(request.getUrl().toString()));
                                }

                                @Override
                                @SuppressLint("NewApi")
                                public boolean isForMainFrame() {
                                    LogUtils.e("NewActivity", "request.isForMainFrame():"+request.isForMainFrame());
                                    return request.isForMainFrame();
                                }

                                @Override
                                public boolean isRedirect() {
                                    return false;
                                }

                                @Override
                                @SuppressLint("NewApi")
                                public boolean hasGesture() {
                                    return request.hasGesture();
                                }

                                @Override
                                @SuppressLint("NewApi")
                                public String getMethod() {
                                    LogUtils.e("NewActivity", "request.getMethod():"+request.getMethod());
                                    return request.getMethod();
                                }

                                @Override
                                @SuppressLint("NewApi")
                                public Map<String, String> getRequestHeaders() {
                                    return request.getRequestHeaders();
                                }
                            });
                        }
                    }
                    // Null requests and non-http schemes, such as file or data, get default
                    // handling unchanged.
                    return super.shouldInterceptRequest(webView, request);
                }

                // String overload for the older callback path, applying the same http/https rule.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    LogUtils.e("NewActivity", "TWO:"+url);
                    if (!TextUtils.isEmpty(url)) {
                        // Uri.parse gives a null scheme for relative strings, so the scheme is
                        // checked before trimming.
                        if (Uri.parse(url).getScheme() != null) {
                            String scheme = Uri.parse(url).getScheme().trim();
                            if ((scheme.equalsIgnoreCase("http")
                                    || scheme.equalsIgnoreCase("https"))) {
                                return super.shouldInterceptRequest(view, injectIsParams(url));
                            }
                        }
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });
            LogUtils.e("NewActivity", "url:"+url);
            web_view.loadUrl(url);
        }
    }
    /**
     * Returns url unchanged, so callers load exactly what they asked for; the only effect is a log
     * line.
     */
    public String injectIsParams(String url) {
        // Interception callbacks run off the main thread, so the log is posted to the UI thread
        // and the URL is returned at once without waiting for it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isClickAllowed throttles the log so rapid resource loads do not flood it.
                if (ToolsUtils.isClickAllowed()){
                    LogUtils.e("NewActivity", "url:"+url);
                }
            }
        });
        return url;
    }

    @Override
    protected void onInitViews() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * visible true passes flags 0 under the mask FLAG_FULLSCREEN, which clears that flag and shows
     * the status bar; false sets it and hides the bar. Only the FLAG_FULLSCREEN bit changes, and
     * other window flags stay as they are.
     */
    private void setStatusBarVisibility(boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    /**
     * 全屏容器界面
     *
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            // The black background means no page content shows behind a full-screen view.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch that reaches the holder, so none pass to the views beneath it.
            return true;
        }

    }

    private void hideCustomView() {
    }

    private void initWebView(X5WebView webView, String url) {
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Supplies an empty match-parent FrameLayout as the loading view shown while video starts.
         */
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(mActivity);

            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        /**
         * Full-screen show and hide events are forwarded to the fragment's showCustomView and
         * hideCustomView.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

    }
}
