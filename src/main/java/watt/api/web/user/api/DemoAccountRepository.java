/*
 * Opens a demo account: userKey and userSecret go in a new map to
 * DemoAccountService.createDemoAccount via RxUtil.subscribeIoObserveMain, and the outcome reaches
 * only the caller's observer.
 */
package watt.api.web.user.api;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.account.service.DemoAccountService;

/**
 * Opens a demo trading account for the signed-in user.
 */
public class DemoAccountRepository {
    public static void createDemoAccount(String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(ApiFactory.getService(DemoAccountService.class).createDemoAccount(params), observer);
    }
}
