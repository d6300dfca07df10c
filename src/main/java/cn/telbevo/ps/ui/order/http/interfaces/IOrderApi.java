/*
 * Retrofit declaration of the order endpoints. Each is a POST to an absolute URL and sends all of
 * its arguments as URL query parameters, not in a body. Responses come back as RxJava Observables
 * of the project's Data wrapper, whose payload type differs per call. The cancel and create calls
 * use a raw Data because they have no payload.
 */
package cn.telbevo.ps.ui.order.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.EvaluateInfo;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.util.pay.PayData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IOrderApi {

    @POST("https://service.example/app/order/order/home.do")
    Observable<Data<OrderHome>> orderHomeList();

    @POST("https://service.example/app/order/pay/validate.do")
    Observable<Data<PayData>> orderPayValidate(@Query("ordersn") String ordersn, @Query("payType") String payType);

    /**
     * pageSize is sent as an int; OrderApi always passes 10.
     */
    @POST("https://service.example/app/order/order/list.do")
    Observable<Data<List<Order>>> orderAllList(@Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("https://service.example/app/order/order/cancel.do")
    Observable<Data> orderCancel(@Query("ordersn") String ordersn);

    @POST("https://service.example/app/order/order/detail.do")
    Observable<Data<OrderDetail>> orderDetail(@Query("ordersn") String ordersn);

    /**
     * fileIds holds the uploaded attachment ids as one comma-separated query value.
     */
    @POST("https://service.example/app/order/evaluate/create.do")
    Observable<Data> orderEvluateCreate(@Query("ordersn") String ordersn, @Query("score") String score,
                                        @Query("content") String content, @Query("isAnonymity") String isAnonymity,
                                        @Query("fileIds") String fileIds);

    @POST("https://service.example/app/order/evaluate/get.do")
    Observable<Data<EvaluateInfo>> orderEvluateInfo(@Query("ordersn") String ordersn);
}
