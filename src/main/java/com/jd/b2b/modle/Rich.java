/*
 * Turns the tab answer into a Data that holds Menus values. The constructor reads "data", Data
 * reads its array of tabs, and each entry read as an object becomes an immutable Menus with an id
 * and a name. Callers check getData() for null before reading the list, since it is null when the
 * answer has no "data" object.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;

/**
 * The tabs of the "rich" (news) page: {"data":{"menus":[{"id","name"}]}}; "menuslist" is read too.
 */
public class Rich {
    private Data data;

    /** A null obj or one without "data" leaves data null. */
    public Rich(JSONObjectProxy obj) {
        JSONObjectProxy dataObject = obj == null ? null : obj.getJSONObjectOrNull("data");
        if (dataObject != null) {
            data = new Data(dataObject);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final ArrayList<Menus> menuslist = new ArrayList<>();

        Data(JSONObjectProxy obj) {
            // "menuslist" is tried only when "menus" is absent, so an answer that carries both
            // yields just the "menus" entries.
            JSONArrayPoxy array = obj.getJSONArrayOrNull("menus");
            if (array == null) {
                array = obj.getJSONArrayOrNull("menuslist");
            }
            // With neither array the loop never runs and the list stays empty. Entries read as
            // null are skipped, so list positions need not match array indexes.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObjectProxy item = array.getJSONObjectOrNull(i);
                if (item != null) {
                    menuslist.add(new Menus(item.getIntOrNull("id", 0), item.getStringOrNull("name")));
                }
            }
        }

        public ArrayList<Menus> getMenuslist() {
            return menuslist;
        }
    }

    public static class Menus {
        private final int id;
        private final String name;

        public Menus(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
