/*
 * Loads an existing evaluation and submits a new one for the attached view. Submitting takes two
 * steps: submitEvaluate sets a listener on the task and starts it, and the task uploads any
 * attachments. When the upload succeeds, the listener sends the create request with the task's
 * fields and joined file ids. When it fails, the view gets resultEvaluateCreate(false, msg) with
 * the task's message. A failure in either network request calls loadMoreFail and shows the message
 * as a toast.
 */
package cn.telbevo.ps.ui.order.http.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.order.bean.EvaluateInfo;
import cn.telbevo.ps.ui.order.http.EvaluateSubmitTask;
import cn.telbevo.ps.ui.order.http.OrderApi;

public class OrderEvalutePresenter extends BasePresenter<IOrderEvaluteView> {

    public void orderEvluateInfo(String ordersn) {
        OrderApi.getInstance().orderEvluateInfo(ordersn)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<EvaluateInfo>>() {
                    @Override
                    public void onSuccess(Data<EvaluateInfo> data) {
                        mView.resultEvaluateInfo(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.loadMoreFail();
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Reached only through the listener in submitEvaluate, after every attachment has its file id.
     */
    private void orderEvaluateSubmit(String ordersn, String score, String content, String isAnonymity, String fileIds) {
        OrderApi.getInstance().orderEvluateCreate(ordersn, score, content, isAnonymity, fileIds)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                        // Reports the server's result message on success.
                        mView.resultEvaluateCreate(true, data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.loadMoreFail();
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * The listener is set before start(), because start() may call it synchronously when there are
     * no files.
     */
    public void submitEvaluate(EvaluateSubmitTask task) {
        task.setListener((success, msg) -> {

            // The listener can fire after an asynchronous upload, by which time the view may have
            // detached. Returning here avoids using mView.
            if (!isAttachView()) {
                return;
            }
            if (success) {
                // The file ids are read only now, after fileUploadDone has written them into the
                // task's FileBeans.
                orderEvaluateSubmit(task.getOrdersn(), task.getScore(), task.getContent(), task.getIsAnonymity(), task.getFileIds());
            } else {
                mView.resultEvaluateCreate(false, msg);
            }

        }).start();
    }
}
