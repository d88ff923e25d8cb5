/*
 * Handles connectivity-change broadcasts. The device counts as online when the Wi-Fi or mobile
 * network is CONNECTED, and the result is posted on EventBus as a QuoteServiceMessage with code
 * 1014 and a boolean, which ForexService uses to reconnect. Going offline also shows a toast, and
 * any exception is logged and reported to Bugly rather than thrown.
 */
package com.pelrivio.forexproduct.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.pelrivio.eventbus.QuoteServiceMessage;
import com.pelrivio.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log(TAG, "网络状态改变");
        try {
            boolean isOnLine = false;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the Wi-Fi NetworkInfo is null, getState throws and the catch block below handles
            // it.
            NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
            if (NetworkInfo.State.CONNECTED == wifi) {//wifi
                isOnLine = true;
            }

            // A null Wi-Fi state only raises a permission toast; no 1014 event is posted for this
            // broadcast.
            if (wifi == null) {
                Toast toast = Toast.makeText(context, "网络状态获取失败,可能严重影响行情报价,请开启授权", Toast.LENGTH_LONG);
                toast.show();
            }

            if (wifi != null) {
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device without mobile data yields a null state here, which counts as not
                // connected.
                NetworkInfo.State gprs = mobileInfo == null ? null : mobileInfo.getState();
                if (NetworkInfo.State.CONNECTED == gprs) {//mobile
                    isOnLine = true;
                }
                if (isOnLine == false) {
                    Toast toast = Toast.makeText(context, "网络连接失败", Toast.LENGTH_LONG);
                    toast.show();
                    EventBus.getDefault().post(new QuoteServiceMessage(1014, false));
                } else {

                    EventBus.getDefault().post(new QuoteServiceMessage(1014, true));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.d(TAG
                     , "onReceive: " + ex.getLocalizedMessage());
            CrashReport.postCatchedException(ex.fillInStackTrace());
        }
    }
}
