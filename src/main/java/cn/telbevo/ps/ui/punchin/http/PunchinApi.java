/*
 * Lazily creates a single holder of the IPunchinApi proxy made by BaseApi.create. Each public
 * method forwards its arguments to the matching interface call and returns the Observable after
 * passing it through observableInit. The task list and message list always ask for a page size of
 * 20. The create call takes its whole payload as one JSON string.
 */
package cn.telbevo.ps.ui.punchin.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.http.interfaces.IPunchinApi;

import io.reactivex.Observable;

import java.util.List;

public class PunchinApi extends BaseApi {

    private static PunchinApi instance;
    private IPunchinApi api;

    private PunchinApi() {
        // Builds the request proxy once; later calls reuse it through the singleton.
        api = create(IPunchinApi.class);
    }

    public static PunchinApi getInstance() {
        if (instance == null) {
            instance = new PunchinApi();
        }
        return instance;
    }

    public Observable<Data> createPunchinMsg(String jsonParam) {
        // The string is sent unchanged as the msgJson form field.
        return observableInit(api.createPunchinMsg(jsonParam));
    }

    /**
     * 打卡任务列表
     */

    public Observable<Data<List<PunchinTask>>> punchinTaskList(int pageNum) {
        // Only the page number varies; a page holds at most 20 tasks.
        return observableInit(api.punchinTaskList(pageNum, 20));
    }

    /**
     * 打卡任务详情
     */
    public Observable<Data<PunchinTask>> punchinTaskDetail(String clockId) {
        return observableInit(api.punchinTaskDetail(clockId));
    }

    /**
     * 打卡消息列表
     */
    public Observable<Data<List<Punchin>>> punchinMsgList(String stuId, String clockId, String refId, int dataType) {
        // Takes no page number; stuId, clockId, refId and dataType pass through unchanged with a
        // page size of 20.
        return observableInit(api.punchinMsgList(stuId, clockId, refId, dataType, 20));
    }

    /**
     * 打卡消息详情
     */
    public Observable<Data<Punchin>> punchinMsgDetail(String msgId) {
        return observableInit(api.punchinMsgDetail(msgId));
    }

    /**
     * 删除打卡消息
     */
    public Observable<Data> punchinMsgDel(String msgId) {
        return observableInit(api.punchinMsgDel(msgId));
    }

    /**
     * 点赞接口
     */
    public Observable<Data<PunchinZan>> punchinMsgZan(String msgId) {
        return observableInit(api.punchinMsgZan(msgId));
    }

    /**
     * 取消点赞
     */
    public Observable<Data> punchinMsgZanDel(String zanId) {
        // Keyed by the like record's id, not the message id.
        return observableInit(api.punchinMsgZanDel(zanId));
    }

    /**
     * 投诉接口
     */
    public Observable<Data> punchinMsgComplain(String msgId, String type, String content) {
        return observableInit(api.punchinMsgComplain(msgId, type, content));
    }

    /**
     * 获取个人信息
     */
    public Observable<Data<PunchinHome>> punchinUserHome(String clockId, String stuId) {
        return observableInit(api.punchinUserHome(clockId, stuId));
    }

    /**
     * 排行榜接口
     */
    public Observable<Data<List<PunchinRanking>>> punchinUserRanking(String clockId) {
        return observableInit(api.punchinUserRanking(clockId));
    }
}
