/*
 * Retrofit interface for advertising endpoints. Each method sends its map as query parameters to a
 * path resolved against the base URL, and returns an Observable of the wrapped result whose
 * request runs on subscription. Four methods return ad lists and one returns a string.
 */
package watt.app.android.webapi.ad.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.ad.bean.AD;
import watt.app.android.webapi.ad.bean.BannerConfig;

public interface ADService {

    /**
     * 获取我的广告
     */
    @GET("statistics/getMagic")
    Observable<WebApiResult<String>> getMyAD(@QueryMap Map<String, String> map);

    /**
     * 获取顶部横行广告
     */
    @GET("ad/getBannerList")
    Observable<WebApiResult<List<AD>>> getBannerList(@QueryMap Map<String, String> map);


    /**
     * 获取发现轮播
     */
    @GET("ad/getBannerListForDiscover")
    Observable<WebApiResult<List<AD>>> getBannerListForDiscover(@QueryMap Map<String, String> map);

    /**
     * 获取交易页广告
     */
    @GET("ad/getBrokerADList")
    Observable<WebApiResult<List<AD>>> getBrokerADList(@QueryMap Map<String, String> map);

    /**
     * 获取专题广告
     */
    @GET("ad/getTopicList")
    Observable<WebApiResult<List<AD>>> getTopicADList(@QueryMap Map<String, String> map);

    /**
     * Unlike the list endpoints, this one returns a map from string keys to BannerConfig. Retrofit
     * rejects null keys or values in the query map.
     */
    @GET("ad/getBannerConfigList")
    Observable<WebApiResult<Map<String,BannerConfig>>> getCenterAD(@QueryMap Map<String, String> map);

}
