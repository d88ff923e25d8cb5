/*
 * Password reset by email: sendCode requests the code that resetPassword later sends with the new
 * password, and each fresh map goes to EmailService through RxUtil.subscribeIoObserveMain with the
 * caller's observer.
 */
package watt.api.web.email.service;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.service.EmailService;

/**
 * Password reset by email: the reset code and the new password.
 */
public class EmailCodeApi {
    public static void sendCode(String email, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        RxUtil.subscribeIoObserveMain(ApiFactory.getService(EmailService.class).sendForgetPasswordCode(params), observer);
    }

    public static void resetPassword(String email, String pwd, String code, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pwd", pwd);
        // The reset code goes under the key code, unlike registration, which uses verifyCode.
        params.put("code", code);
        RxUtil.subscribeIoObserveMain(ApiFactory.getService(EmailService.class).forgetLoginPassword(params), observer);
    }
}
