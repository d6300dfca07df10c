/*
 * View callbacks through which UserPresenter delivers a fetched User and the raw response of a
 * profile update.
 */
package cn.telbevo.ps.ui.me.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.User;

public interface IUserView extends BaseMvpView {

    /**
     * 个人信息请求数据
     *
     * @param user
     */
    void resultPersonInfo(User user);

    void resultUserModi(Data data);


}
