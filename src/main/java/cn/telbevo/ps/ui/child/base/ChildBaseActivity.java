/*
 * Implements every child-view callback as an empty method, so child-module activities extend it
 * and override only the results they handle, as the list screen does with resultChildList.
 */
package cn.telbevo.ps.ui.child.base;

import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.mvp.IChildView;

import java.util.List;

/**
 * 孩子模块activity基类
 */
public abstract class ChildBaseActivity extends BaseActivity implements IChildView {

    @Override
    public void resultChildDetail(Child child) {

    }

    @Override
    public void resultChildList(List<Child> list) {

    }

    @Override
    public void resultAttendCard() {

    }

    @Override
    public void resultUpdateChildInfo(Data data) {

    }

    @Override
    public void resultBusinessOpen() {

    }
}
