package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 打卡个人主页
 */
public class PunchinHome extends BaseBean {
}
