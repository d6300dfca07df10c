/*
 * Sends profile-related requests through UserApi and reports the results to IUserView. Each call
 * passes its Observable through the view's bindLifecycle transformer and subscribes with a
 * BaseObserver; failures become a toast. Only userInfoRequest returns early when no view is
 * attached; the other three methods use mView directly. The reminder save reports nothing on
 * success. This password edit, unlike PasswordPresenter's, treats the reply as plain Data and only
 * shows its message.
 */
package cn.telbevo.ps.ui.me.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.User;
import cn.telbevo.ps.ui.me.http.UserApi;

public class UserPresenter extends BasePresenter<IUserView> {


    public void userInfoRequest(String userId) {
        // With no view attached, nothing is requested, because the observer would have no target.
        if (null == mView) {
            return;
        }
        UserApi.getInstance().userInfoRequest(userId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<User>>(mView) {
                    @Override
                    public void onSuccess(Data<User> data) {
                        // The success path does not call hideLoading; only the error path here
                        // hides it.
                        mView.resultPersonInfo(data.getData());
                    }
                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                        mView.hideLoading();
                    }
                });
    }

    /**
     * 修改个人信息
     *
     * @param nickName
     * @param sex
     * @param birthday<br>
     * @param avatarId
     */
    public void userModiRequest(String nickName, int sex, String birthday, String avatarId) {
        UserApi.getInstance().userModiRequest(nickName, sex, birthday, avatarId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The whole Data is handed over, so the view can read the result code and
                        // message itself.
                        mView.resultUserModi(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }


    /**
     * 设置提醒
     *
     * @param deviceType       设备类型
     * @param accept           接收消息(是否通知)
     * @param disturbanceAtNight 免打扰
     */
    public void reminderSaveRequest(int deviceType,int accept,int disturbanceAtNight,int qMsgNew){
        // The four ints are passed through unchanged; the meaning of each value is defined by
        // IUserApi's documented codes.
        UserApi.getInstance().reminderSaveRequest(deviceType,accept,disturbanceAtNight,qMsgNew)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    // The view gets no callback on success; only a failure produces a toast and
                    // hides the loading indicator.
                    @Override
                    public void onSuccess(Data data) {
                    }
                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                        mView.hideLoading();
                    }
                });
    }

    /**
     *修改密码
     * @param smsCode
     * @param md5pwd
     */
    public void userPasswordEdit(String mobile, String smsCode, String md5pwd) {
        // Subscribed as raw Data, so any Login in the reply is ignored and only the result message
        // is shown.
        UserApi.getInstance().userPasswordEdit(mobile, smsCode, md5pwd)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                       mView.showToastMsg(data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

}
