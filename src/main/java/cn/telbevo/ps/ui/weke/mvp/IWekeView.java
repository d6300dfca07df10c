/*
 * Base for these views, adding a load-more failure callback.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

public interface IWekeView extends BaseMvpView {
    void loadMoreFail();
}
