/*
 * Declares the home module's endpoints for Retrofit. Each call sends a POST and yields one
 * Observable of the wrapped response.
 */
package cn.telbevo.ps.ui.home.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.home.bean.Banner;
import cn.telbevo.ps.ui.home.bean.HomeData;
import cn.telbevo.ps.ui.home.bean.LaunchAd;
import cn.telbevo.ps.ui.home.bean.Version;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IHomeApi {
    /**
     * 版本更新升级
     */
    @POST("/app/newversion.do")
    Observable<Data<Version>> versionUpdate();

    /**
     * 日志收集
     */
    @POST("/app/apperror.do")
    Observable<Data<Version>> reportLogError(@Query("appError") String appError);

    /**
     * 闪屏广告列表
     */
    @POST("/app/splashlist.do")
    Observable<Data<List<LaunchAd>>> launchAdList();
    /**
     * 首页轮播广告列表
     */
    @POST("/app/adspotlist.do")
    Observable<Data<List<Banner>>> homeBannerList();
    /**
     * 首页初始化
     */
    @POST("https://app-host.example/app/home/index.do")
    Observable<Data<HomeData>> homeIndexRequest(@Query("stuId") String stuId);

}
