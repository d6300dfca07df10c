/*
 * Fetches paged order lists and creates orders through the WekeApi singleton, reporting each
 * outcome to the attached IWekeOrderView. Both calls compose the request with the view's
 * bindLifecycle transformer and subscribe with a BaseObserver built on the view. On success the
 * payload from Data.getData() goes to the view; on failure only the message is shown as a toast
 * and the numeric code is dropped.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeOrderPresenter extends BasePresenter<IWekeOrderView> {

    /**
     * The first argument to resultWekeOrderList is true only when pageNum is 1, so page 3, for
     * example, yields false.
     */
    public void wekeOrderList(final int pageNum) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeOrderList(pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<WeKeSpecial>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<WeKeSpecial>> listData) {
                        mView.resultWekeOrderList(pageNum == 1, listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * The three strings are passed unchanged to the API's wekeOrderCreate, and the view receives
     * the OrderCreateResult payload.
     */
    public void wekeOrderCreate(String userc, String type, String refileId) {
        WekeApi wekeApi = WekeApi.getInstance();
        wekeApi.wekeOrderCreate(userc, type, refileId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<OrderCreateResult>>(mView) {
                    @Override
                    public void onSuccess(Data<OrderCreateResult> orderCreateResultData) {
                        mView.resultWekeOrderCreate(orderCreateResultData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
