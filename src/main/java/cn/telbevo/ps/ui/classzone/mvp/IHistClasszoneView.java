/*
 * View callback receiving the history class-zone list from either presenter request.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.HistoryClasszone;

import java.util.List;

public interface IHistClasszoneView extends BaseMvpView {

    void resultHistoryMsgList(List<HistoryClasszone> data);

}
