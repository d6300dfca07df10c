/*
 * Runs the comment screen's requests through the WekeApi singleton: paging comments, posting one,
 * deleting one and filing a complaint. Each request is composed with mView.bindLifecycle() before
 * subscribing, so mView must be set when any method is called, and every failure only shows the
 * server message as a toast.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.WekeComment;
import cn.telbevo.ps.ui.weke.http.WekeApi;

import java.util.List;

public class WekeCommentPresenter extends BasePresenter<IWekeCommentView> {

    /**
     * 列表获取
     *
     * @param specialId
     * @param pageNum
     */
    public void wekeCommentList(String specialId, int pageNum) {
        // Fetches 20 comments per page for the special; pageNum 1 gives isRefresh true, any later
        // page false, and data.getData() is passed straight to the view.
        WekeApi.getInstance()
                .wekeCommentList(specialId, pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<WekeComment>>>() {
                    @Override
                    public void onSuccess(Data<List<WekeComment>> data) {
                        mView.resultWekeCommentList(pageNum == 1, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 提交评论
     *
     * @param specialId 课程编号
     * @param commentId 评论id
     * @param content
     */
    public void wekeCommentAdd(String specialId, String commentId, String content) {
        // Posts content for the special with the given commentId, then hands the raw response to
        // the view; nothing is shown here on success.
        WekeApi.getInstance()
                .wekeCommentAdd(specialId, commentId, content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultWekeCommentAdd(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 删除自己的评论
     *
     * @param commentId
     */
    public void wekeCommentDel(String commentId) {
        WekeApi.getInstance()
                .wekeCommentDel(commentId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        // Shows the server's result message from the response before the view
                        // reacts to the deletion.
                        mView.showToastMsg(data.getResultMsg());
                        mView.resultWekeCommentDel(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 投诉举报
     * @param type
     * @param s
     * @param commentId
     */
    public void wekeCommentComplain(String specialId, int type, String s, String commentId) {
        // Argument order is specialId, type, text, then commentId, matching
        // WekeApi.wekeCommentComplain.
        WekeApi.getInstance()
                .wekeCommentComplain(specialId,type, s, commentId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        // A fixed success text is shown rather than the server message, then the
                        // view gets the response.
                        mView.showToastMsg("投诉成功");
                        mView.resultWekeCommentComplain(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
