/*
 * Caches class albums in a local SQLite table, one set of rows per qId. insertMultiAlbum replaces
 * a qId's rows with a new list inside a transaction, queryAllAlbumByQid reads them back, and
 * deleteAllAlbum empties the table. albumToCv and mappingToAlbum are the two halves of one
 * field-to-column mapping. The class keeps no state of its own: each call builds a fresh
 * ClassAlbumTable from the application instance.
 */
package cn.telbevo.ps.ui.classzone.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumDbUtil {
    private static ClassAlbumDbUtil instance;

    /**
     * Creates the single instance lazily on the first call. The object has no fields, so sharing
     * it carries no state between callers.
     */
    public static ClassAlbumDbUtil getInstance() {
        if (instance == null) {
            instance = new ClassAlbumDbUtil();
        }

        return instance;
    }

    /**
     * Returns true once every item is inserted and the transaction is marked successful, and false
     * after any exception. An empty list only clears that qId's rows and still returns true.
     */
    public boolean insertMultiAlbum(String qId, List<ClassAlbum> data) {
        ClassAlbumTable classAlbumTable = new ClassAlbumTable(BaseApplication.getInstance());
        // This delete runs before beginTransaction, so a rollback of the inserts below does not
        // undo it.
        classAlbumTable.deleteBy(ClassAlbumTable.Q_ID, qId);
        SQLiteDatabase db = classAlbumTable.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            for (ClassAlbum item : data) {
                classAlbumTable.insert(albumToCv(item));
            }
            // Without this mark, endTransaction in the finally block rolls the inserts back
            // instead of committing them.
            db.setTransactionSuccessful();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        } finally {
            db.endTransaction();
        }
    }

    public List<ClassAlbum> queryAllAlbumByQid(String qId) {
        List<ClassAlbum> list = new ArrayList<>();
        ClassAlbumTable classAlbumTable = new ClassAlbumTable(BaseApplication.getInstance());
        // A null cursor gives an empty list. Rows arrive in whatever order QueryBy returns them.
        Cursor c = classAlbumTable.QueryBy(ClassAlbumTable.Q_ID, qId);
        if (c != null) {
            while (c.moveToNext()) {
                ClassAlbum item = mappingToAlbum(c);
                list.add(item);
            }
            c.close();
        }

        return list;
    }

    public void deleteAllAlbum() {
        ClassAlbumTable classAlbumTable = new ClassAlbumTable(BaseApplication.getInstance());
        classAlbumTable.deleteAll(ClassAlbumTable.T_NAME);
    }

    /**
     * Column names here must match mappingToAlbum and ClassAlbumTable, so a new field needs a
     * matching read and a matching column.
     */
    private ContentValues albumToCv(ClassAlbum bean) {
        ContentValues cv = new ContentValues();
        cv.put(ClassAlbumTable.Q_ID, bean.getqId());
        cv.put(ClassAlbumTable.ALBUM_ID, bean.getAlbumId());
        cv.put(ClassAlbumTable.ALBUM_NAME, bean.getName());
        cv.put(ClassAlbumTable.CREATE_DATE, bean.getCreatedate());
        cv.put(ClassAlbumTable.NUM, bean.getNum());
        cv.put(ClassAlbumTable.CREATOR_ID, bean.getCreatorId());
        cv.put(ClassAlbumTable.DEF_FLAG, bean.getDefFlag());
        cv.put(ClassAlbumTable.FILE_ID, bean.getFileId());
        cv.put(ClassAlbumTable.PIC_ID, bean.getPicId());

        return cv;
    }

    private ClassAlbum mappingToAlbum(Cursor c) {
        ClassAlbum bean = new ClassAlbum();
        bean.setqId(c.getString(c.getColumnIndex(ClassAlbumTable.Q_ID)));
        bean.setName(c.getString(c.getColumnIndex(ClassAlbumTable.ALBUM_NAME)));
        bean.setAlbumId(c.getString(c.getColumnIndex(ClassAlbumTable.ALBUM_ID)));
        bean.setCreatedate(c.getLong(c.getColumnIndex(ClassAlbumTable.CREATE_DATE)));
        bean.setNum(c.getInt(c.getColumnIndex(ClassAlbumTable.NUM)));
        bean.setCreatorId(c.getString(c.getColumnIndex(ClassAlbumTable.CREATOR_ID)));
        bean.setDefFlag(c.getInt(c.getColumnIndex(ClassAlbumTable.DEF_FLAG)));
        bean.setFileId(c.getString(c.getColumnIndex(ClassAlbumTable.FILE_ID)));
        bean.setPicId(c.getString(c.getColumnIndex(ClassAlbumTable.PIC_ID)));

        return bean;
    }
}
