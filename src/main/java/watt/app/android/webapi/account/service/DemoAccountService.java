/*
 * Declares one Retrofit call that sends the params map as query parameters and returns the created
 * demo account's id, password and server.
 */
package watt.app.android.webapi.account.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.account.bean.DemoAccount;

public interface DemoAccountService {
    @GET("base/openUBFXDemo")
    Observable<WebApiResult<DemoAccount>> createDemoAccount(@QueryMap Map<String, String> params);
}
