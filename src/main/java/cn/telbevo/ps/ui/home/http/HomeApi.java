/*
 * Wraps the home module's HTTP endpoints behind one shared instance. A single proxy of the
 * endpoint interface is built once. Each method calls that proxy and passes the result through the
 * base class's observableInit before returning it to presenters.
 */
package cn.telbevo.ps.ui.home.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.bean.Banner;
import cn.telbevo.ps.ui.home.bean.HomeData;
import cn.telbevo.ps.ui.home.bean.LaunchAd;
import cn.telbevo.ps.ui.home.bean.Version;
import cn.telbevo.ps.ui.home.http.interfaces.IHomeApi;

import io.reactivex.Observable;

import java.util.List;

public class HomeApi extends BaseApi {
    /**
     * Created lazily on the first getInstance call and reused afterwards, so the endpoint proxy in
     * api is also built only once.
     */
    static HomeApi instance;
    /**
     * Built when the single instance is constructed, through the base class's create.
     */
    IHomeApi api = create(IHomeApi.class);

    private HomeApi() {
    }

    public static HomeApi getInstance() {
        if (instance == null) {
            instance = new HomeApi();
        }
        return instance;
    }

    /**
     * 版本更新
     */
    public Observable<Data<Version>> versionUpdate() {
        return observableInit(api.versionUpdate());
    }

    /**
     * 日志上报
     */
    public Observable<Data<Version>> reportLogError(String appError) {
        // Returns the same response type as the version check. The error text is sent as the
        // appError query parameter.
        return observableInit(api.reportLogError(appError));
    }

    /**
     * 闪屏轮播广告列表
     */
    public Observable<Data<List<LaunchAd>>> launchAdList() {
        return observableInit(api.launchAdList());
    }

    /**
     * 首页轮播广告列表
     */
    public Observable<Data<List<Banner>>> homeBannerList() {
        return observableInit(api.homeBannerList());
    }

    /**
     * 首页初始化
     */
    public Observable<Data<HomeData>> homeIndexRequest(String stuId) {
        return observableInit(api.homeIndexRequest(stuId));
    }

}
