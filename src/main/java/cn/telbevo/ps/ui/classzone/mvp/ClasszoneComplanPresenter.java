/*
 * Submits a complaint about a class circle message, filling in the class id from shared
 * preferences. It tells the view when the server accepts the complaint and shows the error text
 * when the server rejects it.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.classzone.http.ClasszoneApi;
import cn.telbevo.ps.util.sp.SharePrefUtil;

public class ClasszoneComplanPresenter extends BasePresenter<IClasszoneComplanView> {


    /**
     * 班级圈投诉
     *
     * @param msgId
     * @param type
     * @param content
     */
    public void classzoneComplain(String msgId, String type, String content) {
        // The class id comes from the stored preference rather than from the caller, so the
        // current class must already be saved there before a complaint is sent.
        String claszoneQid = SharePrefUtil.getInstance().getClaszoneQid();
        ClasszoneApi.getInstance().classzoneComplain(claszoneQid, msgId, type, content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultSubmitComplan();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


}
