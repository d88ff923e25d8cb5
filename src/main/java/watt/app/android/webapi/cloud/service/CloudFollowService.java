/*
 * Declares the Retrofit endpoints under the cloudFollow path for copy-trading accounts and follow
 * relations. Each method builds one GET whose query string is the whole map the caller passes, and
 * returns an RxJava Observable that emits the WebApiResult envelope; nothing is sent until it is
 * subscribed. Reads answer with account beans, a list of orders or a page of followers, while
 * updates and deletions answer with a String payload.
 */
package watt.app.android.webapi.cloud.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.api.web.cloudfollow.bean.BaseCloudFollowAccount;
import watt.api.web.cloudfollow.bean.FollowOrder;
import watt.api.web.cloudfollow.bean.FollowerAccount;
import watt.api.web.cloudfollow.bean.RelationAccount;
import watt.api.web.cloudfollow.bean.TraderAccount;
import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.bean.PageData;

/**
 * Cloud follow (copy trading): the user's follow and trader accounts, follow codes, follow
 * relations with their settings and orders. Every call is a signed GET with query parameters;
 * the changes answer a plain string.
 */
public interface CloudFollowService {
    /**
     * Answers the whole account list in one call; the interface takes no separate paging
     * arguments.
     */
    @GET("cloudFollow/getAccounts")
    Observable<WebApiResult<List<BaseCloudFollowAccount>>> getAccounts(@QueryMap Map<String, String> map);

    @GET("cloudFollow/addFollowAccount")
    Observable<WebApiResult<BaseCloudFollowAccount>> addFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/createTraderAccount")
    Observable<WebApiResult<TraderAccount>> createTraderAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/bindByFollowCode")
    Observable<WebApiResult<BaseCloudFollowAccount>> bindByFollowCode(@QueryMap Map<String, String> map);

    /**
     * Like every call here this is a GET, so every value in the map, the password included, goes
     * into the URL query string.
     */
    @GET("cloudFollow/updatePassword")
    Observable<WebApiResult<String>> updatePassword(@QueryMap Map<String, String> map);

    @GET("cloudFollow/deleteFollowAccount")
    Observable<WebApiResult<String>> deleteFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/reconnectFollowAccount")
    Observable<WebApiResult<String>> reconnectFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getTraderAccounts")
    Observable<WebApiResult<List<TraderAccount>>> getTraderAccounts(@QueryMap Map<String, String> map);

    /**
     * Only follower accounts come paged: the caller reads the entries through getList and the
     * totals through getTotalCount and getTotalPageCount.
     */
    @GET("cloudFollow/getFollowerAccounts")
    Observable<WebApiResult<PageData<FollowerAccount>>> getFollowerAccounts(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getTraderByFollowCode")
    Observable<WebApiResult<BaseCloudFollowAccount>> getTraderByFollowCode(@QueryMap Map<String, String> map);

    @GET("cloudFollow/addFollowRelation")
    Observable<WebApiResult<String>> addFollowRelation(@QueryMap Map<String, String> map);

    @GET("cloudFollow/deleteFollowRelation")
    Observable<WebApiResult<String>> deleteFollowRelation(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getRelationAccount")
    Observable<WebApiResult<RelationAccount>> getRelationAccount(@QueryMap Map<String, String> map);

    /**
     * Orders come back as a plain List with no page totals, unlike the follower accounts.
     */
    @GET("cloudFollow/getRelationOrders")
    Observable<WebApiResult<List<FollowOrder>>> getRelationOrders(@QueryMap Map<String, String> map);

    @GET("cloudFollow/updateFollowSettings")
    Observable<WebApiResult<String>> updateFollowSettings(@QueryMap Map<String, String> map);

    @GET("cloudFollow/updateRiskSettings")
    Observable<WebApiResult<String>> updateRiskSettings(@QueryMap Map<String, String> map);
}
