/*
 * Holds one story or series row as plain mutable fields: text, media URLs, series details and
 * local state such as collected, isTining, downloadFlag, progress and marks. Callers set and read
 * each value through a matching getter and setter, none of which checks or derives anything, so
 * every rule about allowed values rests with the caller. The int constants name the values
 * expected in collected, isTining and downloadFlag, plus a separate set of download event codes.
 * The series fields, seriesId through seriesStorynum, sit beside the story fields, so one instance
 * can carry both.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

public class AllStory extends BaseBean {
    /**
     * Values for collected; a new instance reads STORY_IS_COLLECTED_0 because int fields start at
     * 0, and setCollected takes any int without checking it against these.
     */
    public static final int STORY_IS_COLLECTED_0 = 0;
    public static final int STORY_IS_COLLECTED_1 = 1;

    /**
     * Values for isTining; setIsTining stores whatever int it is given, so keeping to these two is
     * up to the caller.
     */
    public static final int STORY_IS_TINING_0 = 0;
    public static final int STORY_IS_TINING_1 = 1;

    /**
     * Values for downloadFlag, as listed in its field comment; the default 0 equals
     * STORY_DOWN_FLAG_NODOWN, so an object whose flag was never set counts as that state.
     */
    public static final int STORY_DOWN_FLAG_NODOWN = 0;
    public static final int STORY_DOWN_FLAG_DOWNED = 1;
    public static final int STORY_DOWN_FLAG_DOWNING = 2;

    /**
     * A separate 1 to 5 numbering that no field of this class holds; since 1 and 2 also equal
     * STORY_DOWN_FLAG_DOWNED and STORY_DOWN_FLAG_DOWNING, a bare int cannot show which set it came
     * from, so do not write these into downloadFlag.
     */
    public static final int DOWN_STAT = 1;
    public static final int DOWN_PROGRESS = 2;
    public static final int DOWN_SUCCESS = 3;
    public static final int DOWN_STOP = 4;
    public static final int DOWN_ERROR = 5;

    private String dataId;
    private String sentence;
    private String storynum;
    private String seqId;
    private String name;
    private String logo;
    private String timelen;
    private int type;
    private String imgurl;
    private String audiourl;
    /**
     * Held as an int, while Story and LearnData keep audiobytes as a String, so copying between
     * them needs parsing; an int also caps the value at Integer.MAX_VALUE.
     */
    private int audiobytes;
    private String digest;
    private String commentnum;
    private String seriesId;
    private String seriesName;
    private String seriesLogo;
    private String seriesSentence;
    private String seriesStorynum;
    private int isTining;

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public void setStorynum(String storynum) {
        this.storynum = storynum;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }


    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    private int collected;

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    private int hits;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }


    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }



    public int getAudiobytes() {
        return audiobytes;
    }

    public void setAudiobytes(int audiobytes) {
        this.audiobytes = audiobytes;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getSeriesLogo() {
        return seriesLogo;
    }

    public void setSeriesLogo(String seriesLogo) {
        this.seriesLogo = seriesLogo;
    }

    public String getSeriesSentence() {
        return seriesSentence;
    }

    public void setSeriesSentence(String seriesSentence) {
        this.seriesSentence = seriesSentence;
    }

    public String getSeriesStorynum() {
        return seriesStorynum;
    }

    public void setSeriesStorynum(String seriesStorynum) {
        this.seriesStorynum = seriesStorynum;
    }

    public int getIsTining() {
        return isTining;
    }

    public void setIsTining(int isTining) {
        this.isTining = isTining;
    }


    /**
     * _id is an int kept apart from the String dataId and seqId; it stays 0 until set_id is
     * called, and nothing keeps it in step with them.
     */
    private int _id;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * 选集下载的状态（即是否下载)
     * 0:未下载
     * 1:已下载
     * 2:下载中
     */
    private int downloadFlag;

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    /**
     * progress has no range check, and nothing here ties it to downloadFlag, so the caller must
     * update both together.
     */
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }


    private int checkMark;

    public int getCheckMark() {
        return checkMark;
    }

    public void setCheckMark(int checkMark) {
        this.checkMark = checkMark;
    }

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    private int ndMark;

    public int getNdMark() {
        return ndMark;
    }

    public void setNdMark(int ndMark) {
        this.ndMark = ndMark;
    }
}
