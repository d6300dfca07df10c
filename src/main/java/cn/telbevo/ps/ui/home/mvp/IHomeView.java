/*
 * Receives the home index result from HomePresenter after a successful request.
 */
package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.home.bean.HomeData;

public interface IHomeView extends BaseMvpView {
    /**
     * 首页初始化
     */
    void resultHomeIndex(HomeData data);
}
