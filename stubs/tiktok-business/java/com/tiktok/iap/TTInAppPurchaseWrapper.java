/*
 * Stand-in for the TikTok Business SDK's TTInAppPurchaseWrapper (com.tiktok.iap), which no
 * registry here serves: the switch for automatic purchase tracking.
 */
package com.tiktok.iap;

public class TTInAppPurchaseWrapper {
    public static volatile boolean autoTrackPaymentEnable = true;
}
