/*
 * Drives the password-change screen in two steps: requesting a verification code, then submitting
 * the code with the new password. Each request goes through UserApi, is passed through the view's
 * bindLifecycle transformer, and is subscribed with a BaseObserver. Success goes to IPasswordView,
 * and failures show the server message as a toast. mView is used without a null check, so a view
 * must be attached before either method is called.
 */
package cn.telbevo.ps.ui.me.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.me.http.UserApi;
import cn.telbevo.ps.util.SignUtil;

public class PasswordPresenter extends BasePresenter<IPasswordView> {

    public void getCodeByPasswordEdit(String mobile) {
        // The same timestamp string is both signed and sent, so the signature and the request
        // carry matching values.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String code = SignUtil.encode(mobile, timestamp);
        UserApi.getInstance().getCodeByEditPassword(mobile, code, timestamp)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // resultCode fires before the toast, and the server's result message is
                        // shown on success as well as on failure.
                        mView.resultCode();
                        mView.showToastMsg(data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                       mView.showToastMsg(msg);
                    }
                });
    }


    /**
     *修改密码
     * @param smsCode
     * @param md5pwd
     */
    public void userPasswordEdit(String mobile, String smsCode, String md5pwd) {
        // The response is typed as Data<Login>, so the view receives the Login payload, which may
        // be whatever getData() returns, including null.
        UserApi.getInstance().userPasswordEdit(mobile, smsCode, md5pwd)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Login>>(mView) {
                    @Override
                    public void onSuccess(Data<Login> data) {
                        mView.resultEditPasword(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
