/*
 * Holds one lazily created instance that builds the child request interface once and exposes each
 * request as an Observable, each passed through the base class's observableInit before callers
 * subscribe.
 */
package cn.telbevo.ps.ui.child.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;
import cn.telbevo.ps.ui.child.http.interfaces.IChildApi;

import io.reactivex.Observable;

import java.util.List;

/**
 * 孩子相关请求
 */

public class ChildApi extends BaseApi {
    static ChildApi instance;
    IChildApi api;

    private ChildApi() {
        api = create(IChildApi.class);
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static ChildApi getInstance() {
        if (instance == null) {
            instance = new ChildApi();
        }

        return instance;
    }

    // 孩子列表
    public Observable<Data<List<Child>>> getChildList() {
        return observableInit(api.childList());
    }

    // 孩子详情
    public Observable<Data<Child>> getChildDetail(String stuId) {
        return observableInit(api.childDetail(stuId));
    }

    // 开通接送卡
    public Observable<Data> openConnectorAuth(String stuId,String sncode) {
        return observableInit(api.openConnectorAuth(stuId,sncode));
    }

    // 修改孩子信息
    public Observable<Data> updateChildInfo(String stuId, String avatar, String birthday, String sex,String relationId) {
        // Fields passed as null are still forwarded; ChildPresenter uses this to change one field
        // at a time.
        return observableInit(api.updateChildInfo(stuId, avatar, birthday, sex,relationId));
    }

}
