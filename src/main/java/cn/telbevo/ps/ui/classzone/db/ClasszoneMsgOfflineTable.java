/*
 * Defines, for the shared Table base, the table that holds messages keyed by tempId along with
 * their send-state and progress columns. It supplies the table name, the creation SQL, the column
 * list, and an upgrade step that creates the table when it is absent.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

public class ClasszoneMsgOfflineTable extends Table {
    public static final String _ID = "_id";
    public static final String Q_ID = "qId";
    /**
     * TEMP_ID is the key that ties a message row to its files in FileOfflineDbUtil. The schema
     * does not make it unique, so inserting the same tempId twice adds a second row.
     */
    public static final String TEMP_ID = "tempId";
    public static final String PERSON_NAME = "personName";
    public static final String MSG_TYPE = "msgType";
    public static final String AVATAR_ID = "avatarId";
    public static final String CREATOR_ID = "creatorId";
    public static final String CONTENT = "content";
    public static final String CREATE_DATE = "createdate";
    public static final String COMMENT_FLAG = "commentFlag";
    public static final String MSG_FLAG = "msgFlag";
    public static String QIDS_JSON = "qidsJson";
    public static String SENDS_TATE = "sendstate";
    public static String PROGRESS = "progress";

    public static String T_NAME = "CLASSZONE_MSG_OFFLINE";
    /**
     * Column order here differs from the declaration order above. Readers look columns up by name,
     * so only getColumns needs to follow this order, and it does.
     */
    private String CREATE_SQL = "create table IF NOT EXISTS " + T_NAME + "("
            + _ID + " integer primary key autoincrement, "
            + Q_ID + " text,"
            + TEMP_ID + " text,"
            + PERSON_NAME + " text,"
            + MSG_TYPE + " text,"
            + AVATAR_ID + " text,"
            + COMMENT_FLAG + " integer,"
            + MSG_FLAG + " integer,"
            + CREATOR_ID + " text,"
            + CONTENT + " text,"
            + QIDS_JSON + " text,"
            + SENDS_TATE + " integer,"
            + PROGRESS + " integer,"
            + CREATE_DATE + " integer)";

    /**
     * The context is not used, and the base constructor takes no arguments.
     */
    public ClasszoneMsgOfflineTable(Context context) {
        super();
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
        return new String[]{
                _ID,
                Q_ID,
                TEMP_ID,
                PERSON_NAME,
                MSG_TYPE,
                AVATAR_ID,
                COMMENT_FLAG,
                MSG_FLAG,
                CREATOR_ID,
                CONTENT,
                QIDS_JSON,
                SENDS_TATE,
                PROGRESS,
                CREATE_DATE
        };
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Running the create statement with IF NOT EXISTS on every upgrade adds the table to a
        // database that lacks it and leaves existing rows alone. It adds no columns to an existing
        // table.
        db.execSQL(CREATE_SQL);
        super.upgradeTable(db);
    }
}
