/*
 * Works on a static SQLiteDatabase that createMsgListTable stores when DbUtils opens the database.
 * Each method that touches it checks isDBOpen first; if that fails it does nothing, returns an
 * empty list, or returns null. A session is found by localPin plus venderId: both save methods
 * update the matching row and insert only when none matched, and the update helpers change
 * matching rows only. Whenever content is written, putLastMessage derives message_id and
 * message_body_type from it, so those columns follow content. Reads go through query, which copies
 * each cursor row into a MsgList.
 */
package jd.cdyjy.jimcore.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;

import jd.cdyjy.jimcore.db.bean.MsgList;

/**
 * The chat sessions of each local pin (table _MSG_LIST_), one row per vender: its name and
 * avatar, the last message (content holds that packet's JSON, from which message_id and
 * message_body_type are taken), the send state, whether it is shown and the session type.
 */
public class DaoMsgList {
    private static final String TABLE = "_MSG_LIST_";
    /**
     * Replaced each time createMsgListTable runs, so every method works on the most recently
     * opened database.
     */
    private static SQLiteDatabase db;

    public static void createMsgListTable(SQLiteDatabase database) {
        db = database;
        // localPin is compared without regard to case, so pin "Abc" also finds rows stored as
        // "abc". venderId has no unique constraint, so one row per vender rests on the save
        // methods' update-then-insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, localPin TEXT COLLATE NOCASE,"
                + " venderId TEXT, appId TEXT, venderName TEXT, avatar TEXT, label TEXT, content TEXT,"
                + " message_datetime INTEGER DEFAULT 0, message_id TEXT, message_body_type TEXT,"
                + " message_body_chatinfo_venderId TEXT, message_body_chatinfo_groupId TEXT, message_body_chatinfo_entry TEXT,"
                + " message_body_chatinfo_orderId TEXT, message_body_chatinfo_pid TEXT, state INTEGER DEFAULT 0,"
                + " isShow INTEGER DEFAULT 1, sessionType TEXT)");
    }

    private static boolean isDBOpen() {
        return db != null && db.isOpen();
    }

    /** The shown sessions of pin, the latest message first. */
    public static ArrayList<MsgList> findAll(String pin) {
        // String.valueOf binds a null pin as the text "null", which matches only rows stored under
        // that text.
        return query("localPin = ? AND isShow = 1", new String[]{String.valueOf(pin)}, "message_datetime DESC");
    }

    public static boolean hasMsgList(String pin) {
        return !findAll(pin).isEmpty();
    }

    /** The shown session of the vender, or null. */
    public static MsgList findByVenderId(String pin, String venderId) {
        // There is no ORDER BY, so if several rows match, the one returned is whichever SQLite
        // yields first.
        ArrayList<MsgList> list = query("localPin = ? AND venderId = ? AND isShow = 1",
                new String[]{String.valueOf(pin), String.valueOf(venderId)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The session of the vender whether shown or not, or null. */
    public static MsgList findByVenderIdIgnoreShow(String pin, String venderId) {
        ArrayList<MsgList> list = query("localPin = ? AND venderId = ?",
                new String[]{String.valueOf(pin), String.valueOf(venderId)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static MsgList findByVenderIdIgnoreShow2(String pin, String venderId) {
        return findByVenderIdIgnoreShow(pin, venderId);
    }

    /** Stores the session as shown, replacing the vender's row when there is one. */
    public static synchronized void save(String pin, MsgList msgList) {
        if (!isDBOpen() || msgList == null) {
            return;
        }
        ContentValues cv = values(msgList);
        cv.put("localPin", pin);
        // Forcing isShow to 1 brings a hidden session back. A null sessionType leaves the stored
        // one, since values omits it.
        cv.put("isShow", 1);
        if (db.update(TABLE, cv, "localPin = ? AND venderId = ?", new String[]{String.valueOf(pin), String.valueOf(msgList.venderId)}) == 0) {
            // msgList.id changes only on insert, and becomes -1 when the insert fails.
            msgList.id = db.insert(TABLE, null, cv);
        }
    }

    /**
     * Stores a session from the server's session log: the vender's facts always, the last message
     * only when the given content is not empty.
     */
    public static synchronized void save2(String pin, MsgList msgList) {
        if (!isDBOpen() || msgList == null) {
            return;
        }
        ContentValues cv = values(msgList);
        // Empty content drops the last-message columns, so a log entry with content "" keeps the
        // stored message, time and state. On insert those columns take the defaults: datetime 0,
        // state 0, the others NULL.
        if (TextUtils.isEmpty(msgList.content)) {
            cv.remove("content");
            cv.remove("message_datetime");
            cv.remove("message_id");
            cv.remove("message_body_type");
            cv.remove("state");
        }
        // isShow is not written, so a hidden row stays hidden while a new row gets the default 1.
        cv.put("localPin", pin);
        if (db.update(TABLE, cv, "localPin = ? AND venderId = ?", new String[]{String.valueOf(pin), String.valueOf(msgList.venderId)}) == 0) {
            msgList.id = db.insert(TABLE, null, cv);
        }
    }

    /**
     * Changes an existing row only. With no row for the vender nothing is stored, and isShow is
     * left as it is.
     */
    public static void updateContent(String pin, MsgList msgList) {
        if (msgList == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("content", msgList.content);
        cv.put("message_datetime", msgList.message_datetime);
        cv.put("state", msgList.state);
        putLastMessage(cv, msgList.content);
        update(pin, msgList.venderId, cv);
    }

    /**
     * Replaces content and the id and type derived from it, while message_datetime and state keep
     * their old values.
     */
    public static void deleteContent(String pin, String venderId, String content) {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        putLastMessage(cv, content);
        update(pin, venderId, cv);
    }

    /**
     * No method here writes 0; a session starts shown through the column default or through save.
     */
    public static void updateIsShow(String pin, String venderId) {
        ContentValues cv = new ContentValues();
        cv.put("isShow", 1);
        update(pin, venderId, cv);
    }

    public static void updateState(String pin, String venderId, int state) {
        ContentValues cv = new ContentValues();
        cv.put("state", state);
        update(pin, venderId, cv);
    }

    public static void updateSessionType(String pin, String venderId, String sessionType) {
        ContentValues cv = new ContentValues();
        cv.put("sessionType", sessionType);
        update(pin, venderId, cv);
    }

    public static void updateVenderInfo(String pin, String venderId, String venderName, String avatar, String label) {
        ContentValues cv = new ContentValues();
        cv.put("venderName", venderName);
        cv.put("avatar", avatar);
        cv.put("label", label);
        update(pin, venderId, cv);
    }

    public static void deleteChatList(String pin, String venderId) {
        if (isDBOpen()) {
            db.delete(TABLE, "localPin = ? AND venderId = ?", new String[]{String.valueOf(pin), String.valueOf(venderId)});
        }
    }

    /**
     * Rows that do not exist are not created, and no error is given when nothing matches.
     */
    private static void update(String pin, String venderId, ContentValues cv) {
        if (isDBOpen()) {
            db.update(TABLE, cv, "localPin = ? AND venderId = ?", new String[]{String.valueOf(pin), String.valueOf(venderId)});
        }
    }

    /**
     * localPin and isShow are not taken from the object, nor are its message_id and
     * message_body_type; the last two are derived from content instead.
     */
    private static ContentValues values(MsgList m) {
        ContentValues cv = new ContentValues();
        cv.put("venderId", m.venderId);
        cv.put("appId", m.appId);
        cv.put("venderName", m.venderName);
        cv.put("avatar", m.avatar);
        cv.put("label", m.label);
        cv.put("content", m.content);
        cv.put("message_datetime", m.message_datetime);
        cv.put("message_body_chatinfo_venderId", m.message_body_chatinfo_venderId);
        cv.put("message_body_chatinfo_groupId", m.message_body_chatinfo_groupId);
        cv.put("message_body_chatinfo_entry", m.message_body_chatinfo_entry);
        cv.put("message_body_chatinfo_orderId", m.message_body_chatinfo_orderId);
        cv.put("message_body_chatinfo_pid", m.message_body_chatinfo_pid);
        cv.put("state", m.state);
        if (m.sessionType != null) {
            cv.put("sessionType", m.sessionType);
        }
        putLastMessage(cv, m.content);
        return cv;
    }

    /** message_id and message_body_type of the packet JSON in content. */
    private static void putLastMessage(ContentValues cv, String content) {
        String id = null;
        String type = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                // For example, {"id":"m1","body":{"type":"text"}} gives message_id "m1" and
                // message_body_type "text". Empty or unparsable content, or a missing key, leaves
                // the column NULL.
                JSONObject json = new JSONObject(content);
                id = json.optString("id", null);
                JSONObject body = json.optJSONObject("body");
                type = body == null ? null : body.optString("type", null);
            } catch (Exception ignored) {
            }
        }
        cv.put("message_id", id);
        cv.put("message_body_type", type);
    }

    private static ArrayList<MsgList> query(String where, String[] args, String order) {
        ArrayList<MsgList> list = new ArrayList<MsgList>();
        if (!isDBOpen()) {
            return list;
        }
        // A null column list selects every column, which the getColumnIndex lookups below rely on.
        // The cursor is closed in finally even if reading a row throws.
        Cursor c = db.query(TABLE, null, where, args, null, null, order);
        try {
            while (c.moveToNext()) {
                MsgList m = new MsgList();
                // The table's key is _id, and it fills MsgList.id.
                m.id = c.getLong(c.getColumnIndex("_id"));
                m.venderId = c.getString(c.getColumnIndex("venderId"));
                m.appId = c.getString(c.getColumnIndex("appId"));
                m.venderName = c.getString(c.getColumnIndex("venderName"));
                m.avatar = c.getString(c.getColumnIndex("avatar"));
                m.label = c.getString(c.getColumnIndex("label"));
                m.content = c.getString(c.getColumnIndex("content"));
                m.message_datetime = c.getLong(c.getColumnIndex("message_datetime"));
                m.message_id = c.getString(c.getColumnIndex("message_id"));
                m.message_body_type = c.getString(c.getColumnIndex("message_body_type"));
                m.message_body_chatinfo_venderId = c.getString(c.getColumnIndex("message_body_chatinfo_venderId"));
                m.message_body_chatinfo_groupId = c.getString(c.getColumnIndex("message_body_chatinfo_groupId"));
                m.message_body_chatinfo_entry = c.getString(c.getColumnIndex("message_body_chatinfo_entry"));
                m.message_body_chatinfo_orderId = c.getString(c.getColumnIndex("message_body_chatinfo_orderId"));
                m.message_body_chatinfo_pid = c.getString(c.getColumnIndex("message_body_chatinfo_pid"));
                m.state = c.getInt(c.getColumnIndex("state"));
                m.isShow = c.getInt(c.getColumnIndex("isShow"));
                m.sessionType = c.getString(c.getColumnIndex("sessionType"));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
