/*
 * Holds the category list. Each entry carries an id, a title shown on its tab, and a create_time
 * kept as text.
 */
package com.talnoria.interest.entity;

import java.util.List;

/**
 * article/typeid reply: the news categories, one tab each.
 */
public class NewsListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String create_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
