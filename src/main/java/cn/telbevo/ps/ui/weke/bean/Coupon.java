/*
 * Holds one coupon as read from the server. Every field has only a getter except isHaving, whose
 * setter lets the local copy be marked as claimed without reloading the list.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 优惠券
 */
public class Coupon extends BaseBean {

    private String couponId;
    private String name;
    private String price;
    private String rule;
    private String typeName;
    private int type;//2:指定专题可用
    private String specialId;
    private int status;//0:已过期 1:未使用 其他:已使用
    private int isHaving;//1:已领取
    /**
     * Stored as a long; its unit is not set here.
     */
    private long enddate;

    public String getCouponId() {
        return couponId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRule() {
        return rule;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public String getSpecialId() {
        return specialId;
    }

    public int getStatus() {
        return status;
    }

    public int getIsHaving() {
        return isHaving;
    }

    /**
     * The only setter; the claimed state is written as 1 to match the isHaving field's comment.
     */
    public void setIsHaving(int isHaving) {
        this.isHaving = isHaving;
    }

    public long getEnddate() {
        return enddate;
    }
}
