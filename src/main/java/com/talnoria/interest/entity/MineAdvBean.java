/*
 * Holds a list of advert entries, each pairing an image string with a url string; values are read
 * through getters only.
 */
package com.talnoria.interest.entity;

import java.util.List;

/**
 * index/advertImg reply: advert images and the addresses they open.
 */
public class MineAdvBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
