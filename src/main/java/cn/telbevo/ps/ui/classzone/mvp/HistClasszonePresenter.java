/*
 * Loads the history class-zone list from one of two ClasszoneApi endpoints, each request bound to
 * the view's lifecycle. Both methods feed the same view callback, resultHistoryMsgList, so the
 * view cannot tell which source answered. Both show the server's error message as a toast.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;

import java.util.List;

/**
 * 历史班级圈
 */
public class HistClasszonePresenter extends BasePresenter<IHistClasszoneView> {

    public void historyClasszoneList(){
        ClasszoneApi.getInstance().histClasszoneList()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<HistoryClasszone>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<HistoryClasszone>> data) {
                        // getData() is passed on unchanged, with no null or empty check here.
                        mView.resultHistoryMsgList(data.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        mView.showToastMsg(message);
                    }
                });

    }

    /**
     * Same flow as historyClasszoneList; only the endpoint differs, ybtHistClasszoneList.
     */
    public void ybtHistoryClasszoneList(){
        ClasszoneApi.getInstance().ybtHistClasszoneList()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<HistoryClasszone>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<HistoryClasszone>> data) {
                        mView.resultHistoryMsgList(data.getData());
                    }

                    @Override
                    public void onError(int code, String message) {
                        mView.showToastMsg(message);
                    }
                });

    }
}
