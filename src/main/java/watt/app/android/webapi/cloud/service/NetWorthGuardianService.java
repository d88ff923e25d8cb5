/*
 * Retrofit GET endpoints under cloudNV/ for set, get, start, stop and history listing. Each takes
 * its parameters as a query map.
 */
package watt.app.android.webapi.cloud.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.cloud.bean.GuardHistory;
import watt.app.android.webapi.cloud.bean.NetWorth;

public interface NetWorthGuardianService {
    @GET("cloudNV/set")
    Observable<WebApiResult<NetWorth>> nvSet(@QueryMap Map<String, String> map);

    @GET("cloudNV/get")
    Observable<WebApiResult<NetWorth>> nvGet(@QueryMap Map<String, String> map);

    /**
     * start and stop return a raw WebApiResult, so their payload type is unchecked. set, start and
     * stop also go out as GET, so every value rides in the query string.
     */
    @GET("cloudNV/start")
    Observable<WebApiResult> nvStart(@QueryMap Map<String, String> map);

    @GET("cloudNV/stop")
    Observable<WebApiResult> nvStop(@QueryMap Map<String, String> map);

    @GET("cloudNV/getHistoryList")
    Observable<WebApiResult<PageData<GuardHistory>>> nvHistoryList(@QueryMap Map<String, String> map);
}
