/*
 * User profile with id, nickname, sex code and birthday string. The profile screen depends on the
 * sex codes and the yyyy-MM-dd birthday format noted on the fields when it displays and parses
 * them.
 */
package cn.telbevo.ps.ui.login.entity;

import cn.telbevo.ps.base.BaseBean;

/**
 * 用户信息
 */
public class User extends BaseBean {

    private String userId;
    private String nickName;
    private int sex;//0:女 1:男 2:未设置
    private String birthday;//yyyy-MM-dd

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }
}
