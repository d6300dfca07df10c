/*
 * View callback for the score list. Refresh is true only for page 1, meaning the list replaces
 * what is shown.
 */
package cn.telbevo.ps.ui.score.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.score.bean.Score;

import java.util.List;

public interface IScoreMainView extends BaseMvpView {

    void resultScoreList(boolean refresh, List<Score> list);
}
