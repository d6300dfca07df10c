/*
 * Loads paged album pictures for the current class, the user's own album and two kinds of history
 * class, and hands each batch to the view. Every request asks the AlbumApi singleton for 20 items
 * and passes through the view's bindLifecycle transformer before subscribing. Each result goes to
 * resultAlbumpictureList with a flag that is true only for the first batch. Cursor-paged calls
 * derive that flag from refPicId being "0", and the own-album call derives it from pageNum being
 * 1.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClassAlbumPic;
import cn.telbevo.ps.ui.classzone.http.AlbumApi;

import java.util.List;

public class AlbumPicPresenter extends BasePresenter<IAlbumPicView> {


    /**
     * 班级图片列表
     *
     * @param refPicId
     * @param albumId
     */
    public void albumPicListRequest(String refPicId, String albumId) {
        // refPicId is the paging cursor, and a cursor of "0" asks for the first batch of 20.
        AlbumApi.getInstance().albumPicListRequest(refPicId, albumId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbumPic>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbumPic>> data) {

                        // A "0" cursor marks the first page, so the view gets true; any other
                        // cursor is a follow-on batch and gets false.
                        if ("0".equals(refPicId)) {
                            mView.resultAlbumpictureList(true, data.getData());
                        } else {
                            mView.resultAlbumpictureList(false, data.getData());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 我的相册图片
     *
     * @param pageNum
     */
    public void myAlbumPicListRequest(int pageNum) {
        AlbumApi.getInstance().myAlbumPicListRequest(pageNum, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbumPic>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbumPic>> data) {
                        // Pages count from 1 here, so pageNum 1 gives true and pageNum 2 gives
                        // false.
                        mView.resultAlbumpictureList(1 == pageNum, data.getData());

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

    /**
     * 历史班级图片列表
     *
     * @param hisId
     * @param refPicId
     * @param albumId
     */
    public void histAlbumPicListRequest(String hisId, String refPicId, String albumId) {
        AlbumApi.getInstance().histAlbumPicListRequest(hisId, refPicId, albumId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbumPic>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbumPic>> data) {
                        // Applies the same first-page rule as albumPicListRequest in one
                        // expression: "0" gives true, any other cursor gives false.
                        mView.resultAlbumpictureList("0".equals(refPicId), data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }


    /**
     * 云班历史班级图片列表
     *
     * @param hisId
     * @param refPicId
     * @param albumId
     */
    public void ybtHistAlbumPicListRequest(String hisId, String refPicId, String albumId) {
        // Differs from histAlbumPicListRequest only in the ybtim endpoint it calls; the paging
        // flag follows the same "0" rule.
        AlbumApi.getInstance().ybtHistAlbumPicListRequest(hisId, refPicId, albumId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClassAlbumPic>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClassAlbumPic>> data) {
                        mView.resultAlbumpictureList("0".equals(refPicId), data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
    }

}
