/*
 * Wraps the coupon list as a single row of a multi-type list adapter. getItemType always returns
 * 46, so all coupons render together in one row of that type.
 */
package cn.telbevo.ps.ui.weke.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 微课首页优惠券
 */
public class WekeCouponEntity implements MultiItemEntity {

    private List<Coupon> coupons;

    public WekeCouponEntity(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    @Override
    public int getItemType() {
        return 46;
    }
}
