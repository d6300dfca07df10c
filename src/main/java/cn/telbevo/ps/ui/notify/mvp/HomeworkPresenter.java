/*
 * Drives the homework screen. Each method calls the shared HomeWorkApi, binds the Observable to
 * the view lifecycle with compose, and routes the BaseObserver callbacks to IHomeworkView. Errors
 * from the list, detail and excellent-list calls show a toast, while submit errors go through
 * resultHomeworkSubmit. submitHomework chains HomeworkSubmitTask's attachment upload with
 * homeworkSubmit, which runs only after the upload succeeds and while a view is still attached.
 */
package cn.telbevo.ps.ui.notify.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.http.HomeWorkApi;
import cn.telbevo.ps.ui.notify.http.HomeworkSubmitTask;

import java.util.List;

public class HomeworkPresenter extends BasePresenter<IHomeworkView> {

    public void homeworkList(String refMsgId) {
        // The refresh flag comes from refMsgId: "0" gives true and any other id gives false.
        // Because equals is called on refMsgId in the callback, it must not be null.
        HomeWorkApi.getInstance().homeworkList(refMsgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Homework>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Homework>> homeworkData) {
                        mView.resultHomeworkList(refMsgId.equals("0"), homeworkData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void homeworkDetail(String workId, String stuId) {
        HomeWorkApi.getInstance().homeworkDetail(workId, stuId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Homework>>(mView) {
                    @Override
                    public void onSuccess(Data<Homework> homeworkData) {
                        // Uses the same "0" test on workId, so a real work id always gives false.
                        mView.resultHomeworkDetail(workId.equals("0"), homeworkData.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    public void homeworkSubmit(String workId, String stuId, String content, String fileIds) {
        HomeWorkApi.getInstance().homeworkSubmit(workId, stuId, content, fileIds)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // Counts as success only when resultCode is 1. Any other code, such as 0,
                        // passes false along with the server's message.
                        mView.resultHomeworkSubmit(data.getResultCode() == 1, data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Request failures also go to resultHomeworkSubmit rather than a toast, so
                        // the submit screen always receives a result.
                        mView.resultHomeworkSubmit(false, msg);
                    }
                });
    }

    /**
     * Unlike the other loaders, this one takes the refresh flag from the caller instead of
     * deriving it from an id.
     */
    public void homeworkGoodList(String workId, boolean isRefresh) {
        HomeWorkApi.getInstance().homeworkGoodList(workId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Homework>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Homework>> data) {
                        mView.resultHomeworkGoodList(isRefresh, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void submitHomework(HomeworkSubmitTask homeworkSubmitTask) {
        // The listener must be set before start, because with no files start calls it straight
        // away. With files it is called later from the upload callbacks.
        homeworkSubmitTask.setListener((isSuccess, message) -> {
            // The upload may finish after the view is detached, and in that case the result is
            // dropped.
            if (!isAttachView()) return;
            if (isSuccess) {
                // getFileIds is read here, after fileUploadDone has filled in the ids, so the
                // request carries the uploaded ids.
                homeworkSubmit(homeworkSubmitTask.getWorkId(), homeworkSubmitTask.getStuId(), homeworkSubmitTask.getContent(), homeworkSubmitTask.getFileIds());
            } else {
                mView.resultHomeworkSubmit(false, message);
            }
        }).start();
    }
}
