/*
 * Callback the contacts child presenter uses to hand a loaded list of children to the screen.
 */
package cn.telbevo.ps.ui.contacts.mvp;

import cn.priraren.framework.mvp.BaseMvpView;
import cn.telbevo.ps.ui.child.bean.Child;

import java.util.List;

public interface IContactsChildView extends BaseMvpView {

    void resultChildList(List<Child> data);
}
