/*
 * Serializable holder for one score record, as returned by both the list call and the detail call,
 * with plain getters and setters and no checks. Timestamps are kept as long values. Per-subject
 * rows sit in subjectList.
 */
package cn.telbevo.ps.ui.score.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The object serializes fully only if every ScoreSubject in subjectList is serializable too,
 * because list elements are written along with it.
 */
public class Score implements Serializable {

    private long pubDate;
    /**
     * ScoreAdapter reads this value and formats it with TimeUtil to produce each row's time text.
     */
    private long createdate;
    private int stuFlag;
    /**
     * ScoreAdapter uses this in two places: in the row title, and, split after its first two
     * characters, in the type label.
     */
    private String typeName;
    private String stuName;
    /**
     * This field and stuId have the same names as the two parameters of the detail request in
     * ScoreApi.scoreDetail.
     */
    private String templateId;
    private String pubUserId;
    private String typeId;
    private String pubUserName;
    private String stuId;
    private String templateName;
    /**
     * Nothing in this class creates the list, so it stays null until it is set or filled during
     * deserialization.
     */
    private List<ScoreSubject> subjectList;

    public String getPubUserId() {
        return pubUserId;
    }

    public void setPubUserId(String pubUserId) {
        this.pubUserId = pubUserId;
    }

    public long getPubDate() {
        return pubDate;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public List<ScoreSubject> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<ScoreSubject> subjectList) {
        this.subjectList = subjectList;
    }


    public int getStuFlag() {
        return stuFlag;
    }

    public void setStuFlag(int stuFlag) {
        this.stuFlag = stuFlag;
    }

    public String getPubUserName() {
        return pubUserName;
    }

    public void setPubUserName(String pubUserName) {
        this.pubUserName = pubUserName;
    }
}
