package com.weltetia.common.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.common.MyApplication;
import com.weltetia.common.database.table.SearchHistoryTable;

/**
 * The app's own database ("jdb2b.db"), opened once; its tables are made on first use.
 */
public class DBHelperUtil {

    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(MyApplication.getInstance(), "jdb2b.db", null, 1) {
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
