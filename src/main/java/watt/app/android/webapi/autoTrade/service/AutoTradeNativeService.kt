/*
 * Declares the Retrofit endpoints for grid bots, aggregated bot lists and martingale bots, with
 * backtest and grid-parameter endpoints grouped in the nested AppApi interface. Every method takes
 * a string map and returns an RxJava Observable of the raw Response<ResponseBody>, so callers see
 * the HTTP status and must parse the body themselves. Nothing is sent until the Observable is
 * subscribed, and each subscription issues its own request.
 */
package watt.app.android.webapi.autoTrade.service

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Paths are relative, so they resolve against the base URL of whichever Retrofit instance creates
 * this service.
 */
interface AutoTradeNativeService {

    // ========================= 网格：启动 / 停止 / 暂停 / 恢复 / 更新 =========================

    @GET("grids/startGrid")
    fun startGrid(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    /**
     * As with every GET here, each map entry is URL-encoded into the query string; a non-2xx
     * status arrives as a normal Response emission rather than as onError.
     */
    @GET("grids/stopGrid")
    fun stopGrid(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("grids/pauseGrid")
    fun pauseGrid(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("grids/resumeGrid")
    fun resumeGrid(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("grids/updateGrid")
    fun updateGrid(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    // ========================= 状态查询 =========================

    @GET("grids/getActiveGrids")
    fun getActiveGrids(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    /**
     * The order queries share the map-in, raw-body-out shape, so any paging or filter keys exist
     * only in the caller's map.
     */
    @GET("grids/getGridActivateOrders")
    fun getGridActivateOrders(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("grids/getGridHistoryOrders")
    fun getGridHistoryOrders(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    // ========================= 聚合 =========================

    @GET("aggregate/active")
    fun getAggregateActiveBots(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    /**
     * Aggregate lists follow the same pattern; the body format is left entirely to the caller's
     * parser.
     */
    @GET("aggregate/history")
    fun getAggregateHistoryBots(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("aggregate/hot")
    fun getAggregateHotBots(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    // ========================= 回测 / AI 网格参数 =========================

    interface AppApi {

        // AppApi is a separate nested interface, not a set of members of the outer one, so it must
        // be created as its own Retrofit service.
        @GET("backtest/curves/new")
        fun getBacktestCurves(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        // Form-encoded POST: the map is sent as an application/x-www-form-urlencoded body instead
        // of a query string.
        @FormUrlEncoded
        @POST("backtest/add")
        fun addBacktest(@FieldMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        // The no-store header is attached to this request, which tells HTTP caches, OkHttp's
        // included, not to store the response.
        @GET("backtest/delete")
        @retrofit2.http.Headers("Cache-Control: no-store")
        fun deleteBacktest(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        @GET("backtest/list")
        fun getBacktestList(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        @GET("gridParameter/listWithBacktestResultNew")
        fun getZenleDorParameterList(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        @GET("gridParameter/detail")
        fun getNewAIParams(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

        @GET("gridParameter/count")
        fun getZenleDorParameterCount(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    }


    // ========================= Martingale（马丁格尔）=========================

    @GET("martingales/start")
    fun startMartingale(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    /**
     * The martingale calls mirror the grid start, stop, pause, resume and update set, each a GET
     * carrying its parameters in the query string.
     */
    @GET("martingales/stop")
    fun stopMartingale(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("martingales/pause")
    fun pauseMartingale(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("martingales/resume")
    fun resumeMartingale(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("martingales/update")
    fun updateMartingale(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("martingales/activeOrders")
    fun getMartingaleActiveOrders(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    @GET("martingales/historyOrders")
    fun getMartingaleHistoryOrders(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>

    /**
     * Profit history is fetched like the order lists, returning the unparsed body with its status.
     */
    @GET("martingales/profitHistory")
    fun getMartingaleProfitHistory(@QueryMap params: MutableMap<String, String>): Observable<retrofit2.Response<ResponseBody>>
}
