package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

/**
 * View for LogReportPresenter; toasts and lifecycle binding come from BaseMvpView.
 */
public interface ILogReportView extends BaseMvpView{
    /**
     * 异常上报成功
     */
    void resultCrashError();
}
