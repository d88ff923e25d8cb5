/*
 * Static request helpers for email registration: each builds a fresh String map of form fields,
 * gets EmailService from ApiFactory and passes the service's observable with the caller's observer
 * to RxUtil.subscribeIoObserveMain, so results arrive only through that observer.
 */
package watt.api.web.email.api;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.service.EmailService;

/**
 * Registration by email: the check, the registration code and the registration. (The password
 * reset by email is watt.api.web.email.service.EmailCodeApi.)
 */
public class EmailCodeApi {
    /**
     * Asks ApiFactory on every call and keeps no reference; all three requests below go through
     * it.
     */
    static EmailService getEmailService() {
        return ApiFactory.getService(EmailService.class);
    }

    public static void checkEmailRegistered(String email, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        RxUtil.subscribeIoObserveMain(getEmailService().isExistEmail(params), observer);
    }

    public static void sendCode(String email, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        RxUtil.subscribeIoObserveMain(getEmailService().sendRegisterCode(params), observer);
    }

    public static void register(String referrer, String nickname, String email, String pwd, String verifyCode, Observer observer) {
        Map<String, String> params = new HashMap<>();
        // A missing referrer is sent as an empty string; the other fields go into the map as
        // given, null included.
        params.put("referrer", referrer == null ? "" : referrer);
        params.put("nickname", nickname);
        params.put("email", email);
        params.put("pwd", pwd);
        params.put("verifyCode", verifyCode);
        RxUtil.subscribeIoObserveMain(getEmailService().register(params), observer);
    }
}
