package cn.telbevo.ps.ui.punchin.bean;

import cn.telbevo.ps.ui.classzone.bean.ClasszoneReplie;

/**
 * 打卡回复
 */
public class PunchinReplie extends ClasszoneReplie {
}
