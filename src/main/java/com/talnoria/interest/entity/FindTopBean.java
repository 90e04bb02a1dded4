package com.talnoria.interest.entity;

/**
 * The 发现 tab's chips: a label and the money filter it sends to index/discover ("" for all);
 * isType marks the chosen one.
 */
public class FindTopBean {

    public static class DataBean {
        private String name;
        private String money;
        /**
         * false when built; the screen sets it on the chip it marks as chosen.
         */
        public boolean isType;

        /**
         * Pass "" as money for the chip that shows everything.
         */
        public DataBean(String name, String money) {
            this.name = name;
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
