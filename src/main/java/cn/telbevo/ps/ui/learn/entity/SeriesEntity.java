/*
 * Wraps one AllStory for the multi-item adapter; getItemType always returns 106, and the story
 * cannot be swapped later.
 */
package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SeriesEntity implements MultiItemEntity {
    public SeriesEntity(AllStory story){
        this.story = story;
    }

    private AllStory story;
    public AllStory getStory() {
        return story;
    }

    @Override
    public int getItemType() {
        // list view type of a series item
        return 106;
    }
}
