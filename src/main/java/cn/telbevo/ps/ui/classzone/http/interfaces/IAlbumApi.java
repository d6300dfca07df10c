/*
 * Declares the endpoints for class album data: album lists and picture lists for the current
 * class, the user's own pictures, and two kinds of history class. Each call is a Retrofit POST
 * that sends its arguments as URL query parameters and emits a Data envelope wrapping a list
 * through an RxJava Observable. Picture lists page by a reference picture id, the current class's
 * albums and the user's own pictures page by page number, and history album lists take no paging
 * arguments.
 */
package cn.telbevo.ps.ui.classzone.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IAlbumApi {

    @POST("/app/qalbum/list.do")
    Observable<Data<List<ClassAlbum>>> albumListRequest(@Query("qId") String qId,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * refPicId is the paging cursor, and AlbumPicPresenter treats "0" as the first batch.
     */
    @POST("/app/qalbum/piclist.do")
    Observable<Data<List<ClassAlbumPic>>> albumPicListRequest(@Query("refPicId") String refPicId,
                                                               @Query("albumId") String albumId,
                                                               @Query("pageSize") int pageSize);

    /**
     * Takes no class or album id, only page number and size; AlbumPicPresenter counts pages from
     * 1.
     */
    @POST("/app/useralubm/list.do")
    Observable<Data<List<ClassAlbumPic>>> myAlbumPicListRequest(@Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);

    /**
     * History album lists take only the history id and send no page number or size.
     */
    @POST("/app/qalbumhis/list.do")
    Observable<Data<List<ClassAlbum>>> histAlbumListRequest(@Query("hisId") String hisId);

    @POST("/app/qalbumhis/piclist.do")
    Observable<Data<List<ClassAlbumPic>>> histAlbumPicListRequest(@Query("hisId") String hisId,
                                                                   @Query("refPicId") String refPicId,
                                                                   @Query("albumId") String albumId,
                                                                   @Query("pageSize") int pageSize);


    @POST("/app/ybtim/qhis/albumlist.do")
    Observable<Data<List<ClassAlbum>>> ybtHistAlbumListRequest(@Query("hisId") String hisId);

    /**
     * Same arguments and cursor paging as histAlbumPicListRequest, sent to the ybtim path instead.
     */
    @POST("/app/ybtim/qhis/piclist.do")
    Observable<Data<List<ClassAlbumPic>>> ybtHistAlbumPicListRequest(@Query("hisId") String hisId,
                                                                      @Query("refPicId") String refPicId,
                                                                      @Query("albumId") String albumId,
                                                                      @Query("pageSize") int pageSize);

}
