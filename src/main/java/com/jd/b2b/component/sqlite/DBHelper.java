/*
 * Opens the app's SQLite database file and, when the file is first created, builds one table of
 * page records. Each record has an auto-incremented id, a page id, an integer status and an
 * insert-time string.
 */
package com.jd.b2b.component.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "message.db";
    /**
     * The if-not-exists clause keeps this statement from failing when the table is already
     * present.
     */
    private static final String MESSAGE_TBL = " create table if not exists pvmessage (id integer primary key AUTOINCREMENT , pageid text,  status integer,  insertime text) ";
    private static final int VERSION = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // When PatchProxy reports the call as handled, the table is not created here.
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1776, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL(MESSAGE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }
}
