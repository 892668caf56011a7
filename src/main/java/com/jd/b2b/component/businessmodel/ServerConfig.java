/*
 * Reads the server's settings answer into a Data that holds a name and value list and a per-line
 * item limit. The constructor does all the parsing, and the getters only hand back what it built.
 */
package com.jd.b2b.component.businessmodel;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * The server's named settings (agreement urls and the like): data.serverConfigs, a list of
 * name and value.
 */
public class ServerConfig {
    private Data data;

    public ServerConfig(JSONObjectProxy json) {
        // If json is null or has no "data" object, data stays null and getData returns null.
        // Callers must check for this before reading the settings.
        JSONObjectProxy d = json == null ? null : json.getJSONObjectOrNull("data");
        if (d != null) {
            data = new Data();
            data.skuMaxNum = d.getIntOrNull("skuMaxNum", 0);
            JSONArrayPoxy list = d.getJSONArrayOrNull("serverConfigs");
            // The null check runs on every pass, so a missing "serverConfigs" array leaves the
            // list empty rather than failing.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObjectProxy item = list.getJSONObjectOrNull(i);
                // Entries that are not objects are skipped, so a list index here need not match
                // the entry's index in the server array.
                if (item != null) {
                    // The name or value may be null when the entry lacks it.
                    data.serverConfigslist.add(new ServerConfigs(item.getStringOrNull("name"), item.getStringOrNull("value")));
                }
            }
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The list is final and created here, so getServerConfigslist never returns null once data
         * exists.
         */
        private final ArrayList<ServerConfigs> serverConfigslist = new ArrayList<>();
        private int skuMaxNum;

        /** Most items one cart line may hold (0 when the server gives none). */
        public int getSkuMaxNum() {
            return skuMaxNum;
        }

        public ArrayList<ServerConfigs> getServerConfigslist() {
            return serverConfigslist;
        }
    }

    public static class ServerConfigs {
        private final String name;
        private final String value;

        public ServerConfigs(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
