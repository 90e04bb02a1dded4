/*
 * Reads the newest SMS from the last ten minutes and pulls the first run of six letters or digits
 * out of its body. SmsObserver stores the static context that getSmsFromPhone uses, so an observer
 * must be constructed before that read is called. Subclasses of SmsObserver react to content
 * changes through change(). TimeCount forwards CountDownTimer ticks and its finish to abstract
 * hooks.
 */
package com.talnoria.interest.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听
 */
public class SmsCheckUtil {
    private static Uri SMS_INBOX = Uri.parse("content://sms/");
    private static Context mContext;

    public static String getSmsFromPhone() {
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[]{"body", "address", "person"};
        // Only messages dated within the past 600000 ms qualify. Sorting by date descending makes
        // the single moveToNext read the newest one.
        String selection = " date >  " + (System.currentTimeMillis() - 10 * 60 * 1000);
        Cursor cur = cr.query(SMS_INBOX, projection, selection, null, "date desc");
        if (null == cur) {
            return "";
        }

        try {
            if (cur.moveToNext()) {
                String body = cur.getString(cur.getColumnIndex("body"));//短信内容
                String re = "[a-zA-Z0-9]{6}";
                Pattern p = Pattern.compile(re);
                Matcher m = p.matcher(body == null ? "" : body);
                if (m.find()) {
                    // find takes the first match anywhere in the body. For example, "code:
                    // AB12cd34" yields "AB12cd", because the pattern stops after six characters.
                    return m.group().substring(0, 6);
                }
            }
        } finally {
            cur.close();
        }
        return "";
    }

    public static abstract class SmsObserver extends ContentObserver {
        public SmsObserver(Context context, Handler handler) {
            super(handler);
            // Overwrites the shared static context, so the most recently built observer decides
            // which context getSmsFromPhone queries.
            mContext = context;
        }

        public abstract void change();

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            change();
        }
    }

    /**
     * 自定义倒计时
     */
    public static abstract class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            myFinish();
        }

        public abstract void myFinish();

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            myTick(millisUntilFinished);
        }

        public abstract void myTick(long millisUntilFinished);
    }
}
