/*
 * Keeps one private SharedPreferences store behind a lazily created singleton and offers typed
 * put/get pairs. Every put commits at once through a single shared editor. On top of these pairs
 * it keeps a few named entries: the status bar height (measured on first read and then cached), a
 * name, a token, an aes string and a comma-joined search history. The store and editor are built
 * with the instance from the application context, so all access goes through getInstance.
 */
package com.talnoria.interest.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.talnoria.interest.MyApplication;

public class SharedPrefUtils {
    private static final Object LOCK = new Object();
    private static SharedPrefUtils instance;
    private String SHAREDNAME = "Share_quzhuan";
    /**
     * These field initializers run when the single instance is built, so MyApplication's context
     * must already exist before getInstance is first called.
     */
    private SharedPreferences share = MyApplication.getContext().getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
    /**
     * Every put reuses this one editor and commits synchronously, so the value is written before
     * the method returns.
     */
    private SharedPreferences.Editor editor = share.edit();

    private SharedPrefUtils() {
    }

    /**
     * 单例
     */
    public static SharedPrefUtils getInstance() {
        // Locking on every call keeps two threads from each creating an instance with its own
        // editor.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new SharedPrefUtils();
            }
            return instance;
        }
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; a result of 0 means it was not found, and the
        // height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 状态栏高度
     *
     * @param context
     */
    public void setBarHeight(Context context) {
        try {
            int statusBarHeight = getStatusBarHeight(context);
            putInt("height", statusBarHeight);
            LogUtils.e("height", "height:" + statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBarHeight() {
        int statusBarHeight = 0;
        try {
            statusBarHeight = getInt("height", 0);
            // A stored 0 counts as not yet measured, so the height is measured, stored and
            // re-read. If the lookup itself yields 0, this measuring repeats on every call.
            if (statusBarHeight == 0) {
                setBarHeight(MyApplication.getContext());
                statusBarHeight = getInt("height", 0);
            }
            LogUtils.e("height", "height:" + statusBarHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return statusBarHeight;
        }
        // Below API 23 the method returns 0, even though the measured height stays stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return statusBarHeight;
        } else {
            return 0;
        }
    }

    /**
     * 存储名称
     *
     * @param name
     */
    public void setName(String name) {
        try {
            putString("name", name);
            LogUtils.e("name", "name:" + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        String name = "";
        try {
            name = getString("name", "");
            LogUtils.e("name", "name:" + name);
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 存储token值
     *
     * @param token
     */
    public void setToken(String token) {
        try {
            putString("token", token);
            LogUtils.e("token", "token saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getToken() {
        String token = "";
        try {
            token = getString("token", "");
            LogUtils.e("token", "token read");
        } catch (Exception e) {
        }
        return token;
    }

    public void setAes(String aes) {
        try {
            putString("jpzimaes", aes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAes() {
        try {
            return getString("jpzimaes", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key, int value) {
        return share.getInt(key, value);
    }

    /**
     * 专用单日积步存储最高数字
     *
     * @param key
     * @param value
     * @return
     */
    public int getIntWalk(String key, int value) {
        // The value is capped only when read. For example, a stored 7200 returns 5000 and a stored
        // 3000 returns 3000, while the stored number is left unchanged.
        int steps = share.getInt(key, value);
        if (steps > 5000) {
            steps = 5000;
        }
        return steps;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String value) {
        return share.getString(key, value);
    }

    public String getString(String key) {
        return share.getString(key, "");
    }

    public void putTypeBoolean(boolean value) {
        editor.putBoolean("QuzhuanA", value);
        editor.commit();
    }

    public boolean getTypeBoolean() {
        return share.getBoolean("QuzhuanA", false);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean value) {
        return share.getBoolean(key, value);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public float getFloat(String key, float value) {
        return share.getFloat(key, value);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key, long value) {
        return share.getLong(key, value);
    }

    /**
     * Removes every key in this store, including the token, name, cached height and search
     * history.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public boolean contains(String key) {
        return share.contains(key);
    }

    /**
     * 搜索历史: the newest first, each word once, kept comma-joined under "hestroy".
     */
    public void saveToHestroy(String text) {
        // Example: with history "b,a", saving "a" stores "a,b". The new word goes first, and both
        // its older copy and any empty pieces are dropped.
        StringBuilder builder = new StringBuilder(text);
        for (String old : getHistoryList()) {
            if (!TextUtils.isEmpty(old) && !old.equals(text)) {
                builder.append(",").append(old);
            }
        }
        putString("hestroy", builder.toString());
    }

    /**
     * With no history this is {""}.
     */
    public String[] getHistoryList() {
        // saveToHestroy never writes empty pieces, so the only empty entry a caller can see is the
        // single one returned when nothing is stored.
        return getString("hestroy", "").split(",");
    }

    public void cleanHistory() {
        // After removal, getHistoryList falls back to the empty default.
        remove("hestroy");
    }
}
