/*
 * Keeps monitor events in a table of DbHelper's database, each row holding a priority, a tag, a
 * message id and the event data written as JSON with Gson. Every access goes through db(), which
 * runs CREATE TABLE IF NOT EXISTS before it returns the database, so no separate setup call is
 * needed. The finders share one private query helper that turns rows back into entities and parses
 * their JSON. Saving writes the generated row id back into the entity, so the entity can later be
 * deleted by that id.
 */
package jd.cdyjy.jimcore.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.MonitorEntity;
import jd.cdyjy.jimcore.ics.utils.GsonFactory;

/**
 * The stored monitor events (table _MONITOR_): the event data is kept as JSON, with its tag,
 * priority and message id for lookups.
 */
public class MonitorDao {
    private static final String TABLE = "_MONITOR_";
    private static MonitorDao sInst;

    /**
     * The context is not used; one instance is created on the first call and shared after that.
     */
    public static synchronized MonitorDao getInst(Context context) {
        if (sInst == null) {
            sInst = new MonitorDao();
        }
        return sInst;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = DbHelper.db().getDatabase();
        // Runs on every access, so the table exists before any read or write.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, priority INTEGER, tag TEXT, msgID TEXT, data TEXT)");
        return db;
    }

    public void saveMonitorEntity(MonitorEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("priority", entity.priority);
        cv.put("tag", entity.tag);
        // msgID gets its own column so findByUUID can match it without parsing the JSON; when data
        // is null the column is null.
        cv.put("msgID", entity.data == null ? null : entity.data.msgID);
        cv.put("data", GsonFactory.getInstance().toJson(entity.data));
        // insert returns the new _id, or -1 on failure, and that value is narrowed to int.
        entity.mId = (int) db().insert(TABLE, null, cv);
    }

    public void deleteMonitorEntityItem(int id) {
        db().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
    }

    public boolean findByTag(String tag) {
        // Only whether a row exists matters, so at most one row is fetched.
        return !query("tag = ?", new String[]{tag}, null, 1).isEmpty();
    }

    public MonitorEntity findByUUID(String uuid) {
        ArrayList<MonitorEntity> list = query("msgID = ?", new String[]{uuid}, null, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The events of the highest priority first, at most count of them. */
    public ArrayList<MonitorEntity> findTopPriority(int count) {
        // Rows with priority 0 or below are left out, and ties go to the lower _id. For example,
        // priorities 2, 5 and 5 with ids 1, 2 and 3 and a count of 2 give ids 2 and 3.
        return query("priority > 0", null, "priority DESC, _id", count);
    }

    public ArrayList<MonitorEntity> find(int count) {
        // Rows come in ascending _id order whatever their priority.
        return query(null, null, "_id", count);
    }

    private ArrayList<MonitorEntity> query(String where, String[] args, String order, int count) {
        ArrayList<MonitorEntity> list = new ArrayList<MonitorEntity>();
        // count becomes the LIMIT text, so a count of 0 returns no rows.
        Cursor cursor = db().query(TABLE, null, where, args, null, null, order, String.valueOf(count));
        try {
            while (cursor.moveToNext()) {
                MonitorEntity entity = new MonitorEntity();
                entity.mId = cursor.getInt(cursor.getColumnIndex("_id"));
                entity.priority = cursor.getInt(cursor.getColumnIndex("priority"));
                entity.tag = cursor.getString(cursor.getColumnIndex("tag"));
                // msgID is not read into its own field here; it is known only through the parsed
                // data.
                entity.data = GsonFactory.getInstance().formJson(cursor.getString(cursor.getColumnIndex("data")), MonitorEntity.Data.class);
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
