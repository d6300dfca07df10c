/*
 * View callbacks for PasswordPresenter: a code was sent, or a password edit returned a Login.
 */
package cn.telbevo.ps.ui.me.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.login.entity.Login;

public interface IPasswordView extends BaseMvpView {

    void resultCode();

    void resultEditPasword(Login login);
}
