/*
 * Read-only result of creating an order: the order number and an int purchase flag, exposed only
 * through getters.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 创建订单返回实体
 */

public class OrderCreateResult extends BaseBean {
    /**
     * 订单号
     */
    private String ordersn;
    /**
     * 是否已经购买
     */
    private int isBuy;

    public String getOrdersn() {
        return ordersn;
    }

    public int getIsBuy() {
        return isBuy;
    }
}
