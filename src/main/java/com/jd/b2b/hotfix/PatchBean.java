package com.jd.b2b.hotfix;

/**
 * The hot-fix check answer: data.hotcheck holds the patch's download url and md5.
 */
public class PatchBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Hotcheck hotcheck;

        public Hotcheck getHotcheck() {
            return hotcheck;
        }
    }

    public static class Hotcheck {
        private String url;
        private String md5;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }
    }
}
