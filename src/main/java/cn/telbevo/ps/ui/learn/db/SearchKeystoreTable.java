/*
 * Defines the SQLite table for saved search keywords: an autoincrement key, the keyword text, the
 * time it was saved and its type. The create statement is shared through getCreateSql. Upgrading
 * reruns a create-if-not-exists with the same schema and then calls the base class.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.telbevo.ps.db.Table;

import java.io.Serializable;

public class SearchKeystoreTable extends Table implements Serializable {
    public static final String T_NAME = "SEARCH_KEYSTORE_DB";

    /**
     * Same text as BaseColumns._ID, which the create statement uses as the key.
     */
    public static final String KEYWORDS_ID = "_id";
    public static final String KEYWORDS_NAME = "keywords_name";
    public static final String KEYWORDS_TYPE = "keywords_type";
    /**
     * Declared varchar; SearchKeywordsDbUtils stores the current epoch milliseconds here and sorts
     * on this column.
     */
    public static final String KEYWORDS_DATE = "keywords_date";
    public static final String CREATE_KEYWORDS_TABLE = "create table if not exists " + T_NAME + "(" + BaseColumns._ID + " integer primary key autoincrement, " +
            KEYWORDS_NAME + " varchar," +
            KEYWORDS_DATE + "  varchar," +
            KEYWORDS_TYPE + " integer);";

    public SearchKeystoreTable(Context context) {
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[] {
                KEYWORDS_ID,
                KEYWORDS_NAME,
                KEYWORDS_DATE,
                KEYWORDS_TYPE};
    }

    @Override
    public String getCreateSql() {
        return CREATE_KEYWORDS_TABLE;
    }
    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Repeats CREATE_KEYWORDS_TABLE, so an existing table is left unchanged.
        String sqlString = "create table if not exists " + T_NAME + "(" + BaseColumns._ID + " integer primary key autoincrement, " +
                KEYWORDS_NAME + " varchar," +
                KEYWORDS_DATE + "  varchar," +
                KEYWORDS_TYPE + " integer);";
        db.execSQL(sqlString);

        super.upgradeTable(db);
    }
}
