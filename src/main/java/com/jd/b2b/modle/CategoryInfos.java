/*
 * Reads the categoryInfos array into CategoryInfo pairs of cid and name, skipping null entries.
 * The constructor never sets strBack; only setStrBack does.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The categories a goods list can be narrowed to ("categoryInfos": cid and name each), and
 * strBack, the search's fallback mark that the list screens compare with "2".
 */
public class CategoryInfos implements Serializable {
    /**
     * Empty, never null, when the JSON or its array is missing.
     */
    private List<CategoryInfo> categoryInfolist = new ArrayList<>();
    /**
     * Null until setStrBack is called.
     */
    private String strBack;

    public CategoryInfos(JSONObjectProxy json) {
        JSONArrayPoxy infos = json == null ? null : json.getJSONArrayOrNull("categoryInfos");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObjectProxy info = infos.getJSONObjectOrNull(i);
            if (info != null) {
                // cid is kept as the string from getStringOrNull, not parsed to a number.
                categoryInfolist.add(new CategoryInfo(info.getStringOrNull("cid"), info.getStringOrNull("name")));
            }
        }
    }

    public List<CategoryInfo> getCategoryInfolist() {
        return categoryInfolist;
    }

    public String getStrBack() {
        return strBack;
    }

    public void setStrBack(String strBack) {
        this.strBack = strBack;
    }

    /**
     * Immutable once built; there are no setters.
     */
    public static class CategoryInfo implements Serializable {
        private String cid;
        private String name;

        public CategoryInfo(String cid, String name) {
            this.cid = cid;
            this.name = name;
        }

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
