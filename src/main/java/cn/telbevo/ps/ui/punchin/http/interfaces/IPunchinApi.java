/*
 * Declares the punch-in endpoints as Retrofit POST calls that each return an RxJava Observable of
 * the Data wrapper. Only createPunchinMsg sends a form-encoded body, with the JSON in the msgJson
 * field. Every other method puts its arguments in the URL query string and sends no form fields.
 * Paths begin with a slash, so Retrofit resolves them from the host root and drops any path on the
 * base URL.
 */
package cn.telbevo.ps.ui.punchin.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit turns each method into a request from its annotations; pageSize is a parameter here,
 * but PunchinApi always passes 20.
 */
public interface IPunchinApi {

    /**
     * 创建打卡消息
     */
    @FormUrlEncoded
    @POST("/app/clockmsg/create.do")
    Observable<Data> createPunchinMsg(@Field("msgJson") String jsonData);

    /**
     * 打卡任务列表
     */

    @POST("/app/clock/list.do")
    Observable<Data<List<PunchinTask>>> punchinTaskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 打卡任务详情
     */
    @POST("/app/clock/detail.do")
    Observable<Data<PunchinTask>> punchinTaskDetail(@Query("clockId") String clockId);

    /**
     * 打卡消息列表
     */
    @POST("/app/clockmsg/list.do")
    Observable<Data<List<Punchin>>> punchinMsgList(
            @Query("stuId") String stuId, @Query("clockId") String clockId, @Query("refId") String refId,
            @Query("dataType") int dataType, @Query("pageSize")int pageSize);

    /**
     * 打卡消息详情
     */
    @POST("/app/clockmsg/detail.do")
    Observable<Data<Punchin>> punchinMsgDetail(@Query("msgId") String msgId);

    /**
     * 删除打卡消息
     */
    @POST("/app/clockmsg/del.do")
    Observable<Data> punchinMsgDel(@Query("msgId") String msgId);

    /**
     * 点赞接口
     */
    @POST("/app/clockmsg/zanadd.do")
    Observable<Data<PunchinZan>> punchinMsgZan(@Query("msgId") String msgId);

    /**
     * 取消点赞
     */
    @POST("/app/clockmsg/zandel.do")
    Observable<Data> punchinMsgZanDel(@Query("zanId") String zanId);

    /**
     * 投诉接口
     */
    @POST("/app/clockmsg/complain.do")
    Observable<Data> punchinMsgComplain(@Query("msgId") String msgId, @Query("type") String type, @Query("content") String content);

    /**
     * 获取个人信息
     */
    @POST("/app/clockuser/home.do")
    Observable<Data<PunchinHome>> punchinUserHome(@Query("clockId") String clockId, @Query("stuId") String stuId);

    /**
     * 排行榜接口
     */
    @POST("/app/clockuser/rank.do")
    Observable<Data<List<PunchinRanking>>> punchinUserRanking(@Query("clockId")String clockId);

}
