/*
 * Turns punch-in actions into API calls and passes each reply back to the attached IPunchinView.
 * Each public method calls the PunchinApi singleton, composes the observable with the view's
 * bindLifecycle transformer, and subscribes a BaseObserver that sends success to one result
 * callback. Most failures become a toast through showToastMsg, but creating a post reports failure
 * through resultCreatePunchin(false, msg). Creating a post takes two steps: the CreatePunchinTask
 * runs first, and its JSON parameter is posted only when the task reports success.
 */
package cn.telbevo.ps.ui.punchin.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.punchin.bean.Punchin;
import cn.telbevo.ps.ui.punchin.bean.PunchinHome;
import cn.telbevo.ps.ui.punchin.bean.PunchinRanking;
import cn.telbevo.ps.ui.punchin.bean.PunchinTask;
import cn.telbevo.ps.ui.punchin.bean.PunchinZan;
import cn.telbevo.ps.ui.punchin.http.CreatePunchinTask;
import cn.telbevo.ps.ui.punchin.http.PunchinApi;

import java.util.List;

public class PunchinPresenter extends BasePresenter<IPunchinView> {

    /**
     * The listener is set before start is called, and it returns early when the view is no longer
     * attached, because the task may finish after the screen has gone.
     */
    public void createPunchinMsg(CreatePunchinTask punchinTask){
        punchinTask.setListener((success, msg) -> {
            if (!isAttachView()) return;
            if(success){
                // getJsonParam is read only on success, so a failed task never reaches the network
                // request.
                String jsonParam = punchinTask.getJsonParam();
                createPunchinMsg(jsonParam);
            }else{
                mView.resultCreatePunchin(false,msg);
            }
        }).start();
    }

    /**
     * Second step of creation: sends the prepared JSON, then reports the server's result message,
     * or the error message, through resultCreatePunchin.
     */
    private void createPunchinMsg(String param){
        PunchinApi.getInstance().createPunchinMsg(param)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultCreatePunchin(true,data.getResultMsg());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.resultCreatePunchin(false,msg);
                    }
                });
    }

    /**
     * 小打卡首页列表
     * @param pageNum
     */
    public void punchinTaskList(int pageNum){
        PunchinApi.getInstance().punchinTaskList(pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<PunchinTask>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<PunchinTask>> data) {
                        // Page 1 counts as a refresh: pageNum 1 gives isRefresh true and pageNum 2
                        // gives false.
                        mView.resultPunchinTaskList(pageNum == 1,data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 打卡首页数据
     * @param id
     */
    public void punchinTaskDetail(String id){
        PunchinApi.getInstance().punchinTaskDetail(id)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<PunchinTask>>(mView) {
                    @Override
                    public void onSuccess(Data<PunchinTask> data) {
                        mView.resultPunchinTaskDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * Fetches one page of messages for a task and member; the API call takes refId before pageNum,
     * the reverse of this method's parameter order.
     */
    public void punchinMsgList(String taskId,String memberId, int pageNum, String refId){
        PunchinApi.getInstance().punchinMsgList(taskId,memberId,refId,pageNum)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<List<Punchin>>>(mView) {
                    @Override
                    public void onSuccess(Data<List<Punchin>> data) {
                        // The refresh flag comes from refId, not pageNum: refId "0" gives
                        // isRefresh true whatever pageNum is, so a caller that wants a fresh list
                        // must pass "0".
                        mView.resultPunchinMsgList("0".equals(refId),data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void punchinMsgDetail(String id){
        PunchinApi.getInstance().punchinMsgDetail(id)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<Punchin>>(mView) {
                    @Override
                    public void onSuccess(Data<Punchin> data) {
                        mView.resultPunchinMsgDetail(data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 删除小打卡
     */
    public void punchinMsgDel(String taskMsgId){
        PunchinApi.getInstance().punchinMsgDel(taskMsgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // The response body is ignored; the id that was sent is handed back so the
                        // view can find the deleted item.
                        mView.resultPunchinMsgDel(taskMsgId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 赞
     * @param taskMsgId
     */
    public void punchinMsgZan(String taskMsgId){
        PunchinApi.getInstance().punchinMsgZan(taskMsgId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data<PunchinZan>>(mView) {
                    @Override
                    public void onSuccess(Data<PunchinZan> data) {
                        // taskMsgId goes to the view together with the returned PunchinZan so the
                        // view knows which message it belongs to.
                        mView.resultPunchinMsgZanAdd(taskMsgId, data.getData());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 取消赞
     * @param taskMsgId
     * @param zanId
     */
    public void punchinMsgZanDel(String taskMsgId,String zanId){
        // Only zanId goes to the server. taskMsgId is kept only to be handed back, and on success
        // the view gets both ids, with zanId in the data slot.
        PunchinApi.getInstance().punchinMsgZanDel(zanId)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        mView.resultPunchinMsgZanDel(taskMsgId, zanId);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    /**
     * 投诉
     * @param taskMsgId
     * @param content
     */
    public void punchinComplain(String taskMsgId, String type,String content){
        PunchinApi.getInstance().punchinMsgComplain(taskMsgId,type,content)
                .compose(mView.bindLifecycle())
                .subscribe(new BaseObserver<Data>(mView) {
                    @Override
                    public void onSuccess(Data data) {
                        // Success carries no data; the view is only told that the complaint went
                        // through.
                        mView.resultPunchinSubmitComplan();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        mView.showToastMsg(msg);
                    }
                });
    }

    public void punchinUserRanking(String stuId){
        // Loads the ranking list for the given stuId and passes it to the view unchanged.
        PunchinApi.getInstance().punchinUserRanking(stuId)
            .compose(mView.bindLifecycle())
            .subscribe(new BaseObserver<Data<List<PunchinRanking>>>(mView) {
                @Override
                public void onSuccess(Data<List<PunchinRanking>> data) {
                    mView.resultPunchinRanking(data.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    mView.showToastMsg(msg);
                }
            });
    }

    public void punchinUserHome(String stuId,String punchinId){
        // Loads a stuId's home data within one punch-in and passes it to the view as it arrives.
        PunchinApi.getInstance().punchinUserHome(stuId,punchinId)
            .compose(mView.bindLifecycle())
            .subscribe(new BaseObserver<Data<PunchinHome>>(mView) {
                @Override
                public void onSuccess(Data<PunchinHome> data) {
                    mView.resultPunchinUserHome(data.getData());
                }

                @Override
                public void onError(int code, String msg) {
                    mView.showToastMsg(msg);
                }
            });
    }

}
