/*
 * View callbacks for class-zone items related to the user: separate results for refresh and
 * load-more pages, and removal by czId.
 */
package cn.telbevo.ps.ui.classzone.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.classzone.bean.CzMeRelated;

import java.util.List;

/**
 *  查看我相关的班级圈
 */
public interface IClasszoneMyRelatedView extends BaseMvpView {

    void onResultRefresh(List<CzMeRelated> data);

    void onResultLoadMore(List<CzMeRelated> data);

    void onResultDelete(String czId);
}
