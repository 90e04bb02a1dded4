/*
 * Holds the bank list. Each entry's id, bank name and bank_img start as empty strings rather than
 * null, and a value mapped in from the reply replaces them.
 */
package com.talnoria.interest.ui.mine.bean;

import java.util.List;

/**
 * Reply of index/bank: the banks a card can be added for.
 */
public class BanksNetBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id = "";
        private String bank = "";
        private String bank_img = "";

        public String getId() {
            return id;
        }

        public String getBank() {
            return bank;
        }

        public String getBank_img() {
            return bank_img;
        }
    }
}
