/*
 * Holds the result of a logistics tracking query: a success flag plus a list of track entries,
 * each with an operation description and an operation time kept as a long. Entries are
 * Serializable and report a list item type, so a list of them can be put in a Bundle and shown in
 * a multi-type RecyclerView adapter. getTestData builds a sample instance by parsing a fixed JSON
 * string with Gson, which matches JSON keys to these field names.
 */
package com.jd.b2b.invoice.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description: 物流详细信息
 */
public class TrackListVo {
    private boolean success;
    /**
     * Stays null when it is never set or when the parsed JSON has no "trackList" key, so callers
     * should check before iterating.
     */
    private ArrayList<TrackListBean> trackList;

    /**
     * 是否成功获取物流信息
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 物流信息
     */
    public ArrayList<TrackListBean> getTrackList() {
        return trackList;
    }

    public void setTrackList(ArrayList<TrackListBean> trackList) {
        this.trackList = trackList;
    }

    /**
     * Serializable lets an ArrayList of these travel through Bundle.putSerializable into the
     * mailing info dialog.
     */
    public static class TrackListBean implements MultiItemEntity, Serializable {
        /**
         * operationalDetails : 古典风格跌幅高达 发的所发生的事发的所发生的事发的所发生的事
         * opratorTime : 1536632803150
         */

        private String operationalDetails;// 操作描述
        /**
         * Stays 0 when the JSON omits "opratorTime"; Gson binds by the exact field name, so
         * renaming this field leaves it at 0 without any error.
         */
        private long opratorTime;// 操作时间

        /**
         * 操作描述
         */
        public String getOperationalDetails() {
            return operationalDetails;
        }

        public void setOperationalDetails(String operationalDetails) {
            this.operationalDetails = operationalDetails;
        }

        /**
         * 操作时间
         */
        public long getOpratorTime() {
            return opratorTime;
        }

        public void setOpratorTime(long opratorTime) {
            this.opratorTime = opratorTime;
        }

        /**
         * Adapters built on MultiItemEntity choose the row layout from this value; every entry
         * here returns the same type.
         */
        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * description: 测试使用的数据
     */
    public static TrackListVo getTestData() {
        String json = "{\n" +
                "    \"success\": true,\n" +
                "    \"trackList\": [\n" +
                "        {\n" +
                "            \"operationalDetails\": \"古典风格跌幅高达 发的所发生的事发的所发生的事发的所发生的事\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个发的所发生的事发的所发生的事\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个发的所发生的事发的所发生的事\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个发的所发生的事发的所发生的事\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个发的所发生的事发的所发生的事\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        },\n" +
                "        {\n" +
                "            \"operationalDetails\": \"大事发生地方第三个地方规划局好几个\",\n" +
                "            \"opratorTime\": 1536632803150\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        // Each call parses the string again and returns a new instance with success true and seven
        // entries.
        return new Gson().fromJson(json, TrackListVo.class);
    }
}
