/*
 * Holds four int values named waitingPay, payConfirmed, consumed and refund, each with a getter
 * and a setter, and each 0 until it is set.
 */
package cn.telbevo.ps.ui.order.bean;

public class OrderNum {
    /**
     * The setters take any int, including negatives, with no check and no link between the four
     * values.
     */
    private int waitingPay;
    private int payConfirmed;
    private int consumed;
    private int refund;

    public int getWaitingPay() {
        return waitingPay;
    }

    public int getPayConfirmed() {
        return payConfirmed;
    }

    public void setWaitingPay(int waitingPay) {
        this.waitingPay = waitingPay;
    }

    public void setPayConfirmed(int payConfirmed) {
        this.payConfirmed = payConfirmed;
    }

    public int getConsumed() {
        return consumed;
    }

    public void setConsumed(int consumed) {
        this.consumed = consumed;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }
}
