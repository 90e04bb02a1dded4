package com.talnoria.interest.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat SDK (not served here), behind the three members the app calls. WeChat
 * sign-in is an outside service: login() sends nothing, so no LOGIN_WEIXIN result ever arrives.
 */
public class WechatShareTools {

    /**
     * Only the application context is kept, so this static field never holds on to an activity.
     */
    private static Context context;
    /**
     * Used only in login()'s log line; it stays null until init() runs.
     */
    private static String appId;

    /**
     * Call this before isWxMissing(), which reports WeChat missing until then.
     */
    public static void init(Context ctx, String wxAppId) {
        context = ctx.getApplicationContext();
        appId = wxAppId;
    }

    /**
     * True when WeChat is not installed (or init was not called).
     */
    public static boolean isWxMissing() {
        if (context == null) return true;
        try {
            // Throws NameNotFoundException when no package of this name is installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static void login() {
        // Logs only: no sign-in request leaves the app.
        LogUtils.e("WechatShareTools", "WeChat sign-in is not available: " + appId);
    }
}
