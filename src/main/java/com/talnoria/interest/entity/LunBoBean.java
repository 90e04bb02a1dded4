/*
 * Holds the banner slides as a list of entries, each with an image, a title and a url string,
 * exposed only through getters.
 */
package com.talnoria.interest.entity;

import java.util.List;

/**
 * index/wheelImg reply: the home banner slides.
 */
public class LunBoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
