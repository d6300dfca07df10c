package cn.telbevo.ps.ui.child.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;

import java.util.List;

/**
 * 孩子接口
 *
 */

public interface IChildView extends BaseMvpView {

    // 孩子列表接口
    void resultChildList(List<Child> list);

    // 孩子详情接口
    void resultChildDetail(Child child);
    // 开通接送卡
    void resultBusinessOpen();

    // 考勤卡开通接口
    void resultAttendCard();

    // 更改孩子信息结果
    void resultUpdateChildInfo(Data data);

}
