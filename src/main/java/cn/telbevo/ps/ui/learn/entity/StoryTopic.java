/*
 * Story topic record filled from server data. Its fields are read through getters, and only id can
 * be set after creation.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 故事专题
 */
public class StoryTopic extends BaseBean {

    private String id;
    private String name;
    private String content;
    private String logo;
    private String sentence;
    /**
     * Per the inline note, this is used for paging. It is kept as a string and returned unchanged.
     */
    private String seqId;//分页

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSeqId() {
        return seqId;
    }
}
