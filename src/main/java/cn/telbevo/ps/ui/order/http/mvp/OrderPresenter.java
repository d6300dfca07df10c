/*
 * Drives the order screens: it requests data through OrderApi and WekeApi and passes each result
 * to the attached IOrderView. Every request is bound to the view's lifecycle with
 * compose(mView.bindLifecycle()) and is subscribed with a BaseObserver built with the view.
 * Loading the order home chains a second request, so the view receives resultOrderHome and then
 * resultWekeSpecialList. Every error shows the server message as a toast. Only list loading also
 * calls loadMoreFail.
 */
package cn.telbevo.ps.ui.order.http.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.OrderApi;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.ui.weke.http.WekeApi;
import cn.telbevo.ps.util.pay.PayData;

import java.util.List;

public class OrderPresenter extends BasePresenter<IOrderView> {


    /**
     * The recommendation request starts only after home data succeeds. On an error the chain stops
     * after the toast.
     */
    public void orderHomeList() {
        OrderApi.getInstance().orderHomeList()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<OrderHome>>(mView) {

                    @Override
                    public void onSuccess(Data<OrderHome> data) {
                        // Delivered first, so the view has home data before the recommendations
                        // arrive.
                        mView.resultOrderHome(data.getData());
                        wekeSpecialRecommend();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * The page number is passed through unchanged; pageNum 1 becomes isRefresh true, and for
     * example pageNum 3 becomes false.
     */
    public void orderAllList(String status, int pageNum) {
        OrderApi.getInstance().orderAllList(status, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Order>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Order>> data) {
                        // pageNum is captured from the method argument, so each response reports
                        // the page that was requested.
                        mView.resutOrderList(pageNum == 1, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.loadMoreFail();
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Also callable on its own. A single unpaged request, so the result is always reported with
     * isPageNum0 true.
     */
    public void wekeSpecialRecommend() {
        WekeApi.getInstance().wekeSpecialRecommend()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Special>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Special>> data) {
                        mView.resultWekeSpecialList(true, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * payType goes to the server unchanged, and the returned PayData is given to the view.
     */
    public void orderPayValidate(String ordersn, String payType) {
        OrderApi.getInstance().orderPayValidate(ordersn, payType)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<PayData>>(mView) {
                    @Override
                    public void onSuccess(Data<PayData> data) {
                        mView.resultOrderPay(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Shows only a toast on failure; resultOrderDetail is not called.
     */
    public void orderDetail(String ordersn) {
        OrderApi.getInstance().orderDetail(ordersn)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<OrderDetail>>(mView) {
                    @Override
                    public void onSuccess(Data<OrderDetail> data) {
                        mView.resultOrderDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Passes the whole Data to the view because this response has no payload type.
     */
    public void orderCancel(String ordersn) {
        OrderApi.getInstance().orderCancel(ordersn)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultOrderCancel(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
