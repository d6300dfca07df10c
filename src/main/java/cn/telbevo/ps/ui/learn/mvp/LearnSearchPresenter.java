/*
 * Runs the three requests behind a search screen: the search words, the recommended stories and
 * the keyword results by page. Each subscribes to its LearnApi call through the view's
 * bindLifecycle transformer. On error it shows the message as a toast; on success it hands the
 * unwrapped payload to the matching LearnSearchView callback. A view must be attached before any
 * of them is called, because mView is dereferenced straight away.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.StorySearchData;
import cn.telbevo.ps.ui.learn.interfaces.LearnSearchView;

import java.util.List;

/**
 * 学习搜索相关网络请求实现类
 */
public class LearnSearchPresenter extends BasePresenter<LearnSearchView> {

    /**
     * 搜索数据获取
     */
    public void learnSearchWordListRequest() {
        LearnApi.getInstance()
                .learnSearchWordListRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<String>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<String> data) {

                        mView.resultSearchWordList(data.getData());
                    }
                });
    }


    /**
     * 无关键字搜索推荐列表
     */
    public void learnSearchRecommendRequest() {
        LearnApi.getInstance()
                .learnSearchRecommendRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<AllStory>>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<List<AllStory>> data) {

                        mView.resultSearchRecommend(data.getData());
                    }
                });
    }


    /**
     * 关键字搜索列表
     */
    public void learnSearchListRequest(String keyword, int type, int page) {
        // keyword, type and page pass through unchanged. The refresh check in onSuccess expects
        // the first page to be numbered 1.
        LearnApi.getInstance()
                .learnSearchListRequest(keyword, type, page)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<StorySearchData>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<StorySearchData> data) {

                        // page is the captured method argument. Page 1 gives isRefresh true; page
                        // 2, or any other value including 0, gives false.
                        mView.resultSearchList(page == 1, data.getData());
                    }
                });
    }


}
