/*
 * Turns a cancel-reasons answer into a list of reasons: the constructor picks the "data" object,
 * Data walks its "reasons" array, and each readable entry becomes an unchangeable Reason with its
 * id and text.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * The reasons one may give to cancel an order: {"data":{"reasons":[{"id","reason"}]}}.
 */
public class OrderCancelType {
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public OrderCancelType(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            data = new Data(dataObject);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final ArrayList<Reason> reasons = new ArrayList<>();

        Data(JSONObjectProxy obj) {
            JSONArrayPoxy array = obj.getJSONArrayOrNull("reasons");
            // The null check sits in the loop condition, so a missing "reasons" array leaves the
            // list empty rather than throwing.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObjectProxy item = array.getJSONObjectOrNull(i);
                // Entries read as null are skipped, so an array of three entries with one read as
                // null gives two reasons.
                if (item != null) {
                    reasons.add(new Reason(item.getStringOrNull("id"), item.getStringOrNull("reason")));
                }
            }
        }

        /**
         * Returns the live list, not a copy.
         */
        public ArrayList<Reason> getArrayListren() {
            return reasons;
        }
    }

    public static class Reason {
        private final String id;
        private final String reason;

        Reason(String id, String reason) {
            this.id = id;
            this.reason = reason;
        }

        public String getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }
}
