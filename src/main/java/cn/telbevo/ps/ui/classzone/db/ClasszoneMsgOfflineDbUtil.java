/*
 * Persists class zone messages keyed by tempId, together with a send state and a progress value.
 * Their files live in a separate table, reached through FileOfflineDbUtil under the same tempId.
 * insertMsg writes the message row and its files, and the two query methods rebuild messages and
 * attach their files. The update methods change the send state or the progress of one tempId.
 * deleteMsgByTempId touches only this table.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.file.db.FileOfflineDbUtil;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;

import java.util.ArrayList;
import java.util.List;

public class ClasszoneMsgOfflineDbUtil {
    private static ClasszoneMsgOfflineDbUtil instance;

    public static ClasszoneMsgOfflineDbUtil getInstance() {
        if (instance == null) {
            instance = new ClasszoneMsgOfflineDbUtil();
        }

        return instance;
    }

    /**
     * Returns false after any exception, whether from the row insert or from
     * FileOfflineDbUtil.insertAll. setTransactionSuccessful is then skipped, so endTransaction
     * rolls this transaction back.
     */
    public boolean insertMsg(ClasszoneMsg data) {
        ClasszoneMsgOfflineTable classAlbumTable = new ClasszoneMsgOfflineTable(BaseApplication.getInstance());
        SQLiteDatabase db = classAlbumTable.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            classAlbumTable.insert(msgToCv(data));
            // Files are stored under the message's tempId, which is the same key queryAllMsg and
            // queryMsgByTempId use to fetch them back.
            FileOfflineDbUtil.getInstance().insertAll(data.getTempId(), data.getFiles());
            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            db.endTransaction();
        }
    }

    public List<ClasszoneMsg> queryAllMsg() {
        List<ClasszoneMsg> list = new ArrayList<>();
        ClasszoneMsgOfflineTable classAlbumTable = new ClasszoneMsgOfflineTable(BaseApplication.getInstance());
        // GROUP BY reduces rows that share a tempId to a single row, and SQLite fills the other
        // columns from one row of that group. tempId is a text column, so DESC sorts as text: for
        // example, "9" comes before "10".
        String sql = "SELECT * FROM " + ClasszoneMsgOfflineTable.T_NAME + " GROUP BY tempId ORDER BY tempId DESC ";
        Cursor c = classAlbumTable.QueryBySQL(sql);
        if (c != null) {
            while (c.moveToNext()) {
                ClasszoneMsg item = mappingToMsg(c);
                // Each message costs one more query for its files, so reading n messages runs n+1
                // queries.
                item.setFiles(FileOfflineDbUtil.getInstance().queryAllFileByMsgId(item.getTempId()));
                list.add(item);
            }
            c.close();
        }

        return list;
    }

    public ClasszoneMsg queryMsgByTempId(String tempId) {
        ClasszoneMsgOfflineTable classAlbumTable = new ClasszoneMsgOfflineTable(BaseApplication.getInstance());
        Cursor c = classAlbumTable.QueryBy(ClasszoneMsgOfflineTable.TEMP_ID, tempId);
        ClasszoneMsg item = null;
        // Only the first matching row is read. When nothing matches, the result is null rather
        // than an empty message.
        if (c != null && c.moveToNext()) {
            item = mappingToMsg(c);
            item.setFiles(FileOfflineDbUtil.getInstance().queryAllFileByMsgId(tempId));
        }
        // The cursor is closed on both paths, whether or not a row was found.
        if (c != null) {
            c.close();
        }

        return item;
    }

    public void deleteMsgByTempId(String tempId) {
        new ClasszoneMsgOfflineTable(BaseApplication.getInstance()).deleteBy(ClasszoneMsgOfflineTable.TEMP_ID, tempId);
    }

    /**
     * These are two separate updates, not one transaction. Progress is written first, and then the
     * send state is set to 2 whatever its previous value.
     */
    public void updateMsgProgressByTempId(String tempId, int progress) {
        ClasszoneMsgOfflineTable msgOfflineTable = new ClasszoneMsgOfflineTable(BaseApplication.getInstance());
        msgOfflineTable.updateBy(ClasszoneMsgOfflineTable.PROGRESS, progress, ClasszoneMsgOfflineTable.TEMP_ID, tempId);
        msgOfflineTable.updateBy(ClasszoneMsgOfflineTable.SENDS_TATE, 2, ClasszoneMsgOfflineTable.TEMP_ID, tempId);
    }

    /**
     * Changes only the send state and leaves progress at its last written value.
     */
    public void updateMsgStsteByTempId(String tempId, int sendState) {
        new ClasszoneMsgOfflineTable(BaseApplication.getInstance()).
                updateBy(ClasszoneMsgOfflineTable.SENDS_TATE, sendState,
                        ClasszoneMsgOfflineTable.TEMP_ID, tempId);
    }

    /**
     * PROGRESS is not set here, so a new row has no progress value until updateMsgProgressByTempId
     * writes one. Files are left out too, because insertMsg stores them through FileOfflineDbUtil.
     */
    private ContentValues msgToCv(ClasszoneMsg bean) {
        ContentValues cv = new ContentValues();
        cv.put(ClasszoneMsgOfflineTable.Q_ID, bean.getqId());
        cv.put(ClasszoneMsgOfflineTable.TEMP_ID, bean.getTempId());
        cv.put(ClasszoneMsgOfflineTable.PERSON_NAME, bean.getPersonName());
        cv.put(ClasszoneMsgOfflineTable.MSG_TYPE, bean.getMsgType());
        cv.put(ClasszoneMsgOfflineTable.AVATAR_ID, bean.getAvatarId());
        cv.put(ClasszoneMsgOfflineTable.CREATOR_ID, bean.getCreatorId());
        cv.put(ClasszoneMsgOfflineTable.CONTENT, bean.getContent());
        cv.put(ClasszoneMsgOfflineTable.CREATE_DATE, bean.getCreatedate());
        cv.put(ClasszoneMsgOfflineTable.COMMENT_FLAG, bean.getCommentFlag());
        cv.put(ClasszoneMsgOfflineTable.MSG_FLAG, bean.getMsgFlag());
        // The bean's qIds string is stored as is, with no conversion in either direction.
        cv.put(ClasszoneMsgOfflineTable.QIDS_JSON, bean.getqIds());
        cv.put(ClasszoneMsgOfflineTable.SENDS_TATE, bean.getSendState());

        return cv;
    }

    /**
     * Files are not read here, because both callers attach them afterwards from FileOfflineDbUtil.
     */
    private ClasszoneMsg mappingToMsg(Cursor c) {
        ClasszoneMsg bean = new ClasszoneMsg();
        bean.setqId(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.Q_ID)));
        bean.setTempId(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.TEMP_ID)));
        bean.setPersonName(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.PERSON_NAME)));
        bean.setMsgType(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.MSG_TYPE)));
        bean.setAvatarId(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.AVATAR_ID)));
        bean.setCreatorId(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.CREATOR_ID)));
        bean.setContent(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.CONTENT)));
        bean.setCreatedate(c.getLong(c.getColumnIndex(ClasszoneMsgOfflineTable.CREATE_DATE)));
        bean.setCommentFlag(c.getInt(c.getColumnIndex(ClasszoneMsgOfflineTable.COMMENT_FLAG)));
        bean.setMsgFlag(c.getInt(c.getColumnIndex(ClasszoneMsgOfflineTable.MSG_FLAG)));
        bean.setqIds(c.getString(c.getColumnIndex(ClasszoneMsgOfflineTable.QIDS_JSON)));
        bean.setSendState(c.getInt(c.getColumnIndex(ClasszoneMsgOfflineTable.SENDS_TATE)));
        bean.setProgress(c.getInt(c.getColumnIndex(ClasszoneMsgOfflineTable.PROGRESS)));

        return bean;
    }
}
