/*
 * Callbacks receiving a created order's result and a page of purchased items with a refresh flag.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.ui.weke.bean.OrderCreateResult;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import java.util.List;

public interface IWekeOrderView extends IWekeView {
    void resultWekeOrderCreate(OrderCreateResult data);

    void resultWekeOrderList(boolean isRefresh, List<WeKeSpecial> list);
}
