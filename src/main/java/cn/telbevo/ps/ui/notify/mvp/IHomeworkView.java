/*
 * Callbacks that HomeworkPresenter uses to deliver results. isRefresh is true when the request id
 * was "0", except for the excellent list, where the caller supplies it.
 */
package cn.telbevo.ps.ui.notify.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.notify.bean.Homework;

import java.util.List;

public interface IHomeworkView extends BaseMvpView {
    void resultHomeworkList(boolean isRefresh, List<Homework> list);

    void resultHomeworkDetail(boolean isRefresh, Homework data);

    void resultHomeworkSubmit(boolean isSuccess, String message);

    void resultHomeworkGoodList(boolean isRefresh, List<Homework> list);
}
