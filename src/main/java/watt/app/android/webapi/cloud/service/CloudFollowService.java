package watt.app.android.webapi.cloud.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;

/**
 * Cloud follow (copy trading): the user's follow and trader accounts, follow codes, follow
 * relations with their settings and orders. Every call is a signed GET with query parameters.
 */
public interface CloudFollowService {
    @GET("cloudFollow/getAccounts")
    Observable<WebApiResult> getAccounts(@QueryMap Map<String, String> map);

    @GET("cloudFollow/addFollowAccount")
    Observable<WebApiResult> addFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/createTraderAccount")
    Observable<WebApiResult> createTraderAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/bindByFollowCode")
    Observable<WebApiResult> bindByFollowCode(@QueryMap Map<String, String> map);

    @GET("cloudFollow/updatePassword")
    Observable<WebApiResult> updatePassword(@QueryMap Map<String, String> map);

    @GET("cloudFollow/deleteFollowAccount")
    Observable<WebApiResult> deleteFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/reconnectFollowAccount")
    Observable<WebApiResult> reconnectFollowAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getTraderAccounts")
    Observable<WebApiResult> getTraderAccounts(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getFollowerAccounts")
    Observable<WebApiResult> getFollowerAccounts(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getTraderByFollowCode")
    Observable<WebApiResult> getTraderByFollowCode(@QueryMap Map<String, String> map);

    @GET("cloudFollow/addFollowRelation")
    Observable<WebApiResult> addFollowRelation(@QueryMap Map<String, String> map);

    @GET("cloudFollow/deleteFollowRelation")
    Observable<WebApiResult> deleteFollowRelation(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getRelationAccount")
    Observable<WebApiResult> getRelationAccount(@QueryMap Map<String, String> map);

    @GET("cloudFollow/getRelationOrders")
    Observable<WebApiResult> getRelationOrders(@QueryMap Map<String, String> map);

    @GET("cloudFollow/updateFollowSettings")
    Observable<WebApiResult> updateFollowSettings(@QueryMap Map<String, String> map);

    @GET("cloudFollow/updateRiskSettings")
    Observable<WebApiResult> updateRiskSettings(@QueryMap Map<String, String> map);
}
