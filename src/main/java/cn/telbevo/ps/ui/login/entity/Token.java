/*
 * Session credential pair of user id and token string. Callers can only read it, since only
 * getters are provided.
 */
package cn.telbevo.ps.ui.login.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 登录凭证
 */
public class Token extends BaseBean {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
