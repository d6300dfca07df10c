/*
 * Callbacks OrderPresenter uses for its results: list pages, home data, special recommendations,
 * payment data, order detail and cancellation.
 */
package cn.telbevo.ps.ui.order.http.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.Order;
import cn.telbevo.ps.ui.order.bean.OrderDetail;
import cn.telbevo.ps.ui.order.bean.OrderHome;
import cn.telbevo.ps.ui.weke.bean.Special;
import cn.telbevo.ps.util.pay.PayData;

import java.util.List;

public interface IOrderView extends BaseMvpView {
    /**
     * isRefresh is true only when page 1 was requested.
     */
    void resutOrderList( boolean isRefresh, List<Order> datas);

    /**
     * Called only when a list request fails, before the error toast.
     */
    void loadMoreFail();

    void resultOrderHome(OrderHome orderHome);

    void resultWekeSpecialList(boolean isPageNum0, List<Special> data);

    void resultOrderPay(PayData data);

    void resultOrderDetail(OrderDetail order);

    void resultOrderCancel(Data data);
}
