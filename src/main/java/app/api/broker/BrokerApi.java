/*
 * Static wrappers over the broker service. Each method obtains BrokerServiceV3 from ApiFactory,
 * calls one endpoint and subscribes the caller's Observer to it through RxUtil.subscribeIo. The
 * methods come in five pairs, each a list call with a matching version call: brokers, servers, MT5
 * servers, symbol configs and symbol name packs. Only the name-pack pair takes a parameter, the
 * language.
 */
package app.api.broker;

import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.broker.service.BrokerServiceV3;

/**
 * 券商相关 API
 */
public class BrokerApi {
    /**
     * The service is looked up on every call rather than kept in a field, so each fetch goes
     * through ApiFactory.getService again.
     */
    public static BrokerServiceV3 getBrokerService() {
        return (BrokerServiceV3) ApiFactory.getService(BrokerServiceV3.class);
    }

    /**
     * 获取所有券商列表
     */
    public static void fetchAllBrokers(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        // These calls go through RxUtil.subscribeIo, not the subscribeIoObserveMain helper that
        // the ad and avatar APIs use.
        RxUtil.subscribeIo(getBrokerService().getAllBrokerList(params), observer);
    }

    /**
     * 获取券商列表版本号
     */
    public static void fetchAllBrokerVersions(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getAllBrokerListVersion(params), observer);
    }

    /**
     * 获取服务器列表
     */
    public static void fetchServers(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getServerList(params), observer);
    }

    /**
     * 获取 MT5 服务器列表
     */
    public static void fetchServersMt5(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getServerListMt5(params), observer);
    }

    /**
     * 获取 MT5 服务器列表版本
     */
    public static void fetchServersMt5Version(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getServerListMt5Version(params), observer);
    }

    /**
     * 获取服务器列表版本
     */
    public static void fetchServersVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getServerListVersion(params), observer);
    }

    /**
     * 获取交易品种配置列表
     */
    public static void fetchSymbolConfigs(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getSymbolConfigList(params), observer);
    }

    /**
     * 获取交易品种配置版本
     */
    public static void fetchSymbolConfigsVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxUtil.subscribeIo(getBrokerService().getSymbolConfigListVersion(params), observer);
    }

    /**
     * 获取交易品种 NamePack（按语言）
     * @param lang 语言标识
     */
    public static void fetchSymbolNamePack(String lang, Observer observer) {
        // Only the lang key is set, and it is stored as given, so a null lang goes into the
        // HashMap as a null value.
        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        RxUtil.subscribeIo(getBrokerService().getSymbolNamePack(params), observer);
    }

    /**
     * 获取交易品种 NamePack 版本
     * @param lang 语言标识
     */
    public static void fetchSymbolNamePackVersion(String lang, Observer observer) {
        // Uses the same lang key as fetchSymbolNamePack, so a version is asked for per language,
        // matching the pack it belongs to.
        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        RxUtil.subscribeIo(getBrokerService().getSymbolNamePackVersion(params), observer);
    }
}
