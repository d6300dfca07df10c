package cn.telbevo.ps.ui.me.http.interfaces;

import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.login.entity.User;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUserApi {

    /**查看个人信息
     * @param qUserId userId
     */
    @POST("/app/user/info.do")
    Observable<Data<User>> userInfoRequest(@Query("qUserId") String qUserId);

    /**
     *修改信息
     *nickname, sex, avatarId
     *@param nickName     昵称
     *@param sex        性别 （0女,1男,2未设置）
     *@param birthday    生日
     *@param avatarId     头像id
     */
    @POST("/app/user/update.do")
    Observable<Data> userModiRequest(@Query("nickName") String nickName,
                                     @Query("sex") int sex,
                                     @Query("birthday") String birthday,
                                     @Query("avatarId") String avatarId
                                     );

    /**
     *
     *  通知设置
     *deviceType:设备类型(0:iphone;1:android)
     *accept:通知是否接收.   消息推送 （1:接收消息,0:屏蔽消息）
     *disturbanceAtNight:是否晚间免打扰(0:否; 1:是)
     *qMsgNew:是否声音/震动(通知1:声音提醒/2:震动提醒 没有新消息：0:关闭/1:开启)
     */
    @POST("/app/user/remindersave.do")
    Observable<Data> reminderSaveRequest(@Query("deviceType") int deviceType,
                                         @Query("accept") int accept,
                                         @Query("disturbanceAtNight") int disturbanceAtNight,
                                         @Query("qMsgNew") int qMsgNew);


    /***
     *
     *@param mobile  手机号
     *@param smsCode 验证码
     *@param md5pwd  新密码
     */
    @FormUrlEncoded
    @POST("/login/regbycode.do")
    Observable<Data<Login>> userPasswordEdit(@Query("mobile") String mobile,
                                             @Query("smscode") String smsCode,
                                             @Field("md5pwd") String md5pwd);

    /***
     *
     *@param mobile      手机号
     *@param code        签名
     *@param timestamp   时间戳
     */
    @POST("/login/reggetcode.do")
    Observable<Data> getCodeByEditPassword(@Query("mobile") String mobile,
                                           @Query("code") String code,
                                           @Query("timestamp") String timestamp);

    /***
     * 登录-获取验证码
     *@param mobile      手机号
     *@param code        签名
     *@param timestamp   时间戳
     */
    @POST("/login/getcode.do")
    Observable<Data> loginGetCode(@Query("mobile") String mobile,
                                  @Query("code") String code,
                                  @Query("timestamp") String timestamp);

    /***
     * 验证码登录
     *@param mobile  手机号
     *@param smsCode 验证码
     */
    @POST("/login/loginbycode.do")
    Observable<Data<Login>> loginByCode(@Query("mobile") String mobile,
                                        @Query("smscode") String smsCode);

    /***
     * 密码登录
     *@param mobile  手机号
     *@param md5pwd  密码(md5)
     */
    @FormUrlEncoded
    @POST("/login/loginbypwd.do")
    Observable<Data<Login>> loginByPwd(@Query("mobile") String mobile,
                                       @Field("md5pwd") String md5pwd);

    /**
     * 退出登录
     */
    @POST("/login/logout.do")
    Observable<Data> logout();

    /**
     *
     *@param clientId    个推clientId
     */
    @POST("/app/user/clientbinding.do")
    Observable<Data> bindingClientId(@Query("clientId") String clientId);
}
