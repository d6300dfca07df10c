package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.home.bean.Version;

/**
 * Receives the version check result from VersionPresenter; the value may be null when the response
 * carries no data.
 */
public interface IVersionView extends BaseMvpView {
    /**
     * 检测版本更新结果通知
     */
    void resultVersionUpdate(Version data);
}
