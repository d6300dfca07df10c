/*
 * Holds a student's basic-photo upload flag and face display flag as loaded data, exposed through
 * read-only getters.
 */
package cn.telbevo.ps.ui.child.bean;

import cn.telbevo.ps.base.BaseBean;

/**
 * 基础照片
 */
public class ChildBasicPhoto extends BaseBean {

    private int picFlag;//1:学生数据同步中 3:已上传 其他:未上传
    private int faceFlag;//2:不显示

    public int getPicFlag() {
        return picFlag;
    }

    public int getFaceFlag() {
        return faceFlag;
    }
}
