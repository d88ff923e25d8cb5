/*
 * Static entry points that fetch broker lists, server lists for two platform variants, symbol
 * configuration and localized symbol name packs, each paired with a Version variant. Every method
 * builds a parameter map, gets the service through getBrokerService, asks it for a stream and
 * hands that stream together with the caller's observer to RxSubscriptions.subscribeIo. Results
 * reach the caller only through the observer; no method returns data.
 */
package broker.api;

import app.network.ApiServiceFactory;

import app.network.RxSubscriptions;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.broker.service.BrokerServiceV3;

public class BrokerApi {

    public static void fetchAllBrokers(Observer observer) {
        // The map stays empty, so this request carries no parameters; only the two symbol-name
        // fetches put a key into their map.
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getAllBrokerList(params), observer);
    }

    public static void fetchAllBrokersVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getAllBrokerListVersion(params), observer);
    }

    /**
     * A service is requested from the factory on every call, and this class keeps no reference to
     * it between calls.
     */
    public static BrokerServiceV3 getBrokerService() {
        return ApiServiceFactory.createService(BrokerServiceV3.class);
    }

    public static void fetchServerList(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getServerList(params), observer);
    }

    public static void fetchServerListMt5(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getServerListMt5(params), observer);
    }

    public static void fetchServerListMt5Version(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getServerListMt5Version(params), observer);
    }

    public static void fetchServerListVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getServerListVersion(params), observer);
    }

    public static void fetchSymbolConfigList(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getSymbolConfigList(params), observer);
    }

    public static void fetchSymbolConfigListVersion(Observer observer) {
        HashMap<String, String> params = new HashMap<>();
        RxSubscriptions.subscribeIo(getBrokerService().getSymbolConfigListVersion(params), observer);
    }

    public static void fetchSymbolNamePack(String lang, Observer observer) {
        Map<String, String> params = new HashMap<>();
        // "lang" is the only key; a null lang is stored as a null value, since HashMap accepts
        // null values.
        params.put("lang", lang);
        RxSubscriptions.subscribeIo(getBrokerService().getSymbolNamePack(params), observer);
    }

    public static void fetchSymbolNamePackVersion(String lang, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        RxSubscriptions.subscribeIo(getBrokerService().getSymbolNamePackVersion(params), observer);
    }
}
