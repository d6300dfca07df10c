/*
 * Read-only bean for one item entry, with nine private fields and getters but no setters. With the
 * default constructor every String reads null and type and status read 0. Instances only carry
 * other values if something outside normal construction writes the fields.
 */
package cn.telbevo.ps.ui.home.bean;

public class HomeFreeData {

    private String id;
    private String itemId;
    private String seq;
    private String name;
    private String imgurl;
    private int type;
    private int status;
    private String linkurl;
    private String showtitle;

    public String getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getSeq() {
        return seq;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public String getShowtitle() {
        return showtitle;
    }
}
