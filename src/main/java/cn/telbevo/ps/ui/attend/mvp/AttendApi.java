package cn.telbevo.ps.ui.attend.mvp;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * Attend Api
 */
public class AttendApi extends BaseApi {

    /**
     * One shared instance, created on first use. The proxy from create is reused by every request.
     */
    static AttendApi instance;
    IAttendApi api;

    private AttendApi() {
        api = create(IAttendApi.class);
    }

    public static AttendApi getInstance() {
        if (instance == null) {
            instance = new AttendApi();
        }
        return instance;
    }

    /**
     * 考勤日统计
     *
     * @param stuId 学生id
     * @param month yyyy-MM
     */
    public Observable<Data<List<AttendCalendar>>> attendDayStatRequest(String stuId, String month) {
        // Every call here is wrapped by observableInit, so a new endpoint should be wrapped the
        // same way.
        return observableInit(api.attendDayStatRequest(stuId, month));
    }


    /**
     * 请假列表
     *
     * @param refId    0től lekérdezés, nem 0 esetén a refid szerint
     * @param pageSize 行数
     */
    public Observable<Data<List<LeaveInfo>>> attendLeaveListRequest(String refId, String pageSize) {
        // A refId of 0 loads from the start. Any other value continues paging from that refId.
        // Page size is sent as text.
        return observableInit(api.attendLeaveListRequest(refId, pageSize));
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
    public Observable<Data> attendLeaveAddRequest(String stuId, String stuName, String fromTime, String endTime, String leaveDays, String whys) {
        // Dates go out as yyyy-MM-dd HH:mm:ss strings, although LeaveInfo returns them as
        // timestamps.
        return observableInit(api.attendLeaveAddRequest(stuId, stuName, fromTime, endTime, leaveDays, whys));
    }


    /**
     * 请假详情
     *
     * @param leaveId 请假列表返回的id字段
     */
    public Observable<Data<LeaveInfo>> attendLeaveDetailRequest(String leaveId) {
        return observableInit(api.attendLeaveDetailRequest(leaveId));
    }


    /**
     * 绑定刷卡
     *
     * @param stuId    学生ID
     * @param cardNo   刷卡编号
     * @param operType 操作类型（1-录入刷卡编号，2-删除）
     */
    public Observable<Data> attendOpenCard(String stuId, String cardNo, int operType) {
        // operType 1 stores the card number and 2 deletes it. No other value is checked here.
        return observableInit(api.attendOpenCard(stuId, cardNo,operType));
    }

    /**
     * 考勤上报异常接口
     *
     * @param attendId 考勤id
     * @param type     异常类型
     * @param content  异常描述
     */
    public Observable<Data> attendErrorSubmit(String attendId, String type, String content) {
        // type is sent as a string. AttendPresenter converts its int before calling.
        return observableInit(api.attendErrorSubmit(attendId, type, content));
    }


    /**
     * 考勤基准照片
     *
     * @param stuId     学生ID
     * @param imgFileId 学生考勤基准照
     */
    public Observable<Data> attendBasicPhoto(String stuId, String imgFileId) {
        // Takes the id of an image file as a string, not the image data.
        return observableInit(api.attendBasicPhotoUpload(stuId, imgFileId));
    }


}
