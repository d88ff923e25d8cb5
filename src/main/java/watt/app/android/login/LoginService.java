package watt.app.android.login;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.account.AccountApi;
import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import watt.app.android.webapi.service.EmailService;

/**
 * Signs a user in with email or phone and password; the result is the UserInfo with the user's
 * key and secret.
 */
public class LoginService {
    public static void loginWithEmail(String email, String pwd, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("pwd", pwd);
        RxUtil.subscribeIoObserveMain(ApiFactory.getService(EmailService.class).login(params), observer);
    }

    public static void loginWithPhone(String ituCode, String phone, String pwd, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("ituCode", ituCode);
        params.put("userName", phone);
        params.put("pwd", pwd);
        RxUtil.subscribeIoObserveMain(AccountApi.getAccountService().login(params), observer);
    }
}
