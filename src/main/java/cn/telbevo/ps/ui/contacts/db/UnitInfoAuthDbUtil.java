/*
 * Stores Child records in the UNIT_INFO_AUTH table and reads them back. insertAll replaces the
 * whole table with a new list inside a transaction. The query methods turn cursor rows into Child
 * objects through mappingToUnit, which mirrors unitToCV column for column. Each call builds its
 * own UnitInfoAuthTable on the application context, so the singleton holds no database state.
 */
package cn.telbevo.ps.ui.contacts.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.ui.child.bean.Child;

import java.util.ArrayList;
import java.util.List;

public class UnitInfoAuthDbUtil {
    private static UnitInfoAuthDbUtil instance = null;

    public static UnitInfoAuthDbUtil getInstance() {
        if (instance == null) {
            instance = new UnitInfoAuthDbUtil();
        }
        return instance;
    }

    /**
     * Returns true only if every insert ran without an exception; an empty list still clears the
     * table and returns true.
     */
    public boolean insertAll(List<Child> datas) {
        boolean isok = false;
        UnitInfoAuthTable table = new UnitInfoAuthTable(BaseApplication.getInstance());
        table.deleteAll(table.getTableName());
        SQLiteDatabase db = table.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            for (Child unit : datas) {
                table.insert(unitToCV(unit));
            }
            // Marking success before endTransaction is what makes endTransaction commit; an
            // exception skips this line, so the batch on this database is rolled back.
            db.setTransactionSuccessful();
            isok = true;
        } catch (Exception e) {
            e.printStackTrace();
            isok = false;
        } finally {
            db.endTransaction();
        }
        return isok;
    }

    public List<Child> queryAllUnitChild() {
        List<Child> datas = new ArrayList<>();
        UnitInfoAuthTable table = new UnitInfoAuthTable(BaseApplication.getInstance());
        // A null cursor, or one with no rows, yields an empty list, never null.
        Cursor c = table.Query();
        if (c != null) {
            while (c.moveToNext()) {
                datas.add(mappingToUnit(c));
            }
        }
        return datas;
    }

    public Child queryUnitChildByQid(String qId) {
        Child data = null;
        UnitInfoAuthTable table = new UnitInfoAuthTable(BaseApplication.getInstance());
        // Only the first matching row is mapped; returns null when no row matches.
        Cursor c = table.QueryBy(UnitInfoAuthTable.Q_ID, qId);
        if (c != null && c.moveToNext()) {
            data = mappingToUnit(c);
        }
        return data;
    }

    public Child queryChildByStuId(String stuId) {
        Child data = null;
        UnitInfoAuthTable table = new UnitInfoAuthTable(BaseApplication.getInstance());
        // Same lookup as queryUnitChildByQid, matched on the student id column instead.
        Cursor c = table.QueryBy(UnitInfoAuthTable.STU_ID, stuId);
        if (c != null && c.moveToNext()) {
            data = mappingToUnit(c);
        }
        return data;
    }

    /**
     * commentFlag is written only here: unitToCV never sets it and mappingToUnit never reads it
     * back, so rows inserted by insertAll have no value in that column.
     */
    public void updateCommentflagByQid(String qId, int commentFlag) {
        UnitInfoAuthTable table = new UnitInfoAuthTable(BaseApplication.getInstance());
        table.updateBy(UnitInfoAuthTable.COMMENT_FLAG, commentFlag, UnitInfoAuthTable.Q_ID, qId);
    }

    private ContentValues unitToCV(Child unit) {
        ContentValues cv = new ContentValues();
        cv.put(UnitInfoAuthTable.Q_ID, unit.getqId());
        cv.put(UnitInfoAuthTable.ORG_ID, unit.getOrgId());
        cv.put(UnitInfoAuthTable.ORG_NAME, unit.getOrgName());
        cv.put(UnitInfoAuthTable.UNIT_ID, unit.getUnitId());
        cv.put(UnitInfoAuthTable.UNIT_NAME, unit.getUnitName());
        cv.put(UnitInfoAuthTable.MSG_POWER, unit.getMsgPower());
        cv.put(UnitInfoAuthTable.STU_ID, unit.getStuId());
        cv.put(UnitInfoAuthTable.STU_NAME, unit.getStuName());
        cv.put(UnitInfoAuthTable.SMS_FLAG, unit.getSmsFlag());
        // The avatar is stored in the COVER_PIC_ID column, and mappingToUnit reads it back from
        // there.
        cv.put(UnitInfoAuthTable.COVER_PIC_ID, unit.getAvatar());
        cv.put(UnitInfoAuthTable.BIZ_PRICE, unit.getBizPrice());
        return cv;
    }

    /**
     * Every column read here must be in the cursor; getColumnIndex gives -1 for a missing column
     * and the read then fails.
     */
    private Child mappingToUnit(Cursor c) {
        Child unit = new Child();
        unit.setqId(c.getString(c.getColumnIndex(UnitInfoAuthTable.Q_ID)));
        unit.setOrgId(c.getString(c.getColumnIndex(UnitInfoAuthTable.ORG_ID)));
        unit.setOrgName(c.getString(c.getColumnIndex(UnitInfoAuthTable.ORG_NAME)));
        unit.setUnitId(c.getString(c.getColumnIndex(UnitInfoAuthTable.UNIT_ID)));
        unit.setUnitName(c.getString(c.getColumnIndex(UnitInfoAuthTable.UNIT_NAME)));
        unit.setMsgPower(c.getInt(c.getColumnIndex(UnitInfoAuthTable.MSG_POWER)));
        unit.setStuId(c.getString(c.getColumnIndex(UnitInfoAuthTable.STU_ID)));
        unit.setStuName(c.getString(c.getColumnIndex(UnitInfoAuthTable.STU_NAME)));
        unit.setSmsFlag(c.getInt(c.getColumnIndex(UnitInfoAuthTable.SMS_FLAG)));
        unit.setAvatar(c.getString(c.getColumnIndex(UnitInfoAuthTable.COVER_PIC_ID)));
        unit.setBizPrice(c.getString(c.getColumnIndex(UnitInfoAuthTable.BIZ_PRICE)));
        return unit;
    }
}
