/*
 * Declares Retrofit GET endpoints for broker, server and symbol data. Each method turns its map
 * into query parameters on a path relative to the Retrofit base URL. The decoded body comes back
 * as a WebApiResult through an RxJava Observable. Most data endpoints have a sibling whose path
 * ends in "Version" and whose payload is a plain String. The MT5 pair requests getServerList5
 * paths while the method names say Mt5, and both server endpoints decode into the same
 * ServerListResult.
 */
package watt.app.android.webapi.broker.service;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import watt.app.android.webapi.WebApiResult;
import watt.app.android.webapi.broker.bean.BrokerList;
import watt.app.android.webapi.broker.bean.BrokerListResult;
import watt.app.android.webapi.broker.bean.ServerListResult;
import watt.app.android.webapi.broker.bean.SymbolConfigList;
import watt.app.android.webapi.broker.bean.SymbolNamePack;

/**
 * Retrofit throws an exception for a null map or for a null key or value inside it. Callers must
 * leave out absent parameters rather than store null, and the rule holds for every method here.
 */
public interface BrokerServiceV3 {

    //获取全部代理商列表
    @GET("broker/getAllBrokerList")
    Observable<WebApiResult<BrokerListResult>> getAllBrokerList(@QueryMap Map<String, String> map);

    /**
     * Version companion of getAllBrokerList: it takes the same kind of query map but returns a
     * String payload instead of BrokerListResult.
     */
    @GET("broker/getAllBrokerListVersion")
    Observable<WebApiResult<String>> getAllBrokerListVersion(@QueryMap Map<String, String> map);

    //获取代理商列表
    @GET("broker/getBrokerList")
    Observable<WebApiResult<BrokerList>> getBrokerList(@QueryMap Map<String, String> map);

    //获取代理商列表版本号
    @GET("broker/getBrokerListVersion")
    Observable<WebApiResult<String>> getBrokerListVersion(@QueryMap Map<String, String> map);

    //获取服务器列表
    @GET("broker/getServerList")
    Observable<WebApiResult<ServerListResult>> getServerList(@QueryMap Map<String, String> map);

    //获取服务器列表版本号
    @GET("broker/getServerListVersion")
    Observable<WebApiResult<String>> getServerListVersion(@QueryMap Map<String, String> map);

    //获取MT5服务器列表
    @GET("broker/getServerList5")
    Observable<WebApiResult<ServerListResult>> getServerListMt5(@QueryMap Map<String, String> map);

    //获取MT5服务器列表版本号
    @GET("broker/getServerList5Version")
    Observable<WebApiResult<String>> getServerListMt5Version(@QueryMap Map<String, String> map);

    //获取品种配置列表
    @GET("broker/getSymbolConfigList")
    Observable<WebApiResult<SymbolConfigList>> getSymbolConfigList(@QueryMap Map<String, String> map);

    //获取品种配置版本号
    @GET("broker/getSymbolConfigListVersion")
    Observable<WebApiResult<String>> getSymbolConfigListVersion(@QueryMap Map<String, String> map);

    //获取品种名称包
    @GET("broker/getSymbolNamePack")
    Observable<WebApiResult<SymbolNamePack>> getSymbolNamePack(@QueryMap Map<String, String> map);

    //获取品种名称包版本号
    @GET("broker/getSymbolNamePackVersion")
    Observable<WebApiResult<String>> getSymbolNamePackVersion(@QueryMap Map<String, String> map);
}
