/*
 * Describes the UNIT_INFO_AUTH SQLite table for the base Table class: its name, column names,
 * create statement and column list. On upgrade it creates the table if it is absent. It then adds
 * the bizPrice column to a table that lacks it before the base upgrade runs. The constructor
 * ignores its context.
 */
package cn.telbevo.ps.ui.contacts.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

public class UnitInfoAuthTable extends Table {
    public static String T_NAME = "UNIT_INFO_AUTH";
    public static final String _ID = "_id";
    public static final String STU_ID = "stuId";
    public static final String STU_NAME = "stuName";
    public static final String UNIT_ID = "unitId";
    public static final String UNIT_NAME = "unitName";
    public static final String MSG_POWER = "msgPower";
    public static final String Q_ID = "qId";
    public static final String ORG_ID = "orgId";
    public static final String ORG_NAME = "orgName";
    public static final String SMS_FLAG = "smsFlag";
    public static final String COMMENT_FLAG = "commentFlag";
    public static final String COVER_PIC_ID = "coverPicId";
    public static final String BIZ_PRICE = "bizPrice";

    public UnitInfoAuthTable(Context context) {
    }

    /**
     * getColumns lists the same columns in the same order as this statement.
     */
    private String sql = "create table IF NOT EXISTS " + T_NAME +
            "(" + _ID + " integer primary key autoincrement, " +
            Q_ID + " text," +
            ORG_ID + " text," +
            ORG_NAME + " text," +
            UNIT_ID + " text," +
            UNIT_NAME + " text," +
            COMMENT_FLAG + " integer," +
            STU_ID + " text," +
            STU_NAME + " text," +
            MSG_POWER + " integer," +
            SMS_FLAG + " integer," +
            COVER_PIC_ID + " text," +
            BIZ_PRICE + " text)";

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
        String cloumn[] = {_ID, Q_ID, ORG_ID, ORG_NAME, UNIT_ID, UNIT_NAME, COMMENT_FLAG,STU_ID, STU_NAME, MSG_POWER, SMS_FLAG, COVER_PIC_ID,BIZ_PRICE};
        return cloumn;
    }

    @Override
    public void upgradeTable(SQLiteDatabase newDB) {
        // IF NOT EXISTS makes this a no-op when the table already exists, so existing rows are
        // kept.
        newDB.execSQL(sql);
        //判断BIZ_PRICE是否存在如果不存在就自动添加新列
        Cursor c = newDB.query(getTableName(), null, null, null, null, null, null);
        int index = c.getColumnIndex(BIZ_PRICE);
        if (index < 0) {
            newDB.execSQL("ALTER TABLE " + T_NAME + " ADD COLUMN " + BIZ_PRICE + " text ");
        }
        c.close();
        super.upgradeTable(newDB);
    }
}
