/*
 * Loads the child list for the contacts screen. Unless a full refresh is asked for, rows cached in
 * the local database are shown first. The list is then always fetched from the server, cached,
 * timestamped and shown again. The view receives lists through resultChildList and failures as
 * toast messages.
 */
package cn.telbevo.ps.ui.contacts.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.http.ChildApi;
import cn.telbevo.ps.ui.contacts.db.UnitInfoAuthDbUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

import java.util.List;

public class ContactsChildPresenter extends BasePresenter<IContactsChildView> {
    private long interval = 6 * 60 * 60 * 1000l;//六小时
    public void unitChildList(boolean isAllModify){
        // With no attached view there is nowhere to deliver results, so nothing is loaded.
        if (mView == null) return;
        long oldTime = SharePrefUtil.getInstance().isClasszoneUnitUpdateTime();
        long newTime = System.currentTimeMillis();
        long timeInterval = newTime - oldTime;
        int leftRight = timeInterval < interval ? -1 : timeInterval == interval ? 0 : 1;

        if(!isAllModify){
            List<Child> childList = UnitInfoAuthDbUtil.getInstance().queryAllUnitChild();
            // An empty cache skips the early callback, and the view waits for the network result.
            if(childList.size() > 0)
                mView.resultChildList(childList);
        }
        ChildApi.getInstance().getChildList().compose(mView.bindLifecycle()).subscribe(new BaseObserver<Data<List<Child>>>(mView) {
            @Override
            public void onSuccess(Data<List<Child>> response) {
                SharePrefUtil.getInstance().saveClasszoneUnitUpdateTime(System.currentTimeMillis());
                // The server list is written to the cache so the next call with isAllModify false
                // can show it at once.
                UnitInfoAuthDbUtil.getInstance().insertAll(response.getData());
                mView.resultChildList(response.getData());
            }

            @Override
            public void onError(int code, String msg) {
                mView.showToastMsg(msg);
            }
        });
    }
}
