/*
 * Loads special lists, a single special's details and recommended specials through the WekeApi
 * singleton for the attached IWekeSpecialView. Each method composes its request with the view's
 * bindLifecycle transformer and subscribes with a BaseObserver built on the view. On success it
 * forwards the Data payload; on failure it shows the error message as a toast and ignores the
 * code.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeSpecialPresenter extends BasePresenter<IWekeSpecialView> {

    /**
     * idc goes straight to the API; the view's first-page flag is pageNum == 1, so page 1 gives
     * true and page 2 gives false.
     */
    public void weikeSpecialList(String idc, final int pageNum) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.weikeSpecialList(idc, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Special>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Special>> listData) {
                        mView.resultWekeSpecialList(pageNum == 1, listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Unlike the list calls this has no paging; the single Special goes to
     * resultWekeSpecialDetail.
     */
    public void wekeSpecialDetail(String specialId) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeSpecialDetail(specialId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Special>>(mView) {
                    @Override
                    public void onSuccess(Data<Special> specialData) {
                        mView.resultWekeSpecialDetail(specialData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void wekeSpecialRecommend() {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeSpecialRecommend()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Special>>>(mView) {

                    @Override
                    public void onSuccess(Data<List<Special>> listData) {
                        // Recommendations reuse resultWekeSpecialList with the flag fixed at true,
                        // so every response is delivered as a first page.
                        mView.resultWekeSpecialList(true, listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
