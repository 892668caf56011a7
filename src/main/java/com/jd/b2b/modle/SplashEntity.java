/*
 * Reads the start-screen answer into nested Data and Start objects in one constructor pass. Start
 * is immutable, and Data gains its start only here.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONObjectProxy;

/**
 * The start screen answer (one.start): data.start holds the picture url, the seconds it shows
 * and the page a tap on it opens.
 */
public class SplashEntity {
    private Data data;

    public SplashEntity(JSONObjectProxy json) {
        // A null json or a missing "data" leaves getData() null. "data" without "start" gives a
        // Data whose getStart() is null, as for {"data":{}}, so callers check both levels.
        JSONObjectProxy d = json == null ? null : json.getJSONObjectOrNull("data");
        if (d != null) {
            data = new Data();
            JSONObjectProxy s = d.getJSONObjectOrNull("start");
            if (s != null) {
                data.start = new Start(s.getStringOrNull("url"), s.getIntOrNull("duration", 0), s.getStringOrNull("toUrl"));
            }
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private Start start;

        public Start getStart() {
            return start;
        }
    }

    public static class Start {
        private final String url;
        private final int duration;
        private final String toUrl;

        public Start(String url, int duration, String toUrl) {
            this.url = url;
            this.duration = duration;
            this.toUrl = toUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getDuration() {
            return duration;
        }

        public String getToUrl() {
            return toUrl;
        }
    }
}
