/*
 * Exposes the class-album endpoints as RxJava Observables. One lazily created instance holds a
 * proxy of IAlbumApi built by the base class. Each method forwards its arguments unchanged to the
 * matching interface call and passes the result through observableInit. Album lists come in
 * current, history and ybt history forms, and each has a picture-list request keyed by album and
 * class.
 */
package cn.telbevo.ps.ui.classzone.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.http.interfaces.IAlbumApi;

import io.reactivex.Observable;

import java.util.List;

public class AlbumApi extends BaseApi {

    private IAlbumApi api;
    private static AlbumApi instance;

    private AlbumApi() {
        // create builds the interface proxy once per instance, so every request below reuses it.
        api = create(IAlbumApi.class);
    }

    public static AlbumApi getInstance() {
        // The instance is built on the first call and returned as is afterwards.
        if (instance == null) {
            instance = new AlbumApi();
        }
        return instance;
    }

    /**
     * 相册列表
     *
     * @return
     */
    public Observable<Data<List<ClassAlbum>>> albumListRequest(String classId, int page, int pageSize) {
        return observableInit(api.albumListRequest(classId, page, pageSize));
    }

    /**
     * 相册图片列表
     *
     * @param classId
     * @param albumId
     * @param page
     * @return
     */
    public Observable<Data<List<ClassAlbumPic>>> albumPicListRequest(String albumId, String classId, int page) {
        // The parameters run albumId then classId, which is not the order in the doc comment
        // above, and they are forwarded in this order.
        return observableInit(api.albumPicListRequest(albumId, classId, page));
    }

    /**
     * 我的相机 图片列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public Observable<Data<List<ClassAlbumPic>>> myAlbumPicListRequest(int page, int pageSize) {
        return observableInit(api.myAlbumPicListRequest(page, pageSize));
    }

    /**
     * 历史相册列表
     *
     * @param classId
     * @return
     */
    public Observable<Data<List<ClassAlbum>>> histAlbumListRequest(String classId) {
        return observableInit(api.histAlbumListRequest(classId));
    }

    /**
     * 历史相册图片列表
     *
     * @param classId
     * @param year
     * @param albumId
     * @param page
     * @return
     */
    public Observable<Data<List<ClassAlbumPic>>> histAlbumPicListRequest(String albumId, String classId, String year, int page) {
        // History picture lists also need the year, as a String, alongside album, class and page.
        return observableInit(api.histAlbumPicListRequest(albumId, classId, year, page));
    }

    /**
     * 云贝通历史相册列表
     *
     * @param classId
     * @return
     */
    public Observable<Data<List<ClassAlbum>>> ybtHistAlbumListRequest(String classId) {
        return observableInit(api.ybtHistAlbumListRequest(classId));
    }

    /**
     * 云贝通历史相册图片列表
     *
     * @param classId
     * @param year
     * @param albumId
     * @param page
     * @return
     */
    public Observable<Data<List<ClassAlbumPic>>> ybtHistAlbumPicListRequest(String albumId, String classId, String year, int page) {
        return observableInit(api.ybtHistAlbumPicListRequest(albumId, classId, year, page));
    }
}
