/*
 * Declares two Retrofit GET endpoints under sms/ that send message codes. Each takes its
 * parameters from the caller's map and returns an Observable of a Boolean WebApiResult, and
 * sendForgetPasswordSms maps to the sendLoginPasswordMsgCode path.
 */
package watt.app.android.webapi.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;

public interface SmsService {
    @GET("sms/sendRegisterMsgCode")
    Observable<WebApiResult<Boolean>> sendRegisterMsgCode(@QueryMap Map<String, String> map);

    @GET("sms/sendLoginPasswordMsgCode")
    Observable<WebApiResult<Boolean>> sendForgetPasswordSms(@QueryMap Map<String, String> map);
}
