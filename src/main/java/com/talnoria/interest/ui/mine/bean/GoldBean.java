package com.talnoria.interest.ui.mine.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * yaoqing/mingxi reply: one page of the user's gold (type 1) or money (type 2) records.
 */
public class GoldBean {
    /**
     * Kept as text and null when absent.
     */
    private String code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /**
         * Signed amount as the server keeps it, e.g. "100" or "-1000".
         */
        private String money;
        /**
         * Seconds since the epoch.
         */
        private long create_time;

        public String getContent() {
            return content;
        }

        /**
         * "100" gives "+100", "-1000" is returned unchanged, and null stays null.
         */
        public String getStrMoney() {
            if (money == null || money.startsWith("-")) return money;
            return "+" + money;
        }

        /**
         * 0: the day (2024-01-05), 1: the time of day (09:30).
         */
        public String getTimeData(int type) {
            // Any type other than 0 gives the time of day.
            String pattern = type == 0 ? "yyyy-MM-dd" : "HH:mm";
            // Seconds times 1000 gives milliseconds; the long product does not overflow. The
            // result uses the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(create_time * 1000));
        }
    }
}
