/*
 * Sends the requests that RequestBuilderUtil builds through the xUtils HTTP client, from one
 * lazily created instance that holds the application context. requestData first stamps the params
 * with device, app-version and timestamp headers. It then checks connectivity and either
 * dispatches on reqMethod to the matching HTTP verb or reports a NetworkErrorException through the
 * callback. downloadFile is a separate static path that fetches a file with resume enabled and
 * neither adds headers nor checks the network.
 */
package com.talnoria.interest.service;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrevex.utils.AppTool;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用来发送http请求
 */
public class RequestService {

    /**
     * The one shared instance, created on the first getInstance call.
     */
    private static RequestService instance;

    /**
     * Used for the connectivity check, the telephony service and the package lookup in setHeader.
     */
    private Context mContext;

    private String key = "YOUR_KEY";

    private RequestService(Context context) {
        mContext = context;
    }

    public static RequestService getInstance(Context context) {
        if (instance == null) {
            // Stores only the application context, so the singleton does not keep an Activity
            // alive. After the first call, the context argument of later calls is ignored.
            instance = new RequestService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Plain holder filled by RequestBuilderUtil. params carries the URL and body, plus the headers
     * once requestData runs, and reqMethod picks the verb from the five constants.
     */
    public static class Request {
        public static final int REQ_METHOD_GET = 1;
        public static final int REQ_METHOD_POST = 2;
        public static final int REQ_METHOD_PATCH = 3;
        public static final int REQ_METHOD_PUT = 4;
        public static final int REQ_METHOD_DELETE = 5;
        public RequestParams params;
        public int reqMethod;
    }

    public void requestData(Request request, Callback.CacheCallback<String> callback) {

        // Headers are added before the network check, so they land on params even when no request
        // is sent.
        setHeader(request.params);

        // Each branch repeats the same check. When offline, onError is called at once with
        // isOnCallback true and no HTTP call is made. A reqMethod outside 1 to 5 matches no
        // branch, and the callback is never invoked.
        if (request.reqMethod == Request.REQ_METHOD_GET) {
            if (AppTool.isNetworkAvailable(mContext)) {
                // Only GET requests log their URI.
                Log.e("http get:", request.params.getUri());
                x.http().request(HttpMethod.GET, request.params, callback);
            } else {
                callback.onError(new NetworkErrorException("没有网络"), true);
            }
        } else if (request.reqMethod == Request.REQ_METHOD_POST) {
            if (AppTool.isNetworkAvailable(mContext)) {
                x.http().request(HttpMethod.POST, request.params, callback);
            } else {
                callback.onError(new NetworkErrorException("没有网络"), true);
            }

        } else if (request.reqMethod == Request.REQ_METHOD_PATCH) {
            if (AppTool.isNetworkAvailable(mContext)) {
                x.http().request(HttpMethod.PATCH, request.params, callback);
            } else {
                callback.onError(new NetworkErrorException("没有网络"), true);
            }

        } else if (request.reqMethod == Request.REQ_METHOD_PUT) {
            if (AppTool.isNetworkAvailable(mContext)) {
                x.http().request(HttpMethod.PUT, request.params, callback);
            } else {
                callback.onError(new NetworkErrorException("没有网络"), true);
            }

        } else if (request.reqMethod == Request.REQ_METHOD_DELETE) {
            if (AppTool.isNetworkAvailable(mContext)) {
                x.http().request(HttpMethod.DELETE, request.params, callback);
            } else {
                callback.onError(new NetworkErrorException("没有网络"), true);
            }
        }

    }

    @SuppressLint("MissingPermission")
    private void setHeader(RequestParams params) {
        try {
            // Reading the device id and adding the deviceinfo header share one try block. Any
            // exception, such as a missing phone permission, skips that header and is ignored.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            String imei = tm.getDeviceId();

            // A null or empty device id falls back to Build.SERIAL.
            if (imei == null || imei.equalsIgnoreCase("")) {
                imei = Build.SERIAL;
            }
            params.addHeader("deviceinfo", imei);
        } catch (Exception ex) {
        }

        String versionName = "";
        // If the package lookup fails, the version header is sent as an empty string.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.addHeader("version", versionName);
        params.addHeader("dModel", Build.MODEL);
        params.addHeader("dBrand", Build.MANUFACTURER);
        params.addHeader("client", "android");
        params.addHeader("osVersion", android.os.Build.VERSION.RELEASE);
        Calendar cal = Calendar.getInstance();
        // Dividing milliseconds by 1000 gives whole seconds since the epoch, so 1234567890123 ms
        // becomes 1234567890, sent as text in the jpzim header.
        long time = cal.getTime().getTime() / 1000;
        params.addHeader("jpzim", time + "");

    }

    /**
     * Static and independent of the singleton: it adds no headers and does no network check. It
     * fetches url with GET into saveFilePath and returns the Cancelable, which lets the caller
     * stop the download.
     */
    public static <T> Callback.Cancelable downloadFile(String url, String saveFilePath, Callback.CommonCallback<T> callback) {
        RequestParams params = new RequestParams(url);
        // 设置断点续传
        params.setAutoResume(true);
        params.setSaveFilePath(saveFilePath);
        return x.http().get(params, callback);
    }
}
