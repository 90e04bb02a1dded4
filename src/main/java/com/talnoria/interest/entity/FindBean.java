/*
 * Model of the discover reply: a status code as text and a list of cash-out entries, each with
 * nickname, time, image, content and money fields. All fields are strings read through getters;
 * there are no setters.
 */
package com.talnoria.interest.entity;

import java.util.List;

/**
 * index/discover reply: the cash-outs the 发现 tab lists (time in seconds or milliseconds).
 */
public class FindBean {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String time;
        private String img;
        private String content;
        /**
         * Amount kept as display text; nothing here parses it as a number.
         */
        private String moneyStr;

        public String getNickname() {
            return nickname;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }

        public String getMoneyStr() {
            return moneyStr;
        }
    }
}
