package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemStoryMore implements MultiItemEntity {
    /**
     * Carries no data, so only this type value tells the adapter which row to draw.
     */
    @Override
    public int getItemType() {
        // list view type of the "more" item
        return 3;
    }
}
