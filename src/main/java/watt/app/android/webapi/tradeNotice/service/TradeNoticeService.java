/*
 * Retrofit interface: setTrade issues GET alert/setTrade with the map as query parameters and
 * returns the wrapped result as an Observable.
 */
package watt.app.android.webapi.tradeNotice.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;

public interface TradeNoticeService {
    @GET("alert/setTrade")
    Observable<WebApiResult<Object>> setTrade(@QueryMap Map<String, String> params);
}
