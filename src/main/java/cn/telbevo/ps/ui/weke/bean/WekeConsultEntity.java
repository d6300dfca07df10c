/*
 * Wraps a WeikeConsultListBean as a list item whose type is whatever the constructor received.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WekeConsultEntity implements MultiItemEntity{

    private int type;
    private WeikeConsultListBean data;
    public WekeConsultEntity(int type, WeikeConsultListBean data){
        this.type=type;
        this.data=data;
    }

    /**
     * This constructor leaves type at its default of 0, so getItemType returns 0.
     */
    public WekeConsultEntity(WeikeConsultListBean data){
        this.data=data;
    }

    public WeikeConsultListBean getData() {
        return data;
    }


    @Override
    public int getItemType() {
        return type;
    }
}
