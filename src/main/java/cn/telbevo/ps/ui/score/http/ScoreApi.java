/*
 * Lazily created singleton that builds an IScoreApi proxy once, in its constructor. Each call's
 * Observable is passed through the inherited observableInit before it reaches a presenter. List
 * requests always ask for pages of 20 items.
 */
package cn.telbevo.ps.ui.score.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.score.bean.Score;
import cn.telbevo.ps.ui.score.http.interfaces.IScoreApi;

import io.reactivex.Observable;

import java.util.List;

public class ScoreApi extends BaseApi {
    private static ScoreApi instance;
    private IScoreApi api;

    private ScoreApi() {
        api = create(IScoreApi.class);
    }

    public static ScoreApi getInstance() {
        // The first call creates the instance. Every later call reuses that same instance and its
        // proxy.
        if (instance == null) {
            instance = new ScoreApi();
        }
        return instance;
    }

    public Observable<Data<List<Score>>> scoreList(int pageNum) {
        return observableInit(api.scoreList(pageNum, 20));
    }

    public Observable<Data<Score>> scoreDetail(String templateId, String stuId) {
        return observableInit(api.scoreDetail(templateId, stuId));
    }
}
