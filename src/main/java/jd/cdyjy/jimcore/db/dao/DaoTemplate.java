/*
 * Stores message templates in SQLite, one row per tid and tversion pair. createTemplateTable must
 * run first: it keeps the given database in a static field that saveOrUpdate and findTemplate
 * read, and both return without touching the table while that field is null or the database is
 * closed. saveOrUpdate updates the row that matches tid and tversion and inserts only when no row
 * matched, and findTemplate reads the first matching row back into a Template.
 */
package jd.cdyjy.jimcore.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import jd.cdyjy.jimcore.db.bean.Template;

/**
 * Message templates kept by tid and version (table _TEMPLATE_).
 */
public class DaoTemplate {
    private static final String TABLE = "_TEMPLATE_";
    /**
     * Set only by createTemplateTable and shared by every later call; it stays null until that
     * method has run.
     */
    private static SQLiteDatabase db;

    public static void createTemplateTable(SQLiteDatabase database) {
        db = database;
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tid TEXT, tversion TEXT,"
                + " code TEXT, version TEXT, source TEXT, componentHtml TEXT, data TEXT)");
    }

    public static synchronized void saveOrUpdate(Template template) {
        if (db == null || !db.isOpen() || template == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("tid", template.tid);
        cv.put("tversion", template.tversion);
        cv.put("code", template.code);
        cv.put("version", template.version);
        cv.put("source", template.source);
        cv.put("componentHtml", template.componentHtml);
        cv.put("data", template.data);
        String[] args = {String.valueOf(template.tid), String.valueOf(template.tversion)};
        // update returns the number of rows it changed, so zero means no row holds this pair yet
        // and the same values are inserted, with the new row id written back to template.id; after
        // a matching update template.id is left as it was.
        if (db.update(TABLE, cv, "tid = ? AND tversion = ?", args) == 0) {
            template.id = db.insert(TABLE, null, cv);
        }
    }

    public static Template findTemplate(String tid, String tversion) {
        if (db == null || !db.isOpen() || tid == null || tversion == null) {
            return null;
        }
        // The limit of "1" returns at most one row even if several rows share the pair.
        Cursor cursor = db.query(TABLE, null, "tid = ? AND tversion = ?", new String[]{tid, tversion}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Template t = new Template();
            t.id = cursor.getLong(cursor.getColumnIndex("_id"));
            // tid and tversion come from the arguments, because the where clause makes them equal
            // to the stored values.
            t.tid = tid;
            t.tversion = tversion;
            t.code = cursor.getString(cursor.getColumnIndex("code"));
            t.version = cursor.getString(cursor.getColumnIndex("version"));
            t.source = cursor.getString(cursor.getColumnIndex("source"));
            t.componentHtml = cursor.getString(cursor.getColumnIndex("componentHtml"));
            t.data = cursor.getString(cursor.getColumnIndex("data"));
            return t;
        } finally {
            cursor.close();
        }
    }
}
