/*
 * Holds the details of one series as Strings plus a collected int; SeriesStoryData pairs it with
 * that series' story list.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

public class SeriesStory extends BaseBean {
    private String dataId;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    private String seqId;
    private String name;
    private String logo;
    private String sentence;
    private String storynum;
    private String imgurl;
    /**
     * content is the only String field here that AllStory lacks, so it is lost if a series is
     * copied into an AllStory.
     */
    private String content;
    /**
     * collected has a getter but no setter, unlike every other field, so only reflection can move
     * it from 0.
     */
    private int collected;

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setStorynum(String storynum) {
        this.storynum = storynum;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSeqId() {
        return seqId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSentence() {
        return sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }

    public int getCollected() {
        return collected;
    }
}
