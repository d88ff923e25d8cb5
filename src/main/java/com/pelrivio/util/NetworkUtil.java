package com.pelrivio.util;

import com.pelrivio.MainApplication;

import watt.framework.ui.network.NetworkUtils;

/** Whether the device is online, through the app's {@link NetworkUtils}. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(MainApplication.getAppContext());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
