/*
 * Declares the account web API as a Retrofit interface. Each method maps to a relative path, sends
 * its params map and returns an RxJava Observable of a WebApiResult that wraps the typed payload.
 * Most calls are GETs that put every map entry in the query string. synMT4Data and
 * updateAccountTimezone are form-encoded POSTs that send the entries in the request body instead.
 */
package watt.app.android.webapi.account.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.MyService;
import watt.app.android.webapi.account.bean.UserInfo;

public interface AccountService {
    /**
     * Form-encoded POST: the map entries go into the request body as key=value pairs instead of
     * the URL.
     */
    @FormUrlEncoded
    @POST("account/synMT4Data")
    Observable<WebApiResult<Boolean>> synMT4Data(@FieldMap Map<String, String> params);

    @GET("account/synMT4User/check")
    Observable<WebApiResult<Boolean>> synMt4UserCheck(@QueryMap Map<String, String> params);

    /**
     * Returns the full UserInfo, including its mt4List of linked accounts, inside the
     * WebApiResult.
     */
    @GET("account/login")
    Observable<WebApiResult<UserInfo>> login(@QueryMap Map<String, String> params);

    @GET("account/logout")
    Observable<WebApiResult<Boolean>> logout(@QueryMap Map<String, String> params);

    @GET("account/register")
    Observable<WebApiResult<Boolean>> register(@QueryMap Map<String, String> params);

    @GET("account/synMT4UserNew")
    Observable<WebApiResult<List<MT4Info>>> synMt4User(@QueryMap Map<String, String> params);

    @GET("account/addMt4User")
    Observable<WebApiResult<Boolean>> addMt4User(@QueryMap Map<String, String> params);

    @GET("account/deleteMt4User")
    Observable<WebApiResult<Boolean>> deleteMt4User(@QueryMap Map<String, String> params);

    /**
     * The method name differs from the path: deletePocketAccount calls account/deleteAccount.
     */
    @GET("account/deleteAccount")
    Observable<WebApiResult<Boolean>> deletePocketAccount(@QueryMap Map<String, String> params);

    @GET("account/getServices")
    Observable<WebApiResult<List<MyService>>> getServices(@QueryMap Map<String, String> params);

    /**
     * Same path, parameters and return type as getServices, so both methods send identical
     * requests.
     */
    @GET("account/getServices")
    Observable<WebApiResult<List<MyService>>> getServiceList(@QueryMap Map<String, String> params);

    @GET("account/modifyNickName")
    Observable<WebApiResult<Boolean>> modifyNickName(@QueryMap Map<String, String> params);

    @GET("account/modifyIconUrl")
    Observable<WebApiResult<Boolean>> modifyIconUrl(@QueryMap Map<String, String> params);

    @GET("account/isExistsUserName")
    Observable<WebApiResult<Boolean>> isExistsUserName(@QueryMap Map<String, String> params);

    @GET("account/isExistsNickName")
    Observable<WebApiResult<Boolean>> isExistsNickName(@QueryMap Map<String, String> params);

    @GET("account/modifyLoginPassword")
    Observable<WebApiResult<Boolean>> modifyLoginPassword(@QueryMap Map<String, String> params);

    @GET("account/forgetLoginPassword")
    Observable<WebApiResult<Boolean>> forgetLoginPassword(@QueryMap Map<String, String> params);

    @GET("account/getUserInfo")
    Observable<WebApiResult<UserInfo>> getUserInfo(@QueryMap Map<String, String> params);

    @GET("account/getApiKey")
    Observable<WebApiResult<String>> getApiKey(@QueryMap Map<String, String> params);

    /**
     * The payload is typed as Object, so its shape is left to the converter and callers must cast
     * or convert it.
     */
    @GET("account/custom/symbolList")
    Observable<WebApiResult<Object>> getAccountSymbolList(@QueryMap Map<String, String> params);

    /**
     * This path sits under auth/ rather than account/, unlike the other endpoints here.
     */
    @GET("auth/signService")
    Observable<WebApiResult<String>> getAuthToken(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("account/updateTimeZone")
    Observable<WebApiResult<Boolean>> updateAccountTimezone(@FieldMap Map<String, String> params);

    /**
     * An update sent as a GET, so its changes travel in the query string.
     */
    @GET("account/custom/symbolList/update")
    Observable<WebApiResult<Boolean>> updateAccountSymbolList(@QueryMap Map<String, String> params);

}
