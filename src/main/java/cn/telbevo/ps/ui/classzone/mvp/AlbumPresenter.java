/*
 * Loads a class's album list through a local cache, and loads the album lists of history classes
 * straight from the server. For the current class, cached albums are shown at once, followed by
 * the server's list, which is stored in the cache first. As a result the view can receive
 * resultAlbumList twice for one request. History calls neither read nor write the cache, and every
 * failure shows the server message as a toast.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.db.ClassAlbumDbUtil;
import cn.telbevo.ps.ui.classzone.entity.ClassAlbum;
import cn.telbevo.ps.ui.classzone.http.AlbumApi;

import java.util.List;

public class AlbumPresenter extends BasePresenter<IAlbumView> {


    /**
     * 班级相册
     */
    public void albumListRequest(String qId) {

        // Cached albums for this qId are shown before the network call; when the cache is empty,
        // that first callback is skipped and the view waits for the server.
        List<ClassAlbum> classAlbumList = ClassAlbumDbUtil.getInstance().queryAllAlbumByQid(qId);
        if (classAlbumList.size() > 0) {
            mView.resultAlbumList(classAlbumList);
        }

        // Requests page 0 with a size of 20, and only this single page is fetched; nothing here
        // asks for further pages.
        AlbumApi.getInstance().albumListRequest(qId, 0, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbum>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbum>> data) {
                        // The fresh list is stored under this qId before the view receives it, so
                        // the cache is already updated when the view reacts.
                        ClassAlbumDbUtil.getInstance().insertMultiAlbum(qId, data.getData());
                        mView.resultAlbumList(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 历史班级相册
     */
    public void histAlbumListRequest(String hisId) {

        // No cache read or write happens for history albums; the server reply goes straight to the
        // view.
        AlbumApi.getInstance().histAlbumListRequest(hisId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbum>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbum>> data) {
                        mView.resultAlbumList(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 云班历史班级相册
     *
     * @param hisId
     */
    public void ybtHistAlbumListRequest(String hisId) {

        AlbumApi.getInstance().ybtHistAlbumListRequest(hisId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbum>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbum>> data) {
                        mView.resultAlbumList(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


}
