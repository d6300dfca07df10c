/*
 * Requests one page of scores through the ScoreApi singleton, with the view's bindLifecycle
 * transformer composed on. The page's data is handed to resultScoreList, and any error message
 * goes to showToastMsg.
 */
package cn.telbevo.ps.ui.score.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.ui.score.http.ScoreApi;

import java.util.List;

public class ScoreMainPresenter extends BasePresenter<IScoreMainView> {

    public void scoreList(int pageNum) {
        ScoreApi.getInstance().scoreList(pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Score>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Score>> result) {
                        // The flag comes from the page number: page 1 gives true and page 2 gives
                        // false. This tells the view whether to replace its list or append to it.
                        mView.resultScoreList(1 == pageNum, result.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }
}
