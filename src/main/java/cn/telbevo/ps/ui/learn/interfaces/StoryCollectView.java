/*
 * Callbacks for collecting stories: the whole reply of a collect operation, and one page of
 * collected stories flagged as refresh or not.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;

import java.util.List;

public interface StoryCollectView extends BaseMvpView {
    /**
     * 故事收藏
     */
    void resultStoryCollect(Data data);

    /**
     * 故事收藏列表
     */
    void resultStoryCollectList(boolean isRefresh, List<AllStory> data);
}
