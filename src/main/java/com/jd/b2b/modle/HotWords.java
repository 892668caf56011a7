/*
 * Reads data.searchHotWords into a list of strings and drops null or empty entries.
 */
package com.jd.b2b.modle;

import com.weltetia.common.utils.JSONArrayPoxy;
import com.weltetia.common.utils.JSONObjectProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search words that the search screen offers, read from the answer's "data".
 */
public class HotWords {

    private Data data;

    public HotWords(JSONObjectProxy json) {
        // When there is no data object, getData returns null.
        JSONObjectProxy dataJson = json == null ? null : json.getJSONObjectOrNull("data");
        if (dataJson != null) {
            data = new Data(dataJson);
        }
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Final and never null; it is empty when the array is missing.
         */
        private final List<String> searchHotWords = new ArrayList<String>();

        Data(JSONObjectProxy json) {
            JSONArrayPoxy words = json.getJSONArrayOrNull("searchHotWords");
            for (int i = 0; words != null && i < words.length(); i++) {
                String word = words.optString(i);
                // Entries that optString turns into null or "" are dropped, so the list holds only
                // words that can be shown.
                if (word != null && word.length() > 0) {
                    searchHotWords.add(word);
                }
            }
        }

        public List<String> getSearchHotWords() {
            return searchHotWords;
        }
    }
}
