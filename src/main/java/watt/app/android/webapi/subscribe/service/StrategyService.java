/*
 * Declares Retrofit GET endpoints for strategy lists, details, history, favorites, subscriptions
 * and purchase checks. Each takes its parameters as a query map and answers with a WebApiResult
 * through an RxJava Observable. Adding, removing, subscribing and verifying also go through GET,
 * so every input travels in the query string. Paths starting with ../v3/ are resolved one
 * directory above the base URL, while the others sit directly under it.
 */
package watt.app.android.webapi.subscribe.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.api.web.subscribe.bean.StrategyExpiration;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.subscribe.bean.AiSubscribeStrategyEntity;
import watt.app.android.webapi.subscribe.bean.StrategyProduct;
import watt.app.android.webapi.subscribe.bean.WtStrategy;
import watt.app.android.webapi.subscribe.bean.WtStrategySubscribe;

public interface StrategyService {
    /**
     * Retrofit resolves this relative path like a browser link. With a base URL ending in
     * /api/v2/, the request goes to /api/v3/strategy/ai/custom/add, so the base URL's trailing
     * slash decides which directory is stepped out of.
     */
    @GET("../v3/strategy/ai/custom/add")
    Observable<WebApiResult<Boolean>> addAiCustom(@QueryMap Map<String, String> map);

    @GET("strategy/custom/add")
    Observable<WebApiResult<Boolean>> addFavorite(@QueryMap Map<String, String> map);

    @GET("../v3/strategy/ai/subscribe/list")
    Observable<WebApiResult<List<AiSubscribeStrategyEntity>>> getAiSubscribeList(@QueryMap Map<String, String> map);

    @GET("../v3/strategy/custom/list/new")
    Observable<WebApiResult<Map<String, Object>>> getCustomListNew(@QueryMap Map<String, String> map);

    @GET("strategy/custom/list")
    Observable<WebApiResult<List<WtStrategy>>> getFavoriteList(@QueryMap Map<String, String> map);

    @GET("strategy/getRecommendList")
    Observable<WebApiResult<List<WtStrategy>>> getRecommendList(@QueryMap Map<String, String> map);

    /**
     * Returns the detail as a typed WtStrategy; the /new variant below returns an untyped map
     * whose keys callers read themselves.
     */
    @GET("strategy/getDetail")
    Observable<WebApiResult<WtStrategy>> getStrategyDetail(@QueryMap Map<String, String> map);

    @GET("strategy/getDetail/new")
    Observable<WebApiResult<Map<String, Object>>> getStrategyDetailNew(@QueryMap Map<String, String> map);

    @GET("strategy/getStrategyHistory")
    Observable<WebApiResult<PageData<WtStrategy>>> getStrategyHistory(@QueryMap Map<String, String> map);

    /**
     * This and verifyPurchase answer with the same StrategyExpiration type.
     */
    @GET("strategy/getExpiration")
    Observable<WebApiResult<StrategyExpiration>> getStrategyExpiration(@QueryMap Map<String, String> map);

    @GET("strategy/getProducts")
    Observable<WebApiResult<List<StrategyProduct>>> getProducts(@QueryMap Map<String, String> map);

    @GET("strategy/verifyPurchase")
    Observable<WebApiResult<StrategyExpiration>> verifyPurchase(@QueryMap Map<String, String> map);

    @GET("strategy/getList")
    Observable<WebApiResult<PageData<WtStrategy>>> getStrategyList(@QueryMap Map<String, String> map);

    @GET("strategy/getSubscribe")
    Observable<WebApiResult<Integer>> getSubscribe(@QueryMap Map<String, String> map);

    /**
     * Unlike the other strategy lists, items decode as WtStrategySubscribe, so they also carry the
     * subscription fields.
     */
    @GET("strategy/getSubscribeList")
    Observable<WebApiResult<List<WtStrategySubscribe>>> getSubscribeList(@QueryMap Map<String, String> map);

    @GET("../v3/strategy/ai/custom/remove")
    Observable<WebApiResult<Boolean>> removeAiCustom(@QueryMap Map<String, String> map);

    @GET("strategy/custom/remove")
    Observable<WebApiResult<Boolean>> removeFavorite(@QueryMap Map<String, String> map);

    @GET("strategy/subscribe")
    Observable<WebApiResult<Boolean>> subscribe(@QueryMap Map<String, String> map);

    @GET("../v3/strategy/ai/subscribe")
    Observable<WebApiResult<Boolean>> subscribeAi(@QueryMap Map<String, String> map);

    @GET("strategy/unsubscribe")
    Observable<WebApiResult<Boolean>> unsubscribe(@QueryMap Map<String, String> map);

    @GET("../v3/strategy/ai/unSubscribe")
    Observable<WebApiResult<Boolean>> unsubscribeAi(@QueryMap Map<String, String> map);
}
