package watt.app.android.webapi.subscribe.service;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Strategy endpoints of the native strategy pages (StrategyRepository), on the strategy base URL
 * beside StrategyService; the hq* calls read the strategy quote history. Answers are the raw
 * envelope, unwrapped by the repository; symbolVersion may be bare text.
 */
public interface StrategyNativeService {
    @GET("strategy/score/list")
    Observable<JsonElement> scoreList(@QueryMap Map<String, String> map);

    @GET("strategy/history/list")
    Observable<JsonElement> history(@QueryMap Map<String, String> map);

    @GET("strategy/history/statistics")
    Observable<JsonElement> historyStatistics(@QueryMap Map<String, String> map);

    @GET("strategy/ai/history")
    Observable<JsonElement> aiHistory(@QueryMap Map<String, String> map);

    @GET("strategy/custom/favorites")
    Observable<JsonElement> favorites(@QueryMap Map<String, String> map);

    @GET("strategy/symbol/detail")
    Observable<JsonElement> symbolDetail(@QueryMap Map<String, String> map);

    @GET("hq/symbol")
    Observable<JsonElement> hqSymbol(@QueryMap Map<String, String> map);

    @GET("hq/barList")
    Observable<JsonElement> hqBarList(@QueryMap Map<String, String> map);

    @GET("hq/symbolList/version")
    Observable<ResponseBody> symbolVersion(@QueryMap Map<String, String> map);

    @GET("hq/symbolList")
    Observable<JsonElement> symbols(@QueryMap Map<String, String> map);
}
