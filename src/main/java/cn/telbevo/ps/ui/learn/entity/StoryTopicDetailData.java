/*
 * Pairs a StoryTopic with a list of AllStory items.
 */
package cn.telbevo.ps.ui.learn.entity;

import java.util.ArrayList;
import java.util.List;

public class StoryTopicDetailData {
    private StoryTopic topicInfo;

    {
        dataList = new ArrayList<>();
    }

    private List<AllStory> dataList;

    public StoryTopic getTopicInfo() {
        return topicInfo;
    }

    public List<AllStory> getDataList() {
        return dataList;
    }
}
