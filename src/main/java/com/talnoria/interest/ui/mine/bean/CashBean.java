/*
 * Only the nested DataBean is used: an amount with an id and a selection flag. The two-argument
 * constructor leaves an amount unselected. The three-argument one lets the screen preselect an
 * amount, and setType moves the selection later.
 */
package com.talnoria.interest.ui.mine.bean;

/**
 * Cash-out amounts. The screen builds them itself; they are not parsed from a reply.
 */
public class CashBean {

    public static class DataBean {
        /**
         * 是否选中
         */
        private boolean type = false;
        private String id = "";
        private String money = "";

        public DataBean(String id, String money) {
            this.id = id;
            this.money = money;
        }

        public DataBean(boolean type, String id, String money) {
            this.type = type;
            this.id = id;
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public boolean isType() {
            return type;
        }

        public void setType(boolean type) {
            this.type = type;
        }
    }
}
