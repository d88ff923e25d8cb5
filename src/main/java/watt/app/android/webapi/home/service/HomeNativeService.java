package watt.app.android.webapi.home.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Home page feeds (HomeNativeRepository), answered as raw JSON text. activeBots and hotBots go to
 * the auto-trade host (the same paths as AutoTradeNativeService), aiRecommendations to the default
 * host (the same path as AutoTradeNativeService.AppApi).
 */
public interface HomeNativeService {
    @GET("aggregate/active")
    Observable<String> activeBots(@QueryMap Map<String, String> params);

    @GET("aggregate/hot")
    Observable<String> hotBots(@QueryMap Map<String, String> params);

    @GET("gridParameter/listWithBacktestResultNew")
    Observable<String> aiRecommendations(@QueryMap Map<String, String> params);
}
