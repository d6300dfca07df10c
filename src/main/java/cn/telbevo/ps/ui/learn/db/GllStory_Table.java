/*
 * Describes the SQLite table that stores story records: its name, column names, create statement
 * and the column list for queries, all supplied to the shared Table base class through overrides.
 * The create statement and the column array list the same nineteen columns in the same order. An
 * upgrade only creates the table when it is absent and then defers to the base class, so the
 * columns of an existing table are left unchanged.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import cn.telbevo.ps.db.Table;

public class GllStory_Table extends Table {
    /**
     * Not final, so the name returned by getTableName and used in both create statements can be
     * reassigned at run time.
     */
    public static String T_NAME = "GllStory_Table";

    /**
     * Same text as BaseColumns._ID, which the create statements use for the autoincrement key, so
     * it matches the key column when listed in getColumns.
     */
    public static final String _ID = "_id";
    /**
     * A text column kept apart from the local autoincrement key _ID.
     */
    public static final String ID = "id";
    public static final String IMG_URL = "imgUrl";
    public static final String NAME = "name";
    public static final String AUDIO_URL = "audiourl";
    public static final String TIME_LEN = "timeLen";
    public static final String IS_VIP = "isVvip";
    public static final String DIGEST = "digest";
    public static final String PSTART_AGE = "pstartAge";
    public static final String PEND_AGE = "pendAge";
    public static final String COMMENT_NUM = "commentnNum";
    public static final String HITS = "hits";
    public static final String PUB_DATE = "pubdate";
    public static final String AUDIO_BYTES = "audiobytes";
    public static final String ZAN_NUM = "zannum";
    public static final String TIME = "time";
    public static final String COLLECTED = "collected";
    public static final String IS_TINING = "is_Tining";
    public static final String DOWNLOAD = "download";
    /**
     * The context is not kept; this class holds no instance state.
     */
    public GllStory_Table(Context context) {
    }

    @Override
    public String getCreateSql() {
        // Every column except the key, IS_VIP and the last three is text, so values such as hits
        // and comment counts are stored and compared as strings.
        return "create table IF NOT EXISTS " + T_NAME + "(" + BaseColumns._ID + " integer primary key autoincrement, " +
                ID + " text," +
                IMG_URL + " text," +
                NAME + " text," +
                AUDIO_URL + " text," +
                TIME_LEN + " text," +
                IS_VIP + " integer," +
                DIGEST + " text," +
                PSTART_AGE + " text," +
                PEND_AGE + " text," +
                COMMENT_NUM + " text," +
                HITS + " text," +
                PUB_DATE + " text," +
                AUDIO_BYTES + " text," +
                ZAN_NUM + " text," +
                TIME + " text," +
                COLLECTED + " integer," +
                IS_TINING + " integer," +
                DOWNLOAD + " integer)";
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }
    @Override
    public String[] getColumns() {
        // Lists the same columns in the same order as the create statement.
        return new String[] {
                _ID,
                ID,
                IMG_URL,
                NAME,
                AUDIO_URL,
                TIME_LEN,
                IS_VIP,
                DIGEST,
                PSTART_AGE,
                PEND_AGE,
                COMMENT_NUM,
                HITS,
                PUB_DATE,
                AUDIO_BYTES,
                ZAN_NUM,
                TIME,
                COLLECTED,
                IS_TINING,
                DOWNLOAD};
    }
    /**
     * 升级数据表
     */
    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Same statement as getCreateSql; IF NOT EXISTS makes it do nothing when the table already
        // exists, so no columns are added or altered.
        String sqlString = "create table IF NOT EXISTS " + T_NAME + "(" + BaseColumns._ID + " integer primary key autoincrement, " +
                ID + " text," +
                IMG_URL + " text," +
                NAME + " text," +
                AUDIO_URL + " text," +
                TIME_LEN + " text," +
                IS_VIP + " integer," +
                DIGEST + " text," +
                PSTART_AGE + " text," +
                PEND_AGE + " text," +
                COMMENT_NUM + " text," +
                HITS + " text," +
                PUB_DATE + " text," +
                AUDIO_BYTES + " text," +
                ZAN_NUM + " text," +
                TIME + " text," +
                COLLECTED + " integer," +
                IS_TINING + " integer," +
                DOWNLOAD + " integer)";
        db.execSQL(sqlString);

        // Runs only after the table is ensured to exist, so the base class step can rely on it
        // being there.
        super.upgradeTable(db);
    }
}
