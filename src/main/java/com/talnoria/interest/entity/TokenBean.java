/*
 * Holds a reply's data object with an openid that setOpenid can overwrite, and an is_register flag
 * kept as text.
 */
package com.talnoria.interest.entity;

public class TokenBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String openid;
        private String is_register;

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getIs_register() {
            return is_register;
        }
    }
}
