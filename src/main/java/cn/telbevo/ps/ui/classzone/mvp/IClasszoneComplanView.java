/*
 * View callback for the result of submitting a class-zone complaint.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

/**
 *  投诉班级圈
 */
public interface IClasszoneComplanView extends BaseMvpView{
    void resultSubmitComplan();
}
