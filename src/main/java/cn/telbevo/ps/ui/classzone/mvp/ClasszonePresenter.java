/*
 * Drives the class circle message feed: deleting a message, refreshing and paging the live feed,
 * paging the history and ybtim history feeds, and loading one message's detail. Refresh shows
 * cached messages first and then the server's list, which it also caches; load-more and history
 * pages go only to the server. Every list reaches the view through resultMsgList, whose flag is
 * true for a refresh or a first history page and false for later pages. Failures show the server
 * message as a toast, and a failed detail load also calls killMyself on the view.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;
import cn.telbevo.ps.ui.classzone.db.ClasszoneMsgDbUtil;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;

import java.util.List;

public class ClasszonePresenter extends BasePresenter<IClasszoneView> {


    /**
     * 删除班级圈消息
     *
     * @param msgId
     */
    public void classzoneMsgDelete(final String msgId) {

        // The cached message is removed before the server call is made, and it is not put back if
        // the call fails.
        ClasszoneMsgDbUtil.getInstance().deleteMsgByMsgId(msgId);

        ClasszoneApi.getInstance().classzoneMsgDelete(msgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        // The view hears of the deletion only after the server reports success.
                        mView.resultMsgDelete(msgId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });

    }

    /**
     * 刷新班级动态
     *
     * @param refMsgId
     * @param qId
     */
    public void classzoneMsgListRefresh(String refMsgId, String qId) {

        // Returns before touching the cache or the network when no view is attached, because every
        // later step calls mView.
        if (mView == null) {
            return;
        }

        // queryAllMsg reads every cached message regardless of qId. Any cached messages are shown
        // as a refresh before the network answers.
        List<ClasszoneMsg> dbData = ClasszoneMsgDbUtil.getInstance().queryAllMsg();

        if (dbData.size() > 0) {
            mView.resultMsgList(true, dbData);
        }

        ClasszoneApi.getInstance().classzoneMsgList(refMsgId, qId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClasszoneMsg>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClasszoneMsg>> data) {
                        // The view gets the fresh list before it is cached, which is the reverse
                        // of the order AlbumPresenter uses for albums.
                        mView.resultMsgList(true, data.getData());
                        ClasszoneMsgDbUtil.getInstance().insertMultiMsg(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 动态加载更多
     *
     * @param refMsgId
     * @param qId
     */
    public void classzoneMsgListLoadmore(String refMsgId, String qId) {
        // Load-more neither reads nor writes the cache, and its batch is always reported with
        // false.
        if (mView == null) return;
        ClasszoneApi.getInstance().classzoneMsgList(refMsgId, qId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClasszoneMsg>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClasszoneMsg>> data) {
                        mView.resultMsgList(false, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 历史班级圈列表
     *
     * @param pageNum
     */
    public void historyClasszoneMsgList(String hisId, int pageNum) {

        ClasszoneApi.getInstance().historyClasszoneMsgList(hisId, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClasszoneMsg>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClasszoneMsg>> data) {
                        // The check 1 >= pageNum treats page 1 and anything lower as the first
                        // page: pageNum 1 gives true, and pageNum 2 gives false.
                        mView.resultMsgList(1 >= pageNum, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 云班历史班级消息列表
     */
    public void ybtHistoryClasszoneMsgList(String hisId, int pageNum) {

        // Applies the same paging rule as historyClasszoneMsgList, through the ybtim history call.
        ClasszoneApi.getInstance().ybtHistoryClasszoneMsgList(hisId, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<ClasszoneMsg>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<ClasszoneMsg>> data) {
                        mView.resultMsgList(1 >= pageNum, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 动态详细信息
     *
     * @param msgId
     */
    public void classzoneMsgDetail(String msgId) {

        ClasszoneApi.getInstance().classzoneMsgDetail(msgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<ClasszoneMsg>>(mView) {
                    @Override
                    public void onSuccess(Data<ClasszoneMsg> data) {
                        mView.resultMsgDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                        // After the error toast, the view is asked to close through killMyself, so
                        // a failed detail load leaves no empty detail screen open.
                        mView.killMyself();
                    }
                });
    }


}
