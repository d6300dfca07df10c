package cn.telbevo.ps.ui.child.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.child.bean.Child;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口请求中心(孩子相关）
 * */

public  interface IChildApi {
    // 孩子列表
    @POST("https://api.example/app/user/mystulist.do")
    Observable<Data<List<Child>>> childList();

    // 孩子详情
    @POST("https://api.example/app/user/stuinfo.do")
    Observable<Data<Child>> childDetail(@Query("stuId") String stuId);

    // 开通接送卡
    @POST("https://api.example/app/user/openconnector.do")
    Observable<Data> openConnectorAuth(@Query("stuId") String stuId,@Query("sncode") String sncode);

    // 修改孩子头像 生日 性别 关系
    @POST("https://api.example/app/user/stuupdate.do")
    Observable<Data> updateChildInfo(@Query("stuId") String stuId, @Query("avatar") String avatar, @Query("birthday") String birthday, @Query("sex") String sex, @Query("relationId") String relationId);

}
