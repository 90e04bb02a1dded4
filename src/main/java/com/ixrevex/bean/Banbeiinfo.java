/*
 * Wraps the version fields in a nested DataBean that getData() returns. No method in this class
 * sets data, so getData() gives null while data is unset.
 */
package com.ixrevex.bean;

/**
 * A version check answer: the newest Android package, where to download it and whether the update
 * is forced (android_is_force 1).
 */
public class Banbeiinfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Unset int fields read 0 and unset String fields read null, so a missing force flag reads as
     * 0.
     */
    public static class DataBean {
        private int android_code;
        private String android_download;
        private String android_msg;
        private int android_is_force;
        private String android_versions;

        public int getAndroid_code() {
            return android_code;
        }

        public void setAndroid_code(int android_code) {
            this.android_code = android_code;
        }

        public String getAndroid_download() {
            return android_download;
        }

        public void setAndroid_download(String android_download) {
            this.android_download = android_download;
        }

        public String getAndroid_msg() {
            return android_msg;
        }

        public int getAndroid_is_force() {
            return android_is_force;
        }

        public String getAndroid_versions() {
            return android_versions;
        }
    }
}
