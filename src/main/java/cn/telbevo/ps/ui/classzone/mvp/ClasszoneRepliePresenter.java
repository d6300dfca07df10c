/*
 * Adds and deletes comments on class circle messages and reports each outcome to the view; the
 * permission-setting method is a placeholder that does nothing. Both actions carry the message id
 * through to the view callback, even though deletion sends only the reply id to the server.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;

/**
 * 描述      评论
 */
public class ClasszoneRepliePresenter extends BasePresenter<IClasszoneReplieView> {

    /**
     * 评论
     *
     * @param msgId
     * @param replyId
     * @param content
     */
    public void classzoneReplieAdd(final String msgId, String replyId, String content) {
        // msgId is final so the anonymous observer can pass it to the view along with the created
        // reply.
        ClasszoneApi.getInstance().classzoneReplieAdd(msgId, replyId, content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<ClasszoneReplie>>(mView) {
                    @Override
                    public void onSuccess(Data<ClasszoneReplie> data) {
                        // Even on the success path the envelope's resultCode is checked. Only a
                        // code of 1 delivers the new reply, and any other code shows the server's
                        // resultMsg instead.
                        if (1 == data.getResultCode()) {
                            mView.resultMsgReplieAdd(msgId, data.getData());
                        } else {
                            mView.showToastMsg(data.getResultMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 评论权限设置，当前不做任何处理
     *
     * @param commentValue
     * @param commentFlag
     */
    public void classzoneCommentAuthsetting(String commentValue, int commentFlag) {
    }


    /**
     * 删除评论
     *
     * @param msgId
     * @param replyId
     */
    public void classzoneReplieDel(final String msgId, final String replyId) {
        // Only replyId goes to the server; msgId is kept solely for the view callback.
        ClasszoneApi.getInstance().classzoneReplieDel(replyId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultMsgReplieDel(msgId, replyId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }

                });
    }


}
