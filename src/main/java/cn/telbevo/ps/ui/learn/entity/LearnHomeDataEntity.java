/*
 * Pairs a LearnHomeData payload with a row-type code, so a multi-type list adapter can pick the
 * row layout through getItemType.
 */
package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 故事屋首页栏目
 */
public class LearnHomeDataEntity implements MultiItemEntity {

    /**
     * The row type returned to the adapter. It is fixed at construction because the class has no
     * setter.
     */
    private int itemType;
    private LearnHomeData message;

    public LearnHomeDataEntity(int itemType, LearnHomeData message) {
        this.itemType = itemType;
        this.message = message;
    }

    public LearnHomeData getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
