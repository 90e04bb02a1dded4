/*
 * Holds the hot search list; each entry carries only a title string.
 */
package com.talnoria.interest.newsfrag.bean;

import java.util.List;

/**
 * Hot search words reply.
 */
public class NewsHotBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
