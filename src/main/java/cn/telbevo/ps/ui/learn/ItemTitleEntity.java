/*
 * A title row for a multi-type list. It stores the title text and reports the type given to its
 * constructor as its item type, so the adapter can choose the title layout.
 */
package cn.telbevo.ps.ui.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 列表标题
 */
public class ItemTitleEntity implements MultiItemEntity {

    private String title;
    private int type;

    public ItemTitleEntity(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
