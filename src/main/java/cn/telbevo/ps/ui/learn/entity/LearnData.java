/*
 * Holds one entry of a LearnHomeData list. It has getters only, with no setters and no constructor
 * taking values, so its fields stay null or 0 unless written by reflection.
 */
package cn.telbevo.ps.ui.learn.entity;

public class LearnData {
    private String id;
    private String name;
    private String linkurl;
    private String digest;
    private int type;
    private int showtitle;
    private String logo;
    private String dataId;

    private String imgurl;
    private String storynum;
    private String sentence;
    private int hits;
    /**
     * collected and hits are ints, unlike commentnum and storynum, which are Strings.
     */
    private int collected;
    private String audiourl;
    /**
     * audiobytes is a String here but an int in AllStory, so moving it across needs
     * Integer.parseInt and a guard for null or non-numeric text.
     */
    private String audiobytes;
    private String timelen;
    private String commentnum;

    public String getImgurl() {
        return imgurl;
    }

    public String getName() {
        return name;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getId() {
        return id;
    }

    public int getShowtitle() {
        return showtitle;
    }

    public int getType() {
        return type;
    }

    public String getSentence() {
        return sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public String getDataId() {
        return dataId;
    }

    public String getLogo() {
        return logo;
    }

    public int getHits() {
        return hits;
    }


    public String getAudiourl() {
        return audiourl;
    }

    public String getAudiobytes() {
        return audiobytes;
    }

    public String getTimelen() {
        return timelen;
    }

    public String getDigest() {
        return digest;
    }

    public int getCollected() {
        return collected;
    }

    public String getCommentnum() {
        return commentnum;
    }
}
