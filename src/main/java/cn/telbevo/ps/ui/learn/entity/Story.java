/*
 * Holds one story's details as mutable fields with plain getters and setters, plus a public
 * isCheck flag and the same collected, isTining and download-flag constants as AllStory. Nothing
 * checks or derives values. pstartage, pendage, pubdate, zannum and audiobytes are Strings, while
 * hits, isvip, collected, isTining, _id and downloadFlag are ints that start at 0.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 故事实体类
 */
public class Story extends BaseBean {
    /**
     * Same values as the constants in AllStory but declared separately, so changing one set leaves
     * the other as it was.
     */
    public static final int STORY_IS_COLLECTED_0 = 0;
    public static final int STORY_IS_COLLECTED_1 = 1;

    public static final int STORY_IS_TINING_0 = 0;
    public static final int STORY_IS_TINING_1 = 1;

    /**
     * downloadFlag starts at 0, which equals STORY_DOWN_FLAG_NODOWN; setDownloadFlag stores any
     * int, and unlike AllStory there is no progress field here.
     */
    public static final int STORY_DOWN_FLAG_NODOWN = 0;
    public static final int STORY_DOWN_FLAG_DOWNED = 1;
    public static final int STORY_DOWN_FLAG_DOWNING = 2;
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String imgurl;
    private String timelen;
    private String audiourl;
    private String pstartage;
    private String pendage;
    private String digest;
    private String commentnum;
    private String pubdate;
    /**
     * audiobytes is a String here but an int in AllStory, so copying between the two needs
     * parsing.
     */
    private String audiobytes;
    private String zannum;

    /**
     * isCheck is public, so it can be read or written directly or through isCheck and setCheck;
     * both paths always see the same value.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTimelen() {
        return timelen;
    }

    public void setTimelen(String timelen) {
        this.timelen = timelen;
    }

    public String getAudiourl() {
        return audiourl;
    }

    public void setAudiourl(String audiourl) {
        this.audiourl = audiourl;
    }

    public String getPstartage() {
        return pstartage;
    }

    public void setPstartage(String pstartage) {
        this.pstartage = pstartage;
    }

    public String getPendage() {
        return pendage;
    }

    public void setPendage(String pendage) {
        this.pendage = pendage;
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

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    private int hits;
    /**
     * No constant names the values of isvip; like the other int fields it starts at 0.
     */
    private int isvip;

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getCollected() {
        return collected;
    }

    public void setCollected(int collected) {
        this.collected = collected;
    }

    private int collected;

    public int getIsTining() {
        return isTining;
    }

    public void setIsTining(int isTining) {
        this.isTining = isTining;
    }

    private int isTining;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * _id is an int kept apart from the String id; each can be set on its own, and nothing keeps
     * them in step.
     */
    private int _id;

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    private int downloadFlag;

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }


    public String getAudiobytes() {
        return audiobytes;
    }

    public void setAudiobytes(String audiobytes) {
        this.audiobytes = audiobytes;
    }

    public String getZannum() {
        return zannum;
    }

    public void setZannum(String zannum) {
        this.zannum = zannum;
    }
}
