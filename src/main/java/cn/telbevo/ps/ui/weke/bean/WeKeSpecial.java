/*
 * Course item data with logo, episode count, name, special and course ids, display type and
 * discount flag, all read-only through getters. It also serves as a multi-type list item whose
 * type is derived from dataType.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微课课程实体类
 */
public class WeKeSpecial extends BaseBean implements MultiItemEntity {
    /**
     * logo图片
     */
    private String imgurl;
    /**
     * 更新集数
     */
    private String totalNum;
    /**
     * 课程名称
     */
    private String name;
    /**
     * 专题id
     */
    private String specialId;
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课程展示形式
     */
    private int fileType;

    public int getDataType() {
        return dataType;
    }

    private int dataType;

    /**
     * 是否有优惠
     */
    private int isDiscount;


    public String getImgurl() {
        return imgurl;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getName() {
        return name;
    }

    public String getSpecialId() {
        return specialId;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getFileType() {
        return fileType;
    }

    public int getIsDiscount() {
        return isDiscount;
    }

    /**
     * A dataType of 1 maps to item type 30, the same value WekeCourseEntity reports. Any other
     * value, including the default 0, maps to 45.
     */
    @Override
    public int getItemType() {
        return dataType == 1 ? 30 : 45;
    }
}
