/*
 * Stores search words in one table, newest first by id. Saving removes the same word and kind
 * first and trims the table to twenty rows; reads return rows in id order, newest first.
 */
package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.utils.DBHelperUtil;

import java.util.ArrayList;

/** The words searched: one row a word, the newest first; searching a word again moves it up. */
public class SearchHistoryTable {
    private static final String TABLE = "search_history";
    private static final int MAX = 20;

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, is_shop INTEGER, search_time INTEGER)");
    }

    /** Keeps the word (isShop 1 for a shop search); the oldest beyond twenty are dropped. */
    public static void saveSearchHistory(String word, int isShop) {
        SQLiteDatabase db = DBHelperUtil.getDatabase();
        // Deleting the earlier row gives the word a fresh, higher id, so it sorts to the top; the
        // same word under the other is_shop value is a separate row.
        db.delete(TABLE, "word = ? AND is_shop = ?", new String[]{word, String.valueOf(isShop)});
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("is_shop", isShop);
        values.put("search_time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
        // Keeps the twenty highest ids, e.g. with twenty rows, saving a new word drops the lowest
        // id.
        db.delete(TABLE, "id NOT IN (SELECT id FROM " + TABLE + " ORDER BY id DESC LIMIT ?)", new String[]{String.valueOf(MAX)});
    }

    public static ArrayList<SearchHistory> getAllSearchHistory() {
        ArrayList<SearchHistory> list = new ArrayList<SearchHistory>();
        Cursor cursor = DBHelperUtil.getDatabase().query(TABLE, new String[]{"id", "word", "is_shop"}, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                // is_shop maps to true only when it is exactly 1.
                list.add(new SearchHistory(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Unlike the other methods, this uses the database passed in rather than DBHelperUtil's.
     */
    public static void deleteHistory(SQLiteDatabase db, int id) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public static void deleteAllHistory() {
        DBHelperUtil.getDatabase().delete(TABLE, null, null);
    }
}
