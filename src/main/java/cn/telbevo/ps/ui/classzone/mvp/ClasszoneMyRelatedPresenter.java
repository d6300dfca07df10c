/*
 * Loads, pages and deletes the related-to-me feed of the current class. Refresh and load-more call
 * the same endpoint with the class id read from shared preferences and a page size of 20. They
 * differ only in the feedId cursor and in which view callback receives the list. Delete sends only
 * the feed id and echoes it back to the view once the server confirms.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.util.List;

/**
 * 我的与我相关
 */
public class ClasszoneMyRelatedPresenter extends BasePresenter<IClasszoneMyRelatedView> {


    /**
     * 班级动态与我相关消息请求
     */
    public void classzoneMyRelatedListRefresh() {
        String claszoneQid = SharePrefUtil.getInstance().getClaszoneQid();
        // The fixed "0" cursor restarts the feed from its first batch every time.
        ClasszoneApi.getInstance().classzoneMeRelatedList(claszoneQid, "0", 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<CzMeRelated>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<CzMeRelated>> data) {

                        mView.onResultRefresh(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 加载更多请求
     */
    public void classzoneMyRelatedListLoadmore(String feedId) {
        String claszoneQid = SharePrefUtil.getInstance().getClaszoneQid();
        // The caller's feedId takes the place of the "0" cursor that refresh uses, and the result
        // goes to onResultLoadMore instead of onResultRefresh.
        ClasszoneApi.getInstance().classzoneMeRelatedList(claszoneQid, feedId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<CzMeRelated>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<CzMeRelated>> data) {

                        mView.onResultLoadMore(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });

    }


    public void classzoneMyRelatedDelete(final String feedId) {
        ClasszoneApi.getInstance().classzoneMeRelatedDelete(feedId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The view is told only after the server succeeds, using the final feedId
                        // captured from the argument, so it knows which entry to drop.
                        mView.onResultDelete(feedId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });

    }


}
