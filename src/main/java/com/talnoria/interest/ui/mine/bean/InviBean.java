package com.talnoria.interest.ui.mine.bean;

import java.util.List;

/**
 * Reply of index/ranking: users in the order of the money they earned.
 */
public class InviBean {

    /**
     * Null when the reply has no data list; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Empty defaults, so a getter gives "" rather than null when a field is never set.
         */
        private String img = "";
        private String nickname = "";
        private String money = "";

        public String getImg() {
            return img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMoney() {
            return money;
        }
    }
}
