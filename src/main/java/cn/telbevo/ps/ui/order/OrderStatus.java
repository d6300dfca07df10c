/*
 * Holds string constants for the order screens: the OrderStatus* names and the numeric status
 * codes. The detail screen compares an order's status with ORDER_STATUS_1 and ORDER_STATUS_3 to
 * choose its bottom buttons and links.
 */
package cn.telbevo.ps.ui.order;

public class OrderStatus {
    public static final String ORDER_STATUS = "OrderStatus";
    public static final String ORDER_STATUS_All = "OrderStatusAll";
    public static final String ORDER_STATUS_PAY = "OrderStatusPay";
    public static final String ORDER_STATUS_DONE = "OrderStatusDone";
    public static final String ORDER_STATUS_REFUND = "OrderStatusRefund";
    public static final String ORDER_STATUS_EMPLOY = "OrderStatusEmploy";
    public static final String ORDER_STATUS_0 = "0";
    public static final String ORDER_STATUS_1 = "1";//待付款
    public static final String ORDER_STATUS_3 = "3";
    public static final String ORDER_STATUS_4 = "4";
    public static final String ORDER_STATUS_5 = "5";

}
