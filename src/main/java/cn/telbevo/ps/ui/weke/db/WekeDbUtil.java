/*
 * Keeps one row per course in Weke_Table with two independent flags, is_Tining and download, so a
 * course can be in the listening list, the download list, or both. Install methods first look the
 * course up by courseId. They then either update the existing row, carrying over the other flag,
 * or insert a new row. Delete methods clear only their own flag and remove the row once the other
 * flag is also 0. Query methods group rows by specialId to build album lists, and map rows back
 * into Special or Course beans. Each method opens its own Weke_Table helper from the application
 * instance, and the singleton holds no other state.
 */
package cn.telbevo.ps.ui.weke.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.Special;

import java.util.ArrayList;
import java.util.List;

public class WekeDbUtil {

    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_TINING = 1;
    private static WekeDbUtil instance;

    private WekeDbUtil() {
    }

    /**
     * Creates the shared instance lazily on first call; because it has no fields, every method
     * call works through a newly built table helper.
     */
    public static WekeDbUtil getInstance() {
        if (instance == null) {
            instance = new WekeDbUtil();
        }
        return instance;
    }

    /**
     * 安装微课到听一听
     *
     * @param special
     * @param course
     */
    public void installTiningWeke(Special special, Course course) {
        // Looks up an existing row first so that a course already downloaded keeps its download
        // flag; e.g. a row with download=1, is_Tining=0 becomes is_Tining=1, download=1 with time
        // set to now.
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, course.getCourseId());
        // This time is what queryLatelyTiningCourseBySpecialId sorts on descending, so re-adding a
        // course to listening moves it to the front of its album.
        long time = System.currentTimeMillis();
        if (cursor != null && cursor.moveToNext()) {
            int downloadState = cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD));
            ContentValues cv = wekeToCv(special, course, 1, downloadState, time);
            weke.updateBy(cv, Weke_Table.COURSE_ID, course.getCourseId());
        } else {
            // A course not stored yet becomes a listening-only row: is_Tining=1, download=0.
            weke.insert(wekeToCv(special, course, 1, 0, time));
        }
        weke.closeDb();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 安装微课到下载
     *
     * @param special
     * @param course
     */
    public void installDownloadWeke(Special special, Course course) {
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        Log.e("----", "installDownloadWeke: "+ course.getCourseId() );
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, course.getCourseId());
        if (cursor != null && cursor.moveToNext()) {
            int tiningState = cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING));
            // Keeps the stored time rather than the current one, so adding a download does not
            // change the course's place in the listening order.
            long time = cursor.getLong(cursor.getColumnIndex(Weke_Table.TIME));
            ContentValues cv = wekeToCv(special, course, tiningState, 1, time);
            weke.updateBy(cv, Weke_Table.COURSE_ID, course.getCourseId());
        } else {
            // A download-only row gets is_Tining=0 and time 0; installTiningWeke replaces that
            // time with the current one if the course is later added to listening.
            weke.insert(wekeToCv(special, course, 0, 1, 0));
        }
        weke.closeDb();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 查询听一听的微课 分组specialId
     *
     * @return
     */
    public List<Special> queryTiningWeke() {
        List<Special> specialList = new ArrayList<>();
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // GROUP BY specialId with SELECT * gives one row per album; SQLite takes the ungrouped
        // columns from one row of each group, so the courseId carried into each Special is some
        // course of that album, not a chosen one.
        String sql = "SELECT * FROM " + Weke_Table.T_NAME +
                " WHERE " + Weke_Table.IS_TINING + " = 1 " +
                "GROUP BY " + Weke_Table.SPECIAL_ID;
        Cursor cursor = weke.QueryBySQL(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Special special = mappingToSpecial(cursor);
                specialList.add(special);
            }
        }

        return specialList;
    }

    /**
     * 查询下载列表的所有微课 分组specialId
     *
     * @return
     */
    public List<Special> queryDownloadWekeList() {
        List<Special> specialList = new ArrayList<>();
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        String sql = "SELECT * FROM " + Weke_Table.T_NAME +
                " WHERE " + Weke_Table.DOWNLOAD + " = 1 " +
                "GROUP BY " + Weke_Table.SPECIAL_ID;
        Cursor cursor = weke.QueryBySQL(sql);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Special special = mappingToSpecial(cursor);
                // Counts this album's rows with download = 1 through the two-condition QueryBy;
                // e.g. an album with three downloaded courses and one listening-only course gets
                // downNum 3.
                Cursor cursor1 = weke.QueryBy(
                        Weke_Table.SPECIAL_ID,
                        special.getSpecialId(),
                        Weke_Table.DOWNLOAD,
                        "1",
                        null);
                special.setDownNum(cursor1.getCount());
                cursor1.close();
                specialList.add(special);
            }
            cursor.close();
        }
        weke.closeDb();

        return specialList;
    }

    /**
     * 根据specialId查询对应的已下载微课
     *
     * @param specialId
     * @return
     */
    public List<Course> queryAllCourseBySpecialId(String specialId) {
        List<Course> courseList = new ArrayList<>();
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // Only rows of this album whose download value is exactly 1 are returned; listening-only
        // rows are left out.
        Cursor cursor = weke.QueryBy(
                Weke_Table.SPECIAL_ID,
                specialId,
                Weke_Table.DOWNLOAD,
                "1",
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Course course = mappingToCourse(cursor);
                courseList.add(course);
            }
            cursor.close();
        }

        return courseList;
    }

    /**
     * 根据specialId对应的 最新的微课
     *
     * @param specialId
     * @return
     */
    public Course queryLatelyTiningCourseBySpecialId(String specialId) {
        Course course = null;
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // A null specialId is written as the literal null, and "= null" matches no row in SQL, so
        // the method then returns null; any other id is quoted and escaped by sqlEscapeString.
        String sql = "SELECT * FROM " + Weke_Table.T_NAME +
                " WHERE " + Weke_Table.SPECIAL_ID + " = "
                + (specialId == null ? "null" : DatabaseUtils.sqlEscapeString(specialId)) +
                " AND " + Weke_Table.IS_TINING + " = 1 " +
                "ORDER BY " + Weke_Table.TIME + " DESC";
        Cursor cursor = weke.QueryBySQL(sql);
        if (cursor != null) {
            // Only the first row in time-descending order is mapped; the break stops the loop
            // after it, and course stays null when the album has no listening rows.
            while (cursor.moveToNext()) {
                course = mappingToCourse(cursor);
                break;
            }
        }
        cursor.close();
        weke.closeDb();

        return course;
    }

    public void deleteTiningWeke(String courseId) {
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // Removing a course from listening deletes its row when it is not downloaded, otherwise it
        // clears only is_Tining so the download entry survives; no row for courseId means nothing
        // changes.
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, courseId);
        if (cursor != null && cursor.moveToNext()) {
            int downloadState = cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD));
            if (downloadState == 0) {
                weke.deleteBy(Weke_Table.COURSE_ID, courseId);
            } else {
                weke.updateBy(Weke_Table.IS_TINING, 0, Weke_Table.COURSE_ID, courseId);
            }
            cursor.close();
        }
        weke.closeDb();

    }

    public void deleteTiningSpecialByCourseId(String specialId) {
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // Applies the same per-course rule as deleteTiningWeke to every row of the album, deciding
        // each course from its own download flag.
        Cursor cursor = weke.QueryBy(Weke_Table.SPECIAL_ID, specialId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int downloadState = cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD));
                String courseId = cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID));
                if (downloadState == 0) {
                    weke.deleteBy(Weke_Table.COURSE_ID, courseId);
                } else {
                    weke.updateBy(Weke_Table.IS_TINING, 0, Weke_Table.COURSE_ID, courseId);
                }
            }
            cursor.close();
        }
        weke.closeDb();

    }

    public void deleteDownloadCourse(String courseId) {
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // Mirror of deleteTiningWeke for the download list: the row goes only when it is not also
        // in the listening list, otherwise only download is set to 0.
        Cursor cursor = weke.QueryBy(Weke_Table.COURSE_ID, courseId);
        if (cursor != null && cursor.moveToNext()) {
            int tiningState = cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING));
            if (tiningState == 0) {
                weke.deleteBy(Weke_Table.COURSE_ID, courseId);
            } else {
                weke.updateBy(Weke_Table.DOWNLOAD, 0, Weke_Table.COURSE_ID, courseId);
            }
            cursor.close();
        }
        weke.closeDb();

    }

    public void deleteDownloadWekeBySpecialId(String specialId) {
        Weke_Table weke = new Weke_Table(BaseApplication.getInstance());
        // Applies the deleteDownloadCourse rule to every course row of the album.
        Cursor cursor = weke.QueryBy(Weke_Table.SPECIAL_ID, specialId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int tiningState = cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING));
                String courseId = cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID));
                if (tiningState == 0) {
                    weke.deleteBy(Weke_Table.COURSE_ID, courseId);
                } else {
                    weke.updateBy(Weke_Table.DOWNLOAD, 0, Weke_Table.COURSE_ID, courseId);
                }
            }
            cursor.close();
        }
        weke.closeDb();
    }

    /**
     * Album fields are repeated on every course row, which lets the GROUP BY queries rebuild a
     * Special from any single row of the album; tining, download and time are written exactly as
     * the caller passes them.
     */
    private ContentValues wekeToCv(Special special, Course course, int tining, int download, long time) {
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
        cv.put(Weke_Table.TIME, time);
        cv.put(Weke_Table.IS_TINING, tining);
        cv.put(Weke_Table.DOWNLOAD, download);

        return cv;
    }

    /**
     * Reads the album columns from the cursor's current row; courseId is that of whichever row the
     * cursor is on.
     */
    private Special mappingToSpecial(Cursor cursor) {
        Special special = new Special();
        special.setSpecialId(cursor.getString(cursor.getColumnIndex(Weke_Table.SPECIAL_ID)));
        special.setName(cursor.getString(cursor.getColumnIndex(Weke_Table.NAME)));
        special.setImgurl(cursor.getString(cursor.getColumnIndex(Weke_Table.IMG_URL)));
        special.setTotalNum(cursor.getString(cursor.getColumnIndex(Weke_Table.TOTAL_NUM)));
        special.setCourseId(cursor.getString(cursor.getColumnIndex(Weke_Table.COURSE_ID)));
        return special;
    }

    /**
     * Reads the course columns plus both flags and progress from the current row; the cursor must
     * contain every column named here, and progress is never written by this class, so it holds
     * whatever value the row already has.
     */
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
        course.setLength(cursor.getInt(cursor.getColumnIndex(Weke_Table.TIME_LENGTH)));
        course.setFileType(cursor.getInt(cursor.getColumnIndex(Weke_Table.FILE_TYPE)));
        course.setDownloadFlag(cursor.getInt(cursor.getColumnIndex(Weke_Table.DOWNLOAD)));
        course.setIsTining(cursor.getInt(cursor.getColumnIndex(Weke_Table.IS_TINING)));
        course.setProgress(cursor.getInt(cursor.getColumnIndex(Weke_Table.PROGRESS)));
        return course;
    }



}
