/*
 * Persists chat messages for local accounts in one SQLite table and maps its rows to and from Msg
 * objects. createMsgTable must run first, because it creates the table and also stores the
 * database handle in a static field. The other public methods check that handle through isDBOpen,
 * so calls made before it, or after the database closes, return defaults such as null, 0, -1,
 * false or an empty list. Reads filter by localPin and the conversation's body_chatinfo_venderId,
 * and several of them skip drafts and hidden rows and page backwards by timestamp. saveMsg chooses
 * the partial update or the validated insert depending on whether the localPin and UUID pair
 * already exists, while the other methods change single columns or delete rows by pin,
 * conversation, state, type or UUID.
 */
package jd.cdyjy.jimcore.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.bean.Msg;
import jd.cdyjy.jimcore.ics.utils.DateUtils;
import jd.cdyjy.jimcore.monitor.MobTrack;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageReadStatus;
import jd.cdyjy.jimcore.tcp.protocol.EnumMessageSendStatus;

/**
 * Msg Table about operation
 *
 */
public class DaoMsg {
    /**
     * Log tag, the simple class name, used by every log line in this class.
     */
    private static final String TAG = DaoMsg.class.getSimpleName();
    /**
     * Table name concatenated into each SQL string. deleteMsgByPin writes the same name as a
     * literal instead of this constant, so a rename has to change both places.
     */
    private static final String TABLE_MSG = "_MSG_";
    /**
     * Single handle shared by every method. Only createMsgTable assigns it, and isDBOpen reads it
     * before each query or write.
     */
    private static SQLiteDatabase db;

    /**
     * Creates the message table if it is absent and remembers the given database for all later
     * calls. Until this has run with an open database, the other methods do nothing and return
     * their defaults.
     */
    public static void createMsgTable(SQLiteDatabase db) {
        LogUtils.d(TAG, "createMsgTable: >>>");
        // The handle is stored before the open check. Passing null or a closed database still
        // replaces any earlier handle, and every later call then fails isDBOpen.
        DaoMsg.db = db;
        if (db != null && db.isOpen()) {
            // IF NOT EXISTS leaves an existing table untouched, so columns added to this statement
            // never reach a table created earlier. localPin compares case-insensitively because of
            // COLLATE NOCASE, and timestamp defaults to 0. isShow has no default, so a row
            // inserted without it holds NULL and is skipped by every isShow = 1 filter below. The
            // body_trans_ group and the RESERVED_WORD columns are neither written nor read in this
            // class.
            db.execSQL("CREATE table IF NOT EXISTS " + TABLE_MSG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,UUID TEXT, localPin TEXT COLLATE NOCASE, " + " type TEXT, datetime TEXT, timestamp INTEGER DEFAULT 0, mid TEXT, createFrom TEXT, from_pin TEXT, from_app TEXT, from_clienttype TEXT, to_pin TEXT, to_app TEXT, to_clienttype TEXT, body_chatinfo_groupId TEXT, body_chatinfo_inviteFlag TEXT, body_chatinfo_venderId TEXT, body_chatinfo_pid TEXT, body_chatinfo_orderId TEXT, body_chatinfo_entry TEXT, body_type TEXT, body_html TEXT, body_tid TEXT, body_tversion TEXT, body_data TEXT, body_trans_code TEXT, body_trans_showSubmitArbit TEXT, body_trans_leaveMsg TEXT, body_trans_telUrl TEXT, body_trans_transInfo_groupId TEXT, body_trans_transInfo_appId TEXT, body_trans_transInfo_entry TEXT, body_trans_transInfo_venderId TEXT, body_trans_transInfo_pid TEXT, body_trans_transInfo_orderId TEXT, body_code TEXT, body_msg TEXT, body_content TEXT, body_style TEXT, body_keyWordPrompt TEXT, body_urlPrompMap TEXT, body_url TEXT, body_fileType TEXT, body_md5 TEXT, body_size INTEGER, body_name TEXT, body_desc TEXT, body_duration INTEGER, body_format TEXT, body_width INTEGER, body_height INTEGER, body_thumbnail TEXT, body_title TEXT, body_image TEXT, originalProtocol TEXT, localPathOriginal TEXT, localPathPreview TEXT, localPathThumbnail TEXT, readed INTEGER,state INTEGER,isShow INTEGER,RESERVED_WORD1 TEXT, RESERVED_WORD2 TEXT, RESERVED_WORD3 TEXT)");
        }
        LogUtils.d(TAG, "createMsgTable: <<<");
    }

    /**
     * Returns true only when a handle is set and still open. Otherwise it logs an error, and
     * callers fall back to their default result without running any SQL.
     */
    private static boolean isDBOpen() {
        boolean ret = false;
        if (db != null && db.isOpen()) {
            ret = true;
        } else {
            LogUtils.e(TAG, ">>> database is null or closed");
        }
        return ret;
    }

    /**
     * Whether a message with the given UUID is already stored in the database
     */
    public static boolean isRepeatedMsg(String uuid) {
        // Matches on UUID alone, unlike hasMsg, so a message stored under any local account counts
        // as a repeat. It returns false for an empty uuid, a closed database or a failed query.
        boolean bRet = false;
        if (TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "uuid is null");
            return bRet;
        }
        // With a closed database the method returns false silently, apart from the error log
        // inside isDBOpen. No tracking event is sent.
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Only the row count of this result is used. Any match, including several rows
                // that share the UUID, gives true.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE UUID=? ";
                cursor = db.rawQuery(sql, new String[]{uuid});
                if (cursor != null && cursor.getCount() > 0) {
                    bRet = true;
                }
            } catch (Exception e) {
                // A failed query returns false, the same value as "not found", and the finally
                // block still closes the cursor before the method exits.
                return bRet;
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return bRet;
    }

    /**
     * Search by UUID to obtain news
     */
    public static Msg findMsgByUUID(String uuid){
        // Returns the full row for a UUID across all local accounts. It returns null when uuid is
        // empty, nothing matches, the database is closed or the read throws, and each of those
        // paths also reports a tracking event through MobTrack.
        Msg msg = null;
        LogUtils.d(TAG, "findMsgByUUID() >>> uuid:" + uuid);
        LogUtils.d(TAG,"findMsgByUUID() >>> thread name:" + Thread.currentThread().getName()+ ",thread id:"+Thread.currentThread().getId());
        if (TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "findMsgByUUID() <<< uuid is empty or null");
            // The empty-uuid case is reported to MobTrack with the literal reason text before null
            // is returned.
            MobTrack.putTrack(TAG + ".findMsgByUUID.", "", 2, "uuid is null", "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE UUID=? ";
                cursor = db.rawQuery(sql, new String[]{uuid});
                // There is no ORDER BY, so if two rows share a UUID, the query does not fix which
                // one moveToFirst lands on.
                if (cursor.moveToFirst()) {
                    // Copies the column set that the other full finders also read: identity,
                    // addressing, body, chat info, local file paths, and read and send state.
                    // isShow is not read, so the returned Msg keeps whatever value its constructor
                    // gives that field.
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    // timestamp is read as a long. A row inserted without a positive timestamp
                    // holds the column default 0.
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    // mid is declared TEXT in the schema. insertMsg and updateMid write it as a
                    // long, and it is read back here with getInt.
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    // readed and state hold the integer codes from EnumMessageReadStatus and
                    // EnumMessageSendStatus that the count, update and filter queries compare
                    // against.
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                // Any exception, such as a column missing from an older table, is logged and
                // tracked. If it is thrown after msg was created, the partly filled object is
                // returned instead of null.
                LogUtils.e(TAG, "findMsgByUUID: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findMsgByUUID.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                // The cursor is closed on every path, including after an exception or an empty
                // result.
                if (cursor != null) {
                    cursor.close();

                }
            }
        }else {
            // A closed database is reported to MobTrack here, in addition to the error log inside
            // isDBOpen.
            MobTrack.putTrack(TAG + ".findMsgByUUID.", "", 2, "db is null or db is close", "获取聊天消息失败", 0);
        }
        return msg;
    }

    public static long finddateTimeByUUID(String localPin, String uuid){
        // Returns the stored timestamp of a message owned by localPin, or 0. It returns 0 when
        // either key is empty, no row matches, the database is closed or the query fails. 0 is
        // also the column default, so a found row without a timestamp looks the same as a miss.
        long time= 0;
        LogUtils.d(TAG, "finddateTimeByUUID() >>> localPin:" + localPin + ", uuid:" + uuid);
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "finddateTimeByUUID() <<< localPin or uuid is empty or null");
            MobTrack.putTrack(TAG + ".finddateTimeByUUID.", "", 2, "pin is null or uuid is null", "获取time失败", 0);
        } else {
            if (isDBOpen()) {
                Cursor cursor = null;
                try {
                    // Unlike findMsgByUUID, this also requires the owner to match. The comparison
                    // on localPin ignores case because of the column collation.
                    String sql = "SELECT * FROM " +TABLE_MSG + " where localPin = ? and  UUID = ? ";
                    cursor = db.rawQuery(sql, new String[] {localPin,uuid});
                    if (cursor.moveToFirst()) {
                        // Only the timestamp column is read from the first matching row.
                        time = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "finddateTimeByUUID: >>><<< exception caught:", e);
                    MobTrack.putTrack(TAG + ".finddateTimeByUUID.", "", 2, e.toString(), "获取time失败", 0);
                }finally{
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }else {
                // The closed-database case sends its own tracking reason, separate from the
                // empty-key reason above.
                MobTrack.putTrack(TAG + ".finddateTimeByUUID.", "", 2, "db is null or db is close", "获取time失败", 0);
            }
        }
        return time;
    }



    /**
     * Find the draft
     * 
     */
    public static Msg findDraft(String localPin, String venderId, int state) {
        // Returns the newest row of the conversation whose state equals the given value, or null.
        // This method sends no MobTrack event on any failure and only writes logs.
        Msg msg = null;
        LogUtils.d(TAG, "findDraft() >>>" + "localPin:" + localPin + ", venderId:" + venderId
                + ", state:" + state);
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findDraft() <<< localPin or venderId is empty or null");
            // Empty keys return null before the database is touched.
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Ordering by timestamp DESC and reading only the first row picks the latest of
                // several matching rows. isShow is not filtered, so hidden rows can be returned.
                // The state argument is bound as text and compared numerically, because the column
                // has INTEGER affinity.
                String sql = "SELECT * FROM " + TABLE_MSG + " where localPin = ? and  body_chatinfo_venderId = ?  and state = ? ORDER BY timestamp DESC ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                localPin, venderId,String.valueOf(state)
                        });
                // Same field mapping as findMsgByUUID. These columns match what insertMsg and
                // update write, so a saved message reads back with the same values.
                if (cursor.moveToFirst()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findDraft: >>><<< exception caught:", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return msg;
    }
    /**
     * Find the latest messages of a conversation, at most num of them
     */
    public static ArrayList<Msg> findMsgs(String userPin, String venderId, int num) {
        LogUtils.d(TAG, "findMsgs() >>>, loginPin:" + userPin + ", venderId:" + venderId
                + ", num:" + num);
        LogUtils.d(TAG,"findMsgs() >>>  thread name:" + Thread.currentThread().getName()+ ",thread id:"+Thread.currentThread().getId());
        // Returns up to num of the newest visible non-draft messages of the conversation, newest
        // first. The list is empty, never null, for bad keys, a closed database or a failed query.
        ArrayList<Msg> msgs = new ArrayList<Msg>();
        if (TextUtils.isEmpty(userPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findMsg() <<< loginPin or venderId is empty or null");
            // The tracking text carries the raw pin and venderId values, so an empty or null one
            // is visible in the report.
            MobTrack.putTrack(TAG + ".findMsgs.", "", 2, "pin" + userPin + " venderId" + venderId, "获取聊天消息失败", 0);
            return msgs;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Rows with equal timestamps are ordered by _id descending, so the later insert
                // comes first and the page boundary stays fixed between calls. In SQLite a LIMIT
                // of 0 returns no rows and a negative LIMIT removes the cap.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=?  and state <> ?  and isShow = 1 ORDER BY timestamp DESC , _id DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                userPin, venderId,String.valueOf(EnumMessageSendStatus.MSG_DRAFT.value()), String.valueOf(num)
                        });
                // moveToNext on a fresh cursor starts at the first row, so the loop visits each
                // result once, in query order.
                while (cursor.moveToNext()) {
                    // A new Msg is built for each row. Fields not read here, such as isShow, keep
                    // their constructor defaults.
                    Msg msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                    msgs.add(msg);
                }
            } catch (Exception e) {
                // An exception midway through the loop keeps the messages already added, so a
                // failure can produce a shortened list rather than an empty one.
                LogUtils.e(TAG, "findMsg: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findMsgs.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            // The closed-database path still returns the empty list created above.
            MobTrack.putTrack(TAG + ".findMsgs.", "", 2, "db is null or db is closed", "获取聊天消息失败", 0);
        }
        return msgs;
    }
    /**
     * Find the latest message has been synchronized to the server
     * 
     * @param loginPin
     * @param venderId
     * @param num
     */
    public static Msg findLastMsgToServer(String loginPin, String venderId,
            int num) {
        LogUtils.d(TAG, "findLastMsgToServer() >>>, loginPin:" + loginPin + ", venderId:" + venderId + ", num:" + num);
        LogUtils.d(TAG,"findLastMsgToServer() >>>  thread name:" + Thread.currentThread().getName()+ ",thread id:"+Thread.currentThread().getId());
        // Returns one message, but num still matters. The query keeps the num newest successfully
        // sent visible messages, and moveToLast picks the oldest of those.
        Msg msg = null;
        // Empty keys are tracked with both raw values and return null.
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findLastMsgToServer() <<< loginPin or venderId is empty or null");
            MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, "pin" + loginPin + " venderId" + venderId, "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Only rows whose state equals MSG_SUCCESS count, and there is no _id tiebreak.
                // Example: num is 10 and 25 such rows exist. The cursor holds the ten newest and
                // the last one is the tenth newest. With only 4 rows, the oldest of those 4 is
                // returned.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=?  and state = ?  and isShow = 1 ORDER BY timestamp DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                loginPin, venderId, String.valueOf(EnumMessageSendStatus.MSG_SUCCESS.value()),String.valueOf(num)
                        });
                // moveToLast fails only on an empty result, which leaves msg null.
                if (cursor.moveToLast()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsgToServer: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, "db is null or is close", "获取聊天消息失败", 0);
        }
        return msg;
    }

    /**
     * Lookup in the local synchronization last message
     */
    public static Msg findLastMsgToLocal(String loginPin, String venderId,int num) {
        LogUtils.d(TAG, "findLastMsgToLocal() >>>, loginPin:" + loginPin + ", venderId:" + venderId + ", num:" + num);
        LogUtils.d(TAG,"findLastMsgToLocal() >>>  thread name:" + Thread.currentThread().getName()+ ",thread id:"+Thread.currentThread().getId());
        // Same selection as findMsgs with userPin, venderId and num, but it returns only the last
        // element: the oldest of the num newest visible non-draft messages.
        Msg msg = null;
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findLastMsgToLocal() <<< loginPin or venderId is empty or null");
            MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, "pin" + loginPin + " venderId" + venderId, "获取聊天消息失败", 0);
            // Invalid keys return null after a tracking event.
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Example: drafts are excluded, num is 20 and 50 rows qualify. The cursor keeps
                // the 20 newest, ordered by timestamp and then _id, and the twentieth row, whose
                // timestamp is the lower edge of that page, is returned.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=?  and state <> ?  and isShow = 1 ORDER BY timestamp DESC, _id DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                loginPin, venderId,String.valueOf(EnumMessageSendStatus.MSG_DRAFT.value()), String.valueOf(num)
                        });
                // An empty conversation, or one holding only drafts or hidden rows, gives null
                // here.
                if (cursor.moveToLast()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsgToLocal: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msg;
    }
    /**
     * Finds the oldest of the latest num messages synchronized to the server before timestamp
     * 
     * @param loginPin
     * @param venderId
     * @param timestamp
     * @param num
     * @return
     */
    public static Msg findLastMsgToServer(String loginPin,
            String venderId, long timestamp, int num) {
        LogUtils.d(TAG, "findLastMsgToServer() >>>, loginPin:" + loginPin + ", venderId:" + venderId + ",timestamp:"+timestamp+",num:"+num);
        // Paged variant of the success-only lookup. A timestamp of 0 or below is rejected before
        // any query, and null is returned.
        Msg msg = null;
        // The timestamp check is part of the same validation as the empty keys, and all three are
        // reported together in one tracking message.
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(venderId) || timestamp <= 0) {
            LogUtils.e(TAG, "findLastMsgToServer() <<< loginPin or venderId or timestamp <=0");
            MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, "pin" + loginPin + " venderId" + venderId + " timestamp" + timestamp, "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // timestamp < ? is strict, so rows carrying exactly the given timestamp are left
                // out of the page. Example: timestamp is 1000 and num is 5, with success rows at
                // 990, 980, 970, 960, 950 and 940. The cursor keeps the first five and the result
                // is the row at 950.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=? and  timestamp < ?  and state = ?  and isShow = 1 ORDER BY timestamp DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                loginPin, venderId, String.valueOf(timestamp),String.valueOf(EnumMessageSendStatus.MSG_SUCCESS.value()), String.valueOf(num)
                        });
                // With no successful row older than the timestamp, the result is null.
                if (cursor.moveToLast()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsgToServer: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsgToServer.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msg;
    }
    /**
     * Finds the oldest of the latest num local non-draft messages before timestamp
     * 
     * @param loginPin
     * @param venderId
     * @param timestamp
     * @param num
     * @return
     */
    public static Msg findLastMsgToLocal(String loginPin,
            String venderId, long timestamp, int num) {
        LogUtils.d(TAG, "findLastMsgToLocal() >>>, loginPin:" + loginPin + ", venderId:" + venderId + ",timestamp:"+timestamp+",num:"+num);
        // Local counterpart of the timestamp overload above. It keeps every non-draft state
        // instead of only successful rows, and it breaks timestamp ties by _id.
        Msg msg = null;
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(venderId) || timestamp <= 0) {
            LogUtils.e(TAG, "findLastMsgToLocal() <<< loginPin or venderId or timestamp <=0");
            MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, "pin" + loginPin + " venderId" + venderId + " timestamp" + timestamp, "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Example: timestamp is 5000 and num is 3, with visible non-draft rows at 4000
                // (_id 7), 4000 (_id 9) and 3000. The order is 4000/_id 9, 4000/_id 7, 3000, so
                // the last row, at 3000, is returned.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=? and  timestamp < ?  and state <> ?  and isShow = 1 ORDER BY timestamp DESC, _id DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                loginPin, venderId, String.valueOf(timestamp),String.valueOf(EnumMessageSendStatus.MSG_DRAFT.value()), String.valueOf(num)
                        });
                // With no qualifying row older than the timestamp, null is returned.
                if (cursor.moveToLast()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsgToLocal: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsgToLocal.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msg;
    }
    /**
     * Finds at most num non-draft messages older than timestamp, newest first
     * 
     * @param userPin
     * @param venderId
     * @param timestamp
     * @param num
     * @return
     */
    public static ArrayList<Msg> findMsgs(String userPin,
            String venderId, long timestamp, int num) {
        LogUtils.d(TAG, "findMsgs() >>>, loginPin:" + userPin + ", venderId:" + venderId + ",timestamp:"+timestamp+",num:"+num);
        // Unlike the overload without a timestamp, invalid input returns null rather than an empty
        // list. A closed database or a failed query still gives an empty list.
        ArrayList<Msg> msgs = null;
        if (TextUtils.isEmpty(userPin) || TextUtils.isEmpty(venderId) || timestamp <= 0) {
            LogUtils.e(TAG, "findMsg() <<< loginPin or venderId or timestamp <=0");
            MobTrack.putTrack(TAG + ".findMsgs.", "", 2, "pin" + userPin + " venderId" + venderId + " timestamp" + timestamp, "获取聊天消息失败", 0);
            return msgs;
        }
        // The list is created only after validation passes. From here on the method returns it,
        // even when it is empty.
        msgs = new ArrayList<Msg>();
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // Same filters and order as findLastMsgToLocal with a timestamp. For equal
                // arguments, that method's result is the last element of this list.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=? and  timestamp < ?  and state <> ?  and isShow = 1 ORDER BY timestamp DESC , _id DESC  LIMIT ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                userPin, venderId, String.valueOf(timestamp),String.valueOf(EnumMessageSendStatus.MSG_DRAFT.value()), String.valueOf(num)
                        });
                // Each row becomes one Msg, added in query order: newest first, and by higher _id
                // within the same timestamp.
                while (cursor.moveToNext()) {
                    Msg msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.from_pin = cursor.getString(cursor.getColumnIndex("from_pin"));
                    msg.from_app = cursor.getString(cursor.getColumnIndex("from_app"));
                    msg.from_clienttype = cursor.getString(cursor.getColumnIndex("from_clienttype"));
                    msg.to_pin = cursor.getString(cursor.getColumnIndex("to_pin"));
                    msg.to_app = cursor.getString(cursor.getColumnIndex("to_app"));
                    msg.to_clienttype = cursor.getString(cursor.getColumnIndex("to_clienttype"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                    msgs.add(msg);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findMsg: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findMsgs.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            MobTrack.putTrack(TAG + ".findMsgs.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msgs;
    }

    /**
     * Lookup last message between Me and the two conversation people
     * 
     */
    public static Msg findLastMsg(String loginPin, String venderId) {
        LogUtils.d(TAG, "findLastMsg() >>>");
        // Returns the newest visible row of the conversation in any state, drafts included, or
        // null.
        Msg msg = null;
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findLastMsg() <<< loginPin or venderId is empty or null");
            // Empty keys are tracked and return null.
            MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, "pin" + loginPin + " venderId" + venderId, "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // There is no state filter and no _id tiebreak, so the first row after sorting by
                // timestamp DESC wins. The whole result set is queried, though only one row is
                // read.
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=? and isShow = 1 ORDER BY timestamp DESC";
                cursor = db.rawQuery(sql, new String[] { loginPin,venderId });
                if (cursor.moveToFirst()) {
                    msg = new Msg();
                    // This mapping leaves out the from_ and to_ addressing fields that the other
                    // full finders fill, so those keep their Msg defaults.
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsg: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msg;
    }
    /**
     * Lookup last message between current Me can user
     * 
     */
    public static Msg findLastMsg(String loginPin) {
        LogUtils.d(TAG, "findLastMsg() >>>");
        // Returns the newest message of the account across all conversations. Neither isShow nor
        // state is filtered, so hidden rows and drafts qualify.
        Msg msg = null;
        if (TextUtils.isEmpty(loginPin)) {
            LogUtils.e(TAG, "findLastMsg() <<< loginPin is empty or null");
            // An empty loginPin is tracked and returns null.
            MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, "pin" + loginPin, "获取聊天消息失败", 0);
            return msg;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=?  ORDER BY timestamp DESC";
                cursor = db.rawQuery(sql, new String[] { loginPin });
                // Only the first row of the ordered cursor is mapped. When timestamps are equal,
                // the query does not fix which row comes first.
                if (cursor.moveToFirst()) {
                    msg = new Msg();
                    msg.id = cursor.getString(cursor.getColumnIndex("_id"));
                    msg.UUID = cursor.getString(cursor.getColumnIndex("UUID"));
                    msg.localPin = cursor.getString(cursor.getColumnIndex("localPin"));
                    msg.type = cursor.getString(cursor.getColumnIndex("type"));
                    msg.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
                    msg.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    msg.mid = cursor.getInt(cursor.getColumnIndex("mid"));
                    msg.body_type = cursor.getString(cursor.getColumnIndex("body_type"));
                    msg.body_content = cursor.getString(cursor.getColumnIndex("body_content"));
                    msg.body_url = cursor.getString(cursor.getColumnIndex("body_url"));
                    msg.body_thumbnail = cursor.getString(cursor.getColumnIndex("body_thumbnail"));
                    msg.body_width = cursor.getInt(cursor.getColumnIndex("body_width"));
                    msg.body_height = cursor.getInt(cursor.getColumnIndex("body_height"));
                    msg.body_title = cursor.getString(cursor.getColumnIndex("body_title"));
                    msg.body_image = cursor.getString(cursor.getColumnIndex("body_image"));
                    msg.body_chatinfo_groupId = cursor.getString(cursor.getColumnIndex("body_chatinfo_groupId"));
                    msg.body_chatinfo_inviteFlag = cursor.getString(cursor.getColumnIndex("body_chatinfo_inviteFlag"));
                    msg.body_chatinfo_venderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_venderId"));
                    msg.body_chatinfo_pid = cursor.getString(cursor.getColumnIndex("body_chatinfo_pid"));
                    msg.body_chatinfo_orderId = cursor.getString(cursor.getColumnIndex("body_chatinfo_orderId"));
                    msg.body_chatinfo_entry = cursor.getString(cursor.getColumnIndex("body_chatinfo_entry"));
                    msg.originalProtocol = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                    msg.localPathOriginal = cursor.getString(cursor.getColumnIndex("localPathOriginal"));
                    msg.localPathPreview = cursor.getString(cursor.getColumnIndex("localPathPreview"));
                    msg.localPathThumbnail = cursor.getString(cursor.getColumnIndex("localPathThumbnail"));
                    msg.readed = cursor.getInt(cursor.getColumnIndex("readed"));
                    msg.state = cursor.getInt(cursor.getColumnIndex("state"));
                    msg.createFrom = cursor.getString(cursor.getColumnIndex("createFrom"));
                    msg.body_tid = cursor.getString(cursor.getColumnIndex("body_tid"));
                    msg.body_tversion = cursor.getString(cursor.getColumnIndex("body_tversion"));
                } else {
                    msg = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsg: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else {
            MobTrack.putTrack(TAG + ".findLastMsg.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return msg;
    }
    /**
     * Search for the latest one news source original
     * 
     * @param userPin
     * @param venderId
     * @return
     */
    public static String findLastMsgOriginal(String userPin,
            String venderId) {
        LogUtils.d(TAG, "findLastMsgOriginal() >>>");
        // Returns the originalProtocol text of the newest visible message in the conversation. The
        // result starts as an empty string, so bad keys, no rows or a failure all give that.
        String result = "";
        if (TextUtils.isEmpty(userPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "findLastMsgOriginal() <<< loginPin or venderId is empty or null");
            // Empty keys return the initial empty string after a tracking event.
            MobTrack.putTrack(TAG + ".findLastMsgOriginal.", "", 2, "pin" + userPin + "venderId" + venderId, "获取聊天消息失败", 0);
            return result;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                String sql = "SELECT * FROM " + TABLE_MSG + " WHERE localPin=? AND body_chatinfo_venderId=? and isShow = 1 ORDER BY timestamp DESC";
                cursor = db.rawQuery(sql, new String[] { userPin,venderId });
                if (cursor.moveToFirst()) {
                    // getString returns null when the stored column is NULL, so a found row
                    // without originalProtocol gives null instead of the empty default.
                    result = cursor.getString(cursor.getColumnIndex("originalProtocol"));
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findLastMsgOriginal: >>><<< exception caught:", e);
                MobTrack.putTrack(TAG + ".findLastMsgOriginal.", "", 2, e.toString(), "获取聊天消息失败", 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else {
            MobTrack.putTrack(TAG + ".findLastMsgOriginal.", "", 2, "db is null or close", "获取聊天消息失败", 0);
        }
        return result;
    }

    /**
     * Information of the current user is used to calculate the unread number can
     * <p>
     * Unread number is to filter news sent by themselves, short of news read
     * 
     * @param userPin
     * @param venderId
     * @return
     */
    public static int getUnReadMsgCount(String userPin, String venderId) {
        LogUtils.d(TAG, "getUnReadMsgCount() >>>");
        // Counts unread incoming messages in one conversation. It returns 0 for empty keys, a
        // closed database or a failed query.
        int count = 0;
        // No tracking event is sent for empty keys in the count methods.
        if (TextUtils.isEmpty(userPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "getUnReadMsgCount() <<< loginPin or venderId is empty or null");
            return count;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                // from_pin <> userPin drops the account's own messages. Rows with a NULL from_pin
                // are dropped too, because a comparison with NULL is never true in SQL. Example:
                // of 5 unread rows, 2 sent by userPin and 1 without from_pin, the count is 2.
                String sql = "SELECT COUNT(_id)  FROM " + TABLE_MSG + " WHERE localPin=? and body_chatinfo_venderId=?  and from_pin <> ? and readed = ? ";
                cursor = db.rawQuery(
                        sql,
                        new String[] {
                                userPin, venderId, userPin, String.valueOf(EnumMessageReadStatus.UNREAD.value())
                        });
                // COUNT always yields exactly one row, so moveToNext succeeds whenever the query
                // ran, and the count is read from column 0.
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "getUnReadMsgCount: >>><<< exception caught:", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }
    /**
     * Information of the current user is used to calculate the unread number can
     * <p>
     * Unread number is to filter news sent by themselves, short of news read
     * 
     * @param pin
     * @return
     */
    public static int getUnReadMsgCount(String pin) {
        LogUtils.d(TAG, "getUnReadMsgCount() >>>, pin:" + pin);
        // Same counting rule as the conversation overload, applied across every conversation of
        // the account, including hidden rows.
        int count = 0;
        if (TextUtils.isEmpty(pin)) {
            LogUtils.e(TAG, "getUnReadMsgCount() <<< loginPin  is empty or null");
            return count;
        }
        if (isDBOpen()) {
            Cursor cursor = null;
            try {
                String sql = "SELECT COUNT(_id)  FROM " + TABLE_MSG + " WHERE localPin=?  and from_pin <> ?  and readed = ? ";
                // pin is bound twice, so it acts both as the owner filter and as the excluded
                // sender.
                cursor = db.rawQuery(sql, new String[] { pin, pin,String.valueOf(EnumMessageReadStatus.UNREAD.value()) });
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "getUnReadMsgCount: >>><<< exception caught:", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return count;
    }

    /**
     * Whether UUID corresponding to information
     * 
     * @param loginPin
     * @param uuid
     * @return
     */
    public static boolean hasMsg(String loginPin, String uuid) {
        // Looks up one message by owner and UUID. A false result covers empty keys, a closed
        // database and a failed query alike. saveMsg uses this to choose between update and
        // insert.
        LogUtils.d(TAG, "hasMsg() >>>");
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid)) {
            return false;
        }
        if (!isDBOpen()) {
            return false;
        }
        boolean has = false;
        Cursor cursor = null;
        try {
            // Only _id is selected, because only the row count is used. localPin matches
            // case-insensitively.
            String sql = "SELECT _id FROM " + TABLE_MSG + " WHERE localPin=? AND UUID=?";
            cursor = db.rawQuery(sql, new String[] { loginPin, uuid });
            // Any count above zero means the pair exists, even if several rows share it.
            if (cursor != null && cursor.getCount() > 0) {
                has = true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ">>> exception caught", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return has;
    }

    /**
     * According to the current user to delete user data is correlated with memory
     * 
     */
    public static void deleteMsgByUser(String pin) {
        // Removes every message row owned by pin, drafts and hidden rows included. An empty pin or
        // a closed database does nothing, failures are only logged, and unlike deleteMsgByPin no
        // row count is reported.
        LogUtils.d(TAG, "deleteMsg() >>>");
        if (TextUtils.isEmpty(pin)) {
            return;
        }
        if (isDBOpen()) {
            try {
                // The pin is bound as an argument, not concatenated into the SQL.
                db.execSQL("DELETE FROM " + TABLE_MSG + " WHERE localPin=?", new Object[] { pin });
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteMsg(), >>><<< exception caught:", e);
            }
        }
        LogUtils.d(TAG, "deleteMsg() <<<");
    }
    /**
     * According to userPin to delete all Message
     *
     * @param pin
     * @return number of deleted rows, -1 if nothing was deleted
     */
    public static int deleteMsgByPin(String pin){
        // The result stays -1 for an empty pin, a closed database or an exception. Otherwise it is
        // the number of rows SQLiteDatabase.delete removed, which is 0 when no row matches.
        int result = -1;
        String tableName = "_MSG_";
        String where = "localPin=?";
        LogUtils.d(TAG, " deleteMsgByPin() >>>");
        if (TextUtils.isEmpty(pin)){
            LogUtils.e(TAG, "deleteMsgByPin() <<< pin is null!");
            return result;
        }
        if (isDBOpen()){
            try {
                // Same WHERE clause as deleteMsgByUser, but run through delete so that the count
                // of removed rows is available.
                result = db.delete(tableName, where, new String[]{pin});
            } catch (Exception e) {
                LogUtils.e(TAG, " deleteMsgByPin(), >>><<< Exception:,", e);
                // This early return also skips the exit log line.
                return result;
            }
        }
        LogUtils.d(TAG, " deleteMsgByPin() <<<");
        return result;
    }

    /**
     * Delete a message (message not sent distinction)
     * 
     * @param msg
     */
    public static void deleteMsg(Msg msg) {
        // Deletes by UUID only, so a row with that UUID is removed under every local account.
        LogUtils.d(TAG, "deleteMsg() >>>" + ", msg:" + msg);
        // A null msg is ignored. A msg whose UUID is null binds SQL NULL, which matches no row.
        if (msg == null) {
            return;
        }
        if (isDBOpen()) {
            try {
                db.execSQL("DELETE FROM " + TABLE_MSG + " WHERE UUID=?", new Object[] { msg.UUID });
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteMsg(), >>><<< exception caught:", e);
            }
        }
        LogUtils.d(TAG, "deleteMsg() <<<");
    }

    /**
     * According to the session of delete user data
     * 
     */
    public static void deleteMsgByVenderId(String localPin, String venderId) {
        // Clears one conversation of one account, drafts and hidden rows included. Both keys must
        // be non-empty.
        LogUtils.d(TAG, "deleteMsgByVenderId() >>>" + ", pin:" + localPin + ", venderId:" + venderId);
        if ((TextUtils.isEmpty(localPin)) || (TextUtils.isEmpty(venderId))) {
            return;
        }
        if (isDBOpen()) {
            try {
                db.execSQL("DELETE FROM " + TABLE_MSG + "  WHERE localPin=? AND body_chatinfo_venderId=?", new Object[] {
                        localPin, venderId });
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteMsgByVenderId(), >>><<< exception caught:", e);
            }
        }
        LogUtils.d(TAG, "deleteMsgByVenderId() <<<");
    }

    /**
     * Delete draft
     * 
     *
     * @param state
     */
    public static void deleteMsgDraft(String localPin, String venderId,
            int state) {
        // Removes the rows of a conversation whose state equals the given value. The int is passed
        // inside an Object array, so SQLite receives it as an integer.
        LogUtils.d(TAG, "deleteMsgDraft() >>>");
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.d(TAG, "deleteMsgDraft() >>> pin or venderId is null");
            return;
        }
        if (isDBOpen()) {
            try {
                db.execSQL("DELETE FROM " + TABLE_MSG + " WHERE localPin = ? and body_chatinfo_venderId = ? and state = ? ",
                        new Object[] { localPin, venderId, state });
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteMsgDraft(), >>><<< exception caught:", e);
            }
        }
        LogUtils.d(TAG, "deleteMsgDraft() <<<");
    }

    /**
     * Delete the corresponding type of information
     * 
     */
    public static void deleteMsgByType(String localPin, String venderId, String type) {
        // Deletes the conversation's rows whose type column equals type exactly. All three keys
        // must be non-empty.
        LogUtils.d(TAG, "deleteMsgByType() >>>");
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(venderId) || TextUtils.isEmpty(type)) {
            LogUtils.d(TAG, "deleteMsgByType() >>> pin or venderId or type is null");
            return;
        }
        if (isDBOpen()) {
            try {
                db.execSQL("DELETE FROM " + TABLE_MSG + " WHERE localPin = ? and body_chatinfo_venderId = ? and type = ? ",
                        new Object[] { localPin, venderId, type });
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteMsgByType(), >>><<< exception caught:", e);
            }
        }
        LogUtils.d(TAG, "deleteMsgByType() <<<");
    }

    /**
     * Store the news data for the current user
     * 
     * @param msg
     *            message to store
     * @return
     */
    public static long saveMsg(String loginPin, Msg msg) {
        // Returns -1 for an empty loginPin, a null msg or a closed database. Otherwise it returns
        // the result of update (the affected row count, or -1 on failure) or of insertMsg (the new
        // row id, 0 when its validation rejects the message, or -1 when SQLite's insert fails).
        long result = -1;
        if (TextUtils.isEmpty(loginPin)) {
            LogUtils.e(TAG, "saveMsg() <<< loginPin is empty or null");
            // Each rejected argument is tracked with its own reason before -1 is returned.
            MobTrack.putTrack(TAG + ".saveMsg.", "", 2, "pin is null", "", 0);
            return result;
        }
        if (msg == null) {
            LogUtils.e(TAG, "saveMsg() <<< msg is empty or null");
            MobTrack.putTrack(TAG + ".saveMsg.", "", 2, "msg  is null", "", 0);
            return result;
        }
        LogUtils.d(TAG, "saveMsg() >>>, loginPin:" + loginPin + ", msg.localPin:" + msg.localPin);
        if (isDBOpen()) {
            // hasMsg matches on loginPin and UUID. The insert branch stores msg.localPin, not
            // loginPin, so the owner of a new row comes from the message itself.
            if (hasMsg(loginPin, msg.UUID)) {
                // database contains the message, update it
                result = update(loginPin, msg);
            } else {
                // database does not contain the message, insert it
                result = insertMsg(msg);
            }
        }
        return result;
    }

    /**
     * Update state has been read state
     * 
     * @param loginPin
     * @param uuid
     * @param readed
     */
    public static void update_readed(String loginPin, String uuid,
            int readed) {
        // Sets the read flag of one message. A readed of -1 means no change and leaves the values
        // empty; Android's update rejects empty values with an exception, which the catch only
        // logs.
        LogUtils.d(TAG, "update_readed() >>>, loginPin:" + loginPin + ", uuid:" + uuid
                + ", readed:" + readed);
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "update_readed() <<< loginPin is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                // A fresh ContentValues holds only the columns this call changes.
                ContentValues paramsNeedSave = new ContentValues();
                if (-1 != readed) {
                    paramsNeedSave.put("readed", Integer.valueOf(readed));
                }
                // Rows are matched by owner and UUID. A missing row changes nothing and raises no
                // error.
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "update(), >>><<< exception caught", e);
            }
        }
    }
    /**
     * Update localPin and venderId Lower message status is unread state for messages in state
     * 
     * @param localPin
     * @param venderId
     */
    public static void updateChatMsgUnreadStatetoReadState(String localPin, String venderId) {
        // Marks every message of the conversation as READ, whatever its sender or current value.
        // No row count is returned.
        LogUtils.d(TAG, "updateChatMsgUnreadStatetoReadState() >>> localPin:" + localPin + ", venderId:" + venderId);
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(venderId)) {
            LogUtils.e(TAG, "update_readed() <<< loginPin or venderId is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // The READ code comes from EnumMessageReadStatus, the same enum whose UNREAD code
                // the count queries look for.
                paramsNeedSave.put("readed", Integer.valueOf(EnumMessageReadStatus.READ.value()));
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND body_chatinfo_venderId = ?",
                        new String[] {
                                localPin, venderId
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "update(), >>><<< exception caught", e);
            }
        }
    }

    /**
     * Update the sending state of all messages that are still being sent
     * 
     * @param loginPin
     *            Is current user
     * @param state
     */
    public static void updateState(String loginPin, int state) {
        // Moves every message of the account that is still in MSG_SENDING to the given state. Rows
        // in any other state are untouched.
        LogUtils.d(TAG, "updateState() >>>, loginPin:" + loginPin);
        LogUtils.d(TAG, "updateState() >>>, state:" + state);
        LogUtils.d(TAG, "updateState() >>>  thread name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        if (TextUtils.isEmpty(loginPin)) {
            LogUtils.e(TAG, "updateState() <<< loginPin is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // A state of -1 leaves the values empty, and the update then fails inside the try
                // and is only logged.
                if (-1 != state) {
                    paramsNeedSave.put("state", Integer.valueOf(state));
                }
                // Example: the account has rows in SENDING, SUCCESS and SENDING. Calling this with
                // any other target code changes the two SENDING rows and leaves the SUCCESS row as
                // it is.
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND state = ?",
                        new String[] {
                                loginPin, String.valueOf(EnumMessageSendStatus.MSG_SENDING
                                        .value())
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateState(), >>><<< exception caught", e);
            }
        }
    }

    /**
     * by UUID to update state
     * 
     * @param loginPin
     * @param uuid
     * @param state
     */
    public static void updateState(String loginPin, String uuid,
            int state) {
        // Sets the send state of one message by owner and UUID. -1 again means there is no value
        // to write.
        LogUtils.d(TAG, "updateState() >>>, loginPin:" + loginPin);
        LogUtils.d(TAG, "updateState() >>>, uuid:" + uuid);
        LogUtils.d(TAG, "updateState() >>>, state:" + state);
        LogUtils.d(TAG, "updateState() >>>  thread name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "updateState() <<< loginPin or uuid is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                if (-1 != state) {
                    paramsNeedSave.put("state", Integer.valueOf(state));
                }
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateState(), >>><<< exception caught", e);
            }
        }
    }


    /**
     * update mid for uuid
     * @param loginPin
     * @param uuid
     * @param mid
     */
    public static void updateMid(String loginPin, String uuid, long mid) {
        // Stores the mid of one message. Only -1 means nothing to write; 0 and other values,
        // negatives included, are stored.
        LogUtils.d(TAG, "updateMid() >>>, loginPin:" + loginPin);
        LogUtils.d(TAG, "updateMid() >>>, uuid:" + uuid);
        LogUtils.d(TAG, "updateMid() >>>, state:" + mid);
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid)) {
            LogUtils.e(TAG, "updateMid() <<< loginPin or uuid is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // mid is stored as a Long in a column declared TEXT, as insertMsg and update also
                // do.
                if (-1 != mid) {
                    paramsNeedSave.put("mid", Long.valueOf(mid));
                }
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateMid(), >>><<< exception caught", e);
            }
        }
    }
    /**
     * Update uuid corresponding source
     * 
     * @param loginPin
     *            Is current user
     * @param uuid
     * @param originalProtocol
     */
    public static void updateOriginalProtocol(String loginPin, String uuid,
            String originalProtocol) {
        // Replaces the stored originalProtocol of one message. An empty value is rejected before
        // the database is touched, so this method cannot clear the column.
        LogUtils.d(TAG, "updateOriginalProtocol() >>>, loginPin:" + loginPin);
        LogUtils.d(TAG, "updateOriginalProtocol() >>>, uuid:" + uuid);
        LogUtils.d(TAG, "updateOriginalProtocol() >>>, originalProtocol:" + originalProtocol);
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(originalProtocol)) {
            LogUtils.e(TAG, "updateOriginalProtocol() <<< loginPin uuid originalProtocol is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // Only this one column is set, so the message's other fields are left as they are.
                paramsNeedSave.put("originalProtocol", originalProtocol);
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateOriginalProtocol(), >>><<< exception caught", e);
            }
        }
    }
    /**
     * update the message time
     */
    public static void updateDateTime(String localPin, String uuid, long timestamp) {
        // Rewrites both time columns together, so timestamp and the datetime text stay in step.
        // Timestamps of 0 or below are rejected.
        LogUtils.d(TAG, "updateDateTime() >>>" + timestamp);
        if (TextUtils.isEmpty(localPin) || TextUtils.isEmpty(uuid) || timestamp <= 0) {
            LogUtils.e(TAG, "updateDateTime() <<< loginPin uuid timestamp <= 0");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // timestamp is stored as a long. The datetime text is recomputed from it by
                // DateUtils.getDateEN rather than taken from the caller.
                paramsNeedSave.put("timestamp", timestamp);
                paramsNeedSave.put("datetime", DateUtils.getDateEN(timestamp));
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                localPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateDateTime(), >>><<< exception caught", e);
            }
        }
    }
    /**
     * Update message content
     */
    public static void updateContent(String loginPin, String uuid, String content) {
        LogUtils.d(TAG, "updateContent() >>>, loginPin:" + loginPin);
        LogUtils.d(TAG, "updateContent() >>>, uuid:" + uuid);
        LogUtils.d(TAG, "updateContent() >>>, content:" + content);
        LogUtils.d(TAG, "updateContent() >>>  thread name:" + Thread.currentThread().getName() + ",thread id:" + Thread.currentThread().getId());
        // Empty content is rejected, so this method cannot blank the message body.
        if (TextUtils.isEmpty(loginPin) || TextUtils.isEmpty(uuid) || TextUtils.isEmpty(content)) {
            LogUtils.e(TAG, "updateContent() <<< loginPin or uuid is empty or null");
            return;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // Only body_content changes. Other body fields such as body_url and body_title
                // keep their stored values.
                paramsNeedSave.put("body_content", content);
                db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, uuid
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "updateContent(), >>><<< exception caught", e);
            }
        }
    }

    /**
     * Update the information cannot be empty parameters
     * 
     * @param loginPin
     * @param msg
     * @return
     */
    private static long update(String loginPin, Msg msg) {
        // Writes only the fields of msg that carry a value, so a partial Msg leaves the other
        // stored columns unchanged. It returns the affected row count, or -1 on bad input, a
        // closed database or a failure.
        LogUtils.d(TAG, "update() >>>, msg:" + msg);
        long result = -1;
        // In this class update is called only from saveMsg, which has already checked these
        // arguments.
        if (TextUtils.isEmpty(loginPin) || msg == null) {
            LogUtils.e(TAG, "update() <<< loginPin or msg is empty or null");
            return result;
        }
        if (isDBOpen()) {
            try {
                ContentValues paramsNeedSave = new ContentValues();
                // Strings are written only when non-empty, so update can never set a column to
                // empty or NULL.
                if (!TextUtils.isEmpty(msg.type)) {
                    paramsNeedSave.put("type", msg.type);
                }
                if (!TextUtils.isEmpty(msg.datetime)) {
                    paramsNeedSave.put("datetime", msg.datetime);
                }
                // timestamp and mid are written only when positive; 0 stands for "absent".
                if (msg.timestamp > 0) {
                    paramsNeedSave.put("timestamp", msg.timestamp);
                }
                // mid is written as a Long into a TEXT column.
                if (msg.mid > 0) {
                    paramsNeedSave.put("mid", Long.valueOf(msg.mid));
                }

                if (!TextUtils.isEmpty(msg.body_type)) {
                    paramsNeedSave.put("body_type", msg.body_type);
                }
                if (!TextUtils.isEmpty(msg.body_content)) {
                    paramsNeedSave.put("body_content", msg.body_content);
                }
                if (!TextUtils.isEmpty(msg.body_url)) {
                    paramsNeedSave.put("body_url", msg.body_url);
                }
                if (!TextUtils.isEmpty(msg.body_thumbnail)) {
                    paramsNeedSave.put("body_thumbnail", msg.body_thumbnail);
                }
                // Width and height use >= 0, so an explicit 0 overwrites a stored size while a
                // negative value leaves it. This differs from the > 0 rule for timestamp and mid.
                if (msg.body_width >= 0) {
                    paramsNeedSave.put("body_width", msg.body_width);
                }
                if (msg.body_height >= 0) {
                    paramsNeedSave.put("body_height", msg.body_height);
                }
                if (!TextUtils.isEmpty(msg.body_title)) {
                    paramsNeedSave.put("body_title", msg.body_title);
                }
                if (!TextUtils.isEmpty(msg.body_image)) {
                    paramsNeedSave.put("body_image", msg.body_image);
                }

                // venderId is updated only when non-empty, so a message can be moved to another
                // conversation but never detached from one.
                if (!TextUtils.isEmpty(msg.body_chatinfo_groupId)) {
                    paramsNeedSave.put("body_chatinfo_groupId", msg.body_chatinfo_groupId);
                }
                if (!TextUtils.isEmpty(msg.body_chatinfo_inviteFlag)) {
                    paramsNeedSave.put("body_chatinfo_inviteFlag", msg.body_chatinfo_inviteFlag);
                }
                if (!TextUtils.isEmpty(msg.body_chatinfo_venderId)) {
                    paramsNeedSave.put("body_chatinfo_venderId", msg.body_chatinfo_venderId);
                }
                if (!TextUtils.isEmpty(msg.body_chatinfo_pid)) {
                    paramsNeedSave.put("body_chatinfo_pid", msg.body_chatinfo_pid);
                }
                if (!TextUtils.isEmpty(msg.body_chatinfo_orderId)) {
                    paramsNeedSave.put("body_chatinfo_orderId", msg.body_chatinfo_orderId);
                }
                if (!TextUtils.isEmpty(msg.body_chatinfo_entry)) {
                    paramsNeedSave.put("body_chatinfo_entry", msg.body_chatinfo_entry);
                }
                // originalProtocol follows the same non-empty rule, so a stored value survives an
                // update from a Msg that lacks it.
                if (!TextUtils.isEmpty(msg.originalProtocol)) {
                    paramsNeedSave.put("originalProtocol", msg.originalProtocol);
                }
                if (!TextUtils.isEmpty(msg.localPathOriginal)) {
                    paramsNeedSave.put("localPathOriginal", msg.localPathOriginal);
                }
                if (!TextUtils.isEmpty(msg.localPathPreview)) {
                    paramsNeedSave.put("localPathPreview", msg.localPathPreview);
                }
                if (!TextUtils.isEmpty(msg.localPathThumbnail)) {
                    paramsNeedSave.put("localPathThumbnail", msg.localPathThumbnail);
                }
                // readed and state use -1 as the "not set" marker. Every other value, 0 included,
                // is written.
                if (-1 != msg.readed) {
                    paramsNeedSave.put("readed", Integer.valueOf(msg.readed));
                }
                if (-1 != msg.state) {
                    paramsNeedSave.put("state", Integer.valueOf(msg.state));
                }
                // createFrom, body_tid and body_tversion follow the non-empty rule as well.
                if (!TextUtils.isEmpty(msg.createFrom)) {
                    paramsNeedSave.put("createFrom", msg.createFrom);
                }
                if (!TextUtils.isEmpty(msg.body_tid)) {
                    paramsNeedSave.put("body_tid", msg.body_tid);
                }
                if (!TextUtils.isEmpty(msg.body_tversion)) {
                    paramsNeedSave.put("body_tversion", msg.body_tversion);
                }
                // localPin, UUID, from_pin, the to_ fields and isShow are never part of these
                // values, so the row keeps its identity and visibility. The WHERE clause matches
                // on loginPin and msg.UUID.
                result = db.update(
                        TABLE_MSG,
                        paramsNeedSave,
                        "localPin = ? AND UUID = ?",
                        new String[] {
                                loginPin, msg.UUID
                        });
            } catch (Exception e) {
                LogUtils.e(TAG, "update(), >>><<< exception caught", e);
            }
        }
        return result;
    }

    /**
     * Inserts a new message; UUID, venderId and body type must not be empty.
     * 
     * @param msg
     *            message does not tolerate empty
     */
    private static long insertMsg(Msg msg) {
        // Validates the key fields, builds the values and inserts them. 0 marks a rejected
        // message, which is distinct from the -1 that SQLite's insert returns on failure.
        long result = 0L;
        if (msg == null) {
            LogUtils.e(TAG, "insertMsg(), >>><<< msg is null");
            MobTrack.putTrack(TAG + ".insertMsg.", "", 2, "msg is null", "", 0);
            return result;
        }
        // The finders select by UUID and by body_chatinfo_venderId, so a row without them could
        // not be found again by those methods. Each rejection is tracked.
        if (TextUtils.isEmpty(msg.UUID)) {
            LogUtils.e(TAG, "insertMsg(), >>><<< msg.UUID is null");
            MobTrack.putTrack(TAG + ".insertMsg.", "", 2, "uuid is null", "", 0);
            return result;
        }
        // A missing venderId is rejected with its own tracking reason.
        if (TextUtils.isEmpty(msg.body_chatinfo_venderId)) {
            LogUtils.e(TAG, "insertMsg(), >>><<< msg.body_chatinfo_venderId is null");
            MobTrack.putTrack(TAG + ".insertMsg.", "", 2, "venderId is null", "", 0);
            return result;
        }
        // body_type is required as well, and an empty value is reported separately.
        if (TextUtils.isEmpty(msg.body_type)) {
            LogUtils.e(TAG, "insertMsg(), >>><<< msg.body_type is null");
            MobTrack.putTrack(TAG + ".insertMsg.", "", 2, "body_type is null", "", 0);
            return result;
        }
        ContentValues paramsNeedSave = new ContentValues();
        // UUID is already known to be non-empty here, so this check always passes.
        if (!TextUtils.isEmpty(msg.UUID)) {
            paramsNeedSave.put("UUID", msg.UUID);
        }
        // localPin is optional. A row stored without it holds NULL there and matches none of the
        // localPin filters.
        if (!TextUtils.isEmpty(msg.localPin)) {
            paramsNeedSave.put("localPin", msg.localPin);
        }
        if (!TextUtils.isEmpty(msg.type)) {
            paramsNeedSave.put("type", msg.type);
        }
        if (!TextUtils.isEmpty(msg.datetime)) {
            paramsNeedSave.put("datetime", msg.datetime);
        }
        // A timestamp of 0 or below is left out, so the column default 0 applies.
        if (msg.timestamp > 0) {
            paramsNeedSave.put("timestamp", msg.timestamp);
        }
        if (msg.mid > 0) {
            paramsNeedSave.put("mid", Long.valueOf(msg.mid));
        }

        // Of the addressing fields, insert stores only from_pin. from_app, from_clienttype and the
        // to_ fields are not written.
        if (!TextUtils.isEmpty(msg.from_pin)) {
            paramsNeedSave.put("from_pin", msg.from_pin);
        }

        // body_type is known to be non-empty after the checks above.
        if (!TextUtils.isEmpty(msg.body_type)) {
            paramsNeedSave.put("body_type", msg.body_type);
        }
        if (!TextUtils.isEmpty(msg.body_content)) {
            paramsNeedSave.put("body_content", msg.body_content);
        }
        if (!TextUtils.isEmpty(msg.body_url)) {
            paramsNeedSave.put("body_url", msg.body_url);
        }
        if (!TextUtils.isEmpty(msg.body_thumbnail)) {
            paramsNeedSave.put("body_thumbnail", msg.body_thumbnail);
        }
        // Same >= 0 rule as update: 0 is stored, and negatives leave the column NULL.
        if (msg.body_width >= 0) {
            paramsNeedSave.put("body_width", msg.body_width);
        }
        if (msg.body_height >= 0) {
            paramsNeedSave.put("body_height", msg.body_height);
        }
        if (!TextUtils.isEmpty(msg.body_title)) {
            paramsNeedSave.put("body_title", msg.body_title);
        }
        if (!TextUtils.isEmpty(msg.body_image)) {
            paramsNeedSave.put("body_image", msg.body_image);
        }

        if (!TextUtils.isEmpty(msg.body_chatinfo_groupId)) {
            paramsNeedSave.put("body_chatinfo_groupId", msg.body_chatinfo_groupId);
        }
        if (!TextUtils.isEmpty(msg.body_chatinfo_inviteFlag)) {
            paramsNeedSave.put("body_chatinfo_inviteFlag", msg.body_chatinfo_inviteFlag);
        }
        // body_chatinfo_venderId is always present at this point, because validation required it.
        if (!TextUtils.isEmpty(msg.body_chatinfo_venderId)) {
            paramsNeedSave.put("body_chatinfo_venderId", msg.body_chatinfo_venderId);
        }
        if (!TextUtils.isEmpty(msg.body_chatinfo_pid)) {
            paramsNeedSave.put("body_chatinfo_pid", msg.body_chatinfo_pid);
        }
        if (!TextUtils.isEmpty(msg.body_chatinfo_orderId)) {
            paramsNeedSave.put("body_chatinfo_orderId", msg.body_chatinfo_orderId);
        }
        if (!TextUtils.isEmpty(msg.body_chatinfo_entry)) {
            paramsNeedSave.put("body_chatinfo_entry", msg.body_chatinfo_entry);
        }
        // The local file paths and originalProtocol are stored only when non-empty, leaving NULL
        // otherwise.
        if (!TextUtils.isEmpty(msg.originalProtocol)) {
            paramsNeedSave.put("originalProtocol", msg.originalProtocol);
        }
        if (!TextUtils.isEmpty(msg.localPathOriginal)) {
            paramsNeedSave.put("localPathOriginal", msg.localPathOriginal);
        }
        if (!TextUtils.isEmpty(msg.localPathPreview)) {
            paramsNeedSave.put("localPathPreview", msg.localPathPreview);
        }
        if (!TextUtils.isEmpty(msg.localPathThumbnail)) {
            paramsNeedSave.put("localPathThumbnail", msg.localPathThumbnail);
        }

        // readed and state are written unconditionally, so a Msg left at -1 stores -1, unlike
        // update, which skips -1.
        paramsNeedSave.put("readed", msg.readed);
        paramsNeedSave.put("state", msg.state);

        // The remaining optional strings follow the same non-empty rule as above.
        if (!TextUtils.isEmpty(msg.createFrom)) {
            paramsNeedSave.put("createFrom", msg.createFrom);
        }
        if (!TextUtils.isEmpty(msg.body_tid)) {
            paramsNeedSave.put("body_tid", msg.body_tid);
        }
        if (!TextUtils.isEmpty(msg.body_tversion)) {
            paramsNeedSave.put("body_tversion", msg.body_tversion);
        }
        // isShow is skipped at -1, which leaves NULL because the column has no default. Such a row
        // never satisfies isShow = 1 and stays out of findMsgs, findLastMsgToLocal and the other
        // visible-only reads.
        if (msg.isShow != -1){
            paramsNeedSave.put("isShow", msg.isShow);
        }
        // There is no try block here. SQLiteDatabase.insert itself returns -1 when the insert
        // fails, and that value is passed back to saveMsg.
        result = db.insert(TABLE_MSG, null, paramsNeedSave);
        return result;
    }


}
