package com.talnoria.interest.ui.mine.bean;

import java.util.List;

/**
 * yaoqing/renwu reply: today's tasks with their progress.
 */
public class SingnTaskBean {
    private String code;
    private List<InfoBean> info;

    /**
     * Null when the reply has no info list; check before iterating.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Which row shows the task: 1 video, 2 news, 3 steps, 4 invite (view_signinfo_one to four).
         */
        private int type;
        private String name;
        /**
         * Done so far today.
         */
        private int completeNum;
        /**
         * The target count.
         */
        private String text;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        /**
         * A String, unlike the int completeNum; parse it before comparing progress with the
         * target.
         */
        public String getText() {
            return text;
        }
    }
}
