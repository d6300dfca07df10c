/*
 * Pairs an OrderNum with a list of orders. The list starts empty and non-null, while orderNum
 * stays null because nothing in the class assigns it.
 */
package cn.telbevo.ps.ui.order.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderHome {

    private OrderNum orderNum;
    private List<Order> orderList = new ArrayList<>();

    public OrderNum getOrderNum() {
        return orderNum;
    }

    public List<Order> getOrderList() {
        return orderList;
    }
}
