/*
 * Fetches one score by template id and student id through the ScoreApi singleton. The view's
 * bindLifecycle transformer is composed onto the request. The result's data goes to
 * resultScoreDetail; on error, the message goes to showToastMsg.
 */
package cn.telbevo.ps.ui.score.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.ui.score.http.ScoreApi;

public class ScoreDetailPresenter extends BasePresenter<IScoreDetailView> {

    public void scoreDetail(String templateId, String stuId) {
        ScoreApi.getInstance()
                .scoreDetail(templateId, stuId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Score>>() {
                    @Override
                    public void onSuccess(Data<Score> result) {
                        mView.resultScoreDetail(result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only the message is shown to the user; the error code is ignored.
                        mView.showToastMsg(msg);
                    }
                });
    }
}
