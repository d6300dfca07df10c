/*
 * Drives the collect screen by calling the shared WekeApi singleton, binding each request to
 * mView's lifecycle and forwarding results to IWekeCollectView. Errors from either request reach
 * the view only as a toast of the server message.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeCollectPresenter extends BasePresenter<IWekeCollectView> {

    /**
     * 收藏列表
     *
     * @param dataType 数据类型
     * @param pageNum
     */
    public void wekeCouponList(int dataType, int pageNum) {
        // Requests collect list page pageNum of the given data type, 20 items per page; pageNum 1
        // yields isRefresh true and pageNum 2 yields false, letting the view tell a reload from a
        // next page.
        WekeApi.getInstance()
                .wekeCollectList(dataType, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<WeKeSpecial>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<WeKeSpecial>> data) {
                        mView.resultWekeCollectList(pageNum == 1, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 收藏/取消收藏
     *
     * @param courseId
     * @param operType 操作类型
     * @param position
     */
    public void wekeConsultCreate(String courseId, int operType, int position) {
        // Sends the collect save with operType, then on success hands back the caller's position
        // unchanged so the view can act on that row.
        WekeApi.getInstance()
                .wekeCollectSave(courseId, operType)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultWekeCollectSave(position);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
