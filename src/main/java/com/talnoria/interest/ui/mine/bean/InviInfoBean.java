package com.talnoria.interest.ui.mine.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * Reply of member/myfriend: the users who entered this user's invite code.
 */
public class InviInfoBean {

    /**
     * Null when the reply has no data list; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Empty defaults, so the getters give "" rather than null when a field is never set.
         */
        private String nickname = "";
        private String img = "";
        /**
         * How many users this friend has invited in turn.
         */
        private String people = "";

        public String getNickname() {
            return nickname;
        }

        public String getImg() {
            return img;
        }

        /**
         * "邀请" + people + "人", with "0" when people is empty.
         */
        public String getPeopleStr() {
            // Null or empty people reads as 0, e.g. "" gives "邀请0人" and "3" gives "邀请3人".
            String s = "0";
            if (!TextUtils.isEmpty(people))
                s = people;
            return "邀请" + s + "人";
        }
    }
}
