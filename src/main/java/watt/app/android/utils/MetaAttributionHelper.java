/*
 * Turns on Facebook app event logging and sends attribution identifiers from the Facebook,
 * AppsFlyer and Firebase SDKs to RevenueCat's Purchases. activateMetaAppEvents enables automatic
 * event logging and advertiser ID collection, then activates the app. syncAttributionToRevenueCat
 * does nothing until Purchases is configured. It then sends the Facebook anonymous ID and the
 * AppsFlyer UID, and later, asynchronously, the Firebase app instance ID. Each identifier source
 * has its own try block, so a failure is logged and the remaining sources still run.
 */
package watt.app.android.utils;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;

public abstract class MetaAttributionHelper {
    private static final String TAG = "MetaAdsAttribution";

    public static void activateMetaAppEvents(Application application) {
        // Both flags are set before activateApp, so activation already runs with them.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        try {
            AppEventsLogger.activateApp(application);
        } catch (Exception e) {
            Log.e(TAG, "Failed to activate Meta App Events", e);
        }
    }

    private static void syncFirebaseAppInstanceId(Context context) {
        try {
            // The ID arrives later in the completion listener and this method returns at once; the
            // outer catch covers only failures while making the request.
            FirebaseAnalytics.getInstance(context)
                    .getAppInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching Firebase App Instance ID failed",
                                    task.getException());
                            return;
                        }
                        var appInstanceId = task.getResult();
                        if (appInstanceId == null || appInstanceId.isBlank()) {
                            Log.d(TAG, "Firebase App Instance ID is empty");
                            return;
                        }

                        Log.d(TAG, "Got Firebase App Instance ID: " + appInstanceId);
                        // Checked again here because the listener runs asynchronously, after the
                        // caller's own check.
                        if (!Purchases.isConfigured()) {
                            Log.d(TAG, "Skip setFirebaseAppInstanceID, Purchases not configured");
                            return;
                        }
                        try {
                            Purchases.getSharedInstance().setFirebaseAppInstanceID(appInstanceId);
                            Log.d(TAG, "setFirebaseAppInstanceID succeeded");
                        } catch (Exception e2) {
                            Log.e(TAG, "Failed to sync Firebase App Instance ID to RevenueCat", e2);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "Failed to request Firebase App Instance ID", e);
        }
    }

    /**
     * 将 Meta/AppsFlyer/Firebase 归因 ID 同步给 RevenueCat。
     * 仅在 Purchases 已配置时执行。
     */
    public static void syncAttributionToRevenueCat(Context context) {
        if (context == null || !Purchases.isConfigured()) {
            return;
        }
        // All later SDK calls get the application context, so nothing below keeps the passed
        // context, which may be an Activity.
        var appContext = context.getApplicationContext();
        var purchases = Purchases.getSharedInstance();

        try {
            // collectDeviceIdentifiers shares a try block with the Facebook ID, so an exception in
            // it also skips setFBAnonymousID.
            purchases.collectDeviceIdentifiers();
            purchases.setFBAnonymousID(AppEventsLogger.getAnonymousAppDeviceGUID(appContext));
        } catch (Exception e) {
            Log.e(TAG, "Failed to sync Meta ads attribution to RevenueCat", e);
        }

        try {
            var appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
            // A null or blank UID is skipped rather than sent.
            if (appsFlyerUid != null && !appsFlyerUid.isBlank()) {
                purchases.setAppsflyerID(appsFlyerUid);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to sync AppsFlyer attribution to RevenueCat", e);
        }

        syncFirebaseAppInstanceId(appContext);
    }
}
