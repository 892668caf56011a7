/*
 * Opens the app's database through DbUtils. In the core app process it configures a named,
 * versioned and keyed database; in any other process it configures a dummy instance. Callers reach
 * it through db() and release it with close().
 */
package jd.cdyjy.jimcore.core.dblib;

import android.content.Context;
import android.os.Process;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.DbUtils;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public final class DbCenter {

	private static final String TAG = DbCenter.class.getSimpleName();

	Context context;
	DbUtils db;

	/**
	 * 
	 * 返回数据库实例
	 * 
	 * @return
	 */
	public DbUtils db() {
		return db;
	}

	public void close() {
		db.close();
	}

	public DbCenter(Context context) {

		LogUtils.d(TAG, "constructor # pid=" + Process.myPid() + "  #  threadid="
				+ Thread.currentThread().getId() + "  #  RunCoreApp=" + App.RunCoreApp);

		this.context = context;

		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);

		if (App.RunCoreApp) {
			// CP_MODE is a static on DbUtils, so this setting holds for the whole process. The
			// dummy branch leaves it unchanged.
			DbUtils.CP_MODE = false;
			LogUtils.d(TAG, "create the database instance");
			config.setDbName(DbHelper.NAME);
			config.setDbVersion(20170818);
			config.setDbKey(CoreCommonUtils.getKey());
			// The listener is empty, so a change of version runs no upgrade steps here.
			config.setDbUpgradeListener(new DbUtils.DbUpgradeListener() {

				@Override
				public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				}
			});

			db = DbUtils.create(config);
			db.configDebug(false);
		} else {
			LogUtils.d(TAG, "create the database dummy mode");
			config.setDummy(true);
			db = DbUtils.create(config);
			db.configDebug(false);
		}
	}
}
