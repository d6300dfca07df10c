/*
 * Callbacks receiving a page of specials with a refresh flag, or one special's detail.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.ui.weke.bean.Special;

import java.util.List;

public interface IWekeSpecialView extends IWekeView {
    void resultWekeSpecialList(boolean isRefresh, List<Special> list);

    void resultWekeSpecialDetail(Special data);
}
