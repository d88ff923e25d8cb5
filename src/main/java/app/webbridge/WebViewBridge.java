/*
 * Connects JavaScript in a WebView to native screens, login, the clipboard and RevenueCat
 * purchases. JavaScript calls _handleMessageFromJs with a handler name and a JSON payload. The
 * payload is parsed, the work moves to the UI thread and dispatchMethod picks a handler by name; a
 * handler that returns a Map has it sent straight back through sendResponse, which loads a
 * javascript: URL that calls WebViewJavascriptBridge._handleMessageFromJava. Handlers that answer
 * later return null: login and selectSymbol keep their callback ids in fields that onWtLogin and
 * onActivityResult read, and getProductPrices replies from a RevenueCat callback. The constructor
 * registers with EventBus, so release must be called to unregister and drop the activity and
 * WebView. Purchase results are not sent to JavaScript; they are posted as PurchaseUpdatedEvent on
 * EventBus.
 */
package app.webbridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.deeplink.FullscreenEngineLauncher;
import app.autotrade.PurchaseUpdatedEvent;
import app.livechat.LiveChatHelper;
import app.session.TradeAccountManager;
import app.session.UserLoginHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offering;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.ProductType;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.PurchasesErrorCode;
import com.revenuecat.purchases.hybridcommon.mappers.OfferingsMapperKt;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreTransaction;
import com.revenuecat.purchases.models.SubscriptionOption;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import com.revenuecat.purchases.interfaces.LogInCallback;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import watt.app.android.AppEnvironment;
import watt.app.android.MyApplication;
import watt.app.android.activities.base.MyBaseActivity;
import watt.app.android.activities.broker.v2.BindBrokerLoginActivity;
import watt.app.android.activities.common.VipPackageOpenDialogFragment;
import watt.app.android.activities.me.activity.BrokerLoginActivity;
import watt.app.android.activities.product.activity.SymbolSearchActivity;
import watt.app.android.activities.webview.activity.WebViewActivity;
import watt.app.android.bean.MT4Account;
import watt.app.android.eventbus.UserLoginSuccessEvent;
import watt.app.android.profile.UserProfileManager;
import watt.app.android.profile.v4.BrokerDisplayUtils;
import watt.app.android.profile.v4.ServerInfoCache;
import watt.app.android.tradeSdk.common.pftc.TCAccount;
import watt.app.android.utils.AlertDialogUtils;
import watt.app.android.utils.AnalyticsUtils;
import watt.app.android.utils.AppsFlyerEventLogger;
import watt.app.android.utils.PrivilegeUtils;
import watt.app.android.utils.TikTokEventTracker;
import watt.app.android.webapi.ApiDic;
import watt.app.android.webapi.account.bean.UserInfo;
import watt.framework.common.util.GsonUtil;
import watt.framework.ui.utils.AppUtils;

/**
 * Each pending-request field holds one outstanding request only, so a second login or selectSymbol
 * call before the first finishes overwrites the earlier callback id, and only the newer one gets
 * an answer.
 */
public class WebViewBridge {
    private MyBaseActivity activity;
    private WebView webView;
    /**
     * Set by login and read by onWtLogin for every login event; it is never cleared, so later
     * login events reuse the last id.
     */
    private String pendingCallbackId;
    /**
     * Set by selectSymbol and cleared in onActivityResult for request code 10001, whether or not a
     * symbol was chosen.
     */
    private String symbolCallbackId;
    /**
     * The payload from selectSymbol, echoed back to JavaScript with a "symbol" key added.
     */
    private Map pendingSymbolParams;

    /**
     * Registering here is what lets onWtLogin receive UserLoginSuccessEvent; every bridge built
     * this way must later be paired with release.
     */
    public WebViewBridge(MyBaseActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        EventBus.getDefault().register(this);
    }

    /**
     * After this, the webView null check on the UI thread or the catch in sendResponse stops late
     * responses, so replies from callbacks that finish after release are dropped.
     */
    public void release() {
        this.activity = null;
        this.webView = null;
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called by the WebView on a non-UI thread, so only parsing happens here. An empty or literal
     * "null" payload gives data == null. The activity is captured before posting, so the UI-thread
     * check can tell whether release ran or another activity was attached in the meantime. Only
     * Map results are sent; null or other return types send nothing, and any exception is logged
     * and swallowed, leaving the JavaScript caller with no reply.
     */
    @JavascriptInterface
    public void _handleMessageFromJs(String dataString, String responseId, String responseDate, String callbackId, String webHandlerName) {
        final Map data = !isEmptyValue(dataString) ? (Map) GsonUtil.fromJson(dataString, HashMap.class) : null;
        final MyBaseActivity currentActivity = activity;
        if (currentActivity == null) {
            return;
        }
        currentActivity.runOnUiThread(() -> {
            // The activity may have been released, finished or destroyed between posting and
            // running, and the handlers below touch it directly.
            if (activity != currentActivity || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
                return;
            }
            try {
                final Object result = dispatchMethod(data, callbackId, webHandlerName);

                if (result instanceof Map) {
                    sendResponse((Map) result);
                }
            } catch (Exception e) {
                Log.e("WebViewJavascriptBridge", "Failed to handle JavaScript message: " + webHandlerName, e);
            }
        });
    }

    /**
     * Several handler names share one handler, for example all three login names. Unknown names
     * return null, so nothing is sent. A null webHandlerName throws from the String switch, and
     * the catch in _handleMessageFromJs logs it.
     */
    private Object dispatchMethod(Map data, String callbackId, String webHandlerName) {
        switch (webHandlerName) {
            case "writeClipboard":
                return writeClipboard(data);
            case "openAccount":
                return openAccount(data);
            case "login":
            case "registerAndLogin":
            case "loginWithPhoneNumber":
                return login(callbackId);
            case "notifyExitPage":
            case "depositSuccess":
            case "withdrawSuccess":
            case "goBack":
                return goBack(callbackId);
            case "applySignalProvider":
                return showTraderInformation(data);
            case "purchaseService":
                return purchaseService(data);
            case "purchaseAIService":
                return purchaseAiTalk(data);
            case "loginAccount":
                return loginAccount(data);
            case "getUserInfo":
                return getUserInfo(callbackId);
            case "getAppInfo":
                return getAppInfo(callbackId);
            case "checkUserIsLogin":
                return checkUserIsLogin(callbackId);
            case "getUserServices":
                return getUserServices(callbackId);
            case "openURL":
                return openUrl(data);
            case "contactCustomerService":
                // Opens live chat and sends no reply to JavaScript.
                LiveChatHelper.openLiveChat(activity);
                return null;
            case "openAccountSuccess":
                return handleOpenAccountSuccess(data);
            case "hideNativeNavBar":
                return hideNativeNavBar(data, callbackId);
            case "getProductPrices":
                return getProductPrices(data, callbackId);
            case "selectSymbol":
                return selectSymbol(data, callbackId);
            default:
                return null;
        }
    }

    /**
     * The answer comes through onActivityResult, which the hosting activity must forward to this
     * bridge; the original payload is returned with the chosen symbol added.
     */
    private Map selectSymbol(Map data, String callbackId) {
        symbolCallbackId = callbackId;
        pendingSymbolParams = data;
        // The result arrives in onActivityResult with the same request code.
        activity.startActivityForResult(SymbolSearchActivity.newIntent(activity, false, SymbolSearchActivity.Scene.NORMAL), 10001);
        return null;
    }

    /**
     * Returns the response at once when no ids are given, when RevenueCat is not configured, or
     * when an exception is thrown; otherwise it returns null and sendResponse is called from the
     * offerings callback. In the normal case responseData maps each requested id to a map holding
     * price, priceStr and package. For an empty id list, responseData is instead {"prices": {}}.
     */
    private Map getProductPrices(Map data, String callbackId) {
        final Map response = new HashMap<>();
        final Map prices = new HashMap<>();

        response.put("responseId", callbackId);
        response.put("responseData", prices);

        try {
            // An unchecked cast; if productIds is not a list, the ClassCastException is caught
            // below and the empty response is returned.
            final List<String> productIds = data == null ? null : (List<String>) data.get("productIds");
            if (productIds == null || productIds.isEmpty()) {
                prices.put("prices", new HashMap<>());
                return response;
            }

            // Seeding every id with an empty map means ids with no matching package still appear
            // in the reply as {}, and priceData below is never null.
            for (String productId : productIds) {
                prices.put(productId, new HashMap());
            }

            if (!Purchases.isConfigured()) {
                Log.w("WebViewJavascriptBridge", "RevenueCat 未初始化，无法查询商品价格");
                return response;
            }

            Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
                @Override
                public void onReceived(Offerings offerings) {
                    // The current offering's packages go first, so when a product appears in
                    // several offerings, the break below picks the current offering's package.
                    final Offering current = offerings.getCurrent();
                    final List<Package> allPackages = new ArrayList<>();

                    if (current != null) {
                        allPackages.addAll(current.getAvailablePackages());
                    }

                    // The current offering is skipped by identifier so its packages are not added
                    // twice.
                    for (Offering offering : offerings.getAll().values()) {
                        if (current != null && offering.getIdentifier().equals(current.getIdentifier())) {
                            continue;
                        }
                        allPackages.addAll(offering.getAvailablePackages());
                    }

                    // serializeNulls keeps null-valued fields in the package JSON instead of
                    // dropping them.
                    final Gson gson = new GsonBuilder().serializeNulls().create();

                    for (String productId : productIds) {
                        for (Package pkg : allPackages) {
                            // An id matches either the store product id or the RevenueCat package
                            // identifier; the first matching package wins.
                            if (pkg.getProduct().getId().equals(productId) || pkg.getIdentifier().equals(productId)) {
                                try {
                                    // The hybrid-common mapper turns the package into a map, which
                                    // is then tagged with platform and version. It is stored as a
                                    // JSON string, so JavaScript must parse the "package" value a
                                    // second time.
                                    final Map packageMap = new HashMap<>(
                                            OfferingsMapperKt.map(pkg)
                                    );
                                    packageMap.put("platform", "Android");
                                    packageMap.put("version", 2);

                                    final String packageJson = gson.toJson(packageMap);
                                    final Price price = pkg.getProduct().getPrice();

                                    final Map priceData = (Map) prices.get(productId);
                                    // Converts micro-units to currency units: 4990000 micros
                                    // becomes 4.99.
                                    priceData.put("price", price.getAmountMicros() / 1_000_000.0);
                                    priceData.put("priceStr", price.getFormatted());
                                    priceData.put("package", packageJson);
                                    break;
                                } catch (Exception e) {
                                    Log.e("WebViewJavascriptBridge", "序列化套餐失败: " + productId, e);
                                    break;
                                }
                            }
                        }
                    }

                    // This runs in the RevenueCat callback; sendResponse moves the page call back
                    // onto the UI thread.
                    sendResponse(response);
                }

                @Override
                public void onError(PurchasesError purchasesError) {
                    Log.w("WebViewJavascriptBridge", "RevenueCat 查询商品价格失败: " + purchasesError.getMessage());
                    // On error, JavaScript still gets every requested id, each mapped to an empty
                    // map.
                    sendResponse(response);
                }
            });
        } catch (Exception e) {
            Log.e("WebViewJavascriptBridge", "查询商品价格失败", e);
            return response;
        }

        // Null tells _handleMessageFromJs that the answer will come from the callback, so nothing
        // is sent now.
        return null;
    }

    /**
     * Treats "", null and the literal text "null" as empty; "0" or " " are not empty.
     */
    private boolean isEmptyValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        return "null".equals(value);
    }

    /**
     * Ignores the payload and fills the page parameters from the current trade account, reading
     * its server name twice: once for the field and once for the broker icon URL.
     */
    private Object showTraderInformation(Map data) {
        AppsFlyerEventLogger.logEvent(AnalyticsUtils.clickTraderJoin);
        TCAccount currentAccount = TradeAccountManager.getInstance().getCurrentAccount();
        Map params = new HashMap();
        params.put("serverName", currentAccount.tc_accountServerName());
        params.put("mt4Id", currentAccount.tc_accountId());
        params.put("logoUrl", BrokerDisplayUtils.getIconUrl(currentAccount.tc_accountServerName(), currentAccount.tc_accountBrokerCode()));
        params.put("mt4Index", currentAccount.tc_accountIndex());
        params.put("mtType", currentAccount.tc_accountMtType());

        FullscreenEngineLauncher.INSTANCE.open(activity, "applyForTraderInformationPage", params);
        return null;
    }

    /**
     * String.valueOf turns a missing key into "null", so an absent or empty brokerCode opens the
     * bind screen, and any other value opens that broker's login.
     */
    private Object loginAccount(Map data) {
        String brokerCode = String.valueOf(data.get("brokerCode"));
        if (brokerCode.isEmpty() || brokerCode.equals("null")) {
            activity.startActivity(BindBrokerLoginActivity.class);
        } else {
            activity.startIntent(BrokerLoginActivity.createBrokerIntent(activity, null, brokerCode));
        }
        return null;
    }

    /**
     * A numeric mt4id goes through longValue first, so 12345.0 becomes "12345" and parses. A value
     * outside int range, such as 3000000000, fails parseInt and becomes 0. Missing string fields
     * become the text "null". The login screen opens and this activity finishes only when the
     * server name is found in ServerInfoCache; otherwise nothing happens.
     */
    private Object handleOpenAccountSuccess(Map data) {
        Object mt4IdValue = data.get("mt4id");
        String mt4IdString = mt4IdValue instanceof Number
                ? String.valueOf(((Number) mt4IdValue).longValue())
                : String.valueOf(mt4IdValue);
        int mt4id = 0;
        try {
            mt4id = Integer.parseInt(mt4IdString);
        } catch (Exception ignored) {
            // An invalid id falls back to 0.
        }
        String password = String.valueOf(data.get("password"));
        String brokerCode = String.valueOf(data.get("brokerCode"));
        String serverName = String.valueOf(data.get("serverName"));
        MT4Account mt4Account = new MT4Account();
        mt4Account.setMt4Id(mt4id);
        mt4Account.setPassword(password);
        mt4Account.setServerName(serverName);
        mt4Account.setBrokerCode(brokerCode);
        if (ServerInfoCache.getInstance().getBrokerByServer(serverName) != null) {
            activity.startIntent(BrokerLoginActivity.createAccountIntent(activity, null, mt4Account, false));
            activity.finish();
        }
        return null;
    }

    /**
     * A missing "content" key copies the text "null".
     */
    private Object writeClipboard(Map data) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) {
            return null;
        }
        cmb.setPrimaryClip(ClipData.newPlainText("Copied Link", String.valueOf(data.get("content"))));
        return null;
    }

    /**
     * Ignores the payload and launches from the application's current activity rather than this
     * bridge's activity; nothing opens if there is none.
     */
    private Object openAccount(Map data) {
        MyBaseActivity mainActivity = (MyBaseActivity) MyApplication.getInstance().getCurrentActivity();
        if (mainActivity != null) {
            mainActivity.startIntent(WebViewActivity.newIntent(mainActivity, AppEnvironment.getOpenAccountUrl()));
        }
        return null;
    }


    /**
     * Opens the URL with ACTION_VIEW from the application's current activity; a missing "url" key
     * gives the text "null" as the URI.
     */
    private Object openUrl(Map data) {
        if (data != null) {
            final String openUrl = String.valueOf(data.get("url"));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            MyBaseActivity baseActivity = (MyBaseActivity) MyApplication.getInstance().getCurrentActivity();
            baseActivity.startIntent(intent);
        }
        return null;
    }

    /**
     * Finishes the hosting activity without replying to JavaScript.
     */
    public Map goBack(String callbackId) {
        activity.finish();
        return null;
    }

    /**
     * Only opens the login flow and remembers the callback id; the reply is sent by onWtLogin. It
     * always returns null, so no immediate reply goes out.
     */
    public Observable login(String callbackId) {
        activity.openPocketLogin();
        pendingCallbackId = callbackId;
        return null;
    }

    /**
     * EventBus calls this for every login event while the bridge is registered, including logins
     * this bridge did not start; pendingCallbackId may then be null or stale. Only
     * LoginStatus.login answers, with code 1 and the user's key and secret.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onWtLogin(UserLoginSuccessEvent event) {
        if (event.getLoginStatus() == UserLoginSuccessEvent.LoginStatus.login) {
            final Map userInfoData = new HashMap();
            userInfoData.put("userKey", event.getUserInfo().getUserKey());
            userInfoData.put("userSecret", event.getUserInfo().getUserSecret());

            final Map responseData = new HashMap();
            responseData.put("code", 1);
            responseData.put("userInfo", userInfoData);

            final Map response = new HashMap();
            response.put("responseId", pendingCallbackId);
            response.put("responseData", responseData);

            sendResponse(response);
        }
    }

    /**
     * isInApp true is checked first and returns early; otherwise type 2 shows the
     * open-with-PC-or-phone dialog and type 3 starts the same purchase as isInApp. Each path opens
     * the login page instead when nobody is logged in. When isInApp is not true, "type" must be
     * present, because the comparisons unbox it and a missing value throws, which the dispatcher
     * catch logs.
     */
    private Object purchaseService(Map data) {
        Double type = (Double) data.get("type");
        String productId = (String) data.get("productId");
        Boolean isInApp = (Boolean) data.get("isInApp");
        String source = (String) data.get("source");
        if (source == null) {
            source = "None";
        }
        if (isInApp != null && isInApp) {
            if (!UserLoginHelper.isLoggedIn()) {
                Map params = new HashMap();
                FullscreenEngineLauncher.INSTANCE.open(activity, "pocketLoginPage", params);
                return null;
            }
            // The event name gets the source as a suffix, for example "_None" when no source was
            // given.
            AppsFlyerEventLogger.logEvent(AnalyticsUtils.androidClickPurchaseVip + "_" + source);
            activity.hideLoading();
            loginAndPurchase(productId, source);
            return null;
        }
        if (2d == type) {
            if (!UserLoginHelper.isLoggedIn()) {
                Map params = new HashMap();
                FullscreenEngineLauncher.INSTANCE.open(activity, "pocketLoginPage", params);
                return null;
            }
            AlertDialogUtils.showVipPackageDialog(new VipPackageOpenDialogFragment.VipPackageOpenCallback() {
                @Override
                public void onOpenWithPc() {
                    activity.startIntent(WebViewActivity.newIntent(activity, AppEnvironment.getOpenAccountUrl()));
                }

                @Override
                public void onOpenWithPhone() {
                    Map params = new HashMap();
                    FullscreenEngineLauncher.INSTANCE.open(activity, "servicesPurchasesPage", params);
                }
            });
        }
        if (3d == type) {
            if (!UserLoginHelper.isLoggedIn()) {
                Map params = new HashMap();
                FullscreenEngineLauncher.INSTANCE.open(activity, "pocketLoginPage", params);
                return null;
            }
            AppsFlyerEventLogger.logEvent(AnalyticsUtils.androidClickPurchaseVip + "_" + source);
            activity.hideLoading();
            loginAndPurchase(productId, source);
        }
        return null;
    }

    /**
     * Ignores the payload and opens the trade web page for the AI talk service value.
     */
    private Object purchaseAiTalk(Map data) {
        activity.openTradeWebPage(ApiDic.SERVICE_SHOULD_PAY.AI_TALK.getValue());
        return null;
    }

    /**
     * Binds the customer info listener before fetching offerings; PurchaseOfferingListener then
     * picks the package and starts the purchase.
     */
    private void startPurchase(String productId, String userKey, String uid, String source) {
        UserProfileManager.getInstance().bindCustomerInfoListener();
        Purchases.getSharedInstance().getOfferings(new PurchaseOfferingListener(this, productId, userKey, uid, source));
    }

    /**
     * Posts PurchaseUpdatedEvent(6, -1) without purchasing when RevenueCat is not configured or
     * the current user has no uid. If RevenueCat already uses this uid, logIn is skipped;
     * otherwise logIn must succeed and setPurchase must accept the returned customer info first.
     */
    private void loginAndPurchase(String productId, String source) {
        final UserInfo currentUser = UserProfileManager.getInstance().getCurrentUser();
        if (!Purchases.isConfigured() || currentUser == null || StringUtils.isBlank(currentUser.getUid())) {
            EventBus.getDefault().post(new PurchaseUpdatedEvent(6, -1));
            return;
        }

        final String userKey = currentUser.getUserKey();
        final String uid = currentUser.getUid();
        final Purchases purchases = Purchases.getSharedInstance();

        if (uid.equals(purchases.getAppUserID())) {
            startPurchase(productId, userKey, uid, source);
            return;
        }

        // Switches the RevenueCat app user to this uid so the purchase is attributed to them; a
        // failure posts PurchaseUpdatedEvent(2, -1).
        purchases.logIn(uid, new LogInCallback() {
            @Override
            public void onError(PurchasesError purchasesError) {
                EventBus.getDefault().post(new PurchaseUpdatedEvent(2, -1));
            }

            @Override
            public void onReceived(CustomerInfo customerInfo, boolean created) {
                // When setPurchase rejects the customer info, purchases are synced and the
                // purchase is abandoned.
                if (!UserProfileManager.getInstance().setPurchase(userKey, uid, customerInfo)) {
                    UserLoginHelper.syncPurchases();
                    EventBus.getDefault().post(new PurchaseUpdatedEvent(6, -1));
                    return;
                }
                startPurchase(productId, userKey, uid, source);
            }
        });
    }

    /**
     * Captures the request's product id, user key, uid and source when the purchase starts, and
     * keeps the bridge so reportPurchaseEvent can run after a successful purchase.
     */
    static class PurchaseOfferingListener implements ReceiveOfferingsCallback {
        final WebViewBridge bridge;
        final String productId;
        final String userKey;
        final String uid;
        final String source;

        PurchaseOfferingListener(WebViewBridge bridge, String productId, String userKey, String uid, String source) {
            this.bridge = bridge;
            this.productId = productId;
            this.userKey = userKey;
            this.uid = uid;
            this.source = source;
        }

        @Override
        public void onError(PurchasesError purchasesError) {
            EventBus.getDefault().post(new PurchaseUpdatedEvent(6, -1));
        }

        @Override
        public void onReceived(Offerings offerings) {
            // Unlike getProductPrices, only the current offering is searched, and only by package
            // identifier, not store product id; a missing offering or package posts
            // PurchaseUpdatedEvent(4, -1).
            final Offering offering = offerings.getCurrent();
            if (offering == null) {
                EventBus.getDefault().post(new PurchaseUpdatedEvent(4, -1));
                return;
            }

            Package targetPackage = null;
            for (Package candidate : offering.getAvailablePackages()) {
                if (candidate.getIdentifier() != null && productId.equals(candidate.getIdentifier())) {
                    targetPackage = candidate;
                    break;
                }
            }

            if (targetPackage == null) {
                EventBus.getDefault().post(new PurchaseUpdatedEvent(4, -1));
                return;
            }

            // The user can change while offerings load, so the profile's user key and the
            // RevenueCat app user id are checked again against the captured values, and a
            // foreground activity must exist before the purchase flow can open.
            final Activity currentActivity = MyApplication.getInstance().getCurrentActivity();
            if (currentActivity == null
                    || !StringUtils.equals(userKey, UserProfileManager.getInstance().getUserKey())
                    || !uid.equals(Purchases.getSharedInstance().getAppUserID())) {
                EventBus.getDefault().post(new PurchaseUpdatedEvent(6, -1));
                return;
            }

            // Generate purchase tracking ID and report checkout event.
            final String orderSn = UUID.randomUUID().toString();
            TikTokEventTracker.trackCheckout(
                    targetPackage.getProduct().getId(),
                    targetPackage.getProduct().getType() == ProductType.SUBS ? "subscription" : "one_time",
                    orderSn
            );

            // The purchase flow is launched from the application's current activity, which may not
            // be this bridge's activity.
            Purchases.getSharedInstance().purchasePackage(currentActivity, targetPackage, new PurchaseResultListener(this, targetPackage, orderSn));
        }

        static class PurchaseResultListener implements PurchaseCallback {
            final PurchaseOfferingListener listener;
            final Package pkg;
            final String trackingId;

            PurchaseResultListener(PurchaseOfferingListener listener, Package pkg, String trackingId) {
                this.listener = listener;
                this.pkg = pkg;
                this.trackingId = trackingId;
            }

            @Override
            public void onCompleted(StoreTransaction transaction, CustomerInfo customerInfo) {
                // Tracking happens before setPurchase, so it is reported even when storing the
                // purchase fails.
                listener.bridge.reportPurchaseEvent(pkg, transaction, trackingId);
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.androidPurchaseVipSuccess + "_" + listener.source);
                AppsFlyerEventLogger.logEvent(AnalyticsUtils.purchaseVipSuccess);
                // A rejected setPurchase posts PurchaseUpdatedEvent(0, 3) and syncs purchases; an
                // accepted one posts (0, 2) and refreshes entitlements.
                if (!UserProfileManager.getInstance().setPurchase(listener.userKey, listener.uid, customerInfo)) {
                    EventBus.getDefault().post(new PurchaseUpdatedEvent(0, 3));
                    UserLoginHelper.syncPurchases();
                    return;
                }
                EventBus.getDefault().post(new PurchaseUpdatedEvent(0, 2));
                UserProfileManager.getInstance().refreshEntitlements();
            }

            @Override
            public void onError(PurchasesError purchasesError, boolean userCancelled) {
                // Error codes with no mapping give null, which skips result tracking, but the
                // PurchaseUpdatedEvent below is still posted.
                final String reason = mapPurchaseErrorCode(purchasesError, userCancelled);
                if (reason != null) {
                    TikTokEventTracker.trackPurchaseResult(pkg.getProduct().getId(), trackingId, reason, "cancelled".equals(reason));
                }
                // A user cancel posts PurchaseUpdatedEvent(1, -1); every other error posts (6,
                // -1).
                EventBus.getDefault().post(new PurchaseUpdatedEvent(userCancelled ? 1 : 6, -1));
            }
        }
    }

    /**
     * One-time products report the product price. Subscriptions report a price only when the
     * transaction has no replacement mode and names a subscription option; the price then comes
     * from that option's first pricing phase, so an option that starts with an introductory phase
     * reports that phase. In every other case the amount and currency are sent as null.
     */
    final void reportPurchaseEvent(Package pkg, StoreTransaction transaction, String trackingId) {
        if (pkg == null || pkg.getProduct() == null || transaction == null) {
            return;
        }
        final com.revenuecat.purchases.models.StoreProduct productDetails = pkg.getProduct();
        Price price = null;
        if (productDetails.getType() == com.revenuecat.purchases.ProductType.INAPP) {
            price = productDetails.getPrice();
        } else if (productDetails.getType() == com.revenuecat.purchases.ProductType.SUBS
                && transaction.getReplacementMode() == null
                && productDetails.getSubscriptionOptions() != null
                && !StringUtils.isBlank(transaction.getSubscriptionOptionId())) {
            for (SubscriptionOption option : productDetails.getSubscriptionOptions()) {
                if (transaction.getSubscriptionOptionId().equals(option.getId()) && !option.getPricingPhases().isEmpty()) {
                    price = option.getPricingPhases().get(0).getPrice();
                    break;
                }
            }
        }

        // The tracking UUID stands in when the store order id is blank.
        final String orderId = !StringUtils.isBlank(transaction.getOrderId()) ? transaction.getOrderId() : trackingId;
        final String contentType = productDetails.getType() == com.revenuecat.purchases.ProductType.SUBS
                ? "subscription" : "one_time";
        TikTokEventTracker.trackPurchase(
                price == null ? null : price.getAmountMicros() / 1_000_000.0,
                price == null ? null : price.getCurrencyCode(),
                orderId,
                productDetails.getId(),
                contentType,
                trackingId
        );
        // Flushes right away so the purchase event is not held in the tracker's queue.
        TikTokEventTracker.flush();
    }

    /**
     * Either userCancelled or PurchaseCancelledError gives "cancelled". The seven listed codes get
     * their own labels, and any other code, for example NetworkError, gives null.
     */
    static String mapPurchaseErrorCode(PurchasesError purchasesError, boolean userCancelled) {
        if (userCancelled || purchasesError.getCode() == PurchasesErrorCode.PurchaseCancelledError) {
            return "cancelled";
        }
        switch (purchasesError.getCode()) {
            case StoreProblemError:
                return "store_problem";
            case PurchaseNotAllowedError:
                return "not_allowed";
            case PurchaseInvalidError:
                return "invalid_purchase";
            case ProductNotAvailableForPurchaseError:
                return "unavailable";
            case ProductAlreadyPurchasedError:
                return "already_purchased";
            case IneligibleError:
                return "ineligible";
            case InsufficientPermissionsError:
                return "insufficient_permissions";
            default:
                return null;
        }
    }

    /**
     * When nobody is logged in, an empty UserInfo is returned, so JavaScript always gets an object
     * whose fields depend on how UserInfo serializes.
     */
    public Map getUserInfo(String callbackId) {
        UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        final Map responseData = new HashMap();
        responseData.put("responseId", callbackId);
        responseData.put("responseData", userInfo);
        return responseData;
    }

    /**
     * systemVersion is the API level as text, for example "34", not the Android release name.
     */
    public Map getAppInfo(String callbackId) {
        AppUtils.AppInfo appInfo = AppUtils.getAppInfo();

        Map appInfoMap = new HashMap();
        appInfoMap.put("appName", appInfo.getName());
        appInfoMap.put("appVersion", appInfo.getVersionName());
        appInfoMap.put("platform", "android");
        appInfoMap.put("systemName", "android");
        appInfoMap.put("systemVersion", String.valueOf(Build.VERSION.SDK_INT));

        Map response = new HashMap();
        response.put("responseId", callbackId);
        response.put("responseData", appInfoMap);
        return response;
    }

    /**
     * "0" means logged in and "-1" not; a user whose key is empty or the text "null" counts as not
     * logged in.
     */
    public Map checkUserIsLogin(String callbackId) {
        UserInfo userInfo = UserProfileManager.getInstance().getCurrentUser();
        Map map = new HashMap();
        map.put("responseId", callbackId);
        map.put("responseData", (userInfo == null || isEmptyValue(userInfo.getUserKey())) ? "-1" : "0");
        return map;
    }

    /**
     * Sends the reply itself and returns null, so the dispatcher does not send it a second time.
     */
    private Object getUserServices(String callbackId) {
        Map response = new HashMap();
        response.put("responseId", callbackId);
        response.put("responseData", PrivilegeUtils.getVipValidityFlags());
        sendResponse(response);
        return null;
    }

    /**
     * When called through dispatchMethod this already runs on the UI thread, so runOnUiThread runs
     * the block at once. A WebViewActivity answers with setHeaderVisible's result; any other
     * activity answers false. Nothing is sent after release.
     */
    private Map hideNativeNavBar(Map data, final String callbackId) {
        if (activity != null && activity instanceof WebViewActivity) {
            activity.runOnUiThread(() -> {
                boolean result = ((WebViewActivity) activity).setHeaderVisible(false);
                final Map response = new HashMap();
                response.put("responseId", callbackId);
                response.put("responseData", result);
                sendResponse(response);
            });
            return null;
        }

        if (activity != null) {
            activity.runOnUiThread(() -> {
                final Map response = new HashMap();
                response.put("responseId", callbackId);
                response.put("responseData", false);
                sendResponse(response);
            });
        }
        return null;
    }

    /**
     * The page must define WebViewJavascriptBridge._handleMessageFromJava for the reply to arrive;
     * loading the URL is posted to the UI thread, and the WebView is checked there because release
     * may have run.
     */
    private void sendResponse(Map result) {
        // The JSON is passed as a format argument, not as the format string, so a '%' inside it is
        // copied as is.
        final String script = String.format("javascript:WebViewJavascriptBridge._handleMessageFromJava('%s');", escapeJsString(GsonUtil.toJson(result)));
        try {
            activity.runOnUiThread(() -> {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            });
        } catch (Exception e) {
            Log.e("test", "WebViewJavascriptBridge: WARNING: java handler threw. " + e.getMessage());
        }
    }

    // Escapes the JSON so it can be embedded in a single-quoted JavaScript string literal.
    private String escapeJsString(String input) {
        // Backslashes must be escaped first, or the backslashes added for quotes would be doubled
        // again. For example, the JSON text a\nb (an escaped newline) becomes a\\nb, which the
        // JavaScript literal turns back into a\nb for JSON.parse; an apostrophe in it's becomes
        // it\'s, so the single-quoted literal stays closed.
        return input.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\f", "\\f");
    }

    /**
     * The hosting activity must forward its results here. Only request code 10001 is handled; a
     * cancel or missing intent clears the pending symbol request without replying, so the
     * JavaScript callback is never answered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String selected = data.getStringExtra("symbol");
                // Falls back to a fresh map so a reply is still sent when the payload was null.
                if (pendingSymbolParams == null) {
                    pendingSymbolParams = new HashMap();
                }
                pendingSymbolParams.put("symbol", selected);
                Map response = new HashMap();
                response.put("responseId", symbolCallbackId);
                response.put("responseData", pendingSymbolParams);
                sendResponse(response);
            }
            // Clearing both fields ends the request, so a later result with the same code would
            // reply with a null responseId.
            symbolCallbackId = null;
            pendingSymbolParams = null;
        }
    }
}
