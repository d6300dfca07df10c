/*
 * Backs coupon screens: paging claimable coupons, claiming one, and listing coupons usable for an
 * item, all via the WekeApi singleton. Each request is composed with mView.bindLifecycle() and its
 * observer is built with mView; failures show the server message as a toast.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.Coupon;
import cn.telbevo.ps.ui.weke.bean.WekeCouponData;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeCouponPresenter extends BasePresenter<IWekeCouponView> {

    /**
     * 优惠卷列表
     *
     * @param pageNum
     */
    public void wekeCouponList(int pageNum) {
        // Fetches 20 coupons per page; pageNum 1 reports isRefresh true, while for example page 3
        // arrives with false.
        WekeApi.getInstance().wekeCouponList(pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<WekeCouponData>>(mView) {
                    @Override
                    public void onSuccess(Data<WekeCouponData> data) {
                        mView.resultWekeCouponList(pageNum == 1, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     *
     * @param position
     * @param couponId
     * @param code
     */
    public void weikeCouponSave(int position, String couponId, String code) {
        // position is not sent to the server; it is only captured so success can report which row
        // was claimed.
        WekeApi.getInstance()
                .weikeCouponSave(couponId,code)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // A fixed success toast is shown first, then the view is given the claimed
                        // position.
                        mView.showToastMsg("领取成功");
                        mView.resultWekeCouponSave(position);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 可使用优惠卷列表
     * @param skuItemId
     */
    public void wekeCouponUseList(String skuItemId) {
        // Asks for coupons usable on skuItemId, with no paging, and passes the returned list to
        // the view as is.
        WekeApi.getInstance()
                .wekeCouponUseList(skuItemId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Coupon>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Coupon>> data) {
                        mView.resultWekeCouponUseList(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
