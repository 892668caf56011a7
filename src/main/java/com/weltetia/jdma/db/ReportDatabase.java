/*
 * Keeps reports waiting for upload in one SQLite file, in three tables of the same shape: an
 * autoincrement id and a JSON text. Every read and write goes through one synchronized instance.
 * Records are read oldest first and, once uploaded, deleted by id range.
 */
package com.weltetia.jdma.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.weltetia.jdma.data.ReportRecord;

import java.util.ArrayList;

/**
 * Reports waiting for upload, in three tables: statistic, quick_log and ab_log (A/B test hits).
 */
public class ReportDatabase extends SQLiteOpenHelper {
    private static ReportDatabase instance;

    private ReportDatabase(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version leaves the existing
        // tables as they are.
        super(context, "jdma_report.db", null, 1);
    }

    public static synchronized ReportDatabase getInstance(Context context) {
        if (instance == null) {
            // The helper keeps the application context rather than the caller's, so it lives as
            // long as the process.
            instance = new ReportDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"statistic", "quick_log", "ab_log"}) {
            // AUTOINCREMENT keeps ids rising and never reuses the id of a deleted row, so an id
            // range taken from one read covers only records that existed at that read.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(String table, String content) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        // Returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(table, null, values);
    }

    public synchronized int getCount(String table) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    /** The oldest records first. */
    public synchronized ArrayList<ReportRecord> queryRecords(String table, int limit) {
        ArrayList<ReportRecord> records = new ArrayList<>();
        // Ordering by _id ascending with the limit gives the oldest records: limit 20 on a table
        // holding ids 1 to 100 returns ids 1 to 20.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"_id", "content"}, null, null, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                records.add(new ReportRecord(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public ArrayList<ReportRecord> queryAbRecords(int limit) {
        return queryRecords("ab_log", limit);
    }

    /** Deletes the uploaded records, ids from startId to lastId; returns how many. */
    public synchronized int deleteRecords(String table, long startId, long lastId) {
        // Both ends are inclusive: startId 5 and lastId 9 remove at most 5 rows, and ids already
        // missing in between are not counted.
        return getWritableDatabase().delete(table, "_id >= ? AND _id <= ?", new String[]{String.valueOf(startId), String.valueOf(lastId)});
    }

    public synchronized void clearAbRecords() {
        // A null where clause deletes every row in ab_log.
        getWritableDatabase().delete("ab_log", null, null);
    }
}
