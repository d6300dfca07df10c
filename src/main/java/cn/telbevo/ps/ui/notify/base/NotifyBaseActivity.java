/*
 * Supplies empty versions of the notice and homework result callbacks that this class declares, so
 * subclasses override only the ones they use. It keeps no state, and it inherits everything else
 * from BaseActivity.
 */
package cn.telbevo.ps.ui.notify.base;

import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.ui.notify.mvp.IHomeworkView;
import cn.telbevo.ps.ui.notify.mvp.INotifyView;

import java.util.List;

public abstract class NotifyBaseActivity extends BaseActivity implements INotifyView , IHomeworkView {
    /**
     * Each callback here does nothing, so if a subclass does not override it, that result is
     * dropped without any message.
     */
    @Override
    public void resultHomeworkSubmit(boolean isSuccess, String streamNo) {

    }

    @Override
    public void resultHomeworkDetail(boolean isSuccess, Homework data) {

    }

    @Override
    public void resultHomeworkGoodList(boolean isSuccess, List<Homework> datas) {

    }

    @Override
    public void resultHomeworkList(boolean isSuccess, List<Homework> datas) {

    }

    @Override
    public void resultNoticeDetail(boolean isSuccess, Notice data) {

    }

    @Override
    public void resultNoticeList(boolean isSuccess, List<Notice> datas) {

    }

    @Override
    public void resultNotifyConfirMsg(Data msg) {

    }

}
