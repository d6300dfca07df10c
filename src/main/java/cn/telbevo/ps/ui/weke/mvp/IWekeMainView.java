/*
 * Home screen callbacks: the main data in one call, plus paged free course and message notice
 * lists with refresh flags.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.ui.weke.bean.Course;
import cn.telbevo.ps.ui.weke.bean.WekeMain;
import cn.telbevo.ps.ui.weke.bean.WekeMsg;

import java.util.List;

public interface IWekeMainView extends IWekeView {
    void resultWekeMainData(WekeMain data);

    void resultWekeFreeList(boolean isRefresh, List<Course> list);

    void resultMsgNoticeList(boolean isRefresh, List<WekeMsg> list);
}
