package cn.telbevo.ps.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

public class NewMsgMarkTable extends Table {

    public static String T_NAME = "NewMsgMarkTable";

    public static String ID = "_id";
    public static String MSG_ID = "msgId";
    //消息类型
    public static String MSG_TYPE = "msgType";
    //消息等级，按此排序
    public static String MSG_LEVEL = "msgLevel";

    //标题
    public static String MSG_TITLE = "msgTitle";
    //内容预览
    public static String MSG_CONTENT = "msgContent";
    public static String CREATE_DATE = "createDate";
    //是否新消息：0=已读，1=未读
    public static String IS_NEW = "isNew";

    public NewMsgMarkTable(Context context) {
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("create table IF NOT EXISTS ")
                .append(getTableName())
                .append("(")
                .append(ID).append("  integer primary key autoincrement,")
                .append(MSG_ID).append(" text,")
                .append(MSG_TYPE).append(" integer,")
                .append(MSG_LEVEL).append(" integer,")
                .append(MSG_TITLE).append(" text,")
                .append(MSG_CONTENT).append(" text,")
                .append(CREATE_DATE).append(" text,")
                .append(IS_NEW).append(" integer)");
        return sb.toString();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        return new String[]{
                ID, MSG_ID, MSG_TYPE, MSG_LEVEL, MSG_TITLE, MSG_CONTENT, CREATE_DATE, IS_NEW};
    }

    @Override
    public void upgradeTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table IF NOT EXISTS ")
                .append(getTableName())
                .append("(")
                .append(ID).append("  integer primary key autoincrement,")
                .append(MSG_ID).append(" text,")
                .append(MSG_TYPE).append(" integer,")
                .append(MSG_LEVEL).append(" integer,")
                .append(MSG_TITLE).append(" text,")
                .append(MSG_CONTENT).append(" text,")
                .append(CREATE_DATE).append(" text,")
                .append(IS_NEW).append(" integer)");
        db.execSQL(sb.toString());
        super.upgradeTable(db);
    }
}
