/*
 * Retrofit interface with three GET calls that each take query parameters from a map: one returns
 * a version String, one a WsDcBean config and one an AuditingBase, each inside WebApiResult. With
 * Retrofit's RxJava adapter, each Observable sends its request once per subscription.
 */
package watt.app.android.webapi.mt4.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.mt4.bean.AuditingBase;
import watt.app.android.webapi.mt4.bean.WsDcBean;

public interface WSDCConfigService {
    @GET("config/getDCServerConfigVersion")
    Observable<WebApiResult<String>> getDCConfigVersion(@QueryMap Map<String, String> options);
    @GET("config/getDCServerConfig")
    Observable<WebApiResult<WsDcBean>> getDCConfig(@QueryMap Map<String, String> options);
    @GET("config/getBase")
    Observable<WebApiResult<AuditingBase>> getBase(@QueryMap Map<String, String> options);
}
