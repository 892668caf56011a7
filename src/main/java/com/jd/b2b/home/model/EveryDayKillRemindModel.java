/*
 * Wraps a remind-me answer in data: a success flag and the showmsg text; both can only be read.
 */
package com.jd.b2b.home.model;

/**
 * Answer to a seckill remind-me request.
 */
public class EveryDayKillRemindModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean success;
        private String showmsg;

        public boolean isSuccess() {
            return success;
        }

        public String getShowmsg() {
            return showmsg;
        }
    }
}
