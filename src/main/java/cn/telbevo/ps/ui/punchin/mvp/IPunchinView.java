/*
 * Callbacks through which the presenter hands results back to a punch-in screen: a created post,
 * paged task and message lists, details, deletion, Zan changes, rankings, a user's home data and a
 * submitted complaint.
 */
package cn.telbevo.ps.ui.punchin.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;

import java.util.List;

public interface IPunchinView extends BaseMvpView {


    void resultCreatePunchin(boolean success, String msg);

    /**
     * The presenter sets isRefresh to true only when it asked for page 1.
     */
    void resultPunchinTaskList(boolean isRefresh, List<PunchinTask> data);

    void resultPunchinTaskDetail(PunchinTask data);

    void resultPunchinMsgList(boolean isRefresh, List<Punchin> data);

    void resultPunchinMsgDetail(Punchin data);

    void resultPunchinMsgDel(String data);

    void resultPunchinMsgZanAdd(String punchinId, PunchinZan data);

    void resultPunchinRanking(List<PunchinRanking> data);

    void resultPunchinUserHome(PunchinHome data);

    void resultPunchinMsgZanDel(String punchinId, String data);

    void resultPunchinSubmitComplan();
}
