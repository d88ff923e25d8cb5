/*
 * Declares Retrofit GET endpoints for listing and changing quote subscriptions. Each map entry is
 * sent as a query parameter, and the decoded response arrives wrapped in WebApiResult through an
 * RxJava Observable. The three changing calls all answer with a Boolean.
 */
package watt.app.android.webapi.subscribe.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.subscribe.bean.SubscribeQuote;

public interface QuoteService {
    @GET("quote/getSubscribeList")
    Observable<WebApiResult<List<SubscribeQuote>>> getSubscribeList(@QueryMap Map<String, String> map);

    @GET("quote/modifySubscribe")
    Observable<WebApiResult<Boolean>> modifySubscribe(@QueryMap Map<String, String> map);

    @GET("quote/subscribe")
    Observable<WebApiResult<Boolean>> subscribe(@QueryMap Map<String, String> map);

    @GET("quote/unsubscribe")
    Observable<WebApiResult<Boolean>> unsubscribe(@QueryMap Map<String, String> map);
}
