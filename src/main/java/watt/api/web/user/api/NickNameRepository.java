/*
 * Phone registration and account helpers: each builds a fresh map for an
 * AccountApi.getAccountService() call and passes it with the caller's observer to
 * RxUtil.subscribeIoObserveMain, except getUserInfo, which forwards to AccountApi.fetchUserInfo.
 */
package watt.api.web.user.api;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.api.account.AccountApi;
import app.api.core.RxUtil;

/**
 * Registration by phone: the checks before registering, the registration itself, the password
 * reset by SMS code and the user's profile.
 */
public class NickNameRepository {
    public static void checkPhoneRegistered(String ituCode, String phone, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("ituCode", ituCode);
        // The phone number is sent under the key userName, the same key register and resetPassword
        // use.
        params.put("userName", phone);
        RxUtil.subscribeIoObserveMain(AccountApi.getAccountService().isExistsUserName(params), observer);
    }

    public static void checkNickname(String nickName, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        RxUtil.subscribeIoObserveMain(AccountApi.getAccountService().isExistsNickName(params), observer);
    }

    public static void register(String referrer, String nickname, String ituCode, String userName, String pwd, String verifyCode, Observer observer) {
        Map<String, String> params = new HashMap<>();
        // A null referrer becomes an empty string; the other five fields go as given.
        params.put("referrer", referrer == null ? "" : referrer);
        params.put("nickname", nickname);
        params.put("ituCode", ituCode);
        params.put("userName", userName);
        params.put("pwd", pwd);
        params.put("verifyCode", verifyCode);
        RxUtil.subscribeIoObserveMain(AccountApi.getAccountService().register(params), observer);
    }

    public static void resetPassword(String ituCode, String userName, String pwd, String code, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("ituCode", ituCode);
        params.put("userName", userName);
        params.put("pwd", pwd);
        // The reset code goes under code, while register uses verifyCode.
        params.put("code", code);
        RxUtil.subscribeIoObserveMain(AccountApi.getAccountService().forgetLoginPassword(params), observer);
    }

    public static void getUserInfo(String userKey, String userSecret, Observer observer) {
        // Builds no map of its own; the credentials and observer go to AccountApi unchanged.
        AccountApi.fetchUserInfo(userKey, userSecret, observer);
    }
}
