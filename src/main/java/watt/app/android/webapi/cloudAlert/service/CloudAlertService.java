/*
 * Declares the Retrofit endpoints for listing and managing three alert kinds (price, point and
 * indicator), plus a general manager list. Every call, including add, update, delete, start and
 * stop, is a GET whose parameters go into the query string from the map. Each method returns a
 * cold RxJava Observable, so no request is sent until something subscribes. Paths are relative and
 * resolve against the base URL of the Retrofit instance that builds the service.
 */
package watt.app.android.webapi.cloudAlert.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.cloudAlert.bean.CloudAlertList;
import watt.app.android.webapi.cloudAlert.bean.CloudIndicator;
import watt.app.android.webapi.cloudAlert.bean.CloudPoint;
import watt.app.android.webapi.cloudAlert.bean.CloudQuote;

public interface CloudAlertService {
    //获取列表
    @GET("manager/getList")
    Observable<WebApiResult<CloudAlertList>> managerGetList(@QueryMap Map<String, String> params);

    //行情预警列表
    @GET("quote/list")
    Observable<WebApiResult<List<CloudQuote>>> quoteList(@QueryMap Map<String, String> params);

    //:行情预警修改
    @GET("quote/update")
    Observable<WebApiResult<Object>> quoteUpdate(@QueryMap Map<String, String> params);

    //:行情预警添加
    @GET("quote/add")
    Observable<WebApiResult<Object>> quoteAdd(@QueryMap Map<String, String> params);

    //:行情预警删除
    @GET("quote/delete")
    Observable<WebApiResult<Object>> quoteDelete(@QueryMap Map<String, String> params);

    //:行情预警停止
    @GET("quote/stop")
    Observable<WebApiResult<Object>> quoteStop(@QueryMap Map<String, String> params);

    //:行情预警重启
    @GET("quote/start")
    Observable<WebApiResult<Object>> quoteStart(@QueryMap Map<String, String> params);

    //点位预警列表
    @GET("point/list")
    Observable<WebApiResult<List<CloudPoint>>> pointList(@QueryMap Map<String, String> params);

    //点位预警添加
    @GET("point/add")
    Observable<WebApiResult<Object>> pointAdd(@QueryMap Map<String, String> params);

    //点位预警更新
    @GET("point/update")
    Observable<WebApiResult<Object>> pointUpdate(@QueryMap Map<String, String> params);

    //点位预警删除
    @GET("point/delete")
    Observable<WebApiResult<Object>> pointDelete(@QueryMap Map<String, String> params);

    //点位预警复位
    @GET("point/start")
    Observable<WebApiResult<Object>> pointStart(@QueryMap Map<String, String> params);

    //点位预警关闭
    @GET("point/stop")
    Observable<WebApiResult<Object>> pointStop(@QueryMap Map<String, String> params);

    //指标预警列表
    @GET("indicator/list")
    Observable<WebApiResult<List<CloudIndicator>>> indicatorList(@QueryMap Map<String, String> params);

    //指标预警添加
    @GET("indicator/add")
    Observable<WebApiResult<Object>> indicatorAdd(@QueryMap Map<String, Object> params);

    //指标预警更新
    @GET("indicator/update")
    Observable<WebApiResult<Object>> indicatorUpdate(@QueryMap Map<String, Object> params);

    //指标预警删除
    @GET("indicator/delete")
    Observable<WebApiResult<Object>> indicatorDelete(@QueryMap Map<String, String> params);

    //指标预警复位
    @GET("indicator/start")
    Observable<WebApiResult<Object>> indicatorStart(@QueryMap Map<String, String> params);

    //指标预警关闭
    @GET("indicator/stop")
    Observable<WebApiResult<Object>> indicatorStop(@QueryMap Map<String, String> params);
}
