/*
 * Keeps account and purchase events in a JSON queue in SharedPreferences and hands them to the
 * TikTok Business SDK once it is initialized, configured, activated and allowed to use the
 * network. init opens the store, configures the SDK from manifest meta-data and drains the queue
 * on success. The track methods build properties and call enqueueEvent, which skips keys already
 * pending or submitted and posts flushPendingEvents to a main-thread handler. flushPendingEvents
 * sends entries in order, records each name:id key in a capped submitted list, and retries after
 * 15 seconds while the SDK is not ready or a send throws.
 */
package watt.app.android.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.TTBaseEvent;
import com.tiktok.iap.TTInAppPurchaseWrapper;

import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import watt.app.android.MyApplication;

/**
 * Delivers account and payment events through the TikTok Business SDK.
 *
 * <p>Events are persisted in a local queue and handed to the SDK once it is
 * initialized and activated; submitted event keys are remembered to avoid
 * duplicates.</p>
 */
public abstract class TikTokEventTracker {
    private static final String TAG = "TikTokAppEvents";
    private static final String STORE_NAME = "tiktok_events_v1";
    private static final String EVENTS = "pending";
    private static final String EVENT_IDS = "submitted";
    private static final long RETRY_DELAY_MILLIS = 15_000L;

    /**
     * volatile makes the unsynchronized assignment in init visible to the synchronized methods;
     * null until init or the first enqueue opens the store.
     */
    private static volatile SharedPreferences prefs;
    private static Handler handler;
    private static final Runnable flushRunnable = () -> flushPendingEvents();

    private static synchronized void flushPendingEvents() {
        getHandler().removeCallbacks(flushRunnable);
        if (prefs == null) {
            return;
        }

        try {
            final JSONArray queue = new JSONArray(prefs.getString(EVENTS, "[]"));
            if (queue.length() == 0) {
                return;
            }
            // All four SDK readiness conditions must hold; otherwise the stored queue is left
            // untouched and the check repeats after 15 seconds.
            if (!TikTokBusinessSdk.isInitialized()
                    || !TikTokBusinessSdk.isGlobalConfigFetched()
                    || !TikTokBusinessSdk.isSystemActivated()
                    || !TikTokBusinessSdk.getNetworkSwitch()) {
                getHandler().postDelayed(flushRunnable, RETRY_DELAY_MILLIS);
                return;
            }
            final JSONArray submitted = new JSONArray(prefs.getString(EVENT_IDS, "[]"));
            while (queue.length() > 0) {
                // Always takes the head entry, so events go out in the order they were queued.
                final JSONObject item = queue.getJSONObject(0);
                final TTBaseEvent event = new TTBaseEvent(
                        item.getString("name"),
                        item.getJSONObject("properties"),
                        item.getString("id")
                );
                TikTokBusinessSdk.trackTTEvent(event);
                // The list is capped at 1,000 keys by dropping the oldest, so a key older than the
                // latest 1,000 submissions no longer blocks a repeat.
                submitted.put(item.getString("name") + ":" + item.getString("id"));
                while (submitted.length() > 1_000) {
                    submitted.remove(0);
                }
                queue.remove(0);
                // Committing after each entry keeps the stored queue in step with what the SDK has
                // already received, so after an exception the retry resends only entries not yet
                // handed over.
                prefs.edit()
                        .putString(EVENTS, queue.toString())
                        .putString(EVENT_IDS, submitted.toString())
                        .commit();
            }
            TikTokBusinessSdk.flush();
        } catch (RuntimeException | JSONException e) {
            // Malformed stored JSON or an SDK exception schedules another attempt, and entries
            // still in the stored queue are kept.
            Log.e(TAG, "Event submission deferred", e);
            getHandler().postDelayed(flushRunnable, RETRY_DELAY_MILLIS);
        }
    }

    private static synchronized void enqueueEvent(
            String name,
            String eventId,
            JSONObject properties
    ) {
        // Opens the store from the application singleton when init has not yet run, so events can
        // queue before the SDK starts.
        if (prefs == null && MyApplication.getInstance() != null) {
            prefs = MyApplication.getInstance().getSharedPreferences(
                    STORE_NAME,
                    Context.MODE_PRIVATE
            );
        }
        if (prefs == null) {
            return;
        }
        // A missing id becomes a random UUID that practically never matches an earlier key, so
        // duplicates are suppressed only when the caller supplies an id.
        if (TextUtils.isEmpty(eventId)) {
            eventId = UUID.randomUUID().toString();
        }
        // Name Login with id u1 gives key Login:u1, and a second enqueue of that pair returns
        // early whether it is submitted or still pending.
        final String key = name + ":" + eventId;
        try {
            final JSONArray queue = new JSONArray(prefs.getString(EVENTS, "[]"));
            final JSONArray submitted = new JSONArray(prefs.getString(EVENT_IDS, "[]"));
            for (int index = 0; index < submitted.length(); index++) {
                if (key.equals(submitted.optString(index))) {
                    return;
                }
            }
            for (int index = 0; index < queue.length(); index++) {
                final JSONObject item = queue.getJSONObject(index);
                if (key.equals(item.getString("name") + ":" + item.getString("id"))) {
                    return;
                }
            }
            queue.put(new JSONObject()
                    .put("name", name)
                    .put("id", eventId)
                    .put("properties", properties));
            // After a successful write, any scheduled retry is replaced by an immediate flush
            // post, so a new event does not wait out the retry delay.
            prefs.edit().putString(EVENTS, queue.toString()).commit();
            getHandler().removeCallbacks(flushRunnable);
            getHandler().post(flushRunnable);
        } catch (JSONException e) {
            Log.e(TAG, "Unable to persist event", e);
        }
    }

    private static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void flush() {
        getHandler().post(flushRunnable);
        if (TikTokBusinessSdk.isInitialized()) {
            TikTokBusinessSdk.flush();
        }
    }

    /**
     * Returns null when package info cannot be read; the Bundle can also be null when the manifest
     * declares no meta-data, and init stops in both cases.
     */
    private static Bundle readMetaData(Application application) {
        try {
            return application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to read configuration", e);
            return null;
        }
    }

    /**
     * Starts the TikTok SDK. Pending events are kept and transmitted only
     * after the SDK is initialized and activated.
     */
    public static void init(Application application) {
        // The store is opened before any configuration check, so events keep queuing even when the
        // SDK is never started.
        prefs = application.getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
        final Bundle metadata = readMetaData(application);
        if (metadata == null) {
            return;
        }

        final String localAppId = metadata.getString(
                "watt.app.android.TIKTOK_APP_EVENTS_APP_ID"
        );
        final String tiktokAppId = metadata.getString(
                "watt.app.android.TIKTOK_APP_EVENTS_TIKTOK_APP_ID"
        );
        final String accessToken = metadata.getString(
                "watt.app.android.TIKTOK_APP_EVENTS_ACCESS_TOKEN"
        );
        // If any of the three values is missing the SDK is not initialized, and each later enqueue
        // then starts a 15-second retry cycle that lasts while the SDK stays uninitialized.
        if (TextUtils.isEmpty(localAppId)
                || TextUtils.isEmpty(tiktokAppId)
                || TextUtils.isEmpty(accessToken)) {
            Log.w(TAG, "TikTok configuration missing; pending events retained");
            return;
        }

        final TikTokBusinessSdk.TTConfig config =
                new TikTokBusinessSdk.TTConfig(application, accessToken)
                        .setAppId(localAppId)
                        .setTTAppId(tiktokAppId)
                        .disableAutoIapTrack()
                        .disableAutoEnhancedDataPostbackEvent();
        if (!metadata.getBoolean(
                "watt.app.android.TIKTOK_APP_EVENTS_AUTO_START",
                true
        )) {
            config.disableAutoStart();
        }
        if (!metadata.getBoolean(
                "watt.app.android.TIKTOK_APP_EVENTS_COLLECT_AD_ID",
                true
        )) {
            config.disableAdvertiserIDCollection();
        }
        TTInAppPurchaseWrapper.autoTrackPaymentEnable = false;
        TikTokBusinessSdk.initializeSdk(
                config,
                new TikTokBusinessSdk.TTInitCallback() {
                    @Override
                    public void success() {
                        getHandler().post(flushRunnable);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.e(TAG, "TikTok initialization failed: " + code);
                    }
                }
        );
    }

    public static void trackAccountEvent(String name, String method, String subjectId) {
        // Only Registration and Login with a non-empty subject id are sent; the subject id becomes
        // the event id, so a later event with the same name and subject is dropped while its key
        // is pending or among the last 1,000 submitted.
        if ((!"Registration".equals(name) && !"Login".equals(name))
                || TextUtils.isEmpty(subjectId)) {
            return;
        }
        try {
            enqueueEvent(name, subjectId, new JSONObject().put("method", method));
        } catch (JSONException e) {
            Log.e(TAG, "Unable to encode account event", e);
        }
    }

    public static void trackCheckout(
            String sku,
            String productType,
            String attemptId
    ) {
        // The attempt id serves as both event id and attempt_id property, and no value or currency
        // is passed, so Checkout never carries an amount.
        trackCommerceEvent(
                "Checkout",
                sku,
                productType,
                attemptId,
                attemptId,
                null,
                null
        );
    }

    private static void trackCommerceEvent(
            String name,
            String sku,
            String productType,
            String eventId,
            String attemptId,
            Double value,
            String currency
    ) {
        try {
            final JSONObject properties = new JSONObject()
                    .put("attempt_id", attemptId)
                    .put("platform", "android");
            // Content fields and a one-item contents array with quantity 1 are added only for a
            // non-empty SKU.
            if (!TextUtils.isEmpty(sku)) {
                properties.put("content_id", sku)
                        .put("content_type", "product")
                        .put("product_type", productType)
                        .put("contents", new JSONArray().put(
                                new JSONObject().put("content_id", sku).put("quantity", 1)
                        ));
            }
            // Trims and upper-cases the currency, so " usd " becomes USD; null becomes an empty
            // string that fails the format test below.
            final String eventCurrency =
                    currency == null ? "" : currency.trim().toUpperCase(Locale.ROOT);
            // Value and currency are written only together, for a finite, non-negative value and a
            // three-letter code that Currency.getInstance accepts; a price of -1, NaN or a
            // currency of "us" leaves both out.
            if (value != null
                    && Double.isFinite(value)
                    && value >= 0.0
                    && eventCurrency.matches("[A-Z]{3}")) {
                try {
                    Currency.getInstance(eventCurrency);
                    properties.put("value", value)
                            .put("currency", eventCurrency);
                } catch (IllegalArgumentException ex) {
                    // 不合法的币种代码：不写入金额与币种。
                }
            }
            enqueueEvent(name, eventId, properties);
        } catch (JSONException e) {
            Log.e(TAG, "Unable to encode commerce event", e);
        }
    }

    public static void trackPurchase(
            Double price,
            String currency,
            String eventId,
            String sku,
            String productType,
            String attemptId
    ) {
        // Purchase deduplicates on the caller's eventId, while attemptId is only a property, so
        // two purchases in one attempt stay separate if their event ids differ.
        trackCommerceEvent(
                "Purchase",
                sku,
                productType,
                eventId,
                attemptId,
                price,
                currency
        );
    }

    public static void trackPurchaseResult(
            String sku,
            String attemptId,
            String errorCode,
            boolean cancelled
    ) {
        try {
            // The attempt id is the event id and the name depends on cancelled, so a cancel and a
            // failure for one attempt are both kept while a repeat of the same outcome is dropped.
            enqueueEvent(
                    cancelled ? "PurchaseCancelled" : "PurchaseFailed",
                    attemptId,
                    new JSONObject()
                            .put("content_id", sku)
                            .put("attempt_id", attemptId)
                            .put("error_code", errorCode)
                            .put("platform", "android")
            );
        } catch (JSONException e) {
            Log.e(TAG, "Unable to encode purchase result", e);
        }
    }
}
