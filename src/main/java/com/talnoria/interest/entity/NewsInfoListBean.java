/*
 * Holds one page of articles as a list of entries. Each entry has id, title, content, image,
 * source, click and video strings; there are no setters, so values arrive only by whatever fills
 * the fields directly.
 */
package com.talnoria.interest.entity;

import java.util.List;

/**
 * article/lists reply: one page of a category's articles.
 */
public class NewsInfoListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String image;
        private String source;
        /**
         * Click count kept as text, not as a number.
         */
        private String click;
        private String video;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getSource() {
            return source;
        }

        public String getClick() {
            return click;
        }

        public String getVideo() {
            return video;
        }
    }
}
