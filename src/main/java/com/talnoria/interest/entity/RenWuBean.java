/*
 * Only the reply's video object is modelled; its id and url are both strings, read through
 * getters.
 */
package com.talnoria.interest.entity;

/**
 * index/shortVideo reply read for its ad video.
 */
public class RenWuBean {

    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public static class VideoBean {
        private String video_id;
        private String url;

        public String getVideo_id() {
            return video_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
