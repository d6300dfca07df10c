/*
 * Wraps the class-space message endpoints of IClasszoneApi as Observables for posting, reading,
 * liking, commenting, reporting and deleting messages, plus the related-to-me and history lists. A
 * single lazily created instance owns the interface proxy. Each method forwards its arguments to
 * one interface call and passes the result through the base class's observableInit. Only the two
 * history message-list methods add anything of their own, a fixed page size of 20.
 */
package cn.telbevo.ps.ui.classzone.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;
import cn.telbevo.ps.ui.classzone.http.interfaces.IClasszoneApi;

import io.reactivex.Observable;

import java.util.List;

public class ClasszoneApi extends BaseApi {
    /**
     * Proxy for the declared endpoints, created once in the constructor and shared by all calls.
     */
    private IClasszoneApi api;
    private static ClasszoneApi instance;

    private ClasszoneApi() {
        api = create(IClasszoneApi.class);
    }

    public static ClasszoneApi getInstance() {
        // Built on first use; every later call gets this same instance and proxy.
        if (instance == null) {
            instance = new ClasszoneApi();
        }
        return instance;
    }

    /**
     * 创建班级空间消息
     *
     * @param param
     */
    public Observable<Data> createClasszoneMsg(String param) {
        // The whole message is sent as one prebuilt string. ClasszoneMsgTask passes the Gson JSON
        // of its content, qId, albumId and fileIds here.
        return observableInit(api.createClasszoneMsg(param));
    }

    /**
     * 班级空间消息详情
     *
     * @param msgId
     * @return
     */
    public Observable<Data<ClasszoneMsg>> classzoneMsgDetail(String msgId) {
        return observableInit(api.classzoneMsgDetail(msgId));
    }

    /**
     * 班级空间列表
     *
     * @param classId
     * @param page
     * @return
     */
    public Observable<Data<List<ClasszoneMsg>>> classzoneMsgList(String classId, String page) {
        // Page is a String here, while the related-to-me and history lists take an int page.
        return observableInit(api.classzoneMsgList(classId, page));
    }

    /**
     * 点赞
     *
     * @param msgId
     * @return
     */
    public Observable<Data<ClasszoneZan>> classzoneZanAdd(String msgId) {
        // Adding a like returns the created like record typed as ClasszoneZan, whereas removing
        // one returns a bare Data.
        return observableInit(api.classzoneZanAdd(msgId));
    }

    /**
     * 取消赞
     *
     * @param msgId
     * @return
     */
    public Observable<Data> classzoneZanDel(String msgId) {
        return observableInit(api.classzoneZanDel(msgId));
    }

    /**
     * 举报
     *
     * @param msgId
     * @param reasonType
     * @param content
     * @param type
     * @return
     */
    public Observable<Data> classzoneComplain(String msgId, String reasonType, String content, String type) {
        // All four report fields are passed through as strings with no checking at this layer.
        return observableInit(api.classzoneComplain(msgId, reasonType, content, type));
    }

    /**
     * 评论
     *
     * @param src
     * @param content
     * @param targetId
     * @return
     */
    public Observable<Data<ClasszoneReplie>> classzoneReplieAdd(String src, String content, String targetId) {
        // Returns the created reply as a ClasszoneReplie; src, content and targetId reach the
        // interface in that order.
        return observableInit(api.classzoneReplieAdd(src, content, targetId));
    }

    /**
     * 删除评论
     *
     * @param replieId
     * @return
     */
    public Observable<Data> classzoneReplieDel(String replieId) {
        return observableInit(api.classzoneReplieDel(replieId));
    }

    /**
     * 删除消息
     *
     * @param msgId
     * @return
     */
    public Observable<Data> classzoneMsgDelete(String msgId) {
        return observableInit(api.classzoneMsgDelete(msgId));
    }

    /**
     * 与我相关列表
     *
     * @param classId
     * @param userId
     * @param page
     * @return
     */
    public Observable<Data<List<CzMeRelated>>> classzoneMeRelatedList(String classId, String userId, int page) {
        return observableInit(api.classzoneMeRelatedList(classId, userId, page));
    }

    /**
     * 与我相关删除
     *
     * @param relatedId
     * @return
     */
    public Observable<Data> classzoneMeRelatedDelete(String relatedId) {
        return observableInit(api.classzoneMeRelatedDelete(relatedId));
    }

    /**
     * 历史班级空间列表
     *
     * @return
     */
    public Observable<Data<List<HistoryClasszone>>> histClasszoneList() {
        return observableInit(api.histClasszoneList());
    }

    /**
     * 历史班级空间消息列表
     *
     * @param classId
     * @param page
     * @return
     */
    public Observable<Data<List<ClasszoneMsg>>> historyClasszoneMsgList(String classId, int page) {
        // Callers cannot choose the page size here: each history page request asks for 20
        // messages.
        int pagesize = 20;
        return observableInit(api.historyClasszoneMsgList(classId, page, pagesize));
    }

    /**
     * 云贝通历史班级空间列表
     *
     * @return
     */
    public Observable<Data<List<HistoryClasszone>>> ybtHistClasszoneList() {
        return observableInit(api.ybtHistClasszoneList());
    }

    /**
     * 云贝通历史班级空间消息列表
     *
     * @param classId
     * @param page
     * @return
     */
    public Observable<Data<List<ClasszoneMsg>>> ybtHistoryClasszoneMsgList(String classId, int page) {
        // Uses the same fixed page size of 20 as the plain history list, but calls the ybt history
        // endpoint.
        int pagesize = 20;
        return observableInit(api.ybtHistClasszoneMsgList(classId, page, pagesize));
    }

}
