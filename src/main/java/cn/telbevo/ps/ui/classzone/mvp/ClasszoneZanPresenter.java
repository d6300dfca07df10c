/*
 * Sends like and unlike requests for a class-zone message through ClasszoneApi, ties each request
 * to the view's lifecycle, and on success calls the view back with the ids it needs to update that
 * message. Failures trigger no view callback.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;

/**
 *  校园动态点赞
 */
public class ClasszoneZanPresenter extends BasePresenter<IClasszoneZanView> {

    // 校园动态点赞操作
    public void classzoneMsgZanAdd(final String msgId){
        // msgId is final so the success handler can hand it back together with the returned
        // ClasszoneZan record.
        ClasszoneApi.getInstance().classzoneZanAdd(msgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<ClasszoneZan>>(mView) {
                    @Override
                    public void onSuccess(Data<ClasszoneZan> dataList) {
                        mView.resultMsgZanAdd(msgId,dataList.getData());
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    // 校园动态取消点赞
    public void classzoneMsgZanDel(final String msgId, final String czmId){
        // The delete request is keyed by czmId alone; msgId travels only to the view callback.
        ClasszoneApi.getInstance().classzoneZanDel(czmId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data dataList) {
                        mView.resultMsgZanDel(msgId,czmId);
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }
}
