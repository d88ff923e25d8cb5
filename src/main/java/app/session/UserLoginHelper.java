/*
 * Signs the user in and out with stored credentials and keeps the purchase state in step with the
 * profile. login and refreshUserInfo fetch the user info from the server, give each MT entry an
 * audit status and store the result in UserProfileManager. login and completeLogin then sync
 * purchases and post a UserLoginSuccessEvent on EventBus. When the fetch fails, login falls back
 * to the cached user. syncPurchases links the RevenueCat user to the profile uid, and
 * refreshCustomerInfo logs RevenueCat out once no profile user remains; each can trigger the
 * other.
 */
package app.session;

import android.app.Activity;
import android.util.Log;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

import observer.ResultObserver;

import api.PasswordApi;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.utils.MetaAttributionHelper;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.common.service.Demo;

public class UserLoginHelper {
    /**
     * When no credentials are stored, this returns without calling loginCallback at all, so
     * callers cannot rely on getting a result.
     */
    public static void login(final LoginCallback loginCallback) {
        if (!isLoggedIn()) {
            return;
        }
        UserInfo user = UserProfileManager.getInstance().getCurrentUser();
        // The key and secret are captured before the async request and copied onto the fetched
        // UserInfo, so the stored profile keeps the credentials used to log in.
        final String userKey = user.getUserKey();
        final String userSecret = user.getUserSecret();
        PasswordApi.getUserInfo(userKey, userSecret, new ResultObserver() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo = (UserInfo) data;
                handleUser(userInfo);
            }

            public void handleUser(UserInfo userInfo) {
                userInfo.setUserKey(userKey);
                userInfo.setUserSecret(userSecret);

                // Runs before the user is stored, so no stored MT entry has a null audit status.
                fillAuditStatus(userInfo);

                UserProfileManager.getInstance().setUserFromCache(userInfo);
                UserProfileManager.getInstance().suspend();

                // Purchases are synced only after the new user is stored, since syncPurchases
                // reads the current user from the profile.
                syncPurchases();

                UserLoginSuccessEvent loginSuccessEvent = new UserLoginSuccessEvent();
                loginSuccessEvent.setLoginStatus(UserLoginSuccessEvent.LoginStatus.login);
                loginSuccessEvent.setUserInfo(userInfo);
                EventBus.getDefault().post(loginSuccessEvent);

                // The callback is optional; the event is posted whether or not one is given.
                if (loginCallback != null) {
                    loginCallback.onResult(true, null);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onFailure(String messageForUser) {
                //获取本地缓存的用户信息
                UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();

                //有异常时，如果本地缓存了用户信息，就直接登录
                if (userInfo == null || StringUtils.isBlank(userInfo.getUserKey())) {
                    final Activity activity = MyApplication.getInstance().getCurrentActivity();
                    if (activity instanceof MyBaseActivity) {
                        ((MyBaseActivity) activity).showToastIfNotBlank(messageForUser);
                    }

                    if (loginCallback != null) {
                        loginCallback.onResult(false, messageForUser);
                    }
                } else {
                    // The cached-user fallback runs only when a callback is given; with a null
                    // callback a failed fetch changes nothing. Unlike the success path, this skips
                    // fillAuditStatus and suspend.
                    if (loginCallback != null) {
                        //把本地缓存的用户设置进去
                        UserProfileManager.getInstance().setUserFromCache(userInfo);

                        syncPurchases();

                        UserLoginSuccessEvent loginSuccessEvent = new UserLoginSuccessEvent();
                        loginSuccessEvent.setLoginStatus(UserLoginSuccessEvent.LoginStatus.login);
                        loginSuccessEvent.setUserInfo(userInfo);
                        EventBus.getDefault().post(loginSuccessEvent);

                        loginCallback.onResult(true, null);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void requestData(final String serverName, final String account, final long userId, final int mt4Type, ResultObserver resultObserver) {
        // When not logged in or when no current user exists, the observer is never called. Key and
        // secret are read from the profile, not from the user object.
        if (isLoggedIn() && UserProfileManager.getInstance().getCurrentUser() != null) {
            PasswordApi.unlinkMtAccount(
                    userId, serverName, account,
                    UserProfileManager.getInstance().getUserKey(),
                    UserProfileManager.getInstance().getUserSecret(),
                    mt4Type,
                    resultObserver);
        }
    }

    /**
     * Same steps as a successful login, but the caller supplies the user info, including its
     * credentials, and the event is marked as a refresh.
     */
    public static void completeLogin(UserInfo userInfo) {
        fillAuditStatus(userInfo);
        UserProfileManager.getInstance().setUserFromCache(userInfo);
        UserProfileManager.getInstance().suspend();

        syncPurchases();

        UserLoginSuccessEvent loginSuccessEvent = new UserLoginSuccessEvent();
        loginSuccessEvent.setLoginStatus(UserLoginSuccessEvent.LoginStatus.login);
        loginSuccessEvent.setRefresh(true);
        loginSuccessEvent.setUserInfo(userInfo);
        EventBus.getDefault().post(loginSuccessEvent);
    }

    public static boolean isLoggedIn() {
        return UserProfileManager.getInstance().hasCredentials();
    }

    /**
     * 重新获取 RevenueCat 用户信息，完成后同步购买状态
     */
    private static void refreshCustomerInfo() {
        // Does nothing unless Purchases is configured and the RevenueCat user is identified. After
        // logOut the user becomes anonymous, so a second call stops here, which ends the loop with
        // syncPurchases.
        if (Purchases.isConfigured() && !Purchases.getSharedInstance().isAnonymous()) {
            Purchases.getSharedInstance().logOut(new ReceiveCustomerInfoCallback() {
                @Override
                public void onReceived(CustomerInfo customerInfo) {
                    syncPurchases();
                }

                @Override
                public void onError(PurchasesError purchasesError) {
                    // On error, a sync is retried only while a profile user exists, so a
                    // logged-out state cannot send it back into refreshCustomerInfo.
                    if (UserProfileManager.getInstance().getCurrentUser() != null) {
                        syncPurchases();
                    }
                }
            });
        }
    }

    public static void logout() {
        // The credentials are read before clearUser, because the server logout call still needs
        // them afterwards.
        final String userKey = UserProfileManager.getInstance().getUserKey();
        final String userSecret = UserProfileManager.getInstance().getUserSecret();
        // Local state is cleared and the logout event posted before the server answers, so the app
        // is logged out even when the request fails. A typical trace is clearUser, then
        // refreshCustomerInfo, then logOut, then syncPurchases; the user is null, and
        // refreshCustomerInfo now finds the RevenueCat user anonymous and stops.
        UserProfileManager.getInstance().clearUser();
        refreshCustomerInfo();
        UserLoginSuccessEvent loginSuccessEvent = new UserLoginSuccessEvent();
        loginSuccessEvent.setLoginStatus(UserLoginSuccessEvent.LoginStatus.logout);
        EventBus.getDefault().post(loginSuccessEvent);
        PasswordApi.logout(userKey, userSecret, new ResultObserver() {
            private CompositeDisposable disposables = new CompositeDisposable();
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            public void onComplete() {
                // The disposables are released once the request completes; the success and failure
                // handlers ignore the result.
                if (!disposables.isDisposed()) {
                    disposables.dispose();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean aBoolean) {

            }

            @Override
            public void onFailure(String messageForUser) {
            }
        });
    }

    private static void fillAuditStatus(UserInfo userInfo) {
        // The list is iterated directly, so getMt4List must not return null; only null statuses
        // are replaced, with 0, and others are kept.
        List<MT4Info> mt4List = userInfo.getMt4List();

        for (MT4Info mt4Info : mt4List) {
            if (mt4Info.getAuditStatus() == null) {
                mt4Info.setAuditStatus(0);
            }
        }

    }

    public static void requestRemoteData(boolean needEncrypt, String reqName, String reqClaType, long itemId,
                                         String reqClaName, int pageIndex, String appUserID, String revenueCatID, Observer resultObserver) {
        // Does nothing, and never calls the observer, when not logged in. NumberUtils.toLong turns
        // a blank or non-numeric uid into 0, so a uid "abc" is encoded as 0.
        if (isLoggedIn()) {
            UserInfo user = UserProfileManager.getInstance().getCurrentUser();
            PasswordApi.requestRemoteData(needEncrypt, Demo.PayloadEncoder.encode(NumberUtils.toLong(user.getUid()), reqClaType, itemId, reqClaName), itemId, reqName, reqClaType, user.getUserKey(), user.getUserSecret(),
                    pageIndex, appUserID, revenueCatID, resultObserver);
        }
    }

    /**
     * success is true with a null message; on failure the message is the server's user-facing
     * text.
     */
    public interface LoginCallback {
        void onResult(boolean success, String message);
    }

    public static void syncPurchases() {
        UserInfo user = UserProfileManager.getInstance().getCurrentUser();
        // With no profile user, the RevenueCat user is logged out instead of linked.
        if (user == null) {
            refreshCustomerInfo();
            return;
        }

        // 刷新用户权益
        UserProfileManager.getInstance().refreshEntitlements();

        if (StringUtils.isBlank(user.getUid()) || !Purchases.isConfigured()) {
            return;
        }

        Purchases purchases = Purchases.getSharedInstance();

        // uid 与 RevenueCat 当前用户相同则不再登录
        if (user.getUid().equals(purchases.getAppUserID())) {
            MetaAttributionHelper.syncAttributionToRevenueCat(MyApplication.getInstance());
            return;
        }

        // uid 不匹配：用 uid 登录 RevenueCat
        final String userKey = user.getUserKey();
        final String uid = user.getUid();
        purchases.logIn(uid, new LogInCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo, boolean created) {
                // When setPurchase returns false, the whole sync is run again from the profile
                // user current at that time, and attribution waits for a run that succeeds.
                if (!UserProfileManager.getInstance().setPurchase(userKey, uid, customerInfo)) {
                    syncPurchases();
                    return;
                }

                MetaAttributionHelper.syncAttributionToRevenueCat(MyApplication.getInstance());
            }

            @Override
            public void onError(PurchasesError purchasesError) {
                Log.w("UserLoginHelper", "RevenueCat logIn 失败，业务权益已独立刷新: " + (purchasesError != null ? purchasesError.getMessage() : ""));
            }
        });
    }

    public static void refreshUserInfo() {
        // No-op when not logged in. Unlike login, this posts no event and does not sync purchases,
        // and failures are dropped silently.
        if (UserLoginHelper.isLoggedIn()) {
            UserInfo user = UserProfileManager.getInstance().getCurrentUser();
            final String userKey = user.getUserKey();
            final String userSecret = user.getUserSecret();
            PasswordApi.getUserInfo(userKey, userSecret, new ResultObserver() {
                private CompositeDisposable disposables = new CompositeDisposable();

                public void onSubscribe(Disposable disposable) {
                    disposables.add(disposable);
                }

                @Override
                public void onSuccess(Object data) {
                    UserInfo userInfo = (UserInfo) data;
                    handleUser(userInfo);
                }

                public void handleUser(UserInfo userInfo) {
                    userInfo.setUserKey(userKey);
                    userInfo.setUserSecret(userSecret);
                    fillAuditStatus(userInfo);
                    // The refreshed user is stored first and its MT list is then set separately,
                    // with audit statuses already filled.
                    UserProfileManager.getInstance().setUserAndRefresh(userInfo);
                    UserProfileManager.getInstance().setMt4List(userInfo.getMt4List());
                }

                @Override
                public void onFailure(String messageForUser) {
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
