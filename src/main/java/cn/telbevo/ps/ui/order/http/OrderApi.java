/*
 * Lazily creates one wrapper around the Retrofit-generated IOrderApi and offers one method per
 * order endpoint. Each method passes the raw call through BaseApi's observableInit before
 * returning it. Presenters call getInstance() and then subscribe to the Observable a method
 * returns.
 */
package cn.telbevo.ps.ui.order.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.EvaluateInfo;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.order.http.interfaces.IOrderApi;
import cn.telbevo.ps.util.pay.PayData;

import io.reactivex.Observable;

import java.util.List;

public class OrderApi extends BaseApi {

    private IOrderApi api;
    private static OrderApi instance;

    private OrderApi() {
        api = create(IOrderApi.class);
    }

    /**
     * Built on the first call and reused afterwards. The constructor asks BaseApi to create the
     * IOrderApi implementation.
     */
    public static OrderApi getInstance() {
        if (instance == null) {
            instance = new OrderApi();
        }
        return instance;
    }

    public Observable<Data<OrderHome>> orderHomeList() {
        return observableInit(api.orderHomeList());
    }

    public Observable<Data<List<Order>>> orderAllList(String status, int pageNum) {
        // Page size is fixed at 10. OrderPresenter reports pageNum 1 to its view as a refresh.
        return observableInit(api.orderAllList(status, pageNum, 10));
    }

    public Observable<Data<OrderDetail>> orderDetail(String ordersn) {
        return observableInit(api.orderDetail(ordersn));
    }

    public Observable<Data> orderCancel(String ordersn) {
        return observableInit(api.orderCancel(ordersn));
    }

    /**
     * fileIds is the comma-joined string from EvaluateSubmitTask.getFileIds, or empty when there
     * are no attachments.
     */
    public Observable<Data> orderEvluateCreate(String ordersn, String score, String content, String isAnonymity, String fileIds) {
        return observableInit(api.orderEvluateCreate(ordersn, score, content, isAnonymity, fileIds));
    }

    public Observable<Data<EvaluateInfo>> orderEvluateInfo(String ordersn) {
        return observableInit(api.orderEvluateInfo(ordersn));
    }

    public Observable<Data<PayData>> orderPayValidate(String ordersn, String payType) {
        return observableInit(api.orderPayValidate(ordersn, payType));
    }
}
