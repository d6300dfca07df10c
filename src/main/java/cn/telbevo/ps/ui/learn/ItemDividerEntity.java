/*
 * A multi-item list entry with no data, always of view type 100.
 */
package cn.telbevo.ps.ui.learn;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ItemDividerEntity implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 100;
    }

}
