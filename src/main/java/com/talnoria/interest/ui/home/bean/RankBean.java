/*
 * Holds one week's ranking: an int week number and a list of entries with nickname, money_num,
 * zhoubang and img strings, all read through getters.
 */
package com.talnoria.interest.ui.home.bean;

import java.util.List;

/**
 * index/paihang reply: one week's ranking and that week's number.
 */
public class RankBean {

    /**
     * The only int field; the entry values are all strings.
     */
    private int weekNum;
    private List<DataBean> data;

    public int getWeekNum() {
        return weekNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String money_num;
        private String zhoubang;
        private String img;

        public String getNickname() {
            return nickname;
        }

        public String getMoney_num() {
            return money_num;
        }

        public String getZhoubang() {
            return zhoubang;
        }

        public String getImg() {
            return img;
        }
    }
}
