/*
 * Declares the Retrofit GET endpoints for email-based registration, login, password reset and
 * address change. Each endpoint sends the caller's map as URL query parameters and returns an
 * RxJava Observable of WebApiResult.
 */
package watt.app.android.webapi.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.UserInfo;

public interface EmailService {
    @GET("email/sendRegisterCode")
    Observable<WebApiResult<Boolean>> sendRegisterCode(@QueryMap Map<String, String> map);

    @GET("email/register")
    Observable<WebApiResult<Boolean>> register(@QueryMap Map<String, String> map);

    /**
     * login, initEmail and changeEmail return a UserInfo payload, while the other six endpoints
     * return only a Boolean.
     */
    @GET("email/login")
    Observable<WebApiResult<UserInfo>> login(@QueryMap Map<String, String> map);

    @GET("email/sendForgetPasswordCode")
    Observable<WebApiResult<Boolean>> sendForgetPasswordCode(@QueryMap Map<String, String> map);

    @GET("email/forgetLoginPassword")
    Observable<WebApiResult<Boolean>> forgetLoginPassword(@QueryMap Map<String, String> map);

    @GET("email/isExistEmail")
    Observable<WebApiResult<Boolean>> isExistEmail(@QueryMap Map<String, String> map);

    @GET("email/initEmail")
    Observable<WebApiResult<UserInfo>> initEmail(@QueryMap Map<String, String> map);

    @GET("email/sendChangeEmailCode")
    Observable<WebApiResult<Boolean>> sendChangeEmailCode(@QueryMap Map<String, String> map);

    @GET("email/changeEmail")
    Observable<WebApiResult<UserInfo>> changeEmail(@QueryMap Map<String, String> map);
}
