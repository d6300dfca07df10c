/*
 * Checks for an app update at most once per calendar day, unless the caller asks for a visible
 * check. The date of the last successful check and the returned version code are stored in shared
 * preferences. A quiet call on a day already recorded returns without a request. With isShow true,
 * the method always sends the request, passes the view to the observer and shows errors as toasts.
 */
package cn.telbevo.ps.ui.home.mvp;

import cn.priraren.framework.mvp.BasePresenter;
import cn.telbevo.ps.base.BaseObserver;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.http.HomeApi;
import cn.telbevo.ps.util.TimeUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;

public class VersionPresenter extends BasePresenter<IVersionView> {
    /**
     * 获取版本更新数据
     * isShow 是否加载动画
     */
    public void versionUpdate(boolean isShow) {
        // The empty default means no earlier check, and it never equals today's date, so the first
        // quiet call goes out. Example: a stored value equal to today's date string with isShow
        // false returns here, while the same value with isShow true still sends the request.
        String versionTime = SharePrefUtil.getInstance().get("appVersionUpdateTime", "");
        String yyyy_MM_DD = TimeUtil.getYYYY_MM_DD();
        if(!isShow && yyyy_MM_DD.equals(versionTime))
            return;
        HomeApi.getInstance()
                .versionUpdate()
                .compose(mView.<Data<Version>>bindLifecycle())
                .subscribe(new BaseObserver<Data<Version>>(isShow ? mView : null) {
                    @Override
                    public void onSuccess(Data<Version> data) {
                        // The view is told even when the payload is null. The date and version
                        // code are saved only for a non-null version, so a check that returns no
                        // data is repeated by the next quiet call on the same day.
                        mView.resultVersionUpdate(data.getData());
                        if (data.getData() != null) {
                            SharePrefUtil.getInstance().put("appVersionCode", data.getData().getVersionCode());
                            SharePrefUtil.getInstance().put("appVersionUpdateTime", TimeUtil.getYYYY_MM_DD());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Quiet checks fail silently and leave the stored date unchanged, so a
                        // later quiet call on the same day tries again.
                        if(isShow)
                            mView.showToastMsg(message);
                    }
                });
    }
}
