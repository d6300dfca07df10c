/*
 * Loads home screen data for an attached view. One call caches the splash ad list in shared
 * preferences as JSON. The other fetches the home index for a student id and hands it to the view.
 * Both return at once when no view is attached.
 */
package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.bean.HomeData;
import cn.telbevo.ps.ui.home.bean.LaunchAd;
import cn.telbevo.ps.ui.home.http.HomeApi;
import cn.telbevo.ps.util.GsonUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.util.List;

public class HomePresenter extends BasePresenter<IHomeView> {
    /**
     * Stores the ad list as JSON under appLaunchAdJson without touching the view. This request
     * therefore skips the view's lifecycle binding. Failures are ignored, leaving any earlier
     * cached value in place.
     */
    public void loadAdList() {
        if (mView == null)
            return;
        HomeApi.getInstance().launchAdList()
                .subscribe(new BaseObserver<Data<List<LaunchAd>>>() {
                    @Override
                    public void onSuccess(Data<List<LaunchAd>> data) {
                        SharePrefUtil.getInstance()
                                .put("appLaunchAdJson", GsonUtil.getInstance().toJson(data.getData()));
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    public void homeIndexRequest(String stuId) {
        if (mView == null)
            return;
        // Unlike the ad list request, this one passes through the view's bindLifecycle transformer
        // before the observer receives the result.
        HomeApi.getInstance().homeIndexRequest(stuId)
                .compose(mView.<Data<HomeData>>bindLifecycle())
                .subscribe(new BaseObserver<Data<HomeData>>() {
                    @Override
                    public void onSuccess(Data<HomeData> data) {
                        mView.resultHomeIndex(data.getData());
                    }

                    // Errors are swallowed, so on failure the view gets no callback at all.
                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

}
