/*
 * Defines the schema used by the listening/download table and, through subclassing, by the
 * download queue table: column name constants, the create statement, the column list and an
 * upgrade step. getCreateSql and upgradeTable both build their statements from getTableName(), so
 * a subclass that overrides it gets an identical table under its own name.
 */
package cn.telbevo.ps.ui.weke.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

// 听一听微课表
public class Weke_Table extends Table {

    /**
     * Both WekeDbUtil and WekeDownDbUtil use these column constants, so renaming a column here
     * changes the SQL for both tables.
     */
    public static String T_NAME = "Weke_Table";
    public static final String _ID = "_id";
    public static final String SPECIAL_ID = "specialId";
    public static final String NAME = "name";
    public static final String IMG_URL = "imgurl";
    public static final String TOTAL_NUM = "totalNum";//专辑微课总微课数量
    public static final String COURSE_ID = "courseId";
    public static final String FILE_PATH = "filePath";
    public static final String FILE_TYPE = "fileType";
    public static final String FILE_SIZE = "fileSize";
    public static final String TIME_LEN = "timeLen";
    public static final String TIME_LENGTH = "length";//微课时长
    public static final String COURSE_NAME = "courseName";
    public static final String COURSE_IMG_URL = "course_imgurl";
    /**
     * Holds the millisecond value written by WekeDbUtil's install methods, which it orders
     * listening courses by.
     */
    public static final String TIME = "time";
    /**
     * 1 when the course is in the listening list, 0 otherwise.
     */
    public static final String IS_TINING = "is_Tining";
    public static final String DOWNLOAD = "download";//是否下载，0未下载，1已下载，2下载中
    public static final String PROGRESS = "progress";

    public Weke_Table(Context context) {
    }

    @Override
    public String getCreateSql() {
        // IF NOT EXISTS lets this statement run against a database that already has the table
        // without failing.
        return "create table IF NOT EXISTS " + getTableName() + "(" + _ID + " integer primary key autoincrement, "
                + SPECIAL_ID + " text,"
                + NAME + " text,"
                + IMG_URL + " text,"
                + TOTAL_NUM + " text,"
                + COURSE_ID + " text,"
                + FILE_PATH + " text,"
                + FILE_TYPE + " integer,"
                + FILE_SIZE + " integer,"
                + TIME_LEN + " text,"
                + TIME_LENGTH + " integer,"
                + COURSE_NAME + " text,"
                + COURSE_IMG_URL + " text,"
                + TIME + " text,"
                + IS_TINING + " integer,"
                + DOWNLOAD + " integer,"
                + PROGRESS + " integer"
                + ")";
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{_ID, SPECIAL_ID, NAME, IMG_URL, TOTAL_NUM, COURSE_ID, FILE_PATH,
                FILE_TYPE, FILE_SIZE, TIME_LEN, TIME_LENGTH, COURSE_NAME, COURSE_IMG_URL,
                TIME, IS_TINING, DOWNLOAD, PROGRESS};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creates the table when the database lacks it, then delegates to the base upgrade; it
        // does not add columns to a table that already exists.
        db.execSQL("create table IF NOT EXISTS " + getTableName() + "(" + _ID + " integer primary key autoincrement, "
                + SPECIAL_ID + " text,"
                + NAME + " text,"
                + IMG_URL + " text,"
                + TOTAL_NUM + " text,"
                + COURSE_ID + " text,"
                + FILE_PATH + " text,"
                + FILE_TYPE + " integer,"
                + FILE_SIZE + " integer,"
                + TIME_LEN + " text,"
                + TIME_LENGTH + " integer,"
                + COURSE_NAME + " text,"
                + COURSE_IMG_URL + " text,"
                + TIME + " text,"
                + IS_TINING + " integer,"
                + DOWNLOAD + " integer,"
                + PROGRESS + " integer"
                + ")");
        super.upgradeTable(db);
    }
}
