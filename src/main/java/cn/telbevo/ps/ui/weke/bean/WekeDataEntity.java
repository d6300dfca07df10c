/*
 * Wraps a WeKeSpecial as a list item whose type comes from the constructor, not from the wrapped
 * object's own getItemType.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WekeDataEntity implements MultiItemEntity{

    private int type;
    private WeKeSpecial data;
    public WekeDataEntity(int type, WeKeSpecial data){
        this.type=type;
        this.data=data;
    }

    /**
     * With this constructor the type stays 0.
     */
    public WekeDataEntity(WeKeSpecial data){
        this.data=data;
    }

    public WeKeSpecial getData() {
        return data;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
