/*
 * Sends an application error text to the server and tells the user through a toast whether the
 * report succeeded or failed.
 */
package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.http.HomeApi;

public class LogReportPresenter extends BasePresenter<ILogReportView> {
    /**
     * 异常上报
     */
    public void crashErrorReport(String appError) {
        // Unlike HomePresenter, this method does not check for an attached view. A view must be
        // attached before calling, because mView is used while building the chain.
        HomeApi.getInstance()
                .reportLogError(appError)
                .compose(mView.<Data<Version>>bindLifecycle())
                .subscribe(new BaseObserver<Data<Version>>() {
                    @Override
                    public void onSuccess(Data<Version> data) {
                        mView.showToastMsg("异常上报成功!");
                    }

                    @Override
                    public void onError(int code, String message) {
                        mView.showToastMsg("异常上报失败!");
                    }
                });
    }
}
