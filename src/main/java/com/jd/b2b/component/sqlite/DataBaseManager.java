package com.jd.b2b.component.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The one access point to the app's local database (message.db, made by DBHelper): queries,
 * inserts and deletes, each with its values passed as parameters. The page reports use it from
 * several threads at once, so the one connection stays open for the app's life: close() ends a
 * caller's use without closing it under another thread's cursor.
 */
public class DataBaseManager {
    private static DataBaseManager instance;
    private final DBHelper helper;

    private DataBaseManager(Context context) {
        helper = new DBHelper(context.getApplicationContext());
    }

    public static synchronized DataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataBaseManager(context);
        }
        return instance;
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Runs the query with its "?" values bound; the caller closes the cursor. */
    public Cursor queryData2Cursor(String sql, String[] selectionArgs) {
        return db().rawQuery(sql, selectionArgs);
    }

    /** Runs the query and gives one map a row, holding the named columns' values. */
    public ArrayList<Map<String, Object>> queryData2Map(String sql, String[] selectionArgs, String[] columns) {
        ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> row = new HashMap<String, Object>();
                for (String column : columns) {
                    int index = cursor.getColumnIndex(column);
                    if (index >= 0) {
                        row.put(column, cursor.getString(index));
                    }
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public long insertData(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public int deleteData(String table, String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }

    public void close() {
    }
}
