package cn.telbevo.ps.ui.home.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 广告位
 */
public class Banner extends BaseBean {
}
