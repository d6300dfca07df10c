package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.ui.classzone.bean.ClasszoneZan;

/**
 * 打卡的点赞, 与班级圈点赞的字段相同
 */
public class PunchinZan extends ClasszoneZan {
}
