/*
 * Creates and upgrades the per-user SQLite schema by delegating to Table objects. SQLiteOpenHelper
 * calls onCreate when the database file is new and onUpgrade when its stored version is below the
 * one passed in. Both methods build the same eleven tables in the same order, and each table
 * supplies its own DDL or migration, so a new table has to be added to both lists.
 */
package cn.telbevo.ps.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.telbevo.ps.file.db.FileOfflineTable;
import cn.telbevo.ps.push.NewMsgMarkTable;
import cn.telbevo.ps.ui.classzone.db.ClassAlbumTable;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgOfflineTable;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgTable;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthTable;
import cn.telbevo.ps.ui.learn.db.SearchKeystoreTable;
import cn.telbevo.ps.ui.learn.db.StoryDown_Table;
import cn.telbevo.ps.ui.learn.db.Story_Table;
import cn.telbevo.ps.ui.weke.db.WekeDown_Table;
import cn.telbevo.ps.ui.weke.db.Weke_Table;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {

	/**
	 * This list is static, so it is shared by every DbHelper instance; only onCreate adds to it.
	 */
	public static List<Table> tables = new ArrayList<Table>();
	public List<Table> upgradeTables = new ArrayList<Table>();
	public Context ctx;

	public DbHelper(Context context, String name, int version) {
		super(context, name, null, version);
		ctx = context;
	}

	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		ctx = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		tables.add(new NewMsgMarkTable(ctx));
		tables.add(new UnitInfoAuthTable(ctx));
		tables.add(new ClasszoneMsgOfflineTable(ctx));
		tables.add(new ClasszoneMsgTable(ctx));
		tables.add(new FileOfflineTable(ctx));
		tables.add(new SearchKeystoreTable(ctx));
		tables.add(new Story_Table(ctx));
		tables.add(new StoryDown_Table(ctx));
		tables.add(new ClassAlbumTable(ctx));
		tables.add(new Weke_Table(ctx));
		tables.add(new WekeDown_Table(ctx));
		
		// SQLiteOpenHelper runs onCreate inside a transaction, so if any create statement throws,
		// nothing is kept and creation is retried on the next open.
		for (Table table : tables) {
			db.execSQL(table.getCreateSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		upgradeTables.add(new NewMsgMarkTable(ctx));
		upgradeTables.add(new UnitInfoAuthTable(ctx));
		upgradeTables.add(new ClasszoneMsgOfflineTable(ctx));
		upgradeTables.add(new ClasszoneMsgTable(ctx));
		upgradeTables.add(new FileOfflineTable(ctx));
		upgradeTables.add(new SearchKeystoreTable(ctx));
		upgradeTables.add(new Story_Table(ctx));
		upgradeTables.add(new StoryDown_Table(ctx));
		upgradeTables.add(new ClassAlbumTable(ctx));
		upgradeTables.add(new Weke_Table(ctx));
		upgradeTables.add(new WekeDown_Table(ctx));
		// The base Table.upgradeTable is empty, so only tables that override it change anything.
		// Each table receives only the database, not the old or new version numbers.
		for (Table table : upgradeTables) {
			table.upgradeTable(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The SQLiteOpenHelper default throws SQLiteException, so opening a file with a newer
		// version than the app's fails.
		super.onDowngrade(db, oldVersion, newVersion);
	}

}
