/*
 * Works like HomeWorkApi but for notices: one lazily created shared instance holds the INotifyApi
 * proxy, and each method passes the call through observableInit. noticeList pages with a fixed
 * size of 20 after refMsgId. Confirm and detail pass the message id on unchanged.
 */
package cn.telbevo.ps.ui.notify.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Notice;
import cn.telbevo.ps.ui.notify.http.interfaces.INotifyApi;

import io.reactivex.Observable;

import java.util.List;

public class NotifyApi extends BaseApi {

    INotifyApi api;

    private NotifyApi() {
        api = create(INotifyApi.class);
    }

    static NotifyApi instance;

    public static NotifyApi getInstance() {
        if (instance == null) {
            instance = new NotifyApi();
        }
        return instance;
    }

    public Observable<Data<List<Notice>>> noticeList(String refMsgId) {
        // Pages after refMsgId, 20 notices per page.
        return observableInit(api.noticeList(refMsgId, 20));
    }


    public Observable<Data> notifyConfirMsg(String msgId) {
        return observableInit(api.notifyConfirMsg(msgId));
    }

    public Observable<Data<Notice>> notifyDetail(String msgId) {
        return observableInit(api.notifyDetail(msgId));

    }
}
