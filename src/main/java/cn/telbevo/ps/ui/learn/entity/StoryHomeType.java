/*
 * Groups StoryType items under a type id and name; itemList has no initializer, so getItemList
 * returns null unless the field is filled.
 */
package cn.telbevo.ps.ui.learn.entity;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

public class StoryHomeType extends BaseBean {
    private String typeId;
    private String  typeName;
    private List<StoryType> itemList;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<StoryType> getItemList() {
        return itemList;
    }
}
