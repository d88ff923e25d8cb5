/*
 * Retrofit interface for the message centre, and every method wraps its body in WebApiResult and
 * returns an RxJava 2 Observable. Two GET calls return the unread total and a list of MsgSummary,
 * and eight paged GET calls each return a PageData of one message bean. receiveMsg returns a
 * Boolean, and registerPush posts form fields.
 */
package watt.app.android.webapi.message.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.bean.PageData;
import watt.app.android.webapi.message.bean.AlertMsg;
import watt.app.android.webapi.message.bean.AppMsg;
import watt.app.android.webapi.message.bean.Msg;
import watt.app.android.webapi.message.bean.MsgSummary;
import watt.app.android.webapi.message.bean.QuoteMsg;
import watt.app.android.webapi.message.bean.StrategyMsg;
import watt.app.android.webapi.message.bean.TaradeMsg;

public interface MessageService {
    /**
     * Each entry of the options map becomes a URL query parameter. With Retrofit, a null key or
     * value in the map fails the call with IllegalArgumentException.
     */
    @GET("appMsg/getUnreadMsgTotal")
    Observable<WebApiResult<Integer>> getUnreadMsgTotal(@QueryMap Map<String, String> options);

    @GET("appMsg/getLastMsgSummary")
    Observable<WebApiResult<List<MsgSummary>>> getLastMsgSummary(@QueryMap Map<String, String> options);

    @GET("appMsg/getVipMsgList")
    Observable<WebApiResult<PageData<Msg>>> getVipMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getStrategyMsgList")
    Observable<WebApiResult<PageData<StrategyMsg>>> getStrategyMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getAlertMsgList")
    Observable<WebApiResult<PageData<AlertMsg>>> getAlertMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getQuoteMsgList")
    Observable<WebApiResult<PageData<QuoteMsg>>> getQuoteMsgList(@QueryMap Map<String, String> options);

    /**
     * These three list calls all deserialize into PageData of AppMsg, so the subscribe, broker and
     * system lists share one item type and differ only by path.
     */
    @GET("appMsg/getSubscribeMsgList")
    Observable<WebApiResult<PageData<AppMsg>>> getSubscribeMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getBrokerMsgList")
    Observable<WebApiResult<PageData<AppMsg>>> getBrokerMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getSysMsgList")
    Observable<WebApiResult<PageData<AppMsg>>> getSysMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/getAlertTradeMsgList")
    Observable<WebApiResult<PageData<TaradeMsg>>> getAlertTradeMsgList(@QueryMap Map<String, String> options);

    @GET("appMsg/receiveMsg")
    Observable<WebApiResult<Boolean>> receiveMsg(@QueryMap Map<String, String> options);

    /**
     * Unlike the calls above, this one sends the map as form-encoded POST body fields rather than
     * query parameters.
     */
    @FormUrlEncoded
    @POST("account/registerPush")
    Observable<WebApiResult<Boolean>> registerPush(@FieldMap Map<String, String> options);
}
