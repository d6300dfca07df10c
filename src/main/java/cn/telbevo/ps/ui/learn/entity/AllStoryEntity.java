/*
 * Wraps an AllStory with an item type chosen per instance, which the multi-item adapter reads
 * through getItemType to pick the layout.
 */
package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AllStoryEntity implements MultiItemEntity{

    public AllStoryEntity(int type,AllStory story){
        this.type = type;
        this.story = story;
    }

    private int type;

    public AllStory getStory() {
        return story;
    }

    private AllStory story;
    @Override
    public int getItemType() {
        return type;
    }
}
