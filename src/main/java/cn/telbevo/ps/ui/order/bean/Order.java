/*
 * Read-only order record: serial number, item name and image, total price and quantity, status
 * code with its display name, order and end timestamps, a data type and an activity id. It has
 * getters only, and nothing in the class assigns the fields.
 */
package cn.telbevo.ps.ui.order.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 订单
 */
public class Order extends BaseBean {

    private String ordersn;
    private String name;
    private String imgurl;
    /**
     * Price and amount are kept as strings, not numbers, so any arithmetic needs parsing first.
     */
    private String sumPrice;
    private String buyAmount;
    /**
     * Status is a string code compared as text, so "1" must match exactly.
     */
    private String orderStatus;//"1":待支付
    private String orderStatusName;
    private long orderDate;
    private long endDate;
    private int dataType;//3:专题
    private String activityId;

    public String getOrdersn() {
        return ordersn;
    }

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public long getOrderDate() {
        return orderDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getDataType() {
        return dataType;
    }

    public String getActivityId() {
        return activityId;
    }
}
