/*
 * Stores and reads offline story download records in the StoryDown_Table table, mapping AllStory
 * fields to columns and back. Most methods open a fresh StoryDown_Table helper for each call and
 * close it before returning. The batch write instead uses the user database helper from DbUtils
 * inside one transaction. storyToCv and mappingToStory must name the same columns for a row to
 * round-trip; "_id" is read back but never written, and "time" is written but never read.
 * updateDownProgress also sets download to 2 alongside the progress value.
 */
package cn.telbevo.ps.ui.learn.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.db.DbHelper;
import cn.telbevo.ps.db.DbUtils;
import cn.telbevo.ps.ui.learn.db.StoryDown_Table;
import cn.telbevo.ps.ui.learn.entity.AllStory;

import java.util.ArrayList;
import java.util.List;

public class StoryDownDbUtil {
    /**
     * Lazily created singleton that holds no other state.
     */
    private static StoryDownDbUtil instance;

    public static StoryDownDbUtil getInstance() {
        if (instance == null) {
            instance = new StoryDownDbUtil();
        }

        return instance;
    }

    private StoryDownDbUtil() {

    }

    /**
     * Inserts only when no row already has this story's id. It returns true if a row was inserted,
     * and false when one existed, in which case that row is left unchanged.
     */
    public boolean installDownStory(AllStory allStory) {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        Cursor cursor = downTable.QueryBy("id", allStory.getDataId());
        boolean result = false;
        if (cursor != null && cursor.moveToNext()) {
            //该离线包已经存在  不对数据库重复操作
            result = false;
        } else {
            //数据库不存在
            ContentValues values = storyToCv(allStory);
            downTable.insert(values);
            result = true;
        }
        // The helper and the cursor are both closed on either branch before the result is
        // returned.
        downTable.closeDb();
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Upserts each story in one transaction: existing ids are updated and new ids are inserted. It
     * returns false when there is no user database helper or when any step throws. In the
     * exception case, endTransaction runs without setTransactionSuccessful, so none of the batch
     * is kept.
     */
    public boolean installALLDownStory(List<AllStory> storyList) {
        DbHelper helper = DbUtils.getUserDbHelper(BaseApplication.getInstance());
        if (helper == null) {
            return false;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (AllStory allStory : storyList) {
                // Looks up an existing row by its "id" column before choosing between update and
                // insert.
                Cursor cursor = db.query(StoryDown_Table.T_NAME, null, "id=?", new String[]{allStory.getDataId()}, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    //该离线故事包已经存在  替换数据库数据
                    db.update(StoryDown_Table.T_NAME, storyToCv(allStory), "id=?", new String[]{allStory.getDataId()});
                } else {
                    //该离线故事不存在  存入数据库
                    db.insert(StoryDown_Table.T_NAME, null, storyToCv(allStory));
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
            // The finally block still runs after this return and commits, because the transaction
            // was marked successful.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return false;
    }

    /**
     * Writes downState into the "download" column of the row whose id matches.
     */
    public void updateDownState(String id, int downState) {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        downTable.updateBy("download", downState, "id", id);
        downTable.closeDb();
    }

    /**
     * Builds raw SQL. progress is a long and is inlined as a number, while id is quoted by
     * sqlEscapeString, so a'b becomes 'a''b'. A null id becomes the literal null, and in SQL "id =
     * null" matches no row.
     */
    public void updateDownProgress(String id, long progress) {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        String sql = "UPDATE " + StoryDown_Table.T_NAME + " set progress = " + progress + ", download=2 where id = "
                + (id == null ? "null" : DatabaseUtils.sqlEscapeString(id));
        downTable.exec(sql);
        downTable.closeDb();
    }

    /**
     * Removes the row whose "id" matches.
     */
    public void deteleStory(String id) {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        downTable.deleteBy("id", id);
        downTable.closeDb();
    }

    /**
     * Removes every download record in the table.
     */
    public void deleteAllStory() {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        downTable.deleteAll(StoryDown_Table.T_NAME);
        downTable.closeDb();
    }

    /**
     * Returns every row mapped to AllStory in cursor order. The list is empty when the cursor is
     * null or has no rows.
     */
    public List<AllStory> queryAllStroy() {
        List<AllStory> list = new ArrayList<>();
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        Cursor cursor = downTable.Query();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AllStory story = mappingToStory(cursor);
                list.add(story);
            }
        }
        return list;
    }

    /**
     * Returns the first row matching storyId, or null when none matches.
     */
    public AllStory queryStory(String storyId) {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        Cursor cursor = downTable.QueryBy("id", storyId);
        if (cursor != null && cursor.moveToNext()) {
            return mappingToStory(cursor);
        }
        return null;
    }

    /**
     * Counts rows with a count(*) aliased as "count". It returns 0 when the cursor is null or
     * empty.
     */
    public int queryDownStoryCount() {
        StoryDown_Table downTable = new StoryDown_Table(BaseApplication.getInstance());
        String sql = "SELECT count(*) count FROM " + StoryDown_Table.T_NAME;
        int count = 0;
        Cursor cursor = downTable.QueryBySQL(sql);
        if (cursor != null && cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cursor.close();
        }
        downTable.closeDb();

        return count;
    }

    /**
     * Column names such as "commentnNum" and "is_Tining" must match the table exactly.
     */
    private ContentValues storyToCv(AllStory allStory) {
        ContentValues valuess = new ContentValues();
        valuess.put("id", allStory.getDataId());
        valuess.put("type", allStory.getType());
        valuess.put("name", allStory.getName());
        valuess.put("sentence", allStory.getSentence());
        valuess.put("storynum", allStory.getStorynum());
        valuess.put("logo", allStory.getLogo());
        valuess.put("imgUrl", allStory.getImgurl());
        valuess.put("timeLen", allStory.getTimelen());
        valuess.put("audiourl", allStory.getAudiourl());
        valuess.put("digest", allStory.getDigest());
        valuess.put("commentnNum", allStory.getCommentnum());
        valuess.put("hits", allStory.getHits());
        valuess.put("collected", allStory.getCollected());
        valuess.put("audiobytes", allStory.getAudiobytes());
        valuess.put("seriesId", allStory.getSeriesId());
        valuess.put("seriesName", allStory.getSeriesName());
        valuess.put("seriesLogo", allStory.getSeriesLogo());
        valuess.put("seriesSentence", allStory.getSeriesSentence());
        valuess.put("seriesStorynum", allStory.getSeriesStorynum());
        valuess.put("download", allStory.getDownloadFlag());
        valuess.put("is_Tining", allStory.getIsTining());
        // Stamped with the current epoch millis on each call, so an update in installALLDownStory
        // refreshes the time as well.
        valuess.put("time", System.currentTimeMillis());
        valuess.put("progress", allStory.getProgress());
        return valuess;
    }

    /**
     * Each column is read by name; getColumnIndex returns -1 when a column is absent.
     */
    private AllStory mappingToStory(Cursor cursor) {
        AllStory story = new AllStory();
        story.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        story.setDataId(cursor.getString(cursor.getColumnIndex("id")));
        story.setType(cursor.getInt(cursor.getColumnIndex("type")));
        story.setName(cursor.getString(cursor.getColumnIndex("name")));
        story.setSentence(cursor.getString(cursor.getColumnIndex("sentence")));
        story.setStorynum(cursor.getString(cursor.getColumnIndex("storynum")));
        story.setLogo(cursor.getString(cursor.getColumnIndex("logo")));
        story.setImgurl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        story.setTimelen(cursor.getString(cursor.getColumnIndex("timeLen")));
        story.setAudiourl(cursor.getString(cursor.getColumnIndex("audiourl")));
        story.setDigest(cursor.getString(cursor.getColumnIndex("digest")));
        story.setCommentnum(cursor.getString(cursor.getColumnIndex("commentnNum")));
        story.setHits(cursor.getInt(cursor.getColumnIndex("hits")));
        story.setCollected(cursor.getInt(cursor.getColumnIndex("collected")));
        story.setAudiobytes(cursor.getInt(cursor.getColumnIndex("audiobytes")));
        story.setSeriesId(cursor.getString(cursor.getColumnIndex("seriesId")));
        story.setSeriesName(cursor.getString(cursor.getColumnIndex("seriesName")));
        story.setSeriesLogo(cursor.getString(cursor.getColumnIndex("seriesLogo")));
        story.setSeriesSentence(cursor.getString(cursor.getColumnIndex("seriesSentence")));
        story.setSeriesStorynum(cursor.getString(cursor.getColumnIndex("seriesStorynum")));
        story.setDownloadFlag(cursor.getInt(cursor.getColumnIndex("download")));
        story.setIsTining(cursor.getInt(cursor.getColumnIndex("is_Tining")));
        story.setProgress(cursor.getInt(cursor.getColumnIndex("progress")));
        return story;
    }
}
