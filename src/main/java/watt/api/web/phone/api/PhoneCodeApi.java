/*
 * Requests the registration SMS code: ituCode and phone go in a new map to
 * SmsService.sendRegisterMsgCode through RxUtil.subscribeIoObserveMain, and the answer reaches
 * only the caller's observer.
 */
package watt.api.web.phone.api;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.service.SmsService;

/**
 * Sends the registration SMS code. (The password reset code is watt.api.web.phone.service.PhoneCodeApi.)
 */
public class PhoneCodeApi {
    public static void sendCode(String ituCode, String phone, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("ituCode", ituCode);
        params.put("phone", phone);
        RxUtil.subscribeIoObserveMain(ApiFactory.getService(SmsService.class).sendRegisterMsgCode(params), observer);
    }
}
