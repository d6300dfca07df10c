/*
 * List item with a constant type of 30 that holds a Course. getSpecial returns that Course, which
 * stays null until setCourse is called.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微课实体
 */
public class WekeCourseEntity implements MultiItemEntity {

    private Course course;

    // 传入的 special 不会保存，course 需通过 setCourse 设置
    public WekeCourseEntity(Special special){
    }

    public Course getSpecial() {
        return course;
    }

    public void setCourse(Course course){ this.course = course; }

    @Override
    public int getItemType() {
        return 30;
    }

}
