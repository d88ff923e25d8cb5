/*
 * Stand-in for the QiYu customer-service SDK (com.qiyukf.nimlib.sdk), which no registry here
 * serves: how chat notifications show in the status bar.
 */
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    public int notificationSmallIconId;
}
