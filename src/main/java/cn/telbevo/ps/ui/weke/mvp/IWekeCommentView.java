/*
 * Callbacks for comment screens: a comment page with a refresh flag, plus add, delete and
 * complaint results.
 */
package cn.telbevo.ps.ui.weke.mvp;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.weke.bean.WekeComment;

import java.util.List;

public interface IWekeCommentView extends IWekeView {

    void resultWekeCommentList(boolean isRefresh, List<WekeComment> list);

    void resultWekeCommentAdd(Data data);

    void resultWekeCommentDel(Data data);

    void resultWekeCommentComplain(Data data);

}
