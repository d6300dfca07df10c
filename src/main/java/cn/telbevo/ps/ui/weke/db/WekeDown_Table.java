/*
 * Reuses Weke_Table's columns, create SQL and upgrade step under its own table name, because those
 * statements are built from getTableName().
 */
package cn.telbevo.ps.ui.weke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

// 专辑微课下载表
public class WekeDown_Table extends Weke_Table {

    public static String T_NAME = "WekeDown_Table";

    public WekeDown_Table(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        super.upgradeTable(db);
    }
}
