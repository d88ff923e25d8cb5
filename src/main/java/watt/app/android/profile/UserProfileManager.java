/*
 * Holds the signed-in user's profile as a process-wide singleton, stores it encrypted, and tracks
 * VIP and feature expiry times taken from a backend service list and from RevenueCat customer
 * info. applyUser installs a user, bumps a version counter and starts the entitlement and
 * auth-token refreshes. The asynchronous answers come back through onServicesResult and
 * onCustomerInfoResult, which drop any answer whose user object or version no longer matches.
 * Accepted answers go through applyEntitlements, which updates the VipEntitlementState, copies the
 * expiry fields, saves the user plus a checksummed snapshot, and posts change events. On load, a
 * snapshot under 24 hours old that matches uid, userKey and checksum restores entitlements before
 * any refresh arrives.
 */
package watt.app.android.profile;

import android.app.Activity;
import android.util.Log;

import com.revenuecat.purchases.CacheFetchPolicy;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

import observer.ResultObserver;

import org.greenrobot.eventbus.EventBus;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.autotrade.KLinePeriodUpdateEvent;

import org.apache.commons.lang3.StringUtils;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener;

import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.utils.FlutterBridge;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.account.bean.MT4Info;
import watt.app.android.webapi.account.bean.MyService;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.common.service.EncryptedFileStore;
import watt.framework.common.util.GsonUtil;
import app.session.TradeAccountManager;
import api.PasswordApi;

public class UserProfileManager {

    /**
     * Created lazily by getInstance; the private constructor reads the stored user from disk on
     * first use.
     */
    private static UserProfileManager ins = null;
    private UserInfo user;
    /**
     * True once a services or RevenueCat result, or a purchase, has been applied to the current
     * user; applyUser, loadUser and clearUser reset it.
     */
    private boolean entitlementsFromServer;
    /**
     * True when the current entitlements came from a verified snapshot in restoreSnapshot; any
     * applied refresh or purchase sets it back to false.
     */
    private boolean entitlementsFromCache;
    /**
     * Generation counter raised by applyUser, refreshEntitlements and clearUser; every async
     * callback carries the value from its start and is ignored when the counter has moved on.
     */
    private long version;
    /**
     * Zero means no listener-triggered refresh is outstanding; otherwise it holds the version that
     * refresh started with, and it is cleared when a result for that version arrives, stale or
     * not.
     */
    private long pendingRefreshVersion;
    /**
     * Start time of the latest refresh or purchase, used by the customer-info listener to skip
     * refreshes less than 3000 ms apart.
     */
    private long lastRefreshTime;
    private boolean paused = false;
    /**
     * The listener this manager installed on Purchases, kept so bindCustomerInfoListener can tell
     * whether it is still the registered one.
     */
    private UpdatedCustomerInfoListener customerInfoListener;

    private UserProfileManager(){
        loadUser();
    }

    /**
     * Index 0, 1 and 2 hold the basic, pro and expert tiers, matching toExpireTimes and
     * refreshExpireDates; a missing or inactive entitlement gives 0.
     */
    private long[] vipExpireTimes(CustomerInfo info) {
        return new long[]{
                toExpireMillis(info.getEntitlements().get("basic_vip")),
                toExpireMillis(info.getEntitlements().get("pro_vip")),
                toExpireMillis(info.getEntitlements().get("expert_vip"))
        };
    }

    /**
     * Serializes the whole UserInfo, including auth token and MT4 list, under the same key
     * loadUser reads.
     */
    private synchronized void saveUser(){
        EncryptedFileStore.writeEncryptedText(MyApplication.getInstance().getApplicationContext(), "CST_KEY_WTUSER", GsonUtil.toJson(user));
    }

    /**
     * When the incoming user has the same userKey and uid and entitlements are already trusted,
     * the held entitlement state and expiry dates are copied onto it, so a fresh login payload
     * cannot overwrite them; otherwise they are cleared and both flags drop until a refresh lands.
     */
    private synchronized void applyUser(UserInfo u, boolean refreshRemote) {
        // Keep protected entitlements stable.
        if (user != null && u != null
                && (entitlementsFromServer || entitlementsFromCache)
                && StringUtils.equals(user.getUserKey(), u.getUserKey())
                && StringUtils.equals(user.getUid(), u.getUid())) {
            u.setVipEntitlementState(user.getVipEntitlementState());
            u.setVipPackageExpiredDate(user.getVipPackageExpiredDate());
            u.setTradingStrategyExpireDate(user.getTradingStrategyExpireDate());
            u.setLevel2KLineExpireDate(user.getLevel2KLineExpireDate());
            u.setTransactionNotificationExpireDate(user.getTransactionNotificationExpireDate());
            u.setTrailingStopExpireDate(user.getTrailingStopExpireDate());
            u.setEquityGuardExpireDate(user.getEquityGuardExpireDate());
            u.setIndicatorAlertExpireDate(user.getIndicatorAlertExpireDate());
            u.setMultipleCloseExpireDate(user.getMultipleCloseExpireDate());
            u.setZenleDorExpireDate(user.getZenleDorExpireDate());
            u.setExpiredDate(user.getExpiredDate());
        } else if (u != null) {
            u.clearStoredEntitlements();
            entitlementsFromServer = false;
            entitlementsFromCache = false;
        }
        user = u;
        // Moving the version makes results from requests started for the previous user fail their
        // version check.
        version++;
        pendingRefreshVersion = 0;
        refreshExpireDates();
        // refreshEntitlements raises the version again, so only its own requests' results are
        // accepted afterwards.
        if (refreshRemote) refreshEntitlements();
        refreshAuthToken();
        saveUser();
    }

    /**
     * Called on the RevenueCat callback thread; the lock serializes it against applyUser,
     * clearUser and the other result handler.
     */
    private void onCustomerInfoResult(UserInfo expected, long expectedVersion,
                                      CustomerInfo info, PurchasesError error) {
        synchronized (this) {
            // Reference comparison: even a re-applied user with the same keys is a new object, so
            // answers for the old one are dropped.
            if (user != expected || version != expectedVersion) {
                // Clearing the pending marker here as well keeps a stale answer from blocking
                // later listener-driven refreshes.
                if (pendingRefreshVersion == expectedVersion) pendingRefreshVersion = 0;
                return;
            }
            if (pendingRefreshVersion == expectedVersion) pendingRefreshVersion = 0;
            if (info == null || error != null) return;
            long requestTime = info.getRequestDate().getTime();
            // Drops answers older than the request time already recorded; e.g. if a purchase
            // applied request time 1000, a refresh answer dated 900 is ignored.
            if (requestTime < expected.getVipEntitlementState().revenueCatRequestTime()) return;
            // Passing null services leaves the service-derived fields untouched and feeds only the
            // RevenueCat side.
            applyEntitlements(expected, null, vipExpireTimes(info), requestTime);
        }
    }

    /**
     * A failed fetch arrives with null services; it still clears the pending marker but changes
     * nothing else.
     */
    private void onServicesResult(UserInfo expected, long expectedVersion, List<MyService> services) {
        synchronized (this) {
            if (user != expected || version != expectedVersion) {
                if (pendingRefreshVersion == expectedVersion) pendingRefreshVersion = 0;
                return;
            }
            if (pendingRefreshVersion == expectedVersion) pendingRefreshVersion = 0;
            if (services == null) return;
            applyEntitlements(expected, services, null, 0);
        }
    }

    /**
     * Keeps the latest expiry per tier when a tier appears more than once, e.g. two VIP_PRO
     * entries at 500 and 800 give res[1] = 800; non-tier and unknown types are skipped.
     */
    private long[] toExpireTimes(List<MyService> myServiceList) {
        long[] res = {0, 0, 0};
        for (MyService service : myServiceList) {
            if (service == null) continue;
            ApiDic.SERVICE_TYPE type = ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType());
            if (type == null) continue;
            switch (type) {
                case VIP_BASIC:
                    res[0] = Math.max(res[0], service.getExpireTime());
                    break;
                case VIP_PRO:
                    res[1] = Math.max(res[1], service.getExpireTime());
                    break;
                case VIP_EXPERT:
                    res[2] = Math.max(res[2], service.getExpireTime());
                    break;
            }
        }
        return res;
    }

    /**
     * Every field is zeroed first, so a feature missing from the list ends at 0 rather than
     * keeping an old date.
     */
    private void applyServiceExpiries(UserInfo localUser, List<MyService> myServiceList) {
        localUser.setExpiredDate(0L);
        localUser.setVipPackageExpiredDate(0L);
        localUser.setTradingStrategyExpireDate(0L);
        localUser.setLevel2KLineExpireDate(0L);
        localUser.setTransactionNotificationExpireDate(0L);
        localUser.setTrailingStopExpireDate(0L);
        localUser.setEquityGuardExpireDate(0L);
        localUser.setIndicatorAlertExpireDate(0L);
        localUser.setMultipleCloseExpireDate(0L);
        localUser.setZenleDorExpireDate(0L);
        // Unlike toExpireTimes, a repeated type overwrites with the later entry, except that
        // expiredDate keeps the largest STRATEGY expiry; strategy entries 300 then 200 leave
        // expiredDate 300 and tradingStrategyExpireDate 200.
        for (MyService service : myServiceList) {
            if (service == null) continue;
            ApiDic.SERVICE_TYPE type = ApiDic.SERVICE_TYPE.getEnumByValue(service.getServiceType());
            if (type == null) continue;
            switch (type) {
                case VIP:
                    localUser.setVipPackageExpiredDate(service.getExpireTime());
                    break;
                case STRATEGY:
                    if (localUser.getExpiredDate() < service.getExpireTime())
                        localUser.setExpiredDate(service.getExpireTime());
                    localUser.setTradingStrategyExpireDate(service.getExpireTime());
                    break;
                case LEVEL_2_K_LINE:
                    localUser.setLevel2KLineExpireDate(service.getExpireTime());
                    break;
                case NOTICE_TRADE:
                    localUser.setTransactionNotificationExpireDate(service.getExpireTime());
                    break;
                case TAIL_SL:
                    localUser.setTrailingStopExpireDate(service.getExpireTime());
                    break;
                case CLOUND_NV:
                    localUser.setEquityGuardExpireDate(service.getExpireTime());
                    break;
                case ALERT_INDICATOR:
                    localUser.setIndicatorAlertExpireDate(service.getExpireTime());
                    break;
                case MULTIPLE_CLOSE:
                    localUser.setMultipleCloseExpireDate(service.getExpireTime());
                    break;
                case AI_GRID:
                    localUser.setZenleDorExpireDate(service.getExpireTime());
                    break;
            }
        }
    }

    /**
     * Exactly one of the two sources is non-null per call: the services path sends a list, the
     * RevenueCat path sends tier times with its request time.
     */
    private void applyEntitlements(UserInfo localUser, List<MyService> myServiceList,
                                   long[] revenueCatExpires, long revenueCatRequestTime) {
        // A null list gives null here, which tells applyRefresh the service side has no new data.
        long[] serviceExpires = myServiceList == null ? null : toExpireTimes(myServiceList);
        localUser.getVipEntitlementState().applyRefresh(serviceExpires, revenueCatExpires,
                revenueCatRequestTime);
        if (myServiceList != null) {
            applyServiceExpiries(localUser, myServiceList);
        }
        entitlementsFromServer = true;
        entitlementsFromCache = false;
        refreshExpireDates();
        // Saves the user and snapshot, then notifies EventBus subscribers and Flutter of the
        // change.
        onLoginChanged();
    }

    /**
     * Copies the three tier expiries from the entitlement state into the user's basic, pro and
     * expert date fields.
     */
    private void refreshExpireDates() {
        UserInfo localUser = user;
        if (localUser == null) return;
        long[] expires = localUser.getVipEntitlementState().expireTimes();
        user.setVipBasicExpireDate(expires[0]);
        user.setVipProExpireDate(expires[1]);
        user.setVipExpertExpireDate(expires[2]);
    }

    /**
     * 计算快照的 SHA-256 校验值。
     * 对全部字段按固定顺序拼接并附加盐值后计算摘要，防止被篡改。
     */
    private String computeChecksum(EntitlementSnapshot s) {
        // Joins fields a through p in a fixed order with "|" separators, null strings as empty,
        // then the salt; q is left out so the stored checksum can be recomputed and compared.
        // Returns a 64-character lowercase hex string, or empty on null input or any exception.
        if (s == null) return "";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(s.a == null ? "" : s.a).append("|");
            sb.append(s.b == null ? "" : s.b).append("|");
            sb.append(s.c).append("|");
            sb.append(s.d).append("|");
            sb.append(s.e).append("|");
            sb.append(s.f).append("|");
            sb.append(s.g).append("|");
            sb.append(s.h).append("|");
            sb.append(s.i).append("|");
            sb.append(s.j).append("|");
            sb.append(s.k).append("|");
            sb.append(s.l).append("|");
            sb.append(s.m).append("|");
            sb.append(s.n).append("|");
            sb.append(s.o).append("|");
            sb.append(s.p).append("|");
            sb.append("ENTITLEMENT_SALT_PLACEHOLDER"); // 固定盐值
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lazy creation on first call; the constructor runs loadUser, so the first access reads the
     * encrypted file.
     */
    public static UserProfileManager getInstance(){
        if(ins == null){
            ins = new UserProfileManager();
        }
        return ins;
    }

    /**
     * An active entitlement with no expiration date counts as never expiring and maps to
     * Long.MAX_VALUE.
     */
    private long toExpireMillis(EntitlementInfo entitlement) {
        if (entitlement == null || !entitlement.isActive()) return 0;
        return entitlement.getExpirationDate() == null ? Long.MAX_VALUE : entitlement.getExpirationDate().getTime();
    }

    /**
     * 86400000 ms is 24 hours. Saved at 1000 and checked at 86401000 the gap is exactly 86400000
     * and still fresh; one millisecond later it is stale. A savedAt of 0 or less is always
     * rejected.
     */
    private static boolean isSnapshotFresh(long savedAt, long now) {
        return savedAt > 0
                && now - savedAt <= 86400000L;
    }

    /**
     * Reads the stored user, guarantees a non-null MT4 list, then trusts entitlements only if a
     * matching fresh snapshot restores them.
     */
    private synchronized void loadUser(){
        String text = EncryptedFileStore.readEncryptedText(MyApplication.getInstance(), "CST_KEY_WTUSER");
        if(text != null){
            user = GsonUtil.fromJson(text, UserInfo.class);
        }
        if(user != null && user.getMt4List() == null){
            user.setMt4List(new ArrayList<MT4Info>());
        }
        if(user != null && !restoreSnapshot()){
            user.clearStoredEntitlements();
            entitlementsFromCache = false;
        }
        // Nothing has been fetched for a user just read from disk, so server-derived trust starts
        // false.
        entitlementsFromServer = false;
        paused = false;
    }

    /**
     * Persists first, so listeners reacting to the events see the saved state.
     */
    private void onLoginChanged() {
        saveUser();
        saveSnapshot();
        UserLoginSuccessEvent event = new UserLoginSuccessEvent();
        event.setLoginStatus(UserLoginSuccessEvent.LoginStatus.update);
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new KLinePeriodUpdateEvent());
        FlutterBridge.INSTANCE.onUserChanged();
        FlutterBridge.INSTANCE.onEntitlementsChanged();
        FlutterBridge.INSTANCE.onVipStatusChanged();
    }

    /**
     * 保存安全快照。
     * 包含 VIP 到期字段 + 兼容旧业务字段 + SHA-256 校验值。
     */
    public synchronized void saveSnapshot() {
        // Snapshots need a userKey, the same precondition restoreSnapshot checks.
        if (user == null || StringUtils.isBlank(user.getUserKey())) return;
        try {
            EntitlementSnapshot s = new EntitlementSnapshot();
            s.a = user.getUid();
            s.b = user.getUserKey();
            // The three tier values come from the entitlement state rather than the legacy date
            // fields.
            long[] vipExpires = user.getVipEntitlementState()
                    .expireTimes();
            s.c = vipExpires[0];
            s.d = vipExpires[1];
            s.e = vipExpires[2];
            s.f = user.getVipPackageExpiredDate();
            s.g = user.getTradingStrategyExpireDate();
            s.h = user.getLevel2KLineExpireDate();
            s.i = user.getTransactionNotificationExpireDate();
            s.j = user.getTrailingStopExpireDate();
            s.k = user.getEquityGuardExpireDate();
            s.l = user.getIndicatorAlertExpireDate();
            s.m = user.getMultipleCloseExpireDate();
            s.n = user.getZenleDorExpireDate();
            s.o = user.getExpiredDate();
            // Save time, checked by isSnapshotFresh and covered by the checksum.
            s.p = System.currentTimeMillis();
            // Computed after every field through p is set and before q, matching what
            // restoreSnapshot recomputes.
            s.q = computeChecksum(s);
            String json = GsonUtil.toJson(s);
            EncryptedFileStore.writeEncryptedText(MyApplication.getInstance(), "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT", json);
        } catch (Exception e) {
            Log.e("UserProfile", "Failed to save secure entitlement snapshot", e);
        }
    }

    /**
     * Installs the user and starts both remote refreshes.
     */
    public synchronized void setUserAndRefresh(UserInfo user) {
        applyUser(user, true);
    }

    /**
     * Installs the user without the entitlement refresh; the auth-token refresh in applyUser still
     * runs.
     */
    public synchronized void setUserFromCache(UserInfo user) {
        applyUser(user, false);
    }

    /**
     * Server name matches case-insensitively and login exactly; only the first match changes.
     * Returns false when there is no user or no matching account.
     */
    public synchronized boolean setMt4TradeEnabled(String server, long login, boolean enabled) {
        if (user == null) return false;
        List<MT4Info> list = user.getMt4List();
        for (MT4Info mt4 : list) {
            if (mt4.getServerName().equalsIgnoreCase(server) && mt4.getMt4Id() == login) {
                mt4.setEnableTrade(enabled);
                user.setMt4List(list);
                saveUser();
                return true;
            }
        }
        return false;
    }

    public synchronized void setAuthToken(String token) {
        if (this.user == null) return;
        this.user.setAuthToken(token);
        saveUser();
    }

    /**
     * The trade account manager reloads after the list is replaced and before the user is saved.
     */
    public void setMt4List(List<MT4Info> list) {
        this.user.setMt4List(list);
        TradeAccountManager.getInstance().reload();
        saveUser();
    }

    /**
     * Services are always fetched; RevenueCat is queried only when it is configured and its app
     * user id equals the user's uid, since otherwise the customer info belongs to someone else.
     */
    public synchronized void refreshEntitlements() {
        UserInfo expected = getCurrentUser();
        if (expected == null) return;
        lastRefreshTime = System.currentTimeMillis();
        // A manual refresh replaces any listener-driven one; the listener sets the marker again
        // after calling this.
        pendingRefreshVersion = 0;
        // Both requests share this version, so a later refresh or user change turns both answers
        // stale.
        long expectedVersion = ++version;
        boolean aligned = Purchases.isConfigured()
                && StringUtils.equals(expected.getUid(), Purchases.getSharedInstance().getAppUserID());
        PasswordApi.fetchServices(expected.getUserKey(), expected.getUserSecret(),
                new ResultObserver<List<MyService>>() {
                    @Override
                    public void onSuccess(List<MyService> list) {
                        onServicesResult(expected, expectedVersion, list);
                    }
                    @Override
                    public void onFailure(String err) {
                        Log.w("UserProfile", "业务权益刷新失败");
                        onServicesResult(expected, expectedVersion, null);
                    }
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {}
                    @Override
                    public void onComplete() {}
                });
        if (!aligned) return;
        // Binding before the fetch ensures later customer-info updates can trigger refreshes for
        // this user.
        bindCustomerInfoListener();
        // FETCH_CURRENT asks RevenueCat for current data instead of a possibly old cached copy.
        Purchases.getSharedInstance().getCustomerInfo(CacheFetchPolicy.FETCH_CURRENT, new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(CustomerInfo customerInfo) {
                onCustomerInfoResult(expected, expectedVersion, customerInfo, null);
            }
            @Override
            public void onError(PurchasesError error) {
                Log.w("UserProfile", "RevenueCat 权益刷新失败: " + error.getCode());
                onCustomerInfoResult(expected, expectedVersion, null, error);
            }
        });
    }

    /**
     * On success, unless the user was replaced or cleared meanwhile, the token is stored through
     * the singleton and an update event is posted. On
     * failure the message is shown only when the current activity is a MyBaseActivity.
     */
    public void refreshAuthToken(){
        // Captured so a token arriving after the user was replaced or cleared is discarded.
        UserInfo expected = this.user;
        PasswordApi.fetchAuthToken(expected.getUserKey(), expected.getUserSecret(), new ResultObserver<String>() {
            @Override
            public void onSuccess(String token) { synchronized (UserProfileManager.this) { if (UserProfileManager.this.user != expected) return; getInstance().setAuthToken(token); } UserLoginSuccessEvent e = new UserLoginSuccessEvent(); e.setLoginStatus(UserLoginSuccessEvent.LoginStatus.update); EventBus.getDefault().post(e); }
            @Override
            public void onFailure(String err) { Activity act = MyApplication.getInstance().getCurrentActivity(); if (act instanceof MyBaseActivity) { ((MyBaseActivity) act).showToastIfNotBlank(err); } }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {}
            @Override
            public void onComplete() {}
        });
    }

    /**
     * Returns false when the purchase cannot belong to the current user: missing data, mismatched
     * userKey or uid, or RevenueCat unconfigured or signed in as another app user.
     */
    public synchronized boolean setPurchase(String expectedUserKey, String expectedUid,
                                            CustomerInfo customerInfo) {
        if (user == null || customerInfo == null || StringUtils.isBlank(expectedUid)
                || !StringUtils.equals(user.getUserKey(), expectedUserKey)
                || !StringUtils.equals(user.getUid(), expectedUid)
                || !Purchases.isConfigured()
                || !StringUtils.equals(Purchases.getSharedInstance().getAppUserID(), expectedUid)) {
            return false;
        }
        VipEntitlementState state = user.getVipEntitlementState();
        long[] oldExpires = state.expireTimes();
        // A purchase the state declines still returns true, since it did belong to this user, but
        // nothing is saved or posted.
        if (!state.applyPurchase(vipExpireTimes(customerInfo),
                customerInfo.getRequestDate().getTime())) return true;
        entitlementsFromServer = true;
        entitlementsFromCache = false;
        // The purchase counts as a fresh refresh, so pending and throttle bookkeeping are reset.
        pendingRefreshVersion = 0;
        lastRefreshTime = System.currentTimeMillis();
        refreshExpireDates();
        // Change events fire only when a tier expiry actually moved; otherwise the user and
        // snapshot are persisted quietly.
        if (!Arrays.equals(oldExpires, state.expireTimes())) {
            onLoginChanged();
        } else {
            saveUser();
            saveSnapshot();
        }
        return true;
    }

    /**
     * Raises the version so any in-flight results are dropped, and deletes both stored files so
     * getCurrentUser cannot reload the old user.
     */
    public synchronized void clearUser(){
        version++;
        pendingRefreshVersion = 0;
        entitlementsFromServer = false;
        entitlementsFromCache = false;
        user = null;
        paused = false;
        EncryptedFileStore.deleteCachedFile(MyApplication.getInstance(), "CST_KEY_WTUSER");
        EncryptedFileStore.deleteCachedFile(MyApplication.getInstance(), "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT");
        FlutterBridge.INSTANCE.onUserChanged();
    }

    /**
     * Installs a listener that chains to whatever listener Purchases already had; returns early
     * when its own listener is still the registered one.
     */
    public synchronized void bindCustomerInfoListener() {
        if (!Purchases.isConfigured()) return;
        Purchases purchases = Purchases.getSharedInstance();
        UpdatedCustomerInfoListener existing = purchases.getUpdatedCustomerInfoListener();
        if (existing == customerInfoListener && customerInfoListener != null) return;
        UserProfileManager self = this;
        customerInfoListener = info -> {
            synchronized (self) {
                UserInfo currentUser = self.getCurrentUser();
                long now = System.currentTimeMillis();
                // A listener-driven refresh runs only when none is pending, the last refresh is
                // more than 3000 ms old, and the uid equals purchases.getAppUserID().
                if (currentUser != null && self.pendingRefreshVersion == 0
                        && now - self.lastRefreshTime > 3000
                        && StringUtils.equals(currentUser.getUid(), purchases.getAppUserID())) {
                    self.refreshEntitlements();
                    // Set after the call because refreshEntitlements zeroes the marker; it now
                    // equals that refresh's version and is cleared when its result arrives.
                    self.pendingRefreshVersion = self.version;
                }
            }
            // The previous listener still receives every update, outside this manager's lock.
            if (existing != null) existing.onReceived(info);
        };
        purchases.setUpdatedCustomerInfoListener(customerInfoListener);
    }

    /**
     * These getters return empty strings when no user is held, and never reload from disk.
     */
    public synchronized String getAuthToken(){
        return this.user != null ? this.user.getAuthToken() : "";
    }
    public synchronized String getUid(){
        return this.user != null ? this.user.getUid() : "";
    }
    public synchronized String getUserKey(){
        return this.user != null ? this.user.getUserKey() : "";
    }
    public synchronized String getUserSecret(){
        return this.user != null ? this.user.getUserSecret(): "";
    }
    public synchronized List getMt4List(){
        // Returns a new empty list when absent; otherwise the user's own list, so edits to it
        // change the held user.
        if (this.user == null || this.user.getMt4List() == null) return new ArrayList();
        return this.user.getMt4List();
    }
    public synchronized UserInfo getCurrentUser(){
        if(this.user == null){
            // A null user triggers a reload, which can restore a snapshot and set the cache flag.
            loadUser();
        }
        return this.user;
    }

    /**
     * 是否存在登录凭据（userKey 与 userSecret 均非空）。
     */
    public synchronized boolean hasCredentials(){
        // Goes through getCurrentUser, so it may load the stored user first.
        UserInfo u = getCurrentUser();
        if(u == null) return false;
        String key = u.getUserKey();
        String secret = u.getUserSecret();
        return StringUtils.isNotBlank(key) && StringUtils.isNotBlank(secret);
    }

    /**
     * 是否可信的已登录状态。
     * 权益来自服务端/RevenueCat 刷新或已校验的本地快照，且 userKey 非空。
     */
    public synchronized boolean hasEntitlements(){
        // Reads the field directly and does not reload a missing user, unlike hasCredentials.
        boolean hasEntitlements = entitlementsFromServer
                || entitlementsFromCache;
        return hasEntitlements && user != null && StringUtils.isNotBlank(user.getUserKey());
    }

    /** 标记为暂停状态 */
    public synchronized void suspend() {
        paused = true;
    }

    public synchronized void removeMt4Account(String serverName, long mt4Id) {
        if (this.user == null) return;
        Iterator<MT4Info> it = this.user.getMt4List().iterator();
        while(it.hasNext()) {
            MT4Info mt4 = it.next();
            if(mt4.getServerName().equalsIgnoreCase(serverName) && mt4.getMt4Id() == mt4Id) {
                // Removal stops the loop at once, so the iterator is never advanced after the list
                // changes.
                getCurrentUser().getMt4List().remove(mt4);
                saveUser();
                return ;
            }
        }
    }

    /**
     * 从本地安全缓存恢复权益。
     * 必须通过 UID+UserKey 匹配与 checksum 校验，且快照未超过 24 小时。
     * checksum 不匹配或快照过期时丢弃缓存。
     */
    public synchronized boolean restoreSnapshot() {
        // Called by loadUser after the user is read; on any false return loadUser clears the
        // stored entitlements.
        if (user == null || StringUtils.isBlank(user.getUserKey())) return false;
        try {
            String text = EncryptedFileStore.readEncryptedText(MyApplication.getInstance(), "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT");
            if (StringUtils.isBlank(text)) return false;
            EntitlementSnapshot s = GsonUtil.fromJson(text, EntitlementSnapshot.class);
            if (s == null) return false;
            // 必须 UID + UserKey 匹配，否则忽略
            if (!StringUtils.equals(s.a, user.getUid()) || !StringUtils.equals(s.b, user.getUserKey())) {
                return false;
            }
            // 校验和不匹配，说明被篡改，销毁缓存
            String expected = computeChecksum(s);
            if (!StringUtils.equals(expected, s.q)) {
                Log.w("UserProfile", "Entitlement snapshot checksum mismatch, discarding tampered cache");
                EncryptedFileStore.deleteCachedFile(MyApplication.getInstance(), "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT");
                return false;
            }
            // 快照超过 24 小时也不信任
            if (!isSnapshotFresh(s.p, System.currentTimeMillis())) {
                Log.w("UserProfile", "Entitlement snapshot older than 24 hours, discarding");
                EncryptedFileStore.deleteCachedFile(MyApplication.getInstance(), "CST_KEY_WTUSER_ENTITLEMENT_SNAPSHOT");
                return false;
            }
            // 恢复 VIP 状态，请求时间记为 0
            long[] expires = {s.c, s.d, s.e};
            this.user.getVipEntitlementState()
                    .restore(expires, 0L);
            // 同时刷新 legacy 字段
            this.user.setVipBasicExpireDate(s.c);
            this.user.setVipProExpireDate(s.d);
            this.user.setVipExpertExpireDate(s.e);
            this.user.setVipPackageExpiredDate(s.f);
            this.user.setTradingStrategyExpireDate(s.g);
            this.user.setLevel2KLineExpireDate(s.h);
            this.user.setTransactionNotificationExpireDate(s.i);
            this.user.setTrailingStopExpireDate(s.j);
            this.user.setEquityGuardExpireDate(s.k);
            this.user.setIndicatorAlertExpireDate(s.l);
            this.user.setMultipleCloseExpireDate(s.m);
            this.user.setZenleDorExpireDate(s.n);
            this.user.setExpiredDate(s.o);
            // With this flag set, a later applyUser for the same account keeps these restored
            // values instead of clearing them.
            entitlementsFromCache = true;
            return true;
        } catch (Exception e) {
            Log.e("UserProfile", "Failed to restore secure entitlement cache", e);
            return false;
        }
    }

    /**
     * VIP 权益安全快照。
     * 不仅包含权益到期字段，还包含用户身份、保存时间与 SHA-256 校验值。
     */
    public static class EntitlementSnapshot {
        public String a;      // uid
        public String b;      // userKey
        public long c;        // vipBasicExpire
        public long d;        // vipProExpire
        public long e;        // vipExpertExpire
        public long f;        // vipPackageExpiredDate
        public long g;        // tradingStrategyExpireDate
        public long h;        // level2KLineExpireDate
        public long i;        // transactionNotificationExpireDate
        public long j;        // trailingStopExpireDate
        public long k;        // equityGuardExpireDate
        public long l;        // indicatorAlertExpireDate
        public long m;        // multipleCloseExpireDate
        public long n;        // zenleDorExpireDate
        public long o;        // expiredDate
        public long p;        // snapshotTime (完整性保护)
        public String q;      // checksum (SHA-256)
    }
}
