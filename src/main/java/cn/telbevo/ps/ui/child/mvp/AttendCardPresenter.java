/*
 * Sends the open-card request for a student's attendance card and reports back to the attached
 * view: success goes to resultAttendCard, and any error message is shown as a toast.
 */
package cn.telbevo.ps.ui.child.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.attend.mvp.AttendApi;

/**
 * 考勤卡请求处理
 */

public class AttendCardPresenter extends BasePresenter<IAttendCardView> {
  /**
   * 开通考勤卡
   */
  public void attendOpenCard(String stuId, String ecardNo, int state) {
    AttendApi.getInstance().attendOpenCard(stuId, ecardNo, state)
             .compose(mView.bindLifecycle())
             .subscribe(new BaseObserver<Data>(mView) {
               @Override
               public void onSuccess(Data data) {
                 mView.resultAttendCard();
               }

               @Override
               public void onError(int errorCode, String msg) {
                 mView.showToastMsg(msg);
               }
             });
  }
}
