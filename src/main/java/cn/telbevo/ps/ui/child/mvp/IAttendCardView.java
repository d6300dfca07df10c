package cn.telbevo.ps.ui.child.mvp;

import cn.priraren.framework.mvp.BaseMvpView;

/**
 * 考勤接口
 *
 */

public interface IAttendCardView extends BaseMvpView {
    /**
     * 开通考勤卡
     */
    void resultAttendCard();
}
