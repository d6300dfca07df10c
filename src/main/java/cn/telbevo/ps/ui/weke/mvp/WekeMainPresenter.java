/*
 * Loads the weke home data, a paged message-notice list and a paged free-course list through the
 * WekeApi singleton, and hands each result to the attached IWekeMainView. Every request follows
 * the same path. It builds the call, composes it with the view's bindLifecycle transformer and
 * subscribes with a BaseObserver built on the view. On success it forwards the unwrapped payload
 * to the view; on failure it shows the error message as a toast.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeMainPresenter extends BasePresenter<IWekeMainView> {

    /**
     * Requests the home data once, with no paging; on success the unwrapped WekeMain goes to
     * resultWekeMainData.
     */
    public void wekeHomeRequest() {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeHomeRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<WekeMain>>(mView) {
                    @Override
                    public void onSuccess(Data<WekeMain> wekeMainData) {
                        mView.resultWekeMainData(wekeMainData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * pageNum is final because the anonymous observer reads it after the request completes; for
     * pageNum 1 the view receives true, for 2 or higher it receives false.
     */
    public void wekeMsgNotice(final int pageNum) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeMsgNoticeList(pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<WekeMsg>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<WekeMsg>> listData) {
                        mView.resultMsgNoticeList(pageNum == 1,listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Follows the same paging rule as wekeMsgNotice, but the list holds Course items and goes to
     * resultWekeFreeList.
     */
    public void wekeCourseFreeList(final int pageNum) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeCourseFreeList(pageNum).compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Course>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Course>> listData) {
                        mView.resultWekeFreeList(pageNum == 1,listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
