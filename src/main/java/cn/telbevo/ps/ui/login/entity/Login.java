/*
 * Login result that groups the session credentials (userToken) and the user profile (baseInfo)
 * returned by the server.
 */
package cn.telbevo.ps.ui.login.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 登录结果
 */
public class Login extends BaseBean {

    private Token userToken;
    private User baseInfo;

    public Token getUserToken() {
        return userToken;
    }

    public User getBaseInfo() {
        return baseInfo;
    }
}
