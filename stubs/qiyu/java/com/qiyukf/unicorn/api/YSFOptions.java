/*
 * Stand-in for the QiYu customer-service SDK (com.qiyukf.unicorn.api), which no registry here
 * serves: the SDK's options.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
