package cn.telbevo.ps.ui.attend.mvp;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.bean.AttendCalendar;
import cn.telbevo.ps.ui.attend.bean.LeaveInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Attend Api
 */
public interface IAttendApi {

    /**
     * 考勤日统计
     *
     * @param stuId 学生id
     * @param month yyyy-MM
     */
    @POST("https://app-server.example/app/attend/list.do")
    Observable<Data<List<AttendCalendar>>> attendDayStatRequest(@Query("stuId") String stuId, @Query("month") String month);


    /**
     * 请假列表
     *
     * @param refId    0től lekérdezés, nem 0 esetén a refid szerint
     * @param pageSize 行数
     */
    @POST("https://app-server.example/app/leave/list.do")
    Observable<Data<List<LeaveInfo>>> attendLeaveListRequest(@Query("refId") String refId, @Query("pageSize") String pageSize);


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
    @POST("https://app-server.example/app/leave/add.do")
    Observable<Data> attendLeaveAddRequest(@Query("stuId") String stuId, @Query("stuName") String stuName,
                                           @Query("fromTime") String fromTime, @Query("endTime") String endTime,
                                           @Query("leaveDays") String leaveDays, @Query("whys") String whys);


    /**
     * 请假详情
     *
     * @param leaveId 请假列表返回的id字段
     */
    @POST("https://app-server.example/app/leave/detail.do")
    Observable<Data<LeaveInfo>> attendLeaveDetailRequest(@Query("leaveId") String leaveId);


    /**
     * 绑定刷卡
     *
     * @param stuId    学生ID
     * @param cardNo   刷卡编号
     * @param operType 操作类型（1-录入刷卡编号，2-删除）
     */
    @POST("https://app-server.example/app/attend/cardbinging.do")
    Observable<Data> attendOpenCard(@Query("stuId") String stuId, @Query("cardNo") String cardNo,@Query("operType")int operType);


    /**
     * 考勤上报异常接口
     *
     * @param attendId 考勤id
     * @param type     异常类型
     * @param content  异常描述
     */
    @POST("https://app-server.example/app/attend/picComplain.do")
    Observable<Data> attendErrorSubmit(@Query("attendId") String attendId, @Query("type") String type, @Query("content") String content);


    /**
     * 上传考勤基准照片
     *
     * @param stuId     学生ID
     * @param imgFileId 学生考勤基准照
     */
    @POST("https://app-server.example/app/attend/basicPicUpload.do")
    Observable<Data> attendBasicPhotoUpload(@Query("stuId") String stuId, @Query("imgFileId") String imgFileId);


}
