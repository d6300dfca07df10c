package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.ClasszoneMsg;

import java.util.List;

/**
 *  校园动态-业务接口
 */
public interface IClasszoneView extends BaseMvpView {

    /**
     * 获取校园动态列表
     * @param isRefresh 是否刷新
     */
    void resultMsgList(boolean isRefresh, List<ClasszoneMsg> data);

    /**
     * 删除校园动态
     */
    void resultMsgDelete(String msgId);

    /**
     * 获取校园动态详情
     */
    void resultMsgDetail(ClasszoneMsg msg);

}
