/*
 * Holds one seckill session's page of wares, wrapped in data: the page number and page count, an
 * int no-stock flag, the session's act info and the list of wares. Every class exposes only
 * getters.
 */
package com.jd.b2b.home.model;

import java.util.List;

/**
 * One seckill session's page of wares.
 */
public class EveryDayKillModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int page;
        private int pageCount;
        /**
         * isNoStock is an int, not a boolean; this class does not interpret its values.
         */
        private int isNoStock;
        private ActInfoBean actInfo;
        private List<EveryDayKillWareInfo> wareInfoList;

        public int getPage() {
            return page;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getIsNoStock() {
            return isNoStock;
        }

        public ActInfoBean getActInfo() {
            return actInfo;
        }

        public List<EveryDayKillWareInfo> getWareInfoList() {
            return wareInfoList;
        }

        /**
         * Holds the session's act id, an int status that is not interpreted here, an md strategy
         * id and a view-more URL.
         */
        public static class ActInfoBean {
            private int actid;
            private int status;
            private String mdStrategyId;
            private String viewMoreUrl;

            public int getActid() {
                return actid;
            }

            public int getStatus() {
                return status;
            }

            public String getMdStrategyId() {
                return mdStrategyId;
            }

            public String getViewMoreUrl() {
                return viewMoreUrl;
            }
        }
    }
}
