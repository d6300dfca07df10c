/*
 * Callbacks for the learning home screen. LearnHomePresenter calls each with the unwrapped payload
 * of a successful request, and shows a toast message instead when a request fails.
 */
package cn.telbevo.ps.ui.learn.interfaces;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.learn.entity.LearnData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;

import java.util.List;

public interface LearnView extends BaseMvpView {
    /**
     * 学习首页
     */
    void resultResourceHome(List<LearnHomeData> data);

    /**
     * 学习首页最新
     */
    void resultLearnLatestHome(List<LearnData> data);

    /**
     * 学习首页喜好
     */
    void resultLearnLikeHome(List<LearnData> data);

    /**
     * 搜索语弹窗搜索
     */
    void resultSearchWordList(String data);
}
