/*
 * Describes the FILE_OFFLINE SQLite table that holds files waiting to be sent: its name, column
 * names, create statement and column list, handed to the Table base class through the overridden
 * getters. FileOfflineDbUtil uses the same column constants to build and read rows.
 */
package cn.telbevo.ps.file.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

/** 后台通知消息离线消息,待发送文件 */

public class FileOfflineTable extends Table {

    public static String T_NAME = "FILE_OFFLINE";
    public static final String _ID = "_id";
    public static final String FILE_ID = "fileId";
    public static final String Q_ID = "qId";
    public static final String FILE_NAME = "fileName";
    public static final String FILE_SIZE = "fileSize";
    public static final String FILE_PARAM = "fileParam";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_TYPE = "fileType";
    public static final String MSG_ID = "msgId";
    public static final String MSG_TYPE = "msgType";
    public static final String UPLOAD_STATE = "state";
    public static final String PROGRESS = "progress";
    public static final String ALBUM_ID = "albumId";
    /**
     * IF NOT EXISTS makes this statement harmless to run again, which upgradeTable relies on.
     */
    private String CREATE_SQL = "create table IF NOT EXISTS " + T_NAME
            + "(_id integer primary key autoincrement, " +
            "qId text," +
            "albumId text," +
            "msgId text," +
            "fileId text," +
            "fileName text," +
            "fileType integer," +
            "fileSize integer," +
            "filePath text," +
            "fileParam text," +
            "msgType integer," +
            "state integer," +
            "progress integer)";

    /**
     * The context argument is not used.
     */
    public FileOfflineTable(Context context) {

    }

    @Override
    public String getCreateSql() {
        return CREATE_SQL;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Lists the same columns as CREATE_SQL in the same order; adding a column means changing
        // CREATE_SQL, this array and both converters in FileOfflineDbUtil.
        return new String[]{_ID, Q_ID, ALBUM_ID, MSG_ID, FILE_ID, FILE_NAME, FILE_TYPE, FILE_SIZE, FILE_PATH, FILE_PARAM, MSG_TYPE, UPLOAD_STATE, PROGRESS};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creates the table first if it is missing, so the base upgrade step always runs against
        // an existing table.
        db.execSQL(CREATE_SQL);
        super.upgradeTable(db);
    }
}
