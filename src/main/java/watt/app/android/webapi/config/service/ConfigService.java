/*
 * Declares Retrofit calls for app configuration. Two GETs fetch the download links and the basic
 * settings, and two form POSTs send an unknown symbol report and user feedback.
 */
package watt.app.android.webapi.config.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.config.bean.AppDownUrl;
import watt.app.android.webapi.config.bean.BasicConfig;

public interface ConfigService {
    /**
     * The method is spelled getAppDownurl, unlike the AppDownUrl bean it returns.
     */
    @GET("config/getAppDownUrl")
    Observable<WebApiResult<AppDownUrl>> getAppDownurl(@QueryMap Map<String, String> params);

    @GET("config/getBase")
    Observable<WebApiResult<BasicConfig>> getBase(@QueryMap Map<String, String> params);


    @FormUrlEncoded
    @POST("config/addUnknowSymbol")
    Observable<WebApiResult<Object>> addUnKnowSymbol(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("config/feedback")
    Observable<WebApiResult<Object>> feedBack(@FieldMap Map<String, String> params);
}
