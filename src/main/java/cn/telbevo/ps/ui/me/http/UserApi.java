/*
 * Holds one shared instance that wraps the IUserApi interface built by BaseApi.create. Each method
 * forwards its arguments unchanged to the matching IUserApi call and passes the returned
 * Observable through observableInit before handing it back. Callers such as the presenters obtain
 * the object through getInstance(), call a method, then compose and subscribe to the result
 * themselves, so no request is sent from this class.
 */
package cn.telbevo.ps.ui.me.http;

import cn.priraren.framework.http.api.BaseApi;
import cn.telbevo.ps.base.Data;
import cn.telbevo.ps.ui.login.entity.Login;
import cn.telbevo.ps.ui.login.entity.User;
import cn.telbevo.ps.ui.me.http.interfaces.IUserApi;

import io.reactivex.Observable;

public class UserApi extends BaseApi {

    /**
     * Created on the first getInstance() call and returned to every later caller.
     */
    static UserApi instance;
    IUserApi api;


    /**
     * Private, so callers go through getInstance(); the IUserApi proxy is built once, here.
     */
    private UserApi() {
        api = create(IUserApi.class);
    }

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserApi();
        }
        return instance;
    }

    public Observable<Data<User>> userInfoRequest(String qUserId) {
        return observableInit(api.userInfoRequest(qUserId));
    }

    /**
     * sex, birthday and avatarId go out as query parameters exactly as given; no checking is done
     * here.
     */
    public Observable<Data> userModiRequest(String nickName, int sex, String birthday, String avatarId) {
        return observableInit(api.userModiRequest(nickName, sex, birthday, avatarId));
    }

    public Observable<Data> reminderSaveRequest(int deviceType, int accept, int disturbanceAtNight, int qMsgNew) {
        return observableInit(api.reminderSaveRequest(deviceType, accept, disturbanceAtNight, qMsgNew));
    }

    public Observable<Data<Login>> userPasswordEdit(String mobile, String smsCode, String md5pwd) {
        return observableInit(api.userPasswordEdit(mobile, smsCode, md5pwd));
    }

    /**
     * code and timestamp are produced by the caller: PasswordPresenter signs the mobile number
     * with the timestamp and sends both.
     */
    public Observable<Data> getCodeByEditPassword(String mobile, String code, String timestamp) {
        return observableInit(api.getCodeByEditPassword(mobile, code, timestamp));
    }

    public Observable<Data> loginGetCode(String mobile, String code, String timestamp) {
        return observableInit(api.loginGetCode(mobile, code, timestamp));
    }

    /**
     * Login-by-code and login-by-password both return a Data wrapping a Login.
     */
    public Observable<Data<Login>> loginByCode(String mobile, String smsCode) {
        return observableInit(api.loginByCode(mobile, smsCode));
    }

    public Observable<Data<Login>> loginByPwd(String mobile, String md5pwd) {
        return observableInit(api.loginByPwd(mobile, md5pwd));
    }

    /**
     * Takes no arguments; any session identification has to come from the shared client that
     * create() builds.
     */
    public Observable<Data> logout() {
        return observableInit(api.logout());
    }

    public Observable<Data> bindingClientId(String clientId) {
        return observableInit(api.bindingClientId(clientId));
    }
}
