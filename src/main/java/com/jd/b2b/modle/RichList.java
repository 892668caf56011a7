/*
 * Turns one tab's article answer into a Data that holds Riches. The constructor reads "data", Data
 * picks the article array and builds one Riches per entry read as an object, and each Riches
 * copies its fields once and never changes. getData() is null when there was no "data" object,
 * while Data's list is never null.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * One tab's articles of the "rich" (news) page: {"data":{"riches":[{"title","demo","created"
 * (seconds),"imgUrl","imgUrl2","imgUrl3","templateType" (1 three pictures, 0 one)}]}}; "richeslist"
 * is read too.
 */
public class RichList {
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public RichList(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            data = new Data(dataObject);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final ArrayList<Riches> richeslist = new ArrayList<>();

        Data(JSONObjectProxy obj) {
            // If "riches" is missing, the "richeslist" key is used instead; when both exist,
            // "richeslist" is ignored.
            JSONArrayPoxy array = obj.getJSONArrayOrNull("riches");
            if (array == null) {
                array = obj.getJSONArrayOrNull("richeslist");
            }
            // Entries read as null are dropped, so the list can be shorter than the array; with no
            // array at all it stays empty.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObjectProxy item = array.getJSONObjectOrNull(i);
                if (item != null) {
                    richeslist.add(new Riches(item));
                }
            }
        }

        public ArrayList<Riches> getRicheslist() {
            return richeslist;
        }
    }

    public static class Riches {
        private final String title;
        private final String demo;
        private final Long created;
        private final String imgUrl;
        private final String imgUrl2;
        private final String imgUrl3;
        private final Integer templateType;

        /**
         * Each field is read once here. All three picture keys are read whatever templateType
         * holds, so the caller picks which pictures to show from getTemplateType().
         */
        Riches(JSONObjectProxy item) {
            title = item.getStringOrNull("title");
            demo = item.getStringOrNull("demo");
            // created is in seconds; multiply it by 1000 before handing it to java.util.Date, so
            // 60 becomes 60000 ms.
            created = item.getLongOrNull("created", 0L);
            imgUrl = item.getStringOrNull("imgUrl");
            imgUrl2 = item.getStringOrNull("imgUrl2");
            imgUrl3 = item.getStringOrNull("imgUrl3");
            templateType = item.getIntOrNull("templateType", 0);
        }

        public String getTitle() {
            return title;
        }

        public String getDemo() {
            return demo;
        }

        public Long getCreated() {
            return created;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrl2() {
            return imgUrl2;
        }

        public String getImgUrl3() {
            return imgUrl3;
        }

        public Integer getTemplateType() {
            return templateType;
        }
    }
}
