/*
 * View callback that receives one loaded Score for the detail screen.
 */
package cn.telbevo.ps.ui.score.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.score.bean.Score;

public interface IScoreDetailView extends BaseMvpView {

    void resultScoreDetail(Score score);
}
