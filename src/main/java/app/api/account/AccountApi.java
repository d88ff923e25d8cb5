/*
 * Wraps each account and email endpoint in a static call that builds a new String map of
 * parameters, gets the service interface from ApiFactory and subscribes to it through RxUtil.
 * Every map carries userKey and userSecret. Each service call passes that map as its only
 * argument, so ApiFactory's signing proxy removes both credentials and adds auth_user_key, a
 * timestamp and a signature to the same map before the request goes out. Results and errors reach
 * the caller only through the Observer. Except for syncMt4User with isSync set, the callbacks run
 * on the Android main thread.
 */
package app.api.account;

import io.reactivex.Observable;
import io.reactivex.Observer;

import app.api.core.ApiFactory;
import app.api.core.RxUtil;

import java.util.HashMap;
import java.util.Map;

import watt.app.android.webapi.account.service.AccountService;
import watt.app.android.webapi.service.EmailService;

public class AccountApi {

    /**
     * mt4Id is sent as decimal text. A null mt4Id becomes the text "null", because String.valueOf
     * takes its Object overload. A null brokerCode or serverName is simply not put in the map, but
     * an empty string is still put.
     */
    public static void deleteMt4User2(Long mt4Id, String brokerCode, String serverName, String userKey, String userSecret, int mtType, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("mt4Id", String.valueOf(mt4Id));
        if (brokerCode != null) {
            params.put("brokerCode", brokerCode);

        }
        if (serverName != null) {
            params.put("serverName", serverName);
        }
        params.put("mtType", String.valueOf(mtType));
        // The signing proxy edits this HashMap in place, adding ts and the auth_ fields and
        // removing both credentials. That is why every method builds a new mutable map for each
        // call.
        RxUtil.subscribeIoObserveMain(getAccountService().deleteMt4User(params), observer);
    }

    public static void deletePocketAccount2(String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService()
                .deletePocketAccount(params), observer);
    }

    /**
     * The service is looked up on every call rather than kept, so it follows whatever config
     * ApiFactory holds now. AccountService is not one of the cases in baseUrlFor, so it always
     * uses the default URL.
     */
    public static AccountService getAccountService() {
        return ApiFactory.getService(AccountService.class);
    }


    /**
     * After signing, the request carries auth_user_key in place of userKey. The userSecret is not
     * sent at all; it only goes into the text that is signed.
     */
    public static void fetchAuthToken(String userKey, String userSecret, Observer observer) {
        Map<String, String> args = new HashMap<>();
        args.put("userKey", userKey);
        args.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService()
                .getAuthToken(args), observer);
    }

    public static void fetchServices(String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService().getServices(params), observer);
    }

    public static void fetchUserInfo(String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService().getUserInfo(params), observer);
    }

    /**
     * This call only makes a signed request. Nothing stored locally is cleared here.
     */
    public static void logout2(String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService().logout(params), observer);
    }

    public static void modifyIconUrl2(String url, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("url", url);
        RxUtil.subscribeIoObserveMain(getAccountService().modifyIconUrl(params), observer);
    }

    /**
     * Both passwords are put into the map exactly as passed in; no hashing or checking is done
     * here.
     */
    public static void modifyLoginPassword2(String oldLoginPassword, String loginPassword, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("oldLoginPassword", oldLoginPassword);
        params.put("loginPassword", loginPassword);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService().modifyLoginPassword(params), observer);
    }

    public static void modifyNickName2(String nickName, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getAccountService().modifyNickName(params), observer);
    }

    /**
     * Sends the same account identity as checkSyncMt4User plus data. brokerCode, groupName and
     * currency are added only when they are non-empty; serverName and data are put even when null.
     * For example, brokerCode "" and currency "USD" give a map with currency and no brokerCode
     * key.
     */
    public static void syncMt4User(boolean isSync, String data, Long mt4Id, String brokerCode, String serverName, String userKey, String userSecret, int mtType, String mt4GroupName, String currency, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("mt4Id", String.valueOf(mt4Id));
        params.put("data", data);
        params.put("serverName", serverName);
        if (brokerCode != null && !brokerCode.isEmpty()) {
            params.put("brokerCode", brokerCode);
        }
        if (mt4GroupName != null && !mt4GroupName.isEmpty()) {
            // The group name is sent under the key groupName.
            params.put("groupName", mt4GroupName);
        }
        if (currency != null && !currency.isEmpty()) {
            params.put("currency", currency);
        }
        params.put("mtType", String.valueOf(mtType));
        Observable observable = getAccountService().synMt4User(params);
        // isSync only chooses the callback thread; in both branches this method returns at once
        // without waiting for the response. With isSync set, the observer is not moved to the main
        // thread, so it must not touch views.
        if (isSync) {
            RxUtil.subscribeIo(observable, observer);
        } else {
            RxUtil.subscribeIoObserveMain(observable, observer);
        }
    }

    /**
     * Unlike syncMt4User, nothing here is null-checked: a null serverName is put into the map as a
     * null value.
     */
    public static void checkSyncMt4User(int mtType, String serverName, Long mt4Id, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("mtType", String.valueOf(mtType));
        params.put("serverName", serverName);
        params.put("mt4Id", String.valueOf(mt4Id));
        RxUtil.subscribeIoObserveMain(getAccountService().synMt4UserCheck(params), observer);
    }

    /**
     * timezone is sent under the key timeZone as decimal text, so -5 becomes "-5". mt4Id and
     * mtType are converted the same way.
     */
    public static void updateAccountTimezone2(String userKey, String userSecret, String serverName, Long mt4Id, int timezone, int mtType, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        params.put("serverName", serverName);
        params.put("mt4Id", String.valueOf(mt4Id));
        params.put("timeZone", String.valueOf(timezone));
        params.put("mtType", String.valueOf(mtType));
        RxUtil.subscribeIoObserveMain(getAccountService().updateAccountTimezone(params), observer);
    }

    /**
     * Sends the code that binds or changes the signed-in user's email.
     */
    public static void sendEmailCode(String email, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getEmailService().sendChangeEmailCode(params), observer);
    }

    /**
     * First email of a user: the code is enough. The result is the updated UserInfo.
     */
    public static void bindEmail(String email, String code, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getEmailService().initEmail(params), observer);
    }

    /**
     * Replaces the email: the code and the MD5 of the login password. The result is the updated
     * UserInfo.
     */
    public static void changeEmail(String email, String code, String pwd, String userKey, String userSecret, Observer observer) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        params.put("pwd", pwd);
        params.put("userKey", userKey);
        params.put("userSecret", userSecret);
        RxUtil.subscribeIoObserveMain(getEmailService().changeEmail(params), observer);
    }

    /**
     * Like getAccountService, the service is fetched on each call. EmailService also has no case
     * in baseUrlFor, so it uses the default URL.
     */
    public static EmailService getEmailService() {
        return ApiFactory.getService(EmailService.class);
    }
}
