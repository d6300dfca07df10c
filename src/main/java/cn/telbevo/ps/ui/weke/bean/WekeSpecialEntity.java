/*
 * Wraps one Special as a row of a multi-type list. getItemType always returns 45, so each wrapped
 * special gets its own row of that type.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 微课首页专题
 */
public class WekeSpecialEntity implements MultiItemEntity {

    private Special special;

    public WekeSpecialEntity(Special special) {
        this.special = special;
    }

    public Special getSpecial() {
        return special;
    }

    @Override
    public int getItemType() {
        return 45;
    }
}
