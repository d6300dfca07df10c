/*
 * Wraps the homework endpoints of INotifyApi behind one lazily created shared instance. Each
 * method hands the Observable from the interface to the inherited observableInit and then returns
 * it to the caller. The two list calls pass a fixed page size of 20. Detail and submit pass their
 * arguments on unchanged.
 */
package cn.telbevo.ps.ui.notify.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.notify.bean.Homework;
import cn.telbevo.ps.ui.notify.http.interfaces.INotifyApi;

import io.reactivex.Observable;

import java.util.List;

public class HomeWorkApi extends BaseApi {

    INotifyApi api;

    private HomeWorkApi() {
        // The proxy from the inherited create is built once, here, so every call through the
        // shared instance uses the same proxy.
        api = create(INotifyApi.class);
    }

    static HomeWorkApi instance;

    public static HomeWorkApi getInstance() {
        if (instance == null) {
            instance = new HomeWorkApi();
        }
        return instance;
    }

    public Observable<Data<List<Homework>>> homeworkList(String refWorkId) {
        // Pages after refWorkId, 20 entries per page.
        return observableInit(api.homeworkList(refWorkId, 20));
    }

    public Observable<Data<Homework>> homeworkDetail(String workId, String stuId) {
        return observableInit(api.homeworkDetail(workId, stuId));
    }

    public Observable<Data> homeworkSubmit(String workId, String stuId, String content, String fileId) {
        return observableInit(api.homeworkSubmit(workId, stuId, content, fileId));
    }

    public Observable<Data<List<Homework>>> homeworkGoodList(String workId) {
        return observableInit(api.homeworkGoodList(workId, 20));
    }
}
