/*
 * Callbacks for story topics: a page of topics passed with an isRefresh flag, and the detail data
 * of one topic.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.entity.StoryTopicDetailData;

import java.util.List;

public interface StoryTopicView extends BaseMvpView {
    /**
     * 故事专题列表
     */
    void resultStoryTopicList(List<StoryTopic> data, boolean isRefresh);


    /**
     * 故事专题
     */
    void resultStoryTopicInfo(StoryTopicDetailData data);
}
