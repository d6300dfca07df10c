/*
 * Loads the story topic list and one topic's detail through LearnApi. Each stream is bound to the
 * view's lifecycle, and the response data is passed to the view on success. Both error handlers
 * are empty, so a failed request results in no view callback.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.StoryTopic;
import cn.telbevo.ps.ui.learn.entity.StoryTopicDetailData;
import cn.telbevo.ps.ui.learn.interfaces.StoryTopicView;

import java.util.List;

public class StoryTopicPresenter extends BasePresenter<StoryTopicView> {


    /**
     * isRefresh is declared final so the anonymous observer can capture it. It is returned with
     * the list unchanged, while lastId and a fixed 20 go to the server.
     */
    public void learnTopicListRequest(String lastId, final boolean isRefresh){
        LearnApi.getInstance().learnTopicListRequest(lastId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<StoryTopic>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<StoryTopic>> data) {
                        mView.resultStoryTopicList(data.getData(), isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * contentId alone identifies the topic. resultStoryTopicInfo receives getData from the
     * response.
     */
    public void learnTopicDetailRequest(String contentId){
        LearnApi.getInstance().learnTopicDetailRequest(contentId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<StoryTopicDetailData>>(mView) {
                    @Override
                    public void onSuccess(Data<StoryTopicDetailData> data) {
                        mView.resultStoryTopicInfo(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

}
