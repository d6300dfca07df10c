/*
 * Declares the endpoints behind the class circle: posts with their detail, comments, likes and
 * complaints, the related-to-me feed, albums, and history classes, including a separate ybtim
 * variant. Every call is a Retrofit POST that returns an RxJava Observable of a Data envelope.
 * Most calls send their arguments as URL query parameters, but creating a post sends one
 * form-encoded field that carries a JSON string. Calls that only acknowledge an action return a
 * raw Data. Calls that create something, such as a reply or a like, return the created item, which
 * the presenters hand straight to the view.
 */
package cn.telbevo.ps.ui.classzone.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;
import cn.telbevo.ps.ui.classzone.entity.AlbumPicture;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The album endpoints repeat paths that IAlbumApi also declares. albumPicListRequest here maps the
 * same piclist path to AlbumPicture elements rather than ClassAlbumPic, so the element type
 * depends on which interface a caller goes through.
 */
public interface IClasszoneApi {

    /**
     * 相册
     *
     * @param qId
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("/app/qalbum/list.do")
    Observable<Data<List<ClassAlbum>>> albumListRequest(@Query("qId") String qId,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * 相册图片
     *
     * @param refPicId
     * @param albumId
     * @param pageSize
     * @return
     */
    @POST("/app/qalbum/piclist.do")
    Observable<Data<List<AlbumPicture>>> albumPicListRequest(@Query("refPicId") String refPicId,
                                                              @Query("albumId") String albumId,
                                                              @Query("pageSize") int pageSize);

    /**
     * 班级圈列表
     *
     * @param refMsgId
     * @return
     */
    @POST("/app/qmsg/list.do")
    Observable<Data<List<ClasszoneMsg>>> classzoneMsgList(@Query("refMsgId") String refMsgId,
                                                             @Query("qId") String qId);

    /**
     * 班级圈消息详细
     *
     * @param msgId
     * @return
     */
    @POST("/app/qmsg/detail.do")
    Observable<Data<ClasszoneMsg>> classzoneMsgDetail(@Query("msgId") String msgId);

    /**
     * 发送班级圈消息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/app/qmsg/add.do")
    Observable<Data> createClasszoneMsg(@Field("qMsgParamJson") String qMsgParamJson);

    /**
     * 删除班级圈消息
     *
     * @return
     */
    @POST("/app/qmsg/del.do")
    Observable<Data> classzoneMsgDelete(@Query("msgId") String msgId);

    /**
     * 投诉
     *
     * @param msgId
     * @param type
     * @param content
     * @return
     */
    @POST("/app/qmsg/complain.do")
    Observable<Data> classzoneComplain(@Query("qId") String qId,
                                       @Query("msgId") String msgId,
                                       @Query("type") String type,
                                       @Query("content") String content);

    /**
     * 评论
     *
     * @param msgId
     * @param replyId
     * @param content
     * @return
     */
    @POST("/app/qmsg/replyadd.do")
    Observable<Data<ClasszoneReplie>> classzoneReplieAdd(@Query("msgId") String msgId,
                                                          @Query("replyId") String replyId,
                                                          @Query("content") String content);

    /**
     * 删除评论
     *
     * @param replyId
     * @return
     */
    @POST("/app/qmsg/replydel.do")
    Observable<Data> classzoneReplieDel(@Query("replyId") String replyId);

    /**
     * 点赞
     *
     * @param msgId
     * @return
     */
    @POST("/app/qmsg/zanadd.do")
    Observable<Data<ClasszoneZan>> classzoneZanAdd(@Query("msgId") String msgId);

    /**
     * 取消点赞
     *
     * @param zanId
     * @return
     */
    @POST("/app/qmsg/zandel.do")
    Observable<Data> classzoneZanDel(@Query("zanId") String zanId);

    /**
     * 班级动态与我相关消息
     *
     * @return
     */
    @POST("/app/q/myrelated.do")
    Observable<Data<List<CzMeRelated>>> classzoneMeRelatedList(@Query("qId") String qId,
                                                                @Query("feedId") String feedId,
                                                                @Query("pageSize") int pageSize);

    /**
     * 删除班级动态与我相关消息
     *
     * @param feedId
     * @return
     */
    @POST("/app/q/myrelateddel.do")
    Observable<Data> classzoneMeRelatedDelete(@Query("feedId") String feedId);

    /**
     * 历史班级
     *
     * @return
     */
    @POST("/app/qhis/list.do")
    Observable<Data<List<HistoryClasszone>>> histClasszoneList();

    /**
     * 历史班级圈列表
     *
     * @param hisId
     * @param pageNum
     * @return
     */
    @POST("/app/qhis/msglist.do")
    Observable<Data<List<ClasszoneMsg>>> historyClasszoneMsgList(@Query("hisId") String hisId,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * Uses the same path and the same three query parameters as historyClasszoneMsgList above, so
     * both methods build an identical request and either name can be called.
     */
    @POST("/app/qhis/msglist.do")
    Observable<Data<List<ClasszoneMsg>>> histClasszoneMsgList(@Query("hisId") String hisId,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);


    /**
     * History class list for the ybtim variant; like histClasszoneList, it takes no arguments at
     * all.
     */
    @POST("/app/ybtim/qhis/list.do")
    Observable<Data<List<HistoryClasszone>>> ybtHistClasszoneList();

    /**
     * Pages history messages by page number and size, like histClasszoneMsgList but on the ybtim
     * path. ClasszonePresenter treats a page number of 1 or less as the first page.
     */
    @POST("/app/ybtim/qhis/msglist.do")
    Observable<Data<List<ClasszoneMsg>>> ybtHistClasszoneMsgList(@Query("hisId") String hisId,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

}
