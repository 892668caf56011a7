/*
 * Holds the everyday seckill page, wrapped in data: the page title, a current time kept as a long,
 * share info and the list of sessions. Share info carries a title, description, link and image
 * URL. Each session carries its act id, type, show time, title and an end time kept as a long.
 * Every class exposes only getters.
 */
package com.jd.b2b.home.model;

import java.util.List;

/**
 * The seckill sessions (tabs) of the everyday seckill page, with its title and share info.
 */
public class EveryDayKillTabModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * Kept as a long so a large time value fits; this class does not state its unit.
         */
        private long currentTime;
        private ShareInfoBean shareInfo;
        private List<ActInfoListBean> actInfoList;

        public String getTitle() {
            return title;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public List<ActInfoListBean> getActInfoList() {
            return actInfoList;
        }

        public static class ShareInfoBean {
            private String title;
            private String desc;
            private String link;
            private String imgUrl;

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }

        public static class ActInfoListBean {
            private int actId;
            private String type;
            private String showTime;
            private String title;
            /**
             * Like currentTime, timeEnd is a long whose unit this class does not state.
             */
            private long timeEnd;

            public int getActId() {
                return actId;
            }

            public String getShowTime() {
                return showTime;
            }

            public String getTitle() {
                return title;
            }

            public long getTimeEnd() {
                return timeEnd;
            }

            /** The seckill's strategy id, which a share of the page reports. */
            public String getType() {
                return type;
            }
        }
    }
}
