/*
 * Contract a login screen implements. LoginPresenter uses it to read the mobile, code and password
 * inputs and to call back with code-sent, login-success and navigation events.
 */
package cn.telbevo.ps.ui.login.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.login.entity.Login;

public interface ILoginView extends BaseMvpView {

    /**
     * 手机号(去掉空格)
     */
    String mobile();

    /**
     * 短信验证码
     */
    String loginCode();

    /**
     * 登录密码
     */
    String password();

    /**
     * 验证码发送成功
     */
    void codeSucces();

    void loginSuccess(Login login);

    void toMain();
}
