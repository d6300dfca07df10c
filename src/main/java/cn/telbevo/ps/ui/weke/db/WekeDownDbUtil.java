/*
 * Manages the album download queue in WekeDown_Table, which has Weke_Table's columns but is a
 * separate table. Courses are added once per courseId, either singly or for a whole album inside
 * one transaction. As a download advances, the row's download flag and progress are updated by
 * courseId. Rows can be removed one by one or all at once, and reads return every row as Course
 * beans or a single row as a Weke bean.
 */
package cn.telbevo.ps.ui.weke.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.bean.Weke;

import java.util.ArrayList;
import java.util.List;

public class WekeDownDbUtil {

    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_TINING = 1;
    private static WekeDownDbUtil instance;

    private WekeDownDbUtil() {
    }

    public static WekeDownDbUtil getInstance() {
        if (instance == null) {
            instance = new WekeDownDbUtil();
        }
        return instance;
    }

    /**
     * 安装微课到下载
     *
     * @param special
     * @param course
     */
    public boolean installDownWeke(Special special, Course course) {
        // Returns true only when a new row was inserted; a courseId already queued leaves the
        // table unchanged and returns false.
        boolean flag = false;
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, course.getCourseId());
        if (cursor != null && cursor.moveToNext()) {
        } else {
            // The inserted row carries no download, is_Tining, time or progress values; those
            // columns start as NULL until the update methods fill them.
            weke.insert(wekeToCv(special, course));
            flag = true;
        }
        weke.closeDb();
        if (cursor != null) {
            cursor.close();
        }

        return flag;
    }

    /**
     * 安装整个专辑的weke
     * @param special
     * @param courses
     * @return
     */
    public boolean installAllDownWeke(Special special, List<Course> courses) {
        boolean flag = false;
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Works on the writable database directly so that all existence checks and inserts share
        // one transaction: either every new course of the album is stored, or, if any step throws,
        // nothing is and false is returned.
        SQLiteDatabase db = weke.getDbHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            for (Course course : courses) {
                // Parameterized lookup by courseId; courses already queued are skipped, so calling
                // this again for the same album adds only the missing ones.
                Cursor cursor = db.query(WekeDown_Table.T_NAME, null,
                        Weke_Table.COURSE_ID + "=?", new String[]{course.getCourseId()}, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                } else {
                    ContentValues cv = wekeToCv(special, course);
                    db.insert(WekeDown_Table.T_NAME, null, cv);
                }
                cursor.close();
            }
            // Reached only after the whole loop succeeds; an empty course list still commits and
            // returns true.
            db.setTransactionSuccessful();
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits when setTransactionSuccessful was called and rolls back
            // otherwise, so it must run on every path.
            db.endTransaction();
        }
        return flag;
    }

    public void updateDownState(String mCourseId, int downloadState) {
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Sets the download flag of the rows with this courseId to the given state.
        weke.updateBy(Weke_Table.DOWNLOAD, downloadState, Weke_Table.COURSE_ID, mCourseId);
        weke.closeDb();
    }

    public void updateDownProgress(String mCourseId, long progress) {
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Writes progress and download=2 in one statement, so any progress report marks the row as
        // in progress; e.g. progress 40 for course "c1" leaves progress=40, download=2. A null id
        // becomes "courseId = null", which matches no row.
        String sql = "UPDATE "+ WekeDown_Table.T_NAME +" set progress = "+ progress +", download=2 where courseId = "
                + (mCourseId == null ? "null" : DatabaseUtils.sqlEscapeString(mCourseId));
        weke.exec(sql);
        weke.closeDb();
    }

    public void deteleWeke(String mCourseId) {
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Deletes the queued rows for this courseId.
        weke.deleteBy(Weke_Table.COURSE_ID, mCourseId);
        weke.closeDb();
    }

    public void deleteAllWeke() {
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        weke.deleteAll(WekeDown_Table.T_NAME);
        weke.closeDb();
    }

    public List<Course> queryAllWeke() {
        List<Course> courses = new ArrayList<>();
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Maps every row of the table into a Course; an empty table or a null cursor gives an
        // empty list.
        Cursor cursor = weke.Query();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                courses.add(mappingToCourse(cursor));
            }
            cursor.close();
        }
        weke.closeDb();
        return courses;
    }

    public Weke queryWeke(String courseId) {
        WekeDown_Table weke = new WekeDown_Table(BaseApplication.getInstance());
        // Maps the first row for courseId into a Weke, or returns null when no row exists.
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, courseId);
        Weke result;
        if(cursor != null && cursor.moveToNext()) {
            result = mappingToWeke(cursor);
        } else {
            result = null;
        }
        if (cursor != null) {
            cursor.close();
        }
        weke.closeDb();
        return result;
    }

    /**
     * Unlike WekeDbUtil's version, this one writes no flags, time or progress; updateDownState and
     * updateDownProgress fill those in later.
     */
    private ContentValues wekeToCv(Special special, Course course) {
        ContentValues cv = new ContentValues();
        cv.put(Weke_Table.SPECIAL_ID, special.getSpecialId());
        cv.put(Weke_Table.NAME, special.getName());
        cv.put(Weke_Table.IMG_URL, special.getImgurl());
        cv.put(Weke_Table.TOTAL_NUM, special.getTotalNum());
        cv.put(Weke_Table.COURSE_ID, course.getCourseId());
        cv.put(Weke_Table.COURSE_NAME, course.getName());
        cv.put(Weke_Table.COURSE_IMG_URL, course.getImgurl());
        cv.put(Weke_Table.FILE_PATH, course.getFilePath());
        cv.put(Weke_Table.FILE_SIZE, course.getFileSize());
        cv.put(Weke_Table.TIME_LEN, course.getTime());
        cv.put(Weke_Table.FILE_TYPE, course.getFileType());
        cv.put(Weke_Table.TIME_LENGTH, course.getLength());

        return cv;
    }

    private Special mappingToSpecial(Cursor cursor) {
        Special special = new Special();
        special.setId(cursor.getString(cursor.getColumnIndex(Weke_Table.SPECIAL_ID)));
        special.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.NAME)));
        special.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.IMG_URL)));
        special.setTotalNum(cursor.getString(cursor.getColumnIndex(Weke_Table.TOTAL_NUM)));
        special.setCourseId(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID)));
        return special;
    }

    private Course mappingToCourse(Cursor cursor) {
        Course course = new Course();
        course.setCourseId(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID)));
        course.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));
        course.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_NAME)));
        course.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_IMG_URL)));
        course.setFilePath(cursor.getString(cursor.getColumnIndex(Weke_Table.FILE_PATH)));
        course.setFileSize(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_SIZE)));
        course.setSpecialId(cursor.getString(cursor.getColumnIndex(Weke_Table.SPECIAL_ID)));
        course.setTime(cursor.getString(cursor.getColumnIndex(Weke_Table.TIME_LEN)));
        course.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));
        course.setLength(cursor.getInt(cursor.getColumnIndex(Weke_Table.TIME_LENGTH)));
        course.setDownloadFlag(cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD)));
        course.setIsTining(cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING)));
        course.setProgress(cursor.getInt(cursor.getColumnIndex(Weke_Table.PROGRESS)));
        return course;
    }

    /**
     * Copies every column except _id and time, keeping album and course data together in one
     * object.
     */
    private Weke mappingToWeke(Cursor cursor) {
        Weke weke = new Weke();
        weke.setSpecialId(cursor.getString(cursor.getColumnIndex(Weke_Table.SPECIAL_ID)));
        weke.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.NAME)));
        weke.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.IMG_URL)));
        weke.setTotalNum(cursor.getString(cursor.getColumnIndex(Weke_Table.TOTAL_NUM)));
        weke.setCourseId(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID)));
        weke.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));


        weke.setCourseName(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_NAME)));
        weke.setCourseImgUrl(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_IMG_URL)));
        weke.setFilePath(cursor.getString(cursor.getColumnIndex(Weke_Table.FILE_PATH)));
        weke.setFileSize(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_SIZE)));
        weke.setTimeLen(cursor.getString(cursor.getColumnIndex(Weke_Table.TIME_LEN)));
        weke.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));
        weke.setLength(cursor.getInt(cursor.getColumnIndex(Weke_Table.TIME_LENGTH)));
        weke.setDownloadFlag(cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD)));
        weke.setIsTining(cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING)));
        weke.setProgress(cursor.getInt(cursor.getColumnIndex(Weke_Table.PROGRESS)));

        return weke;
    }
}
