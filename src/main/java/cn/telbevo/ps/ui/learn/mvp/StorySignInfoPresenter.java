/*
 * Backs a single story's detail screen. It loads the story and its reply list, posts a reply,
 * deletes a reply and files a complaint about a reply. Each call goes through LearnApi, is
 * composed with the view's lifecycle binding, and reports through a BaseObserver built from the
 * view. On success the matching view callback receives either the response's data or, for delete
 * and complaint, the whole Data object. Only the reply-list request reacts to errors; the other
 * four error handlers have empty bodies, so those failures produce no view callback.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.priraren.framework.util.ToastUtils;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.interfaces.StorySignInfoView;

import java.util.List;

public class StorySignInfoPresenter extends BasePresenter<StorySignInfoView> {

    public void learnSingleDetailRequest(String onlyId){
        LearnApi.getInstance().learnSingleDetailRequest(onlyId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<AllStory>>(mView) {
                    @Override
                    public void onSuccess(Data<AllStory> data) {
                        mView.resultStorySignInfo(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * Calls learnSingleReplyListRequest with dataId, lastId and a fixed 20. isRefresh never goes
     * to the server and is echoed back to resultStorySignComment with the list.
     */
    public void learnSignleReplyListRequest(String dataId, String lastId, boolean isRefresh){
        LearnApi.getInstance().learnSingleReplyListRequest(dataId, lastId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LearnComment>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<LearnComment>> data) {
                        mView.resultStorySignComment(data.getData(), isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Shows the error through ToastUtils directly, not through the view's
                        // showToastMsg as StorySeriesPresenter does.
                        ToastUtils.show(msg);
                    }
                });
    }

    /**
     * Sends content as a reply under dataId, with messageId passed alongside. On success only the
     * String payload from getData reaches resultSignReplyStory.
     */
    public void learnSignReplyStoryRequest(String dataId, String messageId, String content){
        LearnApi.getInstance().learnSignReplyStoryRequest(dataId, messageId, content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<String>>(mView) {
                    @Override
                    public void onSuccess(Data<String> data) {
                        mView.resultSignReplyStory(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    public void learnSignStoryReplyDeleteRequest(String dataId, String messageId){
        LearnApi.getInstance().learnSignStoryReplyDeleteRequest(dataId, messageId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultSignStoryReplyDelete(data);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * The type code, both message ids and the message text are forwarded to LearnApi unchanged. As
     * with delete, the whole raw Data response goes to resultStoryReplyComplain.
     */
    public void learnStoryReplyComplainRequest(int type, String questionMessageId, String messageId, String message){
        LearnApi.getInstance().learnStoryReplyComplainRequest(type, questionMessageId, messageId, message)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultStoryReplyComplain(data);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

}
