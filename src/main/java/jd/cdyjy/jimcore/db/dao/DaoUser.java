/*
 * Persists the signed-in user's reconnect details (pin, aid, host, port) in a single SQLite table
 * for re-login. All static methods share the static db handle, which is set either when the
 * singleton is built from DbHelper or when createUserTable is handed a database. Each read or
 * write first checks through isDBOpen that the handle is open, and gives up quietly when it is
 * not. saveUser clears the table before inserting, so findUser's first row is the user saved most
 * recently.
 */
package jd.cdyjy.jimcore.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.bean.User;

public class DaoUser {
    private static final String TAG = DaoUser.class.getName();

    private static final String TABLE_USER = "_USER_";

    /**
     * Shared by every static method; the last assignment wins, whether from a constructor or from
     * createUserTable.
     */
    private static SQLiteDatabase db;

    //单例
    public static volatile DaoUser inst;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads both constructing
     * one.
     */
    public static DaoUser getInst() {
        if (inst == null) {
            synchronized (DaoUser.class) {
                if (inst == null)
                    inst = new DaoUser();
            }
        }
        return inst;
    }

    /**
     * Shares the same inst as getInst(), so whichever overload runs first decides which
     * constructor builds the singleton.
     */
    public static DaoUser getInst(Context context) {
        if (inst == null) {
            synchronized (DaoUser.class) {
                if (inst == null)
                    inst = new DaoUser(context);
            }
        }
        return inst;
    }

    /**
     * Both constructors overwrite the static db, so building a new instance after clearInstance
     * re-reads the database from DbHelper.
     */
    DaoUser() {
        db = DbHelper.db().getDatabase();
    }

    DaoUser(Context context) {
        db = DbHelper.db().getDatabase();
    }

    /**
     * Only drops the reference; db keeps its current value until a constructor or createUserTable
     * replaces it.
     */
    public static void clearInstance() {
        inst = null;
    }

    /**
     * 创建用户表
     *
     * @param db
     */

    public static void createUserTable(SQLiteDatabase db) {
        LogUtils.d(TAG, "createUserTable: >>>");
        //用户信息
        DaoUser.db = db;
        // The table is created only when the given database is open; otherwise the handle is still
        // stored and nothing else happens.
        if (DaoUser.db != null && DaoUser.db.isOpen()) {
            DaoUser.db.execSQL("CREATE table IF NOT EXISTS "
                    + TABLE_USER + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "user_pin TEXT, "
                    + "user_pwd TEXT, "
                    + "user_status TEXT, "
                    + "user_aid TEXT, "
                    + "host TEXT, "
                    + "port INTEGER, "
                    + "domain INTEGER, "
                    + "RESERVED_WORD1 TEXT, "
                    + "RESERVED_WORD2 TEXT, "
                    + "RESERVED_WORD3 TEXT)");
        }
        LogUtils.d(TAG, "createUserTable: <<<");
    }

    /**
     * 数据库是否已打开，处理异常
     */
    private static boolean isDBOpen() {
        // Guard used by every query and update, so a closed or missing database yields null, false
        // or a skipped write instead of an exception.
        if (db == null || !db.isOpen()) {
            LogUtils.e(TAG, "isDBOpen() >>><<< db == null or !db.isOpen()");
            return false;
        }
        return true;
    }

    /**
     * 获取 自动重连相关信息（用于重登录）
     */

    public static User findUser() {
        Cursor cursor = null;
        User user = null;
        LogUtils.d(TAG, "findUser() >>>");
        if (isDBOpen()) {
            try {
                // No ORDER BY, so findUser reads the row SQLite returns first; saveUser's
                // delete-then-insert leaves just one row to pick.
                String sql = "SELECT user_pin,user_aid,host,port FROM " + TABLE_USER;
                cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    // An empty table leaves user null, the same result as a closed database or a
                    // caught query error.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        user = new User();
                        user.userPin = cursor.getString(0);
                        user.aid = cursor.getString(1);
                        user.host = cursor.getString(2);
                        user.port = cursor.getInt(3);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "findUser() >>><<< 获取自动重连信息失败", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        LogUtils.d(TAG, "findUser() <<<");
        return user;
    }

    public static boolean hasUser() {
        LogUtils.d(TAG, "hasUser() >>>");
        boolean has = false;
        Cursor cursor = null;
        if (isDBOpen()) {
            try {
                // Only the row count matters here; any row at all makes hasUser return true.
                String sql = String.format("SELECT _id FROM %s", TABLE_USER);
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    has = true;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "hasUser() >>><<<, Exception:", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        LogUtils.d(TAG, "hasUser() <<<");
        return has;
    }

    /**
     * 更新UserAid
     *
     * @param pin
     * @param aid
     */

    public static void updateUserAid(String pin, String aid) {
        LogUtils.d(TAG, "updateUserAid() >>>");
        // An empty pin could match no row, so the update is skipped before touching the database.
        if (TextUtils.isEmpty(pin)) {
            LogUtils.d(TAG, "updateUserAid() <<< pin is null");
            return;
        }
        // hasUser opens and closes its own cursor first; with no stored row the UPDATE is not run.
        if (hasUser() && isDBOpen()) {
            try {
                // Bound arguments carry aid and pin, so a null aid is stored as NULL on the
                // matching rows only.
                String sql = "UPDATE " + TABLE_USER + " SET user_aid=? WHERE user_pin=?";
                db.execSQL(sql, new Object[]{aid, pin});
            } catch (Exception e) {
                LogUtils.e(TAG, "updateUserAid() >>><<< , Exception:", e);
            }
        }
        LogUtils.d(TAG, "updateUserAid() <<< ");
    }

    /**
     * 更新保存User pin
     *
     * @param pin
     */

    public static void updateUserPin(String pin) {
        LogUtils.d(TAG, "updateUser() >>>");
        if (TextUtils.isEmpty(pin)) {
            LogUtils.e(TAG, "updateUser() <<< pin or aid is null!");
            return;
        }
        if (hasUser() && isDBOpen()) {
            try {
                // No WHERE clause: every row receives the new pin.
                String sql = "UPDATE " + TABLE_USER + " SET user_pin=?";
                db.execSQL(sql, new Object[]{pin});
            } catch (Exception e) {
                LogUtils.e(TAG, "updateUser() >>><<< ,Exception:", e);
            }
        }
        LogUtils.d(TAG, "updateUser() <<<");
    }

    /**
     * 清空用户数据
     */

    public static void deleteUser() {
        LogUtils.d(TAG, "deleteUser() >>>");
        if (isDBOpen()) {
            try {
                LogUtils.d(TAG, "deleteUser() >>><<< 清空User信息");
                // Empties the whole table rather than one user; saveUser relies on this to keep a
                // single row.
                String sql = String.format("DELETE FROM %s", TABLE_USER);
                db.execSQL(sql);
            } catch (Exception e) {
                LogUtils.e(TAG, "deleteUser() >>><<< Exception:", e);
            }
        }
        LogUtils.d(TAG, "deleteUser() <<<");
    }

    /**
     * 插入 user
     *
     * @param user
     */

    public static void saveUser(User user) {
        LogUtils.d(TAG, "saveUser() >>>");
        if (user == null) {
            LogUtils.e(TAG, "saveUser() <<< userInfo is null !");
            return;
        }
        if (isDBOpen()) {
            try {
                // deleteUser catches its own errors, so the insert still runs if the delete fails;
                // if the insert throws, the table stays empty.
                deleteUser();
                // Only these four columns are written; password, status, domain and the reserved
                // columns stay NULL.
                String sql = "INSERT INTO " + TABLE_USER + "(user_pin,user_aid,host,port) VALUES (?,?,?,?)";
                db.execSQL(sql, new Object[]{
                        user.userPin,
                        user.aid,
                        user.host,
                        Integer.valueOf(user.port)
                });
            } catch (Exception e) {
                LogUtils.e(TAG,
                        "saveUser() , >>><<< UserInfo=" + user, e);
            }
        }
        LogUtils.d(TAG, "saveUser() <<<");
    }

}
