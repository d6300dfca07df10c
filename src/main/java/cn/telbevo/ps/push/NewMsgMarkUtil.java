package cn.telbevo.ps.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

/**
 * 新消息，辅助存取方法
 * Notes：当方法执行完毕后，要手动的关闭数据库
 */
public class NewMsgMarkUtil {

    /**
     * 动作：插入消息
     */
    public static void installMsg(Context context, String msgId, int msgType,
                                   String title, String content) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NewMsgMarkTable.MSG_ID, msgId);
        contentValues.put(NewMsgMarkTable.MSG_TYPE, msgType);
        contentValues.put(NewMsgMarkTable.MSG_LEVEL, msgType);
        contentValues.put(NewMsgMarkTable.MSG_TITLE, title);
        contentValues.put(NewMsgMarkTable.MSG_CONTENT, content);
        contentValues.put(NewMsgMarkTable.CREATE_DATE, System.currentTimeMillis());
        contentValues.put(NewMsgMarkTable.IS_NEW, 1);

        NewMsgMarkTable table = new NewMsgMarkTable(context);
        table.insert(contentValues);
        table.closeDb();
    }

    /**
     * 动作：按类型删除消息
     */
    public static void deleteMsgByType(Context context, int type) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);
        table.deleteBy(NewMsgMarkTable.MSG_TYPE, String.valueOf(type));
        table.closeDb();
    }

    /**
     * 动作：按数据库ID删除消息
     */
    public static void deleteMsgByDbid(Context context, int dbId) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);
        table.deleteBy(NewMsgMarkTable.ID, String.valueOf(dbId));
        table.closeDb();
    }

    /**
     * 查询：目前最高优先级的消息
     */
    public static NewMsgMark selectSingleMsg(Context context) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);
        NewMsgMark newMsgMark = null;

        String SQL = "select * from " + NewMsgMarkTable.T_NAME +
                " WHERE " + NewMsgMarkTable.IS_NEW + " >0 " +
                " order by " + NewMsgMarkTable.MSG_LEVEL;

        Cursor cursor = table.QueryBySQL(SQL);
        if (cursor != null && cursor.moveToNext()) {
            newMsgMark = mappingToMsg(cursor);
            cursor.close();
        }
        return newMsgMark;
    }

    /**
     * 查询：指定消息类型的未读数量
     */
    public static int selectMsgSumByMsgType(Context context, int msgType) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);

        String SQL = "SELECT count(*) num FROM " + NewMsgMarkTable.T_NAME + " WHERE "
                + NewMsgMarkTable.MSG_TYPE + "=" + msgType + " AND "
                + NewMsgMarkTable.IS_NEW + " >0";

        int num = 0;
        Cursor cursor = table.QueryBySQL(SQL);
        if (cursor != null && cursor.moveToNext()) {
            num = cursor.getInt(cursor.getColumnIndex("num"));
            cursor.close();
        }
        return num;
    }

    /**
     * 查询：指定消息ID 是否已读
     */
    public static int selectMsgSumByMsgId(Context context, String msgid) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);

        String SQL = "SELECT count(*) num FROM " + NewMsgMarkTable.T_NAME + " WHERE "
                + NewMsgMarkTable.MSG_ID + "="
                + (msgid == null ? "null" : DatabaseUtils.sqlEscapeString(msgid)) + " AND "
                + NewMsgMarkTable.IS_NEW + " >0";

        int num = 0;
        Cursor cursor = table.QueryBySQL(SQL);
        if (cursor != null && cursor.moveToNext()) {
            num = cursor.getInt(cursor.getColumnIndex("num"));
            cursor.close();
        }
        return num;
    }

    /**
     * 更新消息状态：按类型置为已读（isNew=0）
     */
    public static void updateNewMsgMark(Context context, int msgType) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);
        table.updateBy(NewMsgMarkTable.IS_NEW, "0",
                NewMsgMarkTable.MSG_TYPE, String.valueOf(msgType));
        table.closeDb();
    }

    /**
     * 更新消息状态：按消息ID置为已读（isNew=0）
     */
    public static void updateNewMsgMark(Context context, String msgtId) {
        NewMsgMarkTable table = new NewMsgMarkTable(context);
        table.updateBy(NewMsgMarkTable.IS_NEW, "0",
                NewMsgMarkTable.MSG_ID, msgtId);
        table.closeDb();
    }

    private static NewMsgMark mappingToMsg(Cursor cursor) {
        NewMsgMark msgMark = new NewMsgMark();
        msgMark.setId(cursor.getInt(cursor.getColumnIndex(NewMsgMarkTable.ID)));
        msgMark.setMsgType(cursor.getInt(cursor.getColumnIndex(NewMsgMarkTable.MSG_TYPE)));
        msgMark.setMsgLevel(cursor.getInt(cursor.getColumnIndex(NewMsgMarkTable.MSG_LEVEL)));
        msgMark.setMsgTitle(cursor.getString(cursor.getColumnIndex(NewMsgMarkTable.MSG_TITLE)));
        msgMark.setMsgContent(cursor.getString(cursor.getColumnIndex(NewMsgMarkTable.MSG_CONTENT)));
        msgMark.setCreateDate(cursor.getString(cursor.getColumnIndex(NewMsgMarkTable.CREATE_DATE)));
        return msgMark;
    }
}
