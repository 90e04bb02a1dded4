package com.talnoria.interest.ui.mine.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of member/cash: one page of the user's withdrawals in one state.
 */
public class RecordBean {

    /**
     * Null when the reply has no data list; check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable: RecordInfoActivity gets it as an Intent extra.
     */
    public static class DataBean implements Serializable {
        /**
         * Empty defaults, so a getter gives "" rather than null when a field is never set.
         */
        private String price = "";
        private String addtime = "";
        /**
         * Empty while the withdrawal is still pending.
         */
        private String update_time = "";

        public String getPrice() {
            return price;
        }

        public String getStrPrice() {
            // price is used as given, e.g. "10" gives "提现10元"; nothing is formatted or checked.
            return "提现" + price + "元";
        }

        public String getAddtime() {
            return addtime;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
