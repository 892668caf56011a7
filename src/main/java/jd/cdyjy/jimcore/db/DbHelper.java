/*
 * Wraps one process-wide DbCenter database and offers static helpers for the user-info row,
 * traffic records, the per-user settings row and tracker rows. Every static helper reaches the
 * database through db(), which builds the singleton on first use with the application context. The
 * constructor creates the user-info and tracker tables and stores their resolved names in static
 * fields, which the raw-SQL tracker helpers and removeInfoWithOutPin depend on. When a database
 * call fails, checkDiskIO and deleteAllTrackerInfo report it, then close() and rebuild the
 * singleton. Many helpers catch and log errors, returning null, -1, false or an empty list instead
 * of throwing.
 */
package jd.cdyjy.jimcore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.dblib.DbCenter;
import jd.cdyjy.jimcore.core.dblib.entity.TbUserInfo;
import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.sqlite.Selector;
import jd.cdyjy.jimcore.core.dblib.sqlite.WhereBuilder;
import jd.cdyjy.jimcore.core.dblib.table.TableUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tracker.TbTracker;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;
import jd.cdyjy.jimcore.db.dbtable.TbTraffic;
import jd.cdyjy.jimcore.monitor.MobTrack;

/**
 * 数据库辅助类
 */

public final class DbHelper {
    /**
     * Used as the log tag and also as the prefix of the key passed to MobTrack when a database
     * failure is reported.
     */
    private static final String TAG = DbHelper.class.getSimpleName();

    public static final int VERSION = 20170818;

    /**
     * Database file names; they are public and not final, so other code can reassign them. Only
     * NEW_NAME is read in this class, by copyDBToSDcrad.
     */
    public static String NAME = "database.db";
    public static String NEW_NAME = "__icssdk_database.db";
    /**
     * 实例
     */
    private static volatile DbHelper instance;
    /**
     * Set to null by setDbCenter(); after that getDb() on this same instance cannot work, which is
     * why close() discards the instance right afterwards.
     */
    DbCenter mDbCenter;
    /**
     * Resolved table names; they stay null until the first DbHelper has been constructed, and db()
     * guarantees that before any helper's SQL is built.
     */
    public static String TbUserInfoN;
    public static String TABLE_NAME_TRACKER;

    Context context = null;

    /**
     * Pin of the current user, read from MyInfo.mMy; getMySetting uses it as the key of the
     * settings row.
     */
    static public String owner() {
        return MyInfo.mMy.pin;
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    synchronized static public DbHelper create(Context context) {
        // Because the method is synchronized, concurrent callers get a single instance; once one
        // exists, the context argument is ignored.
        if (instance == null) {
            instance = new DbHelper(context);
        }

        return instance;
    }

    /**
     * 获取实例
     *
     * @return
     */
    synchronized static public DbHelper getInstance() {
        // Falls back to the application context, so the helpers can be used without an earlier
        // create() call.
        return instance == null ? create(App.getAppContext()) : instance;
    }

    /**
     * 构建函数
     *
     * @param context
     */
    private DbHelper(Context context) {
        LogUtils.d(TAG, "DbHelper:DbHelper() >>>");

        //create Db instance
        this.context = context;
        mDbCenter = new DbCenter(context);
        // Each table gets its own try block, so a failure creating the user table is only logged
        // and does not stop the tracker table from being created.
        try {
            mDbCenter.db().createTableIfNotExist(TbUserInfo.class);
        } catch (DbException e) {
            LogUtils.d(TAG, "DbHelper() >>><<< ", e);
        }
        try {
            mDbCenter.db().createTableIfNotExist(TbTracker.class);
        } catch(DbException e) {
            LogUtils.d(TAG, "DbHelper() >>><<< ", e);
        }
        // Names are resolved even when table creation failed above, so the static fields are
        // always filled once construction finishes.
        TbUserInfoN = TableUtils.getTableName(TbUserInfo.class);
        TABLE_NAME_TRACKER = TableUtils.getTableName(TbTracker.class);

        LogUtils.d(TAG, "DbHelper:DbHelper() <<<");
    }

    /**
     * 获取数据库操作对象
     *
     * @return DbUtils
     */
    public static DbUtils db() {
        // Goes through the synchronized getInstance() on every call, so after close() the next
        // call builds a fresh DbHelper.
        return getInstance().getDb();
    }

    /**
     * 关闭数据库并释放实例
     */
    public static void close() {
        // The database is closed first, and then the DbCenter reference and the instance are
        // dropped, so that a later db() call creates a new DbHelper rather than reusing the closed
        // one.
        db().close();
        if (instance != null) {
            instance.setDbCenter();
        }
        instance = null;
    }

    /**
     * 获取数据库操作对象
     *
     * @return
     */
    public DbUtils getDb() {
        return mDbCenter.db();
    }

    /**
     * 获取数据中心
     *
     * @return DbCenter
     */
    public DbCenter getDbCenter() {
        return mDbCenter;
    }

    /**
     * 设置数据中心引用为空
     */
    public void setDbCenter() {
        this.mDbCenter = null;
    }

    /**
     * @param tableName
     * @param where
     * @return: @: AutoId for the row that match where; if no such a row, return -1.
     */
    public static int getAutoID(String tableName, String where) {
        // Stays -1 when the query returns no rows, returns a null cursor, or throws.
        int autoID = -1;

        Cursor cursor = null;
        try {
            // The where clause is inserted verbatim into the SQL, so it must already be valid SQL;
            // only the id of the first matching row is read.
            String sql = String.format("SELECT id FROM %s WHERE %s", tableName, where);
            cursor = db().execQuery(sql);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                autoID = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        } finally {
            DbUtils.closeQuietly(cursor);
        }

        return autoID;
    }

    /**
     * Probes the database with a read of the user table; if that throws, the failure is reported
     * and the singleton is closed and recreated with the given context.
     */
    public static void checkDiskIO(Context context) {
        LogUtils.d(TAG, "checkDiskIO() >>>");
        try {
            DbHelper.db().findFirst(TbUserInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "checkDiskIO() >>><<< Exception: ", e);
            // Process and thread ids are attached to the report so failures can be matched to the
            // process that hit them.
            String stack = "# pid=" + android.os.Process.myPid() + "  #  threadid=" + Thread.currentThread().getId();
            MobTrack.putTrack(App.getAppContext(), TAG + ".checkDiskIO().", "", 2, e.toString(), stack);
            close();

            DbHelper.create(context);
        }
        LogUtils.d(TAG, "checkDiskIO() <<<");
    }

    /**
     * save user info to user table
     */
    public static void saveUserInfo(TbUserInfo userInfo) {
        LogUtils.d(TAG, "saveUserInfo() >>>");
        try {
            //only hold an user info record at user info table
            TbUserInfo oldRec = db().findFirst(TbUserInfo.class);
            if (oldRec == null) {
                db().save(userInfo);
            } else {
                userInfo.id = oldRec.id;
                db().update(userInfo);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "saveUserInfo() >>><<< Exception: ", e);
        }
        LogUtils.d(TAG, "saveUserInfo() <<<");
    }

    /**
     * get user info from user table
     *
     * @return
     */
    public static TbUserInfo getUserInfo() {
        LogUtils.d(TAG, "getUserInfo() >>>");
        TbUserInfo ret = null;
        try {
            ret = db().findFirst(TbUserInfo.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "getUserInfo() >>><<< Exception: ", e);
        }
        return ret;
    }

    /**
     * 删除用户信息
     */
    public static void deleteUserInfo() {
        LogUtils.d(TAG, "deleteUserInfo() >>>");
        try {
            db().deleteAll(TbUserInfo.class);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            LogUtils.e(TAG, "deleteUserInfo() >>><<< Exception: ", e);
        }
        LogUtils.d(TAG, "deleteUserInfo() <<<");
    }

    /**
     * 清除用户信息中除PIN外的token和aid
     */
    public static void removeInfoWithOutPin() {
        LogUtils.d(TAG, "removeInfoWithOutPin() >>>");
        // Clears both columns on every row of the user table while leaving the pin untouched;
        // nothing is caught here, so errors reach the caller.
        String sql = String.format("UPDATE %s SET jdme_token = NULL, aid = NULL", TbUserInfoN);
        db().execNonQuery(sql);
    }

    /**
     * save traffic
     */
    public static void putTrafficInfo(long timestamp, long traffic) {
        LogUtils.d(TAG, "putTrafficInfo() >>>");
        // A traffic value of 0 is never stored, and no transaction is opened for it.
        if (traffic != 0) {
            // Rows are keyed on timestamp: an existing row with the same timestamp gets its
            // traffic overwritten, otherwise a new row is saved.
            WhereBuilder builder = WhereBuilder.b("timestamp", "=", timestamp);
            try {
                db().beginTransaction();
                try {
                    TbTraffic one = db().findFirst(Selector.from(TbTraffic.class)
                            .where(builder));
                    if (one != null) {
                        one.traffic = traffic;
                        one.timeStamp = timestamp;
                        db().update(one);
                    } else {
                        TbTraffic store = new TbTraffic();
                        store.traffic = traffic;
                        store.timeStamp = timestamp;
                        db().save(store);
                    }
                } catch (Exception e) {
                    // Because errors from the find or save are swallowed here,
                    // setTransactionSuccessful still runs, and the finally block always ends the
                    // transaction.
                    LogUtils.d(TAG, e.toString());
                }

                db().setTransactionSuccessful();
            } finally {
                db().endTransaction();
            }
        }
    }

    /**
     * @return TbMySetting
     */
    public static TbMySetting getMySetting() {
        LogUtils.d(TAG, "getMySetting() >>>");
        TbMySetting ts = null;
        try {
            // The settings row is keyed on the current user's pin; if none exists, a row holding
            // only the pin is saved, so callers get a non-null setting unless a database call
            // throws.
            WhereBuilder builder = WhereBuilder.b("mypin", "=", owner());
            ts = db().findFirst(Selector.from(TbMySetting.class)
                    .where(builder));
            if (ts == null) {
                ts = new TbMySetting();
                ts.mypin = owner();
                db().saveBindingId(ts);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }

        LogUtils.d(TAG, "getMySetting() <<<, setting:" + ts);
        return ts;
    }

    /**
     * 更新设置
     *
     * @param setting
     */
    public static void updateMySetting(TbMySetting setting) {
        LogUtils.d(TAG, "updateMySetting() >>>, entity: " + setting);
        try {
            // Only DbException is caught here; any other exception reaches the caller.
            db().update(setting);
        } catch (DbException e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    /**
     * 把数据库文件复制到外部存储
     */
    public void copyDBToSDcrad() {
        LogUtils.d(TAG, "copyDBToSDCard() >>>");
        final String dbname = DbHelper.NEW_NAME;
        // This copies the NEW_NAME file, not NAME, into the app's own folder of external storage.
        String fromPath = "data/data/" + App.getAppContext().getApplicationInfo().packageName + "/databases/" + dbname;
        // The copy is written under the same file name in the app's external files directory;
        // copyFile logs its own errors, so this method always returns normally.
        String toPath = App.getAppContext().getExternalFilesDir(null) + File.separator + dbname;
        copyFile(fromPath, toPath);

        LogUtils.d(TAG, "copyDBToSDCard() <<<");
    }

    /**
     * @param oldPath 源文件路径
     * @param newPath 目标文件路径
     */
    public void copyFile(String oldPath, String newPath) {
        LogUtils.d(TAG, " copyFile() >>>");
        LogUtils.d(TAG, ">>><<< from:" + oldPath);
        LogUtils.d(TAG, ">>><<< to:" + newPath);
        try {

            int bytesum = 0;

            int bytesCount = 0;

            File oldFile = new File(oldPath);
            File nFile = new File(newPath);

            // The target file is created before the source is checked, so a missing source leaves
            // an empty target file behind.
            if (!nFile.exists()) {
                nFile.createNewFile();
            }

            if (oldFile.exists()) { //文件存在时

                InputStream inStream = new FileInputStream(oldPath); //读入原文件

                FileOutputStream fs = new FileOutputStream(newPath);

                // Each read fills at most 1444 bytes, and only bytesCount bytes are written, so
                // the last chunk is not padded; a 3000-byte file is copied as 1444, 1444 and 112
                // bytes.
                byte[] buffer = new byte[1444];

                try {
                    while ((bytesCount = inStream.read(buffer)) != -1) {

                        bytesum += bytesCount; //字节数 文件大小

                        fs.write(buffer, 0, bytesCount);

                    }
                } catch (Exception e) {
                    // A read or write error stops the loop, but the finally block still flushes
                    // and closes both streams.
                    LogUtils.e(TAG, e.getMessage());
                } finally {
                    fs.flush();

                    fs.close();

                    inStream.close();
                }

            }

        } catch (Exception e) {
            LogUtils.e(TAG, "copyFile() >>><<<: ", e);
        }
        LogUtils.d(TAG, "copyFile() <<<");
    }

    /**
     * 把tracker数据从数据库中删除
     *
     * @param item
     * @return
     */
    public static int deleteTrackerInfo(TbTracker item) {
        LogUtils.d(TAG, " deleteTrackerInfo() >>>, tracker:" + item);
        // Deletes the row by its id with a bound argument and returns the number of rows removed;
        // nothing is caught here.
        String whereClaus = "id=?";
        String[] whereArgs = new String[]{String.valueOf(item.id)};

        return db().getDatabase().delete(TABLE_NAME_TRACKER, whereClaus, whereArgs);
    }

    /**
     * 删除全部tracker数据
     *
     * @return
     */
    public static int deleteAllTrackerInfo() {
        LogUtils.d(TAG, " deleteAllTrackerInfo() >>> ");
        // Returns -1 if the delete throws; in that case the failure is reported and the singleton
        // is rebuilt, as in checkDiskIO.
        int ret = -1;
        try {
            ret = db().getDatabase().delete(TABLE_NAME_TRACKER, null, null);
        } catch(Exception e) {
            String stack = "# pid=" + android.os.Process.myPid() + "  #  threadid=" + Thread.currentThread().getId();
            MobTrack.putTrack(App.getAppContext(), TAG + ".checkDiskIO().", "", 2, e.toString(), stack);
            close();

            DbHelper.create(App.getAppContext());
        }

        return ret;
    }

    /**
     * 保存tracker到数据库
     *
     * @param item
     * @return
     */
    private static long insertTrackerInfo(TbTracker item) {
        LogUtils.d(TAG, " saveTrackerInfo() >>>, tracker:" + item);
        // The id column is left out so the database assigns it; SQLiteDatabase.insert returns -1
        // on error, and that value is stored in item.id as well as returned.
        ContentValues cv = new ContentValues();
        cv.put("host", item.host);
        cv.put("address", item.address);
        cv.put("port", item.port);
        cv.put("type", item.type);
        cv.put("https", item.https);
        cv.put("ssl", item.ssl);
        cv.put("coretype", item.coretype);

        item.id = db().getDatabase().insert(TABLE_NAME_TRACKER, null, cv);
        return item.id;
    }

    /**
     * 更新tracker到数据库
     *
     * @param item
     * @return
     */
    public static long updateTrackerInfo(TbTracker item) {
        LogUtils.d(TAG, " updateTrackerInfo() >>>, tracker:" + item);
        ContentValues cv = new ContentValues();
        cv.put("host", item.host);
        cv.put("address", item.address);
        cv.put("port", item.port);
        cv.put("type", item.type);
        cv.put("https", item.https);
        cv.put("ssl", item.ssl);
        cv.put("coretype", item.coretype);
        // Rows are matched by host, not by id, and the returned id is whatever the caller's item
        // already held.
        String whereClaus = "host=?";
        db().getDatabase().update(TABLE_NAME_TRACKER, cv, whereClaus, new String[]{item.host});
        return item.id;
    }

    private static boolean hasTracker(String host) {
        LogUtils.d(TAG, "hasTracker() >>>, host:" + host);
        boolean ret = false;
        // A null or empty host returns false without any query, which makes saveTrackerInfo insert
        // a new row.
        if(TextUtils.isEmpty(host)) {
            return ret;
        }

        Cursor cursor = null;
        try {
            String sql = "SELECT id FROM " + TABLE_NAME_TRACKER + " WHERE host=?";
            cursor = db().getDatabase().rawQuery(sql, new String[]{host});
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, ">>> exception caught", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    /**
     * 保存一个Tracker项
     *
     * @param item
     * @return
     */
    public static long saveTrackerInfo(TbTracker item) {
        LogUtils.d(TAG, " saveTrackerInfo() >>>, tracker:" + item);
        long ret = -1;
        if (item == null) {
            return ret;
        }
        // Upsert keyed on host: for a host already in the table the row is updated, otherwise a
        // new row is inserted and its new id is returned.
        if(hasTracker(item.host)) {
            ret = updateTrackerInfo(item);
        } else {
            ret = insertTrackerInfo(item);
        }
        return ret;
    }

    /**
     * 按照核心类型从数据库中检索tracker列表
     *
     * @param coreType
     * @return
     */
    public static List<TbTracker> getTrackerInfo(int coreType) {
        LogUtils.d(TAG, " getTrackerInfo() >>>, coretype:" + coreType);
        Cursor cursor = null;
        List<TbTracker> ret = new ArrayList<TbTracker>();
        try {
            // Returns rows for the given core type together with rows whose coretype is 0; for
            // coreType 2, rows with coretype 2 or 0 are returned.
            String sql = String.format("SELECT * FROM %s WHERE coretype = %d OR coretype = %d", TABLE_NAME_TRACKER, coreType, 0);
            cursor = db().getDatabase().rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TbTracker item = new TbTracker();
                // The id is read from column 0, which relies on id being the first column that
                // SELECT * returns.
                item.id = cursor.getInt(0);

                item.host = cursor.getString(cursor.getColumnIndex("host"));
                item.address = cursor.getString(cursor.getColumnIndex("address"));
                item.port = cursor.getInt(cursor.getColumnIndex("port"));
                item.type = cursor.getInt(cursor.getColumnIndex("type"));
                item.https = cursor.getInt(cursor.getColumnIndex("https"));
                item.ssl = cursor.getInt(cursor.getColumnIndex("ssl"));
                item.coretype = cursor.getInt(cursor.getColumnIndex("coretype"));
                ret.add(item);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        } finally {
            if(cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                }
            }
        }

        return ret;
    }

    /**
     * 从数据库按照核心类型获取http类型的tracker列表
     *
     * @param coreType
     * @return
     */
    public static List<TbTracker> getHttpTrackerInfo(int coreType) {
        LogUtils.d(TAG, " getHttpTrackerInfo() >>>, coretype:" + coreType);
        Cursor cursor = null;
        List<TbTracker> ret = new ArrayList<TbTracker>();
        try {
            // Unlike getTrackerInfo, rows with coretype 0 are excluded, and only rows of the HTTP
            // tracker type are returned.
            String sql = String.format("SELECT * FROM %s WHERE coretype = %d AND type = %d", TABLE_NAME_TRACKER, coreType, TbTracker.HTTP_TRACKER);
            cursor = db().getDatabase().rawQuery(sql, null);
            while (cursor != null && cursor.moveToNext()) {
                TbTracker item = new TbTracker();
                item.id = cursor.getInt(0);

                item.host = cursor.getString(cursor.getColumnIndex("host"));
                item.address = cursor.getString(cursor.getColumnIndex("address"));
                item.port = cursor.getInt(cursor.getColumnIndex("port"));
                item.type = cursor.getInt(cursor.getColumnIndex("type"));
                item.https = cursor.getInt(cursor.getColumnIndex("https"));
                item.ssl = cursor.getInt(cursor.getColumnIndex("ssl"));
                item.coretype = cursor.getInt(cursor.getColumnIndex("coretype"));
                ret.add(item);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return ret;
    }
}
