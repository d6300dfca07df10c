/*
 * Keeps one row per story id in the story table, with two separate flags, download and is_Tining,
 * so one record can back both the downloaded list and the listened list. The install methods first
 * read any existing row to carry over the flag they do not own, then update or insert. The delete
 * methods clear only their own flag and drop the row only when the other flag is also 0. Queries
 * build SQL from Story_Table's column constants and map each cursor row into an AllStory, with
 * series episodes folded into one entry per seriesId. Most calls open their own Story_Table and
 * call closeDb before returning.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.ui.learn.entity.AllStory;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data besides the instance, so every method reads and writes the database directly;
 * updateStoryFav is static and needs no instance.
 */
public class StoryDbUtil {

    //获取单例对象
    private static StoryDbUtil instance;
    /**
     * These two values are only used by queryStory to choose its query: TYPE_DOWNLOAD picks
     * standalone downloads and TYPE_TINING picks listened stories.
     */
    public static final int TYPE_DOWNLOAD = 0;
    public static final int TYPE_TINING = 1;

    private StoryDbUtil(){

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StoryDbUtil getInstance() {
        if (instance == null) {
            instance = new StoryDbUtil();
        }
        return instance;
    }

    // Escapes a value for use as a SQL literal; null stays SQL NULL
    private static String sqlValue(String value) {
        // sqlEscapeString wraps the value in single quotes and doubles any inner quote, so a'b
        // becomes 'a''b'. Null becomes the bare keyword NULL, and a test such as seriesId = NULL
        // matches no row in SQL.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /**
     * 安装/更新试听
     */
    public void installTiningStory(AllStory story) {
        // Changes story in place, so afterwards the caller's object has isTining 1 and the current
        // time, whether the row was updated or inserted.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        story.setIsTining(1);
        story.setTime(System.currentTimeMillis());

        // Matches on the story's own id text column, not the autoincrement _id, to choose between
        // update and insert.
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, story.getDataId());
        if (cursor != null && cursor.moveToNext()) {
            //数据库已有改数据 ；
            int download = cursor.getInt(cursor.getColumnIndex(Story_Table.DOWNLOAD));
            story.setDownloadFlag(download);
            newStoryTable.updateBy(storyToCv(story), Story_Table.ID, story.getDataId());
        } else {
            //数据库没有该数据,添加数据
            newStoryTable.insert(storyToCv(story));
        }
        newStoryTable.closeDb();

        // The cursor can be null when the lookup fails, so it is closed only when present.
        if (cursor!=null){
            cursor.close();
        }
    }

    /**
     * 安装/更新下载
     */
    public void installDownloadStory(AllStory story) {
        // Marks the story as downloaded now and sets nd_mark 1, so
        // queryNewDownStoryCountBySeriesId counts it until updateNewDownStoryMarkBySeriesId clears
        // the mark.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Log.e("----", "installDownloadStory: "+story.getDataId());
        story.setDownloadFlag(1);
        story.setTime(System.currentTimeMillis());
        story.setNdMark(1);
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, story.getDataId());
        if (cursor != null && cursor.moveToNext()) {
            //数据库已有改数据 ；
            int isTining = cursor.getInt(cursor.getColumnIndex(Story_Table.IS_TINING));
            long tiningTime = cursor.getLong(cursor.getColumnIndex(Story_Table.TIME));
            story.setIsTining(isTining);
            // A story that is already listened keeps its stored listened time instead of the
            // download time, so downloading does not move it within the time-ordered listened
            // list. A row with is_Tining 0 takes the new time.
            if (1 == isTining) {
                story.setTime(tiningTime);
            }
            newStoryTable.updateBy(storyToCv(story), Story_Table.ID, story.getDataId());
        } else {
            //数据库没有该数据,添加数据
            newStoryTable.insert(storyToCv(story));
        }
        newStoryTable.closeDb();

        if (cursor!=null){
            cursor.close();
        }
    }

    /**
     * 清空StoryTable 表
     */
    public void deleteStoryTable(Context context) {
        // Deletes every row, whatever its download or is_Tining flags.
        Story_Table storyTable = new Story_Table(context);

        storyTable.deleteAll(Story_Table.T_NAME);
    }

    public void deleteTiningStory(String id) {
        // Takes a story out of the listened list. If it is still downloaded, only is_Tining is set
        // to 0; otherwise the whole row is deleted. An id with no row leaves the table unchanged.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, id);
        if (cursor != null && cursor.moveToNext()) {
            // Any non-zero download value counts as downloaded, not just 1.
            boolean isDown = 0 != cursor.getInt(cursor.getColumnIndex(Story_Table.DOWNLOAD));
            if (isDown){
                newStoryTable.updateBy(Story_Table.IS_TINING,0,Story_Table.ID,id);
            }else {
                newStoryTable.deleteBy(Story_Table.ID,id);
            }
            cursor.close();
        }
        newStoryTable.closeDb();
    }

    public void deleteDownloadStory(String id) {
        // Mirrors deleteTiningStory. A story that is still listened keeps its row with download
        // set to 0; otherwise the row is deleted. An unknown id changes nothing.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, id);
        if (cursor != null && cursor.moveToNext()) {
            boolean isTining = 0 != cursor.getInt(cursor.getColumnIndex(Story_Table.IS_TINING));
            if (isTining){
                newStoryTable.updateBy(Story_Table.DOWNLOAD,0,Story_Table.ID,id);
            }else {
                newStoryTable.deleteBy(Story_Table.ID,id);
            }
            cursor.close();
        }
        newStoryTable.closeDb();
    }
    public void deleteDownloadStoryBySeriesId(String seriesId) {
        // Applies deleteDownloadStory's rule to each row of the series. Rows with is_Tining 0 are
        // deleted, and the rest stay with download 0 so they remain in the listened list.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Cursor   cursor = newStoryTable.QueryBy(Story_Table.SERIES_ID,seriesId);
        if (cursor!=null){
            while (cursor.moveToNext()){
                int isTining = cursor.getInt(cursor.getColumnIndex(Story_Table.IS_TINING));
                String id = cursor.getString(cursor.getColumnIndex(Story_Table.ID));
                // Only an is_Tining value of exactly 0 deletes the row; any other value keeps it.
                if (isTining==0) {
                    newStoryTable.deleteBy(Story_Table.ID, id);
                } else {
                    newStoryTable.updateBy(Story_Table.DOWNLOAD, 0, Story_Table.ID, id);
                }
            }
            cursor.close();
        }
        newStoryTable.closeDb();
    }

    public static void updateStoryFav(String storyId, int collected) {
        // Writes collected with raw SQL and does not read the row first, so an id with no row
        // changes nothing. For example, updateStoryFav("a'b", 1) runs UPDATE NewStory_Table set
        // collected = 1 where id = 'a''b'.
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Log.e("----", "cancelStoryFav: "+storyId );
        String sql = "UPDATE " + Story_Table.T_NAME
                + " set " + Story_Table.COLLECTED + " = "
                + collected + " where " + Story_Table.ID+ " = " + sqlValue(storyId);
        Log.e("cancelStoryFav ", "- sql = " + sql);
        newStoryTable.exec(sql);
        newStoryTable.closeDb();
    }

    /**
     * 查询下载故事
     */
    public List<AllStory> queryDownStoryList() {
        // Returns only stories whose seriesId is NULL; downloaded episodes that belong to a series
        // come from queryDownSeriesList.
        return queryStory(BaseApplication.getInstance(), TYPE_DOWNLOAD);
    }

    public List<AllStory> queryDownSeriesList() {
        List<AllStory> storyList = new ArrayList<>();
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        // GROUP BY seriesId returns one row per downloaded series. SQLite fills the ungrouped
        // columns from a single row of each group, so episode fields such as audiourl come from
        // one of that series' episodes. NOTNULL leaves out standalone stories.
        String sql = "SELECT * FROM " + newStoryTable.T_NAME + " WHERE " +
                "download = 1 AND seriesId NOTNULL GROUP BY seriesId";
        Log.e("queryDown-SeriesList ", "queryStory: sql = " + sql);
        final Cursor cx = newStoryTable.QueryBySQL(sql);
        if (cx != null) {
            while (cx.moveToNext()) {
                // Each grouped row becomes a series entry whose dataId holds the seriesId, not a
                // story id.
                AllStory story = mappingToSeries(cx);
                storyList.add(story);

            }

        }
        cx.close();
        newStoryTable.closeDb();

        return storyList;
    }

    /**
     * 查询试听故事
     */
    public List<AllStory> queryTiningStoryList() {
        // Returns every listened story, series episodes included, with the newest time first.
        return queryStory(BaseApplication.getInstance(), TYPE_TINING);

    }

    public int queryFavoriteByStoryId(String storyId) {
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, storyId);
        // Returns the collected value from the story's row, or 0 when no row has that id.
        int favoritenum = 0;
        if (cursor != null && cursor.moveToNext()) {
            favoritenum = cursor.getInt(cursor.getColumnIndex(Story_Table.COLLECTED));
        }
        if (cursor!=null){
            cursor.close();
        }
        return favoritenum;
    }

    public List<AllStory> queryDownStoryBySeriesId(String seriesId) {
        List<AllStory> storyList = new ArrayList<>();
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        // Returns the downloaded episodes of one series, ordered by the id text column. Ids
        // therefore compare as strings, so "10" sorts before "9". A null seriesId matches no row.
        String sql = "SELECT * FROM " + newStoryTable.T_NAME + " WHERE " +
                "download = 1 AND seriesId = "+sqlValue(seriesId) + " ORDER BY id";
        Log.e("queryDown-SeriesList ", "queryStory: sql = " + sql);

        final Cursor cx = newStoryTable.QueryBySQL(sql);
        if (cx != null) {
            while (cx.moveToNext()) {
                AllStory story = mappingToStory(cx);
                storyList.add(story);

            }

        }
        cx.close();
        newStoryTable.closeDb();

        return storyList;
    }

    public int queryDownloadById(String storyId) {
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        Cursor cursor = newStoryTable.QueryBy(Story_Table.ID, storyId);
        // Returns the stored download flag, or 0 when no row has that id.
        int download = 0;
        if (cursor != null && cursor.moveToNext()) {
            download = cursor.getInt(cursor.getColumnIndex(Story_Table.DOWNLOAD));
        }
        if (cursor!=null){
            cursor.close();
        }
        return download;
    }

    /**
     * 查询最近试听的故事
     */
    public AllStory queryLatelyTiningStory() {
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        AllStory story = null;
        // The query sorts listened stories by time, newest first, and only the first row is
        // mapped. The result is the most recently listened story, or null when none is listened.
        String sql = "SELECT * FROM " + Story_Table.T_NAME + " WHERE " +
                Story_Table.IS_TINING + " = 1 ORDER BY " + Story_Table.TIME + " DESC";
        Cursor cursor = newStoryTable.QueryBySQL(sql);
        if (cursor != null && cursor.moveToNext()) {
            story = mappingToStory(cursor);
        }
        cursor.close();
        newStoryTable.closeDb();

        return story;
    }

        public int queryNewDownStoryCountBySeriesId(String seriesId) {
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        int count = 0;
        // count(*) is aliased as count so it can be read by column name. It counts downloaded
        // episodes of the series that still have nd_mark 1.
        String sql = "SELECT count(*) count FROM " + Story_Table.T_NAME + " WHERE " +
                Story_Table.DOWNLOAD + " = 1 AND " + Story_Table.ND_MARK + " = 1 AND "
                + Story_Table.SERIES_ID + " = " + sqlValue(seriesId);
        Cursor cursor = newStoryTable.QueryBySQL(sql);
        if (cursor != null && cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        newStoryTable.closeDb();

        return count;
    }

    public void updateNewDownStoryMarkBySeriesId(String seriesId) {
        Story_Table newStoryTable = new Story_Table(BaseApplication.getInstance());
        // Clears the new mark on every downloaded episode of the series. After this,
        // queryNewDownStoryCountBySeriesId returns 0 for that series until a later write sets
        // nd_mark to 1 again, as installDownloadStory does.
        String sql = "UPDATE " + Story_Table.T_NAME
                + " set " + Story_Table.ND_MARK + " = 0 " + " where "
                + Story_Table.DOWNLOAD+ " = 1" + " AND " + Story_Table.SERIES_ID + " = " + sqlValue(seriesId);
        newStoryTable.exec(sql);
        newStoryTable.closeDb();

    }

    private List<AllStory> queryStory(Context context, int type) {
        List<AllStory> storyList = new ArrayList<>();
        // Runs one of two fixed queries chosen by type and maps each row with mappingToStory; both
        // sort by time, newest first.
        Story_Table newStoryTable = new Story_Table(context);


        Cursor cx = null;
        String sql;
        // The listened query includes series episodes, while the download branch keeps only rows
        // whose seriesId is NULL.
        if (type == TYPE_TINING) {
            //查询试听
            sql = "SELECT * FROM " + newStoryTable.T_NAME + " WHERE " +
                    "is_Tining = 1 ORDER BY time DESC";
            Log.e("queryStory TYPE_TINING ", "queryStory: sql = " + sql);

            cx = newStoryTable.QueryBySQL(sql);
        } else if (type == TYPE_DOWNLOAD) {
            //查询下载
            sql = "SELECT * FROM " + newStoryTable.T_NAME + " WHERE " +
                    "download = 1 AND seriesId ISNULL ORDER BY time DESC";

            cx = newStoryTable.QueryBySQL(sql);
        }
        if (cx != null) {
            while (cx.moveToNext()) {
                AllStory story = mappingToStory(cx);

                storyList.add(story);

            }

        }
        cx.close();
        newStoryTable.closeDb();

        return storyList;
    }

    private ContentValues storyToCv(AllStory story) {
        // Puts every schema column except _id, which SQLite assigns on insert. When passed to
        // updateBy, the row's stored values are replaced by whatever story currently holds.
        ContentValues cv = new ContentValues();

        cv.put(Story_Table.ID, story.getDataId());
        cv.put(Story_Table.TYPE, story.getType());
        cv.put(Story_Table.NAME, story.getName());
        cv.put(Story_Table.SENTENCE, story.getSentence());
        cv.put(Story_Table.STORY_NUM, story.getStorynum());
        cv.put(Story_Table.LOGO, story.getLogo());
        cv.put(Story_Table.IMG_URL, story.getImgurl());
        cv.put(Story_Table.TIME_LEN, story.getTimelen());
        cv.put(Story_Table.AUDIO_URL, story.getAudiourl());
        cv.put(Story_Table.DIGEST, story.getDigest());
        cv.put(Story_Table.COMMENT_NUM, story.getCommentnum());
        cv.put(Story_Table.HITS, story.getHits());
        cv.put(Story_Table.COLLECTED, story.getCollected());
        cv.put(Story_Table.AUDIO_BYTES, story.getAudiobytes());
        cv.put(Story_Table.SERIES_ID, story.getSeriesId());
        cv.put(Story_Table.SERIES_NAME, story.getSeriesName());
        cv.put(Story_Table.SERIES_LOGO, story.getSeriesLogo());
        cv.put(Story_Table.SERIES_SENTENCE, story.getSeriesSentence());
        cv.put(Story_Table.SERIES_STORY_NUM, story.getSeriesStorynum());
        /**
         * 是否有下载
         */
        cv.put(Story_Table.DOWNLOAD, story.getDownloadFlag());
        /**
         * 是否有试听
         */
        cv.put(Story_Table.IS_TINING, story.getIsTining());
        cv.put(Story_Table.TIME, story.getTime());
        cv.put(Story_Table.PROGRESS, story.getProgress());
        cv.put(Story_Table.ND_MARK, story.getNdMark());

        return cv;
    }

    private AllStory mappingToStory(Cursor cx) {
        // Copies the columns back into a new AllStory. nd_mark is the only column written by
        // storyToCv that is not read back here.
        AllStory story = new AllStory();

        story.set_id(cx.getInt(cx.getColumnIndex(Story_Table._ID)));

        story.setDataId(cx.getString(cx.getColumnIndex(Story_Table.ID)));
        story.setType(cx.getInt(cx.getColumnIndex(Story_Table.TYPE)));
        story.setName(cx.getString(cx.getColumnIndex(Story_Table.NAME)));
        story.setSentence(cx.getString(cx.getColumnIndex(Story_Table.SENTENCE)));
        story.setStorynum(cx.getString(cx.getColumnIndex(Story_Table.STORY_NUM)));
        story.setLogo(cx.getString(cx.getColumnIndex(Story_Table.LOGO)));
        story.setImgurl(cx.getString(cx.getColumnIndex(Story_Table.IMG_URL)));
        story.setTimelen(cx.getString(cx.getColumnIndex(Story_Table.TIME_LEN)));
        story.setAudiourl(cx.getString(cx.getColumnIndex(Story_Table.AUDIO_URL)));
        story.setDigest(cx.getString(cx.getColumnIndex(Story_Table.DIGEST)));
        story.setCommentnum(cx.getString(cx.getColumnIndex(Story_Table.COMMENT_NUM)));
        story.setHits(cx.getInt(cx.getColumnIndex(Story_Table.HITS)));
        story.setCollected(cx.getInt(cx.getColumnIndex(Story_Table.COLLECTED)));
        story.setAudiobytes(cx.getInt(cx.getColumnIndex(Story_Table.AUDIO_BYTES)));
        story.setSeriesId(cx.getString(cx.getColumnIndex(Story_Table.SERIES_ID)));
        story.setSeriesName(cx.getString(cx.getColumnIndex(Story_Table.SERIES_NAME)));
        story.setSeriesLogo(cx.getString(cx.getColumnIndex(Story_Table.SERIES_LOGO)));
        story.setSeriesSentence(cx.getString(cx.getColumnIndex(Story_Table.SERIES_SENTENCE)));
        story.setSeriesStorynum(cx.getString(cx.getColumnIndex(Story_Table.SERIES_STORY_NUM)));
        /**
         * 是否有下载
         */
        story.setDownloadFlag(cx.getInt(cx.getColumnIndex(Story_Table.DOWNLOAD)));
        /**
         * 是否有试听
         */
        story.setIsTining(cx.getInt(cx.getColumnIndex(Story_Table.IS_TINING)));
        // Read as a long, the same type as the System.currentTimeMillis() values written by the
        // install methods.
        story.setTime(cx.getLong(cx.getColumnIndex(Story_Table.TIME)));
        story.setProgress(cx.getInt(cx.getColumnIndex(Story_Table.PROGRESS)));

        return story;
    }

    private AllStory mappingToSeries(Cursor cx) {
        // Builds a series entry from one episode row. dataId, name, sentence, storynum and logo
        // come from the series columns, and type is set to 1. The other fields are copied from
        // that episode, as in mappingToStory.
        AllStory series = new AllStory();
        series.set_id(cx.getInt(cx.getColumnIndex(Story_Table._ID)));
        series.setDataId(cx.getString(cx.getColumnIndex(Story_Table.SERIES_ID)));
        series.setType(1);
        series.setName(cx.getString(cx.getColumnIndex(Story_Table.SERIES_NAME)));
        series.setSentence(cx.getString(cx.getColumnIndex(Story_Table.SERIES_SENTENCE)));
        series.setStorynum(cx.getString(cx.getColumnIndex(Story_Table.SERIES_STORY_NUM)));
        series.setLogo(cx.getString(cx.getColumnIndex(Story_Table.SERIES_LOGO)));
        series.setImgurl(cx.getString(cx.getColumnIndex(Story_Table.IMG_URL)));
        series.setTimelen(cx.getString(cx.getColumnIndex(Story_Table.TIME_LEN)));
        series.setAudiourl(cx.getString(cx.getColumnIndex(Story_Table.AUDIO_URL)));
        series.setDigest(cx.getString(cx.getColumnIndex(Story_Table.DIGEST)));
        series.setCommentnum(cx.getString(cx.getColumnIndex(Story_Table.COMMENT_NUM)));
        series.setHits(cx.getInt(cx.getColumnIndex(Story_Table.HITS)));
        series.setCollected(cx.getInt(cx.getColumnIndex(Story_Table.COLLECTED)));
        series.setAudiobytes(cx.getInt(cx.getColumnIndex(Story_Table.AUDIO_BYTES)));
        series.setSeriesId(cx.getString(cx.getColumnIndex(Story_Table.SERIES_ID)));
        series.setSeriesName(cx.getString(cx.getColumnIndex(Story_Table.SERIES_NAME)));
        series.setSeriesLogo(cx.getString(cx.getColumnIndex(Story_Table.SERIES_LOGO)));
        series.setSeriesSentence(cx.getString(cx.getColumnIndex(Story_Table.SERIES_SENTENCE)));
        series.setSeriesStorynum(cx.getString(cx.getColumnIndex(Story_Table.SERIES_STORY_NUM)));
        /**
         * 是否有下载
         */
        series.setDownloadFlag(cx.getInt(cx.getColumnIndex(Story_Table.DOWNLOAD)));
        /**
         * 是否有试听
         */
        series.setIsTining(cx.getInt(cx.getColumnIndex(Story_Table.IS_TINING)));
        series.setTime(cx.getLong(cx.getColumnIndex(Story_Table.TIME)));
        series.setProgress(cx.getInt(cx.getColumnIndex(Story_Table.PROGRESS)));

        return series;
    }
}
