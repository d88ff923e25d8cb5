/*
 * Retrofit GET endpoints under cloud/ that set, delete and list entries. Only the list call
 * decodes its rows into TrackingPoints.
 */
package watt.app.android.webapi.cloud.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.cloud.bean.TrackingPoints;

/**
 * setTailSL returns a raw WebApiResult and deleteTailSL one typed as Object, so neither payload is
 * decoded into a bean.
 */
public interface TailSLService {
    //设置渐进止损(单个设置)
    @GET("cloud/setTailSL")
    Observable<WebApiResult> setTailSL(@QueryMap Map<String, String> map);

    //删除渐进止损
    @GET("cloud/deleteTailSL")
    Observable<WebApiResult<Object>> deleteTailSL(@QueryMap Map<String, String> map);

    //获取渐进止损配置信息列表
    @GET("cloud/getTailSLList")
    Observable<WebApiResult<List<TrackingPoints>>> getTailSLList(@QueryMap Map<String, String> map);
}
