/*
 * The notice-screen counterpart of HomeworkPresenter. Each call goes through the shared NotifyApi
 * and is bound to the view lifecycle. Success goes to the matching INotifyView method, and every
 * error only shows a toast.
 */
package cn.telbevo.ps.ui.notify.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.ui.notify.http.NotifyApi;

import java.util.List;

public class NotifyPresenter extends BasePresenter<INotifyView>{

    public void noticeList(String refMsgId) {
        // refMsgId "0" marks the first page, so resultNoticeList gets true. Any other id gives
        // false and is read as a further page.
        NotifyApi.getInstance().noticeList(refMsgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Notice>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Notice>> noticeData) {
                        mView.resultNoticeList(refMsgId.equals("0"), noticeData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Nothing in the callback checks the result code; the view receives the whole Data object.
     */
    public void notifyConfirMsg(String msgId) {
        NotifyApi.getInstance().notifyConfirMsg(msgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The whole response goes to the view, which must read the result code
                        // itself.
                        mView.resultNotifyConfirMsg(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * The argument is sent as msgId. A value of "0" would also mark the detail result as a
     * refresh.
     */
    public void noticeDetail(String refMsgId) {
        NotifyApi.getInstance().notifyDetail(refMsgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Notice>>(mView) {
                    @Override
                    public void onSuccess(Data<Notice> noticeData) {
                        // refMsgId must not be null, because equals is called on it here.
                        mView.resultNoticeDetail(refMsgId.equals("0"), noticeData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
