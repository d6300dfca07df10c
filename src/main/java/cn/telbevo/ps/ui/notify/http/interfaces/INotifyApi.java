/*
 * A Retrofit interface that declares the notice and homework endpoints, each as a POST returning
 * an RxJava Observable of the Data wrapper. Almost every parameter travels in the query string
 * even though the method is POST. Only homeworkSubmit is form-encoded, and it puts content in the
 * request body. The URLs are absolute, so Retrofit uses them in place of any base URL.
 */
package cn.telbevo.ps.ui.notify.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.bean.Notice;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface INotifyApi {

    /**
     * refMsgId and pageSize drive paging. The presenters treat "0" as the first page.
     */
    @POST("https://api.schoolapp.example/app/notifymsg/rcvlist.do")
    Observable<Data<List<Notice>>> noticeList(@Query("refMsgId") String refMsgId, @Query("pageSize") int size);

    @POST("https://api.schoolapp.example/app/notifymsg/confirmMsg.do")
    Observable<Data> notifyConfirMsg(@Query("msgId") String msgId);

    @POST("https://api.schoolapp.example/app/notifymsg/detail.do")
    Observable<Data<Notice>> notifyDetail(@Query("msgId") String msgId);

    /**
     * Paged the same way as noticeList, with refWorkId as the cursor.
     */
    @POST("https://api.schoolapp.example/app/homework/list.do")
    Observable<Data<List<Homework>>> homeworkList(@Query("refWorkId") String refWorkId, @Query("pageSize") int size);

    @POST("https://api.schoolapp.example/app/homework/detail.do")
    Observable<Data<Homework>> homeworkDetail(@Query("workId") String workId, @Query("stuId") String stuId);

    /**
     * content is the only body field. workId, stuId and the JSON id array from getFileIds stay in
     * the query string.
     */
    @FormUrlEncoded
    @POST("https://api.schoolapp.example/app/homework/submit.do")
    Observable<Data> homeworkSubmit(@Query("workId") String workId, @Query("stuId") String stuId, @Field("content") String content,@Query("fileIds") String fileIds);

    /**
     * Takes a page size but no cursor, so each call asks for the same first page of size 20.
     */
    @POST("https://api.schoolapp.example/app/homework/excellence.do")
    Observable<Data<List<Homework>>> homeworkGoodList(@Query("workId") String workId, @Query("pageSize") int size);

}
