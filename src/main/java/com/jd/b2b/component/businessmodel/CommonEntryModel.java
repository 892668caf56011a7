package com.jd.b2b.component.businessmodel;

import java.io.Serializable;
import java.util.List;

/**
 * The app's entry list: for each route key (as in "/cart"), the url that opens it.
 */
public class CommonEntryModel implements Serializable {
    public List<EntryListBean> entryList;

    public static class EntryListBean implements Serializable {
        public String routeKey;
        public String toUrl;
        public String imgUrl;
    }
}
