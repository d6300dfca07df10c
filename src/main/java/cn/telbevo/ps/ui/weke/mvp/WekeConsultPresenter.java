/*
 * Loads and posts consult entries for a special through the WekeApi singleton, with each request
 * tied to mView's lifecycle and failures shown only as toasts.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.WeikeConsultListBean;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeConsultPresenter extends BasePresenter<IWekeConsultView> {

    /**
     * 列表请求
     *
     * @param specialId
     * @param pageNum
     */
    public void wekeCouponList(String specialId, int pageNum) {
        // Requests consult list page pageNum, 20 per page; the view's isRefresh is true only for
        // pageNum 1.
        WekeApi.getInstance()
                .wekeConsultList(specialId, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<WeikeConsultListBean>>>() {
                    @Override
                    public void onSuccess(Data<List<WeikeConsultListBean>> data) {
                        // data.getData() is forwarded as is, without a null or empty check.
                        mView.resultWekeConsulList(pageNum == 1, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * @param specialId
     * @param content
     */
    public void wekeConsultCreate(String specialId, String content) {
        // Posts content under the special and passes the raw response to the view; no toast is
        // shown here on success.
        WekeApi.getInstance()
                .wekeConsultCreate(specialId, content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultWekeConsulCreate(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
