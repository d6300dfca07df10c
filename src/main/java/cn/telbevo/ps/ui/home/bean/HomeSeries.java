/*
 * Read-only bean for one series: quote, story count, name and image URL per the field comments,
 * plus dataId and seqId. Every field is a String with a getter and no setter, so an unset field
 * reads null.
 */
package cn.telbevo.ps.ui.home.bean;

public class HomeSeries{

    /**
     * 语录.
     */
    private String sentence;

    /**
     * 故事数量.
     */
    private String storynum;
    private String dataId;
    /**
     * 名称.
     */
    private String name;
    /**
     * 图片url.
     */
    private String logo;
    private String seqId;

    public String getSentence() {
        return sentence;
    }

    public String getStorynum() {
        return storynum;
    }

    public String getDataId() {
        return dataId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSeqId() {
        return seqId;
    }
}
