package cn.telbevo.ps.ui.classzone.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 孩子圈成员
 */
public class ClasszoneUser extends BaseBean {
}
