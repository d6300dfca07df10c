/*
 * Callbacks a search screen implements for LearnSearchPresenter: the search words as one string,
 * the recommended stories, and one page of keyword results with a refresh flag.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;

import java.util.List;

public interface LearnSearchView extends BaseMvpView {
    /**
     * 搜索语弹窗搜索
     */
    void resultSearchWordList(String data);

    /**
     * 搜索推荐故事列表
     */
    void resultSearchRecommend(List<AllStory> data);

    /**
     * 搜索结果
     */
    void resultSearchList(boolean isRefresh, StorySearchData data);
}
