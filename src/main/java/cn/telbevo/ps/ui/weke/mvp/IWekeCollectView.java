/*
 * Callbacks receiving a collect list page and the row whose collect state changed.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.ui.weke.bean.WeKeSpecial;

import java.util.List;

public interface IWekeCollectView extends IWekeView {
    void resultWekeCollectList(boolean isRefresh, List<WeKeSpecial> list);

    void resultWekeCollectSave(int position);
}
