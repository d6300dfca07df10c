/*
 * Wraps an AllStory and a position for the multi-item adapter; getItemType always returns 24, and
 * neither the position nor the story can change after construction.
 */
package cn.telbevo.ps.ui.learn.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendSeriesEntity implements MultiItemEntity{
    public RecommendSeriesEntity(int position,AllStory story){
        this.story = story;
        this.position = position;
    }

    private int position;

    public int getPosition() {
        return position;
    }

    private AllStory story;
    public AllStory getStory() {
        return story;
    }

    @Override
    public int getItemType() {
        // list view type of a recommended series item
        return 24;
    }
}
