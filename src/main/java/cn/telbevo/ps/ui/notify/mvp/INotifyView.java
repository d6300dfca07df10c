/*
 * Callbacks that NotifyPresenter uses to deliver notice results. The confirm result passes the
 * whole Data wrapper instead of unpacking it.
 */
package cn.telbevo.ps.ui.notify.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Notice;

import java.util.List;

public interface INotifyView extends BaseMvpView{
    void resultNoticeList(boolean isRefresh, List<Notice> data);

    void resultNotifyConfirMsg(Data data);

    void resultNoticeDetail(boolean isRefresh, Notice data);
}
