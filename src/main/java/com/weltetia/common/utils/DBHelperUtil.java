package com.weltetia.common.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.MyApplication;
import com.weltetia.common.database.table.SearchHistoryTable;

/** The shared code's own database (the search history). */
public class DBHelperUtil {
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(MyApplication.getInstance(), "jd_common.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    SearchHistoryTable.create(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
