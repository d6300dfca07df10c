/*
 * A list entry that carries no data and always reports view type 100.
 */
package cn.telbevo.ps.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AdapterLine implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 100;
    }
}
