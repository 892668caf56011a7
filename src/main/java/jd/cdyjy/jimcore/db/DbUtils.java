/*
 * Wraps one SQLiteDatabase opened from a DaoConfig and maps entity classes to tables by reflection
 * over TableUtils.getColumns. The constructor opens the database, running the upgrade listener
 * when the stored version is older, and then has the four daos create their tables on that handle.
 * The entity methods first make sure the entity's table exists. They then turn public fields into
 * ContentValues for writes, or copy cursor columns back into fields for reads, and wrap failures
 * in DbException. Table names already created by this instance are kept in mTables, so each CREATE
 * runs once.
 */
package jd.cdyjy.jimcore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jd.cdyjy.jimcore.core.dblib.exception.DbException;
import jd.cdyjy.jimcore.core.dblib.sqlite.Selector;
import jd.cdyjy.jimcore.core.dblib.table.TableUtils;
import jd.cdyjy.jimcore.db.dao.DaoMsg;
import jd.cdyjy.jimcore.db.dao.DaoMsgList;
import jd.cdyjy.jimcore.db.dao.DaoTemplate;
import jd.cdyjy.jimcore.db.dao.DaoUser;

/**
 * The chat database. Entity classes are stored by TableUtils' mapping; the message, session,
 * template and user tables of the daos are made when the database opens.
 */
public class DbUtils {
    public static boolean CP_MODE = false;

    private SQLiteDatabase mDb;
    private final Set<String> mTables = new HashSet<String>();
    private boolean mDebug;

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Read once by the constructor; changing it afterwards has no effect on an open DbUtils.
     */
    public static class DaoConfig {
        final Context context;
        String dbName;
        int dbVersion = 1;
        String dbKey;
        boolean dummy;
        DbUpgradeListener upgradeListener;

        /**
         * Keeps the application context, so the open helper does not hold on to the caller's own
         * context.
         */
        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbKey(String dbKey) {
            this.dbKey = dbKey;
        }

        /** A dummy database lives in memory only. */
        public void setDummy(boolean dummy) {
            this.dummy = dummy;
        }

        public void setDbUpgradeListener(DbUpgradeListener listener) {
            this.upgradeListener = listener;
        }
    }

    private DbUtils(final DaoConfig config) {
        final DbUtils self = this;
        // onCreate stays empty because the dao tables are created after every open, whether the
        // database is new or not.
        SQLiteOpenHelper helper = new SQLiteOpenHelper(config.context, config.dummy ? null : config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // onUpgrade runs inside getWritableDatabase, before mDb is set below, so mDb is
                // set here to let the listener use this object's methods; it runs before the dao
                // tables are created.
                self.mDb = db;
                if (config.upgradeListener != null) {
                    config.upgradeListener.onUpgrade(self, oldVersion, newVersion);
                }
            }
        };
        mDb = helper.getWritableDatabase();
        // Each dao is handed this handle. DaoMsgList keeps it in a static field, so a later
        // DbUtils redirects it, and close() leaves its calls doing nothing.
        DaoMsg.createMsgTable(mDb);
        DaoMsgList.createMsgListTable(mDb);
        DaoTemplate.createTemplateTable(mDb);
        DaoUser.createUserTable(mDb);
    }

    public static DbUtils create(DaoConfig config) {
        return new DbUtils(config);
    }

    public void configDebug(boolean debug) {
        mDebug = debug;
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }

    public void close() {
        mDb.close();
    }

    /**
     * Call beginTransaction, then setTransactionSuccessful, then endTransaction in a finally
     * block; ending without the success call rolls the work back.
     */
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    /**
     * The caller owns the returned cursor and must close it, for instance with closeQuietly.
     */
    public Cursor execQuery(String sql) {
        return mDb.rawQuery(sql, null);
    }

    public void execNonQuery(String sql) {
        mDb.execSQL(sql);
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * For fields long id, String tid and int count it builds CREATE TABLE IF NOT EXISTS <table>
     * (id INTEGER PRIMARY KEY AUTOINCREMENT, tid TEXT, count INTEGER). An existing table keeps its
     * columns, so a new field needs an upgrade step.
     */
    public synchronized void createTableIfNotExist(Class<?> entity) throws DbException {
        String table = TableUtils.getTableName(entity);
        if (mTables.contains(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : TableUtils.getColumns(entity)) {
            if (!"id".equals(f.getName())) {
                sql.append(", ").append(f.getName()).append(isNumber(f) ? " INTEGER" : " TEXT");
            }
        }
        // mTables is updated only after success, so a failed CREATE is tried again on the next
        // call.
        try {
            mDb.execSQL(sql.append(')').toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
        mTables.add(table);
    }

    public <T> T findFirst(Class<T> entity) throws DbException {
        return findFirst(Selector.from(entity));
    }

    /**
     * Sorts by id with limit 1, so the matching row with the lowest id wins. Columns that are
     * missing or NULL leave the field at its default, and fields other than long, int or boolean
     * must be Strings.
     */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        Class<T> entity = (Class<T>) selector.getEntityType();
        createTableIfNotExist(entity);
        Cursor cursor = null;
        try {
            cursor = mDb.query(TableUtils.getTableName(entity), null, selector.getWhereClause(), selector.getWhereArgs(),
                    null, null, "id", "1");
            if (!cursor.moveToFirst()) {
                return null;
            }
            T row = entity.newInstance();
            for (Field f : TableUtils.getColumns(entity)) {
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = f.getType();
                if (type == long.class || type == Long.class) {
                    f.set(row, cursor.getLong(index));
                } else if (type == int.class || type == Integer.class) {
                    f.set(row, cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(row, cursor.getInt(index) != 0);
                } else {
                    f.set(row, cursor.getString(index));
                }
            }
            return row;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            closeQuietly(cursor);
        }
    }

    public void save(Object entity) throws DbException {
        saveBindingId(entity);
    }

    /** Inserts the row and sets the entity's id to the new row id. */
    public void saveBindingId(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            // The row is inserted before the id field is looked up, so an entity without a public
            // int or long id is stored yet still ends in DbException; an int id takes the row id
            // cast down to int.
            long id = mDb.insertOrThrow(TableUtils.getTableName(entity.getClass()), null, values(entity));
            Field idField = entity.getClass().getField("id");
            if (idField.getType() == int.class) {
                idField.setInt(entity, (int) id);
            } else {
                idField.setLong(entity, id);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Matches on the id field, so an entity that was never saved (id 0) updates no row and raises
     * no error, since AUTOINCREMENT ids start at 1.
     */
    public void update(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            String id = String.valueOf(entity.getClass().getField("id").get(entity));
            mDb.update(TableUtils.getTableName(entity.getClass()), values(entity), "id = ?", new String[]{id});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Removes every row but keeps the table.
     */
    public void deleteAll(Class<?> entity) throws DbException {
        createTableIfNotExist(entity);
        mDb.delete(TableUtils.getTableName(entity), null, null);
    }

    private static boolean isNumber(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == long.class || t == boolean.class || t == Integer.class || t == Long.class || t == Boolean.class;
    }

    /**
     * Skips id, so SQLite assigns it on insert and update leaves it alone. For example, true
     * becomes 1, an int 5 becomes 5L, null becomes NULL, and any other object becomes its
     * toString().
     */
    private static ContentValues values(Object entity) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        List<Field> columns = TableUtils.getColumns(entity.getClass());
        for (Field f : columns) {
            if ("id".equals(f.getName())) {
                continue;
            }
            Object v = f.get(entity);
            if (v == null) {
                cv.putNull(f.getName());
            } else if (v instanceof Boolean) {
                cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Number) {
                cv.put(f.getName(), ((Number) v).longValue());
            } else {
                cv.put(f.getName(), v.toString());
            }
        }
        return cv;
    }
}
