/*
 * Wraps one AllStory for the multi-item adapter with fixed item type 107; unlike SeriesEntity,
 * setStory lets the same item point at another story.
 */
package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StoryEntity implements MultiItemEntity{

    public StoryEntity(AllStory story){
        this.message = story;
    }

    public void setStory(AllStory message) {
        this.message = message;
    }

    AllStory message;


    public AllStory getStory() {
        return message;
    }

    @Override
    public int getItemType() {
        // list view type of a story item
        return 107;
    }

}
