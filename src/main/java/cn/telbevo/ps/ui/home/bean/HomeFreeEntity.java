/*
 * Wraps a whole list of HomeFreeData as a single multi-item entry of view type 101. The list is
 * stored by reference and returned as is.
 */
package cn.telbevo.ps.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeFreeEntity implements MultiItemEntity {

    private List<HomeFreeData> data;

    public HomeFreeEntity(List<HomeFreeData> data) {
        this.data = data;
    }

    public List<HomeFreeData> getHomeFreeData() {
        return data;
    }

    @Override
    public int getItemType() {
        return 101;
    }
}
