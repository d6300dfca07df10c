/*
 * Coupon callbacks: a claimable page with refresh flag, the claimed row position, and coupons
 * usable for an item.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;

import java.util.List;

public interface IWekeCouponView extends IWekeView {
    void resultWekeCouponList(boolean isRefresh, WekeCouponData data);

    void resultWekeCouponSave(int position);

    void resultWekeCouponUseList(List<Coupon> data);
}
