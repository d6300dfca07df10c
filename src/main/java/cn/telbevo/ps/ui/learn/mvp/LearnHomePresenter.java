/*
 * Loads the learning home screen's data for a LearnView. Each of the four request methods returns
 * early when mView is null. Otherwise it subscribes to the matching LearnApi call, with the view's
 * bindLifecycle transformer composed in. A BaseObserver built with the view receives the reply. On
 * success the payload from data.getData() goes to the matching view callback; on error the message
 * is shown as a toast. The four requests do not depend on each other, so they can be started in
 * any order.
 */
package cn.telbevo.ps.ui.learn.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.LearnData;
import cn.telbevo.ps.ui.learn.entity.LearnHomeData;
import cn.telbevo.ps.ui.learn.interfaces.LearnView;

import java.util.List;

public class LearnHomePresenter extends BasePresenter<LearnView> {


    /**
     * 学习首页
     */
    public void learnHomeRequest() {
        // Without this check, mView.bindLifecycle() below would throw a NullPointerException.
        // Instead the request is skipped and no callback fires.
        if (mView == null) {
            return;
        }

        // bindLifecycle is composed before subscribe, so it wraps the whole request stream.
        LearnApi.getInstance()
                .learnHomeRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LearnHomeData>>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<List<LearnHomeData>> data) {

                        // The payload goes on with no null or empty check, so the view must accept
                        // both.
                        mView.resultResourceHome(data.getData());
                    }
                });
    }


    /**
     * 学习首页最新
     */
    public void learnLatestListRequest() {
        if (mView == null) {
            return;
        }

        LearnApi.getInstance()
                .learnLatestListRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LearnData>>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<List<LearnData>> data) {

                        mView.resultLearnLatestHome(data.getData());
                    }
                });
    }


    /**
     * 学习首页喜好
     */
    public void learnLikeHomeRequest() {
        if (mView == null) {
            return;
        }

        LearnApi.getInstance()
                .learnLikeHomeRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<LearnData>>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<List<LearnData>> data) {

                        mView.resultLearnLikeHome(data.getData());
                    }
                });
    }


    /**
     * 搜索数据获取
     */
    public void learnSearchWordListRequest() {
        if (mView == null) {
            return;
        }

        LearnApi.getInstance()
                .learnSearchWordListRequest()
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<String>>(mView) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mView.showToastMsg(errorMsg);
                    }

                    @Override
                    public void onSuccess(Data<String> data) {

                        // The search words are forwarded as the single String the server returned.
                        mView.resultSearchWordList(data.getData());
                    }
                });
    }


}
