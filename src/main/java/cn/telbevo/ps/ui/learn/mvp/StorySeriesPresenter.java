/*
 * Fetches three kinds of data for a story series: its story list, its info and its replies. Each
 * result goes back to the bound view. Every request goes through LearnApi, is composed with the
 * view's lifecycle binding before subscribing, and reports through a BaseObserver built with the
 * view. Every error path shows the message through the view's showToastMsg. Only the info request
 * checks the server's result code; the list and reply data reach the view exactly as returned.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.entity.LearnComment;
import cn.telbevo.ps.ui.learn.entity.SeriesStoryData;
import cn.telbevo.ps.ui.learn.interfaces.StorySeriesView;

import java.util.List;

public class StorySeriesPresenter extends BasePresenter<StorySeriesView> {

    /**
     * isRefresh is never sent to the server. The observer captures it and passes it back unchanged
     * with the data, so the view receives the same flag it asked with. This request takes no
     * lastId, so every call for one seriesId sends the same two arguments: seriesId and a fixed
     * 20.
     */
    public void learnSeriesListRequest(String seriesId, boolean isRefresh){
        LearnApi.getInstance().learnSeriesListRequest(seriesId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<AllStory>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<AllStory>> data) {
                        mView.resultStorySeriesList(data.getData(), isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void learnSeriesInfoRequest(String seriesId){
        LearnApi.getInstance().learnSeriesInfoRequest(seriesId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<SeriesStoryData>>(mView) {
                    @Override
                    public void onSuccess(Data<SeriesStoryData> data) {
                        // A result code of exactly 1 is the only value that passes data to the
                        // view. Any other code, for example 0, shows getResultMsg as a toast, and
                        // resultStorySeriesInfo is not called.
                        if (1 == data.getResultCode()) {
                            mView.resultStorySeriesInfo(data.getData());
                        }else{
                            mView.showToastMsg(data.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Unlike the list request, this one also forwards lastId with seriesId and the fixed 20.
     * isRefresh is again only echoed back to the view.
     */
    public void learnSeriesReplyRequest(String seriesId, String lastId, boolean isRefresh){
        LearnApi.getInstance().learnSeriesReplyRequest(seriesId, lastId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LearnComment>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<LearnComment>> data) {
                        mView.resultStorySeriesReply(data.getData(), isRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

}
