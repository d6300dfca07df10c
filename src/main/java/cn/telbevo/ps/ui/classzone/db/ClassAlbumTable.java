/*
 * Describes the class album table to the shared Table base: its name, its creation SQL and its
 * column list. Its upgrade step creates the table if it is missing and then hands over to the base
 * upgrade.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

public class ClassAlbumTable extends Table {
    public static final String _ID = "_id";
    public static final String Q_ID = "qId";
    public static final String Q_NAME = "qName";
    public static final String ALBUM_ID = "albumId";
    public static final String ALBUM_NAME = "albumName";
    public static final String CREATE_DATE = "createDate";
    public static final String NUM = "num";
    public static final String CREATOR_ID = "creatorId";
    public static final String DEF_FLAG = "defFlag";
    public static final String FILE_ID = "fileId";
    public static final String PIC_ID = "picId";

    public static String T_NAME = "CLASS_ALBUM_TABLE";
    /**
     * CREATOR_ID, FILE_ID and PIC_ID have integer affinity. Text that looks like an integer is
     * therefore stored as an integer, and getString returns it in decimal form.
     */
    private String CREATE_SQL = "create table IF NOT EXISTS " + T_NAME + "("
            + _ID + " integer primary key autoincrement, "
            + Q_ID + " text,"
            + Q_NAME + " text,"
            + ALBUM_ID + " text,"
            + ALBUM_NAME + " text,"
            + CREATE_DATE + " integer,"
            + NUM + " integer,"
            + CREATOR_ID + " integer,"
            + DEF_FLAG + " integer,"
            + FILE_ID + " integer,"
            + PIC_ID + " integer"
            + ")";

    /**
     * The context argument is not used, and the base constructor is called with no arguments.
     */
    public ClassAlbumTable(Context context) {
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
        // Follows the order of CREATE_SQL, so every column created there also appears here.
        return new String[]{
                _ID,
                Q_ID,
                Q_NAME,
                ALBUM_ID,
                ALBUM_NAME,
                CREATE_DATE,
                NUM,
                CREATOR_ID,
                DEF_FLAG,
                FILE_ID,
                PIC_ID
        };
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on an existing table. It only creates a missing table
        // and adds no columns to an old one.
        db.execSQL(CREATE_SQL);
        super.upgradeTable(db);
    }
}
