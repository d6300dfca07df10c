/*
 * Coupon response with the available coupons and the user's own coupons. Neither list is
 * initialized here, so either is null if it is never populated.
 */
package cn.telbevo.ps.ui.weke.bean;

import cn.telbevo.ps.base.BaseBean;

import java.util.List;

/**
 * 微课优惠券实体
 */
public class WekeCouponData  extends BaseBean {
    /**优惠券列表 */
    private List<Coupon> coupons ;
    /**用户拥有优惠券 */
    private List<Coupon> userCoupons;

    public List<Coupon> getCoupons() {
        return coupons;
    }

    public List<Coupon> getUserCoupons() {
        return userCoupons;
    }
}
