/*
 * Drives the login flows: each method reads inputs from the attached view, calls UserApi, and
 * routes the result back through a BaseObserver. Requests tied to the view are composed with
 * bindLifecycle, so their results follow the view's lifecycle. Logout is not bound to the view and
 * ignores both outcomes. Code requests carry a signature built from the mobile and a timestamp,
 * and password logins send an MD5 hex digest instead of the typed text.
 */
package cn.telbevo.ps.ui.login.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.me.http.UserApi;
import cn.telbevo.ps.util.SignUtil;

import org.apache.commons.codec.digest.DigestUtils;

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * 获取登录验证码
     */
    public void loginGetCode() {
        String mobile = mView.mobile();
        // The same timestamp is passed to SignUtil.encode and sent with the request, so the
        // signature and the timestamp value the server receives match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String code = SignUtil.encode(mobile, timestamp);
        UserApi.getInstance().loginGetCode(mobile, code, timestamp)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The view is notified before the server's message is shown as a toast.
                        mView.codeSucces();
                        mView.showToastMsg(data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 验证码登录
     */
    public void loginByCode() {
        UserApi.getInstance().loginByCode(mView.mobile(), mView.loginCode())
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Login>>(mView) {
                    @Override
                    public void onSuccess(Data<Login> data) {
                        mView.loginSuccess(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 密码登录, 密码以md5发送
     */
    public void loginByPwd() {
        // md5Hex produces a 32-character lowercase hex string, and that string goes to loginByPwd
        // in place of the typed password.
        String md5pwd = DigestUtils.md5Hex(mView.password());
        UserApi.getInstance().loginByPwd(mView.mobile(), md5pwd)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Login>>(mView) {
                    @Override
                    public void onSuccess(Data<Login> data) {
                        mView.loginSuccess(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 退出登录(设置页的view不是ILoginView, 这里不使用mView)
     */
    public void logout() {
        UserApi.getInstance().logout()
                .subscribe(new BaseObserver<Data>() {
                    @Override
                    public void onSuccess(Data data) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }
}
