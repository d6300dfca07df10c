/*
 * Stores and reads file records queued for sending, keyed by message id, in the FILE_OFFLINE
 * table. Each call opens a fresh FileOfflineTable over the application context. fileToCV and
 * mappingToFile convert between FileBean and table rows. Both insert methods stamp the given
 * message id onto each bean before writing it. insertAll runs its inserts inside one transaction
 * on the table's writable database.
 */
package cn.telbevo.ps.file.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.file.bean.FileBean;

import java.util.ArrayList;
import java.util.List;

public class FileOfflineDbUtil {

    private static FileOfflineDbUtil instance;

    /**
     * Created lazily on first call; the instance holds no state, so every method works on a new
     * table object.
     */
    public static FileOfflineDbUtil getInstance() {
        if (instance == null) {
            instance = new FileOfflineDbUtil();
        }
        return instance;
    }

    public void insert(String msgId, FileBean fileInfo) {
        // A null bean is ignored silently and nothing is written.
        if (fileInfo == null) {
            return;
        }
        FileOfflineTable table = new FileOfflineTable(BaseApplication.getInstance());
        // Sets the id on the caller's own bean, so the caller sees the new message id afterwards.
        fileInfo.setMsgId(msgId);
        table.insert(fileToCV(fileInfo));
    }

    public boolean insertAll(String msgId, List<FileBean> fileInfos) {
        // Returns false without touching the database for a null or empty list.
        if (fileInfos == null || fileInfos.size() == 0) {
            return false;
        }
        FileOfflineTable table = new FileOfflineTable(BaseApplication.getInstance());
        SQLiteDatabase db = table.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            for (FileBean fileInfo : fileInfos) {
                // Every bean in the list is given the same message id, overwriting any id it
                // already had.
                fileInfo.setMsgId(msgId);
                table.insert(fileToCV(fileInfo));
            }
            // Only reached when every insert succeeded; if an exception skips it, endTransaction
            // in finally rolls the transaction back and the method returns false.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return false;
    }

    /**
     * Returns an empty list, never null, when no rows match or the cursor is null.
     */
    public List<FileBean> queryAllFileByMsgId(String msgId) {
        List<FileBean> data = new ArrayList<>();
        FileOfflineTable table = new FileOfflineTable(BaseApplication.getInstance());
        Cursor cursor = table.QueryBy(FileOfflineTable.MSG_ID, msgId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                data.add(mappingToFile(cursor));
            }
            cursor.close();
        }
        return data;
    }

    public void deleteAllByMsgId(String msgId) {
        FileOfflineTable table = new FileOfflineTable(BaseApplication.getInstance());
        table.deleteBy(FileOfflineTable.MSG_ID, msgId);
    }

    public void updateFileIdByPath(String fileId, String filePath) {
        FileOfflineTable table = new FileOfflineTable(BaseApplication.getInstance());
        table.updateBy(FileOfflineTable.FILE_ID, fileId, FileOfflineTable.FILE_PATH, filePath);
    }

    /**
     * Keys mirror the column names in FileOfflineTable; _id is left out so the autoincrement
     * column assigns it.
     */
    private ContentValues fileToCV(FileBean fileInfo) {
        ContentValues cv = new ContentValues();
        cv.put(FileOfflineTable.MSG_ID, fileInfo.getMsgId());
        cv.put(FileOfflineTable.Q_ID, fileInfo.getqId());
        cv.put(FileOfflineTable.FILE_ID, fileInfo.getFileId());
        cv.put(FileOfflineTable.FILE_NAME, fileInfo.getFileName());
        cv.put(FileOfflineTable.FILE_TYPE, fileInfo.getFileType());
        cv.put(FileOfflineTable.FILE_SIZE, fileInfo.getFileSize());
        cv.put(FileOfflineTable.FILE_PATH, fileInfo.getFilePath());
        cv.put(FileOfflineTable.FILE_PARAM, fileInfo.getFileParam());
        cv.put(FileOfflineTable.PROGRESS, fileInfo.getProgress());
        cv.put(FileOfflineTable.MSG_TYPE, fileInfo.getMsgType());
        cv.put(FileOfflineTable.UPLOAD_STATE, fileInfo.getState());
        cv.put(FileOfflineTable.ALBUM_ID, fileInfo.getAlbumId());
        return cv;
    }

    /**
     * Reads each column by name, so column order in the cursor does not matter, but every named
     * column must be present in the query result. The cursor must already be positioned on a row.
     */
    private FileBean mappingToFile(Cursor cursor) {
        FileBean fileInfo = new FileBean();
        fileInfo.setMsgId(cursor.getString(cursor.getColumnIndex(FileOfflineTable.MSG_ID)));
        fileInfo.setqId(cursor.getString(cursor.getColumnIndex(FileOfflineTable.Q_ID)));
        fileInfo.setFileId(cursor.getString(cursor.getColumnIndex(FileOfflineTable.FILE_ID)));
        fileInfo.setFileName(cursor.getString(cursor.getColumnIndex(FileOfflineTable.FILE_NAME)));
        fileInfo.setFileType(cursor.getInt(cursor.getColumnIndex(FileOfflineTable.FILE_TYPE)));
        fileInfo.setFilePath(cursor.getString(cursor.getColumnIndex(FileOfflineTable.FILE_PATH)));
        fileInfo.setFileSize(cursor.getInt(cursor.getColumnIndex(FileOfflineTable.FILE_SIZE)));
        fileInfo.setFileParam(cursor.getString(cursor.getColumnIndex(FileOfflineTable.FILE_PARAM)));
        fileInfo.setProgress(cursor.getInt(cursor.getColumnIndex(FileOfflineTable.PROGRESS)));
        fileInfo.setState(cursor.getInt(cursor.getColumnIndex(FileOfflineTable.UPLOAD_STATE)));
        fileInfo.setMsgType(cursor.getInt(cursor.getColumnIndex(FileOfflineTable.MSG_TYPE)));
        fileInfo.setAlbumId(cursor.getString(cursor.getColumnIndex(FileOfflineTable.ALBUM_ID)));
        return fileInfo;
    }
}
