/*
 * Callbacks for the evaluation presenter: a fetched evaluation, a request failure, and the
 * submission outcome with its message.
 */
package cn.telbevo.ps.ui.order.http.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.order.bean.EvaluateInfo;

public interface IOrderEvaluteView extends BaseMvpView {
    void resultEvaluateInfo(EvaluateInfo data);

    void loadMoreFail();

    void resultEvaluateCreate(boolean success, String msg);
}
