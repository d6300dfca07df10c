/*
 * Describes one course special: its ids, display fields, price, the buy, new and discount flags,
 * an optional discount offer in the nested Sale, its list of Course items and a count of
 * downloaded items. It holds plain getters and setters only. Setters exist for the ids, name,
 * image, total count and download count. Price, the flags, the discount offer, the course list and
 * viewNum have getters but no setters here.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

/**
 * 微课专题
 */
public class Special extends BaseBean {

    private String id;
    private String specialId;
    private String courseId;
    private String name;
    private String imgurl;
    private String totalNum;
    private String viewNum;
    private String price;//"0"为免费
    /**
     * These flags are ints, not booleans, so callers compare the values themselves.
     */
    private int isBuy;
    private int isNew;
    private int isDiscount;
    private Sale discountInfo;
    private List<Course> courseList;
    private int downNum;//已下载数量

    public void setId(String id) {
        this.id = id;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getPrice() {
        return price;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    public Sale getDiscountInfo() {
        return discountInfo;
    }

    public List<Course> getCourseList() {
        return courseList;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    /**
     * Discount offer attached to a special. Its price is a String, like the special's own price.
     */
    public static class Sale extends BaseBean {

        private int type;//1:特价 2:秒杀
        private String price;

        public int getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }
    }
}
