/*
 * Presenter for leave screens. It pages through the leave list, submits a new leave request and
 * loads one request's details, each through the AttendApi singleton composed with the view's
 * lifecycle. Results go to the matching ILeaveView callback, and the list result carries back the
 * caller's refresh flag so the view can tell which kind of load finished. Only a failed submit
 * shows the server message, while the list and detail failures just hide the loading indicator.
 */
package cn.telbevo.ps.ui.attend.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;
import cn.telbevo.ps.ui.attend.interfaces.ILeaveView;

import java.util.List;

/**
 * Leave presenter
 */
public class LeavePresenter extends BasePresenter<ILeaveView> {

    public LeavePresenter() {
    }


    /**
     * 请假列表
     *
     * @param refId // 0: pulldown refresh, value: up loading next page
     */
    public void attendLeaveListRequest(String refId, boolean onRefresh) {
        AttendApi.getInstance()
                .attendLeaveListRequest(refId, "20")
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LeaveInfo>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<LeaveInfo>> listData) {
                        // The onRefresh value is captured per call, so overlapping refresh and
                        // load-more requests each report their own flag.
                        mView.resultAttendLeaveList(listData.getData(), onRefresh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The failure message is dropped here, and the view only stops loading.
                        mView.hideLoading();
                    }
                });
    }


    /**
     * 新增请假
     *
     * @param stuId     学生ID
     * @param stuName   学生姓名
     * @param fromTime  起始日期(格式：yyyy-MM-dd HH:mm:ss)
     * @param endTime   结束日期(格式：yyyy-MM-dd HH:mm:ss)
     * @param leaveDays 请假天数
     * @param whys      请假事由
     */
    public void attendLeaveAddRequest(String stuId, String stuName, String fromTime, String endTime, String leaveDays, String whys) {
        AttendApi.getInstance()
                .attendLeaveAddRequest(stuId, stuName, fromTime, endTime, leaveDays, whys)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultAttendLeaveAdd(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // This failure shows the message before hiding the loading indicator,
                        // unlike the list and detail failures, which drop it.
                        mView.showToastMsg(msg);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 请假详情
     *
     * @param leaveId 请假列表返回的id字段
     */
    public void attendLeaveDetailRequest(String leaveId) {
        AttendApi.getInstance()
                .attendLeaveDetailRequest(leaveId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<LeaveInfo>>(mView) {
                    @Override
                    public void onSuccess(Data<LeaveInfo> listData) {
                        // Passes the single LeaveInfo payload taken out of the Data wrapper.
                        mView.resultAttendLeaveDetail(listData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // No result callback runs on failure, so the detail screen keeps whatever
                        // it already showed.
                        mView.hideLoading();
                    }
                });
    }


}
