/*
 * Describes the story table to the Table base class: its name, column-name constants, create
 * statement, column list and upgrade step. StoryDbUtil builds all of its SQL and ContentValues
 * from these constants. The create statement spells the names out literally, so a renamed constant
 * must be changed there as well. getCreateSql and upgradeTable both get the table name from
 * getTableName, which lets StoryDown_Table reuse the same schema under another name.
 */
package cn.telbevo.ps.ui.learn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.telbevo.ps.db.Table;

/**
 * The schema puts no unique constraint on id; StoryDbUtil keeps one row per id by querying before
 * each insert.
 */
public class Story_Table extends Table {

    /**
     * Static, not final, and read directly by StoryDbUtil. StoryDown_Table declares its own
     * T_NAME, which hides this field rather than replacing it, so direct reads through Story_Table
     * still give NewStory_Table.
     */
    public static String T_NAME = "NewStory_Table";

    /**
     * 是否有下载
     */
    public static final String DOWNLOAD = "download";
    /**
     * 是否有试听
     */
    public static final String IS_TINING = "is_Tining";

    /**
     * StoryDbUtil writes millisecond timestamps here and sorts listened stories on this column;
     * the create statement gives it text type.
     */
    public static final String TIME = "time";

    /**
     * 编号
     */
    public static final String _ID = "_id";
    /**
     * id
     */
    public static final String ID = "id";

    /**
     * 类型
     */
    public static final String TYPE = "type";

    /**
     * 故事图片
     */
    public static final String IMG_URL = "imgUrl";

    /**
     * 故事名称
     */
    public static final String NAME = "name";

    /**
     * 小编语
     */
    public static final String SENTENCE = "sentence";

    /**
     * 故事编号
     */
    public static final String STORY_NUM = "storynum";

    /**
     * 图片
     */
    public static final String LOGO = "logo";

    /**
     * 音频播放地址
     */
    public static final String AUDIO_URL = "audiourl";

    /**
     * 时长
     */
    public static final String TIME_LEN = "timeLen";

    /**
     * 故事内容
     */
    public static final String DIGEST = "digest";

    /**
     * 评论数
     */
    public static final String COMMENT_NUM = "commentnNum";

    /**
     * 点击数
     */
    public static final String HITS = "hits";

    /**
     * 喜欢数
     */
    public static final String COLLECTED = "collected";



    /**
     * 故事大小
     */
    public static final String AUDIO_BYTES = "audiobytes";

    /**
     * 系列故事ID
     */
    public static final String SERIES_ID = "seriesId";

    /**
     * 系列故事名
     */
    public static final String SERIES_NAME = "seriesName";

    /**
     * 系列故事图片
     */
    public static final String SERIES_LOGO = "seriesLogo";

    /**
     * 系列故事简介
     */
    public static final String SERIES_SENTENCE = "seriesSentence";

    /**
     * 系列故事总集数
     */
    public static final String SERIES_STORY_NUM = "seriesStorynum";

    /**
     * 播放进度
     */
    public static final String PROGRESS = "progress";

    /**
     * 最近下载标记
     */
    public static final String ND_MARK = "nd_mark";

    @Override
    public String getCreateSql() {
        // Column names are written out literally and must stay equal to the constants above. _id
        // is the autoincrement key, separate from the id text column that holds the story id.
        String sql = "create table IF NOT EXISTS "
                + getTableName()
                + "(_id integer primary key autoincrement, "
                + "id text,"
                + "type integer,"
                + "name text,"
                + "sentence text,"
                + "storynum text,"
                + "logo text,"
                + "imgUrl text,"
                + "audiourl text,"
                + "timeLen text,"
                + "digest text,"
                + "commentnNum text,"
                + "hits text,"
                + "collected integer,"
                + "audiobytes integer,"
                + "seriesId text,"
                + "seriesName text,"
                + "seriesLogo text,"
                + "seriesSentence text,"
                + "seriesStorynum text,"
                + "time text,"
                + "is_Tining integer,"
                + "download integer,"
                + "nd_mark integer,"
                + "progress integer)";

        return sql;
    }

    public Story_Table(Context context ){
        // Calls Table's no-argument constructor; the context is not passed on.
        super();
    }

    @Override
    public String getTableName() {
        return T_NAME;
    }

    @Override
    public String[] getColumns() {
        // Lists the same 25 columns as the create statement, but in a different order: imgUrl
        // comes right after type here.
        String[] columns = new String[] {
                _ID,
                ID,
                TYPE,
                IMG_URL,
                NAME,
                SENTENCE,
                STORY_NUM,
                LOGO,
                AUDIO_URL,
                TIME_LEN,
                DIGEST,
                COMMENT_NUM,
                HITS,
                COLLECTED,
                AUDIO_BYTES,
                SERIES_ID,
                SERIES_NAME,
                SERIES_LOGO,
                SERIES_SENTENCE,
                SERIES_STORY_NUM,
                TIME,
                IS_TINING,
                DOWNLOAD,
                ND_MARK,
                PROGRESS};

        return columns;
    }


    @Override
    public void upgradeTable(SQLiteDatabase db) {
        // Creates the table when an older database lacks it, then runs Table's own upgrade steps.
        // IF NOT EXISTS makes this step do nothing when the table already exists, so an existing
        // table gains no new columns here.
        String sql = "create table IF NOT EXISTS "
                + getTableName()
                + "(_id integer primary key autoincrement, "
                + "id text,"
                + "type integer,"
                + "name text,"
                + "sentence text,"
                + "storynum text,"
                + "logo text,"
                + "imgUrl text,"
                + "audiourl text,"
                + "timeLen text,"
                + "digest text,"
                + "commentnNum text,"
                + "hits text,"
                + "collected integer,"
                + "audiobytes integer,"
                + "seriesId text,"
                + "seriesName text,"
                + "seriesLogo text,"
                + "seriesSentence text,"
                + "seriesStorynum text,"
                + "time text,"
                + "is_Tining integer,"
                + "download integer,"
                + "nd_mark integer,"
                + "progress integer)";

        db.execSQL(sql);

        super.upgradeTable(db);
    }


}
