/*
 * Read-only holder of one evaluation entry: image, name, data id and type, file ids, score,
 * content, and int flags for evaluated and anonymous. No setter or constructor assigns a field, so
 * each getter returns null or 0 unless the fields are filled from outside the class's own methods.
 */
package cn.telbevo.ps.ui.order.bean;

public class EvaluateInfo {

    private String imgurl;
    private String dataId;
    private String fileIds;
    private int dataType;
    private String score;
    private int isEvaluate;
    private String content;
    private int isAnonymity;
    private String name;

    public String getImgurl() {
        return imgurl;
    }

    public String getDataId() {
        return dataId;
    }

    public String getFileIds() {
        return fileIds;
    }

    public int getDataType() {
        return dataType;
    }

    public String getScore() {
        return score;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public String getContent() {
        return content;
    }

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public String getName() {
        return name;
    }
}
