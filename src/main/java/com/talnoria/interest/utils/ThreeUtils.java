/*
 * Runs a chained login flow over the request service. A code is sent through requestWeixinLogin,
 * and the parsed access token and openid are used to fetch the user's profile. The openid,
 * nickname and head image URL are then posted to a second login request, whose TokenBean data is
 * handed to the caller. getBindAccessToken stops after the first step and reports only the openid.
 * Each later step starts inside the previous step's success callback, so the steps run strictly in
 * order and results reach the caller through one OnListener.
 */
package com.talnoria.interest.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnoria.interest.entity.TokenBean;
import com.talnoria.interest.entity.WXAccessTokenBean;
import com.talnoria.interest.entity.WXUserInfoBean;
import com.talnoria.interest.service.RequestBuilderUtil;
import com.talnoria.interest.service.RequestService;

import org.xutils.common.Callback;

public final class ThreeUtils {

    /**
     * Used only to obtain the RequestService instance for each request.
     */
    private Activity activity;
    /**
     * These start empty and are replaced by response callbacks, so a second flow on the same
     * instance overwrites values left by the first.
     */
    private String openid = "";
    private String nickname = "";
    private String headimgurl = "";

    public ThreeUtils(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 回调接口
     */
    public interface OnListener {
        /**
         * From getBindAccessToken the DataBean carries only the openid; from getAccessToken it is
         * the server's data with the openid set on it.
         */
        void onSuccess(TokenBean.DataBean data);
        /**
         * Receives an exception's text, or an empty string when the response is empty or could not
         * be mapped to a bean.
         */
        void onError(String msg);
    }

    /**
     * Sends the same code request as getAccessToken but skips the profile and login steps,
     * building a new DataBean that holds only the openid.
     */
    public void getBindAccessToken(String code, final OnListener listener){
        // With no listener nothing is requested, because results would have nowhere to go.
        if (listener == null) return;
        RequestService.Request request = RequestBuilderUtil.requestWeixinLogin(code);
        RequestService.getInstance(activity).requestData(request, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("weixin", "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            WXAccessTokenBean bean = new Gson().fromJson(result, WXAccessTokenBean.class);
                            if (bean != null) {
                                openid = bean.getOpenid();
                                TokenBean.DataBean dataBean = new TokenBean.DataBean();
                                dataBean.setOpenid(openid);
                                // If onSuccess itself throws, the inner catch passes that
                                // exception to onError, so the listener can see both callbacks.
                                listener.onSuccess(dataBean);
                            } else {
                                listener.onError("");
                            }
                        } catch (Exception e) {
                            listener.onError(e.toString());
                        }
                    } else {
                        listener.onError("");
                    }
                } catch (Exception e) {
                    // Reached only when logging or the inner error path throws; the detail is
                    // dropped and an empty message is sent.
                    listener.onError("");
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                listener.onError(e.toString());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    LogUtils.e("weixin", "result:" + e.getMessage());
                }
            }

            @Override
            public boolean onCache(String s) {
                // Returning false declines any cached copy, so the network result drives the
                // callbacks.
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });



    }

    /**
     * 获取微信openid accesstoken
     */
    public void getAccessToken(String code, final OnListener listener){
        if (listener == null) return;
        RequestService.Request request = RequestBuilderUtil.requestWeixinLogin(code);
        RequestService.getInstance(activity).requestData(request, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("weixin", "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            WXAccessTokenBean bean = new Gson().fromJson(result, WXAccessTokenBean.class);
                            if (bean != null) {
                                // The access token and openid from this response are the two
                                // inputs to the profile request that follows.
                                String access_token = bean.getAccess_token();
                                openid = bean.getOpenid();
                                String unionid = bean.getUnionid();
                                //获取微信用户信息
                                getWXUserInfo(access_token, openid, unionid, listener);
                            } else {
                                listener.onError("");
                            }
                        } catch (Exception e) {
                            listener.onError(e.toString());
                        }
                    } else {
                        listener.onError("");
                    }
                } catch (Exception e) {
                    listener.onError("");
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                listener.onError(e.toString());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    LogUtils.e("weixin", "result:" + e.getMessage());
                }
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取微信用户信息
     */
    private void getWXUserInfo(String access_token, final String openId, String unionId, final OnListener listener) {
        if (listener == null) return;
        // Only the access token and openid are sent; the profile fields come back in the response
        // parsed below.
        RequestService.Request request = RequestBuilderUtil.requestWeixinHeadLogin(access_token, openId);
        RequestService.getInstance(activity).requestData(request, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("weixin", "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // If Gson yields null here, the getter call below throws, and the catch
                        // reports the exception text rather than an empty message.
                        WXUserInfoBean bean = new Gson().fromJson(result, WXUserInfoBean.class);
                        bean.getCountry();
                        bean.getProvince();
                        bean.getCity();
                        // The nickname is stored in the field and also passed straight into
                        // getWXLogin, so the final request uses this response's values.
                        nickname = bean.getNickname();
                        bean.getSex();
                        headimgurl = bean.getHeadimgurl();
                        getWXLogin(openId, nickname, headimgurl, listener);
                    } else {
                        listener.onError("");
                    }
                } catch (Exception e) {
                    listener.onError(e.toString());
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                listener.onError(e.toString());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    LogUtils.e("weixn", "异常result:" + e.getMessage());
                }

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Final step: posts the openid, nickname and head image URL, then reports the returned
     * TokenBean data or an error.
     */
    private void getWXLogin(final String openId, String nickname, String headimgurl, final OnListener listener) {
        if (listener == null) return;
        // This is the three-argument overload of requestWeixinLogin, distinct from the single-code
        // form used in the first step.
        RequestService.Request request = RequestBuilderUtil.requestWeixinLogin(openId, nickname, headimgurl);
        RequestService.getInstance(activity).requestData(request, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    LogUtils.e("weixin", "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        TokenBean bean = new Gson().fromJson(result, TokenBean.class);
                        // A response that parses but has no data object counts as a failure and
                        // reports an empty message.
                        if (bean != null && bean.getData() != null) {
                            TokenBean.DataBean dataBean = bean.getData();
                            // Sets the openid from the first step on the server's data, so both
                            // entry points deliver it in the same place.
                            dataBean.setOpenid(openId);
                            listener.onSuccess(dataBean);
                        } else {
                            listener.onError("");
                        }
                    } else {
                        listener.onError("");
                    }
                } catch (Exception e) {
                    listener.onError(e.toString());
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                listener.onError(e.toString());
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    LogUtils.e("weixn", "异常result:" + e.getMessage());
                }
            }

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


}
