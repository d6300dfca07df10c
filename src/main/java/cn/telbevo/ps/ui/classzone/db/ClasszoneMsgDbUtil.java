/*
 * Keeps a local copy of class zone messages in one SQLite table. insertMultiMsg wipes the whole
 * table and writes a new list in a transaction, and queryAllMsg reads every row back. Three delete
 * methods remove everything, one qId's rows, or one msgId's rows. Each message's replies, zans and
 * files are nested lists, so msgToCv flattens them into JSON text columns with GsonUtil and
 * mappingToMsg parses them back into typed lists. No state is kept between calls, and each method
 * creates its own ClasszoneMsgTable.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.file.bean.FileBean;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneMsgDbUtil {
    private static ClasszoneMsgDbUtil instance;

    public static ClasszoneMsgDbUtil getInstance() {
        if (instance == null) {
            instance = new ClasszoneMsgDbUtil();
        }

        return instance;
    }

    /** 插入所有消息 */
    public boolean insertMultiMsg(List<ClasszoneMsg> data) {
        // deleteAll empties the table for every qId before beginTransaction runs. The list passed
        // in becomes the whole cache, and the clear stays in effect even if the inserts are rolled
        // back.
        ClasszoneMsgTable classAlbumTable = new ClasszoneMsgTable(BaseApplication.getInstance());
        classAlbumTable.deleteAll(ClasszoneMsgTable.T_NAME);
        SQLiteDatabase db = classAlbumTable.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            for (ClasszoneMsg item : data) {
                // SQLiteDatabase.insert reports an error as -1 rather than throwing. That value is
                // not checked here, so only an exception leads to a false result.
                db.insert(ClasszoneMsgTable.T_NAME, null, msgToCv(item));
            }
            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            // The inTransaction guard skips endTransaction when beginTransaction never took
            // effect. Calling endTransaction with no open transaction would throw from inside the
            // finally block.
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /** 查询所有消息 */
    public List<ClasszoneMsg> queryAllMsg() {
        List<ClasszoneMsg> list = new ArrayList<>();
        ClasszoneMsgTable classAlbumTable = new ClasszoneMsgTable(BaseApplication.getInstance());
        // Query is called without a filter, so every cached message is returned. A null cursor
        // gives an empty list.
        Cursor c = classAlbumTable.Query();
        if (c != null) {
            while (c.moveToNext()) {
                ClasszoneMsg item = mappingToMsg(c);
                list.add(item);
            }
            c.close();
        }

        return list;
    }

    /** 删除所有消息 */
    public void deleteAllMsg() {
        new ClasszoneMsgTable(BaseApplication.getInstance()).deleteAll(ClasszoneMsgTable.T_NAME);
    }

    /** 按qid删除消息 */
    public void deleteMsgByQid(String qid) {
        // Removes only the rows whose qId column equals the argument, so messages stored under
        // other qIds remain.
        new ClasszoneMsgTable(BaseApplication.getInstance()).deleteBy(ClasszoneMsgTable.Q_ID, qid);
    }

    /** 按msgId删除消息 */
    public void deleteMsgByMsgId(String msgId) {
        // Matches on the msgId column, so every row that shares this msgId is removed.
        new ClasszoneMsgTable(BaseApplication.getInstance()).deleteBy(ClasszoneMsgTable.MSG_ID, msgId);
    }

    private ContentValues msgToCv(ClasszoneMsg bean) {
        ContentValues cv = new ContentValues();
        cv.put(ClasszoneMsgTable.Q_ID, bean.getqId());
        cv.put(ClasszoneMsgTable.MSG_ID, bean.getMsgId());
        cv.put(ClasszoneMsgTable.PERSON_NAME, bean.getPersonName());
        cv.put(ClasszoneMsgTable.MSG_TYPE, bean.getMsgType());
        cv.put(ClasszoneMsgTable.AVATAR_ID, bean.getAvatarId());
        cv.put(ClasszoneMsgTable.IS_CLASS_TEACHER, bean.getIsClassTeacher());
        cv.put(ClasszoneMsgTable.CREATOR_ID, bean.getCreatorId());
        cv.put(ClasszoneMsgTable.CONTENT, bean.getContent());
        cv.put(ClasszoneMsgTable.CREATE_DATE, bean.getCreatedate());
        cv.put(ClasszoneMsgTable.COMMENT_FLAG, bean.getCommentFlag());
        // Replies, zans and files are stored as JSON strings. mappingToMsg parses each one back
        // with its element class: ClasszoneReplie, ClasszoneZan or FileBean.
        cv.put(ClasszoneMsgTable.REPLIE_JSON, GsonUtil.getInstance().toJson(bean.getReplies()));
        cv.put(ClasszoneMsgTable.ZAN_JSON, GsonUtil.getInstance().toJson(bean.getZans()));
        cv.put(ClasszoneMsgTable.FILE_JSON, GsonUtil.getInstance().toJson(bean.getFiles()));
        cv.put(ClasszoneMsgTable.TYPE, bean.getType());
        cv.put(ClasszoneMsgTable.USER_TYPE, bean.getUserType());
        cv.put(ClasszoneMsgTable.NOTE, bean.getNote());
        cv.put(ClasszoneMsgTable.TITLE, bean.getTitle());
        cv.put(ClasszoneMsgTable.DATA_ID, bean.getDataId());

        return cv;
    }

    /**
     * Reads each column by name rather than by position, so column order in the table does not
     * matter. getColumnIndex gives -1 for a column the table lacks, which is why
     * ClasszoneMsgTable.upgradeTable adds the later columns to existing tables.
     */
    private ClasszoneMsg mappingToMsg(Cursor c) {
        ClasszoneMsg bean = new ClasszoneMsg();
        bean.setqId(c.getString(c.getColumnIndex(ClasszoneMsgTable.Q_ID)));
        bean.setMsgId(c.getString(c.getColumnIndex(ClasszoneMsgTable.MSG_ID)));
        bean.setPersonName(c.getString(c.getColumnIndex(ClasszoneMsgTable.PERSON_NAME)));
        bean.setMsgType(c.getString(c.getColumnIndex(ClasszoneMsgTable.MSG_TYPE)));
        bean.setAvatarId(c.getString(c.getColumnIndex(ClasszoneMsgTable.AVATAR_ID)));
        bean.setIsClassTeacher(c.getInt(c.getColumnIndex(ClasszoneMsgTable.IS_CLASS_TEACHER)));
        bean.setCreatorId(c.getString(c.getColumnIndex(ClasszoneMsgTable.CREATOR_ID)));
        bean.setContent(c.getString(c.getColumnIndex(ClasszoneMsgTable.CONTENT)));
        bean.setCreatedate(c.getLong(c.getColumnIndex(ClasszoneMsgTable.CREATE_DATE)));
        bean.setCommentFlag(c.getInt(c.getColumnIndex(ClasszoneMsgTable.COMMENT_FLAG)));
        // Zans are read before replies, the reverse of the write order. This has no effect because
        // each list comes from its own column.
        bean.setZans(GsonUtil.getInstance().toListObject(c.getString(
                c.getColumnIndex(ClasszoneMsgTable.ZAN_JSON)), ClasszoneZan.class));
        bean.setReplies(GsonUtil.getInstance().toListObject(c.getString(
                c.getColumnIndex(ClasszoneMsgTable.REPLIE_JSON)), ClasszoneReplie.class));
        bean.setFiles(GsonUtil.getInstance().toListObject(c.getString(
                c.getColumnIndex(ClasszoneMsgTable.FILE_JSON)), FileBean.class));
        bean.setType(c.getInt(c.getColumnIndex(ClasszoneMsgTable.TYPE)));
        bean.setUserType(c.getInt(c.getColumnIndex(ClasszoneMsgTable.USER_TYPE)));
        bean.setNote(c.getString(c.getColumnIndex(ClasszoneMsgTable.NOTE)));
        bean.setTitle(c.getString(c.getColumnIndex(ClasszoneMsgTable.TITLE)));
        bean.setDataId(c.getString(c.getColumnIndex(ClasszoneMsgTable.DATA_ID)));

        return bean;
    }
}
