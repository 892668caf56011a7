/*
 * Builds an order's delivery track from a JSON object proxy by hand: the constructor picks "data",
 * and Data reads the optional "orderInfo" pair of pay type and carrier, then turns each readable
 * "orderTrackList" entry into a step in array order. All parsed values are final; only the step
 * list object is shared with callers.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * The track of an order's delivery: {"data":{"orderTrackList":[{"content","msgTime"}],
 * "orderInfo":{"payTypeStr","carrier"}}}, the newest step first.
 */
public class OrderGenzongObj {
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public OrderGenzongObj(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            data = new Data(dataObject);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Created empty up front, so getOrderTrackList never returns null, even without any track.
         */
        private final ArrayList<OrderTrack> orderTrackList = new ArrayList<>();
        private OrderInfo orderInfo;

        Data(JSONObjectProxy obj) {
            JSONObjectProxy info = obj.getJSONObjectOrNull("orderInfo");
            // orderInfo stays null when the answer has no "orderInfo" object.
            if (info != null) {
                orderInfo = new OrderInfo(info.getStringOrNull("payTypeStr"), info.getStringOrNull("carrier"));
            }
            JSONArrayPoxy array = obj.getJSONArrayOrNull("orderTrackList");
            // A missing array ends the loop at once, leaving no steps.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObjectProxy item = array.getJSONObjectOrNull(i);
                // Skipped entries shorten the list; steps keep the array's order, so the first one
                // is whatever the answer lists first.
                if (item != null) {
                    orderTrackList.add(new OrderTrack(item.getStringOrNull("content"), item.getLongOrNull("msgTime", 0L)));
                }
            }
        }

        /**
         * Returns the live list, not a copy, so a caller's edits show here.
         */
        public ArrayList<OrderTrack> getOrderTrackList() {
            return orderTrackList;
        }

        public OrderInfo getOrderInfo() {
            return orderInfo;
        }
    }

    /** How the order is paid and who carries it. */
    public static class OrderInfo {
        private final String payTypeStr;
        private final String carrier;

        OrderInfo(String payTypeStr, String carrier) {
            this.payTypeStr = payTypeStr;
            this.carrier = carrier;
        }

        public String getPayTypeStr() {
            return payTypeStr;
        }

        public String getCarrier() {
            return carrier;
        }
    }

    /** A step of the track: what happened and when. */
    public static class OrderTrack {
        private final String content;
        private final Long msgTime;

        OrderTrack(String content, Long msgTime) {
            this.content = content;
            this.msgTime = msgTime;
        }

        public String getContent() {
            return content;
        }

        public Long getMsgTime() {
            return msgTime;
        }
    }
}
