/*
 * Callbacks receiving a page of consult posts with a refresh flag and the result of posting one.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.WeikeConsultListBean;

import java.util.List;

public interface IWekeConsultView extends IWekeView {
    void resultWekeConsulList(boolean isRefresh, List<WeikeConsultListBean> list);

    void resultWekeConsulCreate(Data data);
}
