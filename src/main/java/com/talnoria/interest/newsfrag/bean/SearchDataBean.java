/*
 * Holds the search results as a list of entries with id, title, image, source, click, create_time
 * and video strings. There are no setters; values come from whatever maps the reply onto the
 * fields.
 */
package com.talnoria.interest.newsfrag.bean;

import java.util.List;

/**
 * article/lists reply for a keyword: the search results.
 */
public class SearchDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String image;
        private String source;
        private String click;
        /**
         * Kept as the server's text; nothing here converts it, unlike GoldBean's epoch seconds.
         */
        private String create_time;
        private String video;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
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

        public String getCreate_time() {
            return create_time;
        }

        public String getVideo() {
            return video;
        }
    }
}
