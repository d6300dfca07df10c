/*
 * Sends collect operations and loads pages of collected stories for a StoryCollectView. Both
 * methods subscribe through the view's bindLifecycle transformer and pass successful replies to
 * the view. Their onError handlers do nothing, so a failed request produces no view callback.
 */
package cn.telbevo.ps.ui.learn.mvp;

import android.text.TextUtils;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.interfaces.StoryCollectView;

import java.util.List;

public class LearnStoryCollectPresenter extends BasePresenter<StoryCollectView> {


    /**
     * 故事收藏
     */
    public void learnCollectRequest(int operType, int dataType, String dataId) {

        LearnApi.getInstance()
                .learnCollectRequest(operType, dataType, dataId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {


                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(Data data) {

                         // The whole Data wrapper is handed over, not its getData() payload.
                         mView.resultStoryCollect(data);
                    }
                });


    }


    /**
     * 故事收藏列表
     */
    public void learnCollectListRequest(int type, String refId) {

        // Page size is fixed at 20. refId is the cursor, and the refresh check below treats a null
        // or zero-length refId as the first page.
        LearnApi.getInstance()
                .learnCollectListRequest(type, refId, 20)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<AllStory>>>(mView) {


                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(Data<List<AllStory>> data) {

                        // TextUtils.isEmpty is true for both null and zero-length strings. A load
                        // with no cursor therefore reports isRefresh true, and a load with any
                        // non-empty refId reports false.
                        mView.resultStoryCollectList(TextUtils.isEmpty(refId), data.getData());
                    }
                });


    }

}
