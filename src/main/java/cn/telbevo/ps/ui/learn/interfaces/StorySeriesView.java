/*
 * Callbacks for story series screens: a page of series, the details of one series, and a page of
 * its comments. Both list callbacks take an isRefresh flag alongside the data.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;

import java.util.List;

public interface StorySeriesView extends BaseMvpView {
    /**
     * 故事系列列表
     */
    void resultStorySeriesList(List<AllStory> data, boolean isRefresh);


    /**
     * 故事系列详情
     */
    void resultStorySeriesInfo(SeriesStoryData data);

    /**
     * 故事系列评论列表
     */
    void resultStorySeriesReply(List<LearnComment> data, boolean isRefresh);
}
