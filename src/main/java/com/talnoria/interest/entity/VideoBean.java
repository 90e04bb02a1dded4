package com.talnoria.interest.entity;

import java.util.List;

/**
 * index/showVideo reply: the ad video, its cover image and the seconds it must be watched.
 */
public class VideoBean {

    /**
     * null when the reply has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String video;
        private String videoImg;
        /**
         * The seconds are kept as text; parse before counting down.
         */
        private String viewTime;

        public String getVideo() {
            return video;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public String getViewTime() {
            return viewTime;
        }
    }
}
