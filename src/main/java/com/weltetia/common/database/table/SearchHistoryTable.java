package com.weltetia.common.database.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.common.entity.SearchHistory;
import com.weltetia.common.utils.DBHelperUtil;

import java.util.ArrayList;

/**
 * The words searched before, newest first. Searching a word again moves it to the top; only the
 * last MAX_COUNT words are kept.
 */
public class SearchHistoryTable {

    static final String TABLE = "search_history";
    static final int MAX_COUNT = 10;

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL, shop INTEGER NOT NULL, time INTEGER NOT NULL)");
    }

    /** Records a search of word; isShop is 1 for a shop search, 0 for goods. */
    public static void saveSearchHistory(String word, int isShop) {
        if (word == null || word.trim().length() == 0) {
            return;
        }
        SQLiteDatabase db = DBHelperUtil.getDatabase();
        db.delete(TABLE, "word = ? AND shop = ?", new String[]{word, String.valueOf(isShop)});
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("shop", isShop);
        values.put("time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
        db.execSQL("DELETE FROM " + TABLE + " WHERE _id NOT IN (SELECT _id FROM " + TABLE
                + " ORDER BY time DESC, _id DESC LIMIT ?)", new Object[]{MAX_COUNT});
    }

    public static ArrayList<SearchHistory> getAllSearchHistory() {
        ArrayList<SearchHistory> list = new ArrayList<SearchHistory>();
        Cursor cursor = DBHelperUtil.getDatabase().query(TABLE, new String[]{"_id", "word", "shop"},
                null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchHistory(cursor.getLong(0), cursor.getString(1), cursor.getInt(2) == 1));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static void deleteHistory(SQLiteDatabase db, long id) {
        db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public static void deleteAllHistory() {
        DBHelperUtil.getDatabase().delete(TABLE, null, null);
    }
}
