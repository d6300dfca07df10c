/*
 * Defines the class zone message table for the shared Table base and, on upgrade, brings an
 * existing table up to the current column set. upgradeTable first makes sure the table exists. It
 * then opens a query only to see which columns the live table has, and adds each of the five later
 * columns with ALTER TABLE when getColumnIndex reports it missing. ClasszoneMsgDbUtil reads every
 * column by name, so these columns must exist before any read.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

public class ClasszoneMsgTable extends Table {
    public static final String _ID = "_id";
    public static final String Q_ID = "qId";
    public static final String MSG_ID = "msgId";
    public static final String PERSON_NAME = "personName";
    public static final String MSG_TYPE = "msgType";
    public static final String AVATAR_ID = "avatarId";
    public static final String IS_CLASS_TEACHER = "isClassTeacher";
    public static final String CREATOR_ID = "creatorId";
    public static final String CONTENT = "content";
    public static final String CREATE_DATE = "createdate";
    public static final String COMMENT_FLAG = "commentFlag";
    public static final String ZAN_JSON = "zanJson";
    public static final String REPLIE_JSON = "replieJson";
    public static final String FILE_JSON = "fileJson";
    public static final String TYPE = "type";
    public static final String USER_TYPE = "userType";
    public static final String NOTE = "note";
    public static final String TITLE = "title";
    public static final String DATA_ID = "dataId";

    public static String T_NAME = "CLASSZONE_MSG";
    /**
     * Holds the full current schema, so a newly created table already has TYPE through DATA_ID and
     * the ALTER steps in upgradeTable find nothing to add.
     */
    private String sql = "create table IF NOT EXISTS " + T_NAME + "("
            + _ID + " integer primary key autoincrement, "
            + Q_ID + " text,"
            + MSG_ID + " text,"
            + PERSON_NAME + " text,"
            + MSG_TYPE + " text,"
            + AVATAR_ID + " text,"
            + IS_CLASS_TEACHER + " integer,"
            + CREATOR_ID + " text,"
            + CONTENT + " text,"
            + CREATE_DATE + " integer,"
            + COMMENT_FLAG + " integer,"
            + REPLIE_JSON + " text,"
            + ZAN_JSON + " text,"
            + FILE_JSON + " text, "
            + TYPE + " integer, "
            + USER_TYPE + " integer, "
            + NOTE + " text, "
            + TITLE + " text, "
            + DATA_ID + " text"
            + ")";

    /**
     * The context argument is ignored.
     */
    public ClasszoneMsgTable(Context context) {
        super();
    }

    @Override
    public String getCreateSql() {
        return sql;
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Follows the order of the create statement. Every name here must also exist in the live
        // table, which upgradeTable ensures for the columns added later.
        return new String[]{
                _ID,
                Q_ID,
                MSG_ID,
                PERSON_NAME,
                MSG_TYPE,
                AVATAR_ID,
                IS_CLASS_TEACHER,
                CREATOR_ID,
                CONTENT,
                CREATE_DATE,
                COMMENT_FLAG,
                REPLIE_JSON,
                ZAN_JSON,
                FILE_JSON,
                TYPE,
                USER_TYPE,
                NOTE,
                TITLE,
                DATA_ID
        };
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Runs first so the query below has a table to inspect. On an existing table it does
        // nothing.
        db.execSQL(sql);
        // The cursor is used only for its column names, which are available even when the table
        // has no rows.
        Cursor c = db.query(getTableName(), null, null, null, null, null, null);
        // getColumnIndex returns -1 for an absent column. A table with only the first fourteen
        // columns gets all five ALTER statements, and one that already has TYPE and USER_TYPE gets
        // three.
        if(c.getColumnIndex(TYPE)<0){
            // Existing rows hold NULL in a newly added column.
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + TYPE + " integer ");
        }

        if(c.getColumnIndex(USER_TYPE)<0){
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + USER_TYPE + " integer ");
        }
        if(c.getColumnIndex(NOTE)<0){
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + NOTE + " text ");
        }

        if(c.getColumnIndex(TITLE)<0){
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + TITLE + " text ");
        }
        if(c.getColumnIndex(DATA_ID)<0){
            db.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + DATA_ID + " text ");
        }
        // Closes the inspection cursor before the base upgrade step runs, so it is not left open.
        c.close();
        super.upgradeTable(db);
    }
}
