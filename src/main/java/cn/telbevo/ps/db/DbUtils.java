/*
 * Keeps one process-wide DbHelper whose database file is named after the stored login mobile. Its
 * version is the app's version code, so installing a build with a higher code triggers onUpgrade
 * on the next open.
 */
package cn.telbevo.ps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.priraren.framework.log.AppLogger;
import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.util.sp.SharePrefUtil;

public class DbUtils {
	public static DbHelper helper;
	/**
	 * Keeps the cached helper only while the last path segment of its file ends with username.
	 * Otherwise it builds a new helper for that name and caches it in place of the old one.
	 */
	private static DbHelper getDb(String username, int version) {
		if (null != helper) {
			SQLiteDatabase curDb = helper.getReadableDatabase();
			String path = curDb.getPath();
			String[] split = path.split("/");
			String string = split[split.length - 1];
			if (!string.endsWith(username)) {
				AppLogger.d("ybt数据库名字不一致，置空全局数据库");
				helper = null;
			}
		}
		if (null == helper) {
			helper = new DbHelper(BaseApplication.getInstance(), username, version);
		}
		return helper;
	}

	public static DbHelper getUserDbHelper(Context ctx) {
		String mobile = SharePrefUtil.getInstance().getLoginMobile();
		// Without a stored login, reads and writes go to a shared database named "default".
		if(TextUtils.isEmpty(mobile)){
			mobile = "default";
		}
		DbHelper db = getDb(mobile, AppUtils.getAppVersioCode());
		return db;
	}
	public static void insert(String tableName, ContentValues cv) {
		String mobile = SharePrefUtil.getInstance().getLoginMobile();
		// Only a null mobile is rejected here, and there is no "default" fallback as in
		// getUserDbHelper.
		if(mobile == null){
			return;
		}
		DbHelper dbHelper = getDb(mobile, AppUtils.getAppVersioCode());
		if(dbHelper == null){
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db == null) {
			return;
		}
		db.insert(tableName, null, cv);
	}
}
