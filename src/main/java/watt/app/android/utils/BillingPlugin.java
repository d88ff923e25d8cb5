/*
 * Connects the app to Google Play Billing and finishes purchases that the store reports as bought.
 * connect() first checks that the Play Store and Play Services packages are present. It then
 * lazily builds one BillingClient bound to the current activity, starts the connection and, once
 * setup returns OK, sweeps owned purchases. The sweep and the client's purchase listener both
 * route purchased items to consumePurchase for one-time products or acknowledgePurchase for
 * subscriptions. A success logs an AppsFlyer event suffixed with sourceTag and resets the tag.
 * Failures are posted on EventBus as PurchaseUpdatedEvent, with -1 when connect() cannot start or
 * a purchase flow fails, and 0 when consuming or acknowledging fails.
 */
package watt.app.android.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Set;

import app.autotrade.PurchaseUpdatedEvent;

import watt.app.android.MyApplication;
import watt.app.android.preference.AppSp;
import watt.app.android.webapi.flutter_native.bean.WattPurchase;
import watt.framework.common.util.GsonUtil;

public class BillingPlugin {
    final String logTag = "BillingPlugin";
    private BillingClient billingClient;
    /**
     * Holds the last known result as a BillingResponseCode. connect() and its setup listener write
     * it, and it starts as SERVICE_UNAVAILABLE until an attempt reports otherwise.
     */
    int connectionState = BillingResponseCode.SERVICE_UNAVAILABLE; // 连接状态
    static BillingPlugin instance;
    /**
     * Reset to "None" after every successful consume or acknowledge, so a tag set before a
     * purchase labels only the next completed one.
     */
    private String sourceTag = "None"; // 默认值为None

    public BillingPlugin() {
    }

    /**
     * 消费商品购买
     */
    private void consumePurchase(Purchase purchase) {
        try {
            // A purchase without product ids is dropped after logging, and no PurchaseUpdatedEvent
            // is posted for it.
            if (purchase.getProducts() == null || purchase.getProducts().isEmpty()) {
                Log.e(logTag, "购买信息中产品列表为空");
                return;
            }

            String packageName = purchase.getPackageName();
            // Only the first product id is kept, so a purchase covering several products is
            // recorded under its first one.
            String productId = purchase.getProducts().get(0);
            String purchaseToken = purchase.getPurchaseToken();

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            // Consuming lets the same one-time product be bought again. The callback runs later,
            // so sourceTag is read when it fires, not when this method is called.
            billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                // 检查消耗结果
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // 消耗成功
                    cachePurchase(new WattPurchase(packageName, productId, purchaseToken));
                    // Example: with sourceTag "Home", the event name is the
                    // androidPurchaseVipSuccess constant followed by "_Home". After the reset
                    // below, the next success ends in "_None".
                    AppsFlyerEventLogger.logEvent(AnalyticsUtils.androidPurchaseVipSuccess + "_" + sourceTag);
                    setSourceTag("None");
                } else {
                    Log.e(logTag, "消耗品购买消耗失败: " + billingResult.getDebugMessage());
                    // The 0 marks a failure after the purchase was made, unlike the -1 used when
                    // the flow or connection fails.
                    EventBus.getDefault().post(new PurchaseUpdatedEvent(billingResult.getResponseCode(), 0));
                }
            });
        } catch (Exception e) {
            Log.e(logTag, "处理消耗品购买时出错", e);
            EventBus.getDefault().post(new PurchaseUpdatedEvent(BillingResponseCode.ERROR, 0));
        }
    }

    /**
     * 确认订阅商品购买
     */
    private void acknowledgePurchase(Purchase purchase) {
        try {
            if (purchase.getProducts() == null || purchase.getProducts().isEmpty()) {
                Log.e(logTag, "购买信息中产品列表为空");
                return;
            }

            String packageName = purchase.getPackageName();
            String productId = purchase.getProducts().get(0);
            String purchaseToken = purchase.getPurchaseToken();

            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            // Acknowledging keeps the subscription owned instead of consuming it. Success and
            // failure handling mirror consumePurchase.
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                // 检查确认结果
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    // 确认成功后处理
                    cachePurchase(new WattPurchase(packageName, productId, purchaseToken));
                    AppsFlyerEventLogger.logEvent(AnalyticsUtils.androidPurchaseVipSuccess + "_" + sourceTag);
                    setSourceTag("None");
                } else {
                    Log.e(logTag, "订阅确认失败: " + billingResult.getDebugMessage());
                    EventBus.getDefault().post(new PurchaseUpdatedEvent(billingResult.getResponseCode(), 0));
                }
            });

        } catch (Exception e) {
            Log.e(logTag, "处理订阅购买时出错", e);
            EventBus.getDefault().post(new PurchaseUpdatedEvent(BillingResponseCode.ERROR, 0));
        }
    }

    /**
     * 创建BillingClient实例
     */
    private BillingClient createBillingClient() {
        // A live activity is needed to build the client. With none, null is returned and
        // billingClient is left unchanged, which connect() turns into an ERROR event.
        Activity cur = MyApplication.getInstance().getCurrentActivity();
        if (cur == null) {
            return null;
        }

        billingClient = BillingClient.newBuilder(cur)
                .setListener((billingResult, purchases) -> {
                    // 检查购买结果
                    if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                        // Flow errors such as USER_CANCELED are forwarded as raw codes with -1,
                        // and nothing else is processed.
                        EventBus.getDefault().post(new PurchaseUpdatedEvent(billingResult.getResponseCode(), -1));
                        return;
                    }

                    if (purchases == null || purchases.isEmpty()) {
                        return;
                    }

                    Purchase purchase = purchases.get(0);
                    // Only the first purchase in the update is examined. States other than
                    // PURCHASED, such as PENDING, are skipped without an event; they may later be
                    // picked up by queryOwnedPurchases after a successful connection setup.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        try {
                            Map<String, Object> originalJsonMap = (Map<String, Object>) GsonUtil.fromJsonToMap(purchase.getOriginalJson());
                            // 判断是单次消费商品购买 还是 订阅商品购买操作
                            if (originalJsonMap == null || originalJsonMap.get("autoRenewing") == null) {
                                consumePurchase(purchase);
                            } else {
                                acknowledgePurchase(purchase);
                            }
                        } catch (Exception e) {
                            Log.e(logTag, "Error processing purchase", e);
                        }
                    }
                })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        return billingClient;
    }

    /**
     * 获取单例
     */
    public static BillingPlugin getInstance() {
        if (instance == null) {
            instance = new BillingPlugin();
        }
        return instance;
    }

    /**
     * 检查Google Play服务是否可用
     *
     * @return 如果Google Play服务可用返回true，否则返回false
     */
    private boolean isGooglePlayAvailable() {
        // Both packages must resolve. If either is missing, or there is no current activity,
        // connect() reports SERVICE_UNAVAILABLE.
        try {
            // 检查Google Play Store是否安装
            boolean hasPlayStore = isPackageInstalled("com.android.vending");

            // 检查Google Play Services是否安装
            boolean hasPlayServices = isPackageInstalled("com.google.android.gms");

            return hasPlayStore && hasPlayServices;

        } catch (Exception e) {
            Log.e("BillingPlugin", "检查Google Play服务时出错", e);
            return false;
        }
    }

    private boolean isPackageInstalled(String packageName) {
        try {
            Activity activity = MyApplication.getInstance().getCurrentActivity();
            if (activity == null) {
                return false;
            }

            PackageManager pm = activity.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }



    private void cachePurchase(WattPurchase watPurchase) {
    }

    public void connect() {
        // 加载之前保存的待上传凭证
        loadCachedPurchases();

        // Cached purchases are loaded even on this early return. An already-ready client skips
        // setup, so a repeat connect() does not re-run the owned-purchase sweep.
        if (billingClient != null && billingClient.isReady()) {
            Log.d(logTag, "Google Play 计费服务已连接");
            return;
        }

        // 检查Google Play服务是否可用
        if (!isGooglePlayAvailable()) {
            Log.w(logTag, "Google Play 服务不可用，跳过计费初始化");
            connectionState = BillingResponseCode.SERVICE_UNAVAILABLE;
            EventBus.getDefault().post(new PurchaseUpdatedEvent(BillingResponseCode.SERVICE_UNAVAILABLE, -1));
            return;
        }

        // A client that exists but is not ready, for example after a disconnect, is reused and
        // started again rather than rebuilt.
        if (billingClient == null) {
            if (createBillingClient() == null) {
                connectionState = BillingResponseCode.ERROR;
                EventBus.getDefault().post(new PurchaseUpdatedEvent(BillingResponseCode.ERROR, -1));
                return;
            }
        }

        /*返回连接状态*/
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // Only the state is recorded here; reconnecting happens when connect() is next
                // called.
                connectionState = BillingResponseCode.SERVICE_DISCONNECTED;
                Log.d(logTag, "Google Play 计费服务已断开连接");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                connectionState = billingResult.getResponseCode();
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    Log.d(logTag, "Google Play 计费服务连接成功");
                    // 查询已有购买，用于恢复购买
                    queryOwnedPurchases();
                } else {
                    Log.e(logTag, "Google Play 计费服务连接失败: " + billingResult.getDebugMessage());
                }
            }
        });
    }

    /**
     * This method requires billingClient to exist, so it runs after connect() has built it. The
     * two queries are independent, and their callbacks may arrive in either order.
     */
    public void queryOwnedPurchases() {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build(), (billingResult, purchaseList) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        // Every PURCHASED one-time product is sent to consumePurchase on each
                        // setup, so purchases that were never consumed are retried. Non-OK query
                        // results are ignored.
                        for (Purchase purchase : purchaseList) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                // 处理未消耗的单次消费商品购买
                                consumePurchase(purchase);
                            }
                        }
                    }
                }
        );
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build(), (billingResult, purchaseList) -> {
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        for (Purchase purchase : purchaseList) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                // Subscriptions that are already acknowledged are left alone, so
                                // only unfinished ones trigger acknowledgePurchase and its success
                                // event.
                                if (!purchase.isAcknowledged()) {
                                    // 处理未确认的订阅商品购买
                                    acknowledgePurchase(purchase);
                                }
                            }
                        }
                    }
                }
        );

    }

    /**
     * 加载之前缓存的待上传凭证
     */
    public void loadCachedPurchases() {
        // Each stored entry is a JSON string parsed into a WattPurchase, and entries that parse to
        // null are skipped.
        Set<String> unuploadPurchaseTokens = AppSp.getUnuploadPurchaseTokens();
        if (unuploadPurchaseTokens == null || unuploadPurchaseTokens.isEmpty()) {
            return;
        }
        for (String unuploadPurchaseToken : unuploadPurchaseTokens) {
            WattPurchase watPurchase = GsonUtil.fromJson(unuploadPurchaseToken, WattPurchase.class);
            if (watPurchase != null) {
                cachePurchase(watPurchase);
            }
        }
    }

    public void setSourceTag(String tag) {
        // 当null时处理成None
        sourceTag = tag == null ? "None" : tag;
    }
}
