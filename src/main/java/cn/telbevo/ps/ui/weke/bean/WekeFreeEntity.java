/*
 * List item with a constant type of 44 that keeps the given list of Course objects, storing the
 * same reference rather than a copy.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WekeFreeEntity implements MultiItemEntity {

    private List<Course> frees;

    public WekeFreeEntity(List<Course> frees){
        this.frees = frees;
    }

    public List<Course> getFrees() {
        return frees;
    }

    @Override
    public int getItemType() {
        return 44;
    }
}
