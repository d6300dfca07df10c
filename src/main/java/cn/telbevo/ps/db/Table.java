/*
 * Base class for one table in the current user's SQLite database. Subclasses give the create
 * statement, table name and column list, and this class builds queries, inserts, updates, deletes
 * and drops on top of them. Every operation looks up the database again through
 * DbUtils.getUserDbHelper, so it follows whichever login is stored at call time. Query methods
 * return a live Cursor that the caller must close. Update methods that check their arguments
 * return -1 for a null one, 0 when no helper or database is available, and otherwise the number of
 * changed rows.
 */
package cn.telbevo.ps.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;

import java.util.List;

public abstract class Table {

	/**
	 * Set by whichever operation last opened the database; each call replaces it.
	 */
	protected SQLiteDatabase mdb;
	// 数据表结构的sql
	abstract public String getCreateSql();

	// 数据表名
	abstract public String getTableName();

	// 获取表的列
	abstract public String[] getColumns();
	/**
	 * DbHelper.onUpgrade calls this for every registered table. The default makes no schema
	 * change, so a subclass overrides it to migrate.
	 */
	public void upgradeTable(SQLiteDatabase db) {

	};

	protected Context ctx = BaseApplication.getInstance();

	/**
	 * Resolves the helper for the stored login on every call, so a kept reference can point at a
	 * previous user's file after the login changes.
	 */
	public DbHelper getDbHelper() {
		DbHelper heler = DbUtils.getUserDbHelper(ctx);
		return heler;
	}

	/**
	 * Returns all rows with the getColumns projection, in no particular order.
	 */
	public Cursor Query() {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();
		if (mdb == null) {
			return null;
		}
		return mdb.query(getTableName(), getColumns(), null, null, null, null,
				null);
	}
	
	public Cursor QueryOrderBy(String orderBy) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();
		if (mdb == null) {
			return null;
		}
		return mdb.query(getTableName(), getColumns(), null, null, null, null,
				orderBy);
	}

	/**
	 * The value is bound as an argument while key is pasted into the clause, so key must be a
	 * column name. For example, QueryBy("id", "7") runs id=? with args {"7"}. A null value returns
	 * null before any database is opened.
	 */
	public Cursor QueryBy(String key, String value) {
		closeDb();
		if (value == null) {
			return null;
		}
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();
		if (mdb == null) {
			return null;
		}
		return mdb
				.query(getTableName(), getColumns(), key + "=?",
						new String[] { value }, null, null, null);
	}

	/**
	 * Converts the number to its decimal text and delegates, so 7 behaves like "7".
	 */
	public Cursor QueryBy(String key, int value) {
		return QueryBy(key, String.valueOf(value));
	}

	public Cursor QueryBy(String key, String value, String orderBy) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();
		if (mdb == null) {
			return null;
		}
		return mdb.query(getTableName(), getColumns(), key + "=?",
				new String[] { value }, null, null, orderBy);
	}

	/**
	 * Joins both conditions with AND: ("a","1","b","2",null) yields a=? and b=? with args
	 * {"1","2"} and no ordering.
	 */
	public Cursor QueryBy(String key1, String value1, String key2,
			String value2, String orderBy) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		mdb = helper.getReadableDatabase();
		if (mdb == null) {
			return null;
		}
		return mdb.query(getTableName(), getColumns(), key1 + "=? and " + key2
				+ "=?", new String[] { value1, value2 }, null, null, orderBy);
	}

	/**
	 * Runs the text as given with no bound arguments, so any values must already be written into
	 * sql.
	 */
	public Cursor QueryBySQL(String sql) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return null;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db == null) {
			return null;
		}
		return db.rawQuery(sql, null);
	}

	/**
	 * Returns the number of deleted rows. 0 is also returned when no helper or database could be
	 * obtained.
	 */
	public int deleteBy(String key, String value) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.delete(getTableName(), key + "=?", new String[] { value });
		closeDb();
		return row;
	}
	
	public int deleteBy(String key1, String value1, String key2,
			String value2) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.delete(getTableName(), key1 + "=? and " + key2
				+ "=?", new String[] { value1, value2 });
		closeDb();
		return row;
	}
	
	/**
	 * Targets the named table instead of getTableName(), so one subclass can delete rows of
	 * another table in the same user database.
	 */
	public int deleteBy(String key, String value, String tableName) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.delete(tableName, key + "=?", new String[] { value });
		closeDb();
		return row;
	}

	public int deleteAll(String tableName) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.delete(tableName, null, null);
		closeDb();
		return row;
	}

	/**
	 * Sets one column to a text value on rows whose byColumn equals byColumnValue, and returns how
	 * many rows changed.
	 */
	public int updateBy(String column, String columnValue, String byColumn,
			String byColumnValue) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put(column, columnValue);
		int row = mdb.update(getTableName(), values, byColumn + "=?",
				new String[] { byColumnValue });
		closeDb();
		return row;
	}
	public int updateBy(ContentValues values, String byColumn1,
			String byColumnValue1, String byColumn2, String byColumnValue2) {
		// Any null argument returns -1 before the database is opened, which keeps it distinct from
		// 0, meaning no rows or no database.
		if (values == null) {
			return -1;
		}
		if (byColumn1 == null) {
			return -1;
		}
		if (byColumnValue1 == null) {
			return -1;
		}
		if (byColumn2 == null) {
			return -1;
		}
		if (byColumnValue2 == null) {
			return -1;
		}
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.update(getTableName(), values, byColumn1 + "=? and "
				+ byColumn2 + "=?", new String[] { byColumnValue1,
				byColumnValue2 });
		closeDb();
		return row;
	}
	
	public int updateBy(ContentValues values, String byColumn,
			String byColumnValue) {
		if (values == null) {
			return -1;
		}
		if (byColumn == null) {
			return -1;
		}
		if (byColumnValue == null) {
			return -1;
		}
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		int row = mdb.update(getTableName(), values, byColumn + "=?",
				new String[] { byColumnValue});
		closeDb();
		return row;
	}

	public int updateBy(String column, int columnValue, String byColumn,
			String byColumnValue) {
		if (column == null) {
			return -1;
		}
		if (byColumn == null) {
			return -1;
		}
		if (byColumnValue == null) {
			return -1;
		}
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put(column, columnValue);
		int row = mdb.update(getTableName(), values, byColumn + "=?",
				new String[] { byColumnValue });
		closeDb();
		return row;
	}

	/**
	 * With no where clause, every row of the table receives the value.
	 */
	public int update(String column, int columnValue) {
		if (column == null) {
			return -1;
		}
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return 0;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return 0;
		}
		ContentValues values = new ContentValues();
		values.put(column, columnValue);
		int row = mdb.update(getTableName(), values, null, null);
		return row;
	}


	public void insert(ContentValues values) {
		if (values == null) {
			return;
		}
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return;
		}
		mdb.insert(getTableName(), null, values);
		closeDb();
	}

	public void closeDb() {
	}

	public void drop() {
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return;
		}
		// The table name is formatted straight into the statement. If the table is already gone,
		// SQLite raises an error that the catch ignores, so a second drop just returns.
		String sql = String.format("drop table %s", getTableName());
		try {
			mdb.execSQL(sql);
		} catch (SQLException e) {
			return;
		}
	}

	/**
	 * Runs any non-query statement on the user's database. A SQLException is caught, and the call
	 * returns without reporting it.
	 */
	public void exec(String sql) {
		if (sql == null) {
			return;
		}
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return;
		}
		try {
			mdb.execSQL(sql);
		} catch (SQLException e) {
			return;
		}
	}

	public void muliteInsert(List<ContentValues> cvs) {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return;
		}
		// All rows go into one transaction and one commit. A row that insert rejects returns -1
		// without undoing the others.
		mdb.beginTransaction();
		for (ContentValues cv : cvs) {
			mdb.insert(getTableName(), null, cv);
		}
		mdb.setTransactionSuccessful();
		mdb.endTransaction();
		closeDb();
	}

	/**
	 * Unlike deleteAll, the target is always getTableName(), the delete runs as raw SQL, and no
	 * row count is returned.
	 */
	public void removeAll() {
		closeDb();
		DbHelper helper = DbUtils.getUserDbHelper(ctx);
		if (helper == null) {
			return;
		}
		mdb = helper.getWritableDatabase();
		if (mdb == null) {
			return;
		}
		String sql = "delete from " + getTableName();
		mdb.execSQL(sql);
		closeDb();
	}

}
