/*
 * Presenter for attendance screens. Each method builds a request through the AttendApi singleton,
 * composes it with the view's lifecycle transformer and passes the result to the matching
 * IAttendView callback. On failure it only hides the loading indicator, so the view gets no result
 * callback. mView is used directly, so a view must be attached before either method is called.
 */
package cn.telbevo.ps.ui.attend.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;
import cn.telbevo.ps.ui.attend.interfaces.IAttendView;

import java.util.List;

/**
 * Attend presneter
 */
public class AttendPresenter extends BasePresenter<IAttendView> {

    public AttendPresenter() {
    }

    /**
     * 考勤日统计
     *
     * @param stuId 学生id
     * @param month yyyy-MM
     */
    public void attendDayStatRequest(String stuId, String month) {
        AttendApi.getInstance()
                .attendDayStatRequest(stuId, month)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<AttendCalendar>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<AttendCalendar>> listData) {
                        // Passes only the list payload taken out of the Data wrapper.
                        mView.resultAttendDayStat(listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are discarded, so nothing is shown to the
                        // user.
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 考勤上报异常接口
     *
     * @param attendId 考勤id
     * @param type     异常类型
     * @param content  异常描述
     */
    public void attendErrorSubmit(String attendId, int type, String content) {
        AttendApi.getInstance()
                .attendErrorSubmit(attendId, String.valueOf(type), content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultAttendErrorSubmit(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.hideLoading();
                    }
                });
    }

}
