package performance.jd.jdreportperformance.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import performance.jd.jdreportperformance.model.RecordModel;

/**
 * The records waiting to be reported, oldest first, in one table. A record read back carries its
 * row id in its tag, so that the sent ones can be deleted.
 */
public class DBCore extends SQLiteOpenHelper {
    private static final String TABLE = "report_record";
    private static DBCore instance;

    private DBCore(Context context) {
        super(context, "jdreport_performance.db", null, 1);
    }

    public static synchronized DBCore getInstance(Context context) {
        if (instance == null) {
            instance = new DBCore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT, seq INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record with seq, the number of records stored before it. */
    public synchronized void insertRecord(RecordModel record, long seq) {
        ContentValues values = new ContentValues();
        values.put("json", record.getJson());
        values.put("seq", seq);
        getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized long getRecordCount() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** The oldest records, at most limit of them. */
    public synchronized ArrayList<RecordModel> queryRecords(int limit) {
        ArrayList<RecordModel> records = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "json"}, null, null, null, null, "id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                RecordModel record = new RecordModel();
                record.setTag(cursor.getString(0));
                record.setJson(cursor.getString(1));
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** Deletes the records read by queryRecords, by the row ids in their tags. */
    public synchronized void deleteRecords(ArrayList<RecordModel> records) {
        for (RecordModel record : records) {
            getWritableDatabase().delete(TABLE, "id = ?", new String[]{record.getTag()});
        }
    }
}
