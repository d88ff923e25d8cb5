/*
 * Starts the domain-related requests on an I/O scheduler through RxSubscriptions and hands results
 * to the caller's Observer. Each call sends an empty parameter map.
 */
package watt.app.android.webapi.domain.service;

import app.network.ApiServiceFactory;
import app.network.RxSubscriptions;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class DomainApi {

    /**
     * Observable.defer builds the service only when the Observer subscribes, so a bad root fails
     * in the stream instead of in this call. The base becomes root plus /app/v1/, so a root ending
     * in a slash yields a double slash.
     */
    public static void checkDomain(String root, Observer observer) {
        Map<String, String> map = new HashMap<>();
        RxSubscriptions.subscribeIo(Observable.defer(() -> {
            return ApiServiceFactory.createServiceForUrl(DomainService.DomainServiceV1.class, root + "/app/v1/").checkedDomain(map);
        }), observer);
    }

    public static void fetchDomainProfile(Observer observer) {
        HashMap<String, String> map = new HashMap();
        RxSubscriptions.subscribeIo(getDomainService().getDomainProfile(map), observer);
    }

    public static void fetchDomainProfileVersion(Observer observer) {
        HashMap<String, String> map = new HashMap();
        RxSubscriptions.subscribeIo(getDomainService().getDomainProfileVersion(map), observer);
    }

    /**
     * Asks the factory for a DomainService at each call, bound to whatever base URL createService
     * uses.
     */
    public static DomainService getDomainService() {
        return ApiServiceFactory.createService(DomainService.class);
    }
}
